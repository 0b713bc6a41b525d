/*
 * Uses CoverStyle11 for the content view and TailDialogStyle11 for the detail view, and overrides
 * isShowing; the rest is inherited from BaseViewFactory.
 */
package com.fenvenex.xm.view.do_.factory;

import android.app.Activity;

import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.view.do_.cover.CoverStyle11;
import com.fenvenex.xm.view.reward.RewardCallback;
import com.fenvenex.xm.view.reward.RewardContentView;
import com.fenvenex.xm.view.reward.RewardTipView;
import com.fenvenex.xm.view.tail.TailDialogStyle11;

public class Style11ViewFactory extends BaseViewFactory {

    @Override
    protected RewardContentView createView(Activity activity, AdBase videoAdData, RewardCallback callback) {
        return new CoverStyle11(activity, videoAdData, callback);
    }

    @Override
    protected RewardTipView createDetailView(Activity activity, AdBase videoAdData, DialogCallback callback) {
        return new TailDialogStyle11(activity, videoAdData, callback);
    }

    @Override
    public boolean isShowing() {
        // Fixed at true, where the base returns false; it does not check whether any view is
        // actually on screen.
        return true;
    }
}
