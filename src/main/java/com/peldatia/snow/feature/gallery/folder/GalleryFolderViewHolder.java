/*
 * Inflates one folder row and fills its thumbnail, folder name and item count from a
 * GalleryFolderItem. The thumbnail request depends on the media type. Videos load the thumbnail
 * path with a video-frame fallback from the file path. Images and GIFs load a rotated thumbnail
 * with the file path as fallback.
 */
package com.peldatia.snow.feature.gallery.folder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.gallery.common.GalleryImageLoader;
import com.peldatia.snow.feature.gallery.model.GalleryFolderItem;

public class GalleryFolderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.thumbnail)
    ImageView mThumbnailImageView;
    @BindView(R.id.folder_name)
    TextView mFolderNameTextView;
    @BindView(R.id.count)
    TextView mCountTextView;

    public GalleryFolderViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_folder_chooser_item, parent, false));
        // Binds the three views from the freshly inflated row; this must happen before bind is
        // called.
        ButterKnife.bind(this, itemView);
    }

    public void bind(GalleryFolderItem item) {
        bindThumbnail(item);

        mFolderNameTextView.setText(item.getBucketName());
        // The count is converted to a String because setText with an int would be taken as a
        // string resource id.
        mCountTextView.setText(String.valueOf(item.getCount()));
    }

    private void bindThumbnail(GalleryFolderItem item) {
        switch (item.getMediaType()) {
            case VIDEO:
            case LOCAL_VIDEO:
                // The null listener means the result is only displayed, with nothing reported
                // back.
                GalleryImageLoader.getInstance().displayImageWithListener(mThumbnailImageView, item.getThumbnailPath(), item.getFilePath(), null);
                break;

            case IMAGE:
            case LOCAL_IMAGE:
                GalleryImageLoader.getInstance().displayRotatedImageWithFallback(mThumbnailImageView, item.getThumbnailPath(), item.getFilePath(), item.getOrientation());
                break;
            case LOCAL_GIF:
                GalleryImageLoader.getInstance().displayRotatedImage(mThumbnailImageView, item.getThumbnailPath(), item.getFilePath(), item.getOrientation());
                break;
            // Other media types start no load and leave the ImageView as it is.
            default:
                break;
        }
    }
}
