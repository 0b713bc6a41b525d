package com.fenvenex.shadow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A layout that reports every touch on it, before its children handle it.
 */
public class XMContainer extends LinearLayout {
    private XMOnTouchListener listener;

    public XMContainer(Context context) {
        super(context);
    }

    public XMContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXMOnTouchListener(XMOnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            listener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface XMOnTouchListener {
        void onTouch(View view, MotionEvent event);
    }
}
