package com.lannonex.assassin.wight.listener;

public interface VerCodeChangedListener {
    void onTextChanged(CharSequence s, int start, int before, int count);

    /** All digits of the code are in. */
    void onComplete(CharSequence content);
}
