/*
 * Fetches an RSS feed over the network on the AsyncTask background thread and parses it with
 * RSSParser into a list of entries. The result is then handed to an IAsyncTask callback on the UI
 * thread. Any failure during download or parsing is stored in a field by doInBackground.
 * onPostExecute reads that field to choose between the success and connection-failure callbacks.
 */
package com.dradevik.batman_superman.night.day.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.dradevik.batman_superman.night.day.interfaces.IAsyncTask;
import com.dradevik.batman_superman.night.day.models.rss.RSSEntry;

import java.net.URL;
import java.util.List;

import org.xml.sax.InputSource;

public class RssAsyncTask extends AsyncTask<Void, Void, List<RSSEntry>> {

    private Exception exception = null;
    private RSSParser parser;
    private URL url;
    private String urlStr;
    private IAsyncTask asyncTask;
    private Context context;

    public RssAsyncTask(String url, IAsyncTask asyncTask, Context context) {
        this.urlStr = url;
        this.asyncTask = asyncTask;
        this.context = context;
    }

    /**
     * Leaves the URL and the callback unset; only the three-argument constructor assigns them.
     */
    public RssAsyncTask() {
    }

    @Override
    protected List<RSSEntry> doInBackground(Void... params) {
        List<RSSEntry> result = null;
        try {
            parser = new RSSParser();
            url = new URL(urlStr);
            result = parser.parse(new InputSource(url.openStream()));
        } catch (Exception e) {
            // A bad URL, a network error and a parse error all end up here, and result stays null.
            exception = e;
        }

        return result;
    }

    @Override
    protected void onPostExecute(List<RSSEntry> result) {
        // Only exception decides the path, so the list is passed on exactly as the parser returned
        // it.
        if (exception == null) {
            asyncTask.onLoadFinished(result);
        } else {
            asyncTask.onConnectionInternet();
        }
    }
}
