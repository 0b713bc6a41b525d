/*
 * Static helpers for the game bridge. A reflection check decides whether a JsApi method may be
 * invoked by the game. Two lookups turn the current user's login platform into code strings, and
 * each returns "0" when nobody is logged in.
 */
package com.lannonex.assassin.game;

import android.webkit.JavascriptInterface;

import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.module.login.bean.User;
import com.lannonex.assassin.util.StringUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class GameBridgeUtils {

    /**
     * 是否可以被游戏调用的桥接方法
     * @param method
     * @return
     */
    public static boolean isJavascriptInterfaceMethod(Method method) {
        if (method == null) {
            return false;
        }

        // 看是否带有@JavascriptInterface注解
        JavascriptInterface annotation = method.getAnnotation(JavascriptInterface.class);
        // A method without @JavascriptInterface can never be called from the game.
        if (annotation == null) {
            return false;
        }

        // 必须是public，且不能是static或abstract
        int modifiers = method.getModifiers();

        if ((modifiers & Modifier.PUBLIC) == 0) {
            return false;
        }

        // Static methods have no JsApi receiver and abstract ones have no body, so both are
        // refused.
        if ((modifiers & (Modifier.STATIC | Modifier.ABSTRACT)) != 0) {
            return false;
        }

        // Only the parameter count is checked here; the (Object, JsCallback) types are already
        // fixed by the getMethod lookup in EgretGameView.
        return method.getParameterTypes().length == 2;
    }


    /**
     * 根据用户的登录平台返回编号，未登录返回"0"
     */
    public static String getUserPlatform(){
        User user = UserManager.getInstance().getCurrentUser();
        if (user == null) {
            return "0";
        }
        String platform = user.getmUserPlatform();
        // Platform "0" gives "2"; any other value gives "1".
        return StringUtils.isEquals((CharSequence) "0", (CharSequence) platform) ? "2" : "1";
    }

    /**
     * 根据用户的登录平台返回渠道编号，未登录返回"0"
     * @return
     */
    public static String getPayChannel(){
        User user = UserManager.getInstance().getCurrentUser();
        if(user == null){
            return "0";
        }

        String loginType= user.getmUserPlatform();
        // A null platform is mapped to "" first because switching on a null String throws. "0",
        // "1" and "2" give "2", "11" and "12"; anything else gives "0", the same as no user.
        switch (loginType == null ? "" : loginType) {
            case "0":
                return "2";
            case "1":
                return "11";
            case "2":
                return "12";
        }

        return "0";
    }


}
