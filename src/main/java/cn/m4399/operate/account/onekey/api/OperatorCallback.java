package cn.m4399.operate.account.onekey.api;

import java.util.List;

/**
 * Receives an account string and its list of agreements.
 */
public interface OperatorCallback {
    void onResult(String account, List<Agreement> agreements);
}
