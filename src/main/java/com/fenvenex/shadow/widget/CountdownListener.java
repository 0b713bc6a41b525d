package com.fenvenex.shadow.widget;

public interface CountdownListener {
    void onTick(int secondsLeft);

    void onCountdownFinish();

    void onCloseClick();
}
