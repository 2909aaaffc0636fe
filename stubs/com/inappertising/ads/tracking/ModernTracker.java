// Stand-in for the ad SDK's analytics tracker (see SDKManager): it logs each event with its
// parameters and sends nothing.
package com.inappertising.ads.tracking;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ModernTracker {
    private static final String TAG = "ModernTracker";
    private static final ModernTracker instance = new ModernTracker();

    public enum TrackEvent {
        IMPRESSION,
        INSTALL
    }

    public static ModernTracker getInstance(Context context) {
        return instance;
    }

    public void sendEvent(TrackEvent event, Map<String, String> params) {
        sendEvent(event.name(), params);
    }

    public void sendEvent(String event, Map<String, String> params) {
        Log.i(TAG, event + " " + params);
    }

    public void activityStart(Activity activity) {
        Log.i(TAG, "start " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.i(TAG, "stop " + activity.getClass().getSimpleName());
    }
}
