/*
 * Starts the library through g.a, handing it the application, the app id and one shared callback
 * object whose two overrides do nothing.
 */
package android.shadow.branch.adunion;

import android.app.Application;

import com.elvatix.adunion.c.d;
import com.elvatix.adunion.g;

public class AdUnionStarter {

    private static d defaultCallback = new d() {
        @Override
        public void a() {
        }

        @Override
        public void a(String msg) {
        }
    };

    public static void start(Application application, String appId) {
        g.a(application, appId, defaultCallback);
    }

}
