/*
 * RecyclerView adapter for a list of TabItems. Each row is inflated from list_item, and its holder
 * caches the name and icon views. On bind, the row shows the item's name text and the drawable
 * found by its icon name. A click passes that item to the OnItemClickListener given to the
 * constructor.
 */
package com.dradevik.batman_superman.night.day.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevik.batman_superman.night.day.R;
import com.dradevik.batman_superman.night.day.db.tables.elements.TabItem;

import java.util.List;

/**
 * Rows of TabItems, each its name and icon (a drawable name); a tap goes to the listener.
 */
public class ScreenListAdaper extends RecyclerView.Adapter<ScreenListAdaper.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(TabItem item);
    }

    private final Context context;
    private final List<TabItem> items;
    private final OnItemClickListener listener;

    public ScreenListAdaper(Context context, List<TabItem> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the row gets its layout params, but passes false because
        // RecyclerView attaches the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TabItem item = items.get(position);
        holder.name.setText(item.getName().getText());
        // The icon is a drawable name, resolved to a resource id in this app's package.
        holder.icon.setImageResource(context.getResources().getIdentifier(item.getIcon(), "drawable",
                context.getPackageName()));
        // The click listener is set on every bind because holders are reused for other positions;
        // it captures the item of the current binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once so that binds do not search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView icon;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.itemName);
            icon = (ImageView) view.findViewById(R.id.itemIcon);
        }
    }
}
