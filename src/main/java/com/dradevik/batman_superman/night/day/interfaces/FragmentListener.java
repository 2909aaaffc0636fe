package com.dradevik.batman_superman.night.day.interfaces;

/**
 * Swaps the shown fragment for the screen or tab with this id, or for one built from type and
 * value; isNew pushes it on the stack, otherwise the top is popped.
 */
public interface FragmentListener {
    void changeFragment(String id,boolean isNew,String type,String value);
}
