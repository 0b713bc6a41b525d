package cn.m4399.ad.api;

import android.app.Activity;

/**
 * A loaded ad that can be shown.
 */
public interface VideoAdPresenter {
    void show(Activity activity, AdListener listener);

    void onClose();
}
