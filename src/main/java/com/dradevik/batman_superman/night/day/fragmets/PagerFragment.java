/*
 * Shows the tabs of one screen as swipeable pages under a TabLayout header. It is created with a
 * numeric screen ID and a FragmentListener, stays retained across configuration changes, and saves
 * the ID in the bundle. Each time its view is created it reads the screen's tab items from the
 * database and passes them, with the listener, to a ScreenTabAdapter on the child fragment
 * manager.
 */
package com.dradevik.batman_superman.night.day.fragmets;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradevik.batman_superman.night.day.R;
import com.dradevik.batman_superman.night.day.adapters.ScreenTabAdapter;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.db.tables.elements.TabItem;
import com.dradevik.batman_superman.night.day.interfaces.FragmentListener;

import java.sql.SQLException;
import java.util.List;

public class PagerFragment extends Fragment {

    /**
     * Stays 0 until the constructor or the restored state sets it.
     */
    private int screenID = 0;

    public PagerFragment() {
    }

    private static final String TAG_TAB_ID = "tabId";

    private FragmentListener listener;

    @SuppressLint("ValidFragment")
    public PagerFragment(int screenID, FragmentListener listener) {
        this.screenID = screenID;
        this.listener = listener;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The ID is saved so a re-created instance can reload the same tabs. The listener is not
        // saved.
        outState.putInt(TAG_TAB_ID, screenID);
    }

    public static PagerFragment newInstance(int screenID, FragmentListener listener) {
        return new PagerFragment(screenID, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps screenID and listener across rotation, because the bundle
        // only holds the ID.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, viewGroup, savedInstanceState);

        if (savedInstanceState != null) {
            // getInt returns 0 if the key is missing, which would query tabs for screen 0.
            screenID = savedInstanceState.getInt(TAG_TAB_ID);
        }
        View view = inflater.inflate(R.layout.screen_layout_pager, null);
        ViewPager pager = (ViewPager) view.findViewById(R.id.screenPager);
        try {
            List<TabItem> tabs = HelperFactory.getHelper().getTabItemDao().getTabsFromScreen(screenID);
            // The child fragment manager is used because each page is a fragment nested inside
            // this one. If the query throws, the pager has no adapter and the tab strip is never
            // linked.
            pager.setAdapter(new ScreenTabAdapter(getChildFragmentManager(), tabs, listener));
            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
            tabLayout.setupWithViewPager(pager);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return view;
    }
}
