/*
 * Shares to Meipai by handing a video file path to MeiPaiShare.share. When
 * CameraUtils.needsSurfaceFallback() is false, video preparation reuses the file at the output
 * path derived from the item's background path and registers it with the media scanner. Otherwise
 * it reuses a cached temp file, or encodes one, before the callback gets the path.
 */
package com.peldatia.nb.common.component.share.china;

import com.peldatia.nb.common.component.share.AbstractSnsShare;
import com.peldatia.nb.common.component.share.ShareIntentMimeType;
import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.component.share.SnsShareEncoder;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.sns.MeiPaiShare;

public class MeipaiShare extends AbstractSnsShare {

	private static final String				logTag	= MeipaiShare.class.getSimpleName();

	private SnsShare.SnsAppType		appType	= SnsShare.SnsAppType.MEIPAI;

	/**
	 * Only cachedFilePath is passed on, and success is reported as soon as the call returns,
	 * without any result from the Meipai side.
	 */
	@Override
	protected void launchShareIntent( ShareIntentMimeType mimeType, String cachedFilePath, String mimeTypeStr, String path ) {
		MeiPaiShare.share(activity,cachedFilePath);
		notifyShareSucceeded(mimeType);
	}

	@Override
	protected void encodeVideo( boolean hasAudio, SnsShareEncoder.SnsShareEncodingCallback callback ) {
		if ( !CameraUtils.needsSurfaceFallback() ) {
			final String videoOutputPath = getVideoOutputPath(sendingItem.getBgPath());
			ImageProcess.scanMediaFile(activity, videoOutputPath);
			callback.onEncodingSucceeded(videoOutputPath);
		} else {
			// The cached path is filled lazily from the temp video thumbnail file. Later calls
			// reuse it and, once the file exists, skip encoding.
			if ( StringUtils.isEmpty(cachedFilePath) ) {
				cachedFilePath = ImageProcess.getTmpVideoThumbnailFile().getAbsolutePath();
			}
			if ( FileUtils.fileExists(cachedFilePath) ) {
				callback.onEncodingSucceeded(cachedFilePath);
			} else {
				SnsShareEncoder.encodeVideoWithOptions(sendingItem, cachedFilePath, hasAudio, true, rotationAngle, callback);
			}
		}
	}

	@Override
	protected String getPhotoPath() {
		return null;
	}

	@Override
	protected SnsShare.SnsAppType getAppType() {
		return appType;
	}
}
