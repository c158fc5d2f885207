/*
 * Shows a web page, taking the address from the url extra and the title bar text from the title
 * extra.
 */
package com.example.makeupproject.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.makeupproject.R;
import com.example.makeupproject.base.TitleBarActivity;

/**
 * 网页：url、title
 */
public class WebViewActivity extends TitleBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void initData() {
        WebView webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
