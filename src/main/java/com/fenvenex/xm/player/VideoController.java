/*
 * Drives rewarded video playback inside an Activity and turns player callbacks and overlay taps
 * into PlayEvents sent through the ActionDispatcher. The constructor builds the overlay views,
 * starts the video view and sets up the action button. While playing, a one-second timer on the
 * main thread updates the on-screen countdown and emits tick and quartile events. Player errors
 * and info code 701 arm an auto-close task on a second handler; a later prepare or info code 702
 * cancels it. Completion, auto-close or the close dialog lead to an end page or landing page, and
 * then to finishing the activity with a close event. The int state field is stamped into every
 * event.
 */
package com.fenvenex.xm.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.IXMVideoView;
import com.fenvenex.xm.AdModel;
import com.fenvenex.xm.activity.XMLandingActivity;
import com.fenvenex.xm.download.AdCallback;
import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dialog.RewardCloseDialog;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.AdEventDispatcher;
import com.fenvenex.xm.dispatch.AdInfo;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.reward.RewardAdView;
import com.fenvenex.xm.view.reward.RewardCallback;
import com.fenvenex.xm.view.reward.RewardViewFactory;

import java.util.concurrent.atomic.AtomicBoolean;

public class VideoController
    implements IXMVideoView.OnCompletionListener,
        IXMVideoView.OnErrorListener,
        IXMVideoView.OnInfoListener,
        IXMVideoView.OnPreparedListener {

  private Activity activity;
  /**
   * Index into the quartile table used by the progress timer. It rises by at most one per tick and
   * is never reset, so each quartile event fires at most once per controller.
   */
  int quartile;

  /**
   * Used only by the progress timer, because stopProgressTimer clears every callback and message
   * on this handler.
   */
  private Handler mainHandler;

  public interface LandingCloseListener {

    void onLandingClosed();
  }

  public static final int STATE_IDLE = 0;
  public static final int STATE_ACTIVE = 1;

  /**
   * Besides the two named constants, the code sets 3 on prepare or resume, 4 on pause, 5 on
   * auto-close and 6 on completion; showEndPage compares it with 6.
   */
  private int state = STATE_ACTIVE;

  private ActionDispatcher dispatcher;

  private ProgressBar loadingBar;

  private int position;

  private int duration;

  private boolean audible;
  private AdCallback downloadListener;

  private IXMVideoView videoView;
  private RewardCloseDialog exitDialog;
  private View rootView;
  private RewardAdView overlay;
  /**
   * Seconds left, as shown on the overlay. When it is non-zero at prepare time, playback seeks so
   * the remaining time matches it, which lets a retried video continue where it left off.
   */
  private int countdown = 0;
  private int lastProgress = 0;

  private FrameLayout container;
  private AdBase model;
  /**
   * Kept separate from mainHandler so that stopProgressTimer, which clears all of mainHandler,
   * cannot cancel a pending autoCloseTask.
   */
  private Handler delayHandler;
  long startTime = 0;

  /**
   * Runs when a stall or error is not cleared in time. It freezes playback, sets state 5, sends
   * CODE_33 (reported as a timeout) and shows the end page.
   */
  private Runnable autoCloseTask =
      new Runnable() {
        @Override
        public void run() {
          pause();
          stopProgressTimer();
          state = 5; // 自动结束
          PlayEvent event =
              new PlayEvent(ActionDispatcher.CODE_33, duration, position, state, audible);
          dispatcher.dispatchEvent(event);
          showEndPage();
        }
      };
  /**
   * Ensures at most one autoCloseTask is pending; scheduleAutoClose checks it and cancelAutoClose
   * clears it.
   */
  private AtomicBoolean closeScheduled = new AtomicBoolean(false);
  private RewardCallback viewListener =
      new RewardCallback() {
        @Override
        public void onAdClick(AdModel videoFrameSize) {
          PlayEvent event =
              new PlayEvent(ActionDispatcher.CODE_17, duration, position, state, audible);
          event.frameSize = videoFrameSize;
          dispatcher.dispatchEvent(event);
        }

        @Override
        public void onCloseClick(boolean allowed) {
          // A permitted close counts as full playback: onCompletion stops the video, sends CODE_7
          // and shows the end page.
          if (allowed) {
            onCompletion();
          } else {
            // When closing is not yet permitted, a confirm dialog is shown while playback pauses.
            // That path sends a CODE_8 pause event with state 4.
            exitDialog =
                new RewardCloseDialog(
                    activity,
                    new RewardCloseDialog.CloseListener() {
                      @Override
                      public void onGiveUp() {
                        // Giving up sends CODE_10, which is reported as a skip and triggers the
                        // listener's onDismiss. finishWithCode(0) then sends the close event and
                        // finishes the activity.
                        PlayEvent event =
                            new PlayEvent(ActionDispatcher.CODE_10, duration, position, state,
                                audible);
                        dispatcher.dispatchEvent(event);
                        finishWithCode(0);
                      }

                      @Override
                      public void onContinue() {
                        resume();
                        state = 3;
                        // resume() already sets state 3, but this resume event is built with a
                        // literal state 7 rather than the field.
                        PlayEvent event =
                            new PlayEvent(ActionDispatcher.CODE_9, duration, position,
                                7, audible);
                        dispatcher.dispatchEvent(event);
                      }
                    });
            exitDialog.show();
            pause();
            state = 4;
            PlayEvent event =
                new PlayEvent(ActionDispatcher.CODE_8, duration, position, state, audible);
            dispatcher.dispatchEvent(event);
          }
        }

        @Override
        public void onVoiceChanged(boolean sound) {
          // The flag is updated first, so every later event reports the new muted value. Turning
          // sound on passes the music stream's volume index as both channel volumes.
          audible = sound;
          if (sound) {
            AudioManager api =
                (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            if (api != null && videoView != null) {
              float volume = api.getStreamVolume(AudioManager.STREAM_MUSIC);
              videoView.setVolume(volume, volume);
            }
          } else {
            if (videoView != null) {
              videoView.setVolume(0f, 0f);
            }
          }
        }
      };
  private WatchStats stats;
  public static final int MODE_DEFAULT = 0;

  private PrepareCallback playListener;

  /**
   * A null dispatcher leaves the controller without views or playback. initViews must run before
   * startPlayback, because startPlayback fills the container that initViews looks up.
   * setupActionButton needs the overlay that initViews creates.
   */
  public VideoController(
      Activity activity,
      View container,
      ActionDispatcher dispatcher) {
    this.rootView = container;
    this.activity = activity;
    this.dispatcher = dispatcher;
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.delayHandler = new Handler(Looper.getMainLooper());
    if (dispatcher != null) {
      this.model = dispatcher.getModel();
      initViews();
      startPlayback();
      setupActionButton();
    }
  }

  /**
   * Clears any earlier chain, so only one timer runs at a time. Each tick reposts itself before
   * doing its work, and keeps ticking until stopProgressTimer is called.
   */
  private void startProgressTimer() {
    stopProgressTimer();
    mainHandler.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            mainHandler.postDelayed(this, 1000);
            int total = getDuration();
            position = getCurrentPosition();
            // Example: a total of 30000 at position 12000 gives 18 seconds. When either value is
            // 0, the countdown just counts down one per tick.
            if (total > 0 && position > 0) {
              // 更新时，可以先获取当前进度
              countdown = (total - position) / 1000;
            } else {
              countdown--;
            }
            if (overlay != null) {
              overlay.updateProgress(countdown);
            }
            PlayEvent event =
                new PlayEvent(ActionDispatcher.TICK, duration, position, state, audible);
            dispatcher.dispatchEvent(event);

            float[] quartiles = new float[] {0f, .25f, .5f, .75f};
            String[] events =
                new String[] {
                  ActionDispatcher.CODE_3,
                  ActionDispatcher.CODE_4,
                  ActionDispatcher.CODE_5,
                  ActionDispatcher.CODE_6
                };
            // With a total of 30000 the thresholds are 0, 7500, 15000 and 22500 ms. Only one
            // quartile event fires per tick, so a jump past two thresholds sends the second one a
            // second later. CODE_3 fires on the first tick where the position is positive.
            if (position > 0) {
              if (quartile < quartiles.length && position >= quartiles[quartile] * total) {
                event =
                    new PlayEvent(events[quartile], duration, position, state, audible);
                dispatcher.dispatchEvent(event);
                quartile++;
              }
            }
          }
        },
        1000);
  }

  @Override
  public void onCompletion() {
    stop();
    state = 6; // 播放完毕
    PlayEvent event =
        new PlayEvent(ActionDispatcher.CODE_7, duration, position, state, audible);
    dispatcher.dispatchEvent(event);
    showEndPage();
  }

  @Override
  public boolean onError(int what, int extra) {
    scheduleAutoClose(true);
    return true;
  }

  @Override
  public boolean onInfo(int what, int extra) {
    // Code 701 starts timing and counting in stats, stops the timer and arms auto-close without a
    // retry. Code 702 restarts the timer, adds the elapsed time to stats and cancels auto-close.
    // Every code returns false.
    switch (what) {
      case 701:
        {
          startTime = System.currentTimeMillis();
          stats.incrementClicks();
          stopProgressTimer();
          scheduleAutoClose(false);
          break;
        }

      case 702:
        {
          startProgressTimer();
          long duration = System.currentTimeMillis() - startTime;
          stats.addWatchTime(duration);
          cancelAutoClose();
        }
        break;
    }
    return false;
  }

  /**
   * Runs on each prepare, including prepares after a retry, so the auto-close task is cancelled
   * and the show event is sent again.
   */
  @Override
  public void onPrepared() {
    cancelAutoClose();
    if (playListener != null) {
      playListener.onReady();
    }
    duration = getDuration();
    // Example: duration 30000 with 18 seconds left seeks to 12000. On a first prepare the
    // countdown is 0, so it is set to the full length in seconds.
    if (countdown > 0) {
      if (videoView != null) {
        videoView.seekTo(getDuration() - countdown * 1000);
      }
    } else {
      countdown = getDuration() / 1000;
    }
    if (overlay != null) {
      overlay.onTimeUpdate(getDuration() / 1000, countdown);
    }
    startProgressTimer();
    loadingBar.setVisibility(View.INVISIBLE);
    state = 3;
    // Only a prepare at position 0 sends the initial tick.
    if (position == 0) {
      PlayEvent event =
          new PlayEvent(ActionDispatcher.TICK, duration, position, state, audible);
      dispatcher.dispatchEvent(event);
    }
    // Posted to the root view so that its width and height are read after layout, for the show
    // event's frame.
    rootView.post(
        new Runnable() {
          @Override
          public void run() {
            PlayEvent event =
                new PlayEvent(ActionDispatcher.CODE_1, duration, position, state, audible);
            AdModel frameSize = new AdModel();
            frameSize.setWidth(rootView.getWidth());
            frameSize.setHeight(rootView.getHeight());
            event.frameSize = frameSize;
            dispatcher.dispatchEvent(event);
          }
        });
  }

  /**
   * Falls back to a download label or a details label when the model gives no button text.
   */
  private void setupActionButton() {
    String text = model.getButtonText();
    if (TextUtils.isEmpty(text)) {
      text = model.isDownloadAd() ? "立即下载" : "查看详情";
    }
    if (model.isDownloadAd()) {
      String finalText = text;
      // For download ads, the fallback label appears only when the callback reports failure or
      // idle; download and install states set their own labels.
      downloadListener =
          new AdCallback() {
            private int lastPercent;
            private long lastUpdateTime;

            @Override
            public void onProgress(int percent) {
              if (overlay != null) {
                long now = System.currentTimeMillis();
                // Throttles updates: a change is shown only when more than 100 ms have passed
                // since the last one, except that 100 percent is always shown. Example: 41 at t=0
                // is shown, 42 at t=50 is skipped, and 42 at t=150 is shown.
                if ((percent == 100)
                    || ((percent != lastPercent) && (now - lastUpdateTime > 100))) {
                  lastUpdateTime = now;
                  lastPercent = percent;
                  overlay.setOperationText("下载中" + lastPercent + "%");
                }
              }
            }

            @Override
            public void onPaused(int percent) {
              if (overlay != null) {
                overlay.setOperationText("继续下载");
              }
            }

            @Override
            public void onFailed(int percent) {
              if (overlay != null) {
                overlay.setOperationText(finalText);
              }
            }

            @Override
            public void onIdle() {
              if (overlay != null) {
                overlay.setOperationText(finalText);
              }
            }

            @Override
            public void onDownloaded() {
              if (overlay != null) {
                overlay.setOperationText("安装应用");
              }
            }

            @Override
            public void onInstalled() {
              if (overlay != null) {
                overlay.setOperationText("打开应用");
              }
            }
          };
      model.setDownloadCallback(downloadListener);
    } else {
      if (overlay != null) {
        overlay.setOperationText(text);
      }
    }
  }

  private void initViews() {
    // The overlay style is chosen from the model's dialog flag and style, and is shown before the
    // video container is looked up and attached.
    RelativeLayout adRoot = rootView.findViewById(R.id.xm_rl_container);

    if (model.isDialogStyle()) {
      overlay = RewardViewFactory.getDialogStyleView(model.getStyle());
    } else {
      overlay = RewardViewFactory.getStyleView(model.getStyle());
    }
    overlay.show(activity, adRoot, model, viewListener);
    container = rootView.findViewById(R.id.xm_video_container);
    loadingBar = rootView.findViewById(R.id.xm_loading_progressbar);
    overlay.attachTo(container);
    AudioManager api = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    if (api != null) {
      // If no AudioManager is returned, audible stays false and events start out marked as muted.
      audible = api.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
    }
    // CODE_2 and CODE_32 go out before playback starts, so their duration and position are 0.
    PlayEvent event =
        new PlayEvent(ActionDispatcher.CODE_2, duration, position, state, audible);
    dispatcher.dispatchEvent(event);
    event = new PlayEvent(ActionDispatcher.CODE_32, duration, position, state, audible);
    dispatcher.dispatchEvent(event);

    stats = new WatchStats();
    // Stats reach the model only when it is an AdInfo; otherwise they are filled in but not handed
    // on.
    if (this.model instanceof AdInfo) {
      ((AdInfo) this.model).setWatchStats(stats);
    }
  }

  /**
   * Returns 0 until a video view exists, which the progress timer and onPrepared treat as an
   * unknown length.
   */
  private int getDuration() {
    return videoView != null ? videoView.getDuration() : 0;
  }

  private int getCurrentPosition() {
    return videoView != null ? videoView.getCurrentPosition() : 0;
  }

  private void stopProgressTimer() {
    mainHandler.removeCallbacksAndMessages(null);
  }

  private void cancelAutoClose() {
    // Hiding the loading bar is posted, while the task is removed at once, so the bar may still
    // hide after a new schedule has shown it in the same turn.
    delayHandler.post(
        new Runnable() {
          @Override
          public void run() {
            loadingBar.setVisibility(View.INVISIBLE);
          }
        });

    if (closeScheduled.get()) {
      delayHandler.removeCallbacks(autoCloseTask);
    }
    closeScheduled.set(false);
  }

  /**
   * 展示结束页
   *
   * <p>非下载类且有落地页时打开落地页，落地页关闭后结束；否则展示结束弹窗
   */
  private void showEndPage() {
    // Moves the container to the top of its parent, and hides it if the overlay is showing.
    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) (container.getLayoutParams());
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    params.topMargin = 0;
    container.setLayoutParams(params);
    if (overlay.isShowing()) {
      container.setVisibility(View.GONE);
    }
    loadingBar.setVisibility(View.INVISIBLE);
    // Landing path: the close listener is registered after the page is opened. When the landing
    // page closes, CODE_12 is sent and the activity finishes with no transition animation.
    if (!model.isDownloadAd() && model.hasLandingPage()) {
      LandingCloseListener l =
          new LandingCloseListener() {
            @Override
            public void onLandingClosed() {
              PlayEvent event =
                  new PlayEvent(ActionDispatcher.CODE_12, duration, position, state, audible);
              dispatcher.dispatchEvent(event);
              if (activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
              }
            }
          };
      AdEventDispatcher.openLandingPage(activity, model);
      XMLandingActivity.setCloseListener(l);
    } else {
      // 显示完成后的页面
      if (overlay != null) {
        overlay.showDialog(
            activity,
            model,
            new DialogCallback() {
              @Override
              public void onResult(AdModel frameSize) {
                PlayEvent event =
                    new PlayEvent(ActionDispatcher.CODE_17, duration, position, state, audible);
                event.frameSize = frameSize;
                dispatcher.dispatchEvent(event);
              }

              @Override
              public void onComplete() {
                // Close code 0 means the video played to the end (state 6); any other state, such
                // as auto-close, gives 1.
                finishWithCode(state == 6 ? 0 : 1);
              }
            });
      }
    }
  }

  public void startPlayback() {
    // An empty video URL finishes the activity. Each call
    // replaces the video view in the container, which is how error retries restart playback.
    String videoUrl = dispatcher.getModel().getVideoUrl();
    if (TextUtils.isEmpty(videoUrl)) {
      activity.finish();
      return;
    }
    // Listeners are set before the URI and start, so prepare, error and info callbacks all reach
    // this controller.
    container.removeAllViews();
    videoView = XMSdkManager.getInstance().getVideoView(activity);
    videoView.setOnPreparedListener(this);
    videoView.setOnCompletionListener(this);
    videoView.setOnErrorListener(this);
    videoView.setOnInfoListener(this);
    container.addView(videoView.asView());
    Uri uri = Uri.parse(videoUrl);
    videoView.setVideoURI(uri);
    videoView.start();
    setKeepScreenOn(true);
  }

  /**
   * Hides the overlay and sets state 3 even when no video view exists.
   */
  public void resume() {
    if (videoView != null) {
      videoView.start();
      startProgressTimer();
      setKeepScreenOn(true);
    }
    if (overlay != null) {
      overlay.hide();
    }
    state = 3;
  }

  /**
   * Destroys the overlay and sets state 4; the timer and screen-on flag change only when a video
   * view exists.
   */
  public void pause() {
    if (videoView != null) {
      videoView.pause();
      stopProgressTimer();
      setKeepScreenOn(false);
    }
    if (overlay != null) {
      overlay.destroy();
    }
    state = 4;
  }

  /**
   * Leaves state unchanged; callers set it afterwards, as onCompletion sets 6.
   */
  public void stop() {
    if (videoView != null) {
      videoView.stopPlayback();
      stopProgressTimer();
      setKeepScreenOn(false);
    }
  }

  /**
   * Each status check compares the view's status with a fixed value, and is false when no video
   * view exists.
   */
  public boolean isPrepared() {
    return videoView != null && videoView.getCurrentStatus() == 1;
  }

  public boolean isPaused() {
    return videoView != null && videoView.getCurrentStatus() == 2;
  }

  public boolean isDialogShowing() {
    return exitDialog != null && exitDialog.isShowing();
  }

  private void setKeepScreenOn(boolean on) {
    if (videoView != null) {
      videoView.setKeepScreenOn(on);
    }
  }

  public boolean isPlaying() {
    return videoView != null && videoView.isPlaying();
  }

  public boolean isCompleted() {
    return videoView != null && videoView.getCurrentStatus() == 4;
  }

  public boolean isIdle() {
    return videoView != null && videoView.getCurrentStatus() == 0;
  }

  public boolean isError() {
    return videoView != null && videoView.getCurrentStatus() == -1;
  }

  /**
   * Does nothing once the activity is finishing. Repeat calls while a task is pending only show
   * the loading bar again. Without network the wait is 3 s; with network it is 5 s, and a retry
   * restarts playback, whose prepare cancels the task.
   */
  private void scheduleAutoClose(boolean retry) {
    if (activity != null && !activity.isFinishing()) {
      delayHandler.post(
          new Runnable() {
            @Override
            public void run() {
              loadingBar.setVisibility(View.VISIBLE);
            }
          });
      if (!closeScheduled.get()) {
        if (!HostDelegate.getInstance().isNetworkAvailable()) {
          delayHandler.postDelayed(autoCloseTask, 3000);
          closeScheduled.set(true);
        } else {
          delayHandler.postDelayed(autoCloseTask, 5000);
          closeScheduled.set(true);
          if (retry) {
            startPlayback();
          }
        }
      }
    }
  }

  /**
   * CODE_12 carries closeCode, so the dispatcher passes it to the listener's onExit before the
   * model reports the close.
   */
  private void finishWithCode(int closeCode) {
    PlayEvent event =
        new PlayEvent(ActionDispatcher.CODE_12, duration, position, state, audible);
    event.closeCode = closeCode;
    dispatcher.dispatchEvent(event);
    // 最终退出
    if (activity != null && !activity.isFinishing()) {
      activity.finish();
    }
  }

  /**
   * Its onReady runs on every prepare while a listener is set.
   */
  public void setPlayListener(PrepareCallback listener) {
    this.playListener = listener;
  }

  public interface PrepareCallback {
    void onReady();
  }
}
