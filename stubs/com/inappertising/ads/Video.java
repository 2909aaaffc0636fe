// Stand-in for the ad SDK's video ads (see SDKManager): only the listener type.
package com.inappertising.ads;

public class Video {
    public interface VideoAdListener {
        void onAdLoaded();
        void onAdShowed();
        void onAdFailedToLoad(String error);
        void onDismiss();
    }
}
