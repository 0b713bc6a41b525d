/*
 * Declares five lifecycle callbacks that an implementer receives from whatever drives its start,
 * resume, pause, stop and destroy.
 */
package com.fenvenex.shadow.mediation.api;

public interface AdLifecycleListener {

    void onStart();

    void onResume2();

    void onPause2();

    void onStop();

    void onDestroy();

}
