package com.lannonex.assassin.common.net;

/**
 * The envelope every backend answer carries: {"code":"0","msg":"","data":...,"token":...}.
 */
public class BaseServer {
    public String token;
    public String code;
    public String msg;
}
