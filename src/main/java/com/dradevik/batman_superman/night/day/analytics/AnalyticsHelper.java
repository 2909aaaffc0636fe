/*
 * Builds fresh HashMaps of analytic event parameters from five string resources, and the caller
 * may change them. The ad variant adds the placement key to that base map, and the app-wall
 * variant repeats the five entries and adds a fixed request type.
 */
package com.dradevik.batman_superman.night.day.analytics;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;
import com.dradevik.batman_superman.night.day.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Class helps to construct params of sending analytic events
 *
 */
public class AnalyticsHelper {

    /**
     * Constructs param map for analytic event
     *
     * @param params ad info to be sent to analytics
     * @return analytic params
     */
    public static Map<String, String> constructParams(Context context, AdParameters params) {
        // Starts from the base map, so the result holds six entries. A null params throws, while a
        // null placement key is kept as a null value.
        Map<String, String> analyticsParams = constructParams(context);
        analyticsParams.put("placement", params.getPlacementKey());
        return analyticsParams;
    }

    //prepare params map
    public static Map<String, String> constructParams(Context context) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.put("aff", context.getString(R.string.aff_id));
        analyticsParams.put("pub", context.getString(R.string.user_id));
        analyticsParams.put("app", context.getString(R.string.app_key));
        analyticsParams.put("market", context.getString(R.string.market));
        analyticsParams.put("created_date", context.getString(R.string.created_date));
        return analyticsParams;
    }

    //prepare params map for appwall only
    public static Map<String, String> constructParamsAppWall(Context context) {
        // Repeats the base entries instead of calling the base method, so a key added there has to
        // be added here as well.
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.put("aff", context.getString(R.string.aff_id));
        analyticsParams.put("pub", context.getString(R.string.user_id));
        analyticsParams.put("app", context.getString(R.string.app_key));
        analyticsParams.put("market", context.getString(R.string.market));
        analyticsParams.put("created_date", context.getString(R.string.created_date));
        analyticsParams.put("request_type", "appwall");
        return analyticsParams;
    }
}
