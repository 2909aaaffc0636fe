/*
 * Builds a screen holding one tappable button for a tab record, with the button's kind chosen by
 * the tab's type: audio, html, url or video. onCreateView reloads the tab from the database by its
 * saved id when the fragment is re-created, inflates the layout, lets initTab pick the matching
 * add...Button builder, then paints the root view's background from the tab's image or color
 * setting. Each builder inflates the same button layout and sets its label, click action, margins
 * and icons. When the tab names a style, the builder then calls setStyle, which looks the style up
 * and overrides font, text, colors, icon side, size and shape.
 */
package com.dradevik.batman_superman.night.day.fragmets;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevik.batman_superman.night.day.R;
import com.dradevik.batman_superman.night.day.activities.MediaPlayerActivity;
import com.dradevik.batman_superman.night.day.activities.VideoPlayerActivity;
import com.dradevik.batman_superman.night.day.activities.WebActivity;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.db.tables.elements.TabItem;
import com.dradevik.batman_superman.night.day.db.tables.items.Sound;
import com.dradevik.batman_superman.night.day.db.tables.items.Video;
import com.dradevik.batman_superman.night.day.db.tables.options.ButtonStyle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;

public class ButtonFragment extends Fragment {


    /**
     * Bundle key under which the tab's id is saved, read back in onCreateView.
     */
    private static final String TAG_TAB_ID = "tabId";

    /**
     * Set by the one-argument constructor. Stays null after the framework re-creates the fragment
     * through the empty constructor, until onCreateView reloads it from the saved id.
     */
    private TabItem tab = null;

    /**
     * Used by setStyle's icon loads: caches in memory and on disk, honours EXIF orientation,
     * decodes to RGB_565 (2 bytes per pixel against 4 for ARGB_8888), and shows the youtube
     * drawable when the uri is empty.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.youtube)
            .build();


    /**
     * Used by the framework to re-create the fragment; it leaves tab null.
     */
    public ButtonFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved, not the tab itself, so onCreateView must query the row again.
        outState.putString(TAG_TAB_ID, tab.getIdTabItem());
    }

    /**
     * Passes the tab through a field rather than the argument bundle, so after re-creation the tab
     * comes back only through the id saved in onSaveInstanceState.
     */
    @SuppressLint("ValidFragment")
    public ButtonFragment(TabItem tab) {
        this.tab = tab;
    }

    public static ButtonFragment newInstance(TabItem tab) {
        return new ButtonFragment(tab);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Reloads only when state was saved and the field is still null, so a fragment built
        // through newInstance keeps its own tab. A failed query is printed and leaves tab null.
        if (savedInstanceState != null) {
            if (tab == null) {
                String tabID = savedInstanceState.getString(TAG_TAB_ID);
                try {
                    tab = HelperFactory.getHelper().getTabItemDao().getTab(tabID);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        View view = inflater.inflate(R.layout.button_layout_fragment, null);

        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.buttonLayout);

        try {
            // A failing lookup inside a builder is printed and leaves the layout without a button,
            // but the background step below still runs.
            initTab(layout, tab);
        } catch (SQLException e) {
            e.printStackTrace();
        }


        // Type "image" takes a mipmap resource name from getValueBg. Type "color" takes a string
        // Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB", and parseColor throws
        // IllegalArgumentException on anything else. Any other type keeps the layout's own
        // background.
        if (!TextUtils.isEmpty(tab.getTypeBg())) {
            if (tab.getTypeBg().equals("image")) {
                if (!TextUtils.isEmpty(tab.getValueBg())) {
                    view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
                }
            } else if (tab.getTypeBg().equals("color")) {
                if (!TextUtils.isEmpty(tab.getValueBg())) {
                    view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
                }
            }
        }

        return view;

    }

    /**
     * Resolves a mipmap resource by name in the app's package; getIdentifier returns 0 when no
     * such name exists.
     */
    private int getBackgroundID(String name) {
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    /**
     * Matches the type exactly and case-sensitively; a type outside these four adds nothing, so
     * the fragment shows only its background.
     */
    private void initTab(LinearLayout layout, TabItem tab) throws SQLException {


        if (tab.getType().equals("audio")) {
            layout.addView(addMusicButton(tab));
        } else if (tab.getType().equals("html")) {
            layout.addView(addWebButton(tab));
        } else if (tab.getType().equals("url")) {
            layout.addView(addUrlButton(tab));
        } else if (tab.getType().equals("video")) {
            layout.addView(addVideoButton(tab));
        }
    }

    /**
     * The tab value serves both as the label text and as the URI sent with ACTION_VIEW, so
     * whatever installed app claims that URI opens it.
     */
    private View addUrlButton(final TabItem tab) throws SQLException {
        View button = View.inflate(getActivity(), R.layout.empty_button, null);
        TextView text = (TextView) button.findViewById(R.id.textButton);
        text.setText("Open " + tab.getValue());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(tab.getValue()));
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // URI; the tap then does nothing.
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Full width, centred horizontally, with margins of 48 left and right and 16 top and
        // bottom, in pixels because setMargins takes pixels; all four builders use the same
        // values.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(48, 16, 48, 16);
        button.setLayoutParams(params);

        ((ImageView) button.findViewById(R.id.iconButtonLeft)).setImageResource(R.drawable.http_icon);
        ((ImageView) button.findViewById(R.id.iconButtonRight)).setImageResource(R.drawable.http_icon);

        // Without a style name only the left icon is made visible. With one, setStyle decides the
        // side, and if the style's position is missing or is neither "right" nor "left", no icon
        // is made visible by this code.
        if (!TextUtils.isEmpty(tab.getStyle())) {
            setStyle(button, tab);
        } else {
            button.findViewById(R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }
        return button;
    }


    /**
     * The tab value is shown in the label and passed to WebActivity under the "html" extra.
     */
    private View addWebButton(final TabItem tab) throws SQLException {
        View button = View.inflate(getActivity(), R.layout.empty_button, null);
        TextView text = (TextView) button.findViewById(R.id.textButton);
        text.setText("Open " + tab.getValue());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("html", tab.getValue());
                getActivity().startActivity(intent);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(48, 16, 48, 16);
        button.setLayoutParams(params);

        ((ImageView) button.findViewById(R.id.iconButtonLeft)).setImageResource(R.drawable.html_icon);
        ((ImageView) button.findViewById(R.id.iconButtonRight)).setImageResource(R.drawable.html_icon);

        if (!TextUtils.isEmpty(tab.getStyle())) {
            setStyle(button, tab);
        } else {
            button.findViewById(R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }

        return button;
    }

    private View addVideoButton(final TabItem tab) throws SQLException {
        View button = View.inflate(getActivity(), R.layout.empty_button, null);
        TextView text = (TextView) button.findViewById(R.id.textButton);

        // The tab value is the key of the video row. The label prefers the title's text and falls
        // back to the video's raw value. When no video matches, the button only shows a message
        // and has no click listener.
        final Video video = HelperFactory.getHelper().getVideoDao().getVideo(tab.getValue());

        if (video == null) {
            text.setText("I can't play this video");
        } else if (video.getTitle() != null && !TextUtils.isEmpty(video.getTitle().getText().getText())) {
            text.setText("Play " + video.getTitle().getText().getText());
        } else {
            text.setText("Play " + video.getValue());
        }


        if (video != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("videoLink", video.getValue());
                    // The player receives the video's own value under "videoLink", not the tab
                    // value used for the lookup.
                    startActivity(intent);
                }
            });
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(48, 16, 48, 16);
        button.setLayoutParams(params);

        ((ImageView) button.findViewById(R.id.iconButtonLeft)).setImageResource(R.drawable.video_icon);
        ((ImageView) button.findViewById(R.id.iconButtonRight)).setImageResource(R.drawable.video_icon);

        if (!TextUtils.isEmpty(tab.getStyle())) {
            setStyle(button, tab);
        } else {
            button.findViewById(R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }

        return button;
    }


    /**
     * Extra key under which the tab value, the sound's key, is sent to MediaPlayerActivity.
     */
    private static String SONG_ID = "SONG_ID";

    private View addMusicButton(final TabItem tab) throws SQLException {

        View button = View.inflate(getActivity(), R.layout.empty_button, null);

        // A null result means no sound row matches the tab value; the button then shows only a
        // message and gets no click listener.
        final Sound sound = HelperFactory.getHelper().getSoundDao().getSound(tab.getValue());

        if (sound != null) {
            TextView text = (TextView) button.findViewById(R.id.textButton);
            text.setText("Play " + sound.getTitle().getText());

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MediaPlayerActivity.class);
                    // Sends the key rather than the loaded Sound, so the receiving activity gets
                    // only the identifier.
                    intent.putExtra(SONG_ID, tab.getValue());
                    getActivity().startActivity(intent);
                }
            });
        } else {
            TextView text = (TextView) button.findViewById(R.id.textButton);
            text.setText("I can't play this song");
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(48, 16, 48, 16);
        button.setLayoutParams(params);

        ((ImageView) button.findViewById(R.id.iconButtonLeft)).setImageResource(R.drawable.music_icon);
        ((ImageView) button.findViewById(R.id.iconButtonRight)).setImageResource(R.drawable.music_icon);

        if (!TextUtils.isEmpty(tab.getStyle())) {
            setStyle(button, tab);
        } else {
            button.findViewById(R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }

        return button;

    }

    /**
     * Queries the style row by name on each call; no match leaves the button as the builder set
     * it. Because it runs after the builder, a non-empty style text replaces the builder's "Play
     * ..." or "Open ..." label.
     */
    private void setStyle(View button, TabItem content) throws SQLException {
        TextView text = (TextView) button.findViewById(R.id.textButton);
        ButtonStyle style = HelperFactory.getHelper().getButtonStyleDao().getButtonStyle(content.getStyle());

        if (style != null) {
            if (!TextUtils.isEmpty(style.getFont())) {
                // The font value is a path inside the app's assets folder.
                Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), style.getFont());
                text.setTypeface(myTypeface);
            }
            if (!TextUtils.isEmpty(style.getText().getText())) {
                text.setText(style.getText().getText());
            }
            if (!TextUtils.isEmpty(style.getText_color())) {
                text.setTextColor(Color.parseColor(style.getText_color()));
            }
            // Stays null unless the position is exactly "right" or "left", and a null icon also
            // skips the icon load below.
            ImageView icon = null;
            if (!TextUtils.isEmpty(style.getPosition())) {
                if (style.getPosition().equals("right")) {
                    icon = (ImageView) button.findViewById(R.id.iconButtonRight);
                    icon.setVisibility(View.VISIBLE);
                } else if (style.getPosition().equals("left") || TextUtils.isEmpty(style.getPosition())) {
                    icon = (ImageView) button.findViewById(R.id.iconButtonLeft);
                    icon.setVisibility(View.VISIBLE);
                }
            }

            if (!TextUtils.isEmpty(style.getText_color())) {
                text.setTextColor(Color.parseColor(style.getText_color()));
            }

            if (icon != null && !TextUtils.isEmpty(style.getIcon())) {
                ImageLoader.getInstance()
                        .displayImage("drawable://" + getImageID(style.getIcon()), icon, imageOptions);
            }

            // -1 marks an unset size and, below, an unset radius; setTextSize with one argument
            // reads the value as scaled pixels (sp).
            if (style.getSize() != -1) {
                text.setTextSize(style.getSize());
            }

            // With a background color the shape gets that fill plus the radius if set. With only a
            // radius the fill falls back to white, so the rounded corners still have a visible
            // shape.
            if (!TextUtils.isEmpty(style.getBackground())) {
                GradientDrawable drawable = new GradientDrawable();
                if (style.getRadius() != -1) {
                    drawable.setCornerRadius(style.getRadius());
                }
                drawable.setColor(Color.parseColor(style.getBackground()));
                button.setBackgroundDrawable(drawable);
            } else if (style.getRadius() != -1) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(style.getRadius());
                drawable.setColor(Color.parseColor("#ffffff"));
                button.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * Resolves drawable resources, not mipmap ones as getBackgroundID does; unknown names give 0.
     */
    private int getImageID(String name) {
        return getResources().getIdentifier(name, "drawable", getActivity().getPackageName());
    }

}
