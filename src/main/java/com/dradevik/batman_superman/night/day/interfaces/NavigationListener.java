/*
 * Callback that opens the screen for a tag, optionally onto the back stack.
 */
package com.dradevik.batman_superman.night.day.interfaces;

public interface NavigationListener {
    void openScreen(String tag,boolean addToBackStack);
}
