/*
 * Downloads one text document on a background thread and keeps it in the static field result.
 * Which fixed URL is fetched depends on the integer resource sub_app. execute() submits the same
 * Runnable to a one-thread executor and calls cancel() first when the isStarted flag says a load
 * is under way. load() raises that flag while it runs and clears it at the end. A failed download
 * is only logged, so result keeps whatever it held before.
 */
package com.dradevik.batman_superman.night.day.utils;

import android.content.Context;
import android.net.Uri;

import com.inappertising.ads.utils.Close;
import com.inappertising.ads.utils.StreamUtils;
import com.dradevik.batman_superman.night.day.R;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestTask {

    /**
     * Shared by all instances. It is written only when a stream opens and is read without an
     * exception, so it stays null until the first success and keeps the previous body after any
     * failure.
     */
    public static String result;

    private final Context context;
    private final ExecutorService threadPoolExecutor;
    private final Runnable longRunningTask;
    private Future longRunningTaskFuture;
    /**
     * Set true when load() begins and false when it ends or cancel() runs. execute() checks it to
     * decide whether a running load must be cancelled before a new one is submitted.
     */
    private boolean isStarted = false;

    public RequestTask(final Context context) {
        this.context = context;

        // One thread that ends when idle, so a task that is dropped leaves no thread behind.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        threadPoolExecutor = executor;
        longRunningTask = new Runnable() {
            @Override
            public void run() {
                load();
            }
        };
    }

    public void cancel() {
        // longRunningTaskFuture is assigned only in execute(), so execute() must have run before
        // this is called. Passing true interrupts the worker thread if the task is already
        // running.
        longRunningTaskFuture.cancel(true);
        isStarted = false;
    }

    public void execute() {
        // With a single worker thread, a newly submitted task cannot start until the interrupted
        // one returns. It then sits in the queue behind the old task.
        if (isStarted) {
            cancel();
        }
        longRunningTaskFuture = threadPoolExecutor.submit(longRunningTask);
    }

    protected void load() {
        isStarted = true;
        InputStream is = null;
        Uri.Builder builder;
        switch (context.getResources().getInteger(R.integer.sub_app)) {
            case 1:
                builder = Uri.parse("http://games.feedhost.example/cb2/minecraft.json")
                        .buildUpon();
                break;
            case 2:
                builder = Uri.parse("http://games.feedhost.example/cb2/gta.json")
                        .buildUpon();
                break;
            default:
                builder = Uri.parse("http://wall.feedhost.example:1628/appwall")
                        .buildUpon()
                        .appendQueryParameter("type", "app")
                        .appendQueryParameter("incent", "false");
                break;
        }
        try {
            is = new URL(builder.build().toString()).openStream();
            // The whole response body is read into one string before it replaces result. A failure
            // while reading also leaves the earlier value in place.
            result = StreamUtils.streamToString(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs whether or not the read succeeded. is is still null here when openStream
            // threw before returning a stream.
            Close.safeClose(is);
        }
        isStarted = false;
        // The task cancels its own Future from inside itself, so that Future reports cancelled
        // once the task returns.
        cancel();
    }
}
