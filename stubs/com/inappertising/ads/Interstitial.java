// Stand-in for the ad SDK's fullscreen ads (see SDKManager): a preload reports no fill to the
// listener; only makeReady, called by a test, delivers an ad.
package com.inappertising.ads;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.models.InterstitialAd;

public class Interstitial {
    private static InterstitialListener listener;

    public static Interstitial get(Context context, AdParameters parameters) {
        return new Interstitial();
    }

    public void setListener(InterstitialListener listener) {
        Interstitial.listener = listener;
    }

    static void noFill() {
        if (listener != null) {
            listener.onAdReadyFailed(ErrorCode.NO_FILL);
        }
    }

    public static void makeReady() {
        listener.onAdReady(new InterstitialAd());
    }

    public enum ErrorCode {
        NO_FILL
    }

    public interface InterstitialListener {
        void onAdReady(InterstitialAd ad);
        void onAdReadyFailed(ErrorCode error);
        void onAdClick(InterstitialAd ad);
        void onAdLoadFailed(ErrorCode error);
        void onAdLoaded(InterstitialAd ad);
        void onDismiss(InterstitialAd ad);
    }
}
