/*
 * Touch listener that tells a single tap from a double tap on a view and passes each to an
 * abstract callback. A GestureDetectorCompat is built on the first touch and then receives every
 * event through a private gesture listener.
 */
package com.peldatia.nb.common.component.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * double click delegate
 * example)
 * contentsTitleNTextView.setOnTouchListener(new OnDoubleClickListener() {
 *      public boolean onSingleClick(View v) {
 *          ((ContentsViewActivity)getActivity()).toggle();
 *          return true;
 *      }
 *      public boolean onDoubleClick(View v) {
 *          Toast.makeText(getActivity(), "double click", Toast.LENGTH_SHORT).show();
 *          return true;
 *      }
 * });
 */

public abstract class OnDoubleClickListener implements View.OnTouchListener {

    public abstract boolean onSingleClick(View view);

    public abstract boolean onDoubleClick(View view);

    private GestureDetectorCompat gestureDetector;

    @Override
    public boolean onTouch(final View view, MotionEvent motionEvent) {
        // The detector is created lazily with the first touched view and keeps that view, so one
        // instance attached to several views reports the first view every time.
        if(gestureDetector == null) {
            gestureDetector = new GestureDetectorCompat(view.getContext(), new ClickGestureListener(view));
        }

        gestureDetector.onTouchEvent(motionEvent);
        // Consuming every event, including the down, keeps the detector receiving the whole
        // gesture.
        return true;
    }

    private class ClickGestureListener extends GestureDetector.SimpleOnGestureListener {

        public View view;

        public ClickGestureListener(View v) {
            view = v;
        }


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return OnDoubleClickListener.this.onSingleClick(view);
        }


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return OnDoubleClickListener.this.onDoubleClick(view);
        }
    }
}
