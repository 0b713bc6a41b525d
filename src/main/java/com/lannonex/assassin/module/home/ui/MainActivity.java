/*
 * Main entry screen: it puts the game under a splash loader in one root FrameLayout. At launch it
 * handles install intents, starts the ad flow and adds a splash. When the splash is ready it runs
 * the privacy check, which leads to a permission request; the result, under
 * REQUEST_CODE_PERMISSIONS, is passed on to the presenter. The presenter drives the rest through
 * the public methods: startGame inserts a GameLayout below the splash, progress and message calls
 * update the splash, and hideSplash fades it out. reloadGame and restartSplash rebuild both
 * layers.
 */
package com.lannonex.assassin.module.home.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.renveza.common.AppContext;
import com.renveza.common.base.BaseActivity;
import com.renveza.common.handler.MainHandler;
import com.renveza.common.toast.Toaster;
import com.lannonex.assassin.R;
import com.lannonex.assassin.common.dialog.LoadingDialog2;
import com.lannonex.assassin.common.launch.FirstLaunchHelper;
import com.lannonex.assassin.utils.ActivityUtils;
import com.lannonex.assassin.utils.CacheUtils;
import com.lannonex.assassin.utils.ScreenUtils;
import com.lannonex.assassin.utils.SharedPrefUtils;
import com.lannonex.assassin.manager.shareinstall.ShareInstallHelper;
import com.lannonex.assassin.module.home.presenter.MainPresenter;
import com.lannonex.assassin.module.home.dialog.VirtualWarnDialog;
import com.lannonex.assassin.module.splash.dialog.PrivacyPolicyDialog;
import com.lannonex.assassin.module.splash.ui.SplashLoadResourceLayout;
import com.xm.xmcommon.XMCommonManager;

@RequiresPresenter(MainPresenter.class)
public class MainActivity extends BaseActivity<MainPresenter> {

    /**
     * Results with this request code are passed to the presenter's onPermissionChecked; results
     * with other codes are ignored here.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 2000;
    //页面根布局
    private FrameLayout rootLayout;
    //闪屏加载布局
    private SplashLoadResourceLayout splashLayout;
    //游戏界面
    private GameLayout gameLayout;
    //隐私协议界面
    private PrivacyPolicyDialog privacyDialog;
    //记录返回的时间，防止误操作
    private long lastBackPressTime = 0;

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setFullScreen(this, true);
        //设置启动参数
        XMCommonManager.getInstance().setLaunchBundle(savedInstanceState);
        //检测多开
        XMCommonManager.getInstance().checkCloneInVirtualEnvironment();
        //判断是否为虚拟环境应用
        VirtualWarnDialog.checkVirtualInstall(this);
    }

    @Override
    protected int getLayoutId() {
        //兼容安全区域异形屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rootLayout = (FrameLayout) findViewById(R.id.flRoot);
        // The network callback is registered with the presenter as soon as the root layout is
        // bound.
        getPresenter().registerNetworkCallback();
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //处理启动参数
        getPresenter().processInstallIntent(getIntent(), true);
        //检测安装码
        ShareInstallHelper.checkShareInstall();
        //开启广告流程
        getPresenter().startAdFlow();
        //开始加载资源
        startLoading(true);
    }


    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getPresenter().processInstallIntent(intent, false);
    }

    /**
     * Does nothing unless the tagged splash is in the root. The first hide ever, tracked by a
     * cached flag that defaults to true, also runs FirstLaunchHelper.onFirstLoad once. The splash
     * fades from 1 to 0 over 150 ms, and fill-after keeps it transparent until it is removed when
     * the animation ends.
     */
    public void hideSplash() {
        if (!isSplashShowing()) {
            return;
        }
        if (splashLayout != null) {
            if (CacheUtils.getBoolean("KEY_FIRST_LOADING", true)) {
                CacheUtils.putBoolean("KEY_FIRST_LOADING", false);
                FirstLaunchHelper.onFirstLoad();
            }
            splashLayout.onHide();
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (rootLayout != null) {
                        rootLayout.removeView(splashLayout);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setDuration(150L);
            splashLayout.startAnimation(alphaAnimation);
        }
    }

    /**
     * 开始加载布局
     */
    private void startLoading(boolean isLaunch) {
        // true means there is no root layout, so there is nowhere to show a splash.
        if (addSplashLayout(isLaunch)) {
            return;
        }
        if (isLaunch) {
            // Posted so startLoad runs after the current initialization step. A reload shows its
            // splash at once and checks the version.
            MainHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    if (splashLayout != null)
                        splashLayout.startLoad();
                }
            });
        } else {
            splashLayout.startLoad();
            getPresenter().checkVersion();
        }
    }

    /**
     * Puts a new splash over the root, removing any older one first so they never stack. It
     * returns true only when rootLayout is null. Only a launch splash triggers autoLoadFastGame; a
     * reload splash is marked so its onReady skips the privacy prompt.
     */
    private boolean addSplashLayout(boolean isLaunch) {
        if (rootLayout == null) {
            return true;
        }
        if (splashLayout != null) {
            rootLayout.removeView(splashLayout);
        }

        splashLayout = new SplashLoadResourceLayout(context);
        splashLayout.setListener(new SplashLoadResourceLayout.Listener() {
            @Override
            public void onReady() {
                // A reload's splash goes on with the version check; only the start asks for privacy.
                if (!splashLayout.isReload())
                    checkPrivacyAgreement();
            }

            @Override
            public void onClose() {
            }
        });
        if (!isLaunch) {
            splashLayout.markReload();
        }
        rootLayout.addView(splashLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (isLaunch) {
            getPresenter().autoLoadFastGame();
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cutout padding is set only once the window is attached, when the window is available to
        // the presenter.
        getPresenter().adjustCutoutPadding(getWindow());
    }


    public void updateProgress(long cur, long total) {
        if (splashLayout != null)
            splashLayout.updateProgress(cur, total);
    }

    public void updateSplashMessage(String msg) {
        if (splashLayout != null)
            splashLayout.updateMessage(msg);
    }

    /**
     * Checks for a view with the tag "SplashLoadResourceLayout" in the root, so it depends on the
     * splash carrying that tag. Once hideSplash's animation has removed the view, this returns
     * false even though the field still holds it.
     */
    public boolean isSplashShowing() {
        boolean isShowing = false;
        if (splashLayout != null && rootLayout != null) {
            isShowing = rootLayout.findViewWithTag("SplashLoadResourceLayout")!=null? true:false;
        }
        return isShowing;
    }

    /**
     * Tears down the game and shows a reload splash that starts loading at once and checks the
     * version.
     */
    public void reloadGame() {
        removeGameLayout();
        startLoading(false);
    }

    /**
     * Unlike reloadGame, this adds a reload splash without starting its load or a version check,
     * and starts a new game under it right away.
     */
    public void restartSplash() {
        removeGameLayout();
        if (addSplashLayout(false)) {
            return;
        }
        showGameLayout();
    }

    /**
     * Releases any earlier game before adding a new one. Index 0 puts the game below the splash so
     * the splash covers it until hideSplash. A cached flag is then set to true.
     */
    public void startGame() {
        if (rootLayout == null) {
            return;
        }
        if (gameLayout != null) {
            gameLayout.release();
            rootLayout.removeView(gameLayout);
        }


        gameLayout = new GameLayout(this);
        gameLayout.attachActivity(this);
        rootLayout.addView(gameLayout, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        CacheUtils.putBoolean("KEY_IS_LOADING", true);
    }

    public void removeGameLayout() {
        if (rootLayout == null) {
            return;
        }
        if (gameLayout != null) {
            gameLayout.release();
            rootLayout.removeView(gameLayout);
        }
    }

    /**
     * A stored acceptance skips the dialog and goes straight to the permission request. Otherwise
     * the dialog decides.
     */
    private void checkPrivacyAgreement() {
        if (SharedPrefUtils.getBoolean(context, "com_lannonex_assassin_has_Accept_Agreement", false)) {
            getPresenter().requestRequiredPermissions();
            return;
        }
        privacyDialog = new PrivacyPolicyDialog(this, R.style.WeslyDialog);
        privacyDialog.setListener(new PrivacyPolicyDialog.Listener() {
            @Override
            public void onAgree() {
                // The dialog is dismissed only while the activity is alive. The flag, the
                // privacy-consent call to XMCommonManager and the permission request still run
                // either way.
                if (!ActivityUtils.isDestroyed(context)) {
                    //关闭隐私协议弹窗
                    if (privacyDialog != null && privacyDialog.isShowing()) {
                        privacyDialog.dismiss();
                    }
                }
                SharedPrefUtils.putBoolean(context, "com_lannonex_assassin_has_Accept_Agreement", true);
                XMCommonManager.getInstance().userAgreePrivacyPolicy(AppContext.getContext());
                getPresenter().requestRequiredPermissions();
            }

            @Override
            public void onDisagree() {
                // Refusing shows a toast and leaves the dialog open, so the flow goes on only
                // after agreement.
                Toaster.show(R.string.disagree_des);
            }
        });
        privacyDialog.show();
    }

    public void showGameLayout() {
        startGame();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gameLayout != null) {
            gameLayout.resume();
        }

        // Posted 20 ms later so that fullscreen and the system UI are applied again after onResume
        // returns.
        MainHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenUtils.setFullScreen(MainActivity.this, true);
                ScreenUtils.refreshSystemUi(MainActivity.this);
            }
        }, 20);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (gameLayout != null) {
            gameLayout.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, and the game is released and
        // removed before the base teardown.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        LoadingDialog2.release();
        if (gameLayout != null) {
            gameLayout.release();
            if (rootLayout != null)
                rootLayout.removeView(gameLayout);
        }
        super.onDestroy();
        // Clears every pending callback and message on the main handler, including the delayed
        // fullscreen task and the launch startLoad post, so none runs after destruction.
        MainHandler.get().removeCallbacksAndMessages(null);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            getPresenter().onPermissionChecked();
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms leave the app. A press at t shows the toast; a press at
        // t+1500 moves the task to the back; one at t+2500 shows the toast again and resets the
        // time. The first press works because the time starts at 0. abs keeps a clock set
        // backwards from blocking the exit.
        if (Math.abs(System.currentTimeMillis() - lastBackPressTime) > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            Toaster.show("再按一次退出程序");
        } else {
            // The task is sent to the back instead of finishing the activity, so the game stays
            // loaded. The default back handling runs only if the move fails.
            boolean isSuccess = moveTaskToBack(true);
            if (!isSuccess) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN starts the click animation; the event is still passed on, so touch
        // handling underneath is unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dispatchTouchToLayout(ev.getX(), ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    private void dispatchTouchToLayout(float x, float y) {
        // The animation is drawn in the window's content view, which holds the whole screen
        // layout.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        getPresenter().showClickAnimation(rootView,x, y);
    }


}
