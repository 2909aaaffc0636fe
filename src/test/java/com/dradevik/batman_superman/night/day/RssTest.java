/*
 * Tests RSS parsing and the RSS list item and RSS tab against a feed served by an HttpServer
 * inside the test. Before each test the server starts on a free local port, and AsyncTask work is
 * made to run on the calling thread, so a load finishes before the next line. pointAtServer()
 * rewrites a stored tab item's value to the server's feed address before the screen reads it. The
 * server counts requests and can fail a set number of them first, so tests can check reloads,
 * retries and the offline case.
 */
package com.dradevik.batman_superman.night.day;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.dradevik.batman_superman.night.day.activities.ScreenActivity;
import com.dradevik.batman_superman.night.day.db.dao.TabItemDAO;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.db.tables.elements.TabItem;
import com.dradevik.batman_superman.night.day.models.rss.RSSEntry;
import com.dradevik.batman_superman.night.day.utils.RSSParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.xml.sax.InputSource;

import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * RSS feeds, served by the test on 127.0.0.1 as the value of an rss list item and an rss tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RssTest {

    /**
     * Two items; the tests check the count and the fields of the second item.
     */
    static final String FEED = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Sky</title>"
            + "<item><title>Sunrise</title><link>http://127.0.0.1/sunrise</link><description>Early</description>"
            + "<pubDate>Mon, 01 Jun 2026 05:00:00 GMT</pubDate></item>"
            + "<item><title>Sunset</title><link>http://127.0.0.1/sunset</link><description>Late</description>"
            + "<pubDate>Mon, 01 Jun 2026 21:00:00 GMT</pubDate></item></channel></rss>";

    private HttpServer server;
    /**
     * Counts every request, including those answered with an error.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /** Requests answered with an error before the feed is served. */
    private final AtomicInteger failures = new AtomicInteger();

    @Before
    public void serveFeed() throws Exception {
        // Port 0 lets the system choose a free port, which pointAtServer reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed.xml", exchange -> {
            requests.incrementAndGet();
            byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
            // For example, with failures at 1 the first request gets 500 and the counter drops to
            // 0; the next one gets 200. The body is sent either way.
            exchange.sendResponseHeaders(failures.getAndDecrement() > 0 ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // AsyncTask jobs run at once on the calling thread instead of on a background pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        // JUnit makes a new instance for each test, so every test gets its own server and fresh
        // counters.
        server.stop(0);
    }

    /**
     * Stores the feed address as the value of the tab item with that id; tests call it before
     * opening the screen.
     */
    private void pointAtServer(String tabId) throws Exception {
        TabItemDAO dao = HelperFactory.getHelper().getTabItemDao();
        TabItem tab = dao.getTab(tabId);
        tab.setValue("http://127.0.0.1:" + server.getAddress().getPort() + "/feed.xml");
        dao.update(tab);
    }

    /**
     * Home item 0 is the RSS item; the view of the fragment it shows is returned.
     */
    private static View openListItem() throws Exception {
        ScreenActivity activity = Launch.screen("home").get();
        ScreenTypesTest.clickItem(activity, 0);
        Launch.idle();
        return ScreenTypesTest.shown(activity).getView();
    }

    @Test
    public void theParserReadsEveryItemOfAFeed() throws Exception {
        // Parses from a string, so no server is involved.
        List<RSSEntry> entries = new RSSParser().parse(new InputSource(new StringReader(FEED)));
        assertEquals(2, entries.size());
        assertEquals("Sunset", entries.get(1).getTitle());
        assertEquals("http://127.0.0.1/sunset", entries.get(1).getLink());
        assertEquals("Late", entries.get(1).getDescription());
        // The date comes back as the raw text of pubDate.
        assertEquals("Mon, 01 Jun 2026 21:00:00 GMT", entries.get(1).getDate());
    }

    @Test
    public void anRssItemListsTheEntriesAndATapOpensTheLink() throws Exception {
        pointAtServer("home_news");
        View view = openListItem();
        ListView list = (ListView) view.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // After a load the refresh control shows and the progress bar is gone.
        assertEquals(View.VISIBLE, view.findViewById(R.id.refresh).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.progressBar).getVisibility());
        // The ListView has no child rows until it is laid out.
        Launch.layout(view);
        assertEquals("Sunrise", Launch.texts(list).get(0));
        // Tapping the second row opens its link in a view intent.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1/sunset", open.getDataString());
    }

    @Test
    public void anRssTabLoadsAgainOnSwipe() throws Exception {
        pointAtServer("tabs_news");
        Fragment fragment = ScreenTypesTest.pageFragment(Launch.screen("tabs").get(), 2);
        View view = fragment.getView();
        // Showing the tab loaded the feed once.
        assertEquals(1, requests.get());
        ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
        Launch.idle();
        assertEquals(2, requests.get());
        assertEquals(2, ((ListView) view.findViewById(android.R.id.list)).getAdapter().getCount());
    }

    @Test
    public void aFailedLoadShowsTheRetryMessageAndATapLoadsAgain() throws Exception {
        // Only the first request fails, so the initial load shows the message and the retry
        // succeeds.
        failures.set(1);
        pointAtServer("home_news");
        View view = openListItem();
        View message = view.findViewById(R.id.Message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.progressBar).getVisibility());
        // Tapping the message loads again; it hides once the two items are shown.
        message.performClick();
        Launch.idle();
        assertEquals(2, requests.get());
        assertEquals(View.GONE, message.getVisibility());
        assertEquals(2, ((ListView) view.findViewById(android.R.id.list)).getAdapter().getCount());
    }

    @Test
    public void offlineTheMessageShowsAndNothingLoads() throws Exception {
        pointAtServer("home_news");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the device is offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        View view = openListItem();
        assertEquals(View.VISIBLE, view.findViewById(R.id.Message).getVisibility());
        view.findViewById(R.id.Message).performClick();
        Launch.idle();
        // Even after the tap, nothing reaches the server.
        assertEquals(0, requests.get());
    }
}
