package com.renveza.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renveza.common.R;
import com.renveza.common.systembar.SystemBarUtils;

/**
 * Activity 基类：创建 @RequiresPresenter 指定的 Presenter，依次调用 presenter.onCreate、setContentView、
 * initView、initListener、onViewReady、initData，并把生命周期转发给 Presenter。
 * 布局里 include 了 base_title_bar 时，标题栏方法作用于它。
 */
public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity {

    protected Context context;
    protected Activity activity;
    private P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        if (isAnimated()) {
            overridePendingTransition(getEnterAnim(), getExitAnimCompat());
        }
        if (isFullScreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        presenter = PresenterFactory.create(getClass());
        if (presenter != null) {
            presenter.onCreate(this, savedInstanceState);
        }
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            if (content != null && isFitsSystemWindows()) {
                content.setFitsSystemWindows(true);
            }
        }
        View titleBar = findViewById(R.id.base_title_bar);
        if (titleBar != null) {
            titleBar.setVisibility(isShowTitleBar() ? View.VISIBLE : View.GONE);
            View back = findViewById(R.id.base_title_back);
            if (back != null) {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishOrBack();
                    }
                });
            }
        }
        if (isHideNavigation()) {
            SystemBarUtils.hideNavigationBar(getWindow());
        }
        initView(savedInstanceState);
        initListener();
        onViewReady();
        initData(savedInstanceState);
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * The layout set as content view; 0 sets none. Defaults to {@link #getLayoutResId()}.
     */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    /**
     * Defaults to {@link #initViews(Bundle)}.
     */
    protected void initView(Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    /**
     * Defaults to {@link #setListeners()}.
     */
    protected void initListener() {
        setListeners();
    }

    protected void setListeners() {
    }

    protected void onViewReady() {
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isShowTitleBar() {
        return true;
    }

    protected boolean isFitsSystemWindows() {
        return false;
    }

    public boolean isHideNavigation() {
        return false;
    }

    protected boolean isSwipeEnabled() {
        return false;
    }

    public boolean isAnimated() {
        return false;
    }

    public int getEnterAnim() {
        return 0;
    }

    public int getExitAnim() {
        return 0;
    }

    public int getEnterAnimCompat() {
        return 0;
    }

    public int getExitAnimCompat() {
        return 0;
    }

    protected String getUrl() {
        return null;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    protected void setTitleText(String title) {
        TextView view = findViewById(R.id.base_title_text);
        if (view != null) {
            view.setText(title);
        }
    }

    protected void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    protected void setSubTitle(String subTitle) {
        TextView view = findViewById(R.id.base_title_sub);
        if (view != null) {
            view.setText(subTitle);
        }
    }

    protected void setBackIcon(int resId) {
        ImageView view = findViewById(R.id.base_title_back);
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    protected void setTitleBarColor(int color) {
        View view = findViewById(R.id.base_title_bar);
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    protected void setStatusBarColor(int color) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
    }

    /**
     * A null colour leaves the bar colour; dark icons unless the bar is transparent; hides the
     * navigation bar when asked.
     */
    protected void setStatusBarStyle(Integer color, boolean statusDarkIsTransparent, boolean hideNavigation) {
        if (color != null) {
            setStatusBarColor(color);
        }
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = statusDarkIsTransparent ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        if (hideNavigation) {
            SystemBarUtils.hideNavigationBar(getWindow());
        }
    }

    public void closePage() {
        finish();
    }

    public void finishOrBack() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        if (isAnimated()) {
            overridePendingTransition(getEnterAnimCompat(), getExitAnim());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
