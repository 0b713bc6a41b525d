/*
 * Reward float cover for style 4. It shows a rounded ad icon, tracks the download area through
 * actionHelper in initView and again in onComplete, and wires a text close control. It keeps the
 * base voice icon choice, since getVoiceIconRes is not overridden.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.util.PackageUtils;
import com.fenvenex.xm.view.reward.RewardCallback;

/**
 * desc   : 样式4布局实现
 */
public class CoverStyle4 extends BaseCoverView {

    private ImageView iconView;
    private LinearLayout downloadLayout;

    public CoverStyle4(Activity activity, AdBase ad, RewardCallback callback) {
        super(activity, ad, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.xm_reward_float_cover_style4;
    }

    @Override
    public void initView(View view, AdBase ad) {
        if (view == null || ad == null) {
            return;
        }
        iconView = view.findViewById(R.id.xm_iv_icon);
        downloadLayout = view.findViewById(R.id.xm_ll_download);
        XMSdkManager.getInstance().loadRoundedImage(view.getContext(), iconView, ad.getImageUrl(), PackageUtils.getCornerRadius(5));
        // Skipped when actionHelper is null; onComplete repeats the same call.
        if (actionHelper != null) {
            actionHelper.trackView(downloadLayout);
        }
        // This cover becomes the close text's listener; onSubClick handles that id.
        view.findViewById(R.id.xm_tv_close).setOnClickListener(this);
    }

    @Override
    public void onComplete() {
        if (actionHelper != null){
            actionHelper.trackView(downloadLayout);
        }
    }

    @Override
    public void onSubClick(View view) {
        if (view.getId() == R.id.xm_tv_close && callback != null) {
            // Always passes false, not skipEnabled, to the close callback.
            callback.onCloseClick(false);
        }
    }
}
