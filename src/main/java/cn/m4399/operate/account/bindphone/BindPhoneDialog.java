/*
 * Collects a phone number, a picture-captcha answer and an SMS code for phone binding. initViews
 * wires the send-code button to onClick and keeps the positive button disabled until all three
 * fields hold text. onClick asks BindPhoneManager for an SMS code using the phone and captcha
 * answer, and starts the button's countdown on success. validateInput is called from
 * BindPhoneManager's positive-button handler before the bind request goes out.
 */
package cn.m4399.operate.account.bindphone;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.m4399.operate.ApiResult;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.SimpleTextWatcher;
import cn.m4399.operate.Toasts;
import cn.m4399.operate.support.app.AbsDialog;
import cn.m4399.operate.support.app.ActionDialog;
import cn.m4399.operate.AccountCallback;

class BindPhoneDialog extends ActionDialog implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private EditText smsCodeEdit;
    private BindPhoneButton sendCodeButton;
    private TextView positiveButton;

    /**
     * Puts the bind-phone layout and page width on the builder before the base dialog is built
     * from it.
     */
    BindPhoneDialog(@NonNull Activity activity, AbsDialog.Builder builder) {
        super(activity, builder
                .layout(ResUtils.layout("m4399_ope_bind_phone"))
                .width(ResUtils.dimen("m4399_ope_page_width")));
    }

    @Override
    protected void initViews() {
        phoneEdit = (EditText) findViewById(ResUtils.id("m4399_ope_id_edt_phone"));
        verifyCodeEdit = (EditText) findViewById(ResUtils.id("m4399_ope_id_edt_verify_code"));
        smsCodeEdit = (EditText) findViewById(ResUtils.id("m4399_ope_id_edt_sms_code"));
        // The cast depends on the layout declaring a BindPhoneButton under this id.
        sendCodeButton = (BindPhoneButton) findViewById(ResUtils.id("m4399_ope_id_bpb_msg_code"));
        sendCodeButton.setOnClickListener(this);

        positiveButton = (TextView) findViewById(ResUtils.id("m4399_id_tv_positive"));
        positiveButton.setEnabled(false);
        // One watcher is shared by all three fields, so an edit in any of them re-checks every
        // field; whitespace-only text still counts as filled here.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                positiveButton.setEnabled(!TextUtils.isEmpty(phoneEdit.getText())
                        && !TextUtils.isEmpty(verifyCodeEdit.getText())
                        && !TextUtils.isEmpty(smsCodeEdit.getText()));
            }
        };
        phoneEdit.addTextChangedListener(watcher);
        verifyCodeEdit.addTextChangedListener(watcher);
        smsCodeEdit.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        // Only the send-code button registers this listener; the id check keeps the SMS request
        // tied to that button.
        if (v.getId() == ResUtils.id("m4399_ope_id_bpb_msg_code")) {
            // SMS sending request
            BindPhoneManager.requestSmsCode(
                    phoneEdit.getText().toString(),
                    verifyCodeEdit.getText().toString(),
                    new AccountCallback<Void>() {
                        @Override
                        public void onResult(ApiResult<Void> result) {
                            if (result.isSuccess()) {
                                // Ticking for send button.
                                sendCodeButton.tick();
                            } else {
                                // Failures surface as a toast and leave the button enabled for
                                // another try. These include the manager's local length, prefix
                                // and empty-captcha checks.
                                Toasts.show(result.message());
                            }
                        }
                    });
        }
    }

    /**
     * Returns true when the input is rejected, after a toast naming the first problem; false means
     * it may be sent. Example: "1380013800" has 10 characters after trimming, so the length toast
     * shows and true is returned. An 11-digit number starting with 2 fails the prefix check
     * instead.
     */
    boolean validateInput(String phone, String smsCode) {
        if (phone.trim().length() != 11) {
            Toasts.show(ResUtils.string("m4399_ope_bind_phone_wrong_length"));
            return true;
        }

        if (!phone.trim().startsWith("1")) {
            Toasts.show(ResUtils.string("m4399_ope_bind_phone_wrong_format"));
            return true;
        }

        if (TextUtils.isEmpty(smsCode.trim())) {
            Toasts.show(ResUtils.string("m4399_ope_bind_phone_sms_code_no_null"));
            return true;
        }

        return false;
    }
}
