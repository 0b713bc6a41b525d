package com.lannonex.assassin.game;

import static com.lannonex.assassin.AppTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.lannonex.assassin.AppTesting;
import com.lannonex.assassin.R;
import com.lannonex.assassin.application.MopApplication;
import com.lannonex.assassin.module.home.ui.GameLayout;
import net.gaoxin.easttv.thirdplatform.share.util.ShareFileUtils;
import com.lannonex.assassin.module.home.ui.MainActivity;
import com.lannonex.assassin.module.splash.ui.SplashLoadResourceLayout;
import com.lannonex.assassin.module.web.callback.JsCallback;
import com.lannonex.assassin.module.web.helper.JsApi;
import com.lannonex.assassin.util.KeyValueCache;
import com.renveza.common.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** The Egret game in MainActivity: hosting, the game-to-native bridge, bus events to the game, splash hiding, pause. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MopApplication.class)
public class GameBridgeTest {
    private StubServer server;
    private ActivityController<MainActivity> controller;
    private ViewGroup root;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        System.setProperty("shadow.ad.server", server.baseUrl());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        root = controller.get().findViewById(R.id.flRoot);
        controller.get().startGame();
    }

    @After
    public void tearDown() {
        System.clearProperty("shadow.ad.server");
        server.stop();
    }

    private EgretGameView engine() throws Exception {
        return AppTesting.engine(controller.get());
    }

    private List<String> sent() throws Exception {
        return engine().getSentToGame();
    }

    @Test
    public void gameIsHostedUnderTheSplashAndLoadsItsPage() throws Exception {
        await(() -> !server.received("/game/index.html").isEmpty());
        GameLayout game = (GameLayout) root.getChildAt(0);
        assertEquals(engine().getRootFrameLayout(), game.getChildAt(0));
    }

    @Test
    public void gameCallReachesJsApiAndIsAnsweredThroughItsCallback() throws Exception {
        await(() -> sent().stream().anyMatch(s -> s.startsWith("onCommonParams ")));
        String answer = sent().stream().filter(s -> s.startsWith("onCommonParams ")).findFirst().get();
        assertTrue(answer, answer.contains("currentAppStatus"));
    }

    @Test
    public void busEventsAreSentToTheGame() throws Exception {
        EventBus.getInstance().sendEvent(19);
        EventBus.getInstance().sendEvent(7);
        assertEquals("nativeSendEventToGame {\"eventType\":\"2\"}", sent().get(sent().size() - 1));
    }

    @Test
    public void gameReadyHidesTheSplash() throws Exception {
        assertTrue(controller.get().isSplashShowing());
        await(() -> !controller.get().isSplashShowing());
        assertNull(root.findViewWithTag(SplashLoadResourceLayout.TAG));
    }

    @Test
    public void engineIsPausedOnlyWhenTheActivityStaysPausedOneSecond() throws Exception {
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(engine().isPaused());
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(engine().isPaused());
        controller.resume();
        assertFalse(engine().isPaused());
    }

    private void call(String method, String params) throws Exception {
        engine().handleJsMessage("{\"method\":\"" + method + "\",\"params\":" + org.json.JSONObject.quote(params) + ",\"callbackName\":\"" + method + "Cb\"}");
    }

    @Test
    public void gameActivityReportIsSentToTheReportServer() throws Exception {
        call("h5StaticsClick", "{\"act_id\":\"ckcs_7\",\"sub_act_id\":\"s1\",\"type\":\"click\"}");
        List<String> logs = new java.util.ArrayList<>();
        await(() -> {
            logs.clear();
            for (StubServer.Request r : server.received("/apppubliclogs/xmlog")) {
                logs.add(new String(new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(r.body)).readAllBytes(), "UTF-8"));
            }
            return logs.contains("activity:ckcs_7|entry|ckcs_7|s1|null|click");
        });
        assertTrue(logs.toString(), logs.contains("activity:ckcs_7|entry|ckcs_7|s1|null|click"));
    }

    /** Shares through the game's call; returns what the share folder then holds. */
    private String share(String method, String imgUrl) throws Exception {
        shadowOf(controller.get().getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        call(method, "{\"imgUrl\":\"" + imgUrl + "\",\"type\":\"3\"}");
        // No WeChat app on the device: the share path answers the game with an error, as on such a phone.
        await(() -> sent().stream().anyMatch(s -> s.startsWith(method + "Cb")));
        java.io.File[] files = new java.io.File(ShareFileUtils.getShareDir(controller.get())).listFiles();
        assertEquals(1, files.length);
        return new String(java.nio.file.Files.readAllBytes(files[0].toPath()), "UTF-8");
    }

    @Test
    public void gameSharesAPictureByUrlDownloadedFirst() throws Exception {
        assertTrue(share("shareNetPicUrlSimple", server.baseUrl() + "/h5/pic.png").contains("pic.png"));
        assertEquals(1, server.received("/h5/pic.png").size());
    }

    @Test
    public void gameSharesABase64PictureDecodedIntoTheFile() throws Exception {
        assertEquals("PNG-DATA", share("sharePicBase64Simple", "data:image/png;base64,UE5HLURBVEE="));
    }

    @Test
    public void onlyJavascriptInterfaceMethodsOfJsApiAreCalled() throws Exception {
        int before = sent().size();
        engine().handleJsMessage("{\"method\":\"noSuchMethod\",\"params\":\"{}\",\"callbackName\":\"cb\"}");
        engine().handleJsMessage("not json");
        assertEquals(before, sent().size());
        assertTrue(GameBridgeUtils.isJavascriptInterfaceMethod(
                JsApi.class.getMethod("getCommonParams", Object.class, JsCallback.class)));
        assertFalse(GameBridgeUtils.isJavascriptInterfaceMethod(
                GameBridgeTest.class.getMethod("notBridged", Object.class, JsCallback.class)));
    }

    @Test
    public void reloadShowsItsSplashAndTheReplacedGameHearsNoMore() throws Exception {
        await(() -> !server.received("/game/index.html").isEmpty());
        EgretGameView old = engine();
        controller.get().reloadGame();
        assertEquals("重新加载中", ((SplashLoadResourceLayout) root.findViewWithTag(SplashLoadResourceLayout.TAG)).getMessage().toString());
        int heard = old.getSentToGame().size();
        EventBus.getInstance().sendEvent(19);
        assertEquals(heard, old.getSentToGame().size());
    }

    @Test
    public void aLostNetworkIsToldToTheGameOnce() throws Exception {
        engine().handleJsMessage("{\"method\":\"networkReachabilityStatus\",\"params\":\"{}\",\"callbackName\":\"onNet\"}");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent().stream().filter(s -> s.startsWith("onNet ")).count());
    }

    @Test
    public void aSecondLoadErrorIsAnsweredOnReload() throws Exception {
        for (String cb : new String[]{"onErr1", "onErr2"}) {
            KeyValueCache.putBoolean("KEY_IS_LOADING", true);
            engine().handleJsMessage("{\"method\":\"gameLoadError\",\"params\":\"{}\",\"callbackName\":\"" + cb + "\"}");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1100); // the reload button takes one press a second
            ShadowDialog.getLatestDialog().findViewById(R.id.ivGameReloadAgainConnect).performClick();
        }
        assertTrue(sent().toString(), sent().stream().anyMatch(s -> s.startsWith("onErr2 ")));
    }

    public void notBridged(Object arg, JsCallback<String> callback) {
    }
}
