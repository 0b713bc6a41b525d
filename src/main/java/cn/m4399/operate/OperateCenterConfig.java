package cn.m4399.operate;

import android.content.Context;

/**
 * Settings the game gives the SDK before init.
 */
public class OperateCenterConfig {
    public enum PopLogoStyle {
        POPLOGOSTYLE_ONE, POPLOGOSTYLE_TWO
    }

    public enum PopWinPosition {
        POS_LEFT, POS_RIGHT
    }

    private String gameKey;
    private boolean debugEnabled;
    private int orientation;
    private boolean supportExcess;
    private PopLogoStyle popLogoStyle = PopLogoStyle.POPLOGOSTYLE_ONE;
    private PopWinPosition popWinPosition = PopWinPosition.POS_LEFT;

    public String getGameKey() {
        return gameKey;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * An ActivityInfo.SCREEN_ORIENTATION_* value for the SDK's own screens.
     */
    public int getOrientation() {
        return orientation;
    }

    public boolean isSupportExcess() {
        return supportExcess;
    }

    public PopLogoStyle getPopLogoStyle() {
        return popLogoStyle;
    }

    public PopWinPosition getPopWinPosition() {
        return popWinPosition;
    }

    /**
     * The setters carry the names the game calls: a(String) game key, a(boolean) debug, a(int)
     * orientation, b(boolean) recharge excess reminder, a(style), a(position), a() build.
     */
    public static class Builder {
        private final OperateCenterConfig config = new OperateCenterConfig();

        public Builder(Context context) {
            AppContext.init(context);
        }

        public Builder a(String gameKey) {
            config.gameKey = gameKey;
            return this;
        }

        public Builder a(boolean debugEnabled) {
            config.debugEnabled = debugEnabled;
            return this;
        }

        public Builder a(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public Builder b(boolean supportExcess) {
            config.supportExcess = supportExcess;
            return this;
        }

        public Builder a(PopLogoStyle style) {
            config.popLogoStyle = style;
            return this;
        }

        public Builder a(PopWinPosition position) {
            config.popWinPosition = position;
            return this;
        }

        public OperateCenterConfig a() {
            return config;
        }
    }
}
