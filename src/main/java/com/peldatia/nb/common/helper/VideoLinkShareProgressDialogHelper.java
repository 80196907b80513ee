/*
 * Shows, enables and dismisses one progress dialog fragment that is found by a fixed tag. All
 * three methods look it up under the same tag, so they act on the same dialog as long as the same
 * FragmentManager is passed. Exceptions are caught and printed instead of being thrown.
 */
package com.peldatia.nb.common.helper;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;
import com.peldatia.nb.common.component.dialog.VideoLinkShareProgressDialogFragment;

public class VideoLinkShareProgressDialogHelper {

    public static void showProgressDialog(FragmentManager fm, View anchorView, CommonProgressDialogFragment.ColorType colorType, View.OnClickListener onCloseClickListener) {
        // A null manager or anchor makes the call a no-op.
        if (fm == null || anchorView == null) {
            return;
        }

        Fragment fragment = fm.findFragmentByTag("video_link_share_progress_fragment_tag");
        // An already visible dialog is left alone. One that exists but is not visible gets a new
        // fragment added under the same tag.
        if (fragment != null && fragment.isVisible()) {
            return;
        }

        try {
            VideoLinkShareProgressDialogFragment dialogFragment = VideoLinkShareProgressDialogFragment.newInstance(colorType, onCloseClickListener);
            dialogFragment.showAtView(fm, "video_link_share_progress_fragment_tag", anchorView);
            // Runs the pending transaction now, so later findFragmentByTag calls see the new
            // fragment at once.
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void updateProgressDialog(FragmentManager fm) {
        if (fm == null) {
            return;
        }

        try {
            // A missing fragment, or one of another type, throws here, and the catch below absorbs
            // it.
            VideoLinkShareProgressDialogFragment fragment = (VideoLinkShareProgressDialogFragment) fm.findFragmentByTag("video_link_share_progress_fragment_tag");
            fragment.setButtonAbled();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissProgressDialog(FragmentManager fm) {
        if (fm == null) {
            return;
        }

        try {
            Fragment fragment = fm.findFragmentByTag("video_link_share_progress_fragment_tag");
            if (fragment != null) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
