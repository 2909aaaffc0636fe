/*
 * Lists the apps from the promo feed that RequestTask stored, parsing that string as a JSON array
 * of objects with "link", "title" and optional "package". Each entry starts a RedirectURL that
 * resolves its link in the background. A tap saves the app's package in SharedPrefs as waiting to
 * be installed and opens the link. onDestroy stops the resolver of every link.
 */
package com.dradevik.batman_superman.night.day.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dradevik.batman_superman.night.day.R;
import com.dradevik.batman_superman.night.day.sharedpreferences.SharedPrefs;
import com.dradevik.batman_superman.night.day.utils.RedirectURL;
import com.dradevik.batman_superman.night.day.utils.RequestTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps of the downloaded promo feed; a tap opens an app's resolved link and marks its
 * package as awaited.
 */
public class PromoActivity extends AppCompatActivity {

    /**
     * Kept parallel with the titles list: index i of all three lists refers to the same feed
     * entry, because they are appended together.
     */
    private final List<JSONObject> apps = new ArrayList<>();
    private final List<RedirectURL> links = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promo_layout);
        List<String> titles = new ArrayList<>();
        try {
            // A null or malformed feed throws and is caught; the entries added before the failure
            // stay, and with none the empty view is shown.
            JSONArray feed = new JSONArray(RequestTask.result);
            for (int i = 0; i < feed.length(); i++) {
                JSONObject app = feed.getJSONObject(i);
                // Each link is resolved in the background; until then the link itself is used.
                RedirectURL link = new RedirectURL();
                link.setResultUrl(app.getString("link"));
                link.exec(this, app.getString("link"));
                apps.add(app);
                links.add(link);
                titles.add(app.getString("title"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ListView list = (ListView) findViewById(R.id.promoList);
        list.setEmptyView(findViewById(R.id.promoEmpty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // optString gives "" for an entry with no package.
                new SharedPrefs(PromoActivity.this).setPackages4InstallPromo(apps.get(position).optString("package"), true);
                // Opens the resolved URL if the resolver has finished; otherwise it opens the
                // original link set when the entry was parsed.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position).getResultUrl())));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops every background resolver together with the activity.
        for (RedirectURL link : links) {
            link.destroyThread();
        }
        super.onDestroy();
    }
}
