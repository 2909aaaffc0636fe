// Stand-in for the ad SDK, which no registry serves: it serves no ads. Dialog ads and the app wall
// are only logged, video ads report no fill, and fullscreen ads report no fill unless a test's own
// call made one ready (Interstitial.makeReady).
package com.inappertising.ads;

import android.app.Activity;
import android.util.Log;

public class SDKManager {
    private static final String TAG = "SDKManager";
    private static final SDKManager instance = new SDKManager();
    private Video.VideoAdListener videoAdListener;

    public static SDKManager get() {
        return instance;
    }

    public static void showDrawer(Activity activity) {
    }

    public void showDialogAd(Activity activity) {
        Log.i(TAG, "dialog ad requested: no fill");
    }

    public void showAppWall(Activity activity, boolean incent, Object placement, boolean cache) {
        Log.i(TAG, "app wall requested: no fill");
    }

    public void setVideoAdListener(Video.VideoAdListener listener) {
        videoAdListener = listener;
    }

    public void showVideoAd(Activity activity) {
        Log.i(TAG, "video ad requested: no fill");
        if (videoAdListener != null) {
            videoAdListener.onAdFailedToLoad("no fill");
        }
    }

    public void preloadFullscreenAd(Activity activity) {
        Log.i(TAG, "fullscreen ad requested");
        Interstitial.noFill();
    }

    public void showFullscreenAd(Activity activity) {
        Log.i(TAG, "fullscreen ad shown");
    }
}
