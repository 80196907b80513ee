/*
 * Shares a photo, video or text to one SNS app by sending an ACTION_SEND intent addressed to that
 * app's package. Subclasses supply the app type, the photo path and the video encoding. startShare
 * stores the activity, listener, rotation and item, records a share stat and fires onAppSelected.
 * It then either runs encodeVideo and launches the intent from the encoding callback, or launches
 * straight away with the subclass photo path. Listener notifications are posted to the activity's
 * UI thread. The static video cache is shared by every instance and subclass, and it is cleared
 * only when a caller asks startShare not to reuse cached files.
 */
package com.peldatia.nb.common.component.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.facedetection.Accelerometer;
import com.peldatia.nb.common.component.share.common.SendIntentChooserShare;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.model.SendingPrepareItem;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.network.api.StatApiHelper;

import java.io.File;

public abstract class AbstractSnsShare {

	private static final String				logTag				= AbstractSnsShare.class.getSimpleName();

	/**
	 * These commands reach the listener only through notifyCustomCommand, which no method in this
	 * class calls.
	 */
	public static enum CustomCommand {
		ENABLE_CANCEL_BUTTON, OPEN_SHARE_DIALOG
	};

	/**
	 * Static, so one cached file serves every share target until startShare is called with
	 * disableFileCaching set.
	 */
	protected static File					cachedVideoFile;
	protected static String					cachedFilePath;

	protected SendIntentChooserShare.AddType	addType				= SendIntentChooserShare.AddType.EXCEPT_ALREADY_DEFINED;
	protected Accelerometer.CLOCKWISE_ANGLE	rotationAngle;
	/**
	 * Each start call replaces these fields, and later notifications and launches use the newest
	 * values; with a null activity the notify helpers send nothing.
	 */
	protected Activity						activity;
	protected SnsShareListener				listener;
	protected SendingPrepareItem			sendingItem;

	protected abstract SnsShare.SnsAppType getAppType();

	protected abstract String getPhotoPath();

	protected abstract void encodeVideo(boolean rotate, final SnsShareEncoder.SnsShareEncodingCallback snsShareEncodingCallback);

	private void clearCachedFiles() {
		cachedVideoFile = null;
		cachedFilePath = null;
	}

	/**
	 * Like each notify helper, this posts to the UI thread and reads the listener only when the
	 * post runs, so a listener replaced in between receives the event instead.
	 */
	private void notifyShareStarted() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onProgressShown(AbstractSnsShare.this.getAppType());
					}
				}
			});
		}
	}

	private void notifyShareFinished() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onProgressHidden(AbstractSnsShare.this.getAppType());
					}
				}
			});
		}
	}

	protected void notifyCustomCommand(final CustomCommand command, final Object data) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onCustomCommand(AbstractSnsShare.this.getAppType(), command, data);
					}
				}
			});
		}
	}

	/**
	 * The Flurry event is logged on the calling thread before the listener callback is posted.
	 */
	protected void notifyShareSucceeded(ShareIntentMimeType type) {

		String flurryEventName = getFlurryEventName(type);
		if (!StringUtils.isEmpty(flurryEventName)) {
			FlurryHelper.logEvent(flurryEventName);
		}

		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onShareCompleted(AbstractSnsShare.this.getAppType());
					}
				}
			});
		}
	}

	protected void notifyShareReady() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onAppSelected(AbstractSnsShare.this.getAppType());
					}
				}
			});
		}
	}

	protected void notifyShareError() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onShareLaunched(AbstractSnsShare.this.getAppType());
					}
				}
			});
		}
	}

	/**
	 * For example, INSTAGRAM with MOVIE gives "camera.edit.share.video.insta"; TEXT gives null,
	 * and SEND_INTENT_CHOOSER's empty analytics name gives null, so no event is logged in either
	 * case.
	 */
	private String getFlurryEventName(ShareIntentMimeType mimeType) {

		String appNameForFlurry = this.getAppType().getAppNameForFlurry();

		if (StringUtils.isEmpty(appNameForFlurry)) {
			return null;
		} else {

			if (mimeType == ShareIntentMimeType.MOVIE) {
				return "camera.edit.share.video." + appNameForFlurry;
			} else if (mimeType == ShareIntentMimeType.PHOTO) {
				return "camera.edit.share.photo." + appNameForFlurry;
			}
			return null;
		}
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Shares an existing photo file with the caller's hash tag; unlike startShare it sends no stat
	 * and leaves the video cache alone, and file must not be null.
	 */
	public void startShareFile(Activity activity, SendingPrepareItem sendingPrepareItem, SendIntentChooserShare.AddType addType,
			Accelerometer.CLOCKWISE_ANGLE clockwiseAngle, SnsShareListener listener, File file, String hashTag) {

		sendingItem = sendingPrepareItem;

		this.activity = activity;
		this.addType = addType;
		this.rotationAngle = clockwiseAngle;
		this.listener = listener;

		notifyShareReady();

		sharePhotoFile(file.getAbsolutePath(), hashTag);
	}

	/**
	 * The order matters: the fields must be set before the stat and the notifications, because
	 * getAppType, the listener and the subclass hooks all read them.
	 */
	public void startShare(Activity activity, SendingPrepareItem sendingPrepareItem, SendIntentChooserShare.AddType addType, boolean disableFileCaching,
			Accelerometer.CLOCKWISE_ANGLE clockwiseAngle, SnsShareListener listener) {

		if (disableFileCaching) {
			clearCachedFiles();
		}

		sendingItem = sendingPrepareItem;

		this.activity = activity;
		this.addType = addType;
		this.rotationAngle = clockwiseAngle;
		this.listener = listener;

		StatApiHelper.sendShareStat(sendingPrepareItem, getAppType());

		notifyShareReady();

		// Any message type other than VIDEO is shared as a photo.
		if (MediaType.valueOf(sendingPrepareItem.getMessageType()).equals(MediaType.VIDEO)) {
			shareVideo();
		} else {
			sharePhotoItem();
		}
	}

	/**
	 * Only activity and addType are updated, so a text share still uses the listener left over
	 * from an earlier call.
	 */
	public void shareText(Activity activity, String subject, String text, SendIntentChooserShare.AddType addType) {
		this.activity = activity;
		this.addType = addType;

		launchShareIntent(ShareIntentMimeType.TEXT, null, subject, text);
	}

	private void shareVideo() {

		// The rotate flag is the result of AppUtils.isNotKoreaOrJapan; the encoding callback
		// drives the progress display shown and hidden around the job.
		encodeVideo(AppUtils.isNotKoreaOrJapan(), new SnsShareEncoder.SnsShareEncodingCallback() {

			@Override
			public void onEncodingStarted() {
				notifyShareStarted();
			}

			@Override
			public void onEncodingSucceeded(String path) {
				// The intent launch runs on whatever thread delivers this callback, and only the
				// listener notifications are moved to the UI thread.
				launchShareIntent(ShareIntentMimeType.MOVIE, path, "", getHashTag());
				notifyShareFinished();
			}

			@Override
			public void onEncodingFailed() {
				notifyShareError();
				notifyShareFinished();
			}
		});

	}

	/**
	 * Apps flagged withHashTag, such as LINE or INSTAGRAM, get "#SNOW"; the others get "", so
	 * launchShareIntent adds no EXTRA_TEXT for them.
	 */
	private String getHashTag() {
		String hashTag = "";
		if (this.getAppType().isWithHashTag()) {
			hashTag = "#SNOW";
		}
		return hashTag;
	}

	/**
	 * The shared file is created lazily and filled only while it does not exist yet. Later calls
	 * return it unchanged, even for a different path, until the cache is cleared. A failed copy is
	 * printed, its partial file is deleted so a later call copies again, and the path is still
	 * returned.
	 */
	protected String getVideoOutputPath(String path) {
		if (cachedVideoFile == null) {
			cachedVideoFile = ImageProcess.createMediaFile(MediaType.VIDEO);
		}

		String script = cachedVideoFile.getAbsolutePath();
		if (!FileUtils.fileExists(script)) {
			try {
				FileUtils.copyFile(new File(path), cachedVideoFile);
			} catch (Exception e) {
				e.printStackTrace();
				cachedVideoFile.delete();
			}
		}
		return script;
	}

	/**
	 * Needs sendingItem, so it is only usable after startShare or startShareFile has stored one.
	 */
	protected String getProcessedImagePath(boolean isMirrored) {
		return ImageProcess.saveRotatedImage(isMirrored, this.sendingItem.getBgPath(), rotationAngle);
	}

	private void sharePhotoItem() {

		String path = getPhotoPath();

		// An empty or missing file ends the flow with the error notification, and no intent is
		// sent.
		if (StringUtils.isEmpty(path) || !FileUtils.fileExists(path)) {
			notifyShareError();
		} else {
			launchShareIntent(ShareIntentMimeType.PHOTO, path, "", getHashTag());
		}
	}

	private void sharePhotoFile(String filePath, String hashTag) {
		if (StringUtils.isEmpty(filePath) || !FileUtils.fileExists(filePath)) {
			notifyShareError();
		} else {
			launchShareIntent(ShareIntentMimeType.PHOTO, filePath, "", hashTag);
		}
	}

	/**
	 * Subject and text extras are added only when non-empty; setPackage limits delivery to this
	 * app's package, so no chooser is shown.
	 */
	protected void launchShareIntent(ShareIntentMimeType mimeType, String shareFile, String title, String shareMsg) {

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(mimeType.getType());

		if (!TextUtils.isEmpty(title)) {
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
		}

		if (!TextUtils.isEmpty(shareMsg)) {
			intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
		}

		// Only PHOTO and MOVIE attach a stream, as a file Uri; TEXT callers may pass a null
		// shareFile.
		if (mimeType != ShareIntentMimeType.TEXT) {
			File mediaFile = new File(shareFile);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mediaFile));
		}

		intent.setPackage(this.getAppType().getPackageName());
		activity.startActivity(intent);
		// Success is reported as soon as startActivity returns, not when the target app finishes
		// sharing.
		notifyShareSucceeded(mimeType);
	}

	/**
	 * Both string resources are formatted with the stored user id and joined with a newline.
	 */
	protected String getShareMessage() {
		String userId = MyInfoSharedPref.getPrefs().getUserId();
		String firstLine = NbApplication.getAppContext().getString(R.string.first_line, userId);
		String secondLine = NbApplication.getAppContext().getString(R.string.second_line, userId);
		return firstLine + "\n" + secondLine;
	}

}
