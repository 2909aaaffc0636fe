/*
 * Fills the database from the content.json asset. The public load reads the whole asset into a
 * string, parses it as one JSON object, and writes rows in order: texts, sounds, videos, button
 * styles, one Navigation with its items, then screens with their contents, images and tabs. Each
 * row is created before the rows that refer to it, such as TextOptions before the video or item
 * that holds them, a screen before its contents, and a tab before its children. Tabs nest to any
 * depth through recursive createTab calls. Any JSONException or SQLException goes to the caller,
 * and the rows already written stay.
 */
package com.dradevik.batman_superman.night.day.db;

import android.content.Context;

import com.dradevik.batman_superman.night.day.db.tables.elements.NavigationItem;
import com.dradevik.batman_superman.night.day.db.tables.elements.PageContent;
import com.dradevik.batman_superman.night.day.db.tables.elements.TabItem;
import com.dradevik.batman_superman.night.day.db.tables.elements.TabItemContent;
import com.dradevik.batman_superman.night.day.db.tables.items.Image;
import com.dradevik.batman_superman.night.day.db.tables.items.Sound;
import com.dradevik.batman_superman.night.day.db.tables.items.Text;
import com.dradevik.batman_superman.night.day.db.tables.items.Video;
import com.dradevik.batman_superman.night.day.db.tables.options.ButtonStyle;
import com.dradevik.batman_superman.night.day.db.tables.options.TextOptions;
import com.dradevik.batman_superman.night.day.db.tables.screens.Navigation;
import com.dradevik.batman_superman.night.day.db.tables.screens.Screen;
import com.inappertising.ads.utils.StreamUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * Fills the empty database from the content file in the assets (content.json).
 */
public class ContentLoader {

    private static final String CONTENT_FILE = "content.json";

    private final DatabaseHelper helper;

    private ContentLoader(DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * The stream is closed in the finally block, whether parsing and inserting succeed or fail.
     */
    public static void load(Context context, DatabaseHelper helper) throws Exception {
        InputStream is = context.getAssets().open(CONTENT_FILE);
        try {
            new ContentLoader(helper).load(new JSONObject(StreamUtils.streamToString(is)));
        } finally {
            is.close();
        }
    }

    private void load(JSONObject content) throws JSONException, SQLException {
        // Every language of a key is one Text row; the default language's row is the fallback.
        String defaultLanguage = content.getString("default");
        JSONObject texts = content.getJSONObject("texts");
        for (Iterator<String> keys = texts.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject translations = texts.getJSONObject(key);
            for (Iterator<String> languages = translations.keys(); languages.hasNext(); ) {
                String language = languages.next();
                // Example: "texts": {"hello": {"en": "Hi", "de": "Hallo"}} with default "en" gives
                // two rows for "hello", and only the "en" row has the default flag set to true.
                helper.getTextDAO().create(new Text(key, language.equals(defaultLanguage), language,
                        translations.getString(language)));
            }
        }

        JSONArray sounds = content.getJSONArray("sounds");
        for (int i = 0; i < sounds.length(); i++) {
            JSONObject s = sounds.getJSONObject(i);
            // getString makes id, value and title required; a missing one throws JSONException and
            // stops the load.
            helper.getSoundDao().create(new Sound(s.getString("id"), s.getString("value"), s.getString("title")));
        }

        JSONArray videos = content.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject v = videos.getJSONObject(i);
            Video video = new Video(v.getString("id"), v.getString("value"));
            // Title and description are required objects; createOptions stores each one before the
            // video row that refers to it.
            video.setTitle(createOptions(v.getJSONObject("title")));
            video.setDescription(createOptions(v.getJSONObject("description")));
            helper.getVideoDao().create(video);
        }

        JSONArray styles = content.getJSONArray("buttonStyles");
        for (int i = 0; i < styles.length(); i++) {
            JSONObject b = styles.getJSONObject(i);
            // Only styleID is required. Missing strings become "", and a missing size or radius
            // becomes -1.
            helper.getButtonStyleDao().create(new ButtonStyle(b.getString("styleID"), b.optString("font"),
                    b.optString("text"), b.optString("text_color"), b.optString("position"), b.optString("icon"),
                    b.optInt("size", -1), b.optInt("radius", -1), b.optString("background")));
        }

        Navigation navigation = new Navigation();
        // A single Navigation row is created first, because each item below refers to it.
        helper.getNavigationDao().create(navigation);
        JSONArray items = content.getJSONArray("navigation");
        for (int i = 0; i < items.length(); i++) {
            JSONObject n = items.getJSONObject(i);
            // "screen" is the id of a screen in the "screens" array; MainActivity passes it on
            // when the item is tapped.
            NavigationItem item = new NavigationItem(navigation, n.getString("screen"));
            item.setTitle(createOptions(n.getJSONObject("title")));
            item.setImage(n.optString("image"));
            item.setColor(n.optString("color"));
            helper.getNavigationItemDao().create(item);
        }

        JSONArray screens = content.getJSONArray("screens");
        for (int i = 0; i < screens.length(); i++) {
            JSONObject s = screens.getJSONObject(i);
            Screen screen = new Screen(s.getString("id"), s.getString("type"), s.optString("title"),
                    s.optString("description"));
            JSONArray bg = s.optJSONArray("background");
            if (bg != null) {
                // A background array must have at least two entries; only the first two are used.
                screen.setBg(bg.getString(0), bg.getString(1));
            }
            JSONObject d = s.optJSONObject("textDescription");
            if (d != null) {
                JSONArray dBg = d.optJSONArray("background");
                // The same object supplies the text options (text, colour, font) and, optionally,
                // a two-entry background of its own.
                screen.setTextDescription(createOptions(d), dBg == null ? null : dBg.getString(0),
                        dBg == null ? null : dBg.getString(1));
            }
            // The screen is stored before its contents, images and tabs, which all refer to it.
            helper.getScreenDao().create(screen);

            JSONArray contents = s.optJSONArray("contents");
            for (int j = 0; contents != null && j < contents.length(); j++) {
                JSONObject c = contents.getJSONObject(j);
                helper.getPageContentDao().create(new PageContent(screen, c.getString("type"), c.getString("value"),
                        c.optString("font"), c.optString("color"), c.optInt("size"), c.optString("style")));
            }
            JSONArray images = s.optJSONArray("images");
            for (int j = 0; images != null && j < images.length(); j++) {
                helper.getImageDao().create(new Image(screen, images.getString(j)));
            }
            JSONArray tabs = s.optJSONArray("tabs");
            for (int j = 0; tabs != null && j < tabs.length(); j++) {
                // Top-level tabs hang on the screen, with no parent tab.
                createTab(screen, null, tabs.getJSONObject(j));
            }
        }
    }

    /**
     * A tab of a screen, or with a parent, an item of that tab.
     */
    private void createTab(Screen screen, TabItem parent, JSONObject t) throws JSONException, SQLException {
        String id = t.getString("id");
        String type = t.getString("type");
        String name = t.optString("name");
        String value = t.optString("value");
        String icon = t.optString("icon");
        String style = t.optString("style");
        // Exactly one owner is set: the screen for a top-level tab, or the parent for a nested
        // item.
        TabItem tab = parent == null ? new TabItem(screen, id, type, name, value, icon, style)
                : new TabItem(parent, id, type, name, value, icon, style);
        JSONArray bg = t.optJSONArray("background");
        if (bg != null) {
            tab.setBg(bg.getString(0), bg.getString(1));
        }
        // Stored before its contents, images and child items, which refer to it.
        helper.getTabItemDao().create(tab);

        JSONArray contents = t.optJSONArray("contents");
        for (int j = 0; contents != null && j < contents.length(); j++) {
            JSONObject c = contents.getJSONObject(j);
            helper.getTabContentsDao().create(new TabItemContent(tab, c.getString("type"), c.getString("value"),
                    c.optString("font"), c.optString("color"), c.optInt("size"), c.optString("style")));
        }
        JSONArray images = t.optJSONArray("images");
        for (int j = 0; images != null && j < images.length(); j++) {
            helper.getImageDao().create(new Image(tab, images.getString(j)));
        }
        JSONArray items = t.optJSONArray("items");
        for (int j = 0; items != null && j < items.length(); j++) {
            // Recurses with the tab as parent, so nesting depth follows the JSON.
            createTab(null, tab, items.getJSONObject(j));
        }
    }

    private TextOptions createOptions(JSONObject o) throws SQLException {
        // Missing text, colour or font become "".
        TextOptions options = new TextOptions(o.optString("text"), o.optString("color"), o.optString("font"));
        helper.getTextOptionsDao().create(options);
        return options;
    }
}
