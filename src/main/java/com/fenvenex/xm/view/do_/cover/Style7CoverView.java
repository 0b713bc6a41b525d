/*
 * Floating cover with a rounded icon, a rating, a download count and a download area that replaces
 * the bottom bar as the click target. The download area is tracked at setup and on completion, and
 * attaching also paints the parent's parent a fixed color.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.util.PackageUtils;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.RatingView;
import com.fenvenex.xm.view.reward.RewardCallback;

public class Style7CoverView extends BaseCoverView {
    private ImageView iconView;
    private LinearLayout downloadLayout;
    private RatingView ratingView;

    public Style7CoverView(Activity activity, AdBase adData, RewardCallback callback) {
        super(activity, adData, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.xm_reward_float_cover_style7;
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
            this.ratingView = (RatingView) rootView.findViewById(R.id.xm_rs_starts);
            // The rating is shown against "5", and both it and the download count become strings
            // by concatenation.
            this.ratingView.setRating("5", "" + adData.getRating());
            ((TextView) rootView.findViewById(R.id.xm_tv_people_num)).setText("" + adData.getDownloadCount());
            // Only the download button reacts to clicks in this style
            this.bottomLayout.setOnClickListener(null);
            // bottomLayout is already bound here because bindView runs before initView.
            this.downloadLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onComplete() {
        if (this.actionHelper != null) {
            this.actionHelper.track(this.downloadLayout);
        }
    }

    @Override
    protected int getVoiceIconRes(boolean voiceOn) {
        return voiceOn ? R.drawable.ad_reward_ic_voice_on_style3 : R.drawable.ad_reward_ic_voice_off_style3;
    }

    @Override
    public void attachTo(ViewGroup parent) {
        super.attachTo(parent);
        ViewGroup parentGroup = (ViewGroup) parent.getParent();
        if (parentGroup != null) {
            parentGroup.setBackgroundColor(Color.parseColor("#2D343E"));
        }
    }

    @Override
    public void onSubClick(View v) {
        // Trace: a download tap runs the base onClick with the download view, which matches no
        // base id, then arrives here. Calling onClick with bottomLayout sends
        // onAdClick(clickInfo), and the nested onSubClick sees bottomLayout's id and stops, so
        // there is no loop.
        if (v.getId() == R.id.xm_ll_download) {
            onClick(this.bottomLayout);
        }
    }
}
