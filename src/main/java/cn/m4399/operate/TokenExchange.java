/*
 * Sends a login token-exchange request for one of two API versions and turns the reply into
 * callbacks. Each method builds a JsonRequest that parses into ExchangeResult and executes it at
 * once. A successful reply with code 100 is copied into an AuthResult and passed to LoginCallback
 * with 0. On a successful reply with another code, version 5 passes it to LoginErrors.dispatch,
 * while version 4 hands the operator type and data to OperatorCallback. Unsuccessful replies go to
 * LoginErrors.dispatch in both versions.
 */
package cn.m4399.operate;

import cn.m4399.operate.account.onekey.api.AuthResult;
import cn.m4399.operate.account.onekey.api.LoginCallback;
import cn.m4399.operate.account.onekey.api.OperatorCallback;
import cn.m4399.operate.recharge.thirdparty.http.JsonRequest;

import java.util.Map;

public class TokenExchange {
    // 5.0 登录接口。
    public static void exchangeToken5(String url, Map<String, String> params, final LoginCallback callback) {
        // A reply can report success and still carry a code other than 100. In this version that
        // case is passed to LoginErrors.dispatch like a failed request.
        JsonRequest<ExchangeResult> exchangeToken5 = new JsonRequest<ExchangeResult>(url, params, ExchangeResult.class, new AccountCallback<ExchangeResult>() {
            @Override
            public void onResult(ApiResult<ExchangeResult> result) {
                // The trace line logs the whole result, while the debug line logs only the success
                // flag.
                Logger.trace("****** 5.0 Login-Exchange token: %s", result);
                Logger.debug("====== 5.0 Login-Exchange token: %s", result.isSuccess());
                if (result.isSuccess()) {
                    ExchangeResult data = result.data();

                    if (result.code() == 100) {
                        AuthResult authResult = AuthResult.copyFrom(data);
                        callback.onResult(0L, result.message(), authResult);
                    } else {
                        LoginErrors.dispatch(callback, result.code(), result.message());
                    }
                } else {
                    LoginErrors.dispatch(callback, result.code(), result.message());
                }
            }
        });
        exchangeToken5.execute();
    }

    // 4.0 登录接口。
    public static void exchangeToken4(String url, Map<String, String> params, final LoginCallback callback, final OperatorCallback operatorCallback) {
        JsonRequest<ExchangeResult> exchangeToken4 = new JsonRequest<ExchangeResult>(url, params, ExchangeResult.class, new AccountCallback<ExchangeResult>() {
            @Override
            public void onResult(ApiResult<ExchangeResult> result) {
                Logger.trace("****** 4.0 Login-Exchange token: %s", result);
                Logger.debug("====== 4.0 Login-Exchange token: %s", result.isSuccess());
                if (result.isSuccess()) {
                    ExchangeResult data = result.data();

                    if (result.code() == 100) {
                        AuthResult authResult = AuthResult.copyFrom(data);
                        callback.onResult(0L, result.message(), authResult);
                    } else {
                        // In this version, a successful reply whose code is not 100 is not an
                        // error. Its operator type and data go to operatorCallback, and callback
                        // is not called.
                        operatorCallback.onResult(data.operatorType, data.operatorData);
                    }
                } else {
                    LoginErrors.dispatch(callback, result.code(), result.message());
                }
            }
        });
        exchangeToken4.execute();
    }
}
