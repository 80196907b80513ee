/*
 * Shares to Weibo. Photos and text go through the base share intent. A video is only registered
 * with the media scanner at its derived output path, and then a custom command asks the UI to open
 * the share dialog. Any share whose cached file is missing fails at once, and attaching an
 * activity with a stored user id starts a text share.
 */
package com.peldatia.nb.common.component.share.china;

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

import java.io.File;

public class WeiboShare extends AbstractSnsShare {

	private SnsShare.SnsAppType	appType	= SnsShare.SnsAppType.WEIBO;

	@Override
	public void setActivity( Activity activity ) {
		super.setActivity(activity);
		String uid = MyInfoSharedPref.getPrefs().getUserId();
		if ( !TextUtils.isEmpty(uid) ) {
			launchShareIntent(ShareIntentMimeType.TEXT, "", "", getShareMessage());
		}
	}

	@Override
	protected void launchShareIntent( ShareIntentMimeType mimeType, String cachedFilePath, String mimeTypeStr, String path ) {
		// Existence is checked first for every mime type, so a missing file reports an error
		// before any branch runs.
		final File file = new File(cachedFilePath);
		if (!file.exists()) {
			notifyShareError();
		} else {
			if( mimeType == ShareIntentMimeType.PHOTO || mimeType == ShareIntentMimeType.TEXT) {
				super.launchShareIntent( mimeType, cachedFilePath, mimeTypeStr, path );
			} else {
				try {
					// Scanning happens here rather than in encodeVideo. Any exception from path
					// derivation or scanning becomes a share error instead of success.
					final String videoOutputPath = getVideoOutputPath(file.getAbsolutePath());
					ImageProcess.scanMediaFile(activity, videoOutputPath);
					notifyCustomCommand(CustomCommand.OPEN_SHARE_DIALOG, null);
					notifyShareSucceeded(mimeType);
				} catch ( Exception ex ) {
					notifyShareError();
				}
			}
		}
	}

	@Override
	protected void encodeVideo( boolean force, SnsShareEncoder.SnsShareEncodingCallback callback ) {
		if ( !CameraUtils.needsSurfaceFallback() ) {
			// The derived output path is reported without checking or encoding it;
			// launchShareIntent later checks that the file exists.
			callback.onEncodingSucceeded(getVideoOutputPath(sendingItem.getBgPath()));
		} else {
			if ( StringUtils.isEmpty(cachedFilePath) ) {
				cachedFilePath = ImageProcess.getTmpVideoThumbnailFile().getAbsolutePath();
			}
			if ( FileUtils.fileExists(cachedFilePath) ) {
				callback.onEncodingSucceeded(cachedFilePath);
			} else {
				SnsShareEncoder.encodeVideoWithOptions(sendingItem, cachedFilePath, force, false, rotationAngle, callback);
			}
		}
	}

	@Override
	protected String getPhotoPath() {
		return getProcessedImagePath(AppUtils.isNotKoreaOrJapan());
	}

	@Override
	protected SnsShare.SnsAppType getAppType() {
		return appType;
	}
}
