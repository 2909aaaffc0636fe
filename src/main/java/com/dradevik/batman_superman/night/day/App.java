package com.dradevik.batman_superman.night.day;

import android.app.Application;

import com.dradevik.batman_superman.night.day.db.ContentLoader;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Starts the app: the database helper, the image loader, and the content on first start.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HelperFactory.setHelper(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        try {
            // The database is created empty; the shipped content fills it once.
            if (HelperFactory.getHelper().getScreenDao().countOf() == 0) {
                ContentLoader.load(this, HelperFactory.getHelper());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
