/*
 * Base for the reward ad cover overlays. The constructor inflates a subclass's layout, binds the
 * shared views from the ad data (name, description, label, voice icon, progress bar, bottom bar),
 * and then lets the subclass bind its own views through initView. After that, a caller feeds it
 * time and progress updates. These drive the progress bar, the voice icon and the skipEnabled flag
 * that subclass close buttons report. Touch-down coordinates are captured into clickInfo and
 * handed to the callback on an ad click. Clicks pass through onClick and then onSubClick, and
 * timed reveals are posted once through revealOnce and cancelled by hideViews.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.media.AudioManager;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.widget.XMContainer;
import com.fenvenex.xm.AdModel;
import com.fenvenex.xm.util.ViewExposureHelper;
import com.fenvenex.xm.util.PackageUtils;
import com.fenvenex.xm.dialog.RewardProgressBar;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.reward.RewardCallback;
import com.fenvenex.xm.view.reward.RewardContentView;

public abstract class BaseCoverView implements View.OnClickListener, RewardContentView {
    /**
     * Receives views through track() and is stopped by pauseAction. It is created before bindView
     * and initView run, so both can use it.
     */
    protected ViewExposureHelper actionHelper;
    private final Activity activity;
    protected RelativeLayout bottomLayout;
    protected AdBase adData;
    private XMContainer container;
    protected RewardCallback callback;
    /**
     * Copied from the ad data in bindView and used as the millisecond delay in revealOnce. It
     * stays 0 if bindView skipped its body.
     */
    protected long duration = 0;
    protected TextView operationView;
    private TextView nameView;
    private TextView descView;
    protected RewardProgressBar progressBar;
    /**
     * Subclass close buttons pass this flag to onCloseClick. It turns true in updateProgress once
     * the time left drops below skipProgress, which onTimeUpdate sets to totalTime minus
     * skipOffset.
     */
    protected boolean skipEnabled = false;
    protected int skipOffset = 30;
    protected int skipProgress = 0;
    private boolean voiceOn;
    private ImageView labelView;
    protected TextView wifiTipView;
    protected ImageView voiceIcon;
    /** The runnable revealOnce posted; hideViews removes it. */
    private Runnable reveal;
    /**
     * One instance is reused for every click: the touch listener overwrites it on each press, and
     * onAdClick receives this same object.
     */
    protected AdModel clickInfo = new AdModel();
    /**
     * The last duration given to onTimeUpdate, and 0 until the first update. updateProgress
     * measures elapsed time against it.
     */
    protected int totalTime;

    /**
     * Called from the base constructor before subclass field initializers run, so it must not
     * depend on subclass fields. The layout root must be an XMContainer or the cast fails.
     */
    protected abstract int getLayoutRes();

    /**
     * Runs after the base handling for every click this view listens to, including the bottom bar
     * and voice icon, so overrides must filter by view id.
     */
    public void onSubClick(View v) {
    }

    /**
     * Runs inside the base constructor after bindView, so bottomLayout, operationView and
     * actionHelper are already set. Subclass fields assigned here must have no initializers,
     * because those would run after the super call and overwrite the assignment.
     */
    protected abstract void initView(View view, AdBase adBase);

    public BaseCoverView(Activity activity, AdBase adData, RewardCallback callback) {
        this.activity = activity;
        this.adData = adData;
        this.callback = callback;
        // Inflated with no parent so that attachTo can add it later. The container must exist
        // before bindView, which installs the touch listener on it.
        this.container = (XMContainer) LayoutInflater.from(activity).inflate(getLayoutRes(), null);
        this.actionHelper = new ViewExposureHelper();
        bindView(this.container, this.adData);
        initView(this.container, this.adData);
    }

    private void bindView(View rootView, AdBase adData) {
        // With a null root or null ad data nothing is bound and every shared view stays null. The
        // name, bottom bar and voice icon views are then used without null checks, so layouts must
        // contain them; the description view is optional.
        if (rootView != null && adData != null) {
            this.nameView = (TextView) rootView.findViewById(R.id.xm_tv_name);
            this.descView = (TextView) rootView.findViewById(R.id.xm_tv_desc);
            this.bottomLayout = (RelativeLayout) rootView.findViewById(R.id.xm_rl_bottom);
            this.voiceIcon = (ImageView) rootView.findViewById(R.id.xm_iv_voice_status);
            this.progressBar = (RewardProgressBar) rootView.findViewById(R.id.xm_reward_progressbar);
            this.labelView = (ImageView) rootView.findViewById(R.id.xm_iv_label);
            this.operationView = (TextView) rootView.findViewById(R.id.xm_tv_operation);
            this.wifiTipView = (TextView) rootView.findViewById(R.id.xm_tv_wifi_tip);
            this.bottomLayout.setOnClickListener(this);
            this.voiceIcon.setOnClickListener(this);
            this.nameView.setText(adData.getAppName());
            if (this.descView != null) {
                this.descView.setText(adData.getDesc());
            }
            this.duration = adData.getDuration();
            PackageUtils.loadLabel(this.labelView, adData.getLabel());
            if (this.adData.isDelayedShow()) {
                // Bottom bar stays invisible for the first two seconds
                this.bottomLayout.setVisibility(View.INVISIBLE);
                // After 2000 ms the bar is shown and handed to actionHelper along with
                // shouldShowBottom(). Without delayed show the bar is visible at once and is not
                // passed to the tracker here.
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (BaseCoverView.this.actionHelper != null) {
                            BaseCoverView.this.bottomLayout.setVisibility(View.VISIBLE);
                            BaseCoverView.this.actionHelper.track(BaseCoverView.this.bottomLayout, BaseCoverView.this.shouldShowBottom());
                        }
                    }
                }, 2000);
            } else {
                this.bottomLayout.setVisibility(View.VISIBLE);
            }
            this.container.setXMOnTouchListener(new XMContainer.XMOnTouchListener() {
                @Override
                public void onTouch(View v, MotionEvent event) {
                    // Action 0 is MotionEvent.ACTION_DOWN. The press point is stored as both the
                    // down and the up position, together with the container size, so a later ad
                    // click reports where the press began. Other actions leave clickInfo
                    // unchanged.
                    if (event.getAction() == 0) {
                        int downX = (int) event.getX();
                        int downY = (int) event.getY();
                        int width = v.getWidth();
                        int height = v.getHeight();
                        BaseCoverView.this.clickInfo.setDownX(downX);
                        BaseCoverView.this.clickInfo.setDownY(downY);
                        BaseCoverView.this.clickInfo.setUpX(downX);
                        BaseCoverView.this.clickInfo.setUpY(downY);
                        BaseCoverView.this.clickInfo.setWidth(width);
                        BaseCoverView.this.clickInfo.setHeight(height);
                    }
                }
            });
        }
    }

    @Override
    public void onTimeUpdate(int duration, int playTime) {
        // Each update resets the bar's maximum to duration and its progress to duration minus
        // playTime. For example, duration 45 and playTime 5 give 40 of 45.
        this.totalTime = duration;
        this.progressBar.setMax(this.totalTime);
        this.progressBar.setProgress(this.totalTime - playTime);
        this.progressBar.setVisibility(View.VISIBLE);
        // The voice state follows the music stream volume (stream 3 is AudioManager.STREAM_MUSIC)
        // on every update, so a manual toggle lasts only until the next update. If the service
        // lookup returns null, the last state is kept, and onVoiceChanged fires on each update
        // either way.
        AudioManager manager = (AudioManager) XMSdkManager.getInstance().getContext().getSystemService("audio");
        if (manager != null) {
            boolean z;
            if (manager.getStreamVolume(3) > 0) {
                z = true;
            } else {
                z = false;
            }
            this.voiceOn = z;
        }
        setVoiceState(this.voiceOn);
        // Skipping is only possible once skipOffset has elapsed in a long enough video
        if (this.totalTime < this.skipOffset) {
            this.skipEnabled = false;
        } else {
            // Example: totalTime 45 with skipOffset 30 gives skipProgress 15; totalTime 20 turns
            // skipping off.
            this.skipProgress = this.totalTime - this.skipOffset;
        }
    }

    /**
     * Posts reveal once, this.duration milliseconds (the ad's duration field) after the first
     * call; later calls do nothing.
     */
    protected void revealOnce(Runnable reveal) {
        if (this.reveal == null) {
            this.reveal = reveal;
            HostDelegate.getInstance().getMainHandler().postDelayed(reveal, this.duration);
        }
    }

    /** Removes the reveal if it has not run yet; it is not posted again. */
    protected void cancelReveal() {
        if (reveal != null) {
            HostDelegate.getInstance().getMainHandler().removeCallbacks(reveal);
        }
    }

    @Override
    public void hideViews() {
        // Cancelling first keeps a pending reveal, such as a subclass close button, from making
        // views visible again after they are hidden.
        cancelReveal();
        // Requires progressBar and bottomLayout to be bound; the wifi tip and voice icon are
        // checked for null.
        this.progressBar.setVisibility(View.GONE);
        this.bottomLayout.setVisibility(View.GONE);
        if (this.wifiTipView != null) {
            this.wifiTipView.setVisibility(View.GONE);
        }
        if (this.voiceIcon != null) {
            this.voiceIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A bottom-bar click reports the saved touch point, and a voice-icon click flips voiceOn
        // and pushes it to the icon and the callback. Either way, onSubClick then receives the
        // same view.
        if (id == R.id.xm_rl_bottom) {
            if (this.callback != null) {
                this.callback.onAdClick(this.clickInfo);
            }
        } else if (id == R.id.xm_iv_voice_status) {
            boolean z = !this.voiceOn;
            this.voiceOn = z;
            setVoiceState(z);
        }
        onSubClick(v);
    }

    @Override
    public void setOperationText(String operationText) {
        // Requires the layout to provide xm_tv_operation, since operationView is used without a
        // check.
        this.operationView.setText(operationText);
    }

    @Override
    public void updateProgress(int timeLeft) {
        // A negative timeLeft hides the bar; otherwise progress is the elapsed time. Example:
        // totalTime 45, skipProgress 15 and timeLeft 14 give progress 31 and enable skipping. With
        // totalTime 30 skipping is never enabled, because totalTime must exceed skipOffset. Once
        // true, skipEnabled is reset only by onTimeUpdate when totalTime is below skipOffset.
        if (timeLeft >= 0) {
            this.progressBar.setProgress(this.totalTime - timeLeft);
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.GONE);
        }
        if (this.totalTime > this.skipOffset && timeLeft < this.skipProgress) {
            this.skipEnabled = true;
        }
    }

    @Override
    public void attachTo(ViewGroup parent) {
        // Clears every existing child first, so the parent holds only this cover.
        parent.removeAllViews();
        parent.addView(this.container);
    }

    @Override
    public void pauseAction() {
        // Only stops tracking; timers posted by revealOnce or by the delayed bottom reveal keep
        // running.
        if (this.actionHelper != null) {
            this.actionHelper.stop();
        }
    }

    /**
     * Passed to actionHelper.track when the delayed bottom bar appears.
     */
    public boolean shouldShowBottom() {
        return true;
    }

    @DrawableRes
    protected int getVoiceIconRes(boolean voiceOn) {
        // Styles with their own icons override this, and setVoiceState picks the icon through it.
        return voiceOn ? R.drawable.xm_icon_enable_voice : R.drawable.xm_icon_mute_voice;
    }

    private void setVoiceState(boolean voiceOn) {
        this.voiceIcon.setImageResource(getVoiceIconRes(voiceOn));
        if (this.callback != null) {
            this.callback.onVoiceChanged(voiceOn);
        }
    }
}
