/*
 * Share handler for LINE whose launchShareIntent chooses between a share dialog requested through
 * notifyCustomCommand and the inherited share intent. useDefaultShare holds that choice and is
 * overwritten by encodeVideo from CameraUtils.needsSurfaceFallback(). Before encodeVideo runs, the
 * inherited intent is used. When no surface fallback is needed, the original video is kept and the
 * dialog route is taken.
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

public class LineShare extends AbstractSnsShare {

    @SuppressWarnings("unused")
    private static final String TAG = LineShare.class.getSimpleName();

    private SnsShare.SnsAppType appType = SnsShare.SnsAppType.LINE;

    /**
     * Starts true, so the text share from setActivity takes the inherited route unless encodeVideo
     * already ran on this instance.
     */
    private boolean useDefaultShare = true;

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        if (!TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getUserId())) {
            launchShareIntent(ShareIntentMimeType.TEXT, "", "", getShareMessage());
        }
    }

    @Override
    protected void launchShareIntent(ShareIntentMimeType type, String filePath, String multiline, String singleline) {
        if (!useDefaultShare) {
            // No intent is started here: only the OPEN_SHARE_DIALOG command is sent, with null
            // data, and success is reported right away.
            notifyCustomCommand(CustomCommand.OPEN_SHARE_DIALOG, null);
            notifyShareSucceeded(type);
        } else {
            super.launchShareIntent(type, filePath, multiline, singleline);
        }
    }

    @Override
    protected void encodeVideo(boolean fileSizeIsTooBig, SnsShareEncoder.SnsShareEncodingCallback callback) {
        // Fallback devices get the cached re-encoded file and the inherited share. Other devices
        // keep the original video and the dialog command.
        useDefaultShare = CameraUtils.needsSurfaceFallback();
        if (!useDefaultShare) {
            String inputFile = sendingItem.getBgPath();
            String outputFile = getVideoOutputPath(inputFile);
            ImageProcess.scanMediaFile(activity, outputFile);
            callback.onEncodingSucceeded(outputFile);
        } else {
            if (StringUtils.isEmpty(cachedFilePath)) {
                cachedFilePath = ImageProcess.getTmpVideoThumbnailFile().getAbsolutePath();
            }
            // An existing cached file skips encoding; otherwise the encoder writes there and
            // reports to callback.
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
