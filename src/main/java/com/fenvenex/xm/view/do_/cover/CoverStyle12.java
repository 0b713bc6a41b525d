/*
 * Reward float cover for style 12, with an image close button that is revealed through revealOnce.
 * initView loads the icon and binds the close button to this cover. When the ad asks for it,
 * initView also shows the action button grey for 4000 ms before its normal background.
 * onTimeUpdate hands showCloseRunnable to revealOnce, and hideViews hides the close button after
 * the base views.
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

public class CoverStyle12 extends BaseCoverView {

    /**
     * Null until initView binds it; showCloseRunnable dereferences it, so initView must run before
     * that Runnable does.
     */
    private ImageView closeView;

    /**
     * Kept in a field so the same Runnable instance is handed to revealOnce on every time update.
     */
    private final Runnable showCloseRunnable = new Runnable() {
        @Override
        public void run() {
            closeView.setVisibility(View.VISIBLE);
        }
    };

    public CoverStyle12(Activity activity, AdBase ad, RewardCallback callback) {
        super(activity, ad, callback);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.xm_reward_float_cover_style12;
    }

    @Override
    public void hideViews() {
        super.hideViews();
        // Null-checked because initView returns early on a null view or ad, leaving closeView
        // unset.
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

        // Both posts go to the host main handler, so the background changes run on its thread. The
        // grey drawable is applied first and the normal style 12 drawable replaces it 4000 ms
        // later.
        if (ad.shouldAnimateButton()) {
            HostDelegate.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // operationView is read when the Runnable runs, not when it is posted.
                    operationView.setBackground(
                            view.getContext().getResources().getDrawable(R.drawable.ad_reward_bg_btn_style12_grey));
                }
            });

            HostDelegate.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    operationView.setBackground(
                            view.getContext().getResources().getDrawable(R.drawable.ad_reward_bg_btn_style12));
                }
            }, 4000);
        }
    }

    @Override
    public void onSubClick(View view) {
        // Passes the inherited skipEnabled flag as it stands at the moment of the tap.
        if (view.getId() == R.id.xm_iv_close && callback != null) {
            callback.onCloseClick(skipEnabled);
        }
    }

    @Override
    protected int getVoiceIconRes(boolean voiceOff) {
        return voiceOff ? R.drawable.ad_reward_ic_voice_on_style12 : R.drawable.ad_reward_ic_voice_off_style12;
    }


    @Override
    public void onTimeUpdate(int duration, int position) {
        super.onTimeUpdate(duration, position);
        // The delay is the field this.duration, not the duration parameter, and postDelayed reads
        // it in milliseconds. Only the first time update posts the reveal, and closeView must be set
        // by then.
        revealOnce(showCloseRunnable);
    }

}
