/*
 * Dialog cover for landscape style 2, showing the ad icon and a second progress bar counting down
 * the playback. onTimeUpdate sets that bar's maximum and its remaining value. updateProgress then
 * keeps the remaining value current from the inherited totalTime.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.reward.RewardCallback;

/**
 * desc   : 样式h2布局实现
 */
public class CoverStyleH2Progress extends BaseCoverView {

    /**
     * Bound in initView; the update methods dereference it, so initView must run before them.
     */
    private ProgressBar progressBar2;

    public CoverStyleH2Progress(Activity activity, AdBase ad, RewardCallback callback) {
        super(activity, ad, callback);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.xm_reward_dialog_cover_style_h_2;
    }

    @Override
    protected void initView(View parent, AdBase ad) {
        // parent and ad are used with no null check, so callers must pass both.
        final ImageView iconView = parent.findViewById(R.id.xm_iv_icon);
        XMSdkManager.getInstance().loadImage3(parent.getContext(), iconView, ad.getImageUrl());

        progressBar2 = parent.findViewById(R.id.progressbar);
    }

    @Override
    public void onTimeUpdate(int duration, int position) {
        super.onTimeUpdate(duration, position);
        progressBar2.setMax(duration);
        // Shows the remaining time: for duration 30000 and position 10000, max is 30000 and
        // progress 20000.
        progressBar2.setProgress(duration - position);
        progressBar2.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateProgress(int position) {
        super.updateProgress(position);
        // Negative positions leave the bar unchanged. Otherwise progress is totalTime minus
        // position: totalTime 15 and position 5 give 10.
        if (position >= 0) {
            int progress = totalTime - position;
            progressBar2.setProgress(progress);
        }
    }

    @Override
    protected int getVoiceIconRes(boolean voiceOff) {
        return voiceOff ? R.drawable.ad_reward_ic_voice_on_h_style1 : R.drawable.ad_reward_ic_voice_off_h_style1;
    }
}
