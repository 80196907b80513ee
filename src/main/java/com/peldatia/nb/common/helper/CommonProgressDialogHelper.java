/*
 * Shows and dismisses a CommonProgressDialogFragment kept under the single tag
 * "common_progress_fragment_tag". Each show variant returns early when a fragment with that tag is
 * already visible. Otherwise it creates a new instance and shows it plainly, anchored to a Rect or
 * over a View, and catches an IllegalStateException from the commit. Dismissal looks the fragment
 * up by the same tag, so a show must have been committed before a dismiss can find it.
 */
package com.peldatia.nb.common.helper;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;

public class CommonProgressDialogHelper {

    /**
     * Dismisses at once with state loss allowed, the same as dismissDialog with delay set to
     * false.
     */
    public static void dismiss(FragmentManager fragmentManager) {
        dismissDialog(fragmentManager, false);
    }

    /**
     * Uses the WHITE_BG color; a null manager or rect shows nothing.
     */
    public static void showAtRect(FragmentManager fragmentManager, Rect anchorRect) {
        showAtRectWithColor(fragmentManager, anchorRect, CommonProgressDialogFragment.ColorType.WHITE_BG);
    }

    public static void showAtRectWithColor(FragmentManager fragmentManager, Rect anchorRect, CommonProgressDialogFragment.ColorType colorType) {
        if (fragmentManager != null && anchorRect != null) {
            // A tagged fragment that exists but is not visible does not block a new instance,
            // which is then added under the same tag.
            Fragment dialogFragment = fragmentManager.findFragmentByTag("common_progress_fragment_tag");
            if (dialogFragment != null && dialogFragment.isVisible()) {
                return;
            }

            // Unlike the View-anchored variants, this path does not execute pending transactions,
            // so the fragment is added only when the queue next runs.
            try {
                CommonProgressDialogFragment.newInstance(colorType)
                        .showWithAnchor(fragmentManager, "common_progress_fragment_tag", anchorRect);
            } catch (IllegalStateException e) {
                // Committing after the host has saved its state throws IllegalStateException; it
                // is printed here and no dialog is shown.
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as showOnViewWithColor with the WHITE_BG color.
     */
    public static void showOnView(FragmentManager fragmentManager, View anchorView) {
        showOnViewWithColor(fragmentManager, anchorView, CommonProgressDialogFragment.ColorType.WHITE_BG);
    }

    public static void showOnViewWithColor(FragmentManager fragmentManager, View anchorView, CommonProgressDialogFragment.ColorType colorType) {
        if (fragmentManager != null && anchorView != null) {
            Fragment dialogFragment = fragmentManager.findFragmentByTag("common_progress_fragment_tag");
            if (dialogFragment != null && dialogFragment.isVisible()) {
                return;
            }

            try {
                CommonProgressDialogFragment.newInstance(colorType).showAtView(fragmentManager,
                        "common_progress_fragment_tag", anchorView);
                // Running the queued transaction now makes the fragment findable by its tag right
                // away, so a dismissDialog call that follows immediately can reach it.
                fragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 뷰 위에 Dialog 로 Progress animation 을 보여준다! Color Theme 을 선택할 수 있다.
     */
    public static void showOnViewWithColorAndOption(FragmentManager fragmentManager, View anchorView, CommonProgressDialogFragment.ColorType colorType, int contentsType) {
        if (fragmentManager != null && anchorView != null) {
            Fragment dialogFragment = fragmentManager.findFragmentByTag("common_progress_fragment_tag");
            if (dialogFragment != null && dialogFragment.isVisible()) {
                return;
            }

            try {
                // contentsType goes to newInstanceWithTheme together with the color; apart from
                // that, this matches showOnViewWithColor.
                CommonProgressDialogFragment.newInstanceWithTheme(colorType, contentsType).showAtView(fragmentManager,
                        "common_progress_fragment_tag", anchorView);
                fragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the dialog without an anchor; only a null manager suppresses it.
     */
    public static void showWithColor(FragmentManager fragmentManager, CommonProgressDialogFragment.ColorType colorType) {
        if (fragmentManager != null) {
            Fragment dialogFragment = fragmentManager.findFragmentByTag("common_progress_fragment_tag");
            if (dialogFragment != null && dialogFragment.isVisible()) {
                return;
            }

            try {
                CommonProgressDialogFragment.newInstance(colorType).show(fragmentManager, "common_progress_fragment_tag");
                // Executed at once for the same reason as in showOnViewWithColor.
                fragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When delay is true, dismissAfterDelay is called instead of dismissing. When it is false, the
     * dialog is dismissed with state loss allowed. A missing fragment, or one of another type, is
     * left alone, and any exception is printed and ignored.
     */
    public static void dismissDialog(FragmentManager fragmentManager, boolean delay) {
        if (fragmentManager != null) {
            try {
                Fragment dialogFragment = fragmentManager.findFragmentByTag("common_progress_fragment_tag");
                if (dialogFragment != null && dialogFragment instanceof CommonProgressDialogFragment) {
                    if (delay) {
                        ((CommonProgressDialogFragment) dialogFragment).dismissAfterDelay();
                    } else {
                        ((CommonProgressDialogFragment) dialogFragment).dismissAllowingStateLoss();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
