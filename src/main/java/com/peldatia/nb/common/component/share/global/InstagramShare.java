/*
 * Share handler for Instagram that either hands the media to MediaCropActivity or uses the
 * inherited share intent. The choice is held in useMediaCrop, which encodeVideo sets from
 * CameraUtils.needsSurfaceFallback(). So the route launchShareIntent takes depends on whether
 * encodeVideo ran first. On the crop route the video is encoded to its own .insta.mp4 file, and
 * photos are always processed with the flag set to false.
 */
package com.peldatia.nb.common.component.share.global;

import android.app.Activity;
import android.text.TextUtils;

import com.peldatia.nb.common.camera.MediaCropActivity;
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
import com.peldatia.snow.media.MediaType;

public class InstagramShare extends AbstractSnsShare {

    @SuppressWarnings("unused")
    private static final String TAG = InstagramShare.class.getSimpleName();

    private SnsShare.SnsAppType appType = SnsShare.SnsAppType.INSTAGRAM;

    /**
     * Starts true, so any launchShareIntent call before encodeVideo, such as the text share from
     * setActivity, opens the crop screen.
     */
    private boolean useMediaCrop = true;
    /**
     * Set only on the surface-fallback route of encodeVideo.
     */
    private String instaVideoPath;

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        if (!TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getUserId())) {
            launchShareIntent(ShareIntentMimeType.TEXT, "", "", getShareMessage());
        }
    }

    @Override
    protected void launchShareIntent(ShareIntentMimeType type, String filePath, String multiline, String singleline) {
        if (!useMediaCrop) {
            super.launchShareIntent(type, filePath, multiline, singleline);
        } else {
            // The media type is looked up from the sending item's message type. Success is
            // reported once the crop screen is started.
            MediaType mediaType = MediaType.valueOf(sendingItem.getMessageType());
            MediaCropActivity.start(activity, mediaType, filePath, sendingItem.isSmallerFace(), AppUtils.isNotKoreaOrJapan());
            notifyShareSucceeded(type);
        }
    }

    @Override
    protected void encodeVideo(boolean fileSizeIsTooBig, SnsShareEncoder.SnsShareEncodingCallback callback) {
        // True on fallback devices, which take the crop route; false sends later shares through
        // the inherited intent with the original video.
        useMediaCrop = CameraUtils.needsSurfaceFallback();
        if (!useMediaCrop) {
            String inputFile = sendingItem.getBgPath();
            String outputFile = getVideoOutputPath(inputFile);
            ImageProcess.scanMediaFile(activity, outputFile);
            callback.onEncodingSucceeded(outputFile);
        } else {
            if (StringUtils.isEmpty(cachedFilePath)) {
                cachedFilePath = ImageProcess.getTmpVideoThumbnailFile().getAbsolutePath();
            }
            // A separate file next to the cached path: for cache path P it is P.insta.mp4. An
            // existing one is reused; a new one is encoded with fileSizeIsTooBig fixed to false,
            // whatever the caller passed.
            instaVideoPath = cachedFilePath + ".insta.mp4";
            if (FileUtils.fileExists(instaVideoPath)) {
                callback.onEncodingSucceeded(instaVideoPath);
                return;
            }
            SnsShareEncoder.encodeVideoWithOptions(sendingItem, instaVideoPath, false, false, rotationAngle, callback);
        }
    }

    @Override
    protected String getPhotoPath() {
        // Unlike the other handlers, the flag is fixed to false rather than taken from
        // AppUtils.isNotKoreaOrJapan().
        return getProcessedImagePath(false);
    }

    @Override
    protected SnsShare.SnsAppType getAppType() {
        return appType;
    }
}
