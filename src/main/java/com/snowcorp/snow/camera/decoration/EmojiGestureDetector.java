package com.snowcorp.snow.camera.decoration;

import android.view.MotionEvent;
import android.view.View;

/** Watches the touches on a decoration view that carries emoji; it sees every event. */
public interface EmojiGestureDetector {
    void onTouchEvent(View view, MotionEvent event);
}
