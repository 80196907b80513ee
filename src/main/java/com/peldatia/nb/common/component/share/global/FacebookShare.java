/*
 * Share handler for the Facebook target. Once an activity is attached and a user id is stored, it
 * immediately starts a plain-text share of the share message through the inherited
 * launchShareIntent. The video and photo hooks provide media paths the same way as the other
 * handlers in this package.
 */
package com.peldatia.nb.common.component.share.global;

import android.app.Activity;
import android.text.TextUtils;

import com.peldatia.nb.common.component.share.AbstractSnsShare;
import com.peldatia.nb.common.component.share.ShareIntentMimeType;
import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.component.share.SnsShareEncoder;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;

public class FacebookShare extends AbstractSnsShare {

    @SuppressWarnings("unused")
    private static final String TAG = FacebookShare.class.getSimpleName();

    private SnsShare.SnsAppType appType = SnsShare.SnsAppType.FACEBOOK;

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        // With no stored user id nothing is launched. File path and subject are empty strings, and
        // only the share message goes in as the single-line text.
        if (!TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getUserId())) {
            launchShareIntent(ShareIntentMimeType.TEXT, "", "", getShareMessage());
        }
    }

    @Override
    protected void encodeVideo(boolean fileSizeIsTooBig, SnsShareEncoder.SnsShareEncodingCallback callback) {
        // Without surface fallback the original video is used: its derived output path is scanned
        // and handed to callback. With fallback, a cached temp file is reused when present and
        // encoded only when absent.
        if (!CameraUtils.needsSurfaceFallback()) {
            String inputFile = sendingItem.getBgPath();
            String outputFile = getVideoOutputPath(inputFile);
            ImageProcess.scanMediaFile(activity, outputFile);
            callback.onEncodingSucceeded(outputFile);
        } else {
            if (StringUtils.isEmpty(cachedFilePath)) {
                cachedFilePath = ImageProcess.getTmpVideoThumbnailFile().getAbsolutePath();
            }
            if (FileUtils.fileExists(cachedFilePath)) {
                callback.onEncodingSucceeded(cachedFilePath);
                return;
            }
            SnsShareEncoder.encodeVideoWithOptions(sendingItem, cachedFilePath, fileSizeIsTooBig, false, rotationAngle, callback);
        }
    }

    @Override
    protected String getPhotoPath() {
        // Same region flag as the other handlers, except InstagramShare, which fixes it to false.
        return getProcessedImagePath(AppUtils.isNotKoreaOrJapan());
    }

    @Override
    protected SnsShare.SnsAppType getAppType() {
        return appType;
    }
}
