// Stand-in for the ShareInstall SDK's install-parameters callback (outside SDK).
package com.sh.sdk.shareinstall.listener;

public interface AppGetInstallListener {
    void onGetInstallFinish(String data);
}
