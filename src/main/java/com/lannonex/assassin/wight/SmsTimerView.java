/*
 * Provides a verification-code button: a FrameLayout holding one full-size TextView. A click asks
 * the SendSmsListener's canSend. If it returns true, a 60-second countdown starts, disables the
 * button and shows the remaining seconds. When the countdown finishes, the button is re-enabled,
 * relabelled and onSendSms is called. The counting flag blocks overlapping timers, and setEnabled
 * drives the text colour, label and custom background.
 */
package com.lannonex.assassin.wight;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gx.easttv.core.common.utils.ScreenUtils;
import com.lannonex.assassin.R;
import com.lannonex.assassin.util.CommonUtils;

/**
 * 发送短信倒计时
 */
public class SmsTimerView extends FrameLayout {

    private static final int COUNTDOWN_MILLIS = 60 * 1000;

    public interface SendSmsCondition {

        void onSendSms();

        boolean canSend();
    }

    /**
     * Supplies an empty onSendSms, so a subclass need only implement canSend.
     */
    public static abstract class SendSmsListener implements SendSmsCondition {

        @Override
        public void onSendSms() {

        }
    }

    /**
     * This field and disabledTextColor hold colour resource ids, not colour values. They are
     * resolved with getColor each time they are applied.
     */
    private int normalTextColor;
    private int disabledTextColor;
    private TextView textView;
    private CountDownTimer countDownTimer;
    private SendSmsListener sendSmsListener;
    private boolean counting = false;
    private int disabledBackgroundRes;
    private int backgroundRes;
    private boolean customBackground;

    public SmsTimerView(Context context) {
        super(context);
        init();
    }

    public SmsTimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmsTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SmsTimerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    protected void init() {
        normalTextColor = R.color.color_ffffff;
        disabledTextColor = R.color.color_ffffff;
        textView = new TextView(getContext());
        textView.setPadding(0, ScreenUtils.dpToPx(8.0F), 0, ScreenUtils.dpToPx(8.0F));
        textView.setBackgroundResource(R.drawable.selector_btn_bg_329af3_f2f2f2_5);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setText("获取验证码");
        // Starts disabled, so the button ignores clicks until a caller enables it.
        setEnabled(false);
        textView.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        addView(textView);
        bindClick();
    }

    public SmsTimerView setBackgroundRes(@DrawableRes int resId) {
        customBackground = true;
        this.backgroundRes = resId;
        if (CommonUtils.isNull(textView)) {
            return this;
        }
        textView.setBackgroundResource(resId);
        return this;
    }

    /**
     * Clears the label and padding, then goes through setBackgroundRes. That call also stores the
     * same id in backgroundRes and applies it at once.
     */
    public SmsTimerView setDisabledBackgroundRes(@DrawableRes int resId) {
        customBackground = true;
        this.disabledBackgroundRes = resId;
        if (!CommonUtils.isNull(textView)) {
            textView.setText("");
            textView.setPadding(0, 0, 0, 0);
        }
        return setBackgroundRes(resId);
    }


    /**
     * Applied immediately only while the TextView is enabled. Otherwise it is stored and takes
     * effect at the next setEnabled(true). setDisabledTextColor mirrors this for the disabled
     * state.
     */
    public SmsTimerView setNormalTextColor(int colorId) {
        this.normalTextColor = colorId;
        if (!CommonUtils.isNull(textView)) {
            if (textView.isEnabled()) {
                textView.setTextColor(getResources().getColor(colorId));
            }
        }
        return this;
    }

    public SmsTimerView setDisabledTextColor(int colorId) {
        this.disabledTextColor = colorId;
        if (!CommonUtils.isNull(textView)) {
            if (!textView.isEnabled()) {
                textView.setTextColor(getResources().getColor(colorId));
            }
        }
        return this;
    }

    public SmsTimerView setTextSizeValue(float height) {
        if (CommonUtils.isNull(textView)) {
            return this;
        }
        // The one-argument setTextSize interprets the value as sp.
        textView.setTextSize(height);
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (CommonUtils.isNull(textView)) {
            return;
        }
        // Only the inner TextView's enabled state changes, because super.setEnabled is not called.
        // Enabling restores the default label, clears counting and cancels any running timer, so
        // enabling during a countdown stops it.
        textView.setEnabled(enabled);
        textView.setTextColor(getResources().getColor(enabled ? normalTextColor : disabledTextColor));
        if (enabled) {
            textView.setText("获取验证码");
            counting = false;
            cancelTimer();
        }
        // With a custom background the label is cleared on every call. The disabled resource is
        // used when set, otherwise the normal one.
        if (customBackground) {
            textView.setText("");
            if (disabledBackgroundRes != 0) {
                textView.setBackgroundResource(disabledBackgroundRes);
            } else if (backgroundRes != 0) {
                textView.setBackgroundResource(backgroundRes);
            }
        }
    }

    protected void bindClick() {
        if (CommonUtils.isNull(textView)) {
            return;
        }
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing without a listener or when canSend returns false. The
                // disabled TextView receives no clicks while counting.
                if (CommonUtils.isNull(sendSmsListener)) {
                    return;
                }
                if (sendSmsListener.canSend()) {
                    startCountdown();
                }
            }
        });
    }

    public void startCountdown() {
        if (CommonUtils.isNull(textView)) {
            return;
        }
        // A second call during a countdown returns early. Called directly, this method skips the
        // canSend check.
        if (counting) {
            return;
        }
        cancelTimer();
        setEnabled(false);
        counting = true;
        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, truncated: 59400 ms remaining displays "59s".
                updateText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // setEnabled(true) first sets the default label. Without a custom background it is
                // then replaced by the retry text. counting is cleared before the listener runs,
                // so the listener may start a new countdown.
                setEnabled(true);
                cancelTimer();
                if (!customBackground) {
                    updateText("重新获取");
                }
                counting = false;
                notifyCountdownFinished();
            }
        };
        countDownTimer.start();
    }

    public boolean isCounting() {
        return counting;
    }

    private void notifyCountdownFinished() {
        if (CommonUtils.isNull(sendSmsListener)) {
            return;
        }
        sendSmsListener.onSendSms();
    }

    private void updateText(String text) {
        if (CommonUtils.isNull(textView)) {
            return;
        }
        textView.setText(text);
        // While countdown text shows, a custom background is replaced by transparency.
        if (customBackground) {
            textView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setSendSmsListener(SendSmsListener listener) {
        this.sendSmsListener = listener;
    }

    /**
     * Stops ticking but leaves counting unchanged. Only setEnabled(true) or the timer's own finish
     * clears it, so startCountdown keeps returning early until the view is re-enabled.
     */
    public void cancelTimer() {
        if (CommonUtils.isNull(countDownTimer)) {
            return;
        }
        countDownTimer.cancel();
    }
}
