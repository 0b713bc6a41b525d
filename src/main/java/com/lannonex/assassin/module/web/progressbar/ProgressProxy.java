package com.lannonex.assassin.module.web.progressbar;

/** A view that shows a page's load progress (0-100). */
public interface ProgressProxy {
    void show();

    void setProgress(int progress);

    void hide();
}
