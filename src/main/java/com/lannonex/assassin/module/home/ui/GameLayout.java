/*
 * Full-screen container for the game, tied to GamePresenter. attachActivity asks the presenter to
 * start the game with the given activity, and release asks it to exit, so each layout instance
 * should see one start followed by one release. addLayout stacks a child that fills the container.
 * The attach, detach and layout-ready hooks are left empty, so the game's state changes only
 * through these calls.
 */
package com.lannonex.assassin.module.home.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.renveza.common.base.view.FrameLayoutWrapper;
import com.lannonex.assassin.module.home.presenter.GamePresenter;

@RequiresPresenter(GamePresenter.class)
public class GameLayout extends FrameLayoutWrapper<GamePresenter> {
    public GameLayout(Context context) {
        super(context);
    }

    public GameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedState() {

    }

    @Override
    protected void onDetachedState() {

    }

    @Override
    protected void onLayoutReady() {

    }

    public void attachActivity(Activity activity) {
        // The presenter gets the host activity, so a layout cannot start its game before an
        // activity exists.
        getPresenter().startGame(activity);
    }

    public void release() {
        getPresenter().exitGame();
    }

    public void addLayout(FrameLayout layout) {
        // Every added layout fills the container; later ones draw over earlier ones.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(layout, layoutParams);
    }


}
