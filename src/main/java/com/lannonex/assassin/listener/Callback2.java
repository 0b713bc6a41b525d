/*
 * Abstract callback with two result paths: a typed path with two values and a text path with two
 * strings. The static helpers do nothing when the callback is null. They fill omitted arguments
 * with null on the typed path and with "" on the text path.
 */
package com.lannonex.assassin.listener;

import com.lannonex.assassin.util.CommonUtils;

/**
 * 带两个结果参数的回调
 */
public abstract class Callback2<T,Q>{

    /**
     * 回调结果给客户端
     */
    public abstract void onResult(T data,Q other);

    public abstract void onTextResult(String data, String other);

    /**
     * The callback parameter is a raw type, so T and Q are inferred at the call site and never
     * checked against the callback's own type arguments.
     */
    public static <T,Q> void dispatchEmpty(Callback2 callback2){
        dispatchPair(callback2, (T)null, (Q)null);
    }

    public static <T,Q> void dispatchValue(Callback2 callback2, T value){
        dispatchPair(callback2, value, null);
    }

    public static <T,Q> void dispatchOther(Callback2 callback2, Q other){
        dispatchPair(callback2, null, other);
    }

    /**
     * Every typed helper ends here, so a null callback is ignored.
     */
    public static <T,Q> void dispatchPair(Callback2 callback2, T value, Q other){
        if(CommonUtils.isNull(callback2)){
            return;
        }
        callback2.onResult(value, other);
    }

    public static void dispatchDefault(Callback2 callback2){
        dispatchWithArgs(callback2, "","");
    }
    public static void dispatchWithArg(Callback2 callback2, String str1){
        dispatchWithArgs(callback2, str1, "");
    }
    /**
     * Every text helper ends here; e.g. dispatchWithArg(cb, "x") calls cb.onTextResult("x", "").
     */
    public static void dispatchWithArgs(Callback2 callback2, String str1, String str2){
        if(CommonUtils.isNull(callback2)){
            return;
        }
        callback2.onTextResult(str1, str2);
    }


}
