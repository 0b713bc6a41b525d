package cn.m4399.operate.aga.anti;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A text view whose lines are justified to both edges.
 */
public class AlignTextView extends TextView {
    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param lineSpacingDp extra space between lines, in dp
     * @param textSizeSp    text size, in sp
     */
    public void setAlignedText(CharSequence text, int color, int lineSpacingDp, int textSizeSp) {
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpacingDp,
                getResources().getDisplayMetrics()), 1f);
        if (Build.VERSION.SDK_INT >= 26) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
        setText(text);
    }
}
