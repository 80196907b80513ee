/*
 * Detects the soft keyboard by adding an invisible, zero-width, full-height overlay window on the
 * watched view's window token and reading where that overlay ends on screen after each layout
 * pass. The overlay's bottom edge is compared with the display height to decide visibility.
 * Listeners are told only when visibility or that edge changes. Adding a listener builds the
 * overlay, waiting for the view to attach if it has no window token yet, and removing the last
 * listener tears it down.
 */
package com.peldatia.nb.common.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.peldatia.nb.common.util.logger.NLog;

import java.util.HashSet;
import java.util.Set;

public class KeyboardDetector {

    private View view;
    private View anchorView;

    private final WindowManager windowManager;
    /**
     * Registered callbacks; a HashSet, so adding the same listener twice keeps one entry and the
     * notification order is unspecified.
     */
    private Set<OnKeyboardDetectListener> listeners = new HashSet<>();

    private boolean keyboardVisible = false;
    private int keyboardTop = 0;

    // The anchor view spans the window height, so its bottom edge follows the top of the soft keyboard.
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int location[] = {0, 0};
            anchorView.getLocationOnScreen(location);

            int anchorViewTop = location[1];
            int anchorViewHeight = anchorView.getHeight();

            // A zero height means the overlay has not been measured yet, so it is skipped.
            if (anchorViewHeight <= 0) {
                return;
            }

            int keyboardTop = anchorViewTop + anchorViewHeight;

            int displayY = getDisplayHeight();

            // Tolerance of 5% of the display height, truncated; e.g. a 2000 px display gives 100
            // px.
            int errorRange = (int) (displayY * 0.05F);


            NLog.debug(KeyboardDetector.class.getSimpleName(), "displayY : " + displayY + " keyboardTop : " + keyboardTop + " errorRange : " + errorRange);


            // The keyboard counts as hidden when the overlay's bottom comes within the tolerance
            // of the display height: with display 2000 and tolerance 100, a bottom edge of 1950
            // gives 2050 > 2000, so hidden, while 1200 gives 1300, so visible.
            boolean state = displayY < keyboardTop + errorRange || displayY < keyboardTop + errorRange - ScreenUtil.getNavigationBarHeight();
            boolean visible = state ? false : true;

            // Repeated layout passes with the same result stay silent; a move of the edge alone is
            // still reported.
            if (keyboardVisible != visible || keyboardTop != KeyboardDetector.this.keyboardTop) {
                keyboardVisible = visible;
                KeyboardDetector.this.keyboardTop = keyboardTop;

                for (OnKeyboardDetectListener listener : listeners) {
                    listener.onKeyboardStateChanged(visible, keyboardTop);
                }
            }
        }
    };

    /**
     * Used when the view had no window token: once the view attaches it retries attachment and
     * unregisters itself, so it fires at most once per registration.
     */
    private View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            attachAnchorView();
            v.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
        }
    };


    public KeyboardDetector(View view) {
        this.view = view;
        this.windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The overlay takes no focus or touches, so input still reaches the app; adjust-resize lets
     * the system shrink it when the keyboard opens, and full height with bottom gravity makes that
     * shrink show at its bottom edge.
     */
    private WindowManager.LayoutParams createLayoutParams(IBinder windowToken) {
        WindowManager.LayoutParams anchorLp = new WindowManager.LayoutParams(
            0, 0, 1000, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
            PixelFormat.TRANSPARENT);

        anchorLp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        anchorLp.token = windowToken;
        anchorLp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        anchorLp.width = 0;
        anchorLp.height = WindowManager.LayoutParams.MATCH_PARENT;
        return anchorLp;
    }

    private int getDisplayHeight() {
        return ScreenUtil.getScreenSize().y;

    }


    private void attachAnchorView() {
        synchronized (this){
            // Clearing first leaves anchorView null, so every call builds and registers a fresh
            // overlay.
            detachAnchorView();

            if (anchorView == null) {
                anchorView = new View(view.getContext());
            }

            if (anchorView.getParent() == null) {
                boolean windowToken = view.getWindowToken() != null;
                if (windowToken) {
                    windowManager.addView(anchorView, createLayoutParams(view.getWindowToken()));
                } else {
                    // Removed before adding so repeated calls keep a single registration.
                    view.removeOnAttachStateChangeListener(attachStateListener);
                    view.addOnAttachStateChangeListener(attachStateListener);
                }
            }

            anchorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }

    }

    private void detachAnchorView() {
        synchronized (this){
            if (anchorView != null) {
                anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);

                if (anchorView.getParent() != null) {
                    windowManager.removeViewImmediate(anchorView);
                }

                anchorView = null;
            }
        }
    }

    /**
     * Every call rebuilds the overlay, even when other listeners already exist.
     */
    public void addListener(OnKeyboardDetectListener listener) {
        listeners.add(listener);

        attachAnchorView();
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }


    /**
     * Removing the last listener detaches the overlay; keyboardVisible keeps its last value.
     */
    public void removeListener(OnKeyboardDetectListener listener) {
        listeners.remove(listener);

        if (listeners.size() == 0) {
            detachAnchorView();
        }
    }

    public interface OnKeyboardDetectListener {
        void onKeyboardStateChanged(boolean visible, int keyboardTop);
    }
}
