/*
 * Pairs CoverStyle5 with TailDialogStyle5; BaseViewFactory calls createView from show() and
 * createDetailView from showDialog(), then forwards every update to them.
 */
package com.fenvenex.xm.view.do_.factory;

import android.app.Activity;

import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.view.do_.cover.CoverStyle5;
import com.fenvenex.xm.view.reward.RewardCallback;
import com.fenvenex.xm.view.reward.RewardContentView;
import com.fenvenex.xm.view.reward.RewardTipView;
import com.fenvenex.xm.view.tail.TailDialogStyle5;

public class Style5ViewFactory extends BaseViewFactory {

    @Override
    protected RewardContentView createView(Activity activity, AdBase videoAdData, RewardCallback callback) {
        // The base stores this as currentView, so progress and time updates reach it.
        return new CoverStyle5(activity, videoAdData, callback);
    }

    @Override
    protected RewardTipView createDetailView(Activity activity, AdBase videoAdData, DialogCallback callback) {
        return new TailDialogStyle5(activity, videoAdData, callback);
    }
}
