/*
 * Prepares QQ shares. Photos come from getProcessedImagePath with the AppUtils.isNotKoreaOrJapan()
 * flag. A video is either the existing output file for the background path, registered with the
 * media scanner, or, under CameraUtils.needsSurfaceFallback(), a cached temp file that is reused
 * when present and otherwise encoded with hasAudio.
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

public class QqShare extends AbstractSnsShare {

	private SnsShare.SnsAppType appType = SnsShare.SnsAppType.QQ;

	@Override
	protected void encodeVideo( boolean hasAudio, SnsShareEncoder.SnsShareEncodingCallback callback ) {
		if ( !CameraUtils.needsSurfaceFallback() ) {
			final String videoOutputPath = getVideoOutputPath(sendingItem.getBgPath());
			ImageProcess.scanMediaFile(activity, videoOutputPath);
			callback.onEncodingSucceeded(videoOutputPath);
		} else {
			// The temp path is chosen lazily and kept on the instance, so a second call finds the
			// file and reports it without encoding again.
			if ( StringUtils.isEmpty(cachedFilePath) ) {
				cachedFilePath = ImageProcess.getTmpVideoThumbnailFile().getAbsolutePath();
			}
			if ( FileUtils.fileExists(cachedFilePath) ) {
				callback.onEncodingSucceeded(cachedFilePath);
			} else {
				// Encodes with false as the fourth option where MeipaiShare passes true, and the
				// encoder reports through the same callback.
				SnsShareEncoder.encodeVideoWithOptions(sendingItem, cachedFilePath, hasAudio, false, rotationAngle, callback);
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
