/*
 * Fills the screen with a WebView, showing either the privacy policy HTML from PrivatePolicy or an
 * asset file.
 */
package com.dradevik.batman_superman.night.day.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.dradevik.batman_superman.night.day.utils.htmls.PrivatePolicy;

/**
 * Shows an HTML page of the assets (extra "html"), or the privacy policy (extra "type" = "private").
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The literal comes first, so a missing "type" extra falls through to the asset branch.
        if ("private".equals(getIntent().getStringExtra("type"))) {
            webView.loadDataWithBaseURL(null, PrivatePolicy.getText(this), "text/html", "UTF-8", null);
        } else {
            webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("html"));
        }
    }
}
