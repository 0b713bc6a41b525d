package com.renveza.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.renveza.common.base.view.BaseViewPresenter;
import com.renveza.common.base.view.FrameLayoutWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresenterFrameworkTest {

    static final List<String> calls = new ArrayList<>();

    public static class TestPresenter extends BasePresenter<TestActivity> {
        @Override
        public void onCreate(TestActivity view, Bundle savedState) {
            calls.add("presenter.onCreate:" + (view.findViewById(android.R.id.text1) == null ? "no-layout" : "layout"));
            super.onCreate(view, savedState);
        }

        @Override
        public void onResume() {
            calls.add("presenter.onResume");
        }

        @Override
        public void onPause() {
            calls.add("presenter.onPause");
        }

        @Override
        public void onDestroy() {
            calls.add("presenter.onDestroy");
        }
    }

    @RequiresPresenter(TestPresenter.class)
    public static class TestActivity extends BaseActivity<TestPresenter> {
        @Override
        protected int getLayoutId() {
            calls.add("getLayoutId");
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            calls.add("initView:" + (findViewById(android.R.id.text1) != null));
        }

        @Override
        protected void onViewReady() {
            calls.add("onViewReady");
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            calls.add("initData");
        }
    }

    public static class LayoutPresenter extends BaseViewPresenter<TestLayout> {
        @Override
        public void onResume() {
            calls.add("layout.onResume");
        }
    }

    @RequiresPresenter(LayoutPresenter.class)
    public static class TestLayout extends FrameLayoutWrapper<LayoutPresenter> {
        public TestLayout(Context context) {
            super(context);
        }
    }

    @Test
    public void activityCreatesNamedPresenterAndRunsTheOrder() {
        calls.clear();
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        assertNotNull(activity.getPresenter());
        assertSame(activity, activity.getPresenter().getView());
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("presenter.onCreate:no-layout", "getLayoutId", "initView:true", "onViewReady",
                "initData", "presenter.onResume", "presenter.onPause", "presenter.onDestroy"), calls);
    }

    @Test
    public void layoutHasItsPresenterRightAfterConstruction() {
        calls.clear();
        TestLayout layout = new TestLayout(RuntimeEnvironment.getApplication());
        assertSame(layout, layout.getPresenter().getView());
        layout.resume();
        assertEquals(Arrays.asList("layout.onResume"), calls);
    }
}
