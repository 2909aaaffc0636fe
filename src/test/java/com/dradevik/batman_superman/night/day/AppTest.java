/*
 * Robolectric tests that drive the app through its own activities, menu items and broadcast
 * receivers. They check the results through started intents, views and the log. logged reads
 * messages per tag from ShadowLog, and tests clear the log first wherever earlier output would
 * skew a count. Ad outcomes are read under the SDKManager tag and tracking events under
 * ModernTracker. Interstitial.makeReady and RequestTask.result are set directly to choose what the
 * ad and feed code see, and main-looper time is advanced with idleFor to reach timed ad requests.
 */
package com.dradevik.batman_superman.night.day;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.dradevik.batman_superman.night.day.activities.PromoActivity;
import com.dradevik.batman_superman.night.day.activities.ScreenActivity;
import com.dradevik.batman_superman.night.day.activities.WebActivity;
import com.dradevik.batman_superman.night.day.sharedpreferences.SharedPrefs;
import com.dradevik.batman_superman.night.day.utils.RequestTask;
import com.dradevik.batman_superman.night.day.utils.SDKUtils;
import com.inappertising.ads.Interstitial;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages, the options menu, the promo screen, the install receiver and the ads, through the
 * ad SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** The messages logged under a tag since the last clear. */
    static List<String> logged(String tag) {
        // Keeps only the message text, dropping level and throwable, so that tests can use
        // contains and frequency on plain strings.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static WebView webView(Activity activity) {
        // Relies on the web activity putting its WebView as the first child of the content root.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void thePolicyMenuShowsThePolicyWithTheAppsName() throws Exception {
        ScreenActivity activity = Launch.screen("home").get();
        shadowOf(activity).clickMenuItem(R.id.policy);
        // The menu click only records the intent; building WebActivity from that intent runs the
        // screen so its loaded data can be read.
        Activity web = Robolectric.buildActivity(WebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        String policy = shadowOf(webView(web)).getLastLoadDataWithBaseURL().data;
        // The policy has to carry the app's own owner name and not the other name.
        assertTrue(policy.contains("Night and Day Holdings"));
        assertFalse(policy.contains("AcmeApps"));
    }

    @Test
    public void anHtmlItemShowsItsPageOfTheAssets() throws Exception {
        // Opens the home list item at index 2, the third one, and expects its HTML page to come
        // from the assets folder.
        assertEquals("file:///android_asset/pages/sample.html",
                shadowOf(webView(ScreenTypesTest.openHomeItem(2, WebActivity.class))).getLastLoadedUrl());
    }

    @Test
    public void giftOpensThePromoScreenUnlessAFullscreenAdIsReady() throws Exception {
        ScreenActivity activity = Launch.screen("home").get();
        shadowOf(activity).clickMenuItem(R.id.gift);
        assertEquals(PromoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Interstitial.makeReady();
        assertTrue(SDKUtils.isReady());
        shadowOf(activity).clickMenuItem(R.id.gift);
        // Whether the ad shows is left open, but exactly one outcome must hold: either the ad was
        // shown, no activity started and the ad is no longer ready, or the promo screen opened and
        // the ad is still ready.
        boolean adShown = logged("SDKManager").contains("fullscreen ad shown");
        assertEquals(adShown, shadowOf(activity).getNextStartedActivity() == null);
        assertEquals(adShown, !SDKUtils.isReady());
    }

    @Test
    public void gameShowsTheAppWallAndLogsTheImpression() throws Exception {
        ScreenActivity activity = Launch.screen("home").get();
        shadowOf(activity).clickMenuItem(R.id.game);
        assertTrue(logged("SDKManager").contains("app wall requested: no fill"));
        // Takes the last tracker event, which must be an impression carrying aff=0, pub=0 and
        // app=night_day.
        String event = logged("ModernTracker").get(logged("ModernTracker").size() - 1);
        assertTrue(event, event.startsWith("IMPRESSION"));
        assertTrue(event, event.contains("aff=0") && event.contains("pub=0") && event.contains("app=night_day"));
    }

    @Test
    public void thePromoScreenOpensTheResolvedLinkAndMarksThePackage() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port it got.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        AtomicInteger resolved = new AtomicInteger();
        // /go answers with a 302 to /store, so the expected final link is reached only if the
        // promo screen follows the redirect.
        server.createContext("/go", exchange -> {
            exchange.getResponseHeaders().add("Location", base + "/store?id=com.example.star");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/store", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            // Counted after the response is sent, so a non-zero count means the redirect was
            // followed to its end.
            resolved.incrementAndGet();
        });
        server.start();
        try {
            // The feed the promo screen reads: one entry whose link goes through the redirect.
            RequestTask.result = "[{\"title\": \"Star\", \"package\": \"com.example.star\", \"link\": \"" + base + "/go\"}]";
            Activity promo = Robolectric.buildActivity(PromoActivity.class).setup().get();
            // Waits up to 250 × 20 ms, five seconds, for the background request to reach /store
            // before the main looper runs its result.
            for (int i = 0; i < 250 && resolved.get() == 0; i++) {
                Thread.sleep(20);
            }
            Launch.idle();
            ListView list = (ListView) promo.findViewById(R.id.promoList);
            // Laying out the window creates the list's row views, which texts and getChildAt need.
            Launch.layout(promo.getWindow().getDecorView());
            assertEquals("Star", Launch.texts(list).get(0));
            list.performItemClick(list.getChildAt(0), 0, 0);
            Intent open = shadowOf(promo).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(base + "/store?id=com.example.star", open.getDataString());
            // Opening the link has to record the package in shared preferences as
            // "com.example.star":true.
            assertTrue(new SharedPrefs(promo).getPackages4InstallPromo().contains("\"com.example.star\":true"));
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server bound to its
            // port.
            server.stop(0);
        }
    }

    @Test
    public void withNoFeedThePromoScreenSaysSo() {
        // A null feed makes the screen show its empty view and hide the list.
        RequestTask.result = null;
        Activity promo = Robolectric.buildActivity(PromoActivity.class).setup().get();
        assertEquals(View.VISIBLE, promo.findViewById(R.id.promoEmpty).getVisibility());
        assertEquals(View.GONE, promo.findViewById(R.id.promoList).getVisibility());
    }

    @Test
    public void anAwaitedPackagesInstallSendsItsEventOnce() throws Exception {
        SharedPrefs prefs = new SharedPrefs(RuntimeEnvironment.getApplication());
        // One package is awaited from the promo screen and one from the other install list; the
        // star package is then delivered twice and an unrelated package once.
        prefs.setPackages4InstallPromo("com.example.star", true);
        prefs.setPackages4Install("com.example.wall", true);
        for (String name : new String[]{"com.example.star", "com.example.star", "com.example.wall", "com.example.other"}) {
            // Delivered as the system does: to the receivers that the manifest declares for it.
            Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name));
            List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryBroadcastReceivers(added, 0);
            // Exactly one receiver must be declared for the package-added action, so the test
            // fails if the manifest drops it or declares two.
            assertEquals(1, receivers.size());
            ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance())
                    .onReceive(RuntimeEnvironment.getApplication(), added);
        }
        List<String> events = logged("ModernTracker");
        // Two events in all: PROMO_INSTALL for the first star delivery, INSTALL for the wall
        // package, and nothing for the repeat or the unrelated package.
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("PROMO_INSTALL {"));
        assertTrue(events.get(1), events.get(1).startsWith("INSTALL {"));
    }

    @Test
    public void withNoAdTheBannerStaysHiddenAndTheFifthOpeningAsksForADialogAd() throws Exception {
        Activity launcher = Launch.launcher();
        ListView list = (ListView) launcher.findViewById(R.id.navigationList);
        for (int i = 0; i < 5; i++) {
            // Each tap starts a screen whose intent carries a count extra; a dialog ad is expected
            // only when that count is a multiple of five.
            list.performItemClick(list.getChildAt(0), 0, 0);
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            // Cleared before each screen starts, so the dialog-ad check sees only that screen's
            // log.
            ShadowLog.clear();
            ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class, intent).setup().get();
            // No ad fills, so the banner has to stay gone.
            assertEquals(View.GONE, activity.findViewById(R.id.bannerLayout).getVisibility());
            assertEquals(intent.getIntExtra("count", 0) % 5 == 0,
                    logged("SDKManager").contains("dialog ad requested: no fill"));
        }
    }

    @Test
    public void theFullscreenAdIsPreloadedAgainAndShownWhenAVideoAdFails() throws Exception {
        ScreenActivity activity = Launch.screen("home").get();
        ShadowLog.clear();
        // Thirty seconds of looper time must be enough to trigger the fullscreen preload.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(logged("SDKManager").contains("fullscreen ad requested"));

        ShadowLog.clear();
        // Three more minutes must bring a video ad request that finds no fill.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertTrue(logged("SDKManager").contains("video ad requested: no fill"));

        // A video ad that fails to fill falls back to the ready fullscreen ad.
        Interstitial.makeReady();
        activity.showVideoAds();
        assertTrue(logged("SDKManager").contains("fullscreen ad shown"));
        // Showing uses up the ready ad, and the screen must stay open.
        assertFalse(SDKUtils.isReady());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pausingAndResumingKeepsOneVideoAdEveryThreeMinutes() throws Exception {
        ActivityController<ScreenActivity> controller = Launch.screen("home");
        // Pausing and resuming must not add a second schedule: over three minutes exactly one
        // video request is logged.
        controller.pause().resume();
        ShadowLog.clear();
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(1, java.util.Collections.frequency(logged("SDKManager"), "video ad requested: no fill"));
    }
}
