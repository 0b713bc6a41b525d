package com.fenvenex.xm.impl;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.xm.api.PackageStore;

/**
 * Package values kept in the host's shared preferences.
 */
public class DefaultPackageStore implements PackageStore {

    @Override
    public String getInfo(String key) {
        return HostDelegate.getInstance().getSharedString(HostDelegate.getInstance().getContext(), "xm_pkg_info_" + key, null);
    }

    @Override
    public String getConfig(String packageName) {
        return HostDelegate.getInstance().getSharedString(HostDelegate.getInstance().getContext(), "xm_pkg_config_" + packageName, null);
    }
}
