package com.lannonex.assassin.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lannonex.assassin.R;
import com.lannonex.assassin.module.web.ui.DWebView;
import com.lannonex.assassin.module.web.ui.JsApiDWebView;
import com.lannonex.assassin.module.web.ui.WebNewsSimpleActivity;
import com.lannonex.assassin.util.AccountUtils;
import com.renveza.common.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/**
 * The web page as the app opens it (AccountUtils.openPage): WebNewsSimpleActivity loads the URL in
 * its JsApiDWebView, and the page's JS calls GameProverbJsNative through the bridge to set the
 * title, go back and close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPageTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        AppContext.setContext(app);
    }

    private WebNewsSimpleActivity open(String url) {
        AccountUtils.openPage(app, "帮助", url, true, false, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebNewsSimpleActivity.class.getName(), intent.getComponent().getClassName());
        WebNewsSimpleActivity activity = Robolectric.buildActivity(WebNewsSimpleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static DWebView webView(WebNewsSimpleActivity activity) {
        return (DWebView) ((JsApiDWebView) activity.findViewById(R.id.jadwv)).getChildAt(0);
    }

    /** What the page's JS does: window._dsbridge.call(name, {"data":...}, callbackName). */
    private static Object js(DWebView view, String name, String data, String callbackName) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        Object result = call.invoke(bridge, name, "{\"data\":" + data + "}", callbackName);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void pageLoadsItsUrlAndTheJsTitleShows() throws Exception {
        WebNewsSimpleActivity activity = open("https://h5.example/help.html");
        DWebView view = webView(activity);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("https://h5.example/help.html"));
        TextView title = activity.findViewById(R.id.base_title_text);
        assertEquals("帮助", title.getText().toString());

        assertEquals("", js(view, "GameProverbJsNative.updatePageTitle", "{\"page_title\":\"活动\"}", "onTitle"));
        assertEquals("活动", title.getText().toString());
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().startsWith("window.onTitle&&window.onTitle("));
    }

    @Test
    public void jsBackAndCloseFinishThePage() throws Exception {
        WebNewsSimpleActivity back = open("https://h5.example/a.html");
        js(webView(back), "GameProverbJsNative.goBack", "{}", "");
        assertTrue(back.isFinishing());

        WebNewsSimpleActivity close = open("https://h5.example/b.html");
        assertFalse(close.isFinishing());
        js(webView(close), "GameProverbJsNative.finishPage", "{}", "");
        assertTrue(close.isFinishing());
    }

    @Test
    public void otherSchemesAndUnknownCallsAreNotServed() throws Exception {
        WebNewsSimpleActivity scheme = open("weixin://dl/business");
        assertTrue(scheme.isFinishing());
        assertNull(shadowOf(webView(scheme)).getLastLoadedUrl());

        WebNewsSimpleActivity page = open("https://h5.example/c.html");
        assertEquals("{\"code\":-1}", js(webView(page), "GameProverbJsNative.noSuchMethod", "{}", "cb"));
    }
}
