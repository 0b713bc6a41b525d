/*
 * Floating cover with a rounded app icon and a download area. The download area is passed to
 * actionHelper.track at setup and again in onComplete, and the icon corners use
 * PackageUtils.getRoundRadius(5).
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.util.PackageUtils;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.reward.RewardCallback;

public class Style2CoverView extends BaseCoverView {
    private ImageView iconView;
    private LinearLayout downloadLayout;

    public Style2CoverView(Activity activity, AdBase adData, RewardCallback callback) {
        super(activity, adData, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.xm_reward_float_cover_style2;
    }

    @Override
    public void initView(View rootView, AdBase adData) {
        if (rootView != null && adData != null) {
            this.iconView = (ImageView) rootView.findViewById(R.id.xm_iv_icon);
            this.downloadLayout = (LinearLayout) rootView.findViewById(R.id.xm_ll_download);
            // The icon loads through loadRoundedImage rather than the plain loader some other
            // styles use.
            XMSdkManager.getInstance().loadRoundedImage(rootView.getContext(), this.iconView, adData.getIconUrl(), PackageUtils.getRoundRadius(5));
            if (this.actionHelper != null) {
                this.actionHelper.track(this.downloadLayout);
            }
        }
    }

    @Override
    public void onComplete() {
        if (this.actionHelper != null) {
            this.actionHelper.track(this.downloadLayout);
        }
    }
}
