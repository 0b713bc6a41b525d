package cn.m4399.operate.aga.auth;

import android.app.Activity;
import android.content.DialogInterface;

import org.json.JSONObject;

import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.AccountUser;
import cn.m4399.operate.ApiResult;
import cn.m4399.operate.ApiUrls;
import cn.m4399.operate.ErrorCodes;
import cn.m4399.operate.JsonModel;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateSdk;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.support.app.AbsDialog;
import cn.m4399.operate.support.app.HtmlDialog;
import cn.m4399.operate.support.network.HttpRequest;

/**
 * Real-name authentication: a verified account succeeds at once; otherwise the server's real-name
 * page is shown and the state is asked again when it closes. Errors: 16 not logged in, 1 still not
 * verified, or the network code.
 */
public class AuthTask {
    static final int NOT_VERIFIED = 1;

    public void start(final Activity activity, final OperateCenter.OnAuthListener listener) {
        final AccountUser user = OperateSdk.getInstance().getCurrentUser();
        if (!user.isValid()) {
            listener.onError(ErrorCodes.NO_LOGIN);
            return;
        }
        check(user, new AccountCallback<JsonModel>() {
            @Override
            public void onResult(ApiResult<JsonModel> result) {
                JSONObject json = result.getData() == null ? null : result.getData().getJson();
                if (json == null) {
                    listener.onError(result.getCode());
                } else if (json.optBoolean("verified")) {
                    listener.onSuccess();
                } else {
                    showPage(activity, json.optString("url"), user, listener);
                }
            }
        });
    }

    private void showPage(Activity activity, String url, final AccountUser user,
                          final OperateCenter.OnAuthListener listener) {
        HtmlDialog page = new HtmlDialog(activity, url, 0, new AbsDialog.Options()
                .layout(ResUtils.layout("m4399_ope_support_fragment_html"))
                .width(-1)
                .cancelable(true));
        page.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                check(user, new AccountCallback<JsonModel>() {
                    @Override
                    public void onResult(ApiResult<JsonModel> result) {
                        JSONObject json = result.getData() == null ? null : result.getData().getJson();
                        if (json != null && json.optBoolean("verified")) {
                            listener.onSuccess();
                        } else {
                            listener.onError(json == null ? result.getCode() : NOT_VERIFIED);
                        }
                    }
                });
            }
        });
        page.show();
    }

    private void check(AccountUser user, AccountCallback<JsonModel> callback) {
        HttpRequest.create().url(ApiUrls.REAL_NAME)
                .param("state", user.state)
                .param("device", OperateSdk.getInstance().getDevice())
                .fetch(JsonModel.class, callback);
    }
}
