package com.lannonex.assassin.manager;

import static com.lannonex.assassin.AppTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.fenvenex.xm.activity.XMRewardVideoActivity;
import com.fenvenex.xm.ad.AdInfo;
import com.lannonex.assassin.R;

import com.lannonex.assassin.application.MopApplication;
import com.lannonex.assassin.common.cache.ServerTimeStore;
import com.lannonex.assassin.common.net.BaseServer;
import com.lannonex.assassin.common.net.JsonCallback;
import com.lannonex.assassin.common.net.RequestHelper;
import com.lannonex.assassin.common.net.ResponseCallback;
import com.lannonex.assassin.manager.cloudcontrol.client.CloudControlClient;
import com.lannonex.assassin.module.home.dialog.RealNameAuthDialog;
import com.lannonex.assassin.module.home.dialog.RealNameAuthTipsDialog;
import com.lannonex.assassin.module.home.ui.BuyVIPNewActivity;
import com.lannonex.assassin.module.login.api.LoginManager;
import com.lannonex.assassin.module.login.bean.LoginInfo;
import com.lannonex.assassin.module.login.bean.User;
import com.lannonex.assassin.module.web.callback.JsCallback;
import com.lannonex.assassin.module.web.helper.JsApi;
import com.lannonex.assassin.push.service.StPushIntentService;
import com.my.sdk.stpush.STPushManager;
import com.renveza.common.event.EventCenter;
import com.renveza.common.event.message.EventMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppRoutes;
import stubserver.StubServer;

/** Server time, server switches, the JS-driven request, login expiry (code 107) and push registration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MopApplication.class)
public class CloudAndPushTest {
    private StubServer server;
    private Application app;
    private final List<Integer> events = new ArrayList<>();
    private final Object[] answer = new Object[1];
    private final java.util.Observer observer = (o, arg) -> events.add(((EventMessage) arg).getType());

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        System.setProperty("shadow.ad.server", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // Observers left on the app-wide bus by earlier test classes' activities would react too.
        EventCenter.getInstance().deleteObservers();
        EventCenter.getInstance().addObserver(observer);
    }

    @After
    public void tearDown() {
        EventCenter.getInstance().deleteObserver(observer);
        System.clearProperty("shadow.ad.server");
        server.stop();
    }

    private <T> ResponseCallback<T> answerTo() {
        return new ResponseCallback<T>() {
            @Override
            public void onSuccess(T data) {
                answer[0] = data;
            }

            @Override
            public void onFailure(String code, String msg) {
                answer[0] = "failed " + code;
            }
        };
    }

    private JsCallback<String> jsAnswer() {
        return new JsCallback<String>() {
            public void onResult(Object value) {
                answer[0] = value;
            }

            public void onResult() {
            }

            public void onPartialResult(Object value) {
            }
        };
    }

    private User login(String openId) throws Exception {
        LoginInfo info = new LoginInfo();
        info.setNickname("hero");
        info.setOpenId(openId);
        info.setUnionid(openId);
        final User[] user = new User[1];
        LoginManager.getInstance().loginThirdParty(info, new LoginManager.Callback2<User>() {
            public void onSuccess(User u) {
                user[0] = u;
            }

            public void onFailure(String msg) {
            }
        });
        await(() -> user[0] != null);
        return user[0];
    }

    @Test
    public void serverTimeIsStored() throws Exception {
        CloudControlClient.getInstance().fetchServerTime(answerTo());
        await(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]).matches("\\d{13}"));
        assertEquals(answer[0], ServerTimeStore.getSavedTime(app));
    }

    @Test
    public void vipTipSwitchedOnByTheServerOpensTheVipPageFromARewardVideo() throws Exception {
        CloudControlClient.getInstance().fetchServerControl(answerTo());
        await(() -> answer[0] != null);
        assertEquals(false, answer[0]);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XMRewardVideoActivity.start(host, new AdInfo(new JSONObject().put("adid", "a1").put("video", server.baseUrl() + "/h5/v.mp4"),
                new AdInfo.AdConfig("page", "app", "tag")), null);
        Activity page = Robolectric.buildActivity(XMRewardVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        page.findViewById(android.R.id.content).findViewWithTag("look_ad_video_tips").performClick();
        assertEquals(BuyVIPNewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyingVipAsksForTheRealNameFirstWhenTheServerSaysSoThenGoesOn() throws Exception {
        AppRoutes.realNameBeforeRecharge = "1";
        try {
            login("4399-uid-51");
            CloudControlClient.getInstance().fetchServerControl(answerTo());
            await(() -> answer[0] != null);
            new JsApi(app).vipPageParams("{\"commodityId\":\"vip30\",\"commodityName\":\"VIP\",\"presentPrice\":\"30\"}", jsAnswer());
            Robolectric.buildActivity(BuyVIPNewActivity.class).setup().get().findViewById(R.id.ivBuyVip).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof RealNameAuthTipsDialog);
            ShadowDialog.getLatestDialog().findViewById(R.id.flRealNameAuthTipsYes).performClick();
            Dialog auth = ShadowDialog.getLatestDialog();
            ((EditText) auth.findViewById(R.id.etRealNameAuthName)).setText("张三");
            ((EditText) auth.findViewById(R.id.etRealNameAuthCode)).setText("11010519491231002X");
            auth.findViewById(R.id.flRealNameAuthConfirm).performClick();
            assertTrue(auth instanceof RealNameAuthDialog && server.received("/pay/create-order").isEmpty());
            await(() -> !server.received("/pay/create-order").isEmpty());
            assertEquals(1, server.received("/anti-addiction/card-check").size());
            assertEquals("vip30", server.received("/pay/create-order").get(0).params.get("commodityId"));
        } finally {
            AppRoutes.realNameBeforeRecharge = "0";
        }
    }

    @Test
    public void jsRequestIsSentWithCommonParamsMerged() throws Exception {
        new JsApi(app).requestServer("{\"url\":\"https://settings-api.example/config/settings\",\"path\":\"settings\","
                + "\"method\":\"post\",\"params\":{\"zone\":\"7\",\"userinfo\":\"{\\\"lv\\\":\\\"3\\\"}\"}}", jsAnswer());
        await(() -> answer[0] != null);
        StubServer.Request sent = server.received("/config/settings").get(0);
        assertEquals("7", sent.params.get("zone"));
        // The app's form body encodes each value once more than the form itself.
        String userInfo = java.net.URLDecoder.decode(sent.params.get("userinfo"), "UTF-8");
        assertTrue(userInfo, userInfo.contains("\"lv\":\"3\"") && userInfo.contains("currentAppStatus"));
        assertTrue(String.valueOf(answer[0]), String.valueOf(answer[0]).contains("videoBuyVipBtn"));
    }

    @Test
    public void jsRequestNeedingRealNameIsSentForAVerifiedUser() throws Exception {
        new JsApi(app).requestServer("{\"url\":\"https://settings-api.example/config/settings\",\"path\":\"settings\","
                + "\"needRealName\":\"1\",\"realNameVerified\":\"1\"}", jsAnswer());
        await(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), String.valueOf(answer[0]).contains("videoBuyVipBtn"));
    }

    @Test
    public void vipBoughtOverASecondRewardVideoAnswersTheSecondCall() throws Exception {
        JsApi api = new JsApi(app);
        String reward = "{\"page_type\":\"rewardvideoqdsb\",\"\":\"video_reward\"}";
        api.getNativeAds(reward, null);
        EventCenter.getInstance().notifyEvent(16);
        Thread.sleep(2100); // the game's reward video calls are taken one in two seconds
        api.getNativeAds(reward, jsAnswer());
        EventCenter.getInstance().notifyEvent(16);
        assertEquals("{\"status\":11}", answer[0]);
    }

    @Test
    public void expiredLoginLogsOutAndPostsEvent10025() throws Exception {
        User user = login("4399-uid-41");
        user.setToken("stale");
        UserManager.getInstance().saveUser(user);
        RequestHelper.get("https://api.example/user/get-user-info", null, new JsonCallback<String>() {
            public void onSuccess(String data, BaseServer base, String origin) {
                answer[0] = data;
            }

            public void onFailure(String code, String msg) {
                answer[0] = code;
            }
        });
        await(() -> answer[0] != null);
        assertEquals("107", answer[0]);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(events.contains(10025));
    }

    @Test
    public void expiredLoginInJsRequestLogsOutWithoutAnswer() throws Exception {
        User user = login("4399-uid-33");
        user.setToken("stale");
        UserManager.getInstance().saveUser(user);
        new JsApi(app).requestServer("{\"url\":\"https://api.example/user/get-user-info\",\"path\":\"info\"}", jsAnswer());
        await(() -> events.contains(10025));
        assertTrue(events.contains(10025));
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(answer[0]);
    }

    @Test
    public void pushIsRegisteredAtStartAndBoundToTheLoggedInUser() throws Exception {
        User user = login("4399-uid-2");
        assertEquals(user.getAccid(), STPushManager.getInstance().getAlias());
        assertTrue(STPushManager.getInstance().deliver("{\"url\":\"https://game.example/news\"}"));
        assertEquals(StPushIntentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
