/*
 * Shows a list of tab items, taken either from the children of a Screen stored in the database or
 * from the items of one TabItem, under a styled description header that is hidden when there is no
 * description. The fragment is built with one of the two sources and a FragmentListener. It saves
 * only one ID string and, when re-created, looks that ID up through both the screen and the tab
 * DAOs. onCreateView styles the header from the screen's TextOptions and background settings, then
 * binds a ScreenListAdaper whose clicks come back to onItemClick. onItemClick branches on the
 * item's type string: rss and plain screen items go through the listener, and url, html, video and
 * audio/music items start activities.
 */
package com.dradevik.batman_superman.night.day.fragmets;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradevik.batman_superman.night.day.R;
import com.dradevik.batman_superman.night.day.activities.MediaPlayerActivity;
import com.dradevik.batman_superman.night.day.activities.VideoPlayerActivity;
import com.dradevik.batman_superman.night.day.activities.WebActivity;
import com.dradevik.batman_superman.night.day.activities.YoutubePlayerActivity;
import com.dradevik.batman_superman.night.day.adapters.ScreenListAdaper;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.db.tables.elements.TabItem;
import com.dradevik.batman_superman.night.day.db.tables.items.Video;
import com.dradevik.batman_superman.night.day.db.tables.options.TextOptions;
import com.dradevik.batman_superman.night.day.db.tables.screens.Screen;
import com.dradevik.batman_superman.night.day.interfaces.FragmentListener;
import com.dradevik.batman_superman.night.day.utils.VideoUtils;
import com.dradevik.batman_superman.night.day.widgets.DividerItemDecoration;

import java.sql.SQLException;
import java.util.List;

public class ListFragment extends Fragment implements ScreenListAdaper.OnItemClickListener {

    /**
     * When non-null, the screen takes precedence over tab both when saving state and when choosing
     * the list source.
     */
    private Screen screen = null;
    /**
     * Used as the list source only when screen is null.
     */
    private TabItem tab;

    public ListFragment() {
    }

    /**
     * Bundle key for the single ID saved for either source.
     */
    private static final String TAG_TAB_ID = "tabId";

    /**
     * Callback used by onItemClick to switch fragments. It comes from the constructor, or from the
     * host activity in onCreate after re-creation.
     */
    private FragmentListener listener;

    /**
     * Android re-creates fragments through the empty constructor, so after re-creation these
     * fields are null and must be rebuilt from saved state; the listener is then the activity.
     */
    @SuppressLint("ValidFragment")
    public ListFragment(TabItem tab, FragmentListener listener) {
        this.tab = tab;
        this.listener = listener;
    }

    @SuppressLint("ValidFragment")
    public ListFragment(Screen screen, FragmentListener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only one ID is stored: the screen's if a screen was given, otherwise the tab's. Restore
        // then tries the same value against both DAOs.
        if (screen != null) {
            outState.putString(TAG_TAB_ID, screen.getScreenId());
        } else {
            outState.putString(TAG_TAB_ID, tab.getIdTabItem());
        }
    }


    /**
     * The listener lives only in memory and is never written to the bundle.
     */
    public static ListFragment newInstance(Screen screen, FragmentListener listener) {
        return new ListFragment(screen, listener);
    }

    public static ListFragment newInstance(TabItem tab, FragmentListener listener) {
        return new ListFragment(tab, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only screen-backed lists are retained across configuration changes. A retained instance
        // keeps its screen field, so onCreateView skips the database lookup.
        if (tab == null) {
            setRetainInstance(true);
        }
        // After re-creation through the empty constructor the listener is null, so the host
        // activity must implement FragmentListener or this cast throws ClassCastException.
        if (listener == null) {
            listener = (FragmentListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, viewGroup, savedInstanceState);
        if (savedInstanceState != null) {
            String ID = savedInstanceState.getString(TAG_TAB_ID);
            // Both lookups use the same saved ID, and whichever one yields an object sets the
            // source. A non-null screen wins in the branches below.
            if (screen == null) {
                try {
                    screen = HelperFactory.getHelper().getScreenDao().getScreen(ID);
                    tab = HelperFactory.getHelper().getTabItemDao().getTab(ID);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        View view = inflater.inflate(R.layout.screen_layout_list, null);

        TextView description = (TextView) view.findViewById(R.id.textDescription);
        if (screen != null) {
            try {
                // initText hides the header when the screen has no text options.
                initText(description, screen.getTextDescription());
                if (!TextUtils.isEmpty(screen.getTypeBgDescription())) {
                    // A background type of "image" names a mipmap resource by name, and "color" is
                    // passed to Color.parseColor, for example "#FF0000". Any other type keeps the
                    // layout's background.
                    if (screen.getTypeBgDescription().equals("image")) {
                        if (!TextUtils.isEmpty(screen.getValueBgDescription())) {
                            description.setBackgroundResource(getBackgroundID(screen.getValueBgDescription()));
                        }
                    } else if (screen.getTypeBgDescription().equals("color")) {
                        if (!TextUtils.isEmpty(screen.getValueBgDescription())) {
                            description.setBackgroundColor(Color.parseColor(screen.getValueBgDescription()));
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }


        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.screenRecyclerView);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 25));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);


        if (screen != null) {
            try {
                // Child tabs are queried by the screen's numeric ID. If the query fails, the
                // RecyclerView gets no adapter and shows nothing.
                List<TabItem> items = HelperFactory.getHelper().getTabItemDao().getTabsFromScreen(screen.getId());
                mRecyclerView.setAdapter(new ScreenListAdaper(getActivity(), items, this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tab != null) {
            try {
                // A tab-backed list shows the tab's own nested items.
                List<TabItem> items = tab.getItems();
                mRecyclerView.setAdapter(new ScreenListAdaper(getActivity(), items, this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    private int getBackgroundID(String name) {
        // Looks the name up in the app package's mipmap resources. getIdentifier returns 0 when no
        // such resource exists.
        return getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    /**
     * Null options hide the view. Otherwise the view is made visible, shows the nested text, and
     * gets the optional colour and the font loaded from an asset path on each call.
     */
    private void initText(TextView text, TextOptions options) throws SQLException {
        if (options == null) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(options.getText().getText());
            if (!TextUtils.isEmpty(options.getColor())) {
                text.setTextColor(Color.parseColor(options.getColor()));
            }
            if (!TextUtils.isEmpty(options.getFont())) {
                Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), options.getFont());
                text.setTypeface(myTypeface);
            }
        }
    }

    /**
     * Extra key under which an audio item's value is passed to MediaPlayerActivity.
     */
    private static String SONG_ID = "SONG_ID";

    @Override
    public void onItemClick(TabItem item) {

        // Example: an item of type "rss" whose value is a feed URL results in changeFragment("",
        // true, "rss", feedUrl), with the URL as the last argument.
        if (item.getType().equals("rss")) {
            listener.changeFragment("", true, "rss", item.getValue());
        } else if (item.getType().equals("url")) {
            // A url item is handed to any app that handles ACTION_VIEW. If no app can handle it,
            // the stack trace is printed and nothing opens.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(item.getValue()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (item.getType().equals("html")) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("html", item.getValue());
            startActivity(intent);
        } else if (item.getType().equals("video")) {
            try {
                // The item's value is a key into the video table, and the Video's own value holds
                // the link. VideoUtils.isYoutubeLink decides which player activity receives it.
                Video video = HelperFactory.getHelper().getVideoDao().getVideo(item.getValue());
                if (VideoUtils.isYoutubeLink(video.getValue())) {
                    Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
                    intent.putExtra("youtubeID", video.getValue());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("videoLink", video.getValue());
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getType().equals("audio") || item.getType().equals("music")) {

            // Both "audio" and "music" types open the same media player, with the raw item value
            // as the song ID.
            Intent intent = new Intent(getActivity(), MediaPlayerActivity.class);
            intent.putExtra(SONG_ID, item.getValue());
            getActivity().startActivity(intent);

        } else {
            // Any other type is treated as navigation: the item value goes as the first argument,
            // and the type and extra are empty.
            listener.changeFragment(item.getValue(), true, "", "");
        }
    }
}
