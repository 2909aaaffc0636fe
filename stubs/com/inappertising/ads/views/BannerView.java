// Stand-in for the ad SDK's banner (see SDKManager): an empty view whose ad never loads.
package com.inappertising.ads.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.inappertising.ads.ad.AdParameters;

public class BannerView extends FrameLayout {

    public interface Listener {
        void onAdLoaded();
        void onAdLoadFailed();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdParameters parameters) {
    }

    public void setListener(Listener listener) {
    }

    public void destroy() {
    }
}
