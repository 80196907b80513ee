/*
 * Turns a prepared item's video into a share-ready file at a path the caller gives, and reports
 * progress through SnsShareEncodingCallback. Both entry points first copy the source video to a
 * temp file in the contents directory, then run an asynchronous job on that copy.
 * encodeVideoToPath only rotates the video with ffmpeg. encodeVideoWithOptions sets up a
 * VideoPostEncoder with an overlay, and optionally a watermark, a bitrate, a deferred start and a
 * rotation. onEncodingStarted fires once the copy succeeds, and the job's listener later reports
 * success or failure and then removes the temp copy.
 */
package com.peldatia.nb.common.component.share;

import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.camera.facedetection.Accelerometer;
import com.peldatia.nb.common.encoder.ffmpeg.FfmpegHelper;
import com.peldatia.nb.common.encoder.video_filter.VideoPostEncoder;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.bdo.model.SendingPrepareItem;
import com.peldatia.snow.media.MediaPackager;

import java.io.File;

public class SnsShareEncoder {

	private static final String	logTag	= SnsShareEncodingCallback.class.getSimpleName();

	/**
	 * Works on a copy, so the source at getBgPath is never handed to ffmpeg directly.
	 */
	public static void encodeVideoToPath(final SendingPrepareItem prepareItem, final String outputPath, final Accelerometer.CLOCKWISE_ANGLE rotationAngle,
			final SnsShareEncodingCallback snsShareEncodingCallback) {

		final File tmpVideoFile = new File(DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_CONTENTS), "temp_video_" + System.currentTimeMillis() + ".mp4");
		File source = new File(prepareItem.getBgPath()); 

		try {
			// copy file to snow_contents
			FileUtils.copyFile(source, tmpVideoFile);
		} catch (Exception e) {
			e.printStackTrace();
			// A copy failure returns before onEncodingStarted, so the callback sees only
			// onEncodingFailed.
			if (snsShareEncodingCallback != null)
				snsShareEncodingCallback.onEncodingFailed();
			NLog.error(logTag, "File process error. ", e);
			return;
		}

		if (snsShareEncodingCallback != null)
			snsShareEncodingCallback.onEncodingStarted();

		FfmpegHelper.rotateVideo(tmpVideoFile.getAbsolutePath(), outputPath, rotationAngle, new SimpleListener() {

			@Override
			public void onSuccess(Object outPath) {

				if (snsShareEncodingCallback != null) {
					// The reported path is the caller's outputPath, not the outPath value passed
					// to the listener.
					snsShareEncodingCallback.onEncodingSucceeded(outputPath);
				}
				// Deletion happens after the callback, so the callback can still read the temp
				// copy while it runs.
				if (tmpVideoFile.exists()) {
					// delete tmpVideoFile
					tmpVideoFile.delete();
				}
			}

			@Override
			public void onError(Throwable e) {
				if (snsShareEncodingCallback != null) {
					snsShareEncodingCallback.onEncodingFailed();
				}
				if (tmpVideoFile.exists()) {
					// delete tmpVideoFile
					tmpVideoFile.delete();
				}
			}
		});

	}

	/**
	 * A copy failure reports onEncodingFailed. The temp file is deleted after both success
	 * and error.
	 */
	public static void encodeVideoWithOptions(final SendingPrepareItem prepareItem, final String outputPath, boolean useWaterMark, boolean encodeOptimized,
			final Accelerometer.CLOCKWISE_ANGLE rotation, final SnsShareEncodingCallback snsShareEncodingCallback) {
		final File tmpVideoFile = new File(DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_CONTENTS), "temp_video_" + System.currentTimeMillis() + ".mp4");
		File source = new File(prepareItem.getBgPath());

		try {
			// copy file to snow_contents
			FileUtils.copyFile(source, tmpVideoFile);
		} catch (Exception e) {
			if (snsShareEncodingCallback != null)
				snsShareEncodingCallback.onEncodingFailed();
			NLog.error(logTag, "File process error. ", e);
			return;
		}
		if (snsShareEncodingCallback != null)
			snsShareEncodingCallback.onEncodingStarted();
		// The same listener serves the encoder and the build-failure path below, so both report
		// failure and delete the temp copy in the same way.
		final SimpleListener onSimpleListener = new SimpleListener() {
			@Override
			public void onError(Throwable e) {

				if (snsShareEncodingCallback != null) {
					snsShareEncodingCallback.onEncodingFailed();
				}
				if (tmpVideoFile.exists()) {
					// delete tmpVideoFile
					tmpVideoFile.delete();
				}
			}

			@Override
			public void onSuccess(Object outPath) {

				if (snsShareEncodingCallback != null) {
					snsShareEncodingCallback.onEncodingSucceeded(outputPath);
				}
				if (tmpVideoFile.exists()) {
					// delete tmpVideoFile
					tmpVideoFile.delete();
				}
			}

		};

		VideoPostEncoder.Builder builder = new VideoPostEncoder.Builder();
		builder.setInputPath(tmpVideoFile.getAbsolutePath())
				.setOutputPath(outputPath)
				.setOverlayPath(prepareItem.getOverlayPath());

		// set water mark
		if (useWaterMark) {
			builder = builder.enableWatermark();
		}

		// Reads the size of the copied file; for 720x1280 the height 1280 is passed to setBitrate,
		// while a square video such as 640x640 leaves the bitrate unset.
		if (encodeOptimized) {
			int[] sizes = MediaPackager.getVideoSize(tmpVideoFile.getAbsolutePath());
			int originWidth = sizes[0];
			int originHeight = sizes[1];
			if (originWidth != originHeight) {
				builder = builder.setBitrate(originHeight);
			}
		}

		// Items with audio get a deferred start.
		if (prepareItem.isAudio()) {
			builder = builder.enableDeferredStart();
		}

		// set rotation
		builder = builder.setRotation(rotation);

		// If build throws, the error goes through the listener and start is never called.
		VideoPostEncoder videoPostEncoder = null;
		try {
			videoPostEncoder = builder.build();
		} catch (Exception e) {
			e.printStackTrace();
			onSimpleListener.onError(e);
		}
		if (videoPostEncoder != null)
			videoPostEncoder.start(onSimpleListener);

	}

	/**
	 * onEncodingFailed can arrive without onEncodingStarted when the copy fails.
	 */
	public interface SnsShareEncodingCallback {
		void onEncodingStarted();

		void onEncodingSucceeded(String filePath);

		void onEncodingFailed();

	}

}
