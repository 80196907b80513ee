/*
 * Controls a single overlay fragment identified by a tag. overlay() returns an OverlayManager that
 * collects an anchor and a show animation. Its show finds the fragment by tag or creates one from
 * the factory, applies the settings and adds it unless it is already visible. remove() returns a
 * RemoveManager that looks the fragment up by tag, applies a hide animation and dismisses it at
 * once or after a delay. Every lookup does nothing when the FragmentManager is null or destroyed.
 */
package com.peldatia.nb.common.component.viewoverlay;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.app.FragmentManager;

import rx.functions.Func0;

public class OverlayFragmentController {

    private String fragmentTag;
    /**
     * Called only when no fragment with the tag is found.
     */
    private Func0<AbsOverlayFragment> fragmentFactory;

    public OverlayFragmentController(String fragmentTag, Func0<AbsOverlayFragment> fragmentFactory) {
        this.fragmentTag = fragmentTag;
        this.fragmentFactory = fragmentFactory;
    }

    /**
     * Each call returns a new manager, so settings never carry over from one call to the next.
     */
    public OverlayManager overlay(FragmentManager fragmentManager) {
        return new OverlayManager(fragmentManager, fragmentTag, fragmentFactory);
    }

    public RemoveManager remove(FragmentManager fragmentManager) {
        return new RemoveManager(fragmentManager, fragmentTag);
    }

    public static class OverlayManager {
        private FragmentManager fragmentManager;
        private String fragmentTag;
        private Func0<AbsOverlayFragment> fragmentFactory;
        private Point anchorPoint;
        private int gravity;
        private Rect bounds;
        /**
         * Boxed so that null means not set, which leaves the fragment's own value as it is;
         * gravity is applied only together with an anchor.
         */
        private Integer showAnimationRes;

        private OverlayManager(FragmentManager fragmentManager, String fragmentTag, Func0<AbsOverlayFragment> fragmentFactory) {
            this.fragmentManager = fragmentManager;
            this.fragmentTag = fragmentTag;
            this.fragmentFactory = fragmentFactory;
        }

        private void applyTo(AbsOverlayFragment fragment) {
            if (anchorPoint != null) {
                fragment.setAnchor(anchorPoint.x, anchorPoint.y, gravity);
            }

            if (bounds != null) {
                fragment.setOverlayBounds(bounds);
            }

            if (showAnimationRes != null) {
                fragment.setShowAnimationRes(showAnimationRes);
            }
        }

        public OverlayManager setShowAnimationRes(int showAnimationRes) {
            this.showAnimationRes = showAnimationRes;
            return this;
        }

        public OverlayManager setAnchor(int anchorX, int anchorY, int gravity) {
            anchorPoint = new Point(anchorX, anchorY);
            this.gravity = gravity;
            return this;
        }

        public void show(int targetId) {
            AbsOverlayFragment fragment = FragmentFinder.findOrCreateFragment(fragmentManager, fragmentTag, fragmentFactory);
            // An already visible fragment is left alone with its current settings; otherwise the
            // settings are applied before show, so that layoutOverlay reads them.
            if (fragment != null && !fragment.isVisible()) {
                applyTo(fragment);
                fragment.show(fragmentManager, fragmentTag, targetId);
            }
        }
    }

    public static class RemoveManager {
        private FragmentManager fragmentManager;
        private String fragmentTag;
        private Integer hideAnimationRes;


        private RemoveManager(FragmentManager fragmentManager, String fragmentTag) {
            this.fragmentManager = fragmentManager;
            this.fragmentTag = fragmentTag;
        }

        /**
         * Applied before dismissal because the fragment reads the hide animation in onDestroyView.
         */
        private void applyTo(AbsOverlayFragment fragment) {
            if (hideAnimationRes != null) {
                fragment.setHideAnimationRes(hideAnimationRes);
            }
        }

        public RemoveManager setHideAnimationRes(int hideAnimationRes) {
            this.hideAnimationRes = hideAnimationRes;
            return this;
        }

        public void dismiss() {
            AbsOverlayFragment fragment = FragmentFinder.findFragment(fragmentManager, fragmentTag);
            if (fragment != null) {
                applyTo(fragment);
                fragment.dismiss();
            }
        }

        public void dismissAfter(long milliSeconds) {
            AbsOverlayFragment fragment = FragmentFinder.findFragment(fragmentManager, fragmentTag);
            if (fragment != null) {
                applyTo(fragment);
                // The hide animation is set right away, while the removal waits for the fragment's
                // own timer, which restarts on each call.
                fragment.dismissAfter(milliSeconds);
            }
        }
    }

    private static class FragmentFinder {
        /**
         * Returns null when fragmentManager is null or isDestroyed() returns true. The cast assumes the tag
         * belongs to an AbsOverlayFragment.
         */
        private static AbsOverlayFragment findFragment(FragmentManager fragmentManager, String fragmentTag) {
            AbsOverlayFragment result = null;

            if (fragmentManager != null && !fragmentManager.isDestroyed()) {
                result = (AbsOverlayFragment) fragmentManager.findFragmentByTag(fragmentTag);
            }

            return result;
        }

        /**
         * Returns null without calling the factory when the manager is null or destroyed; a newly
         * created fragment is not added here, since show adds it.
         */
        private static AbsOverlayFragment findOrCreateFragment(FragmentManager fragmentManager, String fragmentTag, Func0<AbsOverlayFragment> fragmentFactory) {
            AbsOverlayFragment result = null;
            if (fragmentManager != null && !fragmentManager.isDestroyed()) {
                result = findFragment(fragmentManager, fragmentTag);
                if (result == null) {
                    result = fragmentFactory.call();
                }
            }
            return result;
        }
    }
}
