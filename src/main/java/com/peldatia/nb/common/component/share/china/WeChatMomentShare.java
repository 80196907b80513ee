/*
 * Base for WeChat sharing: photos go directly to the WeChat share manager, and subclasses supply
 * the app type. A movie first gets a thumbnail and a poster, is uploaded together with them, and
 * is shared as the returned URL. The upload runs inside launchShareIntent, and its listener stores
 * the live HTTP call in uploadCall and enables the cancel button. This lets shareVideo cancel that
 * call, and lets shareMovie's failure handling tell a cancellation from a real error before it
 * clears the field.
 */
package com.peldatia.nb.common.component.share.china;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.peldatia.nb.common.camera.decoration.AbstractDecorationFragment;
import com.peldatia.nb.common.camera.share.MomentShareItem;
import com.peldatia.nb.common.component.share.AbstractSnsShare;
import com.peldatia.nb.common.component.share.ShareIntentMimeType;
import com.peldatia.nb.common.component.share.SnsShareEncoder;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.VideoUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.RealmRunnable;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.network.api.UploadApiHelper;
import com.peldatia.snow.object.response.upload.ShareUploadResponse;
import com.peldatia.snow.wxapi.WxManagerProvider;
import com.peldatia.snow.wxapi.WxShareManager;

import io.realm.Realm;

import java.io.File;

import okhttp3.Call;

public abstract class WeChatMomentShare extends AbstractSnsShare {
	private static final String LOG_TAG = WeChatMomentShare.class.getSimpleName();
	/**
	 * Set only by the upload listener, and cleared when shareMovie finishes or shareVideo runs;
	 * null means no cancellable upload is in progress.
	 */
	private Call uploadCall;

	@Override
	public void setActivity( Activity activity ) {
		super.setActivity(activity);
		String uid = MyInfoSharedPref.getPrefs().getUserId();
		// When a user id is stored, a text share carrying the share message starts as soon as the
		// activity is attached.
		if ( !TextUtils.isEmpty(uid) ) {
			launchShareIntent(ShareIntentMimeType.TEXT, "", "", getShareMessage());
		}
	}

	@Override
	protected void launchShareIntent( ShareIntentMimeType mimeType, String cachedFilePath, String mimeTypeStr, String path ) {
		// Photos need no upload, so success is reported as soon as the share manager has been
		// handed the file.
		if ( mimeType == ShareIntentMimeType.PHOTO ) {
			WxManagerProvider.getShareManager().sharePhoto(activity,getAppType(),cachedFilePath);
			notifyShareSucceeded(mimeType);
		} else if ( mimeType == ShareIntentMimeType.MOVIE ) {
			shareMovie(mimeType, cachedFilePath);
		} else {
			super.launchShareIntent(mimeType, cachedFilePath, mimeTypeStr, path);
		}
	}

	private void shareMovie( final ShareIntentMimeType mimeType, String cachedFilePath ) {
			// The overlay image from the sending item is composited onto a video frame to make the
			// thumbnail and poster that are uploaded with the movie.
			MomentShareItem movieItem = sharePhotoFile(cachedFilePath,sendingItem.getOverlayPath());
			try{
				String url = null;
				try{
					// uploadMoment returns only once UploadApiHelper.upload has produced a
					// response. The listener's onSuccess hands over the Call, which is stored so
					// shareVideo can cancel it, and turns on the cancel button on the UI thread.
					url = 	uploadMoment(movieItem, new SimpleListener<Call>() {
						@Override
						public void onSuccess( Call call ) {
							uploadCall = call;
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									notifyCustomCommand(CustomCommand.ENABLE_CANCEL_BUTTON, null);
								}
							});
						}

						@Override
						public void onError( Throwable e ) {
							notifyShareError();
						}
					});
					if ( url != null ) {
						NLog.debug(AbstractDecorationFragment.class.getSimpleName(),"MomentShareItem url:"+url);
						WxShareManager wxShareManager = WxManagerProvider.getShareManager();
						wxShareManager.shareVideoUrl(activity, getAppType(), url,
								sendingItem != null ? getShareMessage() : null);
						notifyShareSucceeded(mimeType);
					} else {
						NLog.error(AbstractDecorationFragment.class.getSimpleName(),"url == null");
					}
				}catch ( Exception e ){
					// an upload call that was not cancelled means a real failure; otherwise the user cancelled
					if ( uploadCall != null && !uploadCall.isCanceled() ) {
						notifyShareError();
					} else {
						// When no call is held, or isCanceled() returns true, a string-resource message
						// goes to SnowExceptionHandler instead of a share error.
						SnowExceptionHandler.handleError(new Exception(activity.getString(R.string.cancel_button)));
					}
				}
			}finally{
				// Clearing the call here means a later shareVideo cannot cancel an upload that has
				// already ended.
				uploadCall = null;
			}
	}

	private MomentShareItem sharePhotoFile( final String moviePath ,String photoFilePath){
		// If no frame can be extracted, no images are written, but the returned item still names
		// both paths.
		Bitmap movieFrame = VideoUtils.extractFrame(moviePath);
		Bitmap thumbnailFrame;
		Bitmap posterFrame;

		Bitmap photoFrame = BitmapFactory.decodeFile(photoFilePath);

		// Thumbnail and poster files share one timestamp, so they pair up for the same movie.
		long time = System.currentTimeMillis();
		String moviePhotoFilePath = ImageProcess.getTmpMomentThumbnailPhotoFile(time).getPath();
		String moviePosterPath = ImageProcess.getTmpMomentPosterPhotoFile(time).getPath();

		if(movieFrame != null) {
			Canvas canvas = new Canvas(movieFrame);
			if(photoFrame != null) {
				// The overlay is drawn at the top-left corner without scaling, so it covers the
				// frame at its own pixel size.
				canvas.drawBitmap( photoFrame, 0,0, null );
			}

			// extractThumbnail scales and center-crops, so a 1280x720 frame becomes a 100x100
			// square here and a 360x640 portrait poster below.
			thumbnailFrame = ThumbnailUtils.extractThumbnail(movieFrame, 100, 100);
			ImageProcess.saveJpegWithExif(thumbnailFrame, moviePhotoFilePath);
			thumbnailFrame.recycle();

			posterFrame = ThumbnailUtils.extractThumbnail(movieFrame, 360, 640);
			ImageProcess.saveJpegWithExif(posterFrame, moviePosterPath);
			posterFrame.recycle();

			// Bitmaps are recycled only after both JPEGs are saved, since each image is cut from
			// movieFrame.
			if ( photoFrame != null ) {
				photoFrame.recycle();
			}
			movieFrame.recycle();


		}

		return MomentShareItem.builder()
				.setMovieFilePath(moviePath)
				.setPosterPath(moviePosterPath)
				.setThumbnailPath(moviePhotoFilePath)
				.build();
	}

	/**
	 * Uploads the movie, thumbnail and poster under the current time, tagged as a SHARE video.
	 * Returns the response URL with moment query parameters added, or null when the response holds
	 * no URL.
	 */
	public static String uploadMoment( MomentShareItem momentShareItem, final SimpleListener<Call> simpleListener ) {
		File movie = new File(momentShareItem.getMovieFilePath());
		File imageFile =new File(momentShareItem.getThumbnailPath());
		File posterFile = new File(momentShareItem.getPosterPath());
		ShareUploadResponse shareUploadResponse = UploadApiHelper.upload(System.currentTimeMillis(), DataModelConstants.UploadType.SHARE, DataModelConstants.UploadContentType.VIDEO, movie, imageFile, posterFile, ShareUploadResponse.class, simpleListener);
		// For a response URL U, the result is U?target=moment&type=1.
		final String url = shareUploadResponse.getUrl() == null ? null : shareUploadResponse.getUrl() + "?" + "target" + "=" + "moment" + "&" + "type" + "=" +
				1;
		NLog.debug(LOG_TAG, "multipart url:" + url);
		return url;
	}

	@Override
	protected void encodeVideo( boolean force, final SnsShareEncoder.SnsShareEncodingCallback callback ) {
		// Unlike the other share classes, this branch still encodes the item into the derived
		// output path rather than reporting the existing file.
		if ( !CameraUtils.needsSurfaceFallback() ) {
			final String videoOutputPath = getVideoOutputPath(sendingItem.getBgPath());
			ImageProcess.scanMediaFile(activity, videoOutputPath);
			SnsShareEncoder.encodeVideoToPath(sendingItem, videoOutputPath, rotationAngle, callback);
		} else {
			if ( StringUtils.isEmpty(cachedFilePath) ) {
				cachedFilePath = ImageProcess.getTmpVideoThumbnailFile().getAbsolutePath();
			}
			if ( FileUtils.fileExists(cachedFilePath) ) {
				// A cached file is reported from the Realm tertiary pool rather than the caller's
				// thread, and only when a callback was given.
				RealmHandlerPoolManager.getTertiaryPool().execute(new RealmRunnable() {
					@Override
					public void run( Realm realm ) {
						if ( callback != null ) {
							callback.onEncodingSucceeded(cachedFilePath);
						}
					}
				});
			} else {
				SnsShareEncoder.encodeVideoWithOptions(sendingItem, cachedFilePath, force, true, rotationAngle, callback);
			}
		}
	}

	@Override
	protected String getPhotoPath() {
		return getProcessedImagePath(AppUtils.isNotKoreaOrJapan());
	}

	/**
	 * Returns true only when a call is held and isCanceled() returns false, after calling cancel() on it. The
	 * field is cleared in every case.
	 */
	public boolean shareVideo() {
		if(uploadCall != null && !uploadCall.isCanceled()){
			uploadCall.cancel();
			uploadCall = null;
			return true;
		} else{
			uploadCall = null;
		}
		return false;
	}
}
