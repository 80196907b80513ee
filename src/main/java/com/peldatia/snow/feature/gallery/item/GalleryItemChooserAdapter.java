/*
 * RecyclerView adapter that picks one of three view holders per gallery item from its runtime
 * class, either video, GIF or plain image. View types are integer codes from a private enum, and
 * unknown codes fall back to the image holder. Each holder receives the click listener from the
 * constructor. The adapter keeps the caller's list itself, so any change to that list needs the
 * usual adapter notify call.
 */
package com.peldatia.snow.feature.gallery.item;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.gallery.item.viewholder.GalleryGifItemViewHolder;
import com.peldatia.snow.feature.gallery.item.viewholder.GalleryImageItemViewHolder;
import com.peldatia.snow.feature.gallery.item.viewholder.GalleryVideoItemViewHolder;
import com.peldatia.snow.feature.gallery.model.BaseGalleryItem;
import com.peldatia.snow.feature.gallery.model.GalleryGifItem;
import com.peldatia.snow.feature.gallery.model.GalleryVideoItem;

import java.util.List;

public class GalleryItemChooserAdapter extends RecyclerView.Adapter {
    private List<BaseGalleryItem> items;
    private GalleryItemChooserFragment.ItemClickListener listener;

    public GalleryItemChooserAdapter(List<BaseGalleryItem> items, final GalleryItemChooserFragment.ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public AbsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        AbsViewHolder holder;
        // Codes that match no enum value come back as Image from of(), so they still get a holder.
        switch (GalleryViewType.of(viewType)) {
            case Video:
                holder = new GalleryVideoItemViewHolder(parent, listener);
                break;
            case Gif:
                holder = new GalleryGifItemViewHolder(parent, listener);
                break;
            case Image:
            default:
                holder = new GalleryImageItemViewHolder(parent, listener);
                break;
        }
        return holder;
    }

    public void bindItemViewHolder(AbsViewHolder holder, int position) {
        BaseGalleryItem item = items.get(position);
        // Binding is delegated entirely to the holder, which receives the item as its
        // BaseGalleryItem type.
        holder.bind(item);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        BaseGalleryItem item = items.get(position);
        // Video is tested before Gif, and any other item is Image. A GalleryVideoItem gives 2, a
        // GalleryGifItem gives 1 and anything else gives 0.
        return item instanceof GalleryVideoItem ? GalleryViewType.Video.getValue() : item instanceof GalleryGifItem ? GalleryViewType.Gif.getValue() : GalleryViewType.Image.getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever returns AbsViewHolder subclasses.
        bindItemViewHolder((AbsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    private enum GalleryViewType {
        Image(0),
        Gif(1),
        Video(2);

        int value;

        GalleryViewType(int value) {
            this.value = value;
        }

        /**
         * Linear scan over the three values. For example, 2 returns Video and 5 matches nothing,
         * so it returns Image.
         */
        public static GalleryViewType of(int viewType) {
            for (GalleryViewType type : GalleryViewType.values()) {
                if (type.getValue() == viewType) {
                    return type;
                }
            }
            return Image;
        }

        public int getValue() {
            return value;
        }
    }
}
