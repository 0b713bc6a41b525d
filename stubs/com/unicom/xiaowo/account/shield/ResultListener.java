/*
 * Stand-in for the Unicom XiaoWo one-key login SDK (com.unicom.xiaowo.account.shield), which is
 * not served by any registry: the listener the SDK answers with a JSON string.
 */
package com.unicom.xiaowo.account.shield;

public interface ResultListener {
    void onResult(String result);
}
