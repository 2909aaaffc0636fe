/*
 * Loads the YouTube embed page for the video in a full-screen WebView.
 */
package com.dradevik.batman_superman.night.day.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dradevik.batman_superman.night.day.utils.VideoUtils;

/**
 * Plays a YouTube video in its embed page; the extra "youtubeID" holds the whole link.
 */
public class YoutubePlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // The embed player needs JavaScript; the WebChromeClient handles the page's browser
        // features, such as full-screen video.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        setContentView(webView);
        // VideoUtils takes the video id out of the full link in the extra.
        webView.loadUrl("https://www.youtube.com/embed/"
                + VideoUtils.getYoutubeID(getIntent().getStringExtra("youtubeID")));
    }
}
