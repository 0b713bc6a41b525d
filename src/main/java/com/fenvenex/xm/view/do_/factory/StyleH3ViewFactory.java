/*
 * Pairs CoverStyleH3Download as the content view with TailDialogStyleH3 as the detail view; the
 * lifecycle, null guards and text handling come from BaseViewFactory.
 */
package com.fenvenex.xm.view.do_.factory;

import android.app.Activity;

import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.view.do_.cover.CoverStyleH3Download;
import com.fenvenex.xm.view.reward.RewardCallback;
import com.fenvenex.xm.view.reward.RewardContentView;
import com.fenvenex.xm.view.reward.RewardTipView;
import com.fenvenex.xm.view.tail.TailDialogStyleH3;

public class StyleH3ViewFactory extends BaseViewFactory {

    @Override
    protected RewardContentView createView(Activity activity, AdBase videoAdData, RewardCallback callback) {
        return new CoverStyleH3Download(activity, videoAdData, callback);
    }

    @Override
    protected RewardTipView createDetailView(Activity activity, AdBase videoAdData, DialogCallback callback) {
        // Created in showDialog after the content view receives onComplete.
        return new TailDialogStyleH3(activity, videoAdData, callback);
    }
}
