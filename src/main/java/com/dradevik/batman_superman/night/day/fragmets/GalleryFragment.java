/*
 * Shows a list of images as a horizontal gallery strip above one large zoomable preview, fed
 * either by a tab or by a screen record. The constructor used sets isTab, and onSaveInstanceState
 * stores that flag together with the record's id, so that onCreateView can reload the record from
 * the database after the framework re-creates the fragment. onCreateView loads the images linked
 * to the tab or screen, hands them to initGallery and applies the record's background. initGallery
 * shows the first image and swaps the preview on each tap. Image names that are valid URLs load
 * from the network, others load as drawable resources by name.
 */
package com.dradevik.batman_superman.night.day.fragmets;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.dradevik.batman_superman.night.day.R;
import com.dradevik.batman_superman.night.day.adapters.GalleryAdapter;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.db.tables.elements.TabItem;
import com.dradevik.batman_superman.night.day.db.tables.items.Image;
import com.dradevik.batman_superman.night.day.db.tables.screens.Screen;
import com.dradevik.batman_superman.night.day.widgets.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;
import java.util.List;

public class GalleryFragment extends Fragment {

    /**
     * One key holds either a tab id or a screen id; the isTab flag saved beside it tells which.
     */
    private static final String TAG_TAB_ID = "tabId";
    private static final String TAG_IS_TAB = "isTab";
    private TabItem tab = null;

    private Screen screen;
    /**
     * Whether the saved id is read as a tab id or a screen id. Saved with it, because the
     * framework re-creates the fragment through the empty constructor.
     */
    private boolean isTab;

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.youtube)
            .build();

    public GalleryFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(TAG_IS_TAB, isTab);
        // Any exception here, such as a null record, is swallowed, so only the flag is saved and
        // the later getString on this key returns null.
        try {
            if (isTab) {
                outState.putString(TAG_TAB_ID, tab.getIdTabItem());
            } else {
                outState.putString(TAG_TAB_ID, screen.getScreenId());
            }
        } catch (Exception ex) {

        }
    }

    @SuppressLint("ValidFragment")
    public GalleryFragment(TabItem tab) {
        this.tab = tab;
        isTab = true;
    }

    @SuppressLint("ValidFragment")
    public GalleryFragment(Screen screen) {
        this.screen = screen;
        isTab = false;
    }

    public static GalleryFragment newInstance(TabItem tab) {
        return new GalleryFragment(tab);
    }

    public static GalleryFragment newInstance(Screen screen) {
        return new GalleryFragment(screen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the flag first, because the empty constructor leaves it false, which would
        // otherwise send a re-created tab fragment down the screen path.
        if (savedInstanceState != null) {
            isTab = savedInstanceState.getBoolean(TAG_IS_TAB);
        }
        // Screen-backed fragments are retained across configuration changes, so their screen field
        // survives and onCreateView skips the lookup; tab-backed ones are re-created and reload by
        // id.
        if (!isTab) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Queries only the record that isTab points to, and only when that field is null. A failed
        // query is printed and leaves it null, so the view comes back with no images and no
        // background.
        if (savedInstanceState != null) {
            String ID = savedInstanceState.getString(TAG_TAB_ID);
            if (isTab) {
                if (tab == null) {
                    try {
                        tab = HelperFactory.getHelper().getTabItemDao().getTab(ID);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (screen == null) {
                    try {
                        screen = HelperFactory.getHelper().getScreenDao().getScreen(ID);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        View view = inflater.inflate(R.layout.gallery_layout_fragment, null);

        // Tab and screen follow the same steps and differ only in which image query and which
        // record's background settings they use.
        if (tab != null) {

            try {
                List<Image> images = HelperFactory.getHelper().getImageDao().getImagesFromTab(tab.getId());

                // A null or empty list skips initGallery and leaves the preview and strip
                // unfilled. Any exception while loading is printed, and the background is still
                // applied.
                if (images != null && images.size() > 0) {
                    initGallery(view, images);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same background rules as ButtonFragment: "image" names a mipmap resource and "color"
            // a string for Color.parseColor.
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
        } else if (screen != null) {

            try {
                List<Image> images = HelperFactory.getHelper().getImageDao().getImagesFromScreen(screen.getId());

                if (images != null && images.size() > 0) {
                    initGallery(view, images);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(screen.getTypeBg())) {
                if (screen.getTypeBg().equals("image")) {
                    if (!TextUtils.isEmpty(screen.getValueBg())) {
                        view.setBackgroundResource(getBackgroundID(screen.getValueBg()));
                    }
                } else if (screen.getTypeBg().equals("color")) {
                    if (!TextUtils.isEmpty(screen.getValueBg())) {
                        view.setBackgroundColor(Color.parseColor(screen.getValueBg()));
                    }
                }
            }
        }

        return view;
    }

    private int getBackgroundID(String name) {
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    /**
     * Requires at least one image, because it reads index 0 straight away; both callers check the
     * size first.
     */
    private void initGallery(View view, final List<Image> images) {
        final TouchImageView image = (TouchImageView) view.findViewById(R.id.galleryPreview);
        if (URLUtil.isValidUrl(images.get(0).getName())) {
            ImageLoader.getInstance().displayImage(images.get(0).getName(),
                    image, imageOptions);
        } else {
            ImageLoader.getInstance()
                    .displayImage("drawable://" + getImageID(images.get(0).getName()), image, imageOptions);
        }
        final Gallery gallery = (Gallery) view.findViewById(R.id.gallery);
        // The adapter holds the same list, so a clicked position indexes straight into images
        // below.
        gallery.setAdapter(new GalleryAdapter(getActivity(), images));

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (URLUtil.isValidUrl(images.get(position).getName())) {
                    ImageLoader.getInstance().displayImage(images.get(position).getName(),
                            image, imageOptions);
                } else {
                    ImageLoader.getInstance()
                            .displayImage("drawable://" + getImageID(images.get(position).getName()),
                                    image, imageOptions);
                }
                // Resets the zoom so the newly shown image does not keep the previous image's zoom
                // level.
                image.setZoom(1.0f);
            }
        });
    }

    /**
     * Resolves drawable resources by name in the app's package; unknown names give 0.
     */
    private int getImageID(String name) {
        return getResources().getIdentifier(name, "drawable", getActivity().getPackageName());
    }

}
