/*
 * Presenter for `WebNewsSimpleActivity` that subscribes itself to the shared `EventObservable`
 * singleton when created and unsubscribes when destroyed, so the singleton holds no reference to
 * it after `onDestroy`.
 */
package com.lannonex.assassin.module.web.page;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.renveza.common.base.BasePresenter;
import com.renveza.common.event.EventObservable;
import com.lannonex.assassin.module.web.ui.WebNewsSimpleActivity;

import java.util.Observable;
import java.util.Observer;

public class WebNewsSimplePresenter extends BasePresenter<WebNewsSimpleActivity> implements Observer {


    @Override
    public void onCreate(@NonNull WebNewsSimpleActivity designate, Bundle savedInstanceState) {
        super.onCreate(designate, savedInstanceState);
        // Registration follows the base setup, so events can only arrive once the presenter is
        // bound to its view.
        EventObservable.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        // Removed before base teardown, so no event is delivered to a presenter that is half torn
        // down.
        EventObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
    }
}
