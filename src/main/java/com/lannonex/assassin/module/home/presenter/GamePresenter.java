/*
 * Hosts the embedded web game and plays the CG videos it asks for. startGame configures the game
 * view, attaches it to the layout and installs a callback for CG page, play, download and
 * background-preload requests. The lifecycle methods forward resume, a delayed pause and teardown
 * to the engine. A video resolves to a hashed cache file, an offline resource file, a bundled
 * asset or the remote URL. cgDialog and lastVideoPath keep one muted preload that a later play of
 * the same URL reuses. Event 14 on the global bus makes the game request user info.
 */
package com.lannonex.assassin.module.home.presenter;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.renveza.common.AppContext;
import com.renveza.common.base.view.BaseViewPresenter;
import com.renveza.common.event.EventObservable;
import com.renveza.common.event.message.EventMessage;
import com.renveza.common.toast.ToastUtils;
import com.lannonex.assassin.game.EgretGameView;
import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.util.Md5Util;
import com.lannonex.assassin.util.WindowUtils;
import com.lannonex.assassin.module.cg.bean.CGConfig;
import com.lannonex.assassin.module.cg.dialog.PlayCGDialog;
import com.lannonex.assassin.module.cg.download.CgDownloader;
import com.lannonex.assassin.module.home.dialog.CGDialog;
import com.lannonex.assassin.module.home.ui.GameLayout;
import com.lannonex.assassin.module.resdownload.GameResourceDownloader;
import com.lannonex.assassin.module.resdownload.cache.ResourceManager;
import com.lannonex.assassin.module.resdownload.cache.ResourceUtils;
import com.lannonex.assassin.module.web.callback.CloseCallback;
import com.lannonex.assassin.module.web.helper.DWebViewJsApi;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public class GamePresenter extends BaseViewPresenter<GameLayout> implements Observer {

    /**
     * Created lazily on the main looper; onPause's delayed pause and onResume's cancellation share
     * it, so clearing it drops only this class's own posts.
     */
    private Handler mainHandler;
    private EgretGameView gameEngine;
    private Activity activity;
    /**
     * Holds at most one preloaded dialog; lastVideoPath records the URL it was preloaded with, and
     * playCgVideo reuses the dialog only when the requested URL equals it.
     */
    private PlayCGDialog cgDialog;
    private String lastVideoPath;

    /**
     * 开始游戏
     *
     * @param activity 上下文
     */
    public void startGame(Activity activity) {
        // The observer is registered before the checks below, so even when the GL check or
        // initialize fails and startGame returns early, onDestroy still removes it.
        EventObservable.getInstance().addObserver(this);
        this.activity = activity;
        gameEngine = new EgretGameView(activity);
        if (!gameEngine.checkGlEsVersion()) {
            ToastUtils.show(getView().getContext(), "This device does not support OpenGL ES 2.0.");
            return;
        }
        gameEngine.config.showFPS = false;
        gameEngine.config.fpsLogTime = 30;
        gameEngine.config.disableNativeRender = false;
        gameEngine.config.clearCache = false;
        gameEngine.config.loadingTimeout = 0;
        gameEngine.config.immersiveMode = true;
        gameEngine.config.useCutout = true;

        // 加载离线资源
        if (ResourceManager.getInstance().isUpdateNeeded()) {
            // The preload path is set only when ResourceManager reports that an update is needed;
            // otherwise preloadPath is left untouched.
            gameEngine.config.preloadPath = GameResourceDownloader.getInstance().getRootDirectory(getContext());
        }

        // Interfaces are registered before initialize, and the game callback is installed only
        // after the root layout is added; a failed initialize returns before either happens.
        gameEngine.registerInterfaces();
        if (!gameEngine.initialize("http://game.example/game/index.html")) {
            ToastUtils.show(activity, "初始化失败");
            return;
        }
        getView().addLayout(gameEngine.getRootFrameLayout());
        gameEngine.setCallBackListener(new DWebViewJsApi.CallBackListener() {
            @Override
            public void onShowCgPage(String pageName, boolean horizontal, CloseCallback closeCallback) {
                showCgDialog(pageName, horizontal, closeCallback);
            }

            @Override
            public void onCgConfig(CGConfig cgConfig, CloseCallback callback) {
                // A config that asks to play wins over one that asks to download, and a config
                // asking for neither is handled as a background preload.
                if (cgConfig == null) {
                    return;
                }
                if (cgConfig.isPlayVideo()) {
                    playCgVideo(cgConfig, callback);
                } else if (cgConfig.isDownload()) {
                    downloadAndPlayCg(cgConfig, callback);
                } else {
                    preloadCg(cgConfig);
                }
            }
        });
    }

    /**
     * 关闭游戏
     */
    public void exitGame() {
        if (gameEngine != null) {
            try {
                gameEngine.exitGame();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    @Override
    public void onResume() {
        // Cancels any pause still waiting in onPause's one-second delay, so a pause quickly
        // followed by a resume never pauses the engine.
        getMainHandler().removeCallbacksAndMessages(null);
        super.onResume();
        if (gameEngine != null) {
            try {
                gameEngine.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        WindowUtils.setImmersive(getContext(), true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The engine pause waits one second and is dropped if onResume runs first; engine
        // exceptions are printed and swallowed, as in resume and exitGame.
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gameEngine != null) {
                    try {
                        gameEngine.pause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        EventObservable.getInstance().deleteObserver(this);
        EgretGameView.destroyGameView(gameEngine);
        // Until it is shown, a preload's dialog has no window whose detach would release its player.
        if (null != cgDialog) {
            cgDialog.pauseVideo();
        }
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, final Object o) {
        // Only event type 14 is acted on; every other payload is ignored.
        if (o != null && o instanceof EventMessage) {
            EventMessage event = (EventMessage) o;
            if (event == null) {
                return;
            }
            if (event.getType() == 14) {
                if (gameEngine != null) {
                    gameEngine.requestGameUserInfo();
                }
            }
        }
    }

    /****************************************** CG  播放 **************************************/

    public void showCgDialog(String pageId, boolean horizontal, CloseCallback closeCallback) {
        // A new CGDialog is built on each call, wired to the given close callback and started with
        // playVideo(null).
        CGDialog cgDialog = new CGDialog(getContext());
        cgDialog.initView();
        cgDialog.setCloseListener(closeCallback);
        cgDialog.playVideo(null);
    }

    private void playCgVideo(CGConfig cgConfig, final CloseCallback closeCallback) {
        if (cgConfig == null) return;
        final String videoUrl = cgConfig.videoPath;
        final String pageName = cgConfig.pageId;
        // An empty path returns without creating a dialog or calling closeCallback.
        if (CommonUtils.isEmptyOrNullString(videoUrl)) {
            return;
        }
        // Remote URLs are recognized by these four literal prefixes; every other path is looked up
        // as an offline or bundled resource.
        if (videoUrl.startsWith("http:")
                || videoUrl.startsWith("https:")
                || videoUrl.startsWith("HTTP:")
                || videoUrl.startsWith("HTTPS:")) {  // 优先使用缓存
            File cacheFile = getCgCacheFile(videoUrl); // 已缓存
            if (cacheFile != null && cacheFile.exists()) {
                // 播放缓存文件
                playCgVideoFile(pageName, cacheFile.getAbsolutePath(), closeCallback);
            } else {
                // The preloaded dialog was muted while buffering, so its volume is restored. Its
                // close listener is replaced with one that also clears cgDialog and lastVideoPath,
                // so the next preload starts fresh.
                if (cgDialog != null && TextUtils.equals(videoUrl, lastVideoPath)) { // 如果弹窗已预加载完成 则显示弹窗
                    cgDialog.restoreVolume();
                    cgDialog.setPageName(pageName);
                    cgDialog.setCloseListener(new CloseCallback() {
                        @Override
                        public void onClose(Object callbackData) {
                            if (closeCallback != null) {
                                closeCallback.onClose(callbackData);
                            }
                            lastVideoPath = "";
                            cgDialog = null;
                        }
                    });
                    cgDialog.showWhenReady();
                } else {
                    // 在线播放远程视频
                    playCgVideoFile(pageName, videoUrl, closeCallback);
                }
            }
        } else {
            // Relative paths are tried first under the downloaded resource root, for example root
            // plus "cg/a.mp4", and then as "game/" plus the path in the app assets.
            String mResourceUrl = ResourceUtils.getResourceUrl(); // 加载离线缓存
            File resFile = new File(mResourceUrl + videoUrl);
            if (resFile.exists()) {
                // 加载离线文件
                playCgVideoFile(pageName, resFile.getAbsolutePath(), closeCallback);
            } else { // 加载本地资源
                try {
                    AssetFileDescriptor afd = AppContext.getContext().getAssets().openFd("game/" + videoUrl);
                    if (afd != null) {
                        playCgAsset(pageName, afd, closeCallback);
                    }
                } catch (Exception e) {
                    // If the asset cannot be opened, the exception is printed and no dialog is
                    // created.
                    e.printStackTrace();
                }
            }
        }
    }

    private void playCgVideoFile(String pageId, String path, final CloseCallback closeCallback) {
        final PlayCGDialog dialog = new PlayCGDialog(getContext());
        dialog.setCloseListener(closeCallback);
        dialog.setPageName(pageId);
        dialog.setupViews();
        // The dialog is shown only once the player is prepared, so nothing appears while the video
        // is still loading.
        dialog.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (dialog != null) {
                    dialog.showNow();
                }
            }
        });
        dialog.playPath(path);
    }

    /**
     * Same flow as playCgVideoFile, but the source is the asset descriptor that playCgVideo
     * opened.
     */
    private void playCgAsset(String pageId, AssetFileDescriptor afd, final CloseCallback closeCallback) {
        final PlayCGDialog dialog = new PlayCGDialog(getContext());
        dialog.setCloseListener(closeCallback);
        dialog.setPageName(pageId);
        dialog.setupViews();
        dialog.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                dialog.showNow();
            }
        });
        dialog.playAsset(afd);
    }

    /**
     * This downloads into the same file getCgCacheFile gives, so a later playCgVideo or preloadCg
     * finds it cached. Completion is reported as closeCallback.onClose(""), and nothing is played
     * here.
     */
    private void downloadAndPlayCg(CGConfig cgConfig, final CloseCallback closeCallback) {
        if (null == cgConfig) return;
        String videoUrl = cgConfig.videoPath;
        if (!CommonUtils.isEmptyOrNullString(videoUrl)) {
            // 下载视频
            CgDownloader.download(videoUrl, getCgCacheFile(videoUrl),
                    new CgDownloader.DownloadCallback() {
                        @Override
                        public void onDownloaded(final File file) {
                            if (closeCallback != null) {
                                closeCallback.onClose("");
                            }
                        }
                    });
        }
    }

    /**
     * Maps a URL to a fixed cache file whose name is the MD5 of the whole URL plus the text from
     * its last '.'. For example ".../intro.mp4" becomes the hash plus ".mp4", so download, play
     * and preload all resolve the same URL to the same file.
     */
    private File getCgCacheFile(String url) {
        if (CommonUtils.isEmptyOrNullString(url)) return null;
        // 文件路径：
        // 1. 优先sd卡上的应用files目录，没有才用内部存储目录
        // 2、手机两种情况：有没有sd
        String filename = Md5Util.md5(url) + url.substring(url.lastIndexOf("."));
        // 判断SD卡是否存在
        String sdCardDir = "";
        // The cg folder under the app's external files dir is used when external storage is
        // mounted and that dir is available; otherwise the cg folder under internal files is used.
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(
                Environment.getExternalStorageState());
        if (sdCardExist) {
            // 获取根目录
            File sdFile = AppContext.getContext().getExternalFilesDir(null);
            if (sdFile != null)
                sdCardDir = sdFile.getAbsolutePath() + File.separator + "cg";
        }
        String parentPath = "";
        if (CommonUtils.isEmptyOrNullString(sdCardDir))
            parentPath = AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + "cg";
        else
            parentPath = sdCardDir;
        // Only the path is built; neither the folder nor the file is created here, which is why
        // callers check exists().
        File cacheFile = new File(parentPath, filename);
        return cacheFile;
    }

    private void preloadCg(CGConfig cgConfig) {
        if (cgConfig == null) return;
        final String videoUrl = cgConfig.videoPath;
        File cacheFile = getCgCacheFile(videoUrl);
        // A cached video needs no preload, and in that case the earlier preloaded dialog is left
        // as it was.
        if (cacheFile != null && cacheFile.exists()) { // 已缓存
            return;
        }
        if (null != cgDialog) {
            // The earlier preload's player is paused before the field is overwritten, because
            // nothing here refers to that unshown dialog afterwards.
            cgDialog.pauseVideo();
        }
        // A one-element array so the anonymous listener can change it: 0 counts buffering updates
        // with progress, and -1 marks that the preload has already been paused.
        final int[] percent = {0};
        cgDialog = new PlayCGDialog(getContext());
        cgDialog.setPageName(cgConfig.pageId);
        cgDialog.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.i("=====", "=====percent" + "onPrepared");
                if (mediaPlayer == null) return;
                // If showWhenReady has already displayed the dialog, playback is left to the
                // dialog; otherwise the video starts muted only to fill the buffer.
                if (null != cgDialog && cgDialog.isShowing()) {
                    return;
                }
                Log.i("=====", "=====percent" + "onPrepared111");
                // 静音播放以预缓冲视频
                mediaPlayer.setVolume(0f, 0f);
                mediaPlayer.start();
            }
        });
        cgDialog.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int p) {
                Log.i("=====", "====percent=" + p);
                if (mediaPlayer == null) return;
                // Buffering updates that arrive before preparation, after the pause, or while the
                // dialog is showing are ignored.
                if (null != cgDialog && !cgDialog.isPrepared()) {
                    return;
                }
                // 已暂停：-1
                if (percent[0] == -1) {
                    return;
                }
                if (null != cgDialog && cgDialog.isShowing()) {
                    return;
                }
                // Traced: an update with p 0 leaves percent at 0; the first update with p above 0
                // raises it to 1, which at once pauses, rewinds to the start and sets -1, so later
                // updates return early.
                if (p > 0) {
                    percent[0]++;
                }
                if (percent[0] >= 1) {
                    percent[0] = -1;
                    Log.i("=====", "====percent=" + "pause");
                    mediaPlayer.pause();
                    // On API 26 and later the seek uses SEEK_CLOSEST to land on the exact first
                    // frame; older versions use the plain seekTo.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mediaPlayer.seekTo(0, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        mediaPlayer.seekTo(0);
                    }
                }
            }
        });
        // setupViews runs before playPath, in the same order as the other play methods.
        cgDialog.setupViews();
        // Set before playback starts, so a playCgVideo with the same URL can match this dialog
        // even while it is still preparing.
        lastVideoPath = videoUrl;
        cgDialog.playPath(videoUrl);
    }
    /****************************************** cg  播放 **************************************/
}
