/*
 * Submits an invite code for the current user. It gathers phone, account id, a mapped account
 * type, install time, nickname and avatar from UserManager and XMParam into a parameter map and
 * sends it through RequestHelper with a JSON callback. A successful reply clears the cached value
 * under KEY_INVITE_JSON, and a failure is ignored. The class is used as a singleton obtained
 * through getInstance.
 */
package com.lannonex.assassin.module.home.invite;

import com.gx.easttv.core.common.infrastructure.singleton.BaseSingleton;
import com.lannonex.assassin.common.net.BaseServer;
import com.lannonex.assassin.common.net.JsonCallback;
import com.lannonex.assassin.common.net.RequestHelper;
import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.util.KeyValueCache;
import com.xm.xmcommon.XMParam;

import java.util.HashMap;
import java.util.Map;

public class InviteRequest extends BaseSingleton {
    public static InviteRequest getInstance() {
        return obtainInstance(InviteRequest.class);
    }


    public void submitInvite(final String inviteCode,final String from) {
        Map params = new HashMap<>();
        params.put("apprentice_phone", UserManager.getInstance().getMobile());
        params.put("apprentice_user_id", UserManager.getInstance().getAccountNameByType("2"));
        String accountType=UserManager.getInstance().getPlatform();
        int temp;
        // Platform codes map as 0 to 99, 1 to 1 and 2 to 4, with temp -1 marking any other code.
        // getPlatform must not return null, since a switch on a null String throws
        // NullPointerException.
        switch (accountType){
            case "0":
                temp = 0;
                break;
            case "1":
                temp = 1;
                break;
            case "2":
                temp = 2;
                break;
            default:
                temp = -1;
                break;
        }
        // other platform values are sent unchanged
        switch (temp){
            case 0:
                accountType="99";
                break;
            case 1:
                accountType="1";
                break;
            case 2:
                accountType="4";
                break;
        }
        params.put("account_type", accountType);
        params.put("apprentice_source", "6");
        params.put("apprentice_installtime", XMParam.getInstallTimeForRiskControl());
        params.put("invitecode", inviteCode);
        params.put("from", from);
        String name = UserManager.getInstance().getNickname();
        String url = UserManager.getInstance().getFigureUrl();
        params.put("inviteename", name );
        params.put("inviteehead", url);
        RequestHelper.getAllParams("https://invite-api.example/rebatencenterinvite/public/addInvitationRelationship", params, new JsonCallback<String>() {
            @Override
            public void onSuccess(String value, BaseServer baseBean, String msg) {
                // Storing an empty string under KEY_INVITE_JSON clears the cached invite data once
                // the server accepts the request.
                KeyValueCache.putString("KEY_INVITE_JSON", "");
            }

            @Override
            public void onFailure(String msg, String errorCode) {
            }
        });
    }
}
