/*
 * ScrollView that caps its own height at a dimension resource and scrolls whatever content does
 * not fit.
 */
package cn.m4399.operate.account.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.m4399.operate.ResUtils;

public class MaxHeightScrollView extends ScrollView {
    /**
     * Field initializers run after the ScrollView constructor returns, so getResources() is usable
     * here.
     */
    private int maxHeight = getResources()
            .getDimensionPixelOffset(ResUtils.dimen("m4399_ope_announcement_dialog_scroll_height_big"));

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive cap replaces the parent's spec with AT_MOST maxHeight: 500px of content under
        // a 300px cap measures 300 and scrolls, while 120px measures 120. A cap of zero or less
        // keeps the parent's spec.
        heightMeasureSpec = maxHeight > 0
                ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
