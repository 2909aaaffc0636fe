/*
 * Builds ad request parameters from string resources for two placement keys. Both methods fill the
 * same app key, affiliate, publisher, market and created-date fields, enable scale-to-fit and use
 * SMART_BANNER size. They differ only in placement key, r_game or ir_game.
 */
package com.dradevik.batman_superman.night.day.utils;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.AdSize;
import com.dradevik.batman_superman.night.day.R;

public class DeviceUtils {


    public static AdParameters getAdParams(final Context context) {
        // The resources are read again on every call, and each call builds a new AdParameters.
        AdParameters adParameters = new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("r_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setCreatedDate(context
                        .getString(R.string.created_date))
                .setScaleToFit(true)
                .setSize(AdSize.SMART_BANNER).build();
        return adParameters;
    }

    public static AdParameters getAdFullscreenParams(final Context context) {
        // This builder repeats getAdParams step for step except for the placement key, so the size
        // is SMART_BANNER here too.
        AdParameters adParameters = new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("ir_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setCreatedDate(context
                        .getString(R.string.created_date))
                .setScaleToFit(true)
                .setSize(AdSize.SMART_BANNER).build();
        return adParameters;
    }


}
