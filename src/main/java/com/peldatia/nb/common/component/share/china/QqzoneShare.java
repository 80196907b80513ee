/*
 * Prepares QQ Zone shares the same way as QqShare. The photo path is chosen by
 * AppUtils.isNotKoreaOrJapan(). A video is either the scanned output file for the background path
 * or, under CameraUtils.needsSurfaceFallback(), a cached temp file that is reused when present and
 * otherwise encoded.
 */
package com.peldatia.nb.common.component.share.china;

import com.peldatia.nb.common.component.share.AbstractSnsShare;
import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.component.share.SnsShareEncoder;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.StringUtils;

public class QqzoneShare extends AbstractSnsShare {
	private SnsShare.SnsAppType appType = SnsShare.SnsAppType.QQZONE;

	@Override
	protected void encodeVideo( boolean force, SnsShareEncoder.SnsShareEncodingCallback callback ) {
		if ( !CameraUtils.needsSurfaceFallback() ) {
			final String videoOutputPath = getVideoOutputPath(sendingItem.getBgPath());
			ImageProcess.scanMediaFile(activity, videoOutputPath);
			callback.onEncodingSucceeded(videoOutputPath);
		} else {
			// The temp path is set once per instance, so repeated calls hand back the same file
			// instead of encoding again.
			if ( StringUtils.isEmpty(cachedFilePath) ) {
				cachedFilePath = ImageProcess.getTmpVideoThumbnailFile().getAbsolutePath();
			}
			if ( FileUtils.fileExists(cachedFilePath) ) {
				callback.onEncodingSucceeded(cachedFilePath);
			} else {
				// The force flag goes straight through as the third encoder option.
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
