/*
 * Positions a dialog fragment's window on a screen rectangle taken from a view's visible bounds or
 * from an explicit Rect, and adds delayed dismissal and back-key routing. showAtView,
 * showWithAnchor and commitWithAnchor store the rectangle before showing. onStart then copies it
 * into the window's layout params with top-left gravity, so its coordinates are absolute. When
 * anchorPoint is set, onStart first measures the content view and derives the rectangle from the
 * gravity flags. onDismiss resets gravity and cancels any pending delayed dismissal.
 */
package com.peldatia.nb.common.component.dialog;

import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.SnowCustomDialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.ScreenUtil;

/**
 * 특정 View또는 특정 위치 기준으로 Dialog를 표시해 주는 기능을 포함하는 Dialog Fragment의 부모 클래스
 */
public abstract class AbsDialogFragment extends SnowCustomDialogFragment implements DialogInterface.OnKeyListener, DialogInterface.OnShowListener {

    /**
     * Point that computeAnchorRect aligns the measured view against; when non-null, onStart
     * replaces anchorRect with the derived rectangle.
     */
    private Point anchorPoint;
    /**
     * Screen rectangle applied to the dialog window in onStart; while null, the window keeps its
     * default placement.
     */
    private Rect anchorRect;
    /**
     * Chooses which edge or centre of the measured view sits on anchorPoint; reset to top-left on
     * every dismiss.
     */
    private int gravity = Gravity.TOP | Gravity.LEFT;

    /**
     * True only when every bit of the given flag is set in the stored gravity, not on a partial
     * overlap.
     */
    private boolean hasGravityFlag(int gravity) {
        return (this.gravity & gravity) == gravity;
    }

    public boolean isShowingDialog() {
        // In dialog mode this asks the Dialog itself; as an embedded fragment there is no Dialog,
        // so fragment visibility is used.
        if (getShowsDialog()) {
            return getDialog() != null && getDialog().isShowing();
        } else {
            return isVisible();
        }
    }

    /**
     * Called from onKey when the back key is released; return true to consume the key, while the
     * default false leaves back handling to the dialog.
     */
    protected boolean onBackKeyPressed() {
        return false;
    }

    private Rect computeAnchorRect() {

        View popupView = getView();
        // Needs getView() to exist, so it is only called from onStart; AT_MOST caps the measured
        // size at the screen size.
        popupView.measure(
                View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenSize().x, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenSize().y, View.MeasureSpec.AT_MOST));

        int measuredWidth = popupView.getMeasuredWidth();
        int measuredHeight = popupView.getMeasuredHeight();

        // A coordinate stays 0 when no flag on its axis matches. With the default top-left
        // gravity, anchorPoint (100, 400) and a 200x80 view give Rect(100, 400, 300, 480).
        int left = 0;
        int top = 0;

        if (hasGravityFlag(Gravity.LEFT)) {
            left = anchorPoint.x;
        } else if (hasGravityFlag(Gravity.CENTER_HORIZONTAL)) {
            left = anchorPoint.x - measuredWidth / 2;
        } else if (hasGravityFlag(Gravity.RIGHT)) {
            left = anchorPoint.x - measuredWidth;
        }

        if (hasGravityFlag(Gravity.TOP)) {
            top = anchorPoint.y;
        } else if (hasGravityFlag(Gravity.CENTER_VERTICAL)) {
            top = anchorPoint.y - measuredHeight / 2;
        } else if (hasGravityFlag(Gravity.BOTTOM)) {
            top = anchorPoint.y - measuredHeight;
        }

        return new Rect(left, top, left + measuredWidth, top + measuredHeight);
    }

    /**
     * Subclasses return false to make onStart leave the window's position and size untouched.
     */
    public boolean isAnchorEnabled() {
        return true;
    }

    /**
     * Transaction variant of showWithAnchor; returns the commit id from show.
     */
    public int commitWithAnchor(FragmentTransaction transaction, String tag, Rect anchorRect) {
        this.anchorRect = anchorRect;
        return super.show(transaction, tag);
    }

    public void showAtView(FragmentManager fragmentManager, String tag, View view) {
        Rect rect = new Rect();
        // Global visible bounds exclude clipped parts, so the window takes the on-screen size and
        // position of the view.
        view.getGlobalVisibleRect(rect);
        showWithAnchor(fragmentManager, tag, rect);
    }

    public void showWithAnchor(FragmentManager fragmentManager, String tag, Rect anchorRect) {
        // Must be set before show, because onStart reads it once the fragment starts.
        this.anchorRect = anchorRect;
        super.show(fragmentManager, tag);
    }

    /**
     * Main-looper handler, so delayed dismissals run on the UI thread whatever thread schedules
     * them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips dismissal when the fragment was removed before the delay ran out.
            if (isAdded()) {
                dismiss();
            }
        }
    };

    public void dismissDelayed(long delay) {
        // Removing first restarts the delay instead of queueing a second dismissal: calls at 0 ms
        // and 300 ms with 500 ms dismiss once, at 800 ms.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, delay);
    }

    private Runnable dismissAllowingStateLossRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        }
    };

    public void dismissAllowingStateLossDelayed(long delay) {
        handler.removeCallbacks(dismissAllowingStateLossRunnable);
        handler.postDelayed(dismissAllowingStateLossRunnable, delay);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Dialog exists only in dialog mode, so the listeners are attached just then.
        if (getShowsDialog()) {
            getDialog().setOnKeyListener(this);
            getDialog().setOnShowListener(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);
        gravity = Gravity.TOP | Gravity.LEFT;

        // Cancels pending delayed dismissals so they cannot hit a later showing of the same
        // instance.
        handler.removeCallbacks(dismissRunnable);
        handler.removeCallbacks(dismissAllowingStateLossRunnable);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //backkey를 입력하면 onBackKeyPressed()에게 콜백을 해줌
        boolean ret = false;
        // Acting only on ACTION_UP calls onBackKeyPressed once per press instead of on both down
        // and up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    ret = onBackKeyPressed();
                    break;
            }
        }
        return ret;
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isAnchorEnabled()) {
            if (anchorPoint != null) {
                // Recomputed on every start because the measured content size can change.
                anchorRect = computeAnchorRect();
            }

            if (anchorRect != null && getDialog() != null) {
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.x = anchorRect.left;
                params.y = anchorRect.top;
                params.width = anchorRect.width();
                params.height = anchorRect.height();
                // Zero vertical margin keeps params.y an exact offset.
                params.verticalMargin = 0;

                Window dialogWindow = getDialog().getWindow();
                dialogWindow.setAttributes(params);
                // Top-left gravity makes params.x and params.y offsets from the top-left corner
                // instead of the centre.
                dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, hence the version
                // check.
                if(AppUtils.isAtLeastApi21()) {
                    dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
            }
        }
    }
}
