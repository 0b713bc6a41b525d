// Stand-in for the Egret Native runtime's player interface (closed engine): only the external
// interface callback type the app registers.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
