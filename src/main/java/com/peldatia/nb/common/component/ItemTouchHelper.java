package com.peldatia.nb.common.component;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

/**
 * Finds the view under a touch point.
 */
public class ItemTouchHelper {

    public interface OnFindViewListener {
        /**
         * True when the view is the one looked for.
         */
        boolean isTarget(View v);
    }

    /**
     * Searches the parent's visible descendants under (x, y) (in the parent's coordinates, view
     * transforms included), topmost first, and returns the first the listener accepts; a child
     * is tested before its own children. The excluded view and its subtree are skipped. Null when
     * none matches.
     */
    public static View findViewUnder(ViewGroup parent, View exclude, float x, float y, OnFindViewListener listener) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child == exclude || child.getVisibility() != View.VISIBLE) {
                continue;
            }
            float[] point = {x - child.getLeft(), y - child.getTop()};
            Matrix matrix = child.getMatrix();
            if (!matrix.isIdentity()) {
                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                inverse.mapPoints(point);
            }
            if (point[0] < 0 || point[1] < 0 || point[0] >= child.getWidth() || point[1] >= child.getHeight()) {
                continue;
            }
            if (listener.isTarget(child)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findViewUnder((ViewGroup) child, exclude, point[0] + child.getScrollX(), point[1] + child.getScrollY(), listener);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
