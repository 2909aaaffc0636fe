/*
 * Callback for a load that yields RSS entries, plus a separate internet-connection callback.
 */
package com.dradevik.batman_superman.night.day.interfaces;

import com.dradevik.batman_superman.night.day.models.rss.RSSEntry;

import java.util.List;

public interface IAsyncTask {
    void onLoadFinished(List<RSSEntry> entries);
    void onConnectionInternet();
}
