/*
 * Loads the entries of one RSS feed and lists them, with pull-to-refresh, a progress bar, and a
 * message that can be tapped to retry when offline or after a failed load. The feed URL comes from
 * a TabItem's value or directly from a string. parseFeed starts an RssAsyncTask that reports back
 * through IAsyncTask: onLoadFinished with the entries, or onConnectionInternet on failure. The
 * code switches the visibility of the refresh layout, the message and the progress bar to show
 * which stage it is in. Tapping an entry opens its link through ACTION_VIEW.
 */
package com.dradevik.batman_superman.night.day.fragmets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradevik.batman_superman.night.day.R;
import com.dradevik.batman_superman.night.day.adapters.RssListAdapter;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.db.tables.elements.TabItem;
import com.dradevik.batman_superman.night.day.interfaces.IAsyncTask;
import com.dradevik.batman_superman.night.day.models.rss.RSSEntry;
import com.dradevik.batman_superman.night.day.utils.RSSParser;
import com.dradevik.batman_superman.night.day.utils.RssAsyncTask;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RssFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, IAsyncTask {
    /**
     * Static, so it is shared by all instances and replaced by each newInstance call. Exceptions
     * from its constructor are printed and ignored.
     */
    private static RSSParser parser;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView listView;
    private static final String TAG_TAB_ID = "tabId";
    private TextView message;
    private ProgressBar progress;
    private List<RSSEntry> result;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only tab-backed instances write an ID. URL-backed ones are retained instead, so their
        // url survives in memory.
        if (tab != null) {
            outState.putString(TAG_TAB_ID, tab.getIdTabItem());
        }
    }

    private RssListAdapter arrayAdapter;
    private TabItem tab;
    private String url;

    /**
     * The empty constructor is the one the system uses on re-creation. tab and url stay null until
     * restored.
     */
    public RssFragment() {
        result = new ArrayList<>();
    }

    @SuppressLint("ValidFragment")
    public RssFragment(TabItem tab) {
        this.tab = tab;
        result = new ArrayList<>();
    }

    @SuppressLint("ValidFragment")
    public RssFragment(String url) {
        this.url = url;
        result = new ArrayList<>();
    }

    public static RssFragment newInstance(TabItem tab) {
        RssFragment rssFragment = new RssFragment(tab);
        try {
            parser = new RSSParser();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rssFragment;
    }

    public static RssFragment newInstance(String url) {
        RssFragment rssFragment = new RssFragment(url);
        try {
            parser = new RSSParser();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rssFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // URL-backed fragments have nothing in the bundle to restore from, so they are kept alive
        // across configuration changes.
        if (tab == null) {
            setRetainInstance(true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState != null) {
            // A tab-backed fragment re-created by the system reloads its tab from the saved ID
            // before any feed is parsed.
            if (tab == null) {
                String tabID = savedInstanceState.getString(TAG_TAB_ID);
                try {
                    tab = HelperFactory.getHelper().getTabItemDao().getTab(tabID);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        View view = inflater.inflate(R.layout.rss_refresh_layout, null);
        message = (TextView) view.findViewById(R.id.Message);
        // The message works as a retry button. When online, it hides itself and the list, shows
        // progress and starts a fresh load. When offline, a tap does nothing.
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOnline(getActivity())) {
                    message.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    try {
                        parseFeed();
                    } catch (Exception e) {
                        Log.e("RSSimple", "Exception: " + e.getMessage());
                    }
                }
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorScheme(R.color.blue, R.color.green,
                R.color.yellow, R.color.red);
        progress = (ProgressBar) view.findViewById(R.id.progressBar);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item_url = ((RSSEntry) parent.getItemAtPosition(position)).getLink();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item_url));
                startActivity(intent);
            }
        });

        // The adapter starts empty, and onLoadFinished replaces its list once the task completes.
        arrayAdapter = new RssListAdapter(new ArrayList<RSSEntry>(), getActivity());
        listView.setAdapter(arrayAdapter);
        // When offline at creation, no load is attempted: the message shows, and both the list and
        // the progress bar are hidden.
        if (!isOnline(getActivity())) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
            (view.findViewById(R.id.progressBar)).setVisibility(View.GONE);

        } else {
            try {
                parseFeed();
            } catch (Exception e) {
                Log.e("RSSimple", "Exception: " + e.getMessage());
            }
        }
        // Only tab-backed feeds have background settings, styled the same way as in ListFragment:
        // "image" is a mipmap name and "color" a parseable colour string.
        if (tab != null && !TextUtils.isEmpty(tab.getTypeBg())) {
            if (tab.getTypeBg().equals("image")) {
                if (!TextUtils.isEmpty(tab.getValueBg())) {
                    view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
                }
            } else if (tab.getTypeBg().equals("color")) {
                if (!TextUtils.isEmpty(tab.getValueBg())) {
                    view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
                }
            }
        }
        return view;
    }

    private int getBackgroundID(String name) {
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }


    /**
     * The tab's value overrides url on every call, so a tab-backed fragment always loads from its
     * tab. Each call builds a new task, and exceptions from execute are swallowed.
     */
    private void parseFeed() throws Exception {
        if (tab != null) {
            url = tab.getValue();
        }
        RssAsyncTask rssAsyncTask = new RssAsyncTask(url, this, getActivity());
        try {
            rssAsyncTask.execute();
        } catch (Exception e) {
            System.out.println();

        }
    }


    @Override
    public void onRefresh() {
        // Refreshing is set and then cleared within the same call, so the separate progress bar,
        // not the swipe spinner, shows that a load is running.
        mSwipeRefreshLayout.setRefreshing(true);
        if (isOnline(getActivity())) {
            // When online, the list and message are hidden while the task runs; onLoadFinished or
            // onConnectionInternet decides what shows next.
            mSwipeRefreshLayout.setVisibility(View.GONE);
            message.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            try {
                parseFeed();
            } catch (Exception e) {
                Log.e("RSSimple", "Exception: " + e.getMessage());
            }
        } else {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        }
        mSwipeRefreshLayout.setRefreshing(false);

    }


    @Override
    public void onLoadFinished(List<RSSEntry> rssEntryList) {
        // The adapter's data is replaced rather than appended to, so a refresh shows only the
        // latest entries.
        arrayAdapter.setRessList(rssEntryList);
        arrayAdapter.notifyDataSetChanged();
        progress.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnectionInternet() {
        // A failed load shows the retry message, as the offline path does.
        mSwipeRefreshLayout.setVisibility(View.GONE);
        message.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    private boolean isOnline(Context context) {
        // Returns true only when an active network exists and is connected or connecting.
        // Reachability of the feed itself is not checked.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting() ) {
            return true;
        }
        return false;
    }
}
