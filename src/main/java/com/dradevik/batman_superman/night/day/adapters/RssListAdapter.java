/*
 * Adapter for a ListView of feed entries, drawing each entry on the platform's two-line row with
 * the title above the date.
 */
package com.dradevik.batman_superman.night.day.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradevik.batman_superman.night.day.models.rss.RSSEntry;

import java.util.List;

/**
 * Rows of feed entries, each its title and date.
 */
public class RssListAdapter extends BaseAdapter {

    private List<RSSEntry> entries;
    private final Context context;

    public RssListAdapter(List<RSSEntry> entries, Context context) {
        this.entries = entries;
        this.context = context;
    }

    /**
     * Only swaps the list reference; the list view changes only after the caller notifies the
     * adapter of the change.
     */
    public void setRessList(List<RSSEntry> entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public RSSEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_2 provides text1 and text2, which are filled below; a recycled row is
        // reused as it is.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        RSSEntry entry = entries.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(entry.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(entry.getDate());
        return view;
    }
}
