/*
 * Reward float cover for style 14. It matches style 13's icon, close button and 4000 ms
 * grey-then-normal action button, using the style 11 dialog drawables. Unlike style 13, hideViews
 * first runs super.hideViews and then hides the close button. onTimeUpdate passes
 * showCloseRunnable to revealOnce after the base time handling.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.reward.RewardCallback;

public class CoverStyle14 extends BaseCoverView {

    private ImageView closeView;

    /**
     * Field instance reused on every time update; it needs closeView to be bound by initView
     * before it runs.
     */
    private final Runnable showCloseRunnable = new Runnable() {
        @Override
        public void run() {
            closeView.setVisibility(View.VISIBLE);
        }
    };

    public CoverStyle14(Activity activity, AdBase ad, RewardCallback callback) {
        super(activity, ad, callback);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.xm_reward_float_cover_style14;
    }

    @Override
    public void hideViews() {
        super.hideViews();
        // Guards against initView having returned early on a null view or ad.
        if (closeView != null) {
            closeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(View view, AdBase ad) {
        if (view == null || ad == null) {
            return;
        }
        final ImageView iconView = view.findViewById(R.id.xm_iv_icon);
        XMSdkManager.getInstance().loadImage3(view.getContext(), iconView, ad.getImageUrl());
        closeView = view.findViewById(R.id.xm_iv_close);
        closeView.setOnClickListener(this);

        // Only when the ad asks for it: grey first on the main handler, normal background after
        // 4000 ms.
        if (ad.shouldAnimateButton()) {
            HostDelegate.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    operationView.setBackground(view.getContext().getResources().getDrawable(R.drawable.ad_reward_bg_btn_style11_dialog_grey));
                }
            });

            HostDelegate.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    operationView.setBackground(view.getContext().getResources().getDrawable(R.drawable.ad_reward_bg_btn_style11_dialog));
                }
            }, 4000);
        }
    }

    @Override
    public void onSubClick(View view) {
        // Forwards skipEnabled as it is when tapped; clicks on other ids do nothing here.
        if (view.getId() == R.id.xm_iv_close && callback != null) {
            callback.onCloseClick(skipEnabled);
        }
    }

    @Override
    protected int getVoiceIconRes(boolean voiceOff) {
        // Same style 12 drawables as styles 12 and 13.
        return voiceOff ? R.drawable.ad_reward_ic_voice_on_style12 : R.drawable.ad_reward_ic_voice_off_style12;
    }


    @Override
    public void onTimeUpdate(int duration, int position) {
        super.onTimeUpdate(duration, position);
        // The reveal delay is the field this.duration, read as milliseconds, not the parameter;
        // only the first time update posts the reveal.
        revealOnce(showCloseRunnable);
    }

}
