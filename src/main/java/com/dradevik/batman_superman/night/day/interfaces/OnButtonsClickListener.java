/*
 * Playback commands; MusicPlayer implements them and its notification buttons call them.
 */
package com.dradevik.batman_superman.night.day.interfaces;

public interface OnButtonsClickListener {
    void next();
    void back();
    void pause();
    void startPlay();

    void stopPlay();
}
