/*
 * Runs the phone-binding flow against the server and reports outcomes as integer codes with
 * messages. fetchCaptcha stores a captcha id and image in static fields, and requestSmsCode sends
 * that stored id with the user's answer, so a captcha must be fetched before an SMS code is
 * requested. showBindDialog opens the dialog; its positive button validates input and hands it to
 * doBindPhone, which updates the user's bind state. checkBindState separately reads the current
 * bind state into the shared user object.
 */
package cn.m4399.operate.account.bindphone;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.ApiResult;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.OperateSdk;
import cn.m4399.operate.JsonResponse;
import cn.m4399.operate.ApiUrls;
import cn.m4399.operate.support.app.AbsDialog;
import cn.m4399.operate.support.network.HttpRequest;
import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.AccountUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BindPhoneManager {
    public static final int RESULT_OK = 0;

    public static final int STATE_INVALID = -4;
    public static final int STATE_NO_LOGIN = 0;
    public static final int STATE_BOUND = 1;
    public static final int STATE_NO_SET_BOUND = 3;
    public static final int STATE_NO_SET_UNBOUND = 4;
    /**
     * Codes given to showBindDialog's listener: cancel -3, error code in the server reply -2,
     * failed request -1, bound 2.
     */
    private static final int RESULT_CANCEL = -3;
    private static final int RESULT_SERVER_ERROR = -2;
    private static final int RESULT_NETWORK_ERROR = -1;
    private static final int RESULT_BIND_OK = 2;

    /**
     * Codes for checkBindState failures. They share -2 and -1 with the codes above, so listeners
     * tell them apart only by which call produced them.
     */
    private static final int RESULT_UNKNOWN_ERROR = -2;
    private static final int RESULT_CHECK_NETWORK_ERROR = -1;

    // 图片验证码的 id 和图片数据
    private static String captchaId;
    /**
     * Like captchaId, this is written only by fetchCaptcha and shared statically, so the latest
     * fetch from any view replaces the pair that requestSmsCode relies on.
     */
    private static String captchaImage;

    // API
    private static final String URL_OAUTH =
            "https://sdk-api.example/openapiv2/oauth.html";
    private static final String URL_BIND_PHONE_SMS =
            "https://sdk-api.example/openapiv2/oauth-bindPhoneSms.html";
    private static final String URL_DO_BIND_PHONE =
            "https://sdk-api.example/openapiv2/oauth-doBindPhone.html";

    // 获取图片验证码
    static void fetchCaptcha(final AccountCallback<Void> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("device", OperateSdk.get().deviceId());
        AccountUser user = OperateSdk.get().user();
        if (!TextUtils.isEmpty(user.state)) {
            params.put("state", user.state);
        }
        // The previous id is sent only once one has been stored; the first fetch sends device and
        // state alone.
        if (!TextUtils.isEmpty(captchaId)) {
            params.put("captcha_id", captchaId);
        }

        HttpRequest.create()
                .url(ApiUrls.CAPTCHA)
                .params(params)
                .execute(JsonResponse.class, new AccountCallback<JsonResponse>() {
                    @Override
                    public void onResult(ApiResult<JsonResponse> result) {
                        if (result.isSuccess()) {
                            JSONObject json = result.data().getJson();
                            captchaId = json.optString("captcha_id");
                            captchaImage = json.optString("image");
                            // The image text goes back as the result message, which VerityCodeView
                            // decodes as Base64.
                            callback.onResult(
                                    new ApiResult<>(RESULT_OK, true, captchaImage));
                        } else {
                            // Failures use code 3 and pass the server message through for the
                            // caller to toast.
                            callback.onResult(
                                    new ApiResult<>(
                                            3, false, result.message()));
                        }
                    }
                });
    }

    // 请求短信验证码
    static void requestSmsCode(@NonNull String account,
                               @NonNull String captchaCode,
                               final AccountCallback<Void> callback) {
        // Runs the same length, leading-1 and empty checks as the dialog's validateInput, but
        // reports failures through the callback with code 3 instead of a toast; no request is sent
        // when any check fails. Example: " 13800138000 " passes because the number is trimmed
        // before each check.
        if (account.trim().length() != 11) {
            callback.onResult(new ApiResult<Void>(3, false,
                    ResUtils.string(ResUtils.string("m4399_ope_bind_phone_wrong_length"))));
            return;
        }

        if (!account.trim().startsWith("1")) {
            callback.onResult(new ApiResult<Void>(3, false,
                    ResUtils.string(ResUtils.string("m4399_ope_bind_phone_wrong_format"))));
            return;
        }

        if (TextUtils.isEmpty(captchaCode.trim())) {
            callback.onResult(new ApiResult<Void>(3, false,
                    ResUtils.string(ResUtils.string("m4399_ope_bind_phone_no_null_code"))));
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("device", OperateSdk.get().deviceId());
        params.put("phone", account.trim());
        params.put("captcha_code", captchaCode.trim());
        // This is the id from the last fetchCaptcha, and the answer is matched against the image
        // that fetch returned. The captcha view must therefore have loaded an image first.
        params.put("captcha_id", captchaId);
        AccountUser user = OperateSdk.get().user();
        if (!TextUtils.isEmpty(user.state)) {
            params.put("state", user.state);
        }

        HttpRequest.create()
                .url(URL_BIND_PHONE_SMS)
                .params(params)
                .execute(JsonResponse.class, new AccountCallback<JsonResponse>() {
                    @Override
                    public void onResult(ApiResult<JsonResponse> result) {
                        if (result.isSuccess()) {
                            // On success the message carries a sent notice; BindPhoneDialog
                            // ignores it and only starts the countdown.
                            callback.onResult(
                                    new ApiResult<Void>(RESULT_OK, true,
                                            ResUtils.string(ResUtils.string("m4399_ope_sms_msg_has_sent"))));
                        } else {
                            callback.onResult(
                                    new ApiResult<Void>(3, false, result.message()));
                        }
                    }
                });
    }

    // 获取绑定状态
    public void checkBindState(final OperateCenter.OnAutoLoginListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("device", OperateSdk.get().deviceId());
        // Unlike the other requests, state is sent even when empty.
        params.put("state", OperateSdk.get().user().state);
        params.put("top_bar", "1");
        params.put("refresh", "1");

        HttpRequest.create().url(URL_OAUTH).params(params).execute(JsonResponse.class, new AccountCallback<JsonResponse>() {
            @Override
            public void onResult(ApiResult<JsonResponse> result) {
                if (result.isSuccess()) {
                    // 是否绑定手机，是个整数：0~4，缺省为 -2
                    int state = result.data().getJson().optInt("phone_bound", -2);
                    OperateSdk.get().user().bindState = state;

                    // States outside 0 to 4, including the -2 default for a missing field, find no
                    // entry here and get a null message. The state is still stored on the user and
                    // passed on.
                    Map<Integer, String> messages = new HashMap<>();
                    messages.put(0, ResUtils.string(ResUtils.string("m4399_ope_no_login")));
                    messages.put(1, ResUtils.string(ResUtils.string("m4399_ope_bind_phone_state_set_bound")));
                    messages.put(2, ResUtils.string(ResUtils.string("m4399_ope_bind_phone_state_set_unbind")));
                    messages.put(3, ResUtils.string(ResUtils.string("m4399_ope_bind_phone_state_no_set_bind")));
                    messages.put(4, ResUtils.string(ResUtils.string("m4399_ope_bind_phone_state_no_set_unbind")));
                    listener.onResult(state, messages.get(state));
                } else if (result.code() == 200) {
                    listener.onResult(RESULT_UNKNOWN_ERROR,
                            ResUtils.string(ResUtils.string("m4399_ope_bind_phone_check_state_failure")));
                } else {
                    listener.onResult(RESULT_CHECK_NETWORK_ERROR,
                            ResUtils.string(ResUtils.string("m4399_ope_bind_phone_check_state_failure_network")));
                }
            }
        });
    }

    /**
     * Sends the trimmed phone and SMS code; the code in the reply decides what the listener
     * receives.
     */
    private void doBindPhone(final BindPhoneDialog dialog,
                             String phone,
                             String smsCode,
                             final OperateCenter.OnBindPhoneListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("device", OperateSdk.get().deviceId());
        params.put("phone", phone.trim());
        params.put("sms_code", smsCode.trim());
        AccountUser user = OperateSdk.get().user();
        if (!TextUtils.isEmpty(user.state)) {
            params.put("state", user.state);
        }

        HttpRequest.create()
                .url(URL_DO_BIND_PHONE)
                .params(params)
                .execute(JsonResponse.class, new AccountCallback<JsonResponse>() {
                    @Override
                    public void onResult(ApiResult<JsonResponse> result) {
                        if (result.isSuccess()) {
                            // Even a successful request is split by the code in the reply: 200
                            // means bound, and the user's bindState becomes STATE_BOUND.
                            int code = result.code();
                            // 绑定成功
                            if (code == 200) {
                                OperateSdk.get().user().bindState = STATE_BOUND;
                                listener.onResult(RESULT_BIND_OK,
                                        ResUtils.string(ResUtils.string("m4399_ope_bind_phone_success")));
                            }
                            // 用户未登录
                            else if (code == 607 || code == 608) {
                                listener.onResult(RESULT_OK,
                                        ResUtils.string(ResUtils.string("m4399_ope_error_unlogin")));
                            } else {
                                // Other codes report -2 with the server's own message text.
                                listener.onResult(RESULT_SERVER_ERROR,
                                        result.data().getJson().optString("message"));
                            }
                            // Every answered request closes the dialog, whatever its code; only a
                            // failed request leaves it open for another try.
                            dialog.dismiss();
                        } else {
                            listener.onResult(RESULT_NETWORK_ERROR,
                                    ResUtils.string(ResUtils.string("m4399_ope_bind_phone_failure")));
                        }
                    }
                });
    }

    /**
     * Builds the cancel and confirm actions and shows a BindPhoneDialog. Cancel dismisses it and
     * reports -3 with a cancel message.
     */
    public void showBindDialog(final Activity activity, final OperateCenter.OnBindPhoneListener listener) {
        AbsDialog.Builder builder = new AbsDialog.Builder()
                .negative(ResUtils.string("m4399_ope_cancel"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                listener.onResult(RESULT_CANCEL,
                                        ResUtils.string(ResUtils.string("m4399_ope_bind_phone_cancel_bind")));
                            }
                        })
                .positive(ResUtils.string("m4399_ope_bind_phone_positive"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The handler receives the dialog itself, so the cast relies on
                                // this builder being used only for a BindPhoneDialog.
                                BindPhoneDialog d = (BindPhoneDialog) dialog;
                                EditText pv = (EditText) d.findViewById(ResUtils.id("m4399_ope_id_edt_phone"));
                                EditText cv = (EditText) d.findViewById(ResUtils.id("m4399_ope_id_edt_sms_code"));
                                String phone = pv.getText().toString();
                                String smsCode = cv.getText().toString();
                                // validateInput returns true on rejection; the dialog then stays
                                // open with its toast, and no request is sent.
                                if (d.validateInput(phone, smsCode)) {
                                    return;
                                }

                                doBindPhone(d, phone, smsCode, listener);
                            }
                        });
        new BindPhoneDialog(activity, builder).show();
    }
}
