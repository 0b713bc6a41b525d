package com.renveza.common.base.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gx.easttv.core.common.utils.ActivityUtils;
import com.renveza.common.loadhintimpl.LoadHintManager;
import com.renveza.common.loadhintimpl.config.LoadHintManagerConfig;

/**
 * View 的 Presenter：FrameLayoutWrapper 在构造时创建它；onResume / onPause / onDestroy 由宿主转发。
 * showLoadError 在 getContainer2() 返回的容器上盖一层可点击重试的提示，点击回调 onReload。
 */
public class BaseViewPresenter<V extends View> {

    private V view;
    private View hintView;

    public void onCreate(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        return view == null ? null : view.getContext();
    }

    public Activity getActivity() {
        return ActivityUtils.getActivity(getContext());
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * The container the load hints cover; defaults to the view.
     */
    public Object getContainer2() {
        return view;
    }

    public LoadHintManagerConfig getLoadHintManagerConfig2() {
        return null;
    }

    public void showLoadError() {
        Object container = getContainer2();
        if (!(container instanceof ViewGroup) || hintView != null) {
            return;
        }
        ViewGroup group = (ViewGroup) container;
        LoadHintManagerConfig config = getLoadHintManagerConfig2();
        TextView hint = new TextView(group.getContext());
        hint.setGravity(Gravity.CENTER);
        hint.setBackgroundColor(0xFFFFFFFF);
        hint.setTextColor(0xFF333333);
        hint.setText(config != null ? config.getErrorText() : LoadHintManagerConfig.DEFAULT_ERROR_TEXT);
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReload(LoadHintManager.RELOAD_ERROR, v);
            }
        });
        group.addView(hint, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hintView = hint;
    }

    public void showLoadSuccess() {
        if (hintView != null && hintView.getParent() instanceof ViewGroup) {
            ((ViewGroup) hintView.getParent()).removeView(hintView);
        }
        hintView = null;
    }

    /**
     * Called when a load hint is tapped; removes the hint.
     */
    public void onReload(@LoadHintManager.AReloadType int type, View v) {
        showLoadSuccess();
    }
}
