// Stand-in for the Egret Native runtime (closed engine, GL ES 2 and native code): a plain engine
// whose root view is a real FrameLayout. initialize(url) loads the game page (offline copy under
// config.preloadPath, else over HTTP); the stand-in "game script" is the page's lines of the form
// "<interfaceName> <message>", which it delivers in order to the interfaces the app registered
// with setExternalInterface. callExternalInterface (native to game) is recorded and shown.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {

    public final EgretNativeAndroidConfig config = new EgretNativeAndroidConfig();

    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final List<String> sentToGame = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private FrameLayout rootLayout;
    private TextView screen;
    private boolean paused;
    private boolean running;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    public boolean checkGlEsVersion() {
        return true;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String value) {
        sentToGame.add(name + " " + value);
        if (screen != null) {
            screen.setText(name + " " + value);
        }
    }

    /** What native code sent to the game through callExternalInterface, oldest first. */
    public List<String> getSentToGame() {
        return sentToGame;
    }

    public boolean initialize(final String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        rootLayout = new FrameLayout(context);
        screen = new TextView(context);
        screen.setText(url);
        rootLayout.addView(screen);
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String page = load(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        runPage(page);
                    }
                });
            }
        }, "egret-loader").start();
        return true;
    }

    private String load(String url) {
        try {
            InputStream in;
            File local = config.preloadPath == null ? null
                    : new File(config.preloadPath, url.replaceFirst("://", "/"));
            if (local != null && local.isFile()) {
                in = new FileInputStream(local);
            } else {
                HttpURLConnection connection = (HttpURLConnection) new URL(rebase(url)).openConnection();
                in = connection.getInputStream();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "@onError " + e;
        }
    }

    /** The app's server setting "shadow.ad.server" applies to the page too (*.example hosts only). */
    private static String rebase(String url) {
        String server = System.getProperty("shadow.ad.server");
        int hostStart = url.indexOf("://");
        int pathStart = url.indexOf('/', hostStart + 3);
        String host = pathStart < 0 ? url.substring(hostStart + 3) : url.substring(hostStart + 3, pathStart);
        if (server == null || server.isEmpty() || !host.endsWith(".example")) {
            return url;
        }
        return server.replaceAll("/+$", "") + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    private void runPage(String page) {
        if (!running) {
            return;
        }
        for (String line : page.split("\n")) {
            int space = line.indexOf(' ');
            INativePlayer.INativeInterface target = space > 0 ? interfaces.get(line.substring(0, space)) : null;
            if (target != null) {
                target.callback(line.substring(space + 1).trim());
            }
        }
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void exitGame() {
        running = false;
        interfaces.clear();
    }
}
