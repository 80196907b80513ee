package com.peldatia.nb.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animates a view to a position (in its parent's coordinates), scale and rotation, and reports
 * the start and end of each move.
 */
public class ViewTransformer<V extends View> {

    private static final long DURATION = 200L;

    public enum Align {
        /**
         * The view's centre goes to the given point.
         */
        CENTER
    }

    public interface OnTransformListener<V extends View> {
        void onTransformStart(V view);

        void onTransformEnd(V view);
    }

    private OnTransformListener<V> listener;

    public ViewTransformer() {
    }

    public ViewTransformer(OnTransformListener<V> listener) {
        this.listener = listener;
    }

    public void setOnTransformListener(OnTransformListener<V> listener) {
        this.listener = listener;
    }

    /**
     * A running move of the same view is replaced by this one.
     */
    public void transform(final V view, int x, int y, float scaleX, float scaleY, float rotation, Align align) {
        float translationX = x - (view.getLeft() + view.getWidth() / 2f);
        float translationY = y - (view.getTop() + view.getHeight() / 2f);

        view.animate().cancel();
        view.animate()
                .translationX(translationX)
                .translationY(translationY)
                .scaleX(scaleX)
                .scaleY(scaleY)
                .rotation(rotation)
                .setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (listener != null) {
                            listener.onTransformStart(view);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        if (listener != null) {
                            listener.onTransformEnd(view);
                        }
                    }
                })
                .start();
    }
}
