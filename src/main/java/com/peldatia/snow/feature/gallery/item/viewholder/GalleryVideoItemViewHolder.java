/*
 * Shows one video entry in the gallery chooser with a thumbnail and a duration badge. bind() first
 * resets state left from a previous item by clearing the bitmap and hiding the badge, then
 * requests the thumbnail, writes the formatted length and sets the click handler. The badge is
 * made visible only from the loader's success callback, so a failed thumbnail leaves it hidden
 * even though the duration text is still set.
 */
package com.peldatia.snow.feature.gallery.item.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.gallery.common.GalleryImageLoader;
import com.peldatia.snow.feature.gallery.item.GalleryItemChooserFragment;
import com.peldatia.snow.feature.gallery.model.GalleryVideoItem;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GalleryVideoItemViewHolder extends AbsViewHolder<GalleryVideoItem> {
    GalleryItemChooserFragment.ItemClickListener listener;

    @BindView(R.id.gallery_image_item) ImageView imageView;
    @BindView(R.id.gallery_video_item_duration) TextView durationTextView;
    @BindView(R.id.gallery_video_item_duration_layout) LinearLayout durationLayout;

    public GalleryVideoItemViewHolder(ViewGroup parent, GalleryItemChooserFragment.ItemClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_video, parent, false));
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    /**
     * Splits the millisecond length into whole hours, minutes and seconds by subtracting each
     * larger unit before converting the rest; for example 3725000 ms gives 1 h, 2 min, 5 s and
     * shows 1:02:05, while 65000 ms shows 01:05 because the hour field is dropped at zero.
     */
    private void bindDuration(final GalleryVideoItem item) {
        long duration = item.getVideoLength();

        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        duration = duration - TimeUnit.HOURS.toMillis(hours);

        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        duration = duration - TimeUnit.MINUTES.toMillis(minutes);

        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);

        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            durationTextView.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
        } else {
            durationTextView.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
        }
    }

    private void bindClickListener(final GalleryVideoItem item){
        imageView.setOnClickListener(view ->{
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    private void loadThumbnail(final GalleryVideoItem item) {

        GalleryImageLoader.getInstance().displayImageWithListener(imageView, item.getThumbnailPath(), item.getPath(), new SimpleListenerOnUiThread() {

            @Override
            public void onSuccessUiThread(Object data) {
                // The success data is cast to String, so the loader must deliver a String here.
                String uri = (String) data;
                showDurationLayout(uri);
            }

            @Override
            public void onErrorUiThread(Throwable throwable) {

            }

            public void showDurationLayout(String uri) {
                durationLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void bind(final GalleryVideoItem item) {
        imageView.setImageBitmap(null);

        durationLayout.setVisibility(View.GONE);

        loadThumbnail(item);
        bindDuration(item);
        bindClickListener(item);
    }

}
