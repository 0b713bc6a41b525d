/*
 * Dialog cover for landscape style 3. It loads the ad icon, passes the download area to
 * actionHelper.trackView, and on hiding also makes the progress row invisible.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.reward.RewardCallback;

/**
 * desc   : 样式h3布局实现
 */
public class CoverStyleH3Download extends BaseCoverView {

    private LinearLayout downloadLayout;
    private LinearLayout progressLayout;

    public CoverStyleH3Download(Activity activity, AdBase ad, RewardCallback callback) {
        super(activity, ad, callback);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.xm_reward_dialog_cover_style_h_3;
    }

    @Override
    protected void initView(View parent, AdBase ad) {
        // parent and ad must be non-null; nothing guards them here.
        final ImageView iconView = parent.findViewById(R.id.xm_iv_icon);
        XMSdkManager.getInstance().loadImage3(parent.getContext(), iconView, ad.getImageUrl());

        downloadLayout = parent.findViewById(R.id.xm_ll_download);
        progressLayout = parent.findViewById(R.id.ll_progress);
        if (actionHelper != null) {
            actionHelper.trackView(downloadLayout);
        }
    }

    @Override
    public void hideViews() {
        super.hideViews();
        // INVISIBLE keeps the row's space in the layout, unlike GONE. It needs initView to have
        // bound progressLayout first.
        progressLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getVoiceIconRes(boolean voiceOff) {
        return voiceOff ? R.drawable.ad_reward_ic_voice_on_h_style1 : R.drawable.ad_reward_ic_voice_off_h_style1;
    }

}
