package com.lannonex.assassin.common.net;

/**
 * 回调code
 *
 */
public class ResultCode {

    /**
     * Codes are strings, compared as text with the response's code field.
     */
    public static final String CODE_FAILED = "-1";
    public static final String CODE_TIMEOUT = "-3";
    public static final String CODE_LOGIN_EXPIRED = "107";

}
