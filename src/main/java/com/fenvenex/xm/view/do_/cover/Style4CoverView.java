/*
 * Floating cover with a rounded icon, a tracked download area and a close text. Its close click
 * always reports false to onCloseClick, whatever skipEnabled holds. When attached, it also paints
 * the parent's own parent a fixed color.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.util.PackageUtils;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.reward.RewardCallback;

public class Style4CoverView extends BaseCoverView {
    private ImageView iconView;
    private LinearLayout downloadLayout;

    public Style4CoverView(Activity activity, AdBase adData, RewardCallback callback) {
        super(activity, adData, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.xm_reward_float_cover_style4;
    }

    @Override
    public void initView(View rootView, AdBase adData) {
        if (rootView != null && adData != null) {
            this.iconView = (ImageView) rootView.findViewById(R.id.xm_iv_icon);
            this.downloadLayout = (LinearLayout) rootView.findViewById(R.id.xm_ll_download);
            XMSdkManager.getInstance().loadRoundedImage(rootView.getContext(), this.iconView, adData.getIconUrl(), PackageUtils.getRoundRadius(5));
            if (this.actionHelper != null) {
                this.actionHelper.track(this.downloadLayout);
            }
            // The close text is wired here, so its click reaches onSubClick through the base
            // onClick.
            rootView.findViewById(R.id.xm_tv_close).setOnClickListener(this);
        }
    }

    @Override
    public void onComplete() {
        if (this.actionHelper != null) {
            this.actionHelper.track(this.downloadLayout);
        }
    }

    @Override
    public void onSubClick(View v) {
        if (v.getId() == R.id.xm_tv_close && this.callback != null) {
            this.callback.onCloseClick(false);
        }
    }

    @Override
    public void attachTo(ViewGroup parent) {
        super.attachTo(parent);
        // Goes one level above the given parent. If that parent has not been added anywhere,
        // getParent returns null and nothing is painted.
        ViewGroup parentGroup = (ViewGroup) parent.getParent();
        if (parentGroup != null) {
            parentGroup.setBackgroundColor(Color.parseColor("#2D343E"));
        }
    }
}
