package cn.m4399.operate.support.app;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.m4399.operate.ApiUrls;
import cn.m4399.operate.ResUtils;

/**
 * Shows a web page. Its layout holds a WebView "m4399_ope_id_wv" and may hold a close view
 * "m4399_ope_id_iv_close".
 */
public class HtmlDialog extends AbsDialog {
    private final String url;
    private final int titleRes;

    public HtmlDialog(Context context, String url, int titleRes, Options options) {
        super(context, options.layout != 0 ? options
                : options.layout(ResUtils.layout("m4399_ope_support_fragment_html")));
        this.url = url;
        this.titleRes = titleRes;
    }

    @Override
    protected void initView() {
        if (titleRes != 0) {
            setTitle(ResUtils.getString(titleRes));
        }
        View close = findViewById(ResUtils.id("m4399_ope_id_iv_close"));
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        }
        WebView webView = (WebView) findViewById(ResUtils.id("m4399_ope_id_wv"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                return onNavigate(target);
            }
        });
        webView.loadUrl(ApiUrls.resolve(url));
    }

    /**
     * Called before the page moves to another url; true keeps the page from loading it.
     */
    protected boolean onNavigate(String target) {
        return false;
    }
}
