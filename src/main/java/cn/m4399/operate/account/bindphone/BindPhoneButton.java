/*
 * Turns a button into a 60-second resend timer. A caller starts it by calling tick once. tick
 * disables the button, shows the remaining seconds and posts a delayed message to a main-looper
 * handler. The handler calls tick again each second until the count runs out, then restores the
 * enabled default text and resets the counter. The button takes no clicks while counting because
 * setupButton disables it.
 */
package cn.m4399.operate.account.bindphone;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import cn.m4399.operate.ResUtils;

import java.util.Locale;

/**
 * 自定义一个发送验证码的按钮，并用计时器完成从60到0的变化。
 */
public class BindPhoneButton extends Button {

    private static final int COUNTDOWN_MESSAGE = 10086;
    private final int TOTAL_SECONDS = 60;
    /**
     * Seconds still to show; it is reset to TOTAL_SECONDS only when the handler sees it reach
     * zero, so every countdown begins from 60.
     */
    private int remainingSeconds = TOTAL_SECONDS;

    final Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNTDOWN_MESSAGE) {
                if (remainingSeconds > 0) {
                    tick();
                } else {
                    // The count has reached zero: drop any queued tick, reset the counter and
                    // re-enable. Trace: the first tick shows 60s, later ticks show 59s down to 1s,
                    // and the message posted after 1s lands here about 60 seconds after the start.
                    countdownHandler.removeMessages(COUNTDOWN_MESSAGE);
                    remainingSeconds = TOTAL_SECONDS;
                    setupButton(TOTAL_SECONDS, true);
                }
            }
        }
    };

    public BindPhoneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void tick() {
        // Post-decrement: the current value is shown, then lowered for the next message.
        setupButton((remainingSeconds--), false);
        Message message = countdownHandler.obtainMessage(COUNTDOWN_MESSAGE);
        countdownHandler.sendMessageDelayed(message, 1000);
    }

    private void setupButton(int seconds, boolean enable) {
        // 1. 设置是否可点击
        setEnabled(enable);

        // 2. 无论是否可点击，让文字颜色跟随 enabled 状态变化
        setTextColor(ResUtils
                .color(setColor(enable, "m4399_color_primary",
                        "m4399_ope_verify_sms_code_disable_color")));

        // 3. 无论是否可点击，让背景跟随 enabled 状态变化
        setBackgroundResource(setStyle(enable, "m4399_ope_bind_phone_bg",
                "m4399_ope_bind_phone_disabled"));

        // 4. 可点击状态显示默认文字，不可点击显示倒计时
        if (enable) {
            setText(ResUtils.string("m4399_ope_bind_phone_sms_send"));
        } else {
            setText(String.format(Locale.US, "%ds", seconds));
        }
    }

    private int setStyle(boolean condition, String trueValue, String falseValue) {
        return condition ? ResUtils.drawable(trueValue) : ResUtils.drawable(falseValue);
    }

    private int setColor(boolean condition, String trueValue, String falseValue) {
        return condition ? ResUtils.colorId(trueValue) : ResUtils.colorId(falseValue);
    }
}
