/*
 * One grid cell: the constructor inflates post_sticker_item into the parent without attaching it,
 * and binds the thumbnail ImageView. bindImage loads the model's thumbnail path into that view
 * through the RequestManager shared by the adapter.
 */
package com.peldatia.nb.common.camera.decoration.poststicker.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.peldatia.snow.R;

public class PostStickerItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.post_sticker_thumbnail)
    ImageView mImageView;

    private final RequestManager requestManager;

    public PostStickerItemViewHolder(ViewGroup parent, RequestManager requestManager) {
        // attachToRoot is false because the RecyclerView adds the cell itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.post_sticker_item, parent, false));
        this.requestManager = requestManager;
        ButterKnife.bind(this, itemView);
    }

    public void bindImage(PostStickerItemModel model) {
        // dontTransform applies no Glide transformation, so the image is sized only by the
        // ImageView's own settings.
        requestManager
                .load(model.getThumbnailPath())
                .dontTransform()
                .into(mImageView);
    }
}
