package com.renveza.common.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renveza.common.base.PresenterFactory;

/**
 * 带 Presenter 的 FrameLayout：构造时创建 @RequiresPresenter 指定的 Presenter，然后调用 initWebView、
 * setupWebView、onLayoutReady；挂到窗口时 onAttachedState，离开时 onDetachedState、onDetach 与 Presenter 的 onDestroy。
 * resume / pause / destroy 转发给 Presenter。
 */
public class FrameLayoutWrapper<P extends BaseViewPresenter> extends FrameLayout {

    private P presenter;

    public FrameLayoutWrapper(Context context) {
        super(context);
        init();
    }

    public FrameLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FrameLayoutWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FrameLayoutWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @SuppressWarnings("unchecked")
    private void init() {
        presenter = PresenterFactory.create(getClass());
        if (presenter != null) {
            presenter.onCreate(this);
        }
        initWebView();
        setupWebView();
        onLayoutReady();
    }

    public P getPresenter() {
        return presenter;
    }

    protected void initWebView() {
    }

    protected void setupWebView() {
    }

    protected void onLayoutReady() {
    }

    protected void onAttachedState() {
    }

    protected void onDetachedState() {
    }

    protected void onDetach() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttachedState();
    }

    @Override
    protected void onDetachedFromWindow() {
        onDetachedState();
        onDetach();
        destroy();
        super.onDetachedFromWindow();
    }

    public void resume() {
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public void pause() {
        if (presenter != null) {
            presenter.onPause();
        }
    }

    public void onViewAppear() {
        resume();
    }

    public void onViewDisappear() {
        pause();
    }

    public void destroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
