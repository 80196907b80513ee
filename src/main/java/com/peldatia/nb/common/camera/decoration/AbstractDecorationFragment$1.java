/*
 * Reacts on the UI thread to permission results for the decoration fragment and resumes the work
 * that asked for the permission. Every result first records its request code in the fragment's
 * pendingPermissionAction. On a grant, code 2 leads to saveWhenReady, which saves to the gallery
 * once the fragment is resumed and storage permission is visible. While permission is not yet
 * visible, it retries every 10 ms on the main looper, bounded by a shared counter. Code 5 runs two
 * fragment accessors on a grant and one on a denial.
 */
package com.peldatia.nb.common.camera.decoration;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldatia.nb.common.component.listener.PermissionListenerOnUiThread;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.snow.bdo.model.ChinaSendingPrepareItem;
import com.peldatia.snow.media.MediaType;

class AbstractDecorationFragment$1 extends PermissionListenerOnUiThread {
    final /* synthetic */ AbstractDecorationFragment this$0;

    AbstractDecorationFragment$1(AbstractDecorationFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onGranted(Object tag, int requestCode) {
        // Stored before any branching, so it is set whatever the code turns out to be.
        this.this$0.pendingPermissionAction = requestCode;
        if (requestCode == 2) {
            if (tag instanceof AbstractDecorationFragment.SaveGalleryInfo) {
                saveWhenReady(tag);
            } else if (tag instanceof ChinaSendingPrepareItem) {
                MediaType mediaType = MediaType.valueOf(((ChinaSendingPrepareItem) tag).getSendingPrepareItem().getMessageType());
                if (mediaType.equals(MediaType.IMAGE)) {
                } else if (mediaType.equals(MediaType.VIDEO)) {
                }
            }
        } else if (requestCode == 5) {
            AbstractDecorationFragment.access$4400(this.this$0);
            AbstractDecorationFragment.access$4500(this.this$0);
        }
    }

    @Override
    public void onDenied(Object tag, int requestCode) {
        this.this$0.pendingPermissionAction = requestCode;
        if (this.this$0.isResumed()) {
            if (requestCode == 5) {
                AbstractDecorationFragment.access$4400(this.this$0);
            }
            // Runs for every request code while the fragment is resumed, after the extra step for
            // code 5.
            AbstractDecorationFragment.access$3400(this.this$0, requestCode);
            return;
        }
        // Reached only when the fragment is not resumed. The denial is then not acted on; only
        // isFirstResume is cleared.
        this.this$0.isFirstResume = false;
    }

    final void saveWhenReady(Object info) {
        if (this.this$0.isResumed()) {
            if (hasStoragePermission()) {
                if (info instanceof AbstractDecorationFragment.SaveGalleryInfo) {
                    this.this$0.savedGalleryInfo = (AbstractDecorationFragment.SaveGalleryInfo) info;
                    this.this$0.saveImage(this.this$0.savedGalleryInfo.autoSend, this.this$0.savedGalleryInfo.animType);
                }
            } else if (this.this$0.pendingRequestCount.getAndIncrement() <= 10) {
                // The grant may not be visible yet; retry shortly, a limited number of times.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Each call raises pendingRequestCount, and nothing here resets it. A retry is
                // posted only while the value read before raising is 10 or less, so a counter
                // starting at 0 allows eleven retries, each 10 ms apart.
                mainHandler.postDelayed(AbstractDecorationFragment$1$$Lambda$1.lambdaFactory$(this, info), 10);
            }
        } else {
            this.this$0.isFirstResume = false;
        }
    }

    private boolean hasStoragePermission() {
        // A null or empty result from getUngrantedPermission counts as the storage permission
        // being granted.
        return TextUtils.isEmpty(PermissionHelper.getUngrantedPermission(this.this$0.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE"));
    }
}
