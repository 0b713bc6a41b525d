/*
 * Shows the privacy consent dialog using the layout from the Unicom service's page config, so it
 * can only be built after startLoginActivity has stored that config. Cancel just dismisses.
 * Confirm runs onConfirm and then dismisses. The prompt links the Unicom privacy name and the
 * agreement name, and subclasses decide what confirm and the two links do.
 */
package cn.m4399.operate.account.onekey.wo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.m4399.operate.LoginManager;
import cn.m4399.operate.ResUtils;

/**
 * Dialog for 3rd service agreement and user privacy.
 */
abstract class WoAuthDialog extends Dialog {

    WoAuthDialog(@NonNull Context context) {
        super(context, ResUtils.getStyleId("CtAuthDialog"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast assumes the active login service is the Unicom one.
        UnicomLoginService loginService = (UnicomLoginService) LoginManager.getInstance().getService();

        setContentView(loginService.getLoginConfig().getPrivacyDialogRes());

        findViewById(ResUtils.getViewId("ct_account_dialog_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(ResUtils.getViewId("ct_account_dialog_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onConfirm runs first, and the dialog closes whatever it did.
                onConfirm();
                dismiss();
            }
        });

        TextView textView = (TextView) findViewById(ResUtils.getViewId("ct_account_dialog_privacy"));
        LinkTextHelper linkText = new LinkTextHelper(textView);

        // Privacy
        final String unicomPrivacyName = ResUtils.getString(ResUtils.getResId("unicom_link_privacy_name"));
        final String agreementName = ResUtils.getString(ResUtils.getResId("m4399_ope_quick_auth_agreement"));
        // Both names are put into the prompt format, then each is searched for in the formatted
        // text. If either name is missing, the prompt shows with no links.
        linkText.setLinkText(
                ResUtils.getString(ResUtils.getResId("al_two_formatter_privacy_prompt"),
                        unicomPrivacyName, agreementName),
                LinkTextHelper.newLink(
                        unicomPrivacyName,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onUnicomPrivacyClick();
                            }
                        }
                ),
                LinkTextHelper.newLink(
                        agreementName,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onAgreementClick();
                            }
                        }
                )
        );
    }

    abstract void onConfirm();

    abstract void onUnicomPrivacyClick();

    abstract void onAgreementClick();
}
