/*
 * Shows one GIF entry in the gallery chooser: the constructor inflates the GIF item layout and
 * binds its image view, and bind() loads the rotated thumbnail through the shared
 * GalleryImageLoader, then sets a click handler that reports the item to the chooser's listener.
 */
package com.peldatia.snow.feature.gallery.item.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.gallery.common.GalleryImageLoader;
import com.peldatia.snow.feature.gallery.item.GalleryItemChooserFragment;
import com.peldatia.snow.feature.gallery.model.GalleryGifItem;

public class GalleryGifItemViewHolder extends AbsViewHolder<GalleryGifItem> {
    GalleryItemChooserFragment.ItemClickListener listener;

    @BindView(R.id.gallery_image_item)
    ImageView imageView;

    public GalleryGifItemViewHolder(ViewGroup parent, GalleryItemChooserFragment.ItemClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_gif, parent, false));
        // Must run after super() so that itemView exists; it fills imageView before bind() uses
        // it.
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    private void bindClickListener(final GalleryGifItem item) {
        // Replaced on every bind, so a recycled holder reports only its latest item; while
        // listener is null, clicks do nothing.
        imageView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    private void loadImage(final GalleryGifItem item) {
        GalleryImageLoader.getInstance().displayRotatedImage(imageView, item.getThumbnailPath(), item.getPath(), item.getOrientation());
    }

    @Override
    public void bind(final GalleryGifItem item) {
        loadImage(item);
        bindClickListener(item);
    }
}
