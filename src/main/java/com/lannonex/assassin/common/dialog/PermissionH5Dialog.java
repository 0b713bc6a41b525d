package com.lannonex.assassin.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows an agreement page (terms, privacy) in a web view, with a close button.
 */
public class PermissionH5Dialog extends TheDialog {
    private final String url;
    private WebView webView;

    public PermissionH5Dialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    public PermissionH5Dialog initView() {
        matchWidth().matchHeight();
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(0xFFFFFFFF);
        webView = new WebView(getContext());
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(getContext());
        close.setText("关闭");
        close.setPadding(30, 30, 30, 30);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close);
        setContentView(root);
        return this;
    }

    public PermissionH5Dialog initData() {
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
        return this;
    }
}
