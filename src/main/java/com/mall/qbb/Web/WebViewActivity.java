package com.mall.qbb.Web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mall.base.BaseActivity;
import com.mall.qbb.R;

/**
 * A web page: load_url under the title load_url_title; links open in the same view.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ShowTit(getIntent().getStringExtra("load_url_title"));
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("load_url"));
    }
}
