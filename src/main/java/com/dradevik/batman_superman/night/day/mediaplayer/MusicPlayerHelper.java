/*
 * Holds one app-wide MusicPlayer. Each initMusicPlayer call replaces it, and getMusicPlayer
 * returns null until the first call.
 */
package com.dradevik.batman_superman.night.day.mediaplayer;

import android.content.Context;

public class MusicPlayerHelper {
     private static MusicPlayer musicPlayer;
    public static void initMusicPlayer(Context context){
        musicPlayer=new MusicPlayer(context);
    }
    public static MusicPlayer getMusicPlayer(){
        return musicPlayer;
    }
    public static void stopMusicPlayer(){
        musicPlayer.stop();
    }
}
