/*
 * Pager adapter that turns each TabItem into a page whose fragment depends on the tab's type. Page
 * and list tabs also receive the FragmentListener. The page count and titles come from the same
 * tab list, so the index of a page is its index in that list.
 */
package com.dradevik.batman_superman.night.day.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dradevik.batman_superman.night.day.db.tables.elements.TabItem;
import com.dradevik.batman_superman.night.day.fragmets.ButtonFragment;
import com.dradevik.batman_superman.night.day.fragmets.GalleryFragment;
import com.dradevik.batman_superman.night.day.fragmets.ListFragment;
import com.dradevik.batman_superman.night.day.fragmets.PageFragment;
import com.dradevik.batman_superman.night.day.fragmets.RssFragment;
import com.dradevik.batman_superman.night.day.fragmets.VideoFragment;
import com.dradevik.batman_superman.night.day.interfaces.FragmentListener;

import java.util.List;

/**
 * One page per tab, the fragment chosen by the tab's type; titles are the tab names.
 */
public class ScreenTabAdapter extends FragmentPagerAdapter {

    private final List<TabItem> tabs;
    private final FragmentListener listener;

    public ScreenTabAdapter(FragmentManager fm, List<TabItem> tabs, FragmentListener listener) {
        super(fm);
        this.tabs = tabs;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        TabItem tab = tabs.get(position);
        // A switch on a String throws NullPointerException for null, so every tab needs a type.
        switch (tab.getType()) {
            case "video":
                return VideoFragment.newInstance(tab);
            case "gallery":
                return GalleryFragment.newInstance(tab);
            case "rss":
                return RssFragment.newInstance(tab);
            // These three types all share one button page.
            case "url":
            case "html":
            case "audio":
                return ButtonFragment.newInstance(tab);
            case "page":
                // Page and list tabs get the listener, so they can pass navigation back to the
                // host.
                return PageFragment.newInstance(tab, listener);
            case "list":
                return ListFragment.newInstance(tab, listener);
            default:
                // An unknown type gets a blank fragment, so the pager still has a page at that
                // position.
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName().getText();
    }
}
