/*
 * Shows a view as an overlay inside a container, sized and placed through its margins and layout
 * size once it is attached. show adds the fragment to a container by id. onCreateView zeroes the
 * size of the view that createView returns. onViewCreated hooks the parent's layout changes and
 * posts layoutOverlay, which places the view from an anchor point and gravity, from fixed bounds,
 * or over the whole parent. Dismissal goes through removeFragment, which the dismissed flag limits
 * to one run per showing; the hide animation starts as the view is destroyed and calls onDismissed
 * when it ends.
 */
package com.peldatia.nb.common.component.viewoverlay;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.peldatia.nb.common.util.ScreenUtil;

public class AbsOverlayFragment extends Fragment {

    /**
     * Id of the back-stack entry this fragment sits under, or -1 for none; it is restored from
     * saved state, and when it is non-negative, removal pops that entry instead of running a
     * remove transaction.
     */
    int backStackId = -1;

    private Point anchorPoint;
    /**
     * With the default LEFT|TOP, an anchor puts the view's top-left corner at the anchor point.
     */
    private int gravity = Gravity.LEFT | Gravity.TOP;
    /**
     * Bounds relative to the parent; whenever an anchor is set, layoutOverlay overwrites this from
     * computeBounds, so an anchor takes precedence over setOverlayBounds.
     */
    private Rect overlayBounds;

    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // setLayoutParams in layoutOverlay requests another layout, so reacting to unchanged
            // bounds would repeat the same work on every pass.
            if ((left != oldLeft) || (top != oldTop) || (right != oldRight) || (bottom != oldBottom)) {
                layoutOverlay();
            }
        }
    };

    /**
     * Values of zero or below mean no animation; only positive ids are loaded.
     */
    private int showAnimationRes = -1;
    private int hideAnimationRes = -1;

    /**
     * Set once removal has started or the fragment is detached, and cleared by show and onAttach.
     */
    boolean dismissed;

    /**
     * Bound to the main looper so a delayed dismiss runs on the UI thread, where fragment
     * transactions are made.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable dismissImmediatelyTask = new Runnable() {
        @Override
        public void run() {
            dismissImmediately();
        }
    };

    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private boolean hasGravity(final int gravityValue) {
        // All bits of the value must be set. With RIGHT|BOTTOM (0x55), LEFT (0x03) gives 0x55 &
        // 0x03 = 0x01, so it is false, while RIGHT (0x05) matches.
        return (gravity & gravityValue) == gravityValue;
    }

    private void layoutOverlay() {
        View view = getView();
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent != null) {
                // Cancel the view's current offset so the margins position it from the parent's origin
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // For a view at left 40 with a leftMargin of 10, currentX is 30, so leftMargin
                // becomes -30 and the bounds below are then added from the parent's origin.
                int currentX = view.getLeft() - lp.leftMargin;
                int currentY = view.getTop() - lp.topMargin;

                lp.leftMargin = -currentX;
                lp.topMargin = -currentY;

                // Recomputed on each layout so that anchored placement follows the content's
                // current measured size.
                if (anchorPoint != null) {
                    overlayBounds = computeBounds();
                }

                if (overlayBounds != null) {
                    lp.leftMargin += overlayBounds.left;
                    lp.topMargin += overlayBounds.top;
                    lp.width = overlayBounds.width();
                    lp.height = overlayBounds.height();

                } else {
                    // With neither an anchor nor bounds, the overlay covers the whole parent.
                    lp.width = parent.getWidth();
                    lp.height = parent.getHeight();
                }

                view.setLayoutParams(lp);

                // Runs on every call, so the show animation also replays when the parent's layout
                // changes.
                if (showAnimationRes > 0) {
                    Animation animation = AnimationUtils.loadAnimation(getView().getContext(), showAnimationRes);
                    view.startAnimation(animation);
                }
            }
        }
    }

    /**
     * Only called from layoutOverlay, and only while an anchor is set and the view exists; the
     * content is measured with the screen size as an upper limit.
     */
    private Rect computeBounds() {
        View view = getView();
        Point screenSize = ScreenUtil.getScreenSize();

        view.measure(View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenSize.y, View.MeasureSpec.AT_MOST));

        int contentWidth = view.getMeasuredWidth();
        int contentHeight = view.getMeasuredHeight();

        // If gravity names neither side nor the center on an axis, that axis stays at 0, the
        // parent's edge.
        int x = 0;
        int y = 0;

        // RIGHT and BOTTOM contain the CENTER bits, so they are checked before the centered cases
        if (hasGravity(Gravity.LEFT)) {
            x = anchorPoint.x;
        } else if (hasGravity(Gravity.RIGHT)) {
            // Anchor x 300 with width 100 gives x 200, so the right edge sits on the anchor;
            // CENTER_HORIZONTAL would give 250.
            x = anchorPoint.x - contentWidth;
        } else if (hasGravity(Gravity.CENTER_HORIZONTAL)) {
            x = anchorPoint.x - contentWidth / 2;
        }

        if (hasGravity(Gravity.TOP)) {
            y = anchorPoint.y;
        } else if (hasGravity(Gravity.BOTTOM)) {
            y = anchorPoint.y - contentHeight;
        } else if (hasGravity(Gravity.CENTER_VERTICAL)) {
            y = anchorPoint.y - contentHeight / 2;
        }

        return new Rect(x, y, x + contentWidth, y + contentHeight);
    }

    /**
     * Subclasses return their view here. It must carry layout params, because onCreateView reads
     * them, and those params must be MarginLayoutParams, because layoutOverlay casts them.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void dismissImmediately() {
        // Passes false, so the remove uses commitNow, which, unlike commitNowAllowingStateLoss,
        // throws if the activity state is already saved.
        removeFragment(false);
    }

    public void setShowAnimationRes(int showAnimationRes) {
        this.showAnimationRes = showAnimationRes;
    }

    public void setAnchor(int anchorX, int anchorY, int gravity) {
        anchorPoint = new Point(anchorX, anchorY);
        this.gravity = gravity;
    }

    public void dismissAfter(long milliseconds) {
        // Any pending dismiss is removed first, so a new call restarts the delay:
        // dismissAfter(3000) followed one second later by dismissAfter(1000) dismisses at about 2
        // s.
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, milliseconds);
    }

    public void setOverlayBounds(Rect overlayBounds) {
        this.overlayBounds = overlayBounds;
    }

    public void show(FragmentManager fragmentManager, String tag, int targetId) {
        // Cleared so that an instance that was dismissed before can be removed again; the add is
        // executed at once rather than queued, even after state is saved.
        dismissed = false;

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(targetId, this, tag);
        ft.commitNowAllowingStateLoss();
    }

    public void dismiss() {
        removeFragment(true);
    }

    public void setHideAnimationRes(int hideAnimationRes) {
        this.hideAnimationRes = hideAnimationRes;
    }

    void removeFragment(final boolean commitWithAni) {
        if (dismissed == false) {
            dismissed = true;
            if (backStackId >= 0) {
                // The inclusive pop removes this entry along with any entries added after it.
                getFragmentManager().popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                backStackId = -1;
            } else {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(this);

                if (commitWithAni) {
                    ft.commitNowAllowingStateLoss();
                } else {
                    ft.commitNow();
                }
            }
        }
    }

    protected void onDismissed() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dismissed = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Reads the value that onSaveInstanceState wrote under the same key.
            backStackId = savedInstanceState.getInt("android:backStackId", -1);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view starts at zero size so that it does not appear at its inflated size before the
        // posted layoutOverlay sets its real size.
        View overlayView = createView(inflater, container, savedInstanceState);
        ViewGroup.LayoutParams lp = overlayView.getLayoutParams();

        lp.width = 0;
        lp.height = 0;
        overlayView.setLayoutParams(lp);

        return overlayView;
    }

    @Override
    public void onDestroyView() {
        ViewGroup parent = (ViewGroup) getView().getParent();
        // Detached from the parent first, so that later parent layouts no longer call
        // layoutOverlay for a view that is gone.
        parent.removeOnLayoutChangeListener(layoutChangeListener);

        if (hideAnimationRes > 0) {
            Animation animation = AnimationUtils.loadAnimation(getView().getContext(), hideAnimationRes);
            getView().startAnimation(animation);

            // onDismissed is only reached through this listener, so it runs only when a hide
            // animation is set.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    onDismissed();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, any later dismiss call does nothing.
        dismissed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (backStackId != -1) {
            outState.putInt("android:backStackId", backStackId);
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup parent = (ViewGroup) view.getParent();
        parent.addOnLayoutChangeListener(layoutChangeListener);
        // Posted so that layoutOverlay runs once the view has been laid out in its parent, when
        // its position and the parent's size are known.
        view.post(new Runnable() {
            @Override
            public void run() {
                layoutOverlay();
            }
        });
    }
}
