package com.dradevik.batman_superman.night.day.db.factory;

import android.content.Context;

import com.dradevik.batman_superman.night.day.db.DatabaseHelper;

/**
 * Holds the one DatabaseHelper of the process; the application sets it when it starts.
 */
public class HelperFactory {

    private static DatabaseHelper databaseHelper;

    public static DatabaseHelper getHelper() {
        return databaseHelper;
    }

    public static void setHelper(Context context) {
        databaseHelper = new DatabaseHelper(context);
    }
}
