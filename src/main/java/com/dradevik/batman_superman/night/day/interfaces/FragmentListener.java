package com.dradevik.batman_superman.night.day.interfaces;

/**
 * Swaps the shown fragment by tag, optionally adding it to the back stack.
 */
public interface FragmentListener {
    void changeFragment(String tag,boolean addToBackStack,String data,String key);
}
