/*
 * Gives static access to one shared FullscreenLoader that preloads an interstitial ad through the
 * ad SDK, tracks whether it is ready, and shows it. preloadFullscreenAd(Context) must be called
 * first, because it stores the context every later call uses, and that context must be an Activity
 * because it is cast to one. Showing an ad starts the next preload at once. A failed readiness
 * report schedules another preload 30 seconds later.
 */
package com.dradevik.batman_superman.night.day.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.inappertising.ads.Interstitial;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.models.InterstitialAd;

public class SDKUtils {

    private static FullscreenLoader loader = new FullscreenLoader();
    /**
     * Replaced by each preloadFullscreenAd call and used by the loader for every SDK call after
     * that.
     */
    private static Context mContext;

    public static void preloadFullscreenAd(Context context) {
        mContext = context;
        loader.preloadFullscreenAd();
    }

    public static boolean isReady() {
        return loader.isReady();
    }

    public static void showFullscreenAd() {
        loader.showFullscreenAd();
    }

    private static class FullscreenLoader implements Interstitial.InterstitialListener {

        /**
         * Static, so it is shared by every loader. It is reset to false at the start of each
         * preload and set true only in onAdReady.
         */
        private static boolean isReady = false;

        public boolean isReady() {
            return isReady;
        }

        public void preloadFullscreenAd() {
            isReady = false;
            // Registers this loader as the listener for the interstitial built from the current
            // context, so the readiness callbacks below update isReady.
            Interstitial.get(mContext, DeviceUtils.getAdFullscreenParams(mContext))
                    .setListener(this);
            SDKManager.get().preloadFullscreenAd((Activity) mContext);
        }

        public void showFullscreenAd() {
            // Does nothing until an ad has reported ready. After a show, the new preload sets
            // isReady back to false, so the same ready state cannot trigger a second show.
            if (isReady) {
                SDKManager.get().showFullscreenAd((Activity) mContext);
                preloadFullscreenAd();
            }
        }

        @Override
        public void onAdReady(InterstitialAd ad) {
            isReady = true;
        }

        @Override
        public void onAdReadyFailed(Interstitial.ErrorCode error) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    preloadFullscreenAd();
                }
            };
            // The Handler binds to the looper of the thread that delivers this callback. The retry
            // runs there after 30000 ms, which is 30 s, and each further failure schedules another
            // retry.
            Handler mHandler = new Handler();
            mHandler.postDelayed(runnable, 30000L);
        }

        @Override
        public void onAdClick(InterstitialAd ad) {

        }

        @Override
        public void onAdLoadFailed(Interstitial.ErrorCode error) {

        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {

        }

        @Override
        public void onDismiss(InterstitialAd ad) {

        }
    }
}
