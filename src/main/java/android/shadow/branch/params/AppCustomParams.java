package android.shadow.branch.params;

import android.text.TextUtils;

import com.fenvenex.shadow.base.XMCustomParams;
import com.fenvenex.xm.deviceid.DeviceIdFactory;
import com.fenvenex.xm.deviceid.OaidCallback;
import com.fenvenex.xm.deviceid.OaidDevice;
import com.renveza.common.AppContext;
import com.lannonex.assassin.AppConfig;
import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.util.ChannelUtils;

/**
 * The app's parameters in ad requests: the XM defaults, with the app type, the channel as
 * source and the device's advertising ids.
 */
public class AppCustomParams extends XMCustomParams {
    private volatile String oaid;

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

    /**
     * The OAID, read through the reader DeviceIdFactory picks for the phone until one is found;
     * empty when the phone has none.
     */
    @Override
    public String oaid() {
        if (TextUtils.isEmpty(oaid) && AppContext.getContext() != null) {
            OaidDevice device = DeviceIdFactory.createDeviceImpl(AppContext.getContext());
            if (device != null && device.isSupported()) {
                device.requestOaid(new OaidCallback() {
                    @Override
                    public void onSuccess(String id) {
                        oaid = id;
                    }

                    @Override
                    public void onError(Exception exception) {
                    }
                });
            }
        }
        return oaid == null ? "" : oaid;
    }
}
