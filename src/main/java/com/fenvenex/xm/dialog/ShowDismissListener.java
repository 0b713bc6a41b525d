package com.fenvenex.xm.dialog;

public interface ShowDismissListener {
    void onShow();

    void onDismiss();
}
