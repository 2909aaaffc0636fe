/*
 * Listens for package-added or package-install broadcasts and sends a tracking event when the new
 * package is flagged as waiting in either JSON map kept by SharedPrefs. The regular and promo
 * checks run independently, so a package flagged in both maps sends both events.
 */
package com.dradevik.batman_superman.night.day.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.inappertising.ads.tracking.ModernTracker;
import com.dradevik.batman_superman.night.day.analytics.AnalyticsHelper;
import com.dradevik.batman_superman.night.day.sharedpreferences.SharedPrefs;

import org.json.JSONObject;

public class AppInstallingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED") || intent.getAction().equals("android.intent.action.PACKAGE_INSTALL")) {
            SharedPrefs sharedPrefs = new SharedPrefs(context);

            try {
                // The data string has the form package:name, so splitting on the colon yields the
                // package name at index 1. A missing colon or a package absent from the map
                // throws, and the empty catch then skips the event.
                String packageName = intent.getDataString().split(":", -1)[1];
                final JSONObject jObject = new JSONObject(sharedPrefs.getPackages4Install());
                boolean isWaiting = jObject.getBoolean(packageName);

                if (isWaiting) {
                    // The flag is cleared before the event is sent, so a repeated broadcast for
                    // the same package finds false and sends nothing.
                    sharedPrefs.setPackages4Install(packageName, false);
                    ModernTracker.getInstance(context).sendEvent(ModernTracker.TrackEvent.INSTALL, AnalyticsHelper.constructParamsAppWall(context));
                }

            } catch (Exception e) {
            }

            try {
                String packageName = intent.getDataString().split(":", -1)[1];
                final JSONObject jObject = new JSONObject(sharedPrefs.getPackages4InstallPromo());
                boolean isWaiting = jObject.getBoolean(packageName);

                if (isWaiting) {
                    sharedPrefs.setPackages4InstallPromo(packageName, false);
                    ModernTracker.getInstance(context).sendEvent("PROMO_INSTALL", AnalyticsHelper.constructParamsAppWall(context));
                }
            } catch (Exception e) {
            }
        }
    }
}
