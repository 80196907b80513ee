package com.snowcorp.snow.livecast.component;

import android.view.View;

/** Asked to play a like animation starting at (x, y), the position of the given like button. */
public interface ILikeAnimationListener {
    void startLike(int x, int y, View view);
}
