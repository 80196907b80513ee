/*
 * Share handler for KakaoTalk. Attaching an activity with a stored user id requests an invitation
 * key via UserBO, turns the key into a download URL with ApiUrls, and shares link and message
 * through KakaoSdkHelper. Any failure on that path falls back to a plain-text share of the same
 * message: either a request error, or an exception while building or sharing the link. The video
 * and photo hooks provide media paths like the other handlers.
 */
package com.peldatia.nb.common.component.share.global;

import android.app.Activity;
import android.text.TextUtils;

import com.peldatia.nb.common.component.share.AbstractSnsShare;
import com.peldatia.nb.common.component.share.ShareIntentMimeType;
import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.component.share.SnsShareEncoder;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.network.api.ApiUrls;
import com.peldatia.snow.sns.KakaoSdkHelper;

public class KakaoTalkShare extends AbstractSnsShare {

    @SuppressWarnings("unused")
    private static final String TAG = KakaoTalkShare.class.getSimpleName();

    private SnsShare.SnsAppType appType = SnsShare.SnsAppType.KAKAOTALK;

    @Override
    public void setActivity(final Activity activity) {
        super.setActivity(activity);
        if (!TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getUserId())) {
            // The message is read once, before the request, so both callbacks use the same text.
            final StringBuilder shareMessage = new StringBuilder(getShareMessage());
            UserBO.requestInvitation(new SimpleListener<String>() {
                @Override
                public void onSuccess(String shorteningKey) {
                    // Catching any exception from URL building or the SDK call means the user
                    // still gets a text share rather than nothing.
                    try {
                        String url = ApiUrls.buildUrl(shorteningKey, ApiUrls.ApiActionType.DOWNLOAD);
                        KakaoSdkHelper.shareLink(activity, shareMessage.toString(), url);
                    } catch (Exception e) {
                        // The file path is null, the subject is empty, and only the message is
                        // sent as the single-line text.
                        launchShareIntent(ShareIntentMimeType.TEXT, null, "", shareMessage.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed invitation request takes the same text fallback as a failed link
                    // share.
                    launchShareIntent(ShareIntentMimeType.TEXT, null, "", shareMessage.toString());
                }
            });
        }
    }

    @Override
    protected void encodeVideo(boolean fileSizeIsTooBig, SnsShareEncoder.SnsShareEncodingCallback callback) {
        // Without surface fallback the original video path is scanned and returned. With fallback
        // the cached temp file is returned if it exists, otherwise it is encoded with the caller's
        // fileSizeIsTooBig.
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
        // Photo processing uses the region flag from AppUtils.isNotKoreaOrJapan().
        return getProcessedImagePath(AppUtils.isNotKoreaOrJapan());
    }

    @Override
    protected SnsShare.SnsAppType getAppType() {
        return appType;
    }
}
