/*
 * Builds the CoverStyle10 content view and the TailDialogStyle10 detail view, and, unlike the base
 * class, gives attachTo a body that pins the given container to the top of its parent with a fixed
 * top margin.
 */
package com.fenvenex.xm.view.do_.factory;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.view.do_.cover.CoverStyle10;
import com.fenvenex.xm.view.reward.RewardCallback;
import com.fenvenex.xm.view.reward.RewardContentView;
import com.fenvenex.xm.view.reward.RewardTipView;
import com.fenvenex.xm.view.tail.TailDialogStyle10;

import sdk.common.core.util.ContextHelper;

public class Style10ViewFactory extends BaseViewFactory {

    @Override
    protected RewardContentView createView(Activity activity, AdBase videoAdData, RewardCallback callback) {
        return new CoverStyle10(activity, videoAdData, callback);
    }

    @Override
    protected RewardTipView createDetailView(Activity activity, AdBase videoAdData, DialogCallback callback) {
        return new TailDialogStyle10(activity, videoAdData, callback);
    }

    @Override
    public void attachTo(FrameLayout parent) {
        // The cast requires the container's parent to be a RelativeLayout; with any other parent
        // type this line throws ClassCastException.
        android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) parent.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = ContextHelper.dpToPx(HostDelegate.getInstance().getContext(), 192.0F);
        // Setting the params back makes the view lay itself out again with the new rule and
        // margin.
        parent.setLayoutParams(layoutParams);
    }
}
