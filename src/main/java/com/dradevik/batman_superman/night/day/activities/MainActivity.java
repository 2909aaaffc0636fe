/*
 * Builds the launcher list from the navigation items stored in the database and opens the chosen
 * screen in ScreenActivity. The adapter draws each row from its item: title text and colour from
 * its TextOptions, an icon found by drawable name, and an optional background colour. A tap passes
 * the item's screen id to openScreen, which adds a running opening count to the intent. Each
 * onCreate also preloads the fullscreen ad and starts a RequestTask, and a fresh start shows the
 * SecurityDialog view in an alert.
 */
package com.dradevik.batman_superman.night.day.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevik.batman_superman.night.day.R;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.db.tables.elements.NavigationItem;
import com.dradevik.batman_superman.night.day.db.tables.options.TextOptions;
import com.dradevik.batman_superman.night.day.interfaces.NavigationListener;
import com.dradevik.batman_superman.night.day.utils.RequestTask;
import com.dradevik.batman_superman.night.day.utils.SDKUtils;
import com.dradevik.batman_superman.night.day.utils.SecurityDialog;

import java.sql.SQLException;
import java.util.List;

/**
 * The launcher: lists the navigation items; a tap opens that screen in ScreenActivity.
 */
public class MainActivity extends AppCompatActivity implements NavigationListener {

    /**
     * Screens opened in this run, handed on as "count" for the every-fifth-opening dialog ad.
     */
    private static int openingCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);

        ListView list = (ListView) findViewById(R.id.navigationList);
        try {
            final List<NavigationItem> items = HelperFactory.getHelper().getNavigationItemDao().getAllNavigationItems();
            list.setAdapter(new ArrayAdapter<NavigationItem>(this, R.layout.navigation_item, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Reuses the recycled row when there is one, so each call must set every part
                    // of the view again for the new position.
                    View view = convertView != null ? convertView
                            : getLayoutInflater().inflate(R.layout.navigation_item, parent, false);
                    NavigationItem item = getItem(position);
                    TextView title = (TextView) view.findViewById(R.id.navigationTitle);
                    try {
                        // Reading the title's text can throw SQLException; the catch skips only
                        // the title, and the icon and background below are still set.
                        TextOptions options = item.getTitle();
                        title.setText(options.getText().getText());
                        // An empty colour leaves the TextView's current colour; otherwise the
                        // string must be in a form Color.parseColor accepts, such as "#RRGGBB".
                        if (!TextUtils.isEmpty(options.getColor())) {
                            title.setTextColor(Color.parseColor(options.getColor()));
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    ((ImageView) view.findViewById(R.id.navigationImage)).setImageResource(
                            getResources().getIdentifier(item.getImage(), "drawable", getPackageName()));
                    if (!TextUtils.isEmpty(item.getColor())) {
                        view.setBackgroundColor(Color.parseColor(item.getColor()));
                    }
                    return view;
                }
            });
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter shows this same list in order, so the clicked position indexes
                    // it directly.
                    openScreen(items.get(position).getScreen(), true);
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The bundle is null only on a fresh start, so the dialog is not shown again when the
        // activity is recreated, for example after a rotation.
        if (savedInstanceState == null) {
            new AlertDialog.Builder(this)
                    .setView(SecurityDialog.getView(this))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
        // These two run on every onCreate, recreations included.
        SDKUtils.preloadFullscreenAd(this);
        new RequestTask(this).execute();
    }

    @Override
    public void openScreen(String tag, boolean addToBackStack) {
        Intent intent = new Intent(this, ScreenActivity.class);
        intent.putExtra("id_screen", tag);
        // Pre-increment, so the first screen opened sends 1 and the fifth sends 5. The counter is
        // static, so it is shared by all instances and starts from 0 again only in a new process.
        intent.putExtra("count", ++openingCount);
        startActivity(intent);
    }
}
