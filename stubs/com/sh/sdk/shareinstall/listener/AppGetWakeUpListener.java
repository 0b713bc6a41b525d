// Stand-in for the ShareInstall SDK's wake-up-parameters callback (outside SDK).
package com.sh.sdk.shareinstall.listener;

public interface AppGetWakeUpListener {
    void onGetWakeUpFinish(String data);
}
