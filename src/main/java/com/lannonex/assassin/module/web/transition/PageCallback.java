package com.lannonex.assassin.module.web.transition;

/** The stages of a page's load, for a transition view. */
public interface PageCallback {
    void onStarted(String source);

    void onLoaded(String source);

    void onEnded(String source);
}
