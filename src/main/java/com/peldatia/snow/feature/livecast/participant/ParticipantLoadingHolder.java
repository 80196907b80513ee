/*
 * Fills a loading panel with one live cast item's publisher name, title and publisher profile
 * image. ButterKnife binds the views once in the constructor, and the fields are filled right
 * after. show and hide toggle the panel and record its state in a flag that isLayoutShown reports.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.livecast.model.LiveCastListItem;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ParticipantLoadingHolder {

    private final static String TAG = ParticipantLoadingHolder.class.getSimpleName();

    @BindView(R.id.snow_msg_loading_layout) View layout;
    @BindView(R.id.loading_thumbnail) ImageView mImgLoadingThumbnail;
    @BindView(R.id.loading_publisher_name) TextView mTxtLoadingPublisherName;
    @BindView(R.id.loading_livecast_title) TextView mTxtLoadingLiveCastTitle;
    @BindView(R.id.progress_loading) ProgressImageView mImgProgress;

    final private LiveCastListItem item;
    final private Unbinder unbinder;
    /**
     * This flag only follows show and hide calls. It starts false whatever the layout's initial
     * visibility is.
     */
    private boolean layoutShown = false;

    public ParticipantLoadingHolder(View view, LiveCastListItem item) {
        this.item = item;
        // Binding has to come before bindData, because the annotated fields stay null until
        // ButterKnife assigns them.
        unbinder = ButterKnife.bind(this, view);
        bindData();
    }

    private void bindData() {
        mTxtLoadingPublisherName.setText(item.getPublisherName());
        mTxtLoadingLiveCastTitle.setText(item.getTitle());
        // The image options come from the publisher id, and the loader fetches the profile image
        // into the thumbnail view.
        ImageLoader.getInstance().displayImage(item.getPublisherProfileImagePath(), mImgLoadingThumbnail, ImageLoaderOptionHelper.getSmallOptions(item.getPublisherId()));
    }

    public void show() {
        this.layout.setVisibility(View.VISIBLE);
        layoutShown = true;
    }

    public boolean isLayoutShown() {
        return layoutShown;
    }

    public void hide() {
        this.layout.setVisibility(View.GONE);
        layoutShown = false;
    }
}
