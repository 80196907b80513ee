/*
 * Compound view for one live item that inflates layout_last_live_view into itself and exposes
 * setters for its thumbnail, name, icon, view count and progress image. Both click handlers read
 * this view's own tag as an integer id and pass it to a ClickListener, so callers must set the tag
 * before any click is reported. The thumbnail is loaded through Glide with a fade-in, and
 * setDownloadingProgress swaps the progress image with the text and button views.
 */
package com.peldatia.nb.common.component.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;

public class LastLiveView extends FrameLayout {
    ImageView thumbnailView;
    ImageView moreButtonView;
    TextView liveNameView;
    ImageView liveIconView;
    TextView liveViewCountView;
    ProgressImageView progressView;

    /**
     * No-op default, so clicks before setClickListener do nothing; passing null to
     * setClickListener would make a tagged click throw.
     */
    ClickListener clickListener = new ClickListener() {
        @Override
        public void onThumbnailClick(Integer id) {
        }

        @Override
        public void onMoreClick(Integer id) {
        }
    };

    public LastLiveView(Context context) {
        this(context, null);
    }

    public LastLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LastLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_last_live_view, this, true);
        thumbnailView = (ImageView) findViewById(R.id.img_thumbnail_24e);
        moreButtonView = (ImageView) findViewById(R.id.more_button_view);
        liveNameView = (TextView) findViewById(R.id.live_name_view);
        liveIconView = (ImageView) findViewById(R.id.live_icon_view);
        liveViewCountView = (TextView) findViewById(R.id.live_view_count_view);
        progressView = (ProgressImageView) findViewById(R.id.progress_image_view_1a1);

        thumbnailView.setOnClickListener((view) -> {
            // Reads the tag of this view, not of the thumbnail. An Integer is used as is and a
            // String is parsed, so tag "42" gives onThumbnailClick(42) while a non-numeric String
            // throws NumberFormatException. Any other value or null skips the callback.
            Integer tag = getTag() instanceof String ? Integer.valueOf((String) getTag()) : ( getTag() instanceof Integer ? (Integer)getTag() : null);
            if (tag != null) {
                clickListener.onThumbnailClick(tag);
            }
        });
        moreButtonView.setOnClickListener((view) -> {
            // Resolves the tag the same way as the thumbnail handler.
            Integer tag = getTag() instanceof String ? Integer.valueOf((String) getTag()) : ( getTag() instanceof Integer ? (Integer)getTag() : null);
            if (tag != null) {
                clickListener.onMoreClick(tag);
            }
        });
    }


    public ImageView getMoreBtn() {
        return moreButtonView;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Shows the progress view while downloading and hides the other views, or the reverse.
     */
    public void setDownloadingProgress(boolean isDownloading) {
        // The thumbnail stays visible in both states; only the progress image and the four other
        // views swap.
        progressView.setVisibility(isDownloading ? View.VISIBLE : View.GONE);

        moreButtonView.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
        liveNameView.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
        liveIconView.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
        liveViewCountView.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
    }

    public void setLiveName(String name) {
        liveNameView.setText(name);
    }

    public void setLiveNameTextSize(int sizeDP) {
        // Treats sizeDP as density-independent pixels rather than the scaled pixels that
        // TextView.setTextSize(float) uses by default.
        liveNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDP);
    }

    public void setLiveViewCount(String viewCountStr) {
        liveViewCountView.setText(viewCountStr);
    }

    public void setThumbnail(String url) {
        // When StringUtils.isEmpty(url) holds, any pending load is cancelled and the image is
        // cleared, so a reused view does not keep showing the previous one.
        if (!StringUtils.isEmpty(url)) {
            ViewPropertyAnimation.Animator fadeIn = (view) -> {
                // Starts fully transparent and animates alpha from 0 to 1 over 200ms each time an
                // image is set.
                view.setAlpha(0.f);
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
                animator.setDuration(200);
                animator.start();
            };
            Glide.with(thumbnailView.getContext()).load(url).asBitmap()
                    .fitCenter()
                    .animate(fadeIn)
                    .into(thumbnailView);

        } else {
            Glide.clear(thumbnailView);
            thumbnailView.setImageDrawable(null);
        }
    }

    public interface ClickListener {
        void onThumbnailClick(Integer id);
        void onMoreClick(Integer id);
    }

}
