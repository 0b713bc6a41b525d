package com.renveza.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Activity 的 Presenter：BaseActivity 创建它，在 setContentView 之前调用 onCreate(view, bundle)，
 * 并转发 onResume / onPause / onDestroy
 */
public class BasePresenter<V> {

    protected V mView;

    public void onCreate(V view, Bundle savedState) {
        mView = view;
        onCreate();
    }

    /**
     * Called from onCreate(view, bundle) once the view is set.
     */
    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public V getView() {
        return mView;
    }

    public Activity getActivity() {
        return mView instanceof Activity ? (Activity) mView : null;
    }

    public Context getContext() {
        return getActivity();
    }
}
