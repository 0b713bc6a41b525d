package cn.m4399.operate;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.m4399.operate.account.onekey.api.QuickAccount;
import cn.m4399.operate.support.network.BaseResponse;

/**
 * Answer of the one-key token exchange: code 100 with an access code, or the accounts of the
 * phone number to choose from.
 */
public class ExchangeResult extends AuthInfo implements BaseResponse {
    public String operatorType;
    public List<QuickAccount> operatorData = new ArrayList<>();

    @Override
    public boolean isSuccess(int status, JSONObject json) {
        return status == 200 && !json.isNull("result");
    }

    @Override
    public void parse(JSONObject json) {
        accessCode = json.optString("access_code");
        operator = json.optString("operator");
        authCode = json.optString("auth_code");
        cached = json.optBoolean("cached");
        operatorType = json.optString("operator_type");
        JSONArray accounts = json.optJSONArray("accounts");
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            JSONObject account = accounts.optJSONObject(i);
            operatorData.add(new QuickAccount(account.optString("username"),
                    account.optString("nick"), account.optString("avatar")));
        }
    }
}
