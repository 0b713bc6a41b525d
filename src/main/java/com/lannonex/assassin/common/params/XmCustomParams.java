package com.lannonex.assassin.common.params;

import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.module.login.bean.User;
import com.xm.xmcommon.interfaces.IXMCustomParams;

import java.util.List;

/**
 * The logged-in user's parameters for the XM reports.
 */
public class XmCustomParams implements IXMCustomParams {

    @Override
    public String getAccid() {
        String accid = UserManager.getInstance().getAccid();
        return accid == null ? "" : accid;
    }

    @Override
    public String getSex() {
        User.InfoBean info = firstInfo();
        return info == null || info.getSex() == null ? "" : info.getSex();
    }

    @Override
    public String getBirthday() {
        return "";
    }

    @Override
    public String getRegisterTime() {
        User.InfoBean info = firstInfo();
        return info == null || info.getCreatetime() <= 0 ? "" : String.valueOf(info.getCreatetime());
    }

    @Override
    public String getUserType() {
        User user = UserManager.getInstance().getCurrentUser();
        return user == null || user.getmUserPlatform() == null ? "" : user.getmUserPlatform();
    }

    private User.InfoBean firstInfo() {
        User user = UserManager.getInstance().getCurrentUser();
        List<User.InfoBean> infos = user == null ? null : user.getInfo();
        return infos == null || infos.isEmpty() ? null : infos.get(0);
    }
}
