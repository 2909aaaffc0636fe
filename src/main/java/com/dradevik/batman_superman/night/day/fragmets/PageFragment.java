/*
 * Builds one page from database content rows. It loads the rows for a tab when one was given, or
 * otherwise for a screen, applies that source's background, and adds one view per row to a
 * LinearLayout. Image rows become ImageViews loaded by Universal Image Loader, either from a URL
 * or from a drawable name. Text rows become styled TextViews, and every other row becomes an
 * underlined TextView whose click passes its value to the listener. The screen, tab and listener
 * come in through the constructors, and setRetainInstance keeps them when the activity is
 * recreated.
 */
package com.dradevik.batman_superman.night.day.fragmets;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevik.batman_superman.night.day.R;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.db.tables.elements.Content;
import com.dradevik.batman_superman.night.day.db.tables.elements.TabItem;
import com.dradevik.batman_superman.night.day.db.tables.screens.Screen;
import com.dradevik.batman_superman.night.day.interfaces.FragmentListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the content rows of a page screen or a page tab: texts, images, and links that the
 * listener opens.
 */
public class PageFragment extends Fragment {

    /**
     * The constructors set at most one of screen and tab; onCreateView checks tab first.
     */
    private Screen screen;
    private TabItem tab;
    private FragmentListener listener;

    /**
     * Used when the framework recreates the fragment; built this way it has no screen, tab or
     * listener, so onCreateView returns a page with no rows.
     */
    public PageFragment() {
    }

    /**
     * The annotation silences lint's check against fragment constructors that take arguments.
     */
    @SuppressLint("ValidFragment")
    public PageFragment(Screen screen, FragmentListener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    @SuppressLint("ValidFragment")
    public PageFragment(TabItem tab, FragmentListener listener) {
        this.tab = tab;
        this.listener = listener;
    }

    public static PageFragment newInstance(Screen screen, FragmentListener listener) {
        return new PageFragment(screen, listener);
    }

    public static PageFragment newInstance(TabItem tab, FragmentListener listener) {
        return new PageFragment(tab, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so the screen or tab and the listener survive configuration changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes in the XML are not turned into
        // layout params here.
        View view = inflater.inflate(R.layout.page_layout_fragment, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.pageLayout);
        List<Content> contents = new ArrayList<>();
        // A failure is printed and not rethrown; rows added before it, for example before a
        // failing setBackground, are still shown.
        try {
            // A tab wins over a screen, so a fragment given both would show the tab's contents.
            if (tab != null) {
                contents.addAll(HelperFactory.getHelper().getTabContentsDao().getTabItemContents(tab.getId()));
                setBackground(view, tab.getTypeBg(), tab.getValueBg());
            } else if (screen != null) {
                contents.addAll(HelperFactory.getHelper().getPageContentDao().getPageContents(screen.getId()));
                setBackground(view, screen.getTypeBg(), screen.getValueBg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (Content content : contents) {
            layout.addView(getContentView(content));
        }
        return view;
    }

    private View getContentView(Content content) {
        // The resolved value is an image URL or drawable name, the words to show, or the id of the
        // screen or tab to open.
        final String value = content.getValue().getText();
        if (content.getType().equals("image")) {
            ImageView image = new ImageView(getActivity());
            image.setAdjustViewBounds(true);
            if (URLUtil.isValidUrl(value)) {
                ImageLoader.getInstance().displayImage(value, image);
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + getImageID(value), image);
            }
            return image;
        }
        TextView text = new TextView(getActivity());
        text.setText(value);
        // Colour, size and font apply only when set; a size of 0 or below keeps the TextView's
        // default.
        if (content.getType().equals("text")) {
            if (!TextUtils.isEmpty(content.getColor())) {
                text.setTextColor(Color.parseColor(content.getColor()));
            }
            if (content.getSize() > 0) {
                text.setTextSize(content.getSize());
            }
            // A null typeface keeps the default family while the bold and italic style is still
            // applied.
            Typeface typeface = TextUtils.isEmpty(content.getFont()) ? null
                    : Typeface.createFromAsset(getActivity().getAssets(), content.getFont());
            // The style holds "bold", "italic" or both.
            String style = content.getStyle() == null ? "" : content.getStyle();
            // The two flags are ORed: "bold italic" gives BOLD | ITALIC, which is 3 and equals
            // BOLD_ITALIC, while a style holding neither word gives NORMAL, which is 0.
            text.setTypeface(typeface, (style.contains("bold") ? Typeface.BOLD : Typeface.NORMAL)
                    | (style.contains("italic") ? Typeface.ITALIC : Typeface.NORMAL));
        } else {
            // Any other row is a link to the screen or tab with that id.
            text.setPaintFlags(text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // value is final so the anonymous listener can capture it; it goes to the
                    // listener with true and two empty strings.
                    listener.changeFragment(value, true, "", "");
                }
            });
        }
        return text;
    }

    /**
     * Acts only when both type and value are set; a colour value must be a string Color.parseColor
     * accepts, such as "#FF0000".
     */
    private void setBackground(View view, String type, String value) {
        if ("image".equals(type) && !TextUtils.isEmpty(value)) {
            // An unknown mipmap name resolves to 0, which setBackgroundResource treats as removing
            // the background.
            view.setBackgroundResource(getActivity().getResources().getIdentifier(value, "mipmap",
                    getActivity().getPackageName()));
        } else if ("color".equals(type) && !TextUtils.isEmpty(value)) {
            view.setBackgroundColor(Color.parseColor(value));
        }
    }

    /**
     * Gives 0 when no drawable has this name.
     */
    private int getImageID(String name) {
        return getResources().getIdentifier(name, "drawable", getActivity().getPackageName());
    }
}
