/*
 * Shows a web page in a WebView whose title, URL and back-button label come from the launching
 * intent, with a loading view shown while each page loads. The page client shows that view when a
 * page starts and hides it when the page finishes. JavaScript and DOM storage are switched on
 * before loadUrl, so the first page already has them.
 */
package com.lorrovik.shipcsx.activity.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrovik.shipcsx.R;

public class CommonWebView extends AbstractBaseActivity {

    private WebView webview;
    private View loadingView;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        setContentView(R.layout.common_webview);
        String titleString = getIntent().getStringExtra("extra_webview_title");
        String urlString = getIntent().getStringExtra("extra_webview_url");
        // A missing or zero back extra falls back to R.string.back. Any other value is used as a
        // string resource id, so 0 gives the default label.
        Integer backButtonText = getIntent().getIntExtra("extra_webview_back", 0) == 0 ? R.string.back
                : getIntent().getIntExtra("extra_webview_back", 0);

        setTitle(titleString);
        setDefaultBackButton(backButtonText);
        loadingView = findViewById(R.id.loading_view);
        webview = (WebView) findViewById(R.id.commonWebView);
        // Each navigation, including redirects and links inside the page, goes through these
        // callbacks and toggles the loading view.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingView.setVisibility(View.VISIBLE);
            }

            // Override the onPageFinished method
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webview.loadUrl(urlString);
    }

}
