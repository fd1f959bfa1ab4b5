/*
 * Opens one page in a WebView, taking the title and the url from the starting Intent's extras; the
 * pay flow passes the url and param of PayModel joined together.
 */
package cdv.wuxi.mobilestation.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cdv.wuxi.mobilestation.R;

/**
 * Shows a web page, such as the pay page: the title is "key:cntent_name", the page
 * "key:load_url". Links open inside it.
 */
public class WebActivity extends AbsActionUI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setTitle(getIntent().getStringExtra("key:cntent_name"));
        WebView webView = findViewById(R.id.webview);
        // Without a WebViewClient, a link would be handed to another app instead of loading here.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("key:load_url"));
    }
}
