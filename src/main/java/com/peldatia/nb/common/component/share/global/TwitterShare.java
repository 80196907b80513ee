/*
 * Share handler for Twitter with the same split as LINE. encodeVideo records in useDefaultShare
 * whether the camera needs surface fallback. Without fallback, launchShareIntent sends the
 * OPEN_SHARE_DIALOG command and the original video is used. With fallback, it defers to the
 * inherited share with a cached re-encoded video. Attaching an activity with a stored user id
 * starts a text share right away.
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

public class TwitterShare extends AbstractSnsShare {

    @SuppressWarnings("unused")
    private static final String TAG = TwitterShare.class.getSimpleName();

    private SnsShare.SnsAppType appType = SnsShare.SnsAppType.TWITTER;

    /**
     * Starts true, so a share started before encodeVideo, such as the one from setActivity, uses
     * the inherited intent.
     */
    private boolean useDefaultShare = true;

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        if (!TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getUserId())) {
            // Only the share message is passed, as single-line text, with an empty file path and
            // subject.
            launchShareIntent(ShareIntentMimeType.TEXT, "", "", getShareMessage());
        }
    }

    @Override
    protected void launchShareIntent(ShareIntentMimeType type, String filePath, String multiline, String singleline) {
        if (!useDefaultShare) {
            // Success is reported once the command is sent, not when the dialog finishes.
            notifyCustomCommand(CustomCommand.OPEN_SHARE_DIALOG, null);
            notifyShareSucceeded(type);
        } else {
            super.launchShareIntent(type, filePath, multiline, singleline);
        }
    }

    @Override
    protected void encodeVideo(boolean fileSizeIsTooBig, SnsShareEncoder.SnsShareEncodingCallback callback) {
        // The value computed here picks both the video source below and the route
        // launchShareIntent takes next.
        useDefaultShare = CameraUtils.needsSurfaceFallback();
        if (!useDefaultShare) {
            String inputFile = sendingItem.getBgPath();
            String outputFile = getVideoOutputPath(inputFile);
            ImageProcess.scanMediaFile(activity, outputFile);
            callback.onEncodingSucceeded(outputFile);
        } else {
            // The temp path is chosen once per instance and reused, so a second call finds the
            // file and skips encoding.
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
        // Photo processing uses the region flag from AppUtils.isNotKoreaOrJapan().
        return getProcessedImagePath(AppUtils.isNotKoreaOrJapan());
    }

    @Override
    protected SnsShare.SnsAppType getAppType() {
        return appType;
    }
}
