package android.shadow.branch.params;

import android.provider.Settings;

import com.fenvenex.shadow.base.XMCustomParams;
import com.renveza.common.AppContext;
import com.lannonex.assassin.AppConfig;
import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.util.ChannelUtils;

/**
 * The app's parameters in ad requests: the XM defaults, with the app type, the channel as
 * source and the device's advertising ids.
 */
public class AppCustomParams extends XMCustomParams {

    @Override
    public String srcqid() {
        return ChannelUtils.getQid();
    }

    @Override
    public String userinfo() {
        String accid = UserManager.getInstance().getAccid();
        return accid == null ? "" : accid;
    }

    @Override
    public String aaid() {
        return "";
    }

    @Override
    public String appTypeId() {
        return AppConfig.applicationId;
    }

    @Override
    public String oaid() {
        return AppContext.getContext() == null ? ""
                : String.valueOf(Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
