/*
 * Static factories that build the child views of a play view, each with RelativeLayout parameters
 * already set, so the caller only has to add them to a RelativeLayout parent. All but the web view
 * factory take the hosting view's context, attribute set and default style attribute, build their
 * layout parameters from that attribute set, then override the size and placement in code. Fixed
 * sizes are given in dp and converted with ScreenUtil.dipToPixels. The left bar is the exception:
 * the caller passes its width.
 */
package com.peldatia.nb.common.component.view.playview;

import com.peldatia.nb.common.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.peldatia.nb.common.component.view.FullSizeImageView;
import com.peldatia.nb.common.component.view.SnowVideoView;
import com.peldatia.nb.common.util.ScreenUtil;

/**
 * 플레이 뷰를 구성하는 컴포넌트를 생성한다.
 */
public class ContentsPlayViewController {
    /**
     * Full-height strip pinned to the parent's left edge. The width goes straight into the layout
     * parameters, so the caller must pass pixels, not dp.
     */
    public static View createLeftBar(Context context, AttributeSet attrs, int defStyleAttr, int width) {
        View leftBar = new View(context, attrs, defStyleAttr);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(context, attrs);
        layoutParams.width = width;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        leftBar.setLayoutParams(layoutParams);
        leftBar.setBackground(context.getResources().getDrawable(R.drawable.shape_quickview_side));

        return leftBar;
    }

    /**
     * Builds a WebView with JavaScript enabled that spans the parent's width at its bottom edge,
     * 48 dp tall, with the given client set for its page navigation.
     */
    public static WebView createWebView(Context context, WebViewClient webViewClient) {
        WebView webActionView = new WebView(context);
        webActionView.getSettings().setJavaScriptEnabled(true);
        webActionView.setWebViewClient(webViewClient);
        RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ScreenUtil.dipToPixels(48));
        webViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        webViewLayoutParams.topMargin = (int) ScreenUtil.dipToPixels(0);
        webViewLayoutParams.rightMargin = (int) ScreenUtil.dipToPixels(0);
        webViewLayoutParams.bottomMargin = (int) ScreenUtil.dipToPixels(0);
        webViewLayoutParams.leftMargin = (int) ScreenUtil.dipToPixels(0);
        webActionView.setLayoutParams(webViewLayoutParams);
        return webActionView;
    }

    /**
     * Fills the parent and is centred in it, so the image covers the whole play area.
     */
    public static FullSizeImageView createFullSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        FullSizeImageView imageView = new FullSizeImageView(context, attrs, defStyleAttr);
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(context, attrs);
        imageViewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        imageViewParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        imageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageViewParams);
        return imageView;
    }

    /**
     * Fixed 94 dp band across the top edge, full width, with a drawable background.
     */
    public static View createTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        View topBar = new View(context, attrs, defStyleAttr);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(context, attrs);
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) ScreenUtil.dipToPixels(94);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        topBar.setLayoutParams(layoutParams);
        topBar.setBackground(context.getResources().getDrawable(R.drawable.img_video_background_red));

        return topBar;
    }

    /**
     * Only context and attrs reach the SnowVideoView constructor; defStyleAttr is accepted but not
     * passed on.
     */
    public static SnowVideoView createVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        SnowVideoView videoView = new SnowVideoView(context, attrs);
        RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(context, attrs);
        // Wrap-content and centred, so the parent does not stretch the view; its size comes from
        // the view's own measurement.
        videoViewParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        videoViewParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        videoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        videoView.setLayoutParams(videoViewParams);

        return videoView;
    }

    /**
     * Thin top-aligned strip for the countdown bar. It is 17 dp tall with 7.5 dp of padding above
     * and below, which leaves 17 - 7.5 - 7.5 = 2 dp of content height, and it has 5 dp margins on
     * the left and right.
     */
    public static CountDownBarView createCountDownBar(Context context, AttributeSet attrs, int defStyleAttr) {
        CountDownBarView countDownBarView = new CountDownBarView(context, attrs, defStyleAttr);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(context, attrs);

        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) ScreenUtil.dipToPixels(17);
        countDownBarView.setPadding(0, (int) ScreenUtil.dipToPixels(5 + 2.5f), 0, (int) ScreenUtil.dipToPixels(5 + 2.5f));

        layoutParams.setMargins((int) ScreenUtil.dipToPixels(5), 0, (int) ScreenUtil.dipToPixels(5), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        countDownBarView.setLayoutParams(layoutParams);

        return countDownBarView;
    }

    /**
     * Solid black view that fills the parent.
     */
    public static View createBlackBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        View backgroundGradation = new View(context, attrs, defStyleAttr);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(context, attrs);

        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        backgroundGradation.setLayoutParams(layoutParams);
        backgroundGradation.setBackgroundColor(Color.BLACK);
        return backgroundGradation;
    }
}
