/*
 * Builds helpers that set a view's background colour and adjust its top padding for the status
 * bar. create returns the Lollipop variant on API 21 and later and the plain variant, which only
 * sets the colour, on older APIs. The other factories return screen-specific variants. The
 * Lollipop variant adds the status bar height to the current top padding unless the window is
 * fullscreen, the friend variant replaces the top padding, the main-activity variant always adds
 * it, and the chat variant sets it to 0. Because the adding variants build on the current padding,
 * applying them twice to one view adds the height twice.
 */
package com.peldatia.nb.common.component;

import android.app.Activity;
import android.view.View;

import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.ScreenUtil;

public class StatusbarSpacerFactory {
    public static class StatusBarSpacer {
        public void applyBackgroundColor(View view, int color) {
            view.setBackgroundColor(color);
        }
    }

    public static class StatusBarSpacer4Lollipop extends StatusBarSpacer {

        /**
         * Reports false when the view's context is not an Activity or the window or decor view is
         * null.
         */
        private boolean isFullscreen(View view) {
            boolean isFullscreen = false;
            if (view.getContext() instanceof Activity) {
                Activity activity = (Activity) view.getContext();
                if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                    // SYSTEM_UI_FLAG_FULLSCREEN is a single positive bit, so a masked value above
                    // 0 means the flag is set.
                    isFullscreen = (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) > 0;
                }

            }
            return isFullscreen;
        }

        @Override
        public void applyBackgroundColor(View view, int color) {
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();

            int statusBarHeight = 0;
            // For example, with a top padding of 8 and a status bar height of 63, the top padding
            // becomes 71. In fullscreen it stays 8.
            if(!isFullscreen(view)) statusBarHeight = ScreenUtil.getStatusBarHeight();

            view.setPadding(paddingLeft, paddingTop + statusBarHeight, paddingRight, paddingBottom);

            view.setBackgroundColor(color);
        }
    }

    public static class StatusBarSpacer4FriendFragment extends StatusBarSpacer {

        private boolean isFullscreen(View view) {
            boolean isFullscreen = false;
            if (view.getContext() instanceof Activity) {
                Activity activity = (Activity) view.getContext();
                if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                    isFullscreen = (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) > 0;
                }

            }
            return isFullscreen;
        }

        @Override
        public void applyBackgroundColor(View view, int color) {
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            int paddingBottom = view.getPaddingBottom();

            int statusBarHeight = 0;
            // In fullscreen the top padding becomes 0, whatever it was before.
            if(!isFullscreen(view)) statusBarHeight = ScreenUtil.getStatusBarHeight();

            // top padding is replaced, not added to
            view.setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom);

            view.setBackgroundColor(color);
        }
    }

    public static class StatusBarSpacer4MainActivity extends StatusBarSpacer {
        @Override
        public void applyBackgroundColor(View view, int color) {
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();

            // Unlike the Lollipop variant, this adds the status bar height without checking for
            // fullscreen.
            view.setPadding(paddingLeft, paddingTop + ScreenUtil.getStatusBarHeight(), paddingRight, paddingBottom);

            view.setBackgroundColor(color);
        }
    }

    public static class StatusBarSpacer4ChatFragment extends StatusBarSpacer {
        @Override
        public void applyBackgroundColor(View view, int color) {
            // The superclass sets the colour first. The top padding is then forced to 0 and the
            // colour is set again.
            super.applyBackgroundColor(view, color);

            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            int paddingBottom = view.getPaddingBottom();
            view.setPadding(paddingLeft, 0, paddingRight, paddingBottom);

            view.setBackgroundColor(color);
        }
    }

    /**
     * Selects the variant by API level alone. The screen-specific factories below ignore the API
     * level.
     */
    public static StatusBarSpacer create() {
        StatusBarSpacer spacer;
        if (AppUtils.isAtLeastApi21()) {
            spacer = new StatusBarSpacer4Lollipop();
        } else {
            spacer = new StatusBarSpacer();
        }

        return spacer;
    }

    public static StatusBarSpacer createForMainActivity() {
        return new StatusBarSpacer4MainActivity();
    }

    public static StatusBarSpacer createForChatFragment() {
        return new StatusBarSpacer4ChatFragment();
    }

    public static StatusBarSpacer createForFriendFragment() {
        return new StatusBarSpacer4FriendFragment();
    }
}
