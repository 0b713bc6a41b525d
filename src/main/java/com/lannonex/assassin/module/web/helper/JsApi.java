/*
 * Bridges H5 page scripts to native Android features such as login, payment, ads, sharing,
 * dialogs, window flags and page statistics. Each @JavascriptInterface method takes an argument
 * that getArgJsonStr normalizes to a JSON string. Most methods parse that string on the calling
 * thread, post the UI or SDK work to a main-looper WeakHandler, and then reply through the
 * JsCallback. The reply is usually a Gson map with a status field: 1 or a chosen code on success,
 * a negative code on failure. Replies that outlive the call come from EventBus observers held in
 * fields, which are replaced before each re-registration and all removed in onLocalDestroy.
 * Page-level UI changes are forwarded to the host through onCallBackListener, which
 * setOnCallBackListener must supply.
 */
package com.lannonex.assassin.module.web.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.shadow.branch.BannerAdHelper;
import android.shadow.branch.InterstitialAdHelper;
import android.shadow.branch.RewardVideoHelper;
import android.shadow.branch.reward.RewardHelper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.gx.easttv.core.common.utils.ActivityUtils;
import com.gx.easttv.core.common.utils.FileNameUtils;
import com.gx.easttv.core.common.utils.ObjectUtils;
import com.gx.easttv.core.common.utils.WeakHandler;
import com.gx.easttv.core.common.utils.text.TextUtils2;
import com.renveza.common.AppContext;
import com.renveza.common.event.EventBus;
import com.renveza.common.event.message.EventMessage;
import com.renveza.common.utils.ClipboardUtils;
import com.renveza.common.log.LogUtils;
import com.gx.easttv.core.common.utils.ScreenUtils;
import com.renveza.common.systembar.SystemBarUtils;
import com.renveza.common.toast.Toaster;
import com.lannonex.assassin.R;
import com.lannonex.assassin.listener.Callback2;
import com.lannonex.assassin.listener.DebouncedClickListener;
import com.lannonex.assassin.game.GameBridgeUtils;
import com.lannonex.assassin.common.auth.ThirdPartyAuthManager;
import com.lannonex.assassin.common.auth.listener.ThirdPartyLoginListener;
import com.lannonex.assassin.common.time.ServerTimeUtils;
import com.lannonex.assassin.common.dialog.LoadingDialog2;
import com.lannonex.assassin.common.net.DeviceUtils;
import com.lannonex.assassin.common.net.ResponseCallback;
import com.lannonex.assassin.util.AccountUtils;
import com.lannonex.assassin.util.AppPrefs;
import com.lannonex.assassin.util.AppStateObserver;
import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.util.KeyValueCache;
import com.lannonex.assassin.util.NumberUtils;
import com.lannonex.assassin.utils.ScreenFlashUtils;
import com.lannonex.assassin.util.StringUtils;
import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.manager.permission.PermissionRationale;
import com.lannonex.assassin.manager.activity.ActivityLogger2;
import com.lannonex.assassin.manager.cloudcontrol.client.CloudControlClient;
import com.lannonex.assassin.manager.netchange.NetworkChangeManager;
import com.lannonex.assassin.manager.netchange.NetworkListener;
import com.lannonex.assassin.module.gamelog.upload.GameLogUploader;
import com.lannonex.assassin.module.cg.bean.CGConfig;
import com.lannonex.assassin.module.home.dialog.InputCodeDialog;
import com.lannonex.assassin.module.login.api.LoginFlow;
import com.lannonex.assassin.module.login.api.LoginManager;
import com.lannonex.assassin.module.login.api.UserApi;
import com.lannonex.assassin.module.login.api.WeChatLogin;
import com.lannonex.assassin.module.login.bean.LoginInfo;
import com.lannonex.assassin.module.login.bean.User;
import com.lannonex.assassin.module.resdownload.api.GameApi;
import com.lannonex.assassin.module.share.ShareHelper;
import com.lannonex.assassin.module.share.bean.ShareInfo;
import com.lannonex.assassin.module.web.callback.CloseCallback;
import com.lannonex.assassin.module.web.callback.JsCallback;
import com.lannonex.assassin.module.web.dialog.GameReloadDialog;
import com.lannonex.assassin.pay.PayHelper;
import com.lannonex.assassin.pay.bean.OrderInfo;
import com.preface.permission.easypermission.Action;
import com.preface.permission.easypermission.EasyPermission;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.interfaces.IAttributionInfoCallback;
import com.xm.xmlog.XMLogAgent;

import net.gaoxin.easttv.thirdplatform.share.util.ImageDownloader;
import net.gaoxin.easttv.thirdplatform.share.util.ShareFileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  JS提供的接口
 * @see #onOpenNewPage(Object, JsCallback)
 */
public class JsApi {
    /**
     * Time of the last accepted non-preload reward-video request. lookVideoAd drops any request
     * that arrives within 2000 ms of it. onError resets it to 0, so a failed show can be retried
     * at once.
     */
    private long callAdMethodTime;
    /**
     * Time of the last fullScreen call that passed the debounce. Calls within 800 ms of it are
     * dropped without any reply to the page.
     */
    protected long preCallFullScreenMethodTime;

    protected static final String NAMESPACE_COMMON = "GameProverbJsNative";
    /**
     * Handler on the main looper. The bridge methods post work that touches views, dialogs or SDKs
     * to it instead of running it on the calling thread. onLocalDestroy calls setHost(null) on it.
     */
    protected WeakHandler weakHandler;

    /**
     * Host page callbacks set through setOnCallBackListener. Every method that forwards to it
     * first checks that it is not empty and otherwise skips the host call. Several of those
     * methods still reply success in that case.
     */
    protected DWebViewJsApi.CallBackListener onCallBackListener;

    /**
     * Page type last parsed by h5PageType(). getH5PageType exposes it, and onLocalDestroy clears
     * it.
     */
    private String h5PageType;
    /**
     * Fetched lazily on the first valid shake call and reused afterwards.
     */
    private Vibrator vibrator;

    /**
     * Listens for EventBus code 26 so that all tracked page IDs can be cleared, restarted or ended
     * in one step.
     */
    private Observer pageUploadObserver;
    /**
     * Set to null in onLocalDestroy. Posted runnables that check it return early, which stops late
     * callbacks from touching a destroyed page.
     */
    private Context ctx;
    /**
     * False until the game reports load progress or hides its resource layout. The constructor and
     * onLocalDestroy reset it to false.
     */
    private boolean completeLoadJs;
    /**
     * Built on the first gameLoadError that needs it and then reused, so its click listener is
     * attached only once.
     */
    private GameReloadDialog gameReloadDialog;
    /**
     * Overwritten on each gameLoadError so that the reused dialog's retry click answers the most
     * recent caller.
     */
    private JsCallback<String> gameReloadCallback;
    /**
     * Waits for EventBus code 16 while a reward video is showing. It is created once and added
     * again on each show.
     */
    private Observer lookAdVideoBuyVipObserver;
    /**
     * Callback of the latest reward-video show. The reused observer replies to it, because that
     * observer cannot capture a new callback on later calls.
     */
    private JsCallback<String> lookAdVideoCallback;
    /**
     * Created with the activity of the first banner request and reused afterwards. hiddenBannerAd
     * dismisses it.
     */
    private BannerAdHelper bannerHelper;

    /**
     * Used as a set of open page IDs, with each key mapped to itself. onPageStatistics adds and
     * removes entries. uploadPageId iterates them when event 26 arrives, and the concurrent map
     * lets that iteration run while entries change on another thread.
     */
    private Map<String, String> pageIdMap = new ConcurrentHashMap<>();
    /**
     * Replaced on every getShareInstallParams call so that only the latest caller gets the event
     * 22 reply.
     */
    private Observer getShareInstallParamsObserver;
    /**
     * Replaced on every receiveNativeNotice call. Only the latest callback receives code 15
     * notices.
     */
    private Observer receiveNativeNoticeObserver;
    /**
     * Observer that preparePay registers for payment results. It is deleted before being replaced
     * and again when the payment ends.
     */
    private Observer payObserver;

    /**
     * Keeps the context and creates the main-looper handler. It then subscribes to EventBus so
     * that code 26 can drive page statistics for every tracked page.
     */
    public JsApi(Context ctx) {
        this.ctx = ctx;
        completeLoadJs = false;
        weakHandler = new WeakHandler(Looper.getMainLooper());
        EventBus.getInstance().deleteObserver(pageUploadObserver);
        pageUploadObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if(arg == null || !(arg instanceof EventMessage)){
                    return;
                }
                EventMessage eventMessage = (EventMessage) arg;
                // The bus is shared with other events, so only code 26 is handled here.
                if(eventMessage.getCode() != 26){
                    return;
                }
                Object data = eventMessage.getData();
                // Null data drops every tracked ID without sending page-end events. Boolean data
                // replays start (true) or end (false) for each tracked ID. Any other data type is
                // ignored.
                if(data == null){
                    clearPageId();
                }else if(data instanceof Boolean){
                    uploadPageId((Boolean) data);
                }
            }
        };
        EventBus.getInstance().addObserver(pageUploadObserver);
    }

    /**
     * Reports whether gamePageLoadProgress or hideGameResourceLayout has run since construction or
     * the last onLocalDestroy.
     */
    public boolean isCompleteLoadJs() {
        return completeLoadJs;
    }

    /**
     * Sends a page start (isInto true) or a page end for every tracked ID without changing the
     * map. For example, with pages A and B open, a false event ends both, and a later true event
     * starts both again.
     */
    public void uploadPageId(boolean isInto){
        // With nothing tracked, the method returns before logging or sending anything.
        if(ObjectUtils.isEmpty(pageIdMap)){
            return;
        }
        LogUtils.log(isInto+"==uploadPageId=="+new Gson().toJson(pageIdMap));
        Iterator<String> iterator = pageIdMap.keySet().iterator();
        String pageId;
        while (iterator.hasNext()){
            pageId = iterator.next();
            if(isInto){
                XMLogAgent.onPageStart(pageId);
            }else{
                XMLogAgent.onPageEnd(pageId);
            }
        }
    }

    /**
     * Empties the tracking map only. No page-end event is sent for the removed IDs.
     */
    public void clearPageId() {
        if(pageIdMap != null){
            pageIdMap.clear();
        }
    }

    /**
     * Detaches the bridge from its host. ctx becomes null, so posted runnables that check it
     * return early. Every EventBus observer this class registers is removed, and the app-state
     * listener is unregistered under the same "applicationState" key that applicationState used.
     */
    public void onLocalDestroy() {
        completeLoadJs = false;
        ctx = null;
        if(!ObjectUtils.isEmpty(weakHandler)){
            weakHandler.setHost(null);
        }
        h5PageType = null;
        EventBus.getInstance().deleteObserver(payObserver);
        EventBus.getInstance().deleteObserver(lookAdVideoBuyVipObserver);
        EventBus.getInstance().deleteObserver(receiveNativeNoticeObserver);
        EventBus.getInstance().deleteObserver(getShareInstallParamsObserver);
        EventBus.getInstance().deleteObserver(pageUploadObserver);
        AppStateObserver.getInstance().removeListener("applicationState");
    }

    public String getH5PageType() {
        return h5PageType;
    }

    /**
     * Vibrates for the number of milliseconds in the JSON field time. A missing, zero or negative
     * time replies with an error. The argument is parsed on the calling thread, and the vibration
     * runs on the handler.
     */
    @JavascriptInterface
    public void shake(Object argJson, final JsCallback<String> callback) {
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            final JSONObject json = new JSONObject(argStr);
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    // ctx is null once onLocalDestroy has run. The runnable then returns without
                    // replying.
                    if(ctx == null){
                        return;
                    }
                    int time = json.optInt("time");
                    if(time > 0){
                        try {
                            if(vibrator == null){
                                vibrator = (Vibrator) ctx.getSystemService(Activity.VIBRATOR_SERVICE);
                            }
                            vibrator.vibrate(time);
                            callSuccess(callback);
                        }catch (Exception e){
                            callError(callback);
                        }
                    }else{
                        callError(callback);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 获取用户信息
     *<p>
     * H5:JS调用Native方法:getUserInfo
     *</p>
     *
     * @param callback
     */
    @JavascriptInterface
    public void getUserInfo(Object argJson, final JsCallback<String> callback) {
        // Answers from local data when UserManager reports the same account and a map can be
        // built. Otherwise it falls back to getUserInfoFromServer. The argument is not read.
        weakHandler.post(new Runnable() {
            @Override
            public void run() {
                UserManager userManager = UserManager.getInstance();
                if(userManager.isSameAccount()){
                    Map map = getUserInfoDataForLocal(userManager);
                    if(map != null){
                        callSuccess(map, callback);
                        return;
                    }
                }
                getUserInfoFromServer(callback);
            }
        });
    }

    /**
     * The User returned by the server is not read. On success the reply is rebuilt from
     * UserManager, and if that still yields no map (not logged in or no current user) the page
     * gets an error.
     */
    private void getUserInfoFromServer(final JsCallback<String> callback) {
        UserApi.getInstance().getUserInfo(new ResponseCallback<User>() {
            @Override
            public void onSuccess(User user) {
                UserManager userManager = UserManager.getInstance();
                Map map = getUserInfoDataForLocal(userManager);
                if(map != null){
                    callSuccess(map, callback);
                    return;
                }
                callError(callback);
            }

            @Override
            public void onFailure(String s, String s1) {
                callError(callback);
            }
        });
    }

    /**
     * Returns null unless the user is logged in and has a current user. The LinkedHashMap keeps
     * its keys in insertion order in the JSON sent to the page. The nick_name and avatar_url
     * fields come from UserManager.getInstance(), while the _fit fields come from the manager that
     * was passed in.
     */
    private Map getUserInfoDataForLocal(UserManager userManager) {
        Map map = null;
        if(userManager != null && userManager.isLoggedIn()){
            UserManager userManager1 = UserManager.getInstance();
            User currentUser = userManager1.getCurrentUser();
            if(currentUser == null){
                return null;
            }
            map = new LinkedHashMap();
            map.put("accid", currentUser.getAccid());
            map.put("login_token", currentUser.getToken());
            map.put("mobile", currentUser.getMobile());
            map.put("nick_name", userManager1.getNickname());
            map.put("avatar_url", userManager1.getFigureUrl());
            map.put("nick_name_fit", userManager.getNickname());
            map.put("avatar_url_fit", userManager.getFigureUrl());
            map.put("login_type", GameBridgeUtils.getUserPlatform());
            map.put("login_type_v2", GameBridgeUtils.getPayChannel());
            map.put("muid", userManager.getMuid());
            map.put("sm_deviceid", XMParam.getSmDeviceId());
            map.put("bind_account_type_wx", "1");//是否绑定微信
            map.put("bind_account_type_phone", "1");
            map.put("invite_code",currentUser.getInviteid());
            map.put("user_register_time", userManager1.getEarliestCreateTime());
            map.put("package_name", "");
            map.put("lianyun", "4399");
        }
        return map;
    }

    /**
     * 拉起登录页面
     *<p>
     * H5:JS调用Native方法:toLoginPage
     *</p>
     * @param callback
     */
    @JavascriptInterface
    public void toLoginPage(Object argJson, final JsCallback<String> callback){
        // The loading dialog is shown on the calling thread before anything else. The posted step
        // replies and dismisses the dialog only when the application context is missing. On the
        // normal path it just sends EventBus code 10026 and leaves the callback unanswered.
        LoadingDialog2.show(ctx);
        weakHandler.post(new Runnable() {
            @Override
            public void run() {
                if(CommonUtils.isNull(AppContext.getContext())){
                    LoadingDialog2.dismiss();
                    callError(callback);
                    return;
                }
                EventBus.getInstance().sendEvent(10026);
            }
        });
    }

    /**
     * Registers a third-party login listener under a key created from it and opens the login web
     * page with that key. Success and cancel both dismiss the loading dialog and unregister the
     * listener, so it acts only once. Success is reported only if an accid exists after login.
     */
    private void _toLoginPage(final JsCallback<String> callback){

        ThirdPartyLoginListener listener= new ThirdPartyLoginListener() {
            @Override
            public void onSuccess(Activity activity, String loginType, String data) {
                LoadingDialog2.dismiss();
                ThirdPartyAuthManager.getInstance().removeListener(this);
                if(CommonUtils.isBlank(UserManager.getInstance().getAccid())){
                    callError(callback);
                    return;
                }
                callSuccess(callback);
            }

            @Override
            public void onCancel(Activity activity) {
                LoadingDialog2.dismiss();
                ThirdPartyAuthManager.getInstance().removeListener(this);
                callError(callback);
            }
        };
        String key = ThirdPartyAuthManager.createKey(listener);
        ThirdPartyAuthManager.getInstance().removeListener(listener);
        ThirdPartyAuthManager.getInstance().registerListener(key, listener);
        AccountUtils.openLoginWeb(AppContext.getContext(), key);
    }


    /**
     * 获取公共参数
     * <p>
     * H5:JS调用Native方法:getCommonParams
     * </p>
     *
     * @param callback
     */
    @JavascriptInterface
    public void getCommonParams(Object argJson, final JsCallback<String> callback) {
        // Replies with the device common parameters plus currentAppStatus, which is "1" when
        // AppPrefs.hasCurrentAppStatus() is true and "0" otherwise. The argument is ignored.
        weakHandler.post(new Runnable() {
            @Override
            public void run() {
                Map params = DeviceUtils.getCommonParams();
                params.put("currentAppStatus", AppPrefs.hasCurrentAppStatus() ? "1" : "0");
                callSuccess(params, callback);
            }
        });
    }

    /**
     * isRetry "1" first refreshes the server time through the cloud-control client and then reads
     * the stored value. "0" reads the stored value directly. Any other value, including a missing
     * field, replies with an error.
     */
    @JavascriptInterface
    public void verifyTime(Object argJson, final JsCallback<String> callback) {
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            final JSONObject json = new JSONObject(argStr);
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The application context is checked again on the handler because
                    // ServerTimeUtils reads from it.
                    if(CommonUtils.isNull(AppContext.getContext())){
                        callError(callback);
                        return;
                    }
                    String isRetry = json.optString("isRetry");
                    switch (isRetry){
                        case "1":
                            //重试，刷新并获取时间
                            refreshWebTime(callback);
                            break;
                        case "0":
                            //直接取
                            getWebTime(callback);
                            break;
                        default:
                            callError(callback);
                            break;
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * Toggles the window between full screen and showing the system bars. isShow "1" shows them,
     * and any other value hides them. The change runs 200 ms after the call on the handler.
     */
    @JavascriptInterface
    public void fullScreen(Object argJson, final JsCallback<String> callback) {
        long curTime = System.currentTimeMillis();
        // Calls within 800 ms of the last accepted one return here without any reply.
        if ((curTime -  preCallFullScreenMethodTime) <= 800L) {
            return;
        }
        // The timestamp is set before the argument is checked, so a malformed call also starts a
        // new 800 ms window.
        preCallFullScreenMethodTime = curTime;

        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            final JSONObject json = new JSONObject(argStr);
            weakHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity activity = ActivityUtils.getActivity(ctx);
                    // Without an activity behind ctx, for example after onLocalDestroy, the change
                    // is skipped and no reply is sent.
                    if(activity == null){
                        return;
                    }
                    if ("1".equals(json.optString("isShow"))) {
                        // The two flags are swapped as a pair because FLAG_FORCE_NOT_FULLSCREEN
                        // overrides FLAG_FULLSCREEN, so leaving the other one set would undo the
                        // change.
                        activity.getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        activity.getWindow().addFlags(
                                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    } else {
                        activity.getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        activity.getWindow().addFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    callSuccess(callback);
                }
            }, 200);
        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * Replies {"time": value} with the stored server time, or an error when that value is null or
     * empty.
     */
    private void getWebTime(final JsCallback<String> callback){
        String serverTime = ServerTimeUtils.getServerTime(AppContext.getContext());
        if(CommonUtils.isEmptyOrNullString(serverTime)){
            callError(callback);
        }else{
            Map data = new HashMap();
            data.put("time", serverTime);
            callSuccess(data, callback);
        }
    }

    /**
     * The fetched string is checked only for emptiness. The time that is sent comes from
     * getWebTime's stored read, not from this response.
     */
    private void refreshWebTime(final JsCallback<String> callback){
        CloudControlClient.getInstance().fetchServerTime(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if(!CommonUtils.isEmptyOrNullString(s)){
                    //获取时间
                    getWebTime(callback);
                }else{
                    callError(callback);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                callError(callback);
            }
        });
    }

    /**
     * 屏幕闪烁
     * <p>
     * H5:JS调用Native方法:screenFlash
     * </p>
     *
     * @param argJson
     * @param callback
     */
    @JavascriptInterface
    public void screenFlash(Object argJson, final JsCallback<String> callback) {
        // A value of "1" turns screen flashing on and "0" turns it off for the activity behind
        // ctx. Any other value replies with an error.
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            final JSONObject json = new JSONObject(argStr);
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    String realType = json.optString("");
                    if(StringUtils.isEqual(realType, "1")){
                        ScreenFlashUtils.setFlash(ActivityUtils.getActivity(ctx), true);
                        callSuccess(callback);
                    }else if(StringUtils.isEqual(realType, "0")){
                        ScreenFlashUtils.setFlash(ActivityUtils.getActivity(ctx), false);
                        callSuccess(callback);
                    }else{
                        callError(callback);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 资源加载失败
     * <p>
     * H5:JS调用Native方法:gameLoadError
     * </p>
     *
     * @param argJson
     * @param callback
     */
    @JavascriptInterface
    public void gameLoadError(Object argJson, final JsCallback<String> callback) {
        // The call is ignored without a reply unless KEY_IS_LOADING is true.
        // hideGameResourceLayout sets that flag to false once the game has loaded. Depending on
        // show, the method either opens the reload dialog or only dismisses the loading dialog.
        boolean isLoading = KeyValueCache.get("KEY_IS_LOADING", false);
        if (!isLoading) {
            return;
        }
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            final JSONObject json = new JSONObject(argStr);
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    String show = json.optString("show");
                    if(TextUtils2.isEqual("", show)){
                        LoadingDialog2.dismiss();
                        // Stored in a field because the dialog and its listener are built once.
                        // The listener reads this field at click time, so it answers the latest
                        // caller.
                        gameReloadCallback = callback;
                        if(gameReloadDialog == null){
                            gameReloadDialog = new GameReloadDialog(ctx);
                            gameReloadDialog.setListener(new DebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View v) {
                                    if (gameReloadDialog != null) {
                                        gameReloadDialog.dismiss();
                                    }
                                    // The flag is read again at click time, so the loading dialog
                                    // is not shown again if loading finished while the reload
                                    // dialog was open.
                                    boolean isLoading = KeyValueCache.get("KEY_IS_LOADING", false);
                                    if (isLoading) {
                                        LoadingDialog2.show(ctx);
                                    }
                                    // The success reply is the signal for the page to retry. The
                                    // reload dialog itself does not reload anything.
                                    callSuccess(gameReloadCallback);
                                }
                            });
                        }
                        gameReloadDialog.show();
                    }else{
                        LoadingDialog2.dismiss();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 请求服务端数据
     * <p>
     * H5:JS调用Native方法:requestServer
     * </p>
     *
     * @param argJson
     * @param callback
     */
    @JavascriptInterface
    public void requestServer(Object argJson, final JsCallback<String> callback) {
        // Checks run in a fixed order that decides the status code. A missing url or path gives
        // -40000, a request that needs login while logged out gives -10001, and a request that
        // needs real-name verification while unverified gives -40001. Only then is the request
        // sent. The server body is passed to the page unchanged rather than wrapped in a status
        // map.
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }

        try {
            final JSONObject json = new JSONObject(argStr);
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    JSRequestConfig config = JSRequestConfig.fromJson(json);
                    // A config that cannot be built from the JSON gives the default error -10000.
                    if(CommonUtils.isNull(config)){
                        callError(callback);
                        return;
                    }
                    if(CommonUtils.isBlank(config.getUrl()) || CommonUtils.isBlank(config.getPath())){
                        callError(callback, -40000);
                        return;
                    }
                    UserManager userManager = UserManager.getInstance();
                    if(config.isLoginRequired() && !userManager.isLoggedIn()){
                        callError(callback, -10001);
                        return;
                    }

                    if(config.isRealNameRequired() && !config.isRealNameVerified()){
                        //实名认证
                        callError(callback, -40001);
                        return;
                    }

                    CloudControlClient.getInstance().sendRequest(config, new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // callSuccessDirect turns an empty body into a -10000 error. Any other
                            // body is returned exactly as the server sent it.
                            callSuccessDirect(s, callback);
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            callError(callback);
                        }
                    });
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 绑定手机号
     * <p>
     * H5:JS调用Native方法:bindMobile
     * </p>
     *
     * @param argJson
     * @param callback
     */
    @JavascriptInterface
    public void bindMobile(Object argJson, final JsCallback<String> callback) {
        // The loading dialog is shown first on the calling thread, so every exit path below has to
        // dismiss it. The user must be logged in, otherwise the reply is -10001. onReady replies
        // status 201 with no data. onSuccess refreshes the login state through toGetUserInfo
        // before replying.
        LoadingDialog2.show(ctx);
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            LoadingDialog2.dismiss();
            callError(callback);
            return;
        }

        try {
            // The JSON is parsed only to reject malformed arguments. None of its fields are read.
            JSONObject json = new JSONObject(argStr);
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(CommonUtils.isNull(AppContext.getContext())){
                        LoadingDialog2.dismiss();
                        callError(callback);
                        return;
                    }
                    if(!UserManager.getInstance().isLoggedIn()){
                        LoadingDialog2.dismiss();
                        callError(callback, -10001);
                        return;
                    }
                    try {
                        LoginFlow.login(AppContext.getContext(), true, new LoginFlow.ExtendedLoginListener() {
                            @Override
                            public void onReady() {
                                LoadingDialog2.dismiss();
                                callSuccess(201, "", callback);
                            }

                            @Override
                            public void onSuccess() {
                                LoadingDialog2.dismiss();
                                toGetUserInfo(callback);
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                LoadingDialog2.dismiss();
                                callError(callback);
                            }

                            @Override
                            public void onCancel() {
                                LoadingDialog2.dismiss();
                                callError(callback);
                            }
                        });
                    }catch (Exception ex){
                        LoadingDialog2.dismiss();
                        ex.printStackTrace();
                        callError(callback);
                    }
                }
            });

        } catch (JSONException e) {
            LoadingDialog2.dismiss();
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 获取用户信息
     * @param callback
     */
    private void toGetUserInfo(final JsCallback<String> callback){
        // Rechecks the login state and sends EventBus code 24 before replying success, so other
        // listeners see the refreshed user first.
        LoginFlow.checkLoginState(new LoginFlow.UserCallback() {
            @Override
            public void onSuccess() {
                EventBus.getInstance().sendEvent(24);
                callSuccess(callback);
            }

            @Override
            public void onFailure(String message) {
                callError(callback);
            }
        });
    }

    /**
     * 绑定微信
     * <p>
     * H5:JS调用Native方法:bindWX
     * </p>
     *
     * @param argJson
     * @param callback
     */
    @JavascriptInterface
    public void bindWX(Object argJson, final JsCallback<String> callback) {
        // Same flow as bindMobile but through the WeChat login helper. A login that needs an extra
        // binding step replies status 301. A completed login refreshes the user through
        // toGetUserInfo. Not being logged in replies -10001.
        LoadingDialog2.show(ctx);
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            LoadingDialog2.dismiss();
            callError(callback);
            return;
        }

        try {
            JSONObject json = new JSONObject(argStr);
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(CommonUtils.isNull(AppContext.getContext())){
                        LoadingDialog2.dismiss();
                        callError(callback);
                        return;
                    }
                    UserManager userManager = UserManager.getInstance();
                    if(!userManager.isLoggedIn()){
                        LoadingDialog2.dismiss();
                        callError(callback, -10001);
                    }else{
                        try {
                            WeChatLogin.loginWithWeChat(AppContext.getContext(), new WeChatLogin.BindRequiredListener() {
                                @Override
                                public void onBindRequired() {
                                    LoadingDialog2.dismiss();
                                    callSuccess(301, "", callback);
                                }

                                @Override
                                public void onLogin(LoginInfo loginInfo) {
                                    LoadingDialog2.dismiss();
                                    toGetUserInfo(callback);
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    LoadingDialog2.dismiss();
                                    callError(callback);
                                }

                                @Override
                                public void onCancel() {
                                    LoadingDialog2.dismiss();
                                    callError(callback);
                                }
                            });
                        }catch (Exception ex){
                            LoadingDialog2.dismiss();
                            ex.printStackTrace();
                            callError(callback);
                        }
                    }
                }
            });

        } catch (JSONException e) {
            LoadingDialog2.dismiss();
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 打开新页面
     *<p>
     * H5:JS调用Native方法:onOpenNewPage
     *</p>
     * @param argJson
     * @param callback
     */
    @JavascriptInterface
    public void onOpenNewPage(Object argJson, final JsCallback<String> callback) {
        // With show_type "1" the URL opens through AccountUtils.openUrl using the application
        // context. Otherwise it opens as an in-app page through ctx with the given title,
        // title-bar and fits-system-windows settings. Neither path replies success. Only a missing
        // URL or application context produces an error.
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            final JSONObject json = new JSONObject(argStr);
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    String urlStr = json.optString("page_url");
                    String pageTitle = json.optString("page_title");
                    String pageType = json.optString("page_type");
                    String showType = json.optString("show_type");//除了跳浏览器外暂不使用
                    boolean showTitleLayout = StringUtils.contentEquals("1", json.optString("show_title_layout"));
                    boolean fitsSystemWindows = !TextUtils2.isEqual("", json.optString("fits_system_windows"));
                    if(CommonUtils.isEmptyOrNullString(urlStr) || CommonUtils.isNull(AppContext.getContext())){
                        callError(callback);
                        return;
                    }
                    if(StringUtils.isEqual("1", showType)){
                        AccountUtils.openUrl(AppContext.getContext(), urlStr);
                    }else {
                        // After onLocalDestroy, ctx is null and the page open is skipped without a
                        // reply.
                        if(CommonUtils.isNull(ctx) || CommonUtils.isBlank(urlStr)){
                            return;
                        }
                        AccountUtils.openPage(ctx, pageTitle, urlStr, showTitleLayout, false, fitsSystemWindows);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    @JavascriptInterface
    public void toCopy(Object argJson,final JsCallback<String> callback) {
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }

        try {
            final JSONObject json = new JSONObject(argStr);
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    String content = json.optString("content");
                    String msg = json.optString("msg");
                    if(CommonUtils.isEmptyOrNullString(content)){
                        callError(callback);
                        return;
                    }

                    ClipboardUtils.copy(AppContext.getContext(), content);
                    if(!CommonUtils.isEmptyOrNullString(msg))
                        Toaster.show(msg);
                    callSuccess(callback);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * Handled exactly like sharePicBase64Simple, which downloads the image before sharing.
     */
    @JavascriptInterface
    public void shareNetPicUrlSimple(Object argJson,final JsCallback<String> callback){
        //分享网图: 先下载再分享
        sharePicBase64Simple(argJson, callback);
    }

    /**
     * Builds a ShareInfo from the JSON and downloads its image URL to a temporary JPEG in the
     * share directory. It then replaces the image URL with the local file path and goes on to the
     * permission check and share. A failed download clears the image URL and replies with an
     * error.
     */
    @JavascriptInterface
    public void sharePicBase64Simple(Object argJson,final JsCallback<String> callback) {
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }

        try {
            final JSONObject json = new JSONObject(argStr);
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(CommonUtils.isNull(ctx)){
                        callError(callback);
                        return;
                    }
                    final ShareInfo shareInfo = ShareInfo.getShareInfo(json.toString());
                    if(CommonUtils.isNull(shareInfo)){
                        callError(callback);
                        return;
                    }
                    //下载图片先生成在编辑
                    String destFilePath = ShareFileUtils.getShareDir(ctx) + File.separator + "_temp_nsccu_share_image_origin_" + FileNameUtils.toSafeName("" + UUID.randomUUID() + System.currentTimeMillis()) + ".jpg";

                    ImageDownloader.download(destFilePath, shareInfo.getImgUrl(), new ImageDownloader.Callback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            //分享图片
                            shareInfo.setImgUrl(s);
                            _sharePicBase64Simple(shareInfo, callback);
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            shareInfo.setImgUrl(null);
                            callError(callback);
                        }
                    });
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * Final guard before sharing. Because callError returns on an empty callback, a null callback
     * here ends the share silently.
     */
    private void _sharePicBase64Simple(ShareInfo shareInfo, final JsCallback<String> callback){
        if(CommonUtils.isNull(callback) || CommonUtils.isNull(AppContext.getContext()) || CommonUtils.isNull(shareInfo)){
            callError(callback);
            return;
        }
        //分享图片
        checkPermissionAndShare(ctx, shareInfo, callback);
    }

    /**
     * Asks for external storage read and write permission through EasyPermission, showing a
     * rationale first. If the permission is granted, the image is shared, and the share's success,
     * cancel or error becomes a success or error reply. If it is denied, a toast explains the
     * storage permission and the page gets an error.
     */
    private void checkPermissionAndShare(final Context context, final ShareInfo shareInfo, final JsCallback<String> callback){
        EasyPermission.with(AppContext.getContext())
                .permission()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale(new PermissionRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        //分享
                        ShareHelper.shareImage(context, shareInfo, new ShareHelper.ShareCallback() {
                            @Override
                            public void onSuccess(String s) {
                                callSuccess(callback);
                            }

                            @Override
                            public void onCancel() {
                                callError(callback);
                            }

                            @Override
                            public void onError() {
                                callError(callback);
                            }
                        });
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                //拒绝
                Toaster.show(context.getString(R.string.permission_download_storage));
                callError(callback);
            }
        }).start();

    }

    /**
     * H5:JS调用Native方法:applicationState
     * @param argJson
     * @param callback
     */
    @JavascriptInterface
    public void applicationState(Object argJson, final JsCallback<String> callback) {
        // Registers an app state listener under the fixed key "applicationState", the same key
        // that onLocalDestroy removes. Each state change replies to this callback, so the page
        // gets one reply per change: state "0" for foreground and "2" for background. Background
        // changes are also recorded through AppPrefs.markCurrentAppState.
        try {
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppStateObserver.getInstance().addListener("applicationState", new AppStateObserver.AppStateListener() {
                        @Override
                        public void onStateChanged(boolean isForeground) {
                            if(!isForeground){
                                AppPrefs.markCurrentAppState();
                            }
                            final Map map = new HashMap();
                            map.put("state", isForeground ? "0" : "2");
                            //回调H5
                            weakHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    callSuccess(map, callback);
                                }
                            }, 150);
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            callError(callback);
        }

    }

    /**
     * H5:JS调用Native方法:networkReachabilityStatus
     * @param argJson
     * @param callback
     */
    @JavascriptInterface
    public void networkReachabilityStatus(Object argJson, final JsCallback<String> callback) {
        // Registers a network listener under a fixed key and replies on every change. Network
        // types 1, 0 and 2 are sent as the same digits, any other type as "-1", and a disconnect
        // as "0".
        try {
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    NetworkChangeManager.getInstance().addListener("networkReachabilityStatus", new NetworkListener() {
                        @Override
                        public void onNetworkChanged(int networkType) {
                            final Map map = new HashMap();
                            switch (networkType){
                                case 1:
                                    map.put("status", "1");
                                    break;
                                case 0:
                                    map.put("status", "0");
                                    break;
                                case 2:
                                    map.put("status", "2");
                                    break;
                                default:
                                    map.put("status", "-1");
                                    break;
                            }

                            callSuccess(map, callback);
                        }

                        @Override
                        public void onDisconnected() {
                            final Map map = new HashMap();
                            map.put("status", "0");
                            callSuccess(map, callback);
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            callError(callback);
        }

    }

    /**
     * 退出登录
     * @param argJson
     * @param callback
     */
    @JavascriptInterface
    public void logout(Object argJson, final JsCallback<String> callback) {
        // Replies success on the handler without touching any session or user state.
        weakHandler.post(new Runnable() {
            @Override
            public void run() {
                callSuccess(callback);
            }
        });
    }

    /**
     * 支付订单
     *
     * @param argJson
     * @param callback
     */
    @JavascriptInterface
    public void order(Object argJson, final JsCallback<String> callback) {
        // Copies every top-level JSON field into a string map, where a nested object or array
        // becomes its JSON text through optString. The map and payType then go to createOrder. The
        // loading dialog shown here is dismissed by the payment callbacks or by any failure path.
        LoadingDialog2.show(ctx);
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            LoadingDialog2.dismiss();
            callError(callback);
            return;
        }
        try {
            final JSONObject argsJson = new JSONObject(argStr);
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(CommonUtils.isNull(AppContext.getContext()) || CommonUtils.isNull(argsJson)){
                        LoadingDialog2.dismiss();
                        callError(callback);
                        return;
                    }
                    Map map = new HashMap();
                    Iterator<String> iterator = argsJson.keys();
                    String key;
                    while ( iterator.hasNext() ){
                        key = iterator.next();
                        map.put(key, argsJson.optString(key));
                    }
                    String payType = argsJson.optString("payType");
                    createOrder(map, payType, callback);
                }
            });

        } catch (JSONException e) {
            LoadingDialog2.dismiss();
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 准备支付
     * @param orderInfo
     * @param payType
     * @param callback
     */
    private void preparePay(OrderInfo orderInfo, String payType, final JsCallback<String> callback){
        // Registers an observer for payment events and then queries the order's status. An empty
        // order or blank payType ends with an error. Completion, or EventBus code 10, replies
        // status 0 with the last message from onSuccessData. A query error shows a toast and
        // replies -1.
        if(ObjectUtils.isEmpty(orderInfo) || ObjectUtils.isBlank(payType)){
            LoadingDialog2.dismiss();
            callError(callback);
            return;
        }

        // A one-element array lets the anonymous callbacks, which can only capture effectively
        // final locals, share and update the message.
        final String[] messageHolder = {""};
        // The previous observer is removed first so that an earlier payment cannot also reply on
        // code 10.
        EventBus.getInstance().deleteObserver(payObserver);
        payObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if(!(arg instanceof EventMessage)){
                    return;
                }
                switch (((EventMessage) arg).getCode()){
                    case 10:
                        callSuccess(0, messageHolder[0], callback);
                        break;
                    case 11:
                        Toaster.show("");
                        break;
                    case 12:
                        Toaster.show("");
                        break;
                    default:
                        break;
                }

            }
        };
        EventBus.getInstance().addObserver(payObserver);

        PayHelper.queryPayOrder(ctx, orderInfo.getOrderId(), payType, new PayHelper.PayStatusCallback() {
            @Override
            public void onComplete() {
                EventBus.getInstance().deleteObserver(payObserver);
                callSuccess(0, messageHolder[0], callback);
            }

            @Override
            public void onSuccessData(String data) {
                messageHolder[0] = ObjectUtils.isBlank( data ) ? "" : data;
            }

            @Override
            public void onError(int resultCode, String message) {
                LoadingDialog2.dismiss();
                EventBus.getInstance().deleteObserver(payObserver);
                if (ObjectUtils.isBlank( message )){
                    Toaster.show("");
                }else{
                    Toaster.show(message);
                }
                callError(callback, -1);
            }

            @Override
            public void onStart() {
                LoadingDialog2.dismiss();
            }
        });
    }

    /**创建订单
     * @param params
     * @param payType
     */
    private void createOrder(Map<String, String> params, String payType, final JsCallback<String> callback){
        // Starts the payment with the raw parameter map. onStart dismisses the loading dialog.
        // onComplete replies status 0 with the last string from onSuccessData, and onError shows a
        // toast and replies -1. An exception thrown while starting is turned into the default
        // -10000 error.
        try {
            if(ObjectUtils.isEmpty(params)){
                LoadingDialog2.dismiss();
                callError(callback);
                return;
            }
            final String[] messageHolder = new String[1];
            PayHelper.payWithPay4399(ctx, params, new PayHelper.PayStatusCallback() {
                @Override
                public void onComplete() {
                    LoadingDialog2.dismiss();
                    callSuccess(0, messageHolder[0], callback);
                }

                @Override
                public void onSuccessData(String data) {
                    messageHolder[0] = data;
                }

                @Override
                public void onError(int resultCode, String message) {
                    LoadingDialog2.dismiss();
                    Toaster.show(ObjectUtils.isEmpty(message) ? "" : message);
                    callError(callback, -1);
                }

                @Override
                public void onStart() {
                    LoadingDialog2.dismiss();
                }
            });

        }catch (Exception e){
            LoadingDialog2.dismiss();
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 获取广告归因信息
     * @param argJson
     * @param callback
     */
    @JavascriptInterface
    public void notifyGetSrcQid(Object argJson, final JsCallback<String> callback) {
        // Starts an attribution fetch and replies success or error depending on the outcome. The
        // fetched JSON and advertiser are not passed on to the page.
        XMCommonManager.getInstance().fetchAttributionInfo(new IAttributionInfoCallback() {
            @Override
            public void onSuccess(String jsonData, String advertiser) {
                callSuccess(callback);
            }

            @Override
            public void onFail() {
                callError(callback);
            }
        });
    }

    /**
     * Synchronized on this instance together with getNativeAds, so a banner cannot be created and
     * dismissed at the same moment. No reply is sent.
     */
    @JavascriptInterface
    public synchronized void hiddenBannerAd(Object argJson, final JsCallback<String> callback) {
        if(bannerHelper != null){
            bannerHelper.dismissBanner();
        }
    }
    /**
     获取原生广告
     **/
    @JavascriptInterface
    public synchronized void getNativeAds(Object argJson, final JsCallback<String> callback) {
        // Runs on the calling thread under the instance lock. A blank page_type replies -70101.
        // The ad kind is then chosen by substring tests in a fixed order, where the first match
        // wins. For example, a type that contains both "feed" and "banner" goes to the feed path.
        // A type that matches none of the four tests gets no reply.
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argStr);
            String pageType = json.optString("page_type");
            String realType = json.optString("");
            boolean preload = json.optBoolean("preload");
            if(ObjectUtils.isBlank(pageType)){
                callError(callback, -70101);
            }else if(ObjectUtils.isBlank(realType)){
                callError(callback);
            }else{
                if(TextUtils2.contains("video_reward", realType)){
                    if(!AppPrefs.isCompleteRealNameCheck()) {
                        // When the real-name check is not complete, user info is fetched first
                        // with a null callback, so its result is not awaited before the video
                        // starts.
                        GameApi.getInstance().fetchUserInfo(null);
                    }
                    lookVideoAd(callback, pageType, preload);
                }else if(TextUtils2.contains("feed", realType)){
                    lookFeedAd(callback, pageType);
                }else if(TextUtils2.contains("banner", realType)){
                    lookBannerAd(callback, pageType);
                }else if(TextUtils2.contains("video_fullscreen", realType)){
                    lookCanCloseVideoAd(callback, pageType);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LoadingDialog2.dismiss();
            callError(callback);
        }

    }

    private void lookCanCloseVideoAd(final JsCallback<String> callback, String pageType) {
        Activity activity = ActivityUtils.getActivity(ctx);
    }

    /**
     * Reuses the banner helper created by the first call, so a later call still uses that first
     * activity. The navigation-bar height is passed as the bottom value. No reply is sent to the
     * page.
     */
    private void lookBannerAd(final JsCallback<String> callback, String pageType) {
        Activity activity = ActivityUtils.getActivity(ctx);
        if(bannerHelper == null){
            bannerHelper = new BannerAdHelper(activity);
        }
        int bottom = SystemBarUtils.getNavBarHeight(ctx);
        bannerHelper.loadBanner(pageType, bottom);
    }

    /**
     * A new interstitial helper is created on each call with the current activity, and the load is
     * started with a null second argument. No reply is sent to the page.
     */
    private void lookFeedAd(final JsCallback<String> callback, String pageType) {
        Activity activity = ActivityUtils.getActivity(ctx);
        InterstitialAdHelper interstitialAdHelper = new InterstitialAdHelper(activity);
        interstitialAdHelper.loadInterstitial(pageType, null);
    }

    /**
     * With preload set, the video is only loaded and no reply is sent. Otherwise calls are limited
     * to one per 2000 ms, and dropped calls get no reply. onComplete records a play and replies 11
     * if the result is verified, or -70103 if not. EventBus code 16 arriving during the show also
     * replies 11.
     */
    private void lookVideoAd(final JsCallback<String> callback, String pageType, boolean isPreload) {
        if(isPreload){
            RewardVideoHelper.loadRewardVideo(pageType);
            return;
        }

        long curTime = System.currentTimeMillis();
        if ((curTime - callAdMethodTime) <= 2000L) {
            return;
        }
        callAdMethodTime = curTime;
        LoadingDialog2.show(ctx);

        RewardVideoHelper.showRewardVideo(ActivityUtils.getActivity(ctx), pageType, new IRewardVideoListener() {
            @Override
            public void onComplete(RewardVideoResult result) {
                RewardHelper.recordPlay();
                EventBus.getInstance().deleteObserver(lookAdVideoBuyVipObserver);
                LoadingDialog2.dismiss();
                Map result_ = new HashMap();
                callSuccess(result.isVerified() ? 11 : -70103, result_, callback);
            }

            @Override
            public void onError(RewardVideoError error) {
                // A failed show clears the debounce timestamp, so the page can ask again at once
                // instead of waiting 2000 ms.
                callAdMethodTime = 0;
                EventBus.getInstance().deleteObserver(lookAdVideoBuyVipObserver);
                LoadingDialog2.dismiss();
                callError(callback);
            }
        });

        // The observer below is built only once, so it reads the callback from this field to
        // answer the latest show.
        lookAdVideoCallback = callback;
        if(lookAdVideoBuyVipObserver == null){
            lookAdVideoBuyVipObserver = new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    if(!(arg instanceof EventMessage)){
                        return;
                    }
                    EventMessage message = (EventMessage) arg;
                    switch (message.getCode()){
                        case 16:
                            // Code 16 finishes the show the same way a verified completion does:
                            // the observer is removed, the dialog is dismissed and the reply is
                            // 11.
                            EventBus.getInstance().deleteObserver(lookAdVideoBuyVipObserver);
                            LoadingDialog2.dismiss();
                            Map result_ = new HashMap();
                            callSuccess( 11, result_ , lookAdVideoCallback);
                            break;
                        default:
                            break;
                    }

                }
            };
        }

        EventBus.getInstance().addObserver(lookAdVideoBuyVipObserver);
    }


    /**
     H5.页面统计（页面进入退出）=====================================================
     **/

    @JavascriptInterface
    public void onPageStatistics(Object argJson, final JsCallback<String> callback) {
        // Runs on the calling thread. Both isInto and pageId must be non-blank, otherwise the
        // reply is an error. Entering records the ID and starts page statistics. Leaving removes
        // the ID and ends them. Only IDs still recorded here are replayed by uploadPageId when
        // event 26 arrives.
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argStr);
            String isInto = json.optString("isInto");
            String pageId = json.optString("pageId");
            if(ObjectUtils.isBlank(isInto) || ObjectUtils.isBlank(pageId)){
                callError(callback);
            }else{
                if(pageIdMap == null){
                    pageIdMap = new ConcurrentHashMap<>();
                }
                if(TextUtils2.isEqual("", isInto)){
                    //进入页面
                    pageIdMap.put(pageId, pageId);
                    XMLogAgent.onPageStart(pageId);
                }else{
                    //退出页面
                    pageIdMap.remove(pageId);
                    XMLogAgent.onPageEnd(pageId);
                }
                callSuccess(callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     I.游戏日志上报（口径上报）
     **/

    @JavascriptInterface
    public void gameLogPassReport(Object argJson, final JsCallback<String> callback) {
        // Passes the passReport string to the game log uploader and replies success. A missing
        // field is passed as an empty string.
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argStr);
            String passReport = json.optString("passReport");
            GameLogUploader.recordLog(passReport);
            callSuccess(callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }


    /**
     K.分享安装参数
     **/

    @JavascriptInterface
    public void getShareInstallParams(Object argJson, final JsCallback<String> callback) {
        // Replies in two phases. A cached KEY_SHARE_INSTALL_JSON, if present, is sent at once, and
        // a parse failure is only logged. A new observer then waits for EventBus code 22 and
        // replies again, so the page can receive two replies to one call.
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        //先回调已缓存的参数
        try {
            String jsonStr = KeyValueCache.get("KEY_SHARE_INSTALL_JSON", "");
            if(!ObjectUtils.isBlank(jsonStr)){
                Map map = new Gson().fromJson(jsonStr, Map.class);
                callSuccess(map, callback);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        EventBus.getInstance().deleteObserver(getShareInstallParamsObserver);
        getShareInstallParamsObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if(arg == null || !(arg instanceof EventMessage)){
                    return;
                }
                EventMessage eventMessage = (EventMessage) arg;
                if(eventMessage.getCode() == 22){
                    // Event 22 data is cast to String, so data of any other type would throw
                    // inside the observer. isFirstOpen is "1" only when the extra is a Boolean
                    // true.
                    String jsonStr = (String) eventMessage.getData();
                    Object extra = eventMessage.getExtra();
                    Map map = new HashMap();
                    map.put("shareInstallData", jsonStr);
                    if(extra != null && (extra instanceof Boolean) && (boolean) extra){
                        map.put("isFirstOpen", "1");
                    }else{
                        map.put("isFirstOpen", "0");
                    }
                    //取到了参数后通知H5
                    callSuccess(map, callback);
                }
            }
        };
        EventBus.getInstance().addObserver(getShareInstallParamsObserver);

    }
    
    /**
     * 播放CG视频
     * @param argJson
     * @param callback
     */
    @JavascriptInterface
    public void gameGetCGVideo(Object argJson, final JsCallback<String> callback){
        // Replies success as soon as playback has been posted, without waiting for the video or
        // checking for a listener. Playback is requested with false and no close callback.
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argStr);
            final String videoUrl = json.optString("videoUrl");
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(!ObjectUtils.isEmpty(onCallBackListener)){
                        onCallBackListener.playVideo(videoUrl, false, null);
                    }
                }
            });
            callSuccess(callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 播放CG视频
     * @param argJson
     * @param callback
     */
    @JavascriptInterface
    public void playVideo(Object argJson, final JsCallback<String> callback){
        // Playback is requested with true and a close callback. The reply is sent only when the
        // host reports the video closed, so without a listener the callback is never answered.
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argStr);
            final String videoUrl = json.optString("videoUrl");
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(!ObjectUtils.isEmpty(onCallBackListener)){
                        onCallBackListener.playVideo(videoUrl, true, new CloseCallback() {
                            @Override
                            public void onClose(Object data) {
                                callSuccess(callback);
                            }
                        });
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }


    /**
     * 服务端获取CG视频Key或开始播放阶段性CG视频
     * @param argJson
     * @param callback
     */
    @JavascriptInterface
    public void getOrPlayVideo(Object argJson, final JsCallback<String> callback){
        // Passes getOrPlay, videoPath and pageId to the host in a CGConfig, and the host decides
        // whether to fetch or play. Missing fields arrive as empty strings, and the reply is sent
        // when the host's close callback fires.
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argStr);
            final String getOrPlay = json.optString("getOrPlay");
            final String videoPath = json.optString("videoPath");
            final String pageId = json.optString("pageId");
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(!ObjectUtils.isEmpty(onCallBackListener)){
                        CGConfig config = new CGConfig();
                        config.getOrPlay = getOrPlay;
                        config.videoPath = videoPath;
                        config.pageId = pageId;
                        onCallBackListener.onCgConfig(config, new CloseCallback() {
                            @Override
                            public void onClose(Object data) {
                                callSuccess(callback);
                            }
                        });
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 保存游戏的用户信息
     * @param argJson
     * @param callback
     */
    @JavascriptInterface
    public void getGameUserInfo(Object argJson, final JsCallback<String> callback){
        // Saves the raw argument string through AppPrefs. A failed save sends no reply at all.
        String argStr = getArgJsonStr(argJson);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        boolean result = AppPrefs.saveGameInfo(ctx, argStr);
        if(result){
            callSuccess(callback);
        }
    }

    /**
     * 弹出兑换码输入框
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void inputRewardCode(Object arg, final JsCallback<String> callback){
        // Opens the code input dialog filled with rewardCode. The reply is sent from the dismiss
        // listener, which runs on every dismissal, so closing the dialog any way replies success
        // with whatever text the input holds.
        String argStr = getArgJsonStr(arg);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argStr);
            final String rewardCode = json.optString("rewardCode");
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    final InputCodeDialog dialog = new InputCodeDialog(ctx);
                    dialog.showWithText(rewardCode);

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog_) {
                            if(dialog != null){
                                String text = dialog.getInputText();
                                Map data = new HashMap();
                                data.put("rewardCode", text);
                                callSuccess(data, callback);
                            }
                        }
                    });
                    dialog.show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * The dialog takes its configuration from the whole JSON and starts with the text field. Each
     * confirm callback replies with the current text and action "1" for confirm or "0" otherwise.
     */
    @JavascriptInterface
    public void showInputDialog(Object arg, final JsCallback<String> callback){
        String argStr = getArgJsonStr(arg);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            final JSONObject json = new JSONObject(argStr);
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    String text = json.optString("text");
                    InputCodeDialog dialog = new InputCodeDialog(ctx);
                    dialog.setConfig(json);
                    dialog.showWithText(text);
                    dialog.setListener(new InputCodeDialog.OnCodeConfirmListener() {
                        @Override
                        public void onConfirm(String text, boolean isConfirm) {
                            Map map = new HashMap();
                            map.put("text", text);
                            map.put("action", isConfirm ? "1" : "0");
                            callSuccess(map, callback);
                        }
                    });
                    dialog.show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * VIP下单参数保存（js->native）
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void createVipOrderParams(Object arg, final JsCallback<String> callback){
        // Stores five order fields in KeyValueCache for later use. A missing field is stored as an
        // empty string because optString defaults to "". Nothing here checks that any field is
        // present.
        String argStr = getArgJsonStr(arg);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            final JSONObject json = new JSONObject(argStr);
            final String commodityId = json.optString("commodityId");
            final String commodityNum = json.optString("commodityNum");
            final String roleId = json.optString("roleId");
            final String entranceId = json.optString("entranceId");
            final String vipAmount = json.optString("vipAmount");
            KeyValueCache.put("COMMODITY_ID", commodityId);
            KeyValueCache.put("COMMODITY_NUM", commodityNum);
            KeyValueCache.put("ROLE_ID", roleId);
            KeyValueCache.put("ENTRANCE_ID", entranceId);
            KeyValueCache.put("VIP_AMOUNT", vipAmount);
            callSuccess(callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * VIP页面参数保存（js->native）
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void vipPageParams(Object arg, final JsCallback<String> callback){
        // Stores the raw argument string in KeyValueCache under VIP_PAGE_PARAMS without parsing
        // it.
        String argStr = getArgJsonStr(arg);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        KeyValueCache.put("VIP_PAGE_PARAMS", argStr);
        callSuccess(callback);
    }

    @JavascriptInterface
    public void receiveNativeNotice(Object arg, final JsCallback<String> callback){
        // Replaces any earlier subscription and replies with the data of every EventBus code 15
        // message. h5ToGameByNative sends exactly such a message, so its argument reaches the
        // callback last registered here by any instance that shares the bus.
        EventBus.getInstance().deleteObserver(receiveNativeNoticeObserver);
        receiveNativeNoticeObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if(!(arg instanceof EventMessage)){
                    return;
                }
                EventMessage message = (EventMessage) arg;
                if(message.getCode() != 15){
                    return;
                }
                callSuccess(message.getData(), callback);
            }
        };
        EventBus.getInstance().addObserver(receiveNativeNoticeObserver);

    }

    @JavascriptInterface
    public void gamePageLoadProgress(Object arg, final JsCallback<String> callback){
        // The flag is set before the argument is checked, so even a malformed call marks the game
        // as loaded.
        completeLoadJs = true;
        String argStr = getArgJsonStr(arg);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argStr);
            String progress = json.optString("progress");
            String totalProgress = json.optString("totalProgress");
            String delayTime = json.optString("delayTime");
            // Sends code 21 with an int array of progress, total and delay. Values that are
            // missing or not numeric fall back to 0, 0 and 1500. For example, progress "40" and
            // totalProgress "100" with no delayTime produce {40, 100, 1500}.
            EventBus.getInstance().sendEvent(21, new int[]{
                    NumberUtils.parseIntOrDefault(progress, 0),
                    NumberUtils.parseIntOrDefault(totalProgress, 0),
                    NumberUtils.parseIntOrDefault(delayTime, 1500)});
            callSuccess(callback);
        }catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    @JavascriptInterface
    public void hideGameResourceLayout(Object arg, final JsCallback<String> callback){
        // Marks loading as finished by clearing KEY_IS_LOADING, which makes later gameLoadError
        // calls return early. Then it sends EventBus code 23 and replies success.
        completeLoadJs = true;
        LoadingDialog2.dismiss();
        KeyValueCache.putBoolean("KEY_IS_LOADING", false);//游戏加载完毕
        EventBus.getInstance().sendEvent(23);
        callSuccess(callback);
    }

    @JavascriptInterface
    public void gameSect(Object arg, final JsCallback<String> callback){
        // Saves sectName through AppPrefs. A missing field is saved as an empty string.
        String argStr = getArgJsonStr(arg);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argStr);
            String sectName = json.optString("sectName");
            AppPrefs.saveGameZone(sectName);
            callSuccess(callback);
        }catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }

    }

    /**
     * 更新状态栏颜色
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void updateStatueBarColor(Object arg, final JsCallback<String> callback){
        // The argument is checked twice: first for raw emptiness, then after normalization. A
        // number argument, for example, passes the first check but normalizes to null and fails
        // the second. Success is replied after the post even when no listener is set.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(arg)){
            callError(callback);
            return;
        }
        String argStr = getArgJsonStr(arg);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            final JSONObject json = new JSONObject(argStr);
            String statueBarColor = json.optString("statue_bar_color");
            final String color = statueBarColor;
            final boolean isFitsSystemWindows = !TextUtils2.isEqual(json.optString("is_fits_system_windows"), "");
            final boolean isStatusBarDarkFont = TextUtils2.isEqual(json.optString("is_status_bar_dark_font"), "");
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(!ObjectUtils.isEmpty(onCallBackListener)){
                        onCallBackListener.updateStatusBarColor(color, isFitsSystemWindows, isStatusBarDarkFont, json);
                    }
                    callSuccess(callback);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 更新标题栏背景颜色
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void onUpdateTitleBarConfig(Object arg, final JsCallback<String> callback){
        // Forwards title_bar_color to the host as a raw string, and the host parses it. Success is
        // replied even when no listener is set.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(arg)){
            callError(callback);
            return;
        }
        String argStr = getArgJsonStr(arg);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argStr);
            final String bgColor = json.optString("title_bar_color");
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(!ObjectUtils.isEmpty(onCallBackListener)){
                        onCallBackListener.setTitleBarColor(bgColor);
                    }
                    callSuccess(callback);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 显示或隐藏标题栏
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void updateTitleVisibility(Object arg, final JsCallback<String> callback){
        // Turns the isShow string into a boolean and forwards it to the host's title visibility
        // callback, then replies success.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(arg)){
            callError(callback);
            return;
        }
        String argStr = getArgJsonStr(arg);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argStr);
            final String layoutTitleVisibility = json.optString("isShow");
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(!ObjectUtils.isEmpty(onCallBackListener)){
                        onCallBackListener.updateTitleVisibility2(TextUtils2.isEqual("", layoutTitleVisibility));
                    }
                    callSuccess(callback);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }


    /**
     * 更新标题栏标题
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void updatePageTitle(Object arg, final JsCallback<String> callback){
        // Forwards page_title to the host as the new title. A missing field sends an empty string.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(arg)){
            callError(callback);
            return;
        }
        String argStr = getArgJsonStr(arg);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argStr);
            final String text = json.optString("page_title");
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(!ObjectUtils.isEmpty(onCallBackListener)){
                        onCallBackListener.updatePageTitle2(text);
                    }
                    callSuccess(callback);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 获取屏幕参数
     *<p>
     *     参数项如下：<br>
     *         height_status_bar（状态栏高度）<br>
     *         height_nav_bar（导航栏高度）<br>
     *         height_notch（刘海/挖孔高度）<br>
     *         height_main_tab（主页底部导航栏）<br>
     *         sceen_width（屏幕宽度）<br/>
     *         sceen_height（屏幕高度）<br/>
     *</p>
     *
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void getSceenConfig(Object arg, final JsCallback<String> callback){
        // The argument is not read. All values are read on the handler from ctx and AppPrefs. The
        // notch width is only logged, and height_main_tab is always sent as the float 0, which
        // Gson writes as 0.0.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(ctx)){
            callError(callback);
            return;
        }
        try {
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    int statusBarHeight = 0;//状态栏高度
                    int navBarHeight = 0;//导航栏高度
                    int notchHeight = 0;//刘海或挖孔高度
                    int notchWidth = 0;
                    int screenWidth = 0;//屏幕宽度
                    int screenHeight = 0;//屏幕高度
                    float mainTabHeight = 0;//主页底部导航栏高度
                    statusBarHeight = SystemBarUtils.getStatusBarHeight(ctx);
                    navBarHeight = SystemBarUtils.getNavBarHeight(ctx);
                    notchHeight = AppPrefs.getCutoutHeight(ctx);
                    notchWidth = SystemBarUtils.getNotchWidth(ctx);
                    screenWidth = ScreenUtils.getScreenWidth(ctx);
                    screenHeight = ScreenUtils.getScreenHeight(ctx);

                    LogUtils.log("StatusBarHeight>>"+statusBarHeight+"\nNavBarHeight>>"+navBarHeight+"\nNotchHeight>>"+notchHeight+"\nNotchWidth>>"+notchWidth+"\nscreenWidth>>"+screenWidth+"\nscreenHeight>>"+screenHeight);
                    Map data = new LinkedHashMap();
                    data.put("height_status_bar", statusBarHeight);
                    data.put("height_nav_bar", navBarHeight);
                    data.put("height_notch", notchHeight);
                    data.put("height_main_tab", mainTabHeight);
                    data.put("sceen_width", screenWidth);
                    data.put("sceen_height", screenHeight);
                    callSuccess(data, callback);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 更新启动页面
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void updateLoadingPage(Object arg, final JsCallback<String> callback){
        // Turns is_show into a boolean and asks the host to show or hide the loading page, then
        // replies success.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(arg)){
            callError(callback);
            return;
        }
        String argStr = getArgJsonStr(arg);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argStr);
            final boolean isShow = TextUtils2.isEqual(json.optString("is_show"), "");
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(!ObjectUtils.isEmpty(onCallBackListener)){
                        onCallBackListener.updateLoadingPage2(isShow);
                    }
                    callSuccess(callback);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 更新H5加载进度
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void onUpdateH5LoadingProgress(Object arg, final JsCallback<String> callback){
        // Passes the progress string to the host unparsed. Turning it into a number is up to the
        // host.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(arg)){
            callError(callback);
            return;
        }
        String argStr = getArgJsonStr(arg);
        if(ObjectUtils.isEmpty(argStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argStr);
            final String progress = json.optString("progress");
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(!ObjectUtils.isEmpty(onCallBackListener)){
                        onCallBackListener.updateH5Progress(progress);
                    }
                    callSuccess(callback);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 返回
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void goBack(Object arg, final JsCallback<String> callback){
        // The reply is sent before the host action is posted, so it goes out even if going back
        // closes the page.
        callSuccess(callback);
        weakHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!ObjectUtils.isEmpty(onCallBackListener)){
                    onCallBackListener.goBack2();
                }
            }
        });
    }

    /**
     * 关闭当前页面
     *
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void finishPage(Object arg, final JsCallback<String> callback){
        // Replies first for the same reason as goBack, then posts the host's finishPage2.
        callSuccess(callback);
        weakHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!ObjectUtils.isEmpty(onCallBackListener)){
                    onCallBackListener.finishPage2();
                }
            }
        });
    }

    /**
     * 获取推送权限状态，是否开启
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void isPushPermissionSettingOpen(Object arg, final JsCallback<String> callback){
        // Replies through _pushPermissionSettingResult. The argument is only logged.
        LogUtils.log("argJson>>"+arg);
        _pushPermissionSettingResult(callback);
    }

    /**
     * 前往推送权限设置页面
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void toPushPermissionSetting(Object arg, final JsCallback<String> callback){
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(ctx)){
            callError(callback);
            return;
        }
    }

    /**
     * 获取推送权限状态，是否开启
     * @param callback
     */
    private void _pushPermissionSettingResult(final JsCallback<String> callback){
        // Replies -50000 when a context is present and -10000 when it is not.
        if(ObjectUtils.isEmpty(ctx)){
            callError(callback);
            return;
        }

        try {
            callError(callback, -50000);
        }catch (Exception e){
            e.printStackTrace();
            callError(callback, -10000);
        }
    }

    /**
     * 获取h5页面类型
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void h5PageType(Object arg, final JsCallback<String> callback){
        // Parses the page type on the calling thread and stores it before posting. If parsing
        // throws, the field keeps its old value and the page gets an error. The host receives the
        // type together with the raw argument JSON.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(ctx)){
            callError(callback);
            return;
        }
        final String argJsonStr = getArgJsonStr(arg);
        try {
            h5PageType = DownloadHelper.parsePageType(argJsonStr);
            LogUtils.log("h5PageType>>"+arg +"\tpageType>>"+h5PageType);
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(!ObjectUtils.isEmpty(onCallBackListener)){
                        onCallBackListener.handleStringPair(h5PageType, argJsonStr);
                    }
                    callSuccess(callback);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            callError(callback);
        }
    }

    @JavascriptInterface
    public void toWebNewsPage(Object arg, final JsCallback<String> callback){
        // A null argument string cannot be parsed, so it lands in the broad catch and replies with
        // an error. The host gets the URL, the need_open_new_page flag and the raw JSON.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(ctx)){
            callError(callback);
            return;
        }
        final String argJsonStr = getArgJsonStr(arg);
        try {
            JSONObject json = new JSONObject(argJsonStr);
            final String urlStr = json.optString("url");
            final boolean needOpenNewPage = TextUtils2.isEqual(json.optString("need_open_new_page"), "");
            final String staticsPageId = json.optString("statics_page_id");
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(!ObjectUtils.isEmpty(onCallBackListener)){
                        onCallBackListener.openWebNewsPage(urlStr, needOpenNewPage, argJsonStr);
                    }
                    callSuccess(callback);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            callError(callback);
        }
    }

    @JavascriptInterface
    public void toPageStatics(Object arg, final JsCallback<String> callback){
        // Builds PageStatics from the JSON on the calling thread and passes it to the host on the
        // handler.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(ctx)){
            callError(callback);
            return;
        }
        final String argJsonStr = getArgJsonStr(arg);
        try {
            JSONObject json = new JSONObject(argJsonStr);
            final PageStatics pageStatics = PageStatics.fromJson(json);
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(!ObjectUtils.isEmpty(onCallBackListener)){
                        onCallBackListener.handlePageStatics(pageStatics);
                    }
                    callSuccess(callback);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 将H5的参数转发给原生
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void h5ToGameByNative(Object arg, final JsCallback<String> callback){
        // Sends the raw argument string to the bus as code 15, where receiveNativeNotice observers
        // forward it to their pages. This method's own callback is never answered.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(ctx)){
            callError(callback);
            return;
        }
        final String argJsonStr = getArgJsonStr(arg);
        EventMessage eventMessage = new EventMessage();
        eventMessage.setCode(15);
        eventMessage.setData(argJsonStr);
        EventBus.getInstance().sendEvent(eventMessage);

    }

    /**
     * H5页面缓存相关数据到原生
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void h5SetCacheData(Object arg, final JsCallback<String> callback){
        // A blank cache_key replies -60000. A missing cache_value is saved as an empty string. A
        // save that returns false or throws replies with the default error.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(ctx)){
            callError(callback);
            return;
        }
        final String argJsonStr = getArgJsonStr(arg);
        if(ObjectUtils.isBlank(argJsonStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argJsonStr);
            final String cacheKey = json.optString("cache_key");
            final String cacheValue = json.optString("cache_value");
            if(ObjectUtils.isBlank(cacheKey)){
                callError(callback, -60000);
            }else{
                try {
                    boolean result = AppPrefs.saveH5CacheData(ctx, cacheKey, cacheValue);
                    if(result){
                        callSuccess(callback);
                    }else{
                        callError(callback);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    callError(callback);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * H5页面获取缓存相关数据到原生
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void h5GetCacheData(Object arg, final JsCallback<String> callback){
        // Replies with the stored value as data. callSuccess leaves out the data key whenever
        // ObjectUtils.isEmpty considers the value empty.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(ctx)){
            callError(callback);
            return;
        }
        final String argJsonStr = getArgJsonStr(arg);
        if(ObjectUtils.isBlank(argJsonStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argJsonStr);
            final String cacheKey = json.optString("cache_key");
            if(ObjectUtils.isBlank(cacheKey)){
                callError(callback, -60000);
            }else{
                String value = AppPrefs.getH5CacheData(ctx, cacheKey);
                callSuccess(value, callback);
            }

        }catch (Exception e){
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * H5埋点
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void h5StaticsClick(Object arg, final JsCallback<String> callback){
        // Copies each non-empty top-level key as a string into an ordered map and reports it
        // through ActivityLogger2. A JSON object with no usable keys replies -80001.
        final String argJsonStr = getArgJsonStr(arg);
        if(ObjectUtils.isBlank(argJsonStr)){
            callError(callback);
            return;
        }
        Map map = new LinkedHashMap();

        try {
            JSONObject json = new JSONObject(argJsonStr);
            if(!ObjectUtils.isEmpty(json)){
                Iterator<String> iterator = json.keys();
                String key;
                while (iterator.hasNext()){
                    key = iterator.next();
                    if(ObjectUtils.isEmpty(key)){
                        continue;
                    }
                    map.put(key, json.optString(key));
                }
            }
            if(ObjectUtils.isEmpty(map)){
                callError(callback, -80001);
            }else{
                try {
                    ActivityLogger2.reportFromParams(map);
                    callSuccess(callback);
                }catch (Exception ex){
                    ex.printStackTrace();
                    callError(callback);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 直接让用户打开设置页面
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void toPermissionSetting(Object arg, final JsCallback<String> callback){
        // Opens the system app details screen for this package. FLAG_ACTIVITY_NEW_TASK is required
        // because ctx may not be an Activity. The reply is success even if starting the screen
        // failed, since that failure is only logged.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(ctx)){
            callError(callback);
            return;
        }
        try {
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        //启动到应用详情界面
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", ctx.getPackageName(), null);
                        intent.setData(uri);
                        ctx.startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    callSuccess(callback);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 微信授权拿code
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void getWxCodeBeforeAccessToken(Object arg, final JsCallback<String> callback){
        // Starts an authorization flow and replies {"code": value} when it returns a non-blank
        // code. onResult casts msg to String, so it expects a String or null. A text result or a
        // blank code replies with an error.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(ctx)){
            callError(callback);
            return;
        }
        try {
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    LoginManager.loginForResult(ctx, new Callback2(){

                        @Override
                        public void onResult(Object msg, Object obj) {
                            String code = (String) msg;
                            handleCode(code, (String)obj);
                        }

                        public void handleCode(String code, String obj){
                            if(ObjectUtils.isBlank(code)){
                                callError(callback);
                            }else {
                                final Map map = new HashMap();
                                map.put("code", code);
                                callSuccess(map, callback);
                            }
                        }

                        @Override
                        public void onTextResult(String msg, String obj) {
                            callError(callback);
                        }
                    });
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            callError(callback);
        }

    }

    /**
     * 是否禁用返回
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void forceForbidBack(Object arg, final JsCallback<String> callback){
        // Requires a context and a non-blank argument. The is_force_forbid_back string becomes a
        // boolean that goes to the host's forceForbidBack2.
        LogUtils.log("argJson>>"+arg);
        final String argJsonStr = getArgJsonStr(arg);
        if(ObjectUtils.isEmpty(ctx) || ObjectUtils.isBlank(argJsonStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argJsonStr);
            final boolean isForceForbid = TextUtils2.isEqual("", json.optString("is_force_forbid_back"));
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(!ObjectUtils.isEmpty(onCallBackListener)){
                        onCallBackListener.forceForbidBack2(isForceForbid);
                    }
                    callSuccess(callback);
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 原生的刷新是否开启
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void nativeRefreshEnable(Object arg, final JsCallback<String> callback){
        // No context check is done, and parsing happens inside the posted runnable. A malformed
        // argument therefore replies with an error from the handler, while an empty argument still
        // reaches the host with refresh disabled.
        LogUtils.log("argJson>>"+arg);
        final String argJsonStr = getArgJsonStr(arg);
        try {
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean isRefreshEnable = false;
                    try {
                        if(!ObjectUtils.isBlank(argJsonStr)){
                            JSONObject json = new JSONObject(argJsonStr);
                            isRefreshEnable = TextUtils2.isEqual("", json.optString("refresh_enable"));
                        }

                        if(!ObjectUtils.isEmpty(onCallBackListener)){
                            onCallBackListener.nativeRefreshEnable2(isRefreshEnable, argJsonStr);
                        }
                        callSuccess(callback);
                    }catch (Exception ex){
                        callError(callback);
                    }
                }
            });
        }catch (Exception e){
            callError(callback);
        }
    }

    /**
     * 是否隐藏Tabbar
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void isHiddenTabbar(Object arg, final JsCallback<String> callback){
        // A blank isHidden replies with an error. Otherwise the string becomes a boolean passed to
        // the host's setTabbarHidden.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(ctx)){
            callError(callback);
            return;
        }
        final String argJsonStr = getArgJsonStr(arg);
        if(ObjectUtils.isBlank(argJsonStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argJsonStr);
            final String isHidden = json.optString("isHidden");
            if(ObjectUtils.isBlank(isHidden)){
                callError(callback);
            }else{
                weakHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!ObjectUtils.isEmpty(onCallBackListener)){
                            onCallBackListener.setTabbarHidden(TextUtils2.isEqual("", isHidden));
                        }
                        callSuccess(callback);
                    }
                });

            }
        }catch (Exception e){
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * 启动Activity，需要携带参数
     * @param arg
     * @param callback
     */
    @JavascriptInterface
    public void startActivity(Object arg, final JsCallback<String> callback){
        // Checks only that classKey is non-blank and then replies success. No activity is started
        // here.
        LogUtils.log("argJson>>"+arg);
        if(ObjectUtils.isEmpty(ctx)){
            callError(callback);
            return;
        }
        final String argJsonStr = getArgJsonStr(arg);
        if(ObjectUtils.isBlank(argJsonStr)){
            callError(callback);
            return;
        }
        try {
            JSONObject json = new JSONObject(argJsonStr);
            final String classKey = json.optString("classKey");
            if(ObjectUtils.isBlank(classKey)){
                callError(callback);
            }else{

                weakHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callSuccess(callback);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            callError(callback);
        }
    }

    /**
     * Returns null when no host listener is set, otherwise the host's FragmentActivity.
     */
    private FragmentActivity getH5AdsLocalActivity(){
        if (ObjectUtils.isEmpty(onCallBackListener)){
            return null;
        }
        return onCallBackListener.getActivity();
    }

    /**
     * Returns null when no host listener is set, otherwise the host's container view.
     */
    private ViewGroup getH5AdsLocalContainer(){
        if (ObjectUtils.isEmpty(onCallBackListener)){
            return null;
        }
        return onCallBackListener.getContainer();
    }

    /**
     * Replies status 1 with no data. An empty callback returns here before any JSON is built.
     */
    protected void callSuccess(final JsCallback<String> callback){
        if(ObjectUtils.isEmpty(callback)){
            return;
        }
        callSuccess(1, null, callback);
    }

    /**
     * Replies status 1 with obj as data, shaped by the three-argument overload.
     */
    protected void callSuccess(Object obj, final JsCallback<String> callback){
        callSuccess(1, obj, callback);
    }

    /**
     * 回调
     * @param status
     * @param obj
     * @param callback
     */
    protected void callSuccess(Object status,Object obj, final JsCallback<String> callback){
        // Builds the reply as {status, data}. A Map is copied into an ordered map before it is
        // used as data, and any other non-empty object is used as is. An empty obj sends status
        // only. For example, status 1 with the map {code: "abc"} becomes
        // {"status":1,"data":{"code":"abc"}}.
        Map resultMap = new LinkedHashMap();
        resultMap.put("status", status);
        if(ObjectUtils.isEmpty(obj)){
            _callSuccess(resultMap, callback);
        }else if(obj instanceof Map) {
            Map data = new LinkedHashMap();
            if(!ObjectUtils.isEmpty(obj))
                data.putAll((Map)obj);
            resultMap.put("data", data);
            _callSuccess(resultMap, callback);
        }else{
            resultMap.put("data", obj);
            _callSuccess(resultMap, callback);
        }
    }

    /**
     * Serializes the whole reply with Gson and hands the JSON to the callback. A null callback
     * returns before serialization.
     */
    protected void _callSuccess(Map resultMap, final JsCallback<String> callback){
        if(callback == null){
            return;
        }
        String json = new Gson().toJson(resultMap);
        // The result may carry login tokens, so only its size is logged
        LogUtils.log("json>>"+json.length());
        callback.respond(json);
    }

    /**
     * Sends a prepared JSON string without adding a status wrapper. An empty string becomes the
     * default -10000 error, so the page always receives something.
     */
    protected void callSuccessDirect(String resultStr, final JsCallback<String> callback){
        if(callback == null){
            return;
        }
        if(ObjectUtils.isEmpty(resultStr)){
            callError(callback);
            return;
        }
        callback.respond(resultStr);
    }

    /**
     * Default failure reply, with status -10000.
     */
    protected void callError(final JsCallback<String> callback){
        callError(callback, -10000);
    }

    /**
     * 回调
     * @param status
     * @param callback
     */
    protected void callError(final JsCallback<String> callback, int status){
        // Sends only the status code with no data. For example, status -10001 produces
        // {"status":-10001}. An empty callback sends nothing.
        if(ObjectUtils.isEmpty(callback)){
            return;
        }
        Map resultMap = new LinkedHashMap();
        resultMap.put("status", status);
        String json = new Gson().toJson(resultMap);
        LogUtils.log("json>>"+json);
        callback.respond(json);
    }

    /**
     * Supplies the host whose callbacks the page-level bridge methods invoke. Until it is set,
     * those methods skip the host call.
     */
    public void setOnCallBackListener(DWebViewJsApi.CallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * A String is returned as is. A JSONObject or JSONArray is turned back into its JSON text.
     * Anything else, such as an Integer or Boolean, becomes null, which callers treat as a missing
     * argument.
     */
    protected String getArgJsonStr(Object arg){
        if(ObjectUtils.isEmpty(arg)){
            return null;
        }

        if(arg instanceof String){
            return (String) arg;
        }else if(arg instanceof JSONObject){
            JSONObject json = (JSONObject) arg;
            return json.toString();
        }else if(arg instanceof JSONArray){
            JSONArray jsonArray = (JSONArray) arg;
            return jsonArray.toString();
        }else{
            return null;
        }

    }

    /**
     * Declares the page-level operations a host page can perform: navigation, title and status-bar
     * changes, loading and progress display, refresh and back control, statistics, and access to
     * its activity and container.
     */
    public interface PageCallback {
        void goBack2();
        void handlePageStatics(PageStatics pageStatics);
        void handleObject(Object obj);
        void updatePageTitle2(String text);
        void handleStringPair(String key, String value);
        void openNewPage(String pageTitle, String urlStr, String pageType, boolean showTitleLayout, String showType);
        void openWebNewsPage(String url, boolean needOpenNewPage, String json);
        void updateStatusBarColor(String statueBarColor, boolean isFitsSystemWindows, boolean isStatusBarDarkFont, JSONObject json);
        void updateTitleVisibility2(boolean isVisible);
        void nativeRefreshEnable2(boolean isEnable, String json);
        void finishPage2();
        void setTitleBarColor(String bgColor);
        void updateLoadingPage2(boolean isShow);
        ViewGroup getContainer();
        void updateH5Progress(String progress);
        void forceForbidBack2(boolean state);
        FragmentActivity getActivity();
        void setTabbarHidden(boolean isHidden);
    }

}
