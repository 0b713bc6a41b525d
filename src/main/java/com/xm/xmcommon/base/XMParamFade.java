package com.xm.xmcommon.base;

import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.interfaces.IXMCustomParams;

/**
 * The app's own parameters given at start; empty values when none were given.
 */
public class XMParamFade {
    private static final IXMCustomParams EMPTY = new IXMCustomParams() {
        public String getAccid() {
            return "";
        }

        public String getSex() {
            return "";
        }

        public String getBirthday() {
            return "";
        }

        public String getRegisterTime() {
            return "";
        }

        public String getUserType() {
            return "";
        }
    };

    public static IXMCustomParams getCustomParams() {
        XMCommonConfig config = XMCommonManager.getInstance().getConfig();
        return config == null || config.getCustomParams() == null ? EMPTY : config.getCustomParams();
    }
}
