package com.lannonex.assassin.module.cg;

import static com.lannonex.assassin.AppTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lannonex.assassin.application.MopApplication;
import com.lannonex.assassin.game.EgretGameView;
import com.lannonex.assassin.module.cg.dialog.PlayCGDialog;
import com.lannonex.assassin.module.home.dialog.CGDialog;
import com.lannonex.assassin.module.home.ui.MainActivity;
import com.lannonex.assassin.module.login.api.LoginManager;
import com.lannonex.assassin.module.login.bean.LoginInfo;
import com.lannonex.assassin.module.login.bean.User;
import com.lannonex.assassin.util.KeyValueCache;
import com.lannonex.assassin.AppTesting;
import com.lannonex.assassin.R;
import com.renveza.common.event.EventCenter;
import com.renveza.common.event.message.EventMessage;
import com.sh.sdk.shareinstall.ShareInstall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** CG videos the game asks for, install attribution, wake-up parameters and the invite submit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MopApplication.class)
public class CgAndInstallTest {
    private StubServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        System.setProperty("shadow.ad.server", server.baseUrl());
        ShareInstall.getInstance().setInstallParams("{\"q\":\"qq1\",\"c\":\"INV7\",\"f\":\"wx\",\"needInvite\":\"1\"}");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        ShareInstall.getInstance().setInstallParams("");
        System.clearProperty("shadow.ad.server");
        server.stop();
    }

    private EgretGameView startGame() throws Exception {
        controller.get().startGame();
        return AppTesting.engine(controller.get());
    }

    private static String call(String method, String params) {
        return "{\"method\":\"" + method + "\",\"params\":" + org.json.JSONObject.quote(params) + ",\"callbackName\":\"" + method + "Cb\"}";
    }

    private long answers(EgretGameView engine, String callback) {
        return engine.getSentToGame().stream().filter(s -> s.startsWith(callback)).count();
    }

    /** Lets the main looper's clock run on until done (a played video ends on that clock). */
    private static void playUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.call();
        });
    }

    @Test
    public void gameDownloadsACgVideoIntoTheCacheThenPlaysItFromThere() throws Exception {
        EgretGameView engine = startGame();
        String url = server.baseUrl() + "/h5/intro.mp4";
        engine.handleJsMessage(call("getOrPlayVideo", "{\"getOrPlay\":\"2\",\"videoPath\":\"" + url + "\",\"pageId\":\"p1\"}"));
        await(() -> answers(engine, "getOrPlayVideoCb") == 1);
        assertEquals(1, server.received("/h5/intro.mp4").size());
        java.io.File dir = new java.io.File(controller.get().getExternalFilesDir(null), "cg");
        dir = dir.isDirectory() ? dir : new java.io.File(controller.get().getFilesDir(), "cg");
        String[] files = dir.list();
        assertTrue(java.util.Arrays.toString(files), files != null && files.length == 1 && files[0].endsWith(".mp4"));

        // Played ("1") from the cached file: the CG dialog shows, and the game is answered when the video ends.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new java.io.File(dir, files[0]).getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        engine.handleJsMessage(call("getOrPlayVideo", "{\"getOrPlay\":\"1\",\"videoPath\":\"" + url + "\",\"pageId\":\"p1\"}"));
        await(() -> ShadowDialog.getLatestDialog() instanceof PlayCGDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        playUntil(() -> answers(engine, "getOrPlayVideoCb") == 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, server.received("/h5/intro.mp4").size());
    }

    @Test
    public void aPreloadedCgShowsWithSoundAndItsPlayerIsReleasedWithTheGame() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        String url = server.baseUrl() + "/h5/next.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        EgretGameView engine = startGame();
        String cg = "{\"getOrPlay\":\"%s\",\"videoPath\":\"" + url + "\",\"pageId\":\"p2\"}";
        engine.handleJsMessage(call("getOrPlayVideo", String.format(cg, "0")));
        await(() -> players.size() == 1 && players.get(0).isReallyPlaying());
        engine.handleJsMessage(call("getOrPlayVideo", String.format(cg, "1")));
        await(() -> ShadowDialog.getLatestDialog() instanceof PlayCGDialog && ShadowDialog.getLatestDialog().isShowing());
        // The preload plays muted; shown, it plays at full volume.
        assertEquals(1f, players.get(0).getLeftVolume(), 0f);
        // Once it has played, a new preload waits hidden; closing the game frees its player.
        playUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        engine.handleJsMessage(call("getOrPlayVideo", String.format(cg, "0")));
        await(() -> players.size() == 2 && players.get(1).isReallyPlaying());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void gameGetCgVideoShowsTheBundledCgDialog() throws Exception {
        startGame().handleJsMessage(call("gameGetCGVideo", "{\"videoUrl\":\"cg\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CGDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gamePlayVideoIsAnsweredWhenTheBundledCgEnds() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + controller.get().getPackageName() + "/" + R.raw.cg),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        EgretGameView engine = startGame();
        engine.handleJsMessage(call("playVideo", "{\"videoUrl\":\"cg\"}"));
        playUntil(() -> answers(engine, "playVideoCb") == 1);
        assertEquals(1, answers(engine, "playVideoCb"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void installFromAShareLinkIsReportedAndItsInviteCached() throws Exception {
        await(() -> !server.received("/apppubliclogs/shareinstall").isEmpty());
        assertEquals("qq1", server.received("/apppubliclogs/shareinstall").get(0).params.get("shareinstallqid"));
        assertTrue(KeyValueCache.getString("KEY_INVITE_JSON", "").contains("INV7"));
    }

    @Test
    public void wakeUpParamsOfANewIntentGoOutAsEvent22() {
        List<EventMessage> got = new ArrayList<>();
        EventCenter.getInstance().addObserver((o, arg) -> got.add((EventMessage) arg));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ckcs://open?room=7")));
        assertEquals(22, got.get(0).getType());
        assertTrue(String.valueOf(got.get(0).getValue()).contains("\"room\":\"7\""));
    }

    @Test
    public void cachedInviteIsSubmittedOnceTheUserIsLoggedIn() throws Exception {
        LoginInfo info = new LoginInfo();
        info.setNickname("hero");
        info.setOpenId("4399-uid-9");
        info.setUnionid("4399-uid-9");
        final User[] user = new User[1];
        LoginManager.getInstance().loginThirdParty(info, new LoginManager.Callback2<User>() {
            @Override
            public void onSuccess(User u) {
                user[0] = u;
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        await(() -> user[0] != null);
        EventMessage message = new EventMessage();
        message.setType(24);
        EventCenter.getInstance().post(message);
        await(() -> KeyValueCache.getString("KEY_INVITE_JSON", "").isEmpty());
        assertEquals("INV7", server.received("/rebatencenterinvite/public/addInvitationRelationship").get(0).params.get("invitecode"));
        assertEquals("", KeyValueCache.getString("KEY_INVITE_JSON", ""));

        // A rejected submit (already bound) keeps the cached invite.
        KeyValueCache.putString("KEY_INVITE_JSON", "{\"inviteCode\":\"INV8\",\"from\":\"wx\"}");
        EventCenter.getInstance().post(message);
        await(() -> server.received("/rebatencenterinvite/public/addInvitationRelationship").size() == 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(KeyValueCache.getString("KEY_INVITE_JSON", "").contains("INV8"));
    }
}
