/*
 * Tests how each screen type (list, pager with tabs, page, gallery and button tabs) is drawn and
 * what a tap opens, including after the activity is recreated. Its static helpers are also used by
 * the other test classes. shown() returns the fragment in the screen's main frame. clickItem() and
 * pageFragment() lay out and idle the screen so that rows and pager pages exist before they are
 * used, and pageFragment() finds a page's fragment by the pager adapter's tag. openHomeItem() taps
 * a home row and builds the activity from the intent that was started; assertShows() polls until
 * the image loader has put the expected image in place.
 */
package com.dradevik.batman_superman.night.day;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevik.batman_superman.night.day.activities.MediaPlayerActivity;
import com.dradevik.batman_superman.night.day.activities.ScreenActivity;
import com.dradevik.batman_superman.night.day.activities.VideoPlayerActivity;
import com.dradevik.batman_superman.night.day.activities.WebActivity;
import com.dradevik.batman_superman.night.day.activities.YoutubePlayerActivity;
import com.dradevik.batman_superman.night.day.fragmets.GalleryFragment;
import com.dradevik.batman_superman.night.day.fragmets.ListFragment;
import com.dradevik.batman_superman.night.day.fragmets.PageFragment;
import com.dradevik.batman_superman.night.day.fragmets.RssFragment;
import com.dradevik.batman_superman.night.day.widgets.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * List, pager, page, gallery and button screens and tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenTypesTest {

    /**
     * The fragment now in the screen's main frame, or null if none is there.
     */
    static Fragment shown(ScreenActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.screenPageFrameLayout);
    }

    static void clickItem(ScreenActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not bound, so layout
        // must come first.
        Launch.layout(activity.getWindow().getDecorView());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.screenRecyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Launch.idle();
    }

    /** Shows the pager's page at that index and gives its fragment's view. */
    static View page(ScreenActivity activity, int index) {
        return pageFragment(activity, index).getView();
    }

    static Fragment pageFragment(ScreenActivity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.screenPager);
        // false jumps straight to the page without a smooth scroll.
        pager.setCurrentItem(index, false);
        // Layout, idle and then layout again, so that the page's fragment is both added and laid
        // out before it is read.
        Launch.layout(activity.getWindow().getDecorView());
        Launch.idle();
        Launch.layout(activity.getWindow().getDecorView());
        // The pager sits inside the shown fragment, so its pages are in that fragment's child
        // manager. "android:switcher:<pager id>:<index>" is the tag FragmentPagerAdapter gives
        // each page by default.
        return shown(activity).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.screenPager + ":" + index);
    }

    /** Taps that item of the home list and starts the activity that it asked for. */
    static <T extends Activity> T openHomeItem(int position, Class<T> target) throws Exception {
        ScreenActivity screen = Launch.screen("home").get();
        clickItem(screen, position);
        return Robolectric.buildActivity(target, started(screen, target)).setup().get();
    }

    static Intent started(Activity activity, Class<?> target) {
        // getNextStartedActivity consumes the intent, so each started intent can be checked only
        // once. If nothing was started, the call on the component fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void listScreenShowsItsDescriptionAndItems() throws Exception {
        ScreenActivity activity = Launch.screen("home").get();
        TextView description = (TextView) activity.findViewById(R.id.textDescription);
        assertEquals("Pick an item below.", description.getText().toString());
        assertEquals(0xFF3949AB, ((ColorDrawable) description.getBackground()).getColor());
        Launch.layout(activity.getWindow().getDecorView());
        // The description comes first, then the row titles. Positions 0 to 7 are News, Web site,
        // About, Morning tone, Trailer, Clip, Gallery and Pictures.
        assertEquals(Arrays.asList("Pick an item below.", "News", "Web site", "About", "Morning tone", "Trailer",
                "Clip", "Gallery", "Pictures"), Launch.texts(activity.findViewById(R.id.screenLayout)));
    }

    @Test
    public void aTapOnAListItemDispatchesByItsType() throws Exception {
        ScreenActivity activity = Launch.screen("home").get();
        // Position 1 is the "Web site" row, which opens its address in a view intent instead of an
        // app activity.
        clickItem(activity, 1);
        Intent url = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://www.wikipedia.org", url.getDataString());
        clickItem(activity, 2);
        assertEquals("pages/sample.html", started(activity, WebActivity.class).getStringExtra("html"));
        clickItem(activity, 3);
        assertEquals("snd_a", started(activity, MediaPlayerActivity.class).getStringExtra("SONG_ID"));
        clickItem(activity, 4);
        assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ",
                started(activity, YoutubePlayerActivity.class).getStringExtra("youtubeID"));
        clickItem(activity, 5);
        assertTrue(started(activity, VideoPlayerActivity.class).getStringExtra("videoLink").endsWith(".mp4"));

        // Rows 0, 6 and 7 replace the list with a fragment instead of starting an activity.
        clickItem(activity, 0);
        assertTrue(shown(activity) instanceof RssFragment);
        // Going back brings the list back before the next row is tapped.
        activity.onBackPressed();
        Launch.idle();
        clickItem(activity, 6);
        assertTrue(shown(activity) instanceof GalleryFragment);
        assertEquals("Gallery", activity.getSupportActionBar().getTitle().toString());
        activity.onBackPressed();
        Launch.idle();
        clickItem(activity, 7);
        assertTrue(shown(activity) instanceof GalleryFragment);
        assertEquals("Pictures", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void pagerScreenShowsAPagePerTabAndItsListTabListsTheChildItems() throws Exception {
        ScreenActivity activity = Launch.screen("tabs").get();
        Launch.layout(activity.getWindow().getDecorView());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals(8, tabs.getTabCount());
        String[] titles = {"Trailer", "Pictures", "News", "Web site", "About", "Evening tone", "Day and night", "More"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // Page 7, "More", is a list tab.
        View list = page(activity, 7);
        RecyclerView items = (RecyclerView) list.findViewById(R.id.screenRecyclerView);
        // Its first text is empty, and its rows repeat tabs 5 and 6.
        assertEquals(Arrays.asList("", "Evening tone", "Day and night"), Launch.texts(list).subList(0, 3));
        // Row 0 is "Evening tone", which starts the player on "snd_b".
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("snd_b", started(activity, MediaPlayerActivity.class).getStringExtra("SONG_ID"));
    }

    @Test
    public void pageScreenShowsStyledTextsImagesAndALinkThatOpensItsScreen() throws Exception {
        ScreenActivity activity = Launch.screen("page").get();
        LinearLayout rows = (LinearLayout) activity.findViewById(R.id.pageLayout);
        // The page has three rows: a styled text, an image and a link.
        assertEquals(3, rows.getChildCount());
        TextView text = (TextView) rows.getChildAt(0);
        assertEquals("The day belongs to the sun, the night to the moon.", text.getText().toString());
        assertEquals(0xFF212121, text.getCurrentTextColor());
        // getTextSize returns pixels.
        assertEquals(24f, text.getTextSize(), 0.01f);
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
        assertTrue(rows.getChildAt(1) instanceof ImageView);
        // The link row opens the gallery screen in place of the page.
        rows.getChildAt(2).performClick();
        Launch.idle();
        assertTrue(shown(activity) instanceof GalleryFragment);
    }

    @Test
    public void pageTabShowsItsContents() throws Exception {
        ScreenActivity activity = Launch.screen("tabs").get();
        View view = page(activity, 6);
        LinearLayout rows = (LinearLayout) view.findViewById(R.id.pageLayout);
        TextView text = (TextView) rows.getChildAt(0);
        assertEquals("Both take turns every twelve hours.", text.getText().toString());
        assertEquals(Typeface.ITALIC, text.getTypeface().getStyle());
        assertTrue(rows.getChildAt(1) instanceof ImageView);
        assertEquals(0xFFFFF8E1, ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    public void galleryShowsTheFirstImageAndATappedThumbnailAtZoomOne() throws Exception {
        ScreenActivity activity = Launch.screen("gallery").get();
        TouchImageView preview = (TouchImageView) activity.findViewById(R.id.galleryPreview);
        Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
        assertEquals(3, gallery.getAdapter().getCount());
        assertShows(preview, 0xFFE53935);
        // The zoom is set to 2 so the reset to 1 after a tap can be seen.
        preview.setZoom(2f);
        // The gallery needs a layout so that getChildAt(2) returns a view.
        Launch.layout(activity.getWindow().getDecorView());
        gallery.performItemClick(gallery.getChildAt(2), 2, 2);
        assertEquals(1f, preview.getScaleX(), 0f);
        assertShows(preview, 0xFF1E88E5);
    }

    @Test
    public void galleryTabShowsItsImages() throws Exception {
        View view = page(Launch.screen("tabs").get(), 1);
        // The gallery tab holds 2 images, against 3 on the gallery screen.
        assertEquals(2, ((Gallery) view.findViewById(R.id.gallery)).getAdapter().getCount());
        assertShows((ImageView) view.findViewById(R.id.galleryPreview), 0xFF1E88E5);
        assertEquals(0xFF000000, ((ColorDrawable) view.getBackground()).getColor());
    }

    /** Waits for the image loader to show an image of that colour. */
    static void assertShows(ImageView view, int color) throws InterruptedException {
        int shown = 0;
        // Up to 250 tries with a 20 ms sleep each, about five seconds in all. The loop stops as
        // soon as the pixel matches.
        for (int i = 0; i < 250 && shown != color; i++) {
            Launch.idle();
            Drawable drawable = view.getDrawable();
            // Reads the pixel at (10, 10); 0 means there is no bitmap yet.
            shown = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(10, 10) : 0;
            Thread.sleep(20);
        }
        // Hex strings make a failed assertion show readable colours.
        assertEquals(Integer.toHexString(color), Integer.toHexString(shown));
    }

    @Test
    public void buttonTabsShowOneStyledButtonThatOpensItsTarget() throws Exception {
        ScreenActivity activity = Launch.screen("tabs").get();
        // Page 3 is the "Web site" button tab; its only button shows a left icon.
        ViewGroup url = (ViewGroup) ((ViewGroup) page(activity, 3).findViewById(R.id.buttonLayout)).getChildAt(0);
        assertEquals("Visit the site", ((TextView) url.findViewById(R.id.textButton)).getText().toString());
        assertEquals(View.VISIBLE, url.findViewById(R.id.iconButtonLeft).getVisibility());
        url.performClick();
        assertEquals("https://www.wikipedia.org", shadowOf(activity).getNextStartedActivity().getDataString());

        View html = page(activity, 4);
        ViewGroup button = (ViewGroup) ((ViewGroup) html.findViewById(R.id.buttonLayout)).getChildAt(0);
        assertEquals("Open pages/sample.html", ((TextView) button.findViewById(R.id.textButton)).getText().toString());
        assertEquals(View.VISIBLE, button.findViewById(R.id.iconButtonLeft).getVisibility());
        // Page 4 has an image as its background.
        assertTrue(html.getBackground() instanceof BitmapDrawable);
        button.performClick();
        assertEquals("pages/sample.html", started(activity, WebActivity.class).getStringExtra("html"));

        LinearLayout layout = (LinearLayout) page(activity, 5).findViewById(R.id.buttonLayout);
        // The audio tab has one button, with its icon on the right and not on the left.
        assertEquals(1, layout.getChildCount());
        ViewGroup audio = (ViewGroup) layout.getChildAt(0);
        TextView label = (TextView) audio.findViewById(R.id.textButton);
        assertEquals("Play Evening tone", label.getText().toString());
        assertEquals(0xFFFFFFFF, label.getCurrentTextColor());
        assertEquals(22f, label.getTextSize(), 0.01f);
        assertEquals(View.VISIBLE, audio.findViewById(R.id.iconButtonRight).getVisibility());
        assertEquals(View.GONE, audio.findViewById(R.id.iconButtonLeft).getVisibility());
        GradientDrawable background = (GradientDrawable) audio.getBackground();
        // The button's background is a rounded GradientDrawable.
        assertEquals(24f, background.getCornerRadius(), 0.01f);
        assertEquals(0xFF00897B, background.getColor().getDefaultColor());
        audio.performClick();
        assertEquals("snd_b", started(activity, MediaPlayerActivity.class).getStringExtra("SONG_ID"));
    }

    /** The fragments of a type under a fragment manager, nested ones too. */
    static <T> List<T> fragments(FragmentManager manager, Class<T> type) {
        // Depth-first, with each fragment listed before the ones nested in it.
        List<T> found = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                found.add(type.cast(fragment));
            }
            // Every fragment's child manager is searched as well, matched or not.
            found.addAll(fragments(fragment.getChildFragmentManager(), type));
        }
        return found;
    }

    @Test
    public void aRecreatedGalleryTabStillShowsItsImagesWhileAGalleryScreenIsOpen() throws Exception {
        ActivityController<ScreenActivity> controller = Launch.screen("home");
        // Home row 7 opens the "Pictures" gallery. Another gallery screen is then launched before
        // the first activity is recreated.
        clickItem(controller.get(), 7);
        Launch.screen("gallery");
        ScreenActivity activity = controller.recreate().get();
        Launch.idle();
        // The first gallery found after recreation still has its 2 images, not the 3 of the other
        // screen.
        GalleryFragment gallery = fragments(activity.getSupportFragmentManager(), GalleryFragment.class).get(0);
        assertEquals(2, ((Gallery) gallery.getView().findViewById(R.id.gallery)).getAdapter().getCount());
    }

    @Test
    public void aRecreatedListTabStillOpensItsItems() throws Exception {
        ActivityController<ScreenActivity> controller = Launch.screen("tabs");
        // Page 7 is visited so that its list fragment exists when the activity is recreated.
        page(controller.get(), 7);
        ScreenActivity activity = controller.recreate().get();
        Launch.layout(activity.getWindow().getDecorView());
        Launch.idle();
        for (ListFragment list : fragments(activity.getSupportFragmentManager(), ListFragment.class)) {
            RecyclerView items = (RecyclerView) list.getView().findViewById(R.id.screenRecyclerView);
            // Each restored list fragment, tapped on row 1, must put a page fragment in the main
            // frame.
            items.findViewHolderForAdapterPosition(1).itemView.performClick();
            Launch.idle();
            assertTrue(shown(activity) instanceof PageFragment);
        }
    }
}
