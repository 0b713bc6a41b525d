/*
 * Opens links tapped in a TextView in an in-app full-screen HtmlDialog on the SDK's current
 * activity. A press over a URLSpan selects that span's text, a release over one opens its URL, and
 * a press or release elsewhere clears the selection.
 */
package cn.m4399.operate.account.notice;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m4399.operate.ResUtils;
import cn.m4399.operate.OperateSdk;
import cn.m4399.operate.support.app.AbsDialog;
import cn.m4399.operate.support.app.HtmlDialog;

class LinkClickMovement extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Maps the touch point into layout coordinates by removing padding and adding scroll,
            // so a scrolled TextView still finds the right character: a tap at y=50 with top
            // padding 10 and scrollY 100 looks up the line at y=140.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-length range returns every span covering that offset; only the first match is
            // used.
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    String url = link[0].getURL();
                    HtmlDialog htmlDialog = new HtmlDialog(OperateSdk.getInstance().getActivity(), url, 0,
                            new AbsDialog.Options()
                                    .theme(android.R.style.Theme_Light_NoTitleBar_Fullscreen)
                                    .layout(ResUtils.layout("m4399_ope_support_fragment_html"))
                                    .width(LinearLayout.LayoutParams.MATCH_PARENT).cancelable(true)
                    );
                    htmlDialog.show();
                } else {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        // Every event is reported as consumed, including moves and cancels, so the TextView does
        // no further touch handling.
        return true;
    }
}
