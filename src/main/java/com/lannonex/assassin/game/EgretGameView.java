/*
 * Hosts the Egret native game and bridges messages in both directions. The game calls the
 * jsToNative interface with JSON carrying method, params and callbackName, and handleJsMessage
 * parses it. invokeJsMethod then finds, by reflection, a public JavaScript-annotated JsApi method
 * of that name taking two arguments. It caches and invokes that method, then returns each result
 * through callExternalInterface under callbackName. Events posted on the shared EventObservable
 * reach the game through update and sendEventToGame. registerInterfaces installs the inbound
 * hooks, and destroyGameView unregisters the observer and releases JsApi.
 */
package com.lannonex.assassin.game;

import android.app.Activity;
import android.text.TextUtils;

import com.renveza.common.event.EventObservable;
import com.renveza.common.event.message.EventMessage;
import com.renveza.common.log.LogUtils;
import com.lannonex.assassin.module.resdownload.api.GameApi;
import com.lannonex.assassin.module.web.callback.JsCallback;
import com.lannonex.assassin.module.web.helper.DWebViewJsApi;
import com.lannonex.assassin.module.web.helper.JsApi;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

/**
 * Egret游戏容器，负责游戏与原生之间的消息交互。
 * 游戏发来的消息通过反射调用JsApi里带@JavascriptInterface注解的同名方法。
 */
public class EgretGameView  extends EgretNativeAndroid implements Observer {

    /**
     * Log tags for the game-to-native and native-to-game directions.
     */
    private static final String TS_TO_NATIVE_TAG = "LG:game:interact:tsToNative";
    private static final String NATIVE_TO_TS_TAG = "LG:game:interact:nativeToTs";

    private JsApi jsApi;

    /**
     * Maps a JS method name to its JsApi Method. Only methods that passed the bridge check are
     * stored, so rejected or unknown names are looked up again on every call.
     */
    private Map<String,Method> methodCache = new HashMap<>();

    /**
     * Forwards the listener to JsApi; nothing happens if jsApi is null.
     */
    public void setCallBackListener(DWebViewJsApi.CallBackListener callBackListener) {
        if(jsApi != null){
            this.jsApi.setOnCallBackListener(callBackListener);
        }
    }

    /**
     * 请求游戏里的用户信息
     */
    public void requestGameUserInfo(){
        // js未加载完成时不请求
        if(jsApi == null){
            return;
        }
        // Skips the request until JsApi reports its JavaScript has finished loading, so nothing is
        // sent before then.
        if(!jsApi.isCompleteLoadJs()){
            return;
        }

        try {

            // Calls the game's getGameUserInfo interface and passes that same name as the message;
            // failures are only printed.
            callExternalInterface("getGameUserInfo", "getGameUserInfo");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public EgretGameView(Activity context) {
        super(context);
        this.jsApi = new JsApi(context);
        EventObservable.getInstance().deleteObserver(this);
        EventObservable.getInstance().addObserver(this);
    }

    /**
     * 向游戏发送事件类型
     *
     * @param eventType
     */
    public void sendEventType(String eventType) {
        // E.g. sendEventType("2") sends {"eventType":"2"}. The value is inserted without JSON
        // escaping, so it must not contain quotes or backslashes.
        sendEventToGame("{\"eventType\":\"" + eventType + "\"}");
    }

    /**
     * 向游戏发送事件
     *
     * @param params
     */
    public void sendEventToGame(String params) {
        // Any exception from the call is printed and swallowed, so the caller never learns of a
        // failed send.
        try {
            LogUtils.debug("nativeSendEventToGame", params);
            callExternalInterface("nativeSendEventToGame", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the three inbound hooks. Game messages go to handleJsMessage, and both error
     * channels are logged and reported through GameApi.
     */
    public void registerInterfaces(){
        setExternalInterface("jsToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Messages are dropped when jsApi is null.
                if(jsApi == null){
                    return;
                }

                handleJsMessage(message);
            }
        });

        setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                LogUtils.debug(TS_TO_NATIVE_TAG + "js@onError", message);
                GameApi.getInstance().reportError(message);
            }
        });

        setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                LogUtils.debug(TS_TO_NATIVE_TAG + "js@onJSError", message);
                GameApi.getInstance().reportError(message);
            }
        });
    }

    /**
     * optString returns "" for missing keys. A message without method is ignored, and one without
     * callbackName runs but sends nothing back. A nested params object arrives as its JSON text;
     * e.g. {"method":"foo","params":{"a":1},"callbackName":"cb"} calls jsApi.foo("{\"a\":1}",
     * callback), and the result goes to cb. Malformed JSON is logged and dropped.
     */
    public void handleJsMessage(String message){
        if(TextUtils.isEmpty(message)){
            return;
        }

        LogUtils.debug(TS_TO_NATIVE_TAG, message);
        try{
            JSONObject jsonObject = new JSONObject(message);
            String methodJs = jsonObject.optString("method");
            String params   = jsonObject.optString("params");
            String callbackName = jsonObject.optString("callbackName");
            invokeJsMethod(methodJs,params,callbackName);
        }catch (Exception ex){
            LogUtils.debug(TS_TO_NATIVE_TAG, "error:" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * 触发方法
     * @param methodJs jsApi的方法
     * @param params 参数
     * @param callbackName  回调名
     */
    protected void invokeJsMethod(final String methodJs, String params,final String callbackName){
        if(TextUtils.isEmpty(methodJs)){
            return;
        }

        try{
            // Re-creates the cache if it is null; the field initialiser normally sets it.
            if(methodCache == null){
                methodCache = new HashMap<>();
            }
            Method method = methodCache.get(methodJs);
            if(method == null){
                // 通过反射拿到指定的方法
                method = jsApi.getClass().getMethod(methodJs,
                        new Class[]{Object.class, JsCallback.class});
                // getMethod finds only public methods taking exactly (Object, JsCallback) and
                // throws for any other name, which the outer catch logs. A method lacking
                // @JavascriptInterface is refused here and is not cached.
                if(!GameBridgeUtils.isJavascriptInterfaceMethod(method)){
                    return;
                }
                methodCache.put(methodJs, method);
            }

            method.setAccessible(true);
            // params is passed as the Object argument. The anonymous JsCallback routes every
            // result, whole or partial, through dispatchResult.
            method.invoke(jsApi, params,new JsCallback(){

                @Override
                public void onResult(Object value) {
                    dispatchResult(value, true);
                }

                @Override
                public void onResult() {
                    dispatchResult("", true);
                }

                @Override
                public void onPartialResult(Object value) {
                    dispatchResult(value, false);
                }

                // Strings pass through unchanged and other values go through toString. A null
                // value throws inside the try, so it is logged and never reaches the game. Without
                // a callbackName, the result is only logged.
                private void dispatchResult(Object value, boolean success){
                    try{
                        String result;
                        if (value instanceof String) {
                            result = (String) value;
                        } else {
                            result = value.toString();
                        }
                        LogUtils.debug(NATIVE_TO_TS_TAG, "method:" + methodJs + "-->" + result);
                        if (TextUtils.isEmpty(callbackName)) {
                            return;
                        }else{
                            callExternalInterface(callbackName, result);
                        }
                    }catch (Exception ex2){
                        LogUtils.debug(NATIVE_TO_TS_TAG, "error:" + ex2.getMessage());
                        ex2.printStackTrace();
                    }

                }
            });


        }catch (Exception ex){
            // Also catches failures thrown by the JsApi method itself, which reflection wraps in
            // an InvocationTargetException.
            LogUtils.debug(NATIVE_TO_TS_TAG, "Method:error:" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Unregisters from the shared observable so events stop being forwarded, then lets JsApi
     * release its own state.
     */
    protected void releaseResources(){
        EventObservable.getInstance().deleteObserver(this);
        if(jsApi != null){
            jsApi.onLocalDestroy();
        }
    }

    /**
     * Null-safe static wrapper around releaseResources.
     */
    public static void destroyGameView(EgretGameView egretGameView){
        if(egretGameView == null){
            return;
        }
        egretGameView.releaseResources();
    }

    /**
     * 收到事件后转发给游戏
     *
     * @param o
     * @param arg
     */
    @Override
    public void update(Observable o, Object arg) {
        // Only EventMessage arguments are handled.
        if (!(arg instanceof EventMessage)) {
            return;
        }
        EventMessage messageEvent = (EventMessage) arg;
        // Event types 18, 19 and 20 become eventType "1", "2" and "3"; any other type is ignored.
        switch (messageEvent.getType()) {
            case 18:
                sendEventType("1");
                break;
            case 19:
                sendEventType("2");
                break;
            case 20:
                sendEventType("3");
                break;
        }
    }
}
