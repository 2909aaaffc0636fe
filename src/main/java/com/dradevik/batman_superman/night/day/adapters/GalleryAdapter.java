/*
 * Supplies square thumbnails for a Gallery widget. Each Image name is either loaded as a URL or
 * resolved to a drawable of the same name, and both are loaded through the shared Universal Image
 * Loader instance.
 */
package com.dradevik.batman_superman.night.day.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dradevik.batman_superman.night.day.db.tables.items.Image;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Thumbnails of a gallery: a URL image, or else the drawable with that name.
 */
public class GalleryAdapter extends BaseAdapter {

    private final Context context;
    private final List<Image> images;

    public GalleryAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled ImageView, or creates a new one.
        ImageView image = convertView != null ? (ImageView) convertView : new ImageView(context);
        // 96 dp converted to pixels; at density 2.0 this is 192, so each thumbnail is 192 × 192
        // px.
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new Gallery.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String name = images.get(position).getName();
        // The name decides the source: a valid URL is loaded as it is, and any other value is
        // looked up as a drawable name.
        if (URLUtil.isValidUrl(name)) {
            ImageLoader.getInstance().displayImage(name, image);
        } else {
            ImageLoader.getInstance().displayImage("drawable://"
                    + context.getResources().getIdentifier(name, "drawable", context.getPackageName()), image);
        }
        return image;
    }
}
