package cn.m4399.operate.account.onekey.api;

import java.util.List;

/**
 * Receives the operator type and the accounts of the phone number to choose from.
 */
public interface OperatorCallback {
    void onResult(String operatorType, List<QuickAccount> accounts);
}
