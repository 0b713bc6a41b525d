package com.lannonex.assassin.module.web.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lannonex.assassin.module.web.callback.JsCallback;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose pages call native objects: an object added under a namespace is reached from
 * JS as window._dsbridge.call("namespace.method", argsJson, callbackName); only its
 * @JavascriptInterface methods taking (Object, JsCallback) are called, and the answer goes back to
 * window[callbackName](result).
 */
public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    public void runJavascript(final String js) {
        main.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(js.startsWith("javascript:") ? js.substring(11) : js, null);
            }
        });
    }

    /** Calls "namespace.method" with the argument; false when no such callable method exists. */
    public boolean callNative(String name, Object arg, JsCallback<String> callback) {
        int dot = name.lastIndexOf('.');
        Object target = objects.get(dot < 0 ? "" : name.substring(0, dot));
        if (target == null) {
            return false;
        }
        try {
            Method method = target.getClass().getMethod(name.substring(dot + 1), Object.class, JsCallback.class);
            if (method.getAnnotation(JavascriptInterface.class) == null) {
                return false;
            }
            method.invoke(target, arg, callback);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String name, String args, final String callbackName) {
            Object arg = args;
            try {
                arg = new JSONObject(args).opt("data");
            } catch (Exception ignored) {
            }
            boolean found = callNative(name, arg, new JsCallback<String>() {
                @Override
                public void onResult(Object value) {
                    answer(callbackName, value);
                }

                @Override
                public void onResult() {
                    answer(callbackName, null);
                }

                @Override
                public void onPartialResult(Object value) {
                    answer(callbackName, value);
                }
            });
            return found ? "" : "{\"code\":-1}";
        }
    }

    private void answer(String callbackName, Object value) {
        if (callbackName == null || callbackName.length() == 0) {
            return;
        }
        runJavascript("window." + callbackName + "&&window." + callbackName + "("
                + JSONObject.quote(value == null ? "" : String.valueOf(value)) + ")");
    }
}
