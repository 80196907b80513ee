/*
 * Supplies the grid cells for one sticker tab. The constructor chooses a data loader by tab type
 * and builds a CacheLoader on it, and the CacheLoader then answers both the item count and the
 * model for each position. Creating and binding a cell go to PostStickerItemViewHolder, which
 * loads the model's thumbnail through the shared Glide RequestManager. Only the recent-items
 * loader is given the change listener, which clears the cache and then asks the RecyclerView to
 * redraw. loadItems and stopObserving wrap the loader's observation and must be called as a pair.
 */
package com.peldatia.nb.common.camera.decoration.poststicker.item;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.peldatia.nb.common.camera.decoration.poststicker.item.dataloader.EmojiItemListDataLoader;
import com.peldatia.nb.common.camera.decoration.poststicker.item.dataloader.OnDataChangeListener;
import com.peldatia.nb.common.camera.decoration.poststicker.item.dataloader.PostStickerDataLoader;
import com.peldatia.nb.common.camera.decoration.poststicker.item.dataloader.RecentItemListDataLoader;
import com.peldatia.nb.common.camera.decoration.poststicker.tab.PostStickerTabType;
import com.peldatia.nb.common.component.loader.CacheLoader;

public class PostStickerItemListAdapter extends RecyclerView.Adapter {

    private final RequestManager requestManager;
    private PostStickerDataLoader<Integer, PostStickerItemModel> dataLoader;
    private CacheLoader<Integer, PostStickerItemModel> cacheLoader;

    /**
     * The cache is cleared before notifyDataSetChanged so that the count and items the
     * RecyclerView reads again are fetched from the loader, not from entries cached before the
     * change.
     */
    private OnDataChangeListener dataChangeListener = new OnDataChangeListener() {
        @Override
        public void onDataChanged() {
            cacheLoader.clearCache();
            notifyDataSetChanged();
        }
    };

    public PostStickerItemListAdapter(PostStickerTabType type, RequestManager requestManager) {
        this.requestManager = requestManager;

        // Only RECENT registers the change listener. Every other tab type gets an
        // EmojiItemListDataLoader, and this adapter never hears about changes to it.
        switch (type) {
            case RECENT:
                dataLoader = new RecentItemListDataLoader(type);
                ((RecentItemListDataLoader) dataLoader).setOnDataChangeListener(dataChangeListener);
                break;

            default:
                dataLoader = new EmojiItemListDataLoader(type);
                break;
        }
        // This runs after both switch branches, so the cache always wraps whichever loader was
        // chosen above.
        cacheLoader = new CacheLoader<>(dataLoader);
    }

    /**
     * The adapter position is used directly as the cache key, so positions and loader indices must
     * line up.
     */
    public PostStickerItemModel getItem(int position) {
        return cacheLoader.get(position);
    }

    public PostStickerItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new PostStickerItemViewHolder(parent, requestManager);
    }

    /**
     * Starts the loader's observation; stopObserving stops it, and the fragment pairs the two with
     * its view lifecycle.
     */
    public void loadItems() {
        dataLoader.startObserving();
    }

    /**
     * Both onBindViewHolder and any direct caller go through here, so the model always comes
     * through the cache.
     */
    public void bindItem(PostStickerItemViewHolder holder, int position) {
        PostStickerItemModel model = getItem(position);
        holder.bindImage(model);
    }

    public void stopObserving() {
        dataLoader.stopObserving();
    }

    @Override
    public int getItemCount() {
        // The count also comes from the cache, so it agrees with what getItem can return for
        // positions 0 through count minus 1.
        return cacheLoader.count();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PostStickerItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
