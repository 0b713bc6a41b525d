package com.lannonex.assassin.module.web.progressbar;

import android.view.View;

/** Shows a page's progress on a NumberProgressBar. */
public class NumberProgressBarListener implements ProgressProxy {
    private final NumberProgressBar bar;

    public NumberProgressBarListener(NumberProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void show() {
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setProgress(int progress) {
        if (bar != null) {
            bar.setProgress(progress);
        }
    }

    @Override
    public void hide() {
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }
}
