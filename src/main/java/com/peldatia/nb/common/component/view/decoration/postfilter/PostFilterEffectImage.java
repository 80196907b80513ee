/*
 * Shows a post filter whose image is a file on disk, with a country-name status line for the geo
 * country type. createView inflates the layout and caches the root and progress views, and
 * bindView then shows either the stored image or the progress indicator. The geo types register
 * with the event bus on construction and unregister in release, and each download event re-runs
 * bindView. The country name is looked up in the background and posted back through the inherited
 * handler, with a lock guarding against a concurrent release.
 */
package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.object.event.PostFilterDownloadEvent;
import com.peldatia.nb.common.object.model.PostFilter;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.business.GeoFilterBO;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

public class PostFilterEffectImage extends AbstractPostFilterEffect {

    /**
     * Guards rootView between the posted status update and release, which clears it.
     */
    private final Object lock = new Object();


    private PostFilter postFilter;

    private View rootView;

    private ProgressImageView progressView;


    PostFilterEffectImage(Context context, PostFilterType postFilterType, PostFilter postFilter) {
        super(context, postFilterType);

        this.postFilter = postFilter;


        // Only the two geo types subscribe to download events; release tests the same condition
        // before unregistering.
        if (postFilter.getFilterType() == PostFilterType.GEO_IMAGE_FILTER.getFilterType()
                || postFilter.getFilterType() == PostFilterType.GEO_COUNTRY_FILTER.getFilterType()) {
            try

            {
                BusProvider.getBus().

                        register(this);

            } catch (Exception ignore) {
            }
        }

    }

    /**
     * Skips the update once release has cleared rootView; an empty or null status shows a fixed
     * cannot-load string instead of blank text.
     */
    private void showStatus(final String status, final boolean animate) {

        synchronized (lock) {
            if (rootView != null) {
                View statusLayout = rootView.findViewById(R.id.post_filter_status_layout);
                if (statusLayout != null) {

                    if (statusLayout.getVisibility() != View.VISIBLE) {
                        if (animate) {
                            ViewHelper.showViews(statusLayout);
                        } else {
                            ViewHelper.fadeInViews(100, statusLayout);
                        }
                    }

                    TextView statusTextView = (TextView) rootView.findViewById(R.id.post_filter_status);


                    if (TextUtils.isEmpty(status)) {
                        statusTextView.setText(R.string.sc_can_not_load_country_name);
                    } else {
                        statusTextView.setText(status);
                    }

                }
            }
        }

    }

    private void loadCountryName() {

        NbApplication.executeInBackground(new Runnable() {

            @Override
            public void run() {

                // Expects a Pair whose second element is the animate flag and whose first element
                // is a Pair holding the status text in its second slot; any other shape makes
                // these casts throw.
                final Pair addressInfo = GeoFilterBO.getAddressInfo();
                final boolean animate = (Boolean) addressInfo.second;
                final String status = (String) ((Pair) addressInfo.first).second;

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        PostFilterEffectImage.this.showStatus(status, animate);

                    }
                });

            }
        });
    }

    private void loadFilterImage(View v) {

        final ImageView imageview = (ImageView) v.findViewById(R.id.post_filter_image);
        if (imageview != null) {
            ImageLoader.getInstance().displayImage("file://" + postFilter.getStoredPath(), imageview, ImageLoaderOptionHelper.getPlainOptions());
        }

    }


    private void showProgress() {
        if (progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressView != null) {
            if (progressView.getVisibility() == View.VISIBLE) {
                progressView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected View createView() {
        inflater = LayoutInflater.from(context);
        // rootView is kept because showStatus and refreshView find views through it later.
        rootView = inflater.inflate(R.layout.post_filter_effect_image, null);
        progressView = (ProgressImageView) rootView.findViewById(R.id.post_filter_loading_layout);
        return rootView;
    }


    @Override
    protected void bindView(View v) {

        // An empty path leaves the view as it is; an existing file shows the image and hides
        // progress, and a missing one shows progress until a download event rebinds.
        if (!TextUtils.isEmpty(postFilter.getStoredPath())) {
            if (FileUtils.fileExists(postFilter.getStoredPath())) {

                loadFilterImage(v);

                if (postFilter.getFilterType() == PostFilterType.GEO_COUNTRY_FILTER.getFilterType()) {
                    loadCountryName();
                }
                hideProgress();
            } else {
                showProgress();
            }
        }

    }


    @Override
    public void release() {

        // Cleared under the lock so a pending showStatus finds null.
        synchronized (lock) {
            rootView = null;
        }

        super.release();

        if (this.postFilter.getFilterType() == PostFilterType.GEO_IMAGE_FILTER.getFilterType()
                || this.postFilter.getFilterType() == PostFilterType.GEO_COUNTRY_FILTER.getFilterType()) {

            try {
                BusProvider.getBus().unregister(this);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Runs for every PostFilterDownloadEvent regardless of its payload, rebinding the cached root
     * so the image appears once the file exists.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void refreshView(final PostFilterDownloadEvent postFilterDownloadEvent) {
        bindView(rootView);
    }


}
