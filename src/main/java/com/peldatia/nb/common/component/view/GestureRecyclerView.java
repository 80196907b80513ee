/*
 * Lets a RecyclerView freeze scrolling mid-gesture and report taps and long presses on child
 * items. dispatchTouchEvent swallows move events while scrolling is disabled and re-enables it on
 * ACTION_UP, so setScrollEnabled(false) lasts only until the finger lifts. setOnItemClickListener
 * wraps the caller's OnItemClickListener in a RecyclerItemClickListener registered as an item
 * touch listener. That wrapper asks the caller first, then uses a GestureDetector to turn events
 * over a child into click and long-press callbacks.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView that can block scrolling and reports item clicks and long presses.
 */
public class GestureRecyclerView extends RecyclerView {

    /**
     * Kept so that a later setOnItemClickListener can unregister the previous wrapper.
     */
    private RecyclerItemClickListener itemClickListener;
    private boolean scrollEnabled = true;


    /**
     * Listener for capture click event for a child.
     */
    public interface OnItemClickListener {

        /**
         * Every touch events can consume.
         *
         * @return true = Intercept, false
         */
        boolean onInterceptTouch(RecyclerView view, MotionEvent e);
        /**
         * Called on the up event of a tap over a child. Its return value becomes the intercept
         * result, so true keeps the event from reaching the child.
         */
        boolean onItemClick(View view, int position);

        void onItemLongClick(View childView, int childPosition);

    }


    /**
     * No-op implementation of {@link OnItemClickListener}
     */
    public static class SimpleOnItemClickListener implements OnItemClickListener {

        @Override
        public boolean onInterceptTouch(RecyclerView view, MotionEvent e) {
            return false;
        }

        @Override
        public boolean onItemClick(View view, int position) {
            return false;
        }

        @Override
        public void onItemLongClick(View childView, int childPosition) {

        }
    }


    public GestureRecyclerView(Context context) {
        this(context, null);
    }

    public GestureRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean handledEvent;
        switch(ev.getAction()) {

            // 1. 손을 떼면 다시 복구
            case MotionEvent.ACTION_UP:
                scrollEnabled = true;
                handledEvent = super.dispatchTouchEvent(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                // Returning true without calling super consumes the move, so nothing scrolls; when
                // scrolling is enabled, control falls through into default.
                if(!scrollEnabled) {
                    return true;
                }

            default:
                handledEvent = super.dispatchTouchEvent(ev);
                break;
        }
        return handledEvent;
    }


    /**
     * Outer gesture Listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Without this removal each call would register another wrapper, and every callback would
        // fire once per registration.
        if(itemClickListener != null) removeOnItemTouchListener(itemClickListener);
        // A null listener gives a wrapper that never intercepts and never reports clicks.
        itemClickListener = new RecyclerItemClickListener(getContext(), this, listener);
        addOnItemTouchListener(itemClickListener);
    }


    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * Internal wrapper class for {@link OnItemTouchListener}
     */
    public class RecyclerItemClickListener implements OnItemTouchListener {

        private OnItemClickListener listener;
        GestureDetector gestureDetector;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Makes GestureDetector.onTouchEvent return true on a tap's up event, which
                    // onInterceptTouchEvent treats as a click.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Runs from the detector's timer while the finger is held; the position may be
                    // RecyclerView.NO_POSITION.
                    View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (childView != null && RecyclerItemClickListener.this.listener != null) {
                        RecyclerItemClickListener.this.listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                    }
                }
            });

        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            if (listener != null) {

                if(listener.onInterceptTouch(view, e)) {
                    return true;
                }

                // Events that are not over a child never reach the detector, because the &&
                // short-circuits.
                View childView = view.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && gestureDetector.onTouchEvent(e)) {
                    return listener.onItemClick(childView, view.getChildAdapterPosition(childView));
                }
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {}

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
