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

import com.lannonex.assassin.R;
import com.lannonex.assassin.application.MopApplication;
import com.lannonex.assassin.module.home.ui.GameLayout;
import com.lannonex.assassin.module.home.ui.MainActivity;
import com.lannonex.assassin.module.splash.ui.SplashLoadResourceLayout;
import com.lannonex.assassin.module.web.callback.JsCallback;
import com.lannonex.assassin.module.web.helper.JsApi;
import com.renveza.common.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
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
        Field field = ((GameLayout) root.getChildAt(0)).getPresenter().getClass().getDeclaredField("gameEngine");
        field.setAccessible(true);
        return (EgretGameView) field.get(((GameLayout) root.getChildAt(0)).getPresenter());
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

    public void notBridged(Object arg, JsCallback<String> callback) {
    }
}
