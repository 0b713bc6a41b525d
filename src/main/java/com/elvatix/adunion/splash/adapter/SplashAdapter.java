/*
 * Contract for each ad platform: render a splash for the given position into the container and
 * report its lifecycle through the listener.
 */
package com.elvatix.adunion.splash.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.SplashCallback;

public interface SplashAdapter {

    void show(Activity activity, ViewGroup group, AdPosition position, SplashCallback listener);

}
