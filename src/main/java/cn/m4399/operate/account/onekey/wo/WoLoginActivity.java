/*
 * The one-key authorization page. It takes the masked phone number and the pre-login access code
 * from the intent, and the page config and result callback from the Unicom service. The login
 * button asks the SDK for a login token using that access code. Outcomes reach the service's
 * callback as an ApiResult: the token on success, code 3 on SDK failure, 80200 on back or return,
 * and 80201 for another login way. Each of these paths then finishes the page. Without consent
 * from the checkbox, login goes through the privacy dialog first.
 */
package cn.m4399.operate.account.onekey.wo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.ApiResult;
import cn.m4399.operate.Carrier;
import cn.m4399.operate.LoginManager;
import cn.m4399.operate.Logger;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.account.onekey.api.AuthPageConfig;
import cn.m4399.operate.support.app.AbsDialog;
import cn.m4399.operate.support.app.HtmlDialog;

import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

/**
 * Activity for auth and fetch token.
 */
public class WoLoginActivity extends FragmentActivity {

    /**
     * Extra keys shared with UnicomLoginService.startLoginActivity, which fills them.
     */
    static final String KEY_PHONE_NO = "UnicomLoginActivity.KEY_DESENSITISED_PHONE_NO";
    static final String KEY_ACCESS_CODE = "UnicomLoginActivity.KEY_DESENSITISED_ACCESS_CODE";
    /**
     * Result codes sent to loginListener. SUCCESS_CODE is also compared with the SDK's resultCode.
     */
    public static final long CANCEL_CODE = 80200;
    private static final long SUCCESS_CODE = 0;
    private static final long OTHER_LOGIN_CODE = 80201;

    private String desensitisedPhone;
    private String accessCode;
    private AuthPageConfig loginConfig;
    private AccountCallback<String> loginListener;

    /**
     * Reports and closes only when a callback exists; without one, the tap does nothing.
     */
    private void onOtherLogin() {
         if (loginListener != null) {
            loginListener.onResult(new ApiResult<String>(OTHER_LOGIN_CODE, false, ResUtils.getResId("unicom_message_80201")));
             finish();
         }
    }

    private void showPrivacyDialog() {
        // Confirming consent in the dialog starts the same login as the button does when the box
        // is checked.
        new WoAuthDialog(this) {
            @Override
            void onConfirm() {
                startLogin();
            }

            @Override
            void onUnicomPrivacyClick() {
                showHtmlPage(ResUtils.getResId("m4399_login_privacy_protocol_unicom"));
            }

            @Override
            void onAgreementClick() {
                showHtmlPage(ResUtils.getResId("m4399_login_privacy_protocol_4399"));
            }
        }.show();
    }

    /**
     * Disables the button so the SDK isn't asked twice while a request runs; handleLoginResult
     * re-enables it.
     */
    private void setLoginButtonLoading() {
        findViewById(ResUtils.getViewId("ct_account_login_btn")).setEnabled(false);
        findViewById(ResUtils.getViewId("ct_account_login_text")).setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(loginConfig.getOffsetX(), loginConfig.getOffsetY());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the orientation for activity:
        setRequestedOrientation(OperateCenter.getInstance().getConfig().getOrientation());

        // Use intent data primarily.
        readIntent();

        // readIntent must run first, because the layout comes from the page config it loads.
        setContentView(loginConfig.getAuthActivityRes());
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and reports a cancel before finishing, so onBackPressed is
        // not reached for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reportCancel();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by the back key and the return button, and does nothing when no callback was set.
     */
    private void reportCancel() {
        // Return cancelled.
        if (loginListener != null) {
            loginListener.onResult(new ApiResult<String>(CANCEL_CODE, false, ResUtils.getResId("unicom_message_80200")));
        }
    }

    private void readIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            desensitisedPhone = intent.getStringExtra(KEY_PHONE_NO);
            accessCode = intent.getStringExtra(KEY_ACCESS_CODE);
        }

        // When the intent has no phone number, a placeholder label from resources is shown
        // instead.
        if (TextUtils.isEmpty(desensitisedPhone)) {
            desensitisedPhone = ResUtils.getString(ResUtils.getResId("ct_account_label_desensitise_phone_no_default"));
        }

        // The config and callback are read only once, here. The callback is the one the service
        // stored just before starting this page.
        UnicomLoginService loginService = (UnicomLoginService) LoginManager.getInstance().getService();
        loginConfig = loginService.getLoginConfig();
        loginListener = loginService.getLoginCallback();
    }

    private void initViews() {
        bindClick(ResUtils.getViewId("ct_account_nav_return"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportCancel();
                finish();
            }
        });

        bindClick(ResUtils.getViewId("ct_account_other_login_way"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOtherLogin();
            }
        });

        // User logo
        ImageView imageView = (ImageView) findViewById(ResUtils.getViewId("ct_account_app_logo"));
        // A logo set in the config names the drawable to show. Without one the layout's own
        // drawable stays, or the carrier default when the layout has none.
        if (loginConfig.getLogo() != null) {
            imageView.setImageResource(ResUtils.drawable(loginConfig.getLogo()));
        } else {
            if (imageView.getDrawable() == null) {
                // If the icon is null, set the default resource.
                imageView.setImageResource(Carrier.getInstance().getDefaultLogoRes());
            }
        }

        // Desensitise phone no.
        ((TextView) findViewById(ResUtils.getViewId("ct_account_insensitive_phone"))).setText(desensitisedPhone);
        // Brand view.
        ((TextView) findViewById(ResUtils.getViewId("ct_account_brand_view"))).setText(ResUtils.getString(ResUtils.getResId("unicom_label_service_provider")));

        // A checked consent box starts login directly; otherwise the privacy dialog asks first.
        bindClick(ResUtils.getViewId("ct_account_login_btn"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox agreeCheckBox = (CheckBox) findViewById(ResUtils.getViewId("ct_auth_privacy_checkbox"));

                if (agreeCheckBox.isChecked()) {
                    startLogin();
                } else {
                    showPrivacyDialog();
                }
            }
        });

        TextView textView = (TextView) findViewById(ResUtils.getViewId("ct_auth_privacy_text"));
        LinkTextHelper linkText = new LinkTextHelper(textView);

        // Privacy
        final String linkTextPrivacy = ResUtils.getString(ResUtils.getResId("unicom_link_privacy_name"));
        // If the privacy name isn't found in the formatted prompt, LinkTextHelper shows the prompt
        // without a link.
        linkText.setLinkText(
                getString(ResUtils.getResId("al_formatter_privacy_prompt"), linkTextPrivacy),
                LinkTextHelper.newLink(linkTextPrivacy, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showHtmlPage(ResUtils.getResId("m4399_login_privacy_protocol_unicom"));
                        }
                }));

        // Bind the click listener for extended views.
        bindClickListeners(loginConfig.getExtendedViews());
    }

    private void bindClickListeners(AuthPageConfig.ExtendedView... views) {
        // Extended views missing from this layout are skipped rather than failing.
        if (views != null && views.length > 0) {
            for (AuthPageConfig.ExtendedView view : views) {
                View v = findViewById(view.viewId);
                if (v != null) {
                    v.setOnClickListener(view.listener);
                }
            }
        }
    }

    private void showHtmlPage(int htmlTitleRes) {
        // Opens a full-screen, cancelable HtmlDialog on the html page layout, passing it the
        // string behind htmlTitleRes.
        new HtmlDialog(this, ResUtils.getString(htmlTitleRes), 0,
                new AbsDialog.Builder()
                        .setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen)
                        .setLayout(ResUtils.getLayoutId("m4399_ope_support_fragment_html"))
                        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setTitle(ResUtils.getResId("ct_account_title_privacy_activity"))
                        .setCancelable(true)
        ).show();
    }

    private void startLogin() {
        setLoginButtonLoading();

        // The access code from pre-login is handed to the SDK, and its JSON reply is parsed and
        // handled in the listener.
        UniAccountHelper.getInstance().getLoginToken(this, accessCode, new ResultListener() {
            @Override
            public void onResult(String result) {
                WoLoginResult loginResult = WoLoginResult.parse(result);
                handleLoginResult(loginResult);
                Logger.info("====== 3.3 Login-Wo callback: %s", (loginResult.resultCode == SUCCESS_CODE));
                Logger.debug("****** 3.3 Login-Wo callback: %s", loginResult);
            }
        });
    }

    private void handleLoginResult(WoLoginResult loginResult) {
        // The button is restored before reporting, whatever the outcome.
        findViewById(ResUtils.getViewId("ct_account_login_btn")).setEnabled(true);
        findViewById(ResUtils.getViewId("ct_account_login_text")).setVisibility(View.VISIBLE);
        ImageView loadingView = (ImageView) findViewById(ResUtils.getViewId("ct_account_login_loading"));
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);

        // Success means only a resultCode of 0. Any other SDK code is reported as code 3 with a
        // generic message and empty data, so the SDK's own code and message are not passed on.
        if (loginListener == null) {
            Toast.makeText(this, ResUtils.getString(ResUtils.getResId("m4399_login_error_no_login_listener")), Toast.LENGTH_SHORT).show();
        } else if (loginResult.resultCode == SUCCESS_CODE) {
            loginListener.onResult(new ApiResult<>(SUCCESS_CODE, true, "success", loginResult.accessToken));
        } else {
            loginListener.onResult(new ApiResult<String>(3L, false, ResUtils.getString(ResUtils.getResId("m4399_login_error_normal")), ""));
        }

        // The page closes after every result, including when no callback was set.
        finish();
    }

    /**
     * The view must exist in the layout, because it is used without a null check.
     */
    private void bindClick(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        view.setClickable(true);
        view.setFocusable(true);
        view.setOnClickListener(listener);
    }
}
