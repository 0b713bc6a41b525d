/*
 * Chooses an OaidDevice implementation by asking RomUtils a fixed sequence of checks and building
 * the implementation tied to the first check that returns true, passing the caller's Context to
 * its constructor. Nothing is cached, so each call builds a new object. When no check matches, the
 * result is null, and callers must test for that before calling isSupported or requestOaid.
 */
package com.fenvenex.xm.deviceid;

import android.content.Context;

import com.fenvenex.xm.oaid.impl.AsusDeviceImpl;
import com.fenvenex.xm.oaid.impl.HuaweiDeviceImpl;
import com.fenvenex.xm.oaid.impl.LenovoDeviceImpl;
import com.fenvenex.xm.oaid.impl.MeizuDeviceImpl;
import com.fenvenex.xm.oaid.impl.MsaDeviceImpl;
import com.fenvenex.xm.oaid.impl.NubiaDeviceImpl;
import com.fenvenex.xm.oaid.impl.OppoDeviceImpl;
import com.fenvenex.xm.oaid.impl.SamsungDeviceImpl;
import com.fenvenex.xm.oaid.impl.VivoDeviceImpl;
import com.fenvenex.xm.oaid.impl.XiaomiDeviceImpl;

public final class DeviceIdFactory {

    private DeviceIdFactory() {
    }

    /**
     * The order of the branches settles overlaps. A device for which several checks return true
     * gets the earliest branch, so the Lenovo, Xiaomi and Oppo checks run before their family
     * variants. The combined MSA test passes if any one of three RomUtils checks returns true, and
     * it is consulted only after every brand check has failed.
     */
    public static OaidDevice createDeviceImpl(Context context) {

        OaidDevice deviceImpl = null;

        if (RomUtils.isLenovo()) {

            deviceImpl = new LenovoDeviceImpl(context);

        } else if (RomUtils.isLenovoFamily()) {

            deviceImpl = new LenovoDeviceImpl(context);

        } else if (RomUtils.isMeizu()) {

            deviceImpl = new MeizuDeviceImpl(context);

        } else if (RomUtils.isNubia()) {

            deviceImpl = new NubiaDeviceImpl(context);

        } else if (RomUtils.isXiaomi()) {

            deviceImpl = new XiaomiDeviceImpl(context);

        } else if (RomUtils.isXiaomiFamily()) {

            deviceImpl = new XiaomiDeviceImpl(context);

        } else if (RomUtils.isSamsung()) {

            deviceImpl = new SamsungDeviceImpl(context);

        } else if (RomUtils.isVivo()) {

            deviceImpl = new VivoDeviceImpl(context);

        } else if (RomUtils.isAsus()) {

            deviceImpl = new AsusDeviceImpl(context);

        } else if (RomUtils.isHuawei()) {

            deviceImpl = new HuaweiDeviceImpl(context);

        } else if (RomUtils.isOppo()) {

            deviceImpl = new OppoDeviceImpl(context);

        } else if (RomUtils.isOppoFamily()) {

            deviceImpl = new OppoDeviceImpl(context);

        } else if (RomUtils.isMsaBrand() || RomUtils.isMsaRom() || RomUtils.isMsaDevice()) {

            deviceImpl = new MsaDeviceImpl(context);

        }
        return deviceImpl;
    }

}
