/*
 * Pairs CoverStyleH2Progress as the content view with TailDialogStyleH2 as the detail view;
 * BaseViewFactory handles creation, attachment and forwarding.
 */
package com.fenvenex.xm.view.do_.factory;

import android.app.Activity;

import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.view.do_.cover.CoverStyleH2Progress;
import com.fenvenex.xm.view.reward.RewardCallback;
import com.fenvenex.xm.view.reward.RewardContentView;
import com.fenvenex.xm.view.reward.RewardTipView;
import com.fenvenex.xm.view.tail.TailDialogStyleH2;

public class StyleH2ViewFactory extends BaseViewFactory {
    @Override
    protected RewardContentView createView(Activity activity, AdBase videoAdData, RewardCallback callback) {
        // The base forwards updateProgress percentages and play-time updates to this view.
        return new CoverStyleH2Progress(activity, videoAdData, callback);
    }

    @Override
    protected RewardTipView createDetailView(Activity activity, AdBase videoAdData, DialogCallback callback) {
        return new TailDialogStyleH2(activity, videoAdData, callback);
    }
}
