/*
 * Adapts a list of GalleryFolderItem to RecyclerView rows, each shown by a
 * GalleryFolderViewHolder. The overridden RecyclerView callbacks forward to the typed createHolder
 * and bindHolder methods.
 */
package com.peldatia.snow.feature.gallery.folder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peldatia.snow.feature.gallery.model.GalleryFolderItem;

import java.util.List;

public class GalleryFolderChooserAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and never copied, so the owner's later adds and removes appear once the
     * owner notifies the adapter.
     */
    private List<GalleryFolderItem> items;

    public GalleryFolderChooserAdapter() {
    }

    public GalleryFolderViewHolder createHolder(
            ViewGroup parent, int viewType) {
        return new GalleryFolderViewHolder(parent);
    }

    public void bindHolder(
            GalleryFolderViewHolder holder, int position) {
        GalleryFolderItem item = items.get(position);
        holder.bind(item);
    }

    /**
     * Stores the list without any notify call. The fragment calls this before setAdapter and then
     * issues its own insert and remove notifications.
     */
    public void setItems(List<GalleryFolderItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
            int position) {
        // The cast holds because onCreateViewHolder only ever returns GalleryFolderViewHolder
        // instances.
        bindHolder((GalleryFolderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        return createHolder(parent, viewType);
    }
}
