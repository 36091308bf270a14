package com.caldetix.sjq.webview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.caldetix.sjq.R;

/**
 * Shows the user agreement or the privacy policy, chosen by which extra the intent carries.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        WebView webView = (WebView) findViewById(R.id.web_view_content);
        String page = getIntent().hasExtra("privacy_policy") ? "Privacy.html" : "Agreement.html";
        webView.loadUrl("file:///android_asset/" + page);
    }
}
