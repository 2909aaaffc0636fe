/*
 * Wraps one private SharedPreferences file, named after this class, that stores a sound ID string
 * and two JSON objects mapping package names to waiting flags. Each map setter reads the current
 * JSON, puts one flag and writes the whole object back, so entries accumulate under their keys.
 */
package com.dradevik.batman_superman.night.day.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class SharedPrefs {
    private static final String APP_SHARED_PREFS = SharedPrefs.class
            .getSimpleName();
    private static final String MUSIC_NAME = "MUSIC_NAME";
    private static final String PACKAGES = "PACKAGES";
    private static final String PACKAGES_PROMO = "PACKAGES_PROMO";

    /**
     * This field is static, so every new instance reassigns the one handle that all instances
     * share.
     */
    static SharedPreferences sPref;

    public SharedPrefs(Context context) {
        sPref = context.getSharedPreferences(APP_SHARED_PREFS,
                Context.MODE_PRIVATE);
    }

    public void setSoundID(String id) {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString(MUSIC_NAME, id);
        // commit writes synchronously, while the package setters use apply, which writes in the
        // background.
        ed.commit();
    }

    public String getSoundID() {

        return sPref.getString(MUSIC_NAME, "");
    }

    public void setPackages4Install(String value, boolean isWaiting) {
        try {
            final JSONObject jObject = new JSONObject(getPackages4Install());
            jObject.put(value, isWaiting);

            SharedPreferences.Editor ed = sPref.edit();
            ed.putString(PACKAGES, jObject.toString());
            ed.apply();
        } catch (Exception e) {
        }
    }

    public String getPackages4Install() {

        // The default of an empty JSON object lets a first read parse without error.
        return sPref.getString(PACKAGES, "{}");
    }

    public void setPackages4InstallPromo(String value, boolean isWaiting) {
        try {
            final JSONObject jObject = new JSONObject(getPackages4InstallPromo());
            jObject.put(value, isWaiting);

            SharedPreferences.Editor ed = sPref.edit();
            ed.putString(PACKAGES_PROMO, jObject.toString());
            ed.apply();
        } catch (Exception e) {
        }
    }

    public String getPackages4InstallPromo() {

        return sPref.getString(PACKAGES_PROMO, "{}");
    }
}
