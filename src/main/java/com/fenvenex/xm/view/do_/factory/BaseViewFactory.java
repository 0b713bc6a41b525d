/*
 * Base for the reward-ad view factories. show() asks the subclass's createView for the content
 * view and attaches it to the given parent, and later progress, time, hide and destroy calls are
 * passed on to that view only once it exists. showDialog() marks the content view complete and,
 * when the host reports the activity as valid, builds a detail view through createDetailView. The
 * operation text is kept in title so it reaches both the current content view and any detail view,
 * including one created later. Subclasses pick the two concrete view classes and may override
 * isShowing or attachTo.
 */
package com.fenvenex.xm.view.do_.factory;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.view.reward.RewardAdView;
import com.fenvenex.xm.view.reward.RewardCallback;
import com.fenvenex.xm.view.reward.RewardContentView;
import com.fenvenex.xm.view.reward.RewardTipView;

public abstract class BaseViewFactory implements RewardAdView {

    /**
     * 显示的View
     */
    private RewardContentView currentView;

    /**
     * Detail view from the latest showDialog call; it is null until then and replaced on each
     * call.
     */
    private RewardTipView detailView;


    private String title;

    @Override
    public void show(Activity activity, ViewGroup parent, AdBase videoAdData, RewardCallback callback) {
        // Until this runs, currentView stays null and the methods below that forward to it do
        // nothing.
        currentView = createView(activity, videoAdData, callback);
        currentView.attachTo(parent);
    }
    protected abstract RewardContentView createView(Activity activity, AdBase videoAdData, RewardCallback callback);

    protected abstract RewardTipView createDetailView(Activity activity, AdBase videoAdData, DialogCallback callback);

    @Override
    public void hide() {
        if (null != currentView) {
            currentView.hideViews();
        }
    }

    @Override
    public void updateProgress(int percent) {

        if (currentView != null) {
            currentView.updateProgress(percent);
        }
    }

    @Override
    public void onTimeUpdate(int playPosition, int totalTime) {
        if (currentView != null) {
            currentView.onTimeUpdate(playPosition, totalTime);
        }
    }

    @Override
    public void showDialog(Activity activity, AdBase videoAdData, DialogCallback callback) {
        if (currentView != null) {
            currentView.onComplete();
        }
        if (HostDelegate.getInstance().isActivityValid(activity)) {
            detailView = createDetailView(activity, videoAdData, callback);
            detailView.show();
            // A null or empty title falls back to the default label.
            detailView.setTipText(TextUtils.isEmpty(title) ? "查看详情" : title);
        }
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void destroy() {

        if (currentView != null) {
            currentView.pauseAction();
        }
    }

    @Override
    public void setOperationText(String text) {
        title = text;
        if (currentView != null) {
            currentView.setOperationText(title);
        }
        if (detailView != null) {
            detailView.setTipText(title);
        }
    }

    @Override
    public void attachTo(FrameLayout parent) {

    }

}
