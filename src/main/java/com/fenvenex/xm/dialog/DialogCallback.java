/*
 * Callback interface with one method that receives an AdModel and one that signals completion.
 */
package com.fenvenex.xm.dialog;

import com.fenvenex.xm.AdModel;

public interface DialogCallback {
    void onResult(AdModel data);

    void onComplete();
}
