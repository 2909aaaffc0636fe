package com.dradevik.batman_superman.night.day.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Resolves where a URL finally points by walking its redirect chain on a background thread.
 * getResultUrl returns null until exec has started, and afterwards the last URL reached.
 */
public class RedirectURL {

    private String resultUrl = null;
    private Future longRunningTaskFuture;

    /**
     * The context must be an Activity, because the finished task casts it to post to the UI
     * thread. Each call makes a new single-thread executor, shut down when its task ends, and
     * replaces the stored Future.
     */
    public void exec(final Context context, final String strUrl) {
        final ExecutorService threadPoolExecutor = Executors.newSingleThreadExecutor();
        final Runnable longRunningTask = new Runnable() {
            @Override
            public void run() {
                // Seeded with the input, so a failure before the first redirect still leaves the
                // original URL as the result.
                resultUrl = strUrl;
                try {
                    URL url = new URL(strUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setInstanceFollowRedirects(false);
                    connection.connect();

                    // Follow redirects by hand, stopping at a market:// link
                    while (connection != null && connection.getHeaderField("Location") != null) {
                        String rightUrl = connection.getHeaderField("Location");
                        resultUrl = rightUrl;
                        if (!rightUrl.contains("market://")) {
                            url = new URL(rightUrl);
                            connection = (HttpURLConnection) url.openConnection();
                            connection.setInstanceFollowRedirects(false);
                            connection.connect();
                        } else {
                            connection = null;
                        }
                    }
                } catch (Exception e) {
                    // Any failure stops the walk, and resultUrl keeps the last location reached.
                    Log.getStackTraceString(e);
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ends this call's own executor; a later call's task keeps running.
                        threadPoolExecutor.shutdown();
                    }
                });
            }
        };

        longRunningTaskFuture = threadPoolExecutor.submit(longRunningTask);
    }

    public void setResultUrl(String url) {
        resultUrl = url;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    /**
     * Only valid after exec, because the Future is null before the first call.
     */
    public void destroyThread() {
        longRunningTaskFuture.cancel(true);
    }
}
