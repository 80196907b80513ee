/*
 * Shows an audio-only overlay made of two panels inflated from view stubs. The top panel holds a
 * thumbnail, and the bottom panel holds a soundwave animation, a fading scroll view and a title.
 * bindRadioState is the main entry and is called repeatedly. It shares three flags with the image
 * loader callbacks, which decide when the thumbnail is requested, kept or blanked. Each call also
 * starts or stops the animations and shows both panels only for audio that is not hidden.
 * updateOrientationLayout replaces the panel geometry on rotation, and setContentHidden toggles
 * every view at once.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.peldatia.nb.common.component.view.FadingEdgeScrollView;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class LiveCastRadioModeViewHolder {

    final private Context context;

    private RelativeLayout topRootLayout;
    private RelativeLayout topContentLayout;
    private ImageView thumbnailImage;

    private RelativeLayout bottomRootLayout;
    private RelativeLayout bottomContentLayout;
    private FadingEdgeScrollView fadingScrollView;
    private Animation fadeInAnimation;
    private TextView titleText;
    private boolean thumbnailLoaded;
    private boolean thumbnailLoading;
    private boolean thumbnailDismissed;
    private LottieAnimationView soundwaveAnimation;

    /**
     * Both content areas get a height of 0.66 times the screen width, so a 1080 px wide screen
     * gives 712.8, cast to 712 px. Each root is padded by the status bar height so its content
     * starts below that bar.
     */
    public LiveCastRadioModeViewHolder(Context context, ViewStub topView, ViewStub bottomView) {
        this.context = context;
        int width = ScreenUtil.getScreenSize().x;
        float height = (float)width * 0.66f;
        topRootLayout = (RelativeLayout) topView.inflate();
        topRootLayout.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
        topContentLayout = setupCenteredLayout(topRootLayout, (int)height);
        thumbnailImage = (ImageView) topContentLayout.findViewById(R.id.img_content_thumb);

        bottomRootLayout = (RelativeLayout)bottomView.inflate();
        bottomRootLayout.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
        bottomContentLayout = setupCenteredLayout(bottomRootLayout, (int) height);
        fadingScrollView = (FadingEdgeScrollView) bottomContentLayout.findViewById(R.id.livecast_fading_scroll_view);
        soundwaveAnimation = (LottieAnimationView) bottomContentLayout.findViewById(R.id.btn_livecast_voice_playing);
        // The Strong cache strategy keeps the parsed soundwave composition in Lottie's cache for
        // reuse.
        soundwaveAnimation.setAnimation("soundwave.json", LottieAnimationView.CacheStrategy.Strong);
        soundwaveAnimation.useHardwareAcceleration();
        titleText = (TextView) bottomRootLayout.findViewById(R.id.livecast_title_text);
        // The title shows the ended text until the first bindRadioState call picks the text.
        titleText.setText(R.string.image_broadcast_ended_channel);
        applyFadingEdge(width);
    }

    /**
     * Gives the wrapper with id fullscreen_content_wrapper inside rootLayout a full-width,
     * fixed-height size centred in its root, then returns it. The root's layout must contain that
     * id, or setLayoutParams is called on null.
     */
    private RelativeLayout setupCenteredLayout(RelativeLayout rootLayout, int height) {
        RelativeLayout content = (RelativeLayout)rootLayout.findViewById(R.id.fullscreen_content_wrapper);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.setLayoutParams(params);
        return content;
    }

    /**
     * The fade length is 38% of baseWidth, and the strength is 35% of baseWidth divided by the
     * unrounded length. That ratio is always 35/38, about 0.921, whatever the width. For example,
     * a width of 1080 gives a length of 410.4, cast to 410 px.
     */
    private void applyFadingEdge(float baseWidth) {
        float fadeLength = 38.0f * (baseWidth / 100.0f);
        fadingScrollView.setFadingEdgeLength((int)fadeLength);
        fadingScrollView.setRightFadingEdgeStrength((35.0f * (baseWidth / 100.0f)/fadeLength));
    }

    private void loadThumbnail(String url) {
        // Only one request runs at a time. A failure or cancel clears the flag so a later bind
        // retries. After a success the flag stays set until the thumbnail is blanked, so further
        // calls load nothing.
        if (!thumbnailLoading) {
            thumbnailLoading = true;
            ImageLoader.getInstance().displayImage(url, thumbnailImage, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Only thumbnailLoaded changes here, so thumbnailLoading stays true.
                    // bindRadioState reads thumbnailLoaded to decide whether to keep the image.
                    thumbnailLoaded = true;
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    thumbnailLoading = false;
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    thumbnailLoading = false;
                }
            });
        }
    }

    /**
     * With the flag cleared, the next bindRadioState call with default_images set blanks a loaded
     * thumbnail again.
     */
    public void resetThumbnailDismissed() {
        thumbnailDismissed = false;
    }

    /**
     * Portrait places both roots between the sibling top and bottom bars. It also makes both
     * content areas fill their roots, replacing the fixed 0.66-width height set in the
     * constructor. Landscape gives the bottom panel a fixed 247.1 dp width, to the right of the
     * bottom bar and above the landscape controls, with a 107 dp content height. The fading edge
     * is recomputed from that width. The top panel fills its parent. Any other orientation value
     * changes nothing.
     */
    public void updateOrientationLayout(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyFadingEdge((float) ScreenUtil.getScreenSize().x);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootLayoutParams.addRule(RelativeLayout.ABOVE, R.id.livecast_bottom_bar);
            rootLayoutParams.addRule(RelativeLayout.BELOW, R.id.livecast_top_bar);
            topRootLayout.setLayoutParams(rootLayoutParams);
            bottomRootLayout.setLayoutParams(rootLayoutParams);

            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            topContentLayout.setLayoutParams(contentLayoutParams);
            bottomContentLayout.setLayoutParams(contentLayoutParams);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            float baseWidth = ScreenUtil.dipToPixels(247.1f);
            applyFadingEdge(baseWidth);
            RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams((int)baseWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            bottomLayoutParams.addRule(RelativeLayout.ABOVE, R.id.livecast_landscape_controllers);
            bottomLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.livecast_bottom_bar);
            bottomLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            topRootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            bottomRootLayout.setLayoutParams(bottomLayoutParams);

            RelativeLayout.LayoutParams bottomContentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ScreenUtil.dipToPixels(107.0f));
            bottomContentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            topContentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            bottomContentLayout.setLayoutParams(bottomContentLayoutParams);
        }
    }

    /**
     * Sets visibility directly and leaves the animations and thumbnail flags untouched. The next
     * bindRadioState call recomputes visibility from its own contentHidden argument.
     */
    public void setContentHidden(boolean hidden) {
        topRootLayout.setVisibility(hidden?View.GONE:View.VISIBLE);
        bottomRootLayout.setVisibility(hidden?View.GONE:View.VISIBLE);
        topContentLayout.setVisibility(hidden?View.GONE:View.VISIBLE);
        bottomContentLayout.setVisibility(hidden?View.GONE:View.VISIBLE);
        thumbnailImage.setVisibility(hidden?View.GONE:View.VISIBLE);
        fadingScrollView.setVisibility(hidden?View.GONE:View.VISIBLE);
        soundwaveAnimation.setVisibility(hidden?View.GONE:View.VISIBLE);
        titleText.setVisibility(hidden?View.GONE:View.VISIBLE);
    }

    /**
     * The order matters. The fade is dropped first, and the thumbnail request runs before the null
     * guard. Later steps read thumbnailLoaded, which the load callbacks may already have set.
     */
    public void bindRadioState(final boolean isAudio, boolean isVideo, final String images, final boolean default_images, final boolean markDismiss, final boolean contentHidden) {
        // A non-video call cancels a running fade and clears the reference, so the next video call
        // can start a fresh one.
        if (fadeInAnimation != null && !isVideo) {
            fadeInAnimation.cancel();
            fadeInAnimation = null;
        }
        loadThumbnail(images);
        if (topRootLayout == null || topContentLayout == null || thumbnailImage == null ||
                soundwaveAnimation == null || bottomRootLayout == null || bottomContentLayout == null || titleText == null) return;

        if (isAudio) {
            if (!soundwaveAnimation.isAnimating()) {
                soundwaveAnimation.playAnimation();
            }
            // fadeInAnimation stays non-null until a non-video call, so the fade starts only once
            // per stretch of consecutive audio-and-video calls.
            if (fadeInAnimation == null && isVideo) {
                fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_slow);
                titleText.startAnimation(fadeInAnimation);
            }
        } else {
            soundwaveAnimation.cancelAnimation();
        }

        topRootLayout.setVisibility(isAudio && !contentHidden?View.VISIBLE:View.GONE);
        bottomRootLayout.setVisibility(isAudio && !contentHidden?View.VISIBLE:View.GONE);
        topContentLayout.setVisibility(isAudio && !contentHidden?View.VISIBLE:View.GONE);
        bottomContentLayout.setVisibility(isAudio && !contentHidden?View.VISIBLE:View.GONE);
        // Clear the thumbnail while it is not loaded yet, or while default images apply and it was not dismissed
        if ((default_images && !thumbnailDismissed) || !thumbnailLoaded) {
            thumbnailImage.setImageResource(android.R.color.transparent);
            // When a loaded image is blanked, both flags reset. This call's loadThumbnail has
            // already returned early, so the reload happens on the next bind. For example,
            // default_images true, not dismissed and loaded true leads to a blank image and reset
            // flags, and the following call requests the URL again.
            if (thumbnailLoaded) {
                thumbnailLoaded = false;
                thumbnailLoading = false;
            }
        }
        // After this, default_images no longer blanks a loaded thumbnail until
        // resetThumbnailDismissed runs.
        if (!default_images && markDismiss) thumbnailDismissed = true;

        thumbnailImage.setVisibility(isAudio && !contentHidden?View.VISIBLE:View.GONE);
        fadingScrollView.setVisibility(isAudio && !contentHidden?View.VISIBLE:View.GONE);
        soundwaveAnimation.setVisibility(isAudio && !contentHidden?View.VISIBLE:View.GONE);
        titleText.setVisibility(isAudio && !contentHidden?View.VISIBLE:View.GONE);
        titleText.setText(isVideo ? R.string.image_broadcast_preparing_channel : R.string.image_broadcast_ended_channel);
        // Makes sure the ended text is drawn fully opaque once no video fade applies.
        if (!isVideo) {
            titleText.setAlpha(1.0f);
        }
    }
}
