/*
 * Uses Style1CoverView for the content view and TailDialogStyle1 for the detail view, and
 * overrides isShowing; everything else is inherited from BaseViewFactory.
 */
package com.fenvenex.xm.view.do_.factory;

import android.app.Activity;

import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.view.do_.cover.Style1CoverView;
import com.fenvenex.xm.view.reward.RewardCallback;
import com.fenvenex.xm.view.reward.RewardContentView;
import com.fenvenex.xm.view.reward.RewardTipView;
import com.fenvenex.xm.view.tail.TailDialogStyle1;

public class Style1ViewFactory extends BaseViewFactory {
    @Override
    protected RewardContentView createView(Activity activity, AdBase videoAdData, RewardCallback callback) {
        return new Style1CoverView(activity, videoAdData, callback);
    }

    @Override
    protected RewardTipView createDetailView(Activity activity, AdBase videoAdData, DialogCallback callback) {
        return new TailDialogStyle1(activity, videoAdData, callback);
    }

    @Override
    public boolean isShowing() {
        // Constant true, unlike the base's false; it is not tied to the state of either view.
        return true;
    }
}
