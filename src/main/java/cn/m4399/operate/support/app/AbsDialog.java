package cn.m4399.operate.support.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.m4399.operate.ResUtils;

/**
 * Base of the SDK's dialogs: the layout, width, title and the two buttons come from Options. A
 * layout's "m4399_id_tv_title", "m4399_id_tv_positive" and "m4399_id_tv_negative" views take
 * the title and buttons; button clicks do not dismiss by themselves.
 */
public class AbsDialog extends Dialog {
    protected final Options options;

    public AbsDialog(Context context, Options options) {
        super(context, options.theme != 0 ? options.theme : ResUtils.getStyle("m4399.Theme.Dialog.Base"));
        this.options = options;
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(options.layout);
        initDialog();
        initView();
    }

    /**
     * Applies the options: cancelable, title, buttons and window width.
     */
    protected void initDialog() {
        setCancelable(options.cancelable);
        if (options.title != null) {
            setTitle(options.title);
        }
        bindButton(ResUtils.id("m4399_id_tv_positive"), options.positiveText, options.positiveListener,
                DialogInterface.BUTTON_POSITIVE);
        bindButton(ResUtils.id("m4399_id_tv_negative"), options.negativeText, options.negativeListener,
                DialogInterface.BUTTON_NEGATIVE);
        adjustWindow();
    }

    protected void initView() {
    }

    protected void adjustWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        int width = options.width;
        if (width > 0 && (width >>> 24) != 0) {
            width = getContext().getResources().getDimensionPixelSize(width);
        } else if (width == 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void bindButton(int id, CharSequence text, final OnClickListener listener, final int which) {
        View view = id == 0 ? null : findViewById(id);
        if (view == null) {
            return;
        }
        if (listener == null) {
            view.setVisibility(View.GONE);
            return;
        }
        if (text != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(AbsDialog.this, which);
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        int id = ResUtils.id("m4399_id_tv_title");
        View view = id == 0 ? null : findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        } else {
            super.setTitle(title);
        }
    }

    public void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        setOnClickListener(id, listener);
    }

    /**
     * What a dialog shows. width is a dimen resource id, a pixel size or -1 (match parent).
     */
    public static class Options {
        public boolean cancelable = true;
        public int width;
        public int layout;
        public int theme;
        public CharSequence title;
        CharSequence positiveText;
        OnClickListener positiveListener;
        CharSequence negativeText;
        OnClickListener negativeListener;

        public Options cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Options width(int width) {
            this.width = width;
            return this;
        }

        public Options layout(int layout) {
            this.layout = layout;
            return this;
        }

        public Options theme(int theme) {
            this.theme = theme;
            return this;
        }

        public Options title(String title) {
            this.title = title;
            return this;
        }

        public Options positive(int textRes, OnClickListener listener) {
            return confirmButton(ResUtils.getString(textRes), listener);
        }

        public Options negative(int textRes, OnClickListener listener) {
            return button(ResUtils.getString(textRes), listener);
        }

        /**
         * The secondary button (the negative slot).
         */
        public Options button(CharSequence text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * The main button (the positive slot).
         */
        public Options confirmButton(CharSequence text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }
    }

    /**
     * Options with setter-style names.
     */
    public static class Builder extends Options {
        @Override
        public Builder layout(int layout) {
            super.layout(layout);
            return this;
        }

        @Override
        public Builder width(int width) {
            super.width(width);
            return this;
        }

        @Override
        public Builder positive(int textRes, OnClickListener listener) {
            super.positive(textRes, listener);
            return this;
        }

        @Override
        public Builder negative(int textRes, OnClickListener listener) {
            super.negative(textRes, listener);
            return this;
        }

        public Builder setTheme(int theme) {
            theme(theme);
            return this;
        }

        public Builder setLayout(int layout) {
            return layout(layout);
        }

        public Builder setWidth(int width) {
            return width(width);
        }

        public Builder setTitle(int titleRes) {
            title(ResUtils.getString(titleRes));
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            cancelable(cancelable);
            return this;
        }
    }
}
