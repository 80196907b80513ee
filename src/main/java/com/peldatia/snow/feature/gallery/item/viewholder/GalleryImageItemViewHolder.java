/*
 * Shows one still-image entry in the gallery chooser, following the same steps as the GIF holder
 * but with the image layout and the loader's fallback variant of rotated display; bind() loads the
 * thumbnail first, then sets a click handler that reports the item to the chooser's listener.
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
import com.peldatia.snow.feature.gallery.model.GalleryImageItem;

public class GalleryImageItemViewHolder extends AbsViewHolder<GalleryImageItem> {
    GalleryItemChooserFragment.ItemClickListener listener;

    @BindView(R.id.gallery_image_item) ImageView imageView;

    public GalleryImageItemViewHolder(ViewGroup parent, GalleryItemChooserFragment.ItemClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_image, parent, false));
        // Fills imageView from the inflated layout before any bind() call can use it.
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    private void bindClickListener(final GalleryImageItem item) {
        // Set anew on each bind so a recycled holder reports its current item; clicks are ignored
        // while listener is null.
        imageView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    private void loadImage(final GalleryImageItem item) {
        GalleryImageLoader.getInstance().displayRotatedImageWithFallback(imageView, item.getThumbnailPath(), item.getPath(), item.getOrientation());
    }

    @Override
    public void bind(final GalleryImageItem item) {
        loadImage(item);
        bindClickListener(item);
    }
}
