package com.peldatia.snow.feature.messenger.chat.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands a long press on a chat message's view to the listener given (the copy action).
 */
public class ClipboardLongClickGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final View view;
    private final View.OnLongClickListener listener;

    public ClipboardLongClickGestureListener(View view, View.OnLongClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        listener.onLongClick(view);
    }
}
