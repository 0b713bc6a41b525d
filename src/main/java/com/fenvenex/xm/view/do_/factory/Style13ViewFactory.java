/*
 * Supplies CoverStyle13 for the playing phase and TailDialogStyle13 for the detail view shown
 * afterwards; the lifecycle and text handling live in BaseViewFactory.
 */
package com.fenvenex.xm.view.do_.factory;

import android.app.Activity;

import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.view.do_.cover.CoverStyle13;
import com.fenvenex.xm.view.reward.RewardCallback;
import com.fenvenex.xm.view.reward.RewardContentView;
import com.fenvenex.xm.view.reward.RewardTipView;
import com.fenvenex.xm.view.tail.TailDialogStyle13;

public class Style13ViewFactory extends BaseViewFactory {

    @Override
    protected RewardContentView createView(Activity activity, AdBase videoAdData, RewardCallback callback) {
        // A new view on each show() call; the base keeps a reference only to the latest one.
        return new CoverStyle13(activity, videoAdData, callback);
    }

    @Override
    protected RewardTipView createDetailView(Activity activity, AdBase videoAdData, DialogCallback callback) {
        return new TailDialogStyle13(activity, videoAdData, callback);
    }
}
