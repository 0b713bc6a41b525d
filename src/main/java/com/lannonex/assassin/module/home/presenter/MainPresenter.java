/*
 * Drives the main screen's startup path: permissions are checked, the resource directory is
 * prepared when needed, version info is fetched, and the response leads to a resource download and
 * unpack, an app update prompt, or login, which ends in showing the game layout. A failed download
 * is retried either by a countdown timer or by a network-connected callback, and the shared
 * `retrying` flag lets only the first of those restart it. `skipCheck` lets a login on the fast
 * path suppress the next version check, and `needResume` defers login until the screen resumes
 * after the user confirms an update. The presenter also handles EventCenter messages, reloads the
 * game after a long stay in the background, stores the cutout height and plays tap animations.
 */
package com.lannonex.assassin.module.home.presenter;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.m4399.operate.User;

import com.google.gson.Gson;
import com.renveza.common.AppContext;
import com.renveza.common.base.BasePresenter;
import com.renveza.common.event.EventCenter;
import com.renveza.common.event.message.EventMessage;
import com.renveza.common.handler.MainHandler;
import com.renveza.common.systembar.SystemBarUtils;
import com.renveza.common.toast.Toaster;
import com.lannonex.assassin.R;
import com.lannonex.assassin.application.OperateCenterManager;
import com.lannonex.assassin.listener.DebouncedClickListener;
import com.lannonex.assassin.common.async.AbstractAsyncCallback;
import com.lannonex.assassin.common.async.AsyncRunner;
import com.lannonex.assassin.common.async.ResultListener2;
import com.lannonex.assassin.common.dialog.LoadingDialog2;
import com.lannonex.assassin.common.net.ResponseCallback;
import com.lannonex.assassin.util.AppPrefs;
import com.lannonex.assassin.util.AppStateObserver;
import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.util.CountdownTimer;
import com.lannonex.assassin.util.KeyValueCache;
import com.lannonex.assassin.util.StringUtils;
import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.manager.cloudcontrol.client.CloudControlClient;
import com.lannonex.assassin.manager.netchange.NetworkChangeManager;
import com.lannonex.assassin.manager.netchange.NetworkListener;
import com.lannonex.assassin.manager.netchange.NetworkMonitor;
import com.lannonex.assassin.module.gamelog.upload.GameLogUploader;
import com.lannonex.assassin.module.home.dialog.VirtualWarnDialog;
import com.lannonex.assassin.module.home.invite.InviteRequest;
import com.lannonex.assassin.module.home.bean.InviteCodeBean;
import com.lannonex.assassin.module.home.ui.MainActivity;
import com.lannonex.assassin.module.login.api.LoginManager;
import com.lannonex.assassin.module.login.bean.LoginInfo;
import com.lannonex.assassin.module.resdownload.DownloadFileUtils;
import com.lannonex.assassin.module.resdownload.DownloadListener2;
import com.lannonex.assassin.module.resdownload.GameResourceDownloader;
import com.lannonex.assassin.module.resdownload.api.GameApi;
import com.lannonex.assassin.module.resdownload.bean.VersionBean;
import com.lannonex.assassin.module.resdownload.cache.ResourceManager;
import com.lannonex.assassin.module.resdownload.cache.ResourceUtils;
import com.lannonex.assassin.module.splash.dialog.ReConnectDialog;
import com.lannonex.assassin.module.update.UpdateHelper;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;
import com.xm.xmlog.XMLogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Presenter bound to MainActivity; it implements Observer so that messages posted to EventCenter
 * reach update once onCreate has registered it.
 */
public class MainPresenter extends BasePresenter<MainActivity> implements Observer {

  public static final String TAG = "MainPresenter";

  /**
   * Set when the user confirms an app update; the next onResume that comes more than 100 ms after
   * a pause clears it and runs login once.
   */
  private boolean needResume;
  /**
   * Time of the last onPause, used by onResume to ignore a resume that follows a pause almost at
   * once.
   */
  private long pauseTime;

  /**
   * One-shot flag: checkVersion consumes it and returns without a request. It is set when a login
   * with admission true succeeds.
   */
  private boolean skipCheck;

  /**
   * Time the app last went to the background; it stays 0 until the first background event, so the
   * 30-minute reload check cannot fire before then.
   */
  private long lastPauseTime;

  /**
   * Created lazily by scheduleRetry, reused by later retries and cancelled through stopRetryTimer.
   */
  private CountdownTimer retryTimer;

  /**
   * Gate shared by the retry timer and the network listener: each trigger calls getAndSet(false),
   * so after one failure only the first trigger restarts the download. scheduleRetry sets it to
   * true again.
   */
  private AtomicBoolean retrying = new AtomicBoolean(true);
  /**
   * Built on the first failed version fetch and reused for later failures.
   */
  private ReConnectDialog reConnectDialog;

  @Override
  public void onResume() {
    super.onResume();
    if (!needResume) {
      return;
    }
    // A resume within 100 ms of the pause returns early and leaves needResume set for a later
    // resume; for example, a pause at 1000 ms and a resume at 1080 ms do nothing.
    if (System.currentTimeMillis() - pauseTime <= 100) {
      return;
    }
    // Cleared before login so that a later resume does not start login a second time.
    needResume = false;
    verifyLogin();
    UpdateHelper.clearCallback();
  }

  @Override
  public void onPause() {
    super.onPause();

    pauseTime = System.currentTimeMillis();
  }

  /**
   * 处理分享者安装调起的url ：
   */
  public void processInstallIntent(Intent intent, final boolean cacheOnly) {
    //清空本地缓存
    KeyValueCache.putString("KEY_SHARE_INSTALL_JSON", "");
    // The cache key is emptied just above, before the lookup, so if the lookup returns blank data
    // no value from an earlier call is left behind.
    ShareInstall.getInstance()
        .getWakeUpParams(intent, new AppGetWakeUpListener() {
          @Override
          public void onGetWakeUpFinish(String datas) {
            if (CommonUtils.isBlank(datas)) {
              return;
            }
            // With cacheOnly the data is stored as a JSON object with keys shareInstallData and
            // isFirstOpen, the latter always "0". Without cacheOnly it is posted at once as a type
            // 22 message that carries the raw string.
            if (cacheOnly) {
              Map<String, String> map = new HashMap<>();
              map.put("shareInstallData", datas);
              map.put("isFirstOpen", "0");
              KeyValueCache.putString("KEY_SHARE_INSTALL_JSON", new Gson().toJson(map));
            } else {
              EventMessage message = new EventMessage();
              message.setType(22);
              message.setValue(datas);
              EventCenter.getInstance()
                  .post(message);
            }
          }
        });
  }

  /**
   * Runs only after checkGameResources has set KEY_CAN_LOAD_GAME_FAST. A fetch failure is ignored,
   * and a response with a non-empty type takes no step here.
   */
  public void autoLoadFastGame() {
    boolean autoLoad = KeyValueCache.getBoolean(
        "KEY_CAN_LOAD_GAME_FAST", false);
    if (!autoLoad) {
      return;
    }
    GameApi.getInstance()
        .fetchVersionInfo(new ResponseCallback<VersionBean>() {
          @Override
          public void onSuccess(VersionBean response) {
            if (CommonUtils.isNull(response) || CommonUtils.isEmptyOrNullString(response.getType())) {
              // Admission mode: if the user is already logged in, the next checkVersion is
              // skipped. If not, loginSdk returns without prompting for login.
              loginSdk(true);
            }
          }

          @Override
          public void onFailure(
              String code, String message) {
          }
        });
  }

  /**
   * Only uploads the pending game logs.
   */
  public void startAdFlow() {
    GameLogUploader.uploadLogs();
  }

  /**
   * 请求必要的权限(读取手机状态、存储和定位权限)
   */
  public void requestRequiredPermissions() {
    // Collects each of the five permissions that is not yet granted. When none is missing,
    // onPermissionChecked runs at once. Otherwise the request is made with code 2000, and this
    // method does not call onPermissionChecked itself.
    List<String> list = new ArrayList<>();
    int permissionCheck = ActivityCompat
        .checkSelfPermission(getActivity(), permission.READ_PHONE_STATE);
    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
      list.add(permission.READ_PHONE_STATE);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Records an existing phone-state grant in prefs, but only on API 23 and above.
      AppPrefs.setPhonePermissionGranted();
    }

    int readPermissionCheckResult = ActivityCompat
        .checkSelfPermission(getActivity(), permission.READ_EXTERNAL_STORAGE);
    if (readPermissionCheckResult != PackageManager.PERMISSION_GRANTED) {
      list.add(permission.READ_EXTERNAL_STORAGE);
    }

    int writePermissionCheckResult = ActivityCompat.checkSelfPermission(getActivity(),
        permission.WRITE_EXTERNAL_STORAGE);
    if (writePermissionCheckResult != PackageManager.PERMISSION_GRANTED) {
      list.add(permission.WRITE_EXTERNAL_STORAGE);
    }
    int fineLocationPermissionResult = ActivityCompat.checkSelfPermission(getActivity(),
        android.Manifest.permission.ACCESS_FINE_LOCATION);
    if (fineLocationPermissionResult != PackageManager.PERMISSION_GRANTED) {
      list.add(permission.ACCESS_FINE_LOCATION);
    }
    int coarseLocationPermissionResult = ActivityCompat.checkSelfPermission(getActivity(),
        android.Manifest.permission.ACCESS_COARSE_LOCATION);
    if (coarseLocationPermissionResult != PackageManager.PERMISSION_GRANTED) {
      list.add(permission.ACCESS_COARSE_LOCATION);
    }
    if (CommonUtils.isCollectionEmpty(list)) {
      onPermissionChecked();
      return;
    }
    String[] permissions = new String[]{};
    // toArray with a zero-length array returns a new String array sized to the list.
    permissions = list.toArray(permissions);
    if (CommonUtils.isArrayEmpty(permissions)) {
      onPermissionChecked();
      return;
    }
    ActivityCompat.requestPermissions(getActivity(), permissions,
        2000);
  }

  /**
   * Runs after the permission step whether or not anything was granted. The phone-state grant is
   * recorded and reported to XMLogManager only while the pref flag is unset, so it is reported
   * once, and then resource checking always follows.
   */
  public void onPermissionChecked() {
    int phoneStatePermissionCheckResult = ActivityCompat
        .checkSelfPermission(getActivity(), permission.READ_PHONE_STATE);
    boolean isPhoneStateAllowed = AppPrefs.hasPhoneStatePermission();
    if ((phoneStatePermissionCheckResult == PackageManager.PERMISSION_GRANTED)
        && !isPhoneStateAllowed) {
      /**
       * 已授权读取手机状态的权限
       * 统计已授权
       *
       */
      AppPrefs.setPhonePermissionGranted();
      XMLogManager.getInstance().onReadPhoneStatePermissionGranted();
    }
    checkGameResources();
  }

  public void checkGameResources() {
    // Set before any check, so autoLoadFastGame can act on a later call.
    KeyValueCache.putBoolean("KEY_CAN_LOAD_GAME_FAST", true);

    // The directory work runs on AsyncRunner, and checkVersion starts only from its success
    // callback, so the download root is set before any download can begin.
    if (ResourceUtils.needPrepareResourceDir()) {
      AsyncRunner.execute2(new AbstractAsyncCallback<String>() {
        @Override
        public void call(ResultListener2<String> listener) {
          prepareResourceDir();
          listener.onSuccess("");
        }

        @Override
        public void onSuccess(String model) {
          checkVersion();
        }
      });
    } else {
      checkVersion();
    }
  }

  /**
   * Uses the external files dir "mopgame", or falls back to "mopgame" under internal files,
   * creating it if absent, and makes that path the download root. With no context it sets nothing.
   */
  private void prepareResourceDir() {
    String resourcePath = null;
    Context context = AppContext.getContext();
    if (context != null) {
      File externalFilesDir = context.getExternalFilesDir("mopgame");
      if (externalFilesDir == null) {
        File resourceDir = new File(
            context.getFilesDir().getAbsolutePath() + File.separator + "mopgame");
        if (!resourceDir.exists()) {
          resourceDir.mkdirs();
        }
        resourcePath = resourceDir.getAbsolutePath();
      } else {
        resourcePath = externalFilesDir.getAbsolutePath();
      }
      DownloadFileUtils.setRootDir(new File(resourcePath));
    }
  }

  /**
   * 是否跳过版本号检测
   */
  public void setSkipCheck(boolean skipCheck) {
    this.skipCheck = skipCheck;
  }

  /**
   * 检测APP版本号和游戏资源版本号
   */
  public void checkVersion() {
    // Consumes the one-shot flag, so only the first checkVersion after setSkipCheck(true) is
    // skipped.
    if (skipCheck) {
      skipCheck = false;
      return;
    }
    // The loading dialog is dismissed in both the success and the failure callback.
    LoadingDialog2.show(getActivity());
    GameApi.getInstance()
        .fetchVersionInfo(new ResponseCallback<VersionBean>() {
          @Override
          public void onSuccess(VersionBean response) {
            LoadingDialog2.dismiss();
            handleVersion(response);
          }

          @Override
          public void onFailure(
              String code, String message) {
            LoadingDialog2.dismiss();
            // The retry button calls checkVersion again, which shows the loading dialog and
            // refetches. The same dialog instance is shown on each later failure.
            if (reConnectDialog == null) {
              reConnectDialog = new ReConnectDialog(getActivity());
              reConnectDialog.init();
              reConnectDialog.setOnRetryClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                  checkVersion();
                }
              });
            }
            reConnectDialog.show();
          }
        });
  }

  /**
   * A null response goes straight to login. Type "1" downloads resources and "2" offers an app
   * update. An empty type also goes to login, and any other type takes no further step here.
   */
  private void handleVersion(VersionBean versionBean) {
    if (CommonUtils.isNull(versionBean)) {
      verifyLogin();
      return;
    }
    if (StringUtils.equals(versionBean.getType(), "1")) {// 更新游戏资源
      startDownload(versionBean.getVersion_no(), versionBean.getDownload_url());
    } else if (StringUtils.equals(versionBean.getType(), "2")) {// 升级APP
      showUpdateDialog(versionBean);
    } else if (CommonUtils.isEmptyOrNullString(versionBean.getType())) {
      verifyLogin();
    }
  }

  private void showUpdateDialog(VersionBean versionBean) {
    // While VirtualWarnDialog.warnShown is true, the method returns without prompting, so neither
    // login nor an update runs from here.
    if (VirtualWarnDialog.warnShown) {
      return;
    }
    UpdateHelper.checkUpdate(getActivity(), versionBean, new UpdateHelper.UpdateListener() {
      @Override
      public void onCancel() {
        // On cancel, login starts at once; needResume is cleared so onResume will not repeat it.
        needResume = false;
        verifyLogin();
        UpdateHelper.clearCallback();
      }

      @Override
      public void onConfirm() {
        // On confirm, login is left to the next onResume that comes more than 100 ms after a
        // pause.
        needResume = true;
      }
    });
  }

  /**
   * Total length from the latest onStart, passed along with every progress update; it holds 1
   * until a length is reported.
   */
  private long lastProgress = 1;

  private void startDownload(final String version, final String url) {
    // An empty URL ends the flow here: no download, no login and no message.
    if (CommonUtils.isEmptyOrNullString(url)) {
      return;
    }

    // Resets the displayed progress to 0 of 0 before each attempt, including retries.
    getView().updateProgress(0, 0);
    downloadGameResource(version, url);
  }

  private void downloadGameResource(final String version, final String url) {
    // onComplete stops the retry timer and network listener before unpacking; onFailure schedules
    // a retry with the same version and URL.
    GameResourceDownloader.getInstance()
        .download(
            getActivity(), url, version,
            new DownloadListener2() {
              @Override
              public void onStart(long contentLength) {
                getView().updateProgress(0, contentLength);
                lastProgress = contentLength;
              }

              @Override
              public void onComplete(File outFile) {
                stopRetryTimer();
                unzipResource(outFile);
              }

              @Override
              public void onProgress(long progress) {
                getView().updateProgress(progress, lastProgress);
              }

              @Override
              public void onFailure() {
                scheduleRetry(version, url);
              }
            });
  }

  private void scheduleRetry(final String version, final String url) {
    // Re-arms the gate so the next timer tick or network event can restart the download once.
    retrying.set(true);
    getView().updateSplashMessage("\u91cd\u8bd5\u4e2d");
    // Which toast is shown depends only on whether the network is available at this moment.
    if (NetworkMonitor.isNetworkAvailable(getView())) {
      Toaster.show("\u6e38\u620f\u8d44\u6e90\u66f4\u65b0\u5931\u8d25,\u6b63\u5728\u91cd\u8bd5");
    } else {
      Toaster.show("\u66f4\u65b0\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u4e4b\u540e\u518d\u8bd5");
    }

    // Removes any listener left under TAG by an earlier failure before the new one is added.
    NetworkChangeManager.getInstance().unregister(TAG);
    NetworkChangeManager.getInstance().register(TAG, new NetworkListener() {
      @Override
      public void onConnected(int state) {
        // Restarts only for connection state 1 or 2, and only if the timer has not already taken
        // the gate.
        if (retrying.getAndSet(false) && (state == 1
            || state == 2)) {
          startDownload(version, url);
        }
      }

      @Override
      public void onDisconnected() {
      }
    });
    if (retryTimer == null) {
      retryTimer = CountdownTimer.create();
    }
    // Each failure calls start again on the same timer instance.
    retryTimer
        .start(5L,
            new CountdownTimer.TimerListener() {
              @Override
              public void onFinish() {
                // nothing
              }

              @Override
              public boolean onTick(int count) {
                // Only ticks whose count is a multiple of 5 can restart the download, and only
                // while the gate is still set.
                if (count % 5 == 0 && retrying.getAndSet(false)) {
                  startDownload(version, url);
                }
                return false;
              }
            });
  }

  /**
   * 下载下来的资源包需要解压
   */
  private void unzipResource(File file) {
    // On success the resource cache is cleared so new files are read, and login follows. On
    // failure the game resources are removed and a toast is shown, with no retry or login.
    getView().updateSplashMessage("\u89e3\u538b\u4e2d(\u6b64\u8fc7\u7a0b\u4e0d\u6d88\u8017\u6d41\u91cf)");
    ResourceUtils.downloadResource(getView(), file, new ResourceUtils.Callback2() {
      @Override
      public void onSuccess() {
        getView().updateSplashMessage("\u89e3\u538b\u5b8c\u6210");
        ResourceManager.getInstance()
            .clearCache();
        verifyLogin();
      }

      @Override
      public void onFailure() {
        ResourceUtils.clearGameResource();
        Toaster.show("\u6e38\u620f\u8d44\u6e90\u89e3\u538b\u5931\u8d25,\u8bf7\u9000\u51fa\u91cd\u8bd5");
      }
    });
  }

  /**
   * Called when a download completes and in onDestroy; it also removes the network listener that
   * scheduleRetry registered under TAG.
   */
  private void stopRetryTimer() {
    CountdownTimer.cancel(retryTimer);
    NetworkChangeManager.getInstance().unregister(TAG);
  }

  /**
   * Normal login path: admission false means a user who is not logged in is prompted to log in.
   */
  public void verifyLogin() {
    loginSdk(false);

  }

  /**
   * Opens the operate center and routes its callbacks. Admission true only lets an existing login
   * through; admission false falls back to quickLogin.
   */
  public void loginSdk(final boolean admission) {
    OperateCenterManager.openOperateCenter(getView(), new OperateCenterManager.InitListener() {
      @Override
      public void a(boolean success) {
        // On success the local user is logged out and the activity finishes.
        if (success) {
          UserManager.getInstance()
              .logout();
          getView().finish();
        }
      }

      @Override
      public void a(boolean success, User user) {
        boolean isLogin = UserManager.getInstance()
            .isLoggedIn();
        // Both the SDK result and the local UserManager state must report a login; if either is
        // missing, the user counts as not logged in.
        if (success && isLogin) {
          if (admission) {
            setSkipCheck(true);
          }
          goToMainPage();
        } else {
          if (admission) {
            return;
          }
          // The SDK session is logged out before prompting again, but only when the SDK call
          // itself succeeded.
          if (success) {
            OperateCenterManager.getOperateCenter()
                .logout();
          }
          quickLogin(admission);
        }
      }

      @Override
      public void b(boolean success, User user) {
        // On success the SDK user is exchanged for an app login without admission.
        if (success) {
          loginWithUser(user, false);
        }
      }
    });
  }

  /**
   * A failed or cancelled login posts type 9, which update handles by finishing the activity while
   * the splash is showing.
   */
  private void quickLogin(final boolean admission) {
    OperateCenterManager.getOperateCenter()
        .login(getActivity(), new cn.m4399.operate.OperateCenter.OnLoginFinishedListener() {
          @Override
          public void onResult(boolean success, int code, User user) {
            if (success) {
              loginWithUser(user, admission);
            } else {
              EventCenter.getInstance()
                  .postType(9);
            }
          }
        });
  }

  /**
   * Started by event 10026; the loading dialog is dismissed whatever the result, and only a
   * success goes on to the app login.
   */
  private void switchAccount() {
    OperateCenterManager.getOperateCenter()
        .login2(getView(), new cn.m4399.operate.OperateCenter.OnLoginFinishedListener() {
          @Override
          public void onResult(boolean success, int code, User user) {
            LoadingDialog2.dismiss();
            if (success) {
              loginWithUser(user, false);
            }
          }
        });
  }

  /**
   * The SDK uid is sent as both unionid and openId.
   */
  private void loginWithUser(User user, final boolean admission) {
    LoginInfo model = new LoginInfo();
    model.setNickname(user.getNick());
    model.setUnionid(user.getUid());
    model.setOpenId(user.getUid());
    LoginManager.getInstance()
        .loginThirdParty(model, new LoginManager.Callback2<com.lannonex.assassin.module.login.bean.User>() {
          @Override
          public void onSuccess(com.lannonex.assassin.module.login.bean.User result) {
            if (admission) {
              setSkipCheck(true);
            }
            onLoginSuccess();
          }

          // On failure the SDK session is logged out and the login prompt is shown again with
          // admission false, so login repeats until it succeeds or the prompt fails.
          @Override
          public void onFailure(String msg) {
            LoadingDialog2.dismiss();
            Toaster.show(CommonUtils.isEmptyOrNullString(msg) ? "\u767b\u5f55\u5931\u8d25" : msg);
            OperateCenterManager.getOperateCenter()
                .logout();
            quickLogin(false);
          }
        });
  }


  private void onLoginSuccess() {
    goToMainPage();
  }

  /**
   * Ends each successful login path: the loading dialog is dismissed and the game layout is shown.
   */
  private void goToMainPage() {
    LoadingDialog2.dismiss();
    getView().showGameLayout();
  }

  @Override
  public void onDestroy() {
    // Removes every registration made by this presenter before the base class tears down.
    // stopRetryTimer also removes the TAG listener from scheduleRetry.
    AppStateObserver.getInstance().unregister(this);
    EventCenter.getInstance().deleteObserver(this);
    NetworkChangeManager.getInstance().unregister(this);
    stopRetryTimer();
    super.onDestroy();
  }

  @Override
  public void onCreate(@NonNull MainActivity model, Bundle savedState) {
    // App status is cleared before super.onCreate runs.
    AppPrefs.clearAppStatus();//清除掉app状态
    super.onCreate(model, savedState);
    // Both fetches pass null callbacks, so their results are not handled here.
    CloudControlClient.getInstance().fetchServerTime(null);
    CloudControlClient.getInstance().fetchServerControl((com.lannonex.assassin.common.net.ResponseCallback<Boolean>) null);
    EventCenter.getInstance()
        .addObserver(this);//订阅 EventBus
    // 注册app前后台状态监听者，后台超过30分钟后回到前台时重新加载
    AppStateObserver.getInstance().register(this, new AppStateObserver.AppStateListener() {
      @Override
      public void onAppStateChanged(boolean foreground) {
        if (foreground) {
          // 1800000 ms is 30 minutes. For example, going to the background at t and returning at t
          // + 31 min reports null and reloads the game; returning at t + 10 min reports true.
          if (lastPauseTime > 0L && System.currentTimeMillis() - lastPauseTime > 1800000) {
            reportResumeState(null);
            // The reload is posted to the main handler instead of running inside the state
            // callback.
            MainHandler.getInstance().post(new Runnable() {
              @Override
              public void run() {
                getView().reloadGame();
              }
            });
          } else {
            reportResumeState(true);
          }
        } else {
          // Going to the background records the time and reports false.
          lastPauseTime = System.currentTimeMillis();
          reportResumeState(false);
        }
      }
    });
  }

  /**
   * 上报App是否完全进入了后台。
   */
  private void reportResumeState(Boolean notify) {
    // Posts a type 26 message with three possible values: true for a normal return, false for
    // going to the background, and null for a return that triggers a reload.
    EventMessage message = new EventMessage();
    message.setType(26);
    message.setValue(notify);
    EventCenter.getInstance()
        .post(message);
  }

  /**
   * 适配刘海屏(全面屏)，根据屏幕刘海的高度对原有布局的偏移进行调节
   */
  public void adjustCutoutPadding(Window window) {
    // Does nothing below API 28 or while the decor view has no insets or cutout. Exceptions are
    // printed and swallowed.
    if (window == null) {
      return;
    }
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        WindowInsets insets = window.getDecorView()
            .getRootWindowInsets();
        if (insets == null) {
          return;
        }
        DisplayCutout displayCutout = insets.getDisplayCutout();
        if (displayCutout == null) {
          return;
        }
        int displayCutoutHeight = displayCutout.getSafeInsetTop();
        int statusBarHeight = SystemBarUtils.getStatusBarHeight(getActivity());
        // The cutout inset is capped by the status bar height when that height is known; for
        // example, an inset of 100 with a status bar of 80 saves 80, and a status bar of 0 saves
        // 100.
        int cutoutHeight = statusBarHeight > 0 ? Math.min(displayCutoutHeight, statusBarHeight)
            : displayCutoutHeight;
        AppPrefs.saveCutoutHeight(getView(), cutoutHeight);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void update(Observable o, Object arg) {
    // Ignores anything that is not an EventMessage.
    if (arg == null) {
      return;
    }
    if (!(arg instanceof EventMessage)) {
      return;
    }
    // EventBus事件处理
    EventMessage message = (EventMessage) arg;
    if (message == null) {
      return;
    }
    int key = message.getType();
    // 9 finishes the activity while the splash is showing, 23 hides the splash, 10025 prompts
    // login, 10026 switches account, 5 submits the invite and restarts the splash, 24 only submits
    // the invite, and other types are ignored.
    switch (key) {
      case 9:
        if (getView().isSplashShowing()) {
          getView().finish();
        }
        break;
      case 23:
        getView().hideSplash();
        break;
      case 10025:
        quickLogin(false);
        break;
      case 10026:
        switchAccount();
        break;
      case 5:
        handleInviteCode();
        getView().restartSplash();
        break;
      case 24:
        handleInviteCode();
        break;
      default:
        break;
    }
  }

  /**
   * Submits a cached invite only when the user has a valid type and KEY_INVITE_JSON parses to a
   * non-null bean; otherwise it returns without a request.
   */
  private void handleInviteCode() {
    boolean isYDY = UserManager.getInstance()
        .hasValidType();
    if (!isYDY) {
      return;
    }
    String json = KeyValueCache.getString("KEY_INVITE_JSON", "");
    if (CommonUtils.isEmptyOrNullString(json)) {
      return;
    }
    InviteCodeBean model = new Gson().fromJson(json, InviteCodeBean.class);
    if (CommonUtils.isNull(model)) {
      return;
    }
    InviteRequest.getInstance()
        .submitInvite(model.getInviteCode(), model.getFrom());
  }

  /**
   * 注册有网/断网 监听
   */
  public void registerNetworkCallback() {
    // Registered under this presenter, not TAG, so it lives apart from the retry listener and is
    // removed in onDestroy. Logs are uploaded on connection state 1 or 2.
    NetworkChangeManager.getInstance().register(this, new NetworkListener() {
      @Override
      public void onConnected(int state) {
        if (state == 1 || state == 2) {
          GameLogUploader.uploadLogs();
        }
      }

      @Override
      public void onDisconnected() {
        // nothing
      }
    });
  }

  /**
   * Half the first frame's size, computed once and reused; a value of 0 or less is computed again
   * on the next call.
   */
  private int offsetX;
  private int offsetY;

  /**
   * 显示点击动画
   */
  public void showClickAnimation(
      final ViewGroup container, float fromX,
      float fromY) {
    // The image is offset by half its frame size so the animation is centred on the tap; for
    // example, a 60x40 frame tapped at (200, 300) is placed at (170, 280).
    final ImageView imageView = new ImageView(container.getContext());
    imageView.setBackgroundResource(R.drawable.anim_click);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    // The view is added only if the background is an AnimationDrawable that is not running;
    // otherwise the removal below finds no parent and does nothing.
    if (imageView.getBackground() instanceof AnimationDrawable) {
      AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
      if (animation != null && !animation.isRunning()) {
        if (offsetX <= 0) {
          offsetX = animation.getFrame(0)
              .getIntrinsicWidth() / 2;
          offsetY = animation.getFrame(0)
              .getIntrinsicHeight() / 2;
        }

        imageView.setTranslationX(fromX - offsetX);
        imageView.setTranslationY(fromY - offsetY);
        container.addView(imageView, layoutParams);
        animation.start();
      }
    }

    // After 710 ms the view is removed, but only if it is still a child of this container.
    MainHandler.getInstance()
        .postDelayed(new Runnable() {
          @Override
          public void run() {
            if (imageView != null && imageView.getParent() != null) {
              if (imageView.getParent() == container) {
                container.removeView(imageView);
              }
            }
          }
        }, 710);
  }

  public void release() {
  }
}
