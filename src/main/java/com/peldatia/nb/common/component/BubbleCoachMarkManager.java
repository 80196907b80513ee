package com.peldatia.nb.common.component;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldatia.snow.R;

import java.util.EnumMap;
import java.util.Map;

import me.snow.common.SnowApplication;

/**
 * Shows coach-mark bubbles above controls of the camera screen. A bubble type the user has
 * already acted on (setCoachMarkState true) is never shown again; that state is kept across
 * launches.
 */
public class BubbleCoachMarkManager {

    private static final String PREF_NAME = "bubble_coach_mark";
    private static final long FADE_DURATION = 200L;

    public enum Type {
        VIDEO_GUIDE(R.string.coach_mark_video_guide),
        CAMERA_SWITCH(R.string.coach_mark_camera_switch);

        private final int messageResId;

        Type(int messageResId) {
            this.messageResId = messageResId;
        }
    }

    private final ViewGroup container;
    private final Map<Type, TextView> bubbles = new EnumMap<>(Type.class);

    /**
     * The bubbles are added to the container, which must be a ViewGroup.
     */
    public BubbleCoachMarkManager(View container) {
        this.container = (ViewGroup) container;
    }

    private static SharedPreferences prefs() {
        return SnowApplication.getPreferences(PREF_NAME);
    }

    /**
     * True records that the user no longer needs this coach mark.
     */
    public void setCoachMarkState(Type type, boolean done) {
        prefs().edit().putBoolean(type.name(), done).apply();
        if (done) {
            hide(type, false);
        }
    }

    private boolean isDone(Type type) {
        return prefs().getBoolean(type.name(), false);
    }

    /**
     * Shows the bubble centred above the anchor, unless its coach mark is done.
     */
    public void show(Type type, final View anchor) {
        if (isDone(type) || anchor == null) {
            return;
        }
        TextView bubble = bubbles.get(type);
        if (bubble == null) {
            bubble = new TextView(container.getContext());
            bubble.setText(type.messageResId);
            bubbles.put(type, bubble);
        }
        bubble.animate().cancel();
        if (bubble.getParent() == null) {
            container.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        bubble.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int[] anchorLocation = new int[2];
        int[] containerLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        container.getLocationInWindow(containerLocation);
        float anchorCenterX = anchorLocation[0] - containerLocation[0] + anchor.getWidth() / 2f;
        float anchorTop = anchorLocation[1] - containerLocation[1];
        bubble.setX(anchorCenterX - bubble.getMeasuredWidth() / 2f);
        bubble.setY(anchorTop - bubble.getMeasuredHeight());

        bubble.animate().cancel();
        bubble.setAlpha(0f);
        bubble.setVisibility(View.VISIBLE);
        bubble.animate().alpha(1f).setDuration(FADE_DURATION).setListener(null).start();
    }

    /**
     * Removes the bubble if it is shown, fading it out when animate is true.
     */
    public void hide(Type type, boolean animate) {
        final TextView bubble = bubbles.get(type);
        if (bubble == null || bubble.getParent() == null) {
            return;
        }
        bubble.animate().cancel();
        if (animate) {
            bubble.animate().alpha(0f).setDuration(FADE_DURATION).setListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    container.removeView(bubble);
                }
            }).start();
        } else {
            container.removeView(bubble);
        }
    }
}
