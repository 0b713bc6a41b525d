/*
 * Turns a plain string into clickable text on one TextView. Each LinkSpec pairs a substring with a
 * click listener. buildText finds that substring and wraps it in a span drawn without underline in
 * the theme link color. setLinkText installs the result together with the movement method that
 * routes touches to the spans. Create the specs with newLink and pass them all in one call.
 */
package cn.m4399.operate.account.onekey.wo;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.m4399.operate.ThemeUtils;

/**
 * Helper to set clickable links for a TextView.
 */
class LinkTextHelper {
    private final TextView textView;

    LinkTextHelper(TextView tv) {
        textView = tv;
    }

    /**
     * The movement method is what lets the spans receive taps, and the transparent highlight keeps
     * a pressed link from getting a colored background.
     */
    void setLinkText(String format, LinkSpec... linkSpecs) {
        textView.setText(buildText(format, linkSpecs));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0x00000000);
    }

    static LinkSpec newLink(String linkText, View.OnClickListener listener) {
        return new LinkSpec(linkText, listener);
    }

    private SpannableStringBuilder buildText(String originText, LinkSpec... linkSpecs) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(originText);

            // Only the first occurrence of each link text becomes clickable. If a text is absent,
            // indexOf gives -1 and setSpan throws, so the catch returns the whole string with no
            // links at all.
            for (LinkSpec specs : linkSpecs) {
                int from = originText.indexOf(specs.text);
                builder.setSpan(createSpan(specs.listener), from, from + specs.text.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            return builder;
        } catch (Exception e) {
            e.printStackTrace();
            return new SpannableStringBuilder(originText);
        }
    }

    private ClickableSpan createSpan(final View.OnClickListener listener) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(ThemeUtils.getLinkColor(textView));
            }
        };
    }

    static class LinkSpec {
        String text;
        View.OnClickListener listener;

        LinkSpec(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }
}
