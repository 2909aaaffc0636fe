/*
 * Test helpers that start the app as the launcher would and open its screens. launcher resolves
 * the MAIN/LAUNCHER activity from the manifest, starts it and lays out its navigation list so that
 * rows exist. screen taps the row for a screen id, checks the intent targets ScreenActivity,
 * starts that activity and runs pending main-looper work. texts and layout let tests read a view
 * tree after sizing it to 1080 by 1920 pixels.
 */
package com.dradevik.batman_superman.night.day;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevik.batman_superman.night.day.activities.ScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does and opens its screens through the navigation list.
 */
public class Launch {

    /**
     * Order of the navigation rows; screen finds a row's position by index here, so an id missing
     * from this list gives position -1.
     */
    static final String[] NAVIGATION = {"home", "tabs", "page", "gallery"};

    /** The activity that the manifest's MAIN/LAUNCHER intent resolves to, started. */
    public static Activity launcher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match, and fails if the manifest declares no launcher activity.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.navigationList);
        // A ListView creates its row views only when laid out, so without this getChildAt would
        // return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    /** Taps the navigation item of that screen and starts what the launcher asked for. */
    public static ActivityController<ScreenActivity> screen(String screenId) throws Exception {
        Activity launcher = launcher();
        ListView list = (ListView) launcher.findViewById(R.id.navigationList);
        // Example: "page" sits at index 2, so the third row is clicked with position 2 and id 2.
        int position = java.util.Arrays.asList(NAVIGATION).indexOf(screenId);
        list.performItemClick(list.getChildAt(position), position, position);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class, intent).setup();
        // Runs pending main-looper tasks so that work posted during setup has finished before the
        // test looks.
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The visible texts under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as Button count too; children are visited depth first, giving
        // view-tree order.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static void layout(View view) {
        // EXACTLY specs force the root to 1080 by 1920 pixels whatever its layout parameters ask
        // for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
