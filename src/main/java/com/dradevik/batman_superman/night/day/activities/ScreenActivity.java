/*
 * Shows a stack of content pages in one frame, starting from a screen id passed in the launching
 * intent. onCreate loads that root screen through the database helper and adds its fragment.
 * changeFragment, called by the hosted fragments through FragmentListener, pushes or pops entries
 * on the ids and typesAndValues lists, which grow and shrink together. It then replaces the frame
 * with a fragment built from a stored screen, a tab item, or a bare type and value. Back pops
 * through changeFragment until only the root is left. Alongside this it shows a dialog ad on every
 * fifth opening, runs a three-minute video ad loop tied to pause and resume, loads a banner, and
 * handles the action bar menu.
 */
package com.dradevik.batman_superman.night.day.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.inappertising.ads.SDKManager;
import com.inappertising.ads.Video;
import com.inappertising.ads.tracking.ModernTracker;
import com.inappertising.ads.views.BannerView;
import com.dradevik.batman_superman.night.day.R;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.db.tables.elements.TabItem;
import com.dradevik.batman_superman.night.day.db.tables.screens.Screen;
import com.dradevik.batman_superman.night.day.fragmets.ButtonFragment;
import com.dradevik.batman_superman.night.day.fragmets.GalleryFragment;
import com.dradevik.batman_superman.night.day.fragmets.ListFragment;
import com.dradevik.batman_superman.night.day.fragmets.PageFragment;
import com.dradevik.batman_superman.night.day.fragmets.PagerFragment;
import com.dradevik.batman_superman.night.day.fragmets.RssFragment;
import com.dradevik.batman_superman.night.day.fragmets.VideoFragment;
import com.dradevik.batman_superman.night.day.interfaces.FragmentListener;
import com.dradevik.batman_superman.night.day.utils.DeviceUtils;
import com.dradevik.batman_superman.night.day.utils.SDKUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ScreenActivity extends AppCompatActivity implements FragmentListener, Video.VideoAdListener {
    /**
     * Static, so it is shared by every instance. onCreate overwrites it with the intent's "count"
     * extra, and each push in changeFragment adds one. For example, launching with count 4 and
     * then opening one entry gives 5, which shows a dialog ad.
     */
    private static int openingCount = 0;
    private Screen screen = null;
    /**
     * Stack of opened ids, with the root screen id at index 0. Its top is the entry on show, and
     * it stays the same length as typesAndValues.
     */
    private List<String> ids = new ArrayList<>();
    /**
     * Type and value of each stack entry, so that an entry opened by type shows again on Back.
     */
    private List<String[]> typesAndValues = new ArrayList<>();
    private BannerView bannerView;
    private LinearLayout layout;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Set in onPause and cleared in onResume. It starts false, so the loop posted in onCreate
     * keeps going until the first pause.
     */
    private boolean stop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_layout);

        // An empty default, together with TextUtils.isEmpty (which is also true for null), skips
        // loading when there are no extras or no "id_screen" extra.
        String screenID = "";
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            final String SCREEN_ID = "id_screen";
            screenID = bundle.getString(SCREEN_ID);
            // getInt gives 0 when the extra is absent, and the check below excludes 0. So an ad
            // shows at 5, 10, 15 and so on, but never at 0.
            openingCount = bundle.getInt("count");
            if (openingCount % 5 == 0 && openingCount != 0) {
                SDKManager.get().showDialogAd(this);
            }
        }

        if (!TextUtils.isEmpty(screenID)) {
            try {
                screen = HelperFactory.getHelper().getScreenDao().getScreen(screenID);

                if (screen != null) {
                    ids.add(screenID);
                    // The root is always resolved as a screen by its id, so its type and value are
                    // left empty.
                    typesAndValues.add(new String[]{"", ""});
                    FragmentTransaction fragmentTransaction =
                            getSupportFragmentManager().beginTransaction();
                    fragmentTransaction
                            .add(R.id.screenPageFrameLayout, getScreenFragment(screen));
                    fragmentTransaction.commit();

                    // layout is looked up only once the screen is found. setBackground paints this
                    // view, for the root here and for later screens in changeFragment.
                    layout = (LinearLayout) findViewById(R.id.screenLayout);
                    setBackground(screen);
                }

            } catch (Exception e) {
                // A failed lookup or transaction leaves the frame empty, but the activity stays
                // open.
                e.printStackTrace();
            }
        }

        SDKManager.showDrawer(this);

        mHandler = new Handler();
        // Shows a video ad every 180000 ms (3 minutes). It reposts itself only while stop is
        // false, so after a pause a run already queued still fires once, then the loop ends until
        // onResume restarts it; a run still queued then is replaced.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                showVideoAds();
                if (!stop) {
                    mHandler.postDelayed(mRunnable, 180000);
                }
            }
        };
        // The first video ad comes three minutes after creation, not immediately.
        mHandler.postDelayed(mRunnable, 180000);
        initBanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow acts like Back, so it pops one level of the stack rather than
                // always leaving the activity.
                onBackPressed();
                break;
            case R.id.gift:
                // When the SDK is ready, a coin flip picks between a fullscreen ad and
                // PromoActivity. Otherwise PromoActivity always opens.
                if (SDKUtils.isReady()) {
                    Random r = new Random();
                    if (r.nextBoolean()) {
                        SDKUtils.showFullscreenAd();
                    }else {
                        startActivity(new Intent(this, PromoActivity.class));
                    }
                }else {
                    startActivity(new Intent(this, PromoActivity.class));
                }
                break;
            case R.id.policy:
                Intent browserIntent = new Intent(this, WebActivity.class);
                // The "private" type extra is what WebActivity receives for the policy item.
                browserIntent.putExtra("type", "private");
                startActivity(browserIntent);
                break;
            case R.id.game:
                SDKManager.get().showAppWall(this,true,null,false);
                // Opening the app wall also logs an impression tagged with the ids from
                // getAnalyticsParams.
                ModernTracker.getInstance(getApplicationContext()).sendEvent(
                        ModernTracker.TrackEvent.IMPRESSION,this.getAnalyticsParams());
                break;
            default:
                break;
        }

        // Returns the superclass result even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    public void showVideoAds() {
        // Registering this activity first lets onAdFailedToLoad fall back to a fullscreen ad when
        // the video does not load.
        SDKManager.get().setVideoAdListener(this);
        SDKManager.get().showVideoAd(this);
    }

    @Override
    public void onStart(){
        super.onStart();
        ModernTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        ModernTracker.getInstance(this).activityStop(this);
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdShowed() {

    }

    @Override
    public void onAdFailedToLoad(String s) {
        // Fallback for the video loop: a failed video load still shows a fullscreen ad.
        SDKUtils.showFullscreenAd();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reposts only after a pause. The first onResume after onCreate finds stop false, so the
        // run queued in onCreate is not doubled, and a run still queued from before the pause is
        // removed first.
        if (stop) {
            stop = false;
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 180000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stop = true;
    }

    @Override
    public void onDestroy() {
        // Removes any queued run so the video loop cannot fire against a destroyed activity.
        mHandler.removeCallbacks(mRunnable);
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    private void initBanner () {
        bannerView = (BannerView) findViewById(R.id.banner);
        // The banner loads with device-based params. Its container is made visible only in
        // onAdLoaded, so a failed load leaves nothing to show.
        bannerView.loadAd(DeviceUtils.getAdParams(this));
        bannerView.setListener(new BannerView.Listener() {
            @Override
            public void onAdLoaded() {

                findViewById(R.id.bannerLayout).setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdLoadFailed() {

            }
        });
    }


    /**
     * Chooses the background from the screen's type and value. "image" with a value uses the
     * mipmap resource of that name. "color" with a value parses it, for example "#ff0000". Any
     * other type, or an empty value, falls to setDefaultBackground. Color.parseColor throws on a
     * malformed value, and both callers catch that exception.
     */
    private void setBackground(Screen screen) {
        if (!TextUtils.isEmpty(screen.getTypeBg())) {
            if (screen.getTypeBg().equals("image")) {
                if (!TextUtils.isEmpty(screen.getValueBg())) {
                    // getIdentifier returns 0 when no mipmap has that name, and
                    // setBackgroundResource(0) removes the background.
                    layout.setBackgroundResource(getBackgroundID(screen.getValueBg()));
                } else {
                    setDefaultBackground(layout, screen);
                }

            } else if (screen.getTypeBg().equals("color")) {
                if (!TextUtils.isEmpty(screen.getValueBg())) {
                    layout.setBackgroundColor(Color.parseColor(screen.getValueBg()));

                } else {
                    setDefaultBackground(layout, screen);
                }
            } else {
                setDefaultBackground(layout, screen);
            }
        } else {
            setDefaultBackground(layout, screen);
        }
    }


    private void setDefaultBackground(LinearLayout layout, Screen screen) {
        // List screens get a white default and every other type gets #20bba6. getType is assumed
        // non-null here.
        if (screen.getType().equals("list")) {
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            layout.setBackgroundColor(Color.parseColor("#20bba6"));
        }
    }

    @Override
    public void onBackPressed() {
        // Pops one level while more than the root is on the stack; an empty id tells
        // changeFragment to show the new top, with its own type and value.
        if (ids.size() > 1) {
            changeFragment("", false, "", "");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Resolves a mipmap resource id by name at runtime, so a background named in the database
     * needs no code reference.
     */
    private int getBackgroundID(String name) {
        return getResources().getIdentifier(name, "mipmap",
                getPackageName());
    }

    /**
     * Picks the fragment for a screen by its type and, as a side effect, sets the action bar title
     * and subtitle. Every type except viewPager is given the Screen object, while viewPager gets
     * only the id. An unknown type, or any exception such as a missing title, yields a blank
     * Fragment under the activity title.
     */
    public Fragment getScreenFragment(Screen screen) {
        Fragment fragment;
        // Resets the action bar to standard navigation each time, so a mode set by an earlier page
        // does not carry over.
        getSupportActionBar().setNavigationMode(android.app.ActionBar.NAVIGATION_MODE_STANDARD);
        try {
            if (screen.getType().equals("viewPager")) {
                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubTitle(screen.getDescription().getText());
                fragment = PagerFragment.newInstance(screen.getId(), this);

            } else if (screen.getType().equals("list")) {
                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubTitle(screen.getDescription().getText());
                fragment = ListFragment.newInstance(screen, this);

            } else if (screen.getType().equals("page")) {
                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubTitle(screen.getDescription().getText());
                fragment = PageFragment.newInstance(screen, this);

            } else if (screen.getType().equals("gallery")) {
                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubTitle(screen.getDescription().getText());
                fragment = GalleryFragment.newInstance(screen);
            } else {
                setActionBarTitle(getTitle().toString());
                setActionBarSubTitle("");
                fragment = new Fragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
            setActionBarTitle(getTitle().toString());
            setActionBarSubTitle("");
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public void changeFragment(String id, boolean isNew, String type, String value) {
        if (isNew) {
            ids.add(id);
            typesAndValues.add(new String[]{type, value});
            openingCount += 1;
            if (openingCount % 5 == 0 && openingCount != 0) {
                SDKManager.get().showDialogAd(this);
            }
        } else {
            ids.remove(ids.size() - 1);
            typesAndValues.remove(typesAndValues.size() - 1);
            // A non-empty id on a pop shows that id, although the stack still loses its top entry.
            if (TextUtils.isEmpty(id)) {
                id = ids.get(ids.size() - 1);
                type = typesAndValues.get(typesAndValues.size() - 1)[0];
                value = typesAndValues.get(typesAndValues.size() - 1)[1];
            }
        }

        try {
            Screen screenTmp;
            // The root id reuses the screen loaded in onCreate instead of querying the database
            // again.
            if (id.equals(ids.get(0))) {
                screenTmp = screen;
            } else {
                screenTmp = HelperFactory.getHelper().getScreenDao().getScreen(id);
            }

            FragmentTransaction fragmentTransaction =
                    getSupportFragmentManager().beginTransaction();
            if (screenTmp != null) {
                fragmentTransaction.replace(R.id.screenPageFrameLayout, getScreenFragment(screenTmp));
                // Only screens change the background. Tab items and typed entries keep whatever
                // the previous screen set.
                setBackground(screenTmp);
            } else {
                TabItem tabItem = HelperFactory.getHelper().getTabItemDao().getTab(id);
                if (tabItem != null) {
                    fragmentTransaction.replace(R.id.screenPageFrameLayout, getTabFragment(tabItem));
                } else {
                    // Used when the id matches neither a screen nor a tab item. Its type and value
                    // come from the caller on a push, or from the stored pair on a pop.
                    fragmentTransaction.replace(R.id.screenPageFrameLayout, getFragmentByType(type, value));
                }
            }
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a tab item's type to a fragment and titles the action bar with the tab's name and no
     * subtitle. The types url, html and audio all share ButtonFragment. Unknown types and
     * exceptions yield a blank Fragment under the activity title.
     */
    private Fragment getTabFragment(TabItem tab) {
        Fragment fragment;
        try {
            if (tab.getType().equals("video")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = VideoFragment.newInstance(tab);

            } else if (tab.getType().equals("gallery")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = GalleryFragment.newInstance(tab);

            } else if (tab.getType().equals("rss")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = RssFragment.newInstance(tab);

            } else if (tab.getType().equals("url")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = ButtonFragment.newInstance(tab);
            } else if (tab.getType().equals("html")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = ButtonFragment.newInstance(tab);
            } else if (tab.getType().equals("audio")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = ButtonFragment.newInstance(tab);
            } else if (tab.getType().equals("page")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = PageFragment.newInstance(tab, this);
            } else {
                setActionBarTitle(getTitle().toString());
                setActionBarSubTitle("");
                fragment = new Fragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
            setActionBarTitle(getTitle().toString());
            setActionBarSubTitle("");
            fragment = new Fragment();
        }
        return fragment;
    }

    /**
     * An empty or null title falls back to the activity's own title, so the bar is never left
     * blank.
     */
    private void setActionBarTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(getTitle());
        } else {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * An empty subtitle is set as "" so that the previous page's subtitle is cleared.
     */
    private void setActionBarSubTitle(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            getSupportActionBar().setSubtitle("");
        } else {
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    /**
     * Only "rss" produces content, with value handed to RssFragment. Any other type leaves the
     * blank Fragment created first.
     */
    private Fragment getFragmentByType(String type, String value) {
        Fragment fragment = new Fragment();
        if (type.equals("rss")) {
            fragment = RssFragment.newInstance(value);
        }
        return fragment;
    }

    /**
     * Builds the affiliate, publisher and app ids from string resources, as the map sent with the
     * app wall impression event.
     */
    public Map<String, String> getAnalyticsParams(){
        HashMap<String,String> result = new HashMap<String,String>();
        result.put("aff",this.getString(R.string.aff_id));
        result.put("pub",this.getString(R.string.user_id));
        result.put("app",this.getString(R.string.app_key));
        return result;
    }
}
