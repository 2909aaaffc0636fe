/*
 * Robolectric tests that start the launcher and ScreenActivity through the Launch and
 * ScreenTypesTest helpers, then check the navigation texts, the privacy-policy link, each screen's
 * action bar and background, the fragment back stack and the fallback of texts by locale. Each
 * test builds its own activity. The only state the tests share is the JVM default locale, which
 * one test changes and restoreLocale puts back after every test.
 */
package com.dradevik.batman_superman.night.day;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradevik.batman_superman.night.day.activities.ScreenActivity;
import com.dradevik.batman_superman.night.day.activities.WebActivity;
import com.dradevik.batman_superman.night.day.fragmets.RssFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, the screens' titles and backgrounds and the screen stack, texts by language.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Read once when the class loads, before any test can set German, so restoreLocale always has
     * the locale the run started with.
     */
    private static final Locale DEVICE_LOCALE = Locale.getDefault();

    /**
     * Without this reset, every test that runs after the German one in the same JVM would see
     * German texts.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(DEVICE_LOCALE);
    }

    @Test
    public void launcherListsTheNavigation() throws Exception {
        Activity launcher = Launch.launcher();
        List<String> texts = Launch.texts(launcher.getWindow().getDecorView());
        System.out.println("Launcher screen: " + texts);
        // Only the first four texts are fixed. The decor view holds more text after the navigation
        // entries.
        assertEquals(Arrays.asList("Home", "Tabs", "Day and night", "Gallery"), texts.subList(0, 4));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        System.out.println("Dialog: " + Launch.texts(dialog.getWindow().getDecorView()));
        // Robolectric records the started intent rather than opening WebActivity, so
        // getNextStartedActivity can read its target and extras.
        dialog.findViewById(R.id.privacy_policy_text).performClick();
        Intent policy = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("private", policy.getStringExtra("type"));
    }

    @Test
    public void eachScreenShowsItsTitleSubtitleAndBackground() throws Exception {
        // Each row is the id_screen value, the title, the subtitle and the background. A null
        // background means an image background (BitmapDrawable), not a colour.
        Object[][] screens = {
                {"home", "Home", "Everything in one list", null},
                {"tabs", "Tabs", "One page per tab", 0xFFECEFF1},
                {"page", "Day and night", "A page of text and pictures", 0xFF20BBA6},
                {"gallery", "Gallery", "Tap a thumbnail", 0xFF212121}};
        for (Object[] screen : screens) {
            ScreenActivity activity = Launch.screen((String) screen[0]).get();
            assertEquals(screen[1], activity.getSupportActionBar().getTitle().toString());
            assertEquals(screen[2], activity.getSupportActionBar().getSubtitle().toString());
            View layout = activity.findViewById(R.id.screenLayout);
            if (screen[3] == null) {
                assertTrue(layout.getBackground() instanceof BitmapDrawable);
            } else {
                // screen[3] is a boxed Integer and getColor's int is boxed too, so equal ARGB
                // values compare equal. For example, 0xFF212121 is a negative int on both sides.
                assertEquals(screen[3], ((ColorDrawable) layout.getBackground()).getColor());
            }
        }
    }

    @Test
    public void openedScreensStackAndBackAndUpPopThem() throws Exception {
        ScreenActivity activity = Launch.screen("home").get();
        // The RecyclerView creates view holders only after a layout pass. Without it,
        // findViewHolderForAdapterPosition(6) would return null.
        Launch.layout(activity.getWindow().getDecorView());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.screenRecyclerView);
        // In the home list, position 6 is the entry that opens Gallery.
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        Launch.idle();
        assertEquals("Gallery", activity.getSupportActionBar().getTitle().toString());

        // Simulates a tap on the action bar's Up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Launch.idle();
        assertEquals("Home", activity.getSupportActionBar().getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.screenPageFrameLayout)
                instanceof com.dradevik.batman_superman.night.day.fragmets.ListFragment);

        // An entry opened by type, as an RSS item, shows again when Back returns to it.
        ScreenTypesTest.clickItem(activity, 0);
        activity.changeFragment("gallery", true, "", "");
        Launch.idle();
        // The first Back pops Gallery and shows the RSS entry again.
        activity.onBackPressed();
        Launch.idle();
        assertTrue(ScreenTypesTest.shown(activity) instanceof RssFragment);
        // Two more Backs are expected: one leaves the RSS entry, and only the one with nothing
        // left to show finishes the activity.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textsShowInTheDeviceLanguageOrElseTheDefault() throws Exception {
        // German has a translated title ("Start") but no translated subtitle, so one screen checks
        // both the translation and the fallback to the default text.
        Locale.setDefault(Locale.GERMAN);
        ScreenActivity activity = Launch.screen("home").get();
        assertEquals("Start", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Everything in one list", activity.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void anUnknownScreenLeavesAnEmptyActivityThatBackCloses() {
        Intent intent = new Intent().putExtra("id_screen", "nowhere");
        // Built directly so the intent carries only the unknown id. setup() runs the activity
        // through to resumed.
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class, intent).setup().get();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.screenPageFrameLayout));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
