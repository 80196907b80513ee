/*
 * Plays a recorded or picked video on a GL texture renderer so the user can decorate it, then
 * saves it to the gallery either by a plain file copy or by re-encoding it with the drawn overlay.
 * The lifecycle drives playback: onViewCreated reads the contents path and any restored seek
 * position, onActivityCreated dismisses when there is no path and creates the output file,
 * onResume restarts rendering and calls playVideo, and onPause stores the current position in
 * seekPosition and pauses. performSave fills the sending item with play time and audio flag, then
 * picks the copy or re-encode path. The re-encode path turns the decoration bitmap into a PNG
 * overlay through renderMediaFile, copies the source to a temp file and passes both to
 * VideoPostEncoder. Event-bus subscriptions dismiss the fragment, and sendTriggered stops playback
 * errors from showing an error window once a send has started.
 */
package com.peldatia.nb.common.camera.decoration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.OnClick;

import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.facedetection.Accelerometer;
import com.peldatia.nb.common.component.ErrorWindowCompat;
import com.peldatia.nb.common.component.view.renderer.AbsSnowGlTextureRenderer;
import com.peldatia.nb.common.component.view.renderer.VideoPlayRenderer;
import com.peldatia.nb.common.encoder.video_filter.VideoPostEncoder;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.model.SendingPrepareItem;
import com.peldatia.snow.constants.CommonConstants;
import com.peldatia.snow.media.MediaFilePathInfo;
import com.peldatia.snow.media.MediaSourceType;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.network.api.MessageApiHelper;
import com.peldatia.snow.network.api.StatApiHelper;
import com.peldatia.snow.object.event.ChatJointEvent;
import com.peldatia.snow.object.event.FriendPickedSendEvent;
import com.peldatia.snow.object.event.PermissionRequestEvent;
import com.peldatia.snow.object.event.SendMediaStartEvent;
import com.snowcorp.snow.camera.CameraConstants;
import com.snowcorp.snow.camera.decoration.VideoDecorationController;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;

public class SnowVideoDecorationFragment extends AbstractDecorationFragment implements VideoDecorationController
{

	/**
	 * Packs the preview arguments into a Bundle set as the fragment's arguments, so they survive
	 * the system recreating the fragment.
	 */
	public static SnowVideoDecorationFragment newInstance(String filePath, SendingPrepareItem sendingPrepareItem,
														  Accelerometer.CLOCKWISE_ANGLE cameraOrientation, boolean frontCamera)
	{
		SnowVideoDecorationFragment f = new SnowVideoDecorationFragment();

		Bundle args = new Bundle();
		putPreviewArguments(args, filePath, sendingPrepareItem, cameraOrientation, frontCamera);
		f.setArguments(args);

		return f;
	}

	static final String TAG = SnowVideoDecorationFragment.class.getSimpleName();

	/**
	 * Bundle keys used by onSaveInstanceState and read back in onViewCreated.
	 */
	private static final String KEY_CUR_PLAY_SEEK_POSITION = "mCurPlaySeekPosition";
	private static final String KEY_TRIGGERED_SEND_SNAP = "mTriggeredSendSnap";

	/**
	 * Created lazily by getRenderer and null until then, which is why most methods here check it
	 * before use.
	 */
	VideoPlayRenderer videoRenderer;
	File outputFile;
	/**
	 * Last playback position, captured by pauseRenderer or restored from saved state; playVideo
	 * seeks to it only when it is greater than zero.
	 */
	int seekPosition = 0;

	private String videoPath;
	private Bitmap previewBitmap;
	/**
	 * Set when a send starts and cleared in onPause; while true, onVideoError neither dismisses
	 * nor shows the error window.
	 */
	private boolean sendTriggered = false;

	public SnowVideoDecorationFragment()
	{
		// Marks the fragment's media as video for the base class before any lifecycle call.
		mediaType = MediaType.VIDEO;
	}

	@Override
	void performSave(boolean finishWhenSaveFinish, SaveProgressAnimType animType)
	{
		blockTouch();
		FlurryHelper.logEvent("camera.edit.save");

		// Passing null fills only the base fields plus play time, message type and audio flag,
		// which the save stat below reads.
		fillSendingPrepareItem(null);
		StatApiHelper.sendSaveStat(sendingPrepareItem, MessageApiHelper.SaveFrom.AFTER_SHOOT);

		// When the surface fallback is needed, the video is re-encoded in the background with the
		// overlay; otherwise the recorded file is copied unchanged.
		if (CameraUtils.needsSurfaceFallback())
			saveWithProgress(finishWhenSaveFinish, animType);
		else
			saveWithoutReencoding(finishWhenSaveFinish);

	}

	private int getPlayTimeSeconds()
	{
		// Prefers the renderer's duration and reads file metadata only when the renderer is
		// missing or reports zero or less.
		long duration;
		if (videoRenderer != null && videoRenderer.getDuration() > 0)
		{
			duration = videoRenderer.getDuration();
		}
		else
		{
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try
			{
				retriever.setDataSource(videoPath);
				// The metadata duration is a millisecond string; a null or malformed value throws
				// and lands in the catch below.
				duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			}
			catch (Exception ex)
			{
				NLog.warn(TAG, ex.getMessage(), ex);

				// With this fallback the division below gives ceil(10 / 1000) = 1 second.
				duration = 10L;
			}
			finally
			{
				try {
					// Release runs whether or not extraction succeeded, so the retriever is not
					// left open.
					retriever.release();
				} catch (IOException e) {
					NLog.warn(TAG, e.getMessage(), e);
				}
			}
		}

		// play time in whole seconds, at most 10
		int durationSeconds = (int)Math.ceil(duration / 1000.0f);
		// For example 4200 becomes ceil(4.2) = 5, while 15000 becomes 15 and is capped here.
		if (durationSeconds > 10)
		{
			durationSeconds = 10;
		}
		return durationSeconds;
	}

	private void saveWithProgress(final boolean finishWhenSaveFinish, SaveProgressAnimType animType)
	{
		hideGuides(false);
		// Only the FULL animation type shows the progress dialog; other types save without it.
		if (animType == SaveProgressAnimType.FULL)
		{
			showProgressDialog();
		}
		// Captured on the calling thread before the background task starts, so the runnable works
		// on a fixed snapshot of the drawing.
		final Bitmap frameBitmap = getDecorationBitmap();

		NbApplication.executeInBackground(new Runnable()
		{
			@Override
			public void run()
			{
				MediaFilePathInfo mediaFile = renderMediaFile(frameBitmap);

				// When renderMediaFile returns null, nothing is encoded and the save is reported as
				// failed.
				if (mediaFile != null)
				{
					// The timestamped name keeps repeated saves from colliding; the encoder reads
					// this copy, not the original resource.
					final File tempFile =
							new File(DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_CONTENTS), "temp_video_" + System.currentTimeMillis() + ".mp4");
					File resourceFile = new File(mediaFile.getResourcePath());
					try
					{
						FileUtils.copyFile(resourceFile, tempFile);
					}
					catch (Exception e)
					{
						// A copy failure ends the save as failed and skips encoding entirely.
						finishSaving(false);

						e.printStackTrace();
						NLog.error(TAG, "File process error. ", e);
						return;
					}

					File parentFolder = new File(outputFile.getParent());
					// mkdir creates only the last directory level, so the grandparent must already
					// exist.
					if (!parentFolder.exists())
					{
						parentFolder.mkdir();
					}

					final String inputPath = tempFile.getAbsolutePath();
					final String outputPath = outputFile.getAbsolutePath();
					final String overlayPath = mediaFile.getOverlayPath();

					// Both outcomes delete the temp copy; success also scans the output path so
					// the gallery lists it, and failure shows the encoder's alert.
					final SimpleListenerOnUiThread listener = new SimpleListenerOnUiThread()
					{
						public void finishWithPath(String savedPath)
						{
							ImageProcess.scanMediaFile(getActivity(), outputPath);

							if (tempFile.exists())
									tempFile.delete();
						}

						@Override
						public void onErrorUiThread(Throwable t)
						{
							VideoPostEncoder.showAlertDialog(getContext());

							if (tempFile.exists())
									tempFile.delete();
						}

						@Override
						public void onSuccessUiThread(Object result)
						{
							finishWithPath((String)result);
						}
					};

					VideoPostEncoder.Builder builder = new VideoPostEncoder.Builder();
					builder.setInputPath(inputPath).setOutputPath(outputPath).setOverlayPath(overlayPath).setRotation(getPreviewAngle());

					VideoPostEncoder.EncodingType encodingType;
					// Camera-roll sources are encoded full screen; camera captures keep their
					// ratio.
					if (getSendingItemFromArgs().getSourceType() == MediaSourceType.CameraRoll.getCode())
					{
						encodingType = VideoPostEncoder.EncodingType.FULL_SCREEN;
					}
					else
					{
						encodingType = VideoPostEncoder.EncodingType.FIT_RATIO;
					}

					builder.setEncodingType(encodingType);

					// Deferred start is requested only when the video keeps its sound.
					if (hasAudio())
						builder.enableDeferredStart();

					if (AppUtils.isNotKoreaOrJapan())
						builder.enableWatermark();

					// A build failure is sent to the listener's error path, which shows the alert
					// and deletes the temp file; encoder stays null and start is skipped.
					VideoPostEncoder encoder = null;
					try
					{
						encoder = builder.build();
					}
					catch (Exception e)
					{
						listener.onError(e);
						e.printStackTrace();
					}
					if (encoder != null)
							encoder.start(listener);

					// This runs right after encoding is started, not when it ends, so
					// onSaveFinished reports success before the encoder finishes; subscribeOn puts
					// the action on the main thread.
					Completable.fromAction(() -> {

						boolean keepFile = true;
						if (finishWhenSaveFinish)
								keepFile = false;
						onSaveFinished(true, keepFile);
						if (finishWhenSaveFinish && getActivity() != null)
								prepareAndOpenFriendSelect();

					}).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
				}
				else
				{
					// No media file, because the frame was null, the renderer was missing or the
					// PNG write failed, counts as a failed save.
					finishSaving(false);
				}
			}
		});
	}

	final boolean hasAudio()
	{
		// GIF mode is always silent; with no renderer yet audio is assumed on; otherwise the
		// renderer's sound toggle decides.
		return sendingPrepareItem.isGifMode() == true ? false : videoRenderer == null ? true : videoRenderer.isSoundEnabled();
	}

	private void saveWithoutReencoding(boolean finishWhenSaveFinish)
	{
		// Copies the recorded file straight to outputFile without overlay or re-encoding. A copy
		// failure is reported as a failed save, and friend selection is not opened.
		File resourceFile = new File(videoPath);
		try
		{
			// Scanning right after the copy lets the media store and gallery see the new file.
			FileUtils.copyFile(resourceFile, outputFile);
			ImageProcess.scanMediaFile(getActivity(), outputFile.getAbsolutePath());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			finishSaving(false);
			return;
		}
		// Finishing discards the edit state and opens friend selection; otherwise the file is kept
		// and the fragment stays open.
		boolean keepFile = true;
		if (finishWhenSaveFinish)
		{
			keepFile = false;
		}
		onSaveFinished(true, keepFile);
		if (finishWhenSaveFinish)
		{
			prepareAndOpenFriendSelect();
		}
	}

	private void showErrorWindow(int code)
	{
		if (mRootView != null)
		{
			// Posted to the root view's message queue; nothing is shown when the view is already
			// gone.
			mRootView.post(() -> ErrorWindowCompat.show(code));
		}
	}

	@Override
	protected MediaFilePathInfo renderMediaFile(Bitmap frameBitmap)
	{
		// A null frame yields null, which callers treat as a failed save.
		if ((frameBitmap == null))
			return null;

		if (videoRenderer == null)
		{
			// Without a renderer the frame is still written to the default temp overlay file, but
			// null is returned, so the save fails.
			ImageProcess.saveBitmapAsPng(frameBitmap, ImageProcess.getTmpOverlayFile().getAbsolutePath());
			return null;
		}

		// an overlay is only needed when something was drawn on the blank frame
		boolean needOverlay = false;
		// A freshly created bitmap of the same size and config is blank, so sameAs is false only
		// when something was drawn on the frame.
		Bitmap emptyBitmap = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), frameBitmap.getConfig());
		if (emptyBitmap.sameAs(frameBitmap) == false)
		{
			needOverlay = true;
		}

		// set overlay image bitmap
		Bitmap overlayBitmap = null;
		if (needOverlay)
		{
			int view_width, view_height;
			Bitmap resizedOverlayBitmap;

			// Camera-roll video: the frame is stretched to the exact video size, ignoring aspect
			// ratio.
			if (isCameraRollSource())
			{
				view_width = videoRenderer.getVideoWidth();
				view_height = videoRenderer.getVideoHeight();
				resizedOverlayBitmap = Bitmap.createScaledBitmap(frameBitmap, view_width, view_height, false);
			}
			else
			{
				view_width = videoRenderer.getVideoWidth();
				view_height = videoRenderer.getVideoHeight();
				// When the renderer has no size yet, file metadata is read, and on failure the
				// frame's own size is used.
				if (view_width <= 0 || view_height <= 0)
				{
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					try
					{
						retriever.setDataSource(videoPath);
						view_width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
						view_height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
					}
					catch (Exception ex)
					{
						NLog.warn(TAG, ex.getMessage(), ex);
						view_width = frameBitmap.getWidth();
						view_height = frameBitmap.getHeight();
					}
					finally
					{
						try {
							retriever.release();
						} catch (IOException e) {
							NLog.warn(TAG, e.getMessage(), e);
						}
					}
				}
				// Ratio is height over width. If the video is taller than the frame, the frame is
				// scaled to the video width, otherwise to the video height. Example: video
				// 720x1280 (1.78) and frame 1080x1440 (1.33) give 720x960; video 1280x720 (0.56)
				// gives 540x720.
				float ratio = (videoRenderer.getVideoRatio() > 0) ? videoRenderer.getVideoRatio() : (float)view_height / (float)view_width;
				if (ratio > (float)frameBitmap.getHeight() / (float)frameBitmap.getWidth())
				{
					resizedOverlayBitmap = Bitmap.createScaledBitmap(frameBitmap, view_width, view_width * frameBitmap.getHeight() / frameBitmap.getWidth(), false);
				}
				else
				{
					resizedOverlayBitmap = Bitmap.createScaledBitmap(frameBitmap, view_height * frameBitmap.getWidth() / frameBitmap.getHeight(), view_height, false);
				}
			}

			// The overlay has the video's size; the resized frame is drawn at the top-left, and
			// any uncovered area stays transparent.
			overlayBitmap = Bitmap.createBitmap(view_width, view_height, Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(overlayBitmap);

			canvas.drawBitmap(resizedOverlayBitmap, null, new Rect(0, 0, resizedOverlayBitmap.getWidth(), resizedOverlayBitmap.getHeight()),
							  ImageProcess.paint);
			// The scaled copy is no longer needed once drawn onto the overlay canvas.
			resizedOverlayBitmap.recycle();
		}

		// One timestamp names both the overlay and the thumbnail so they pair up; the resource
		// path is the original video.
		long timestamp = System.currentTimeMillis();
		MediaFilePathInfo mediaFilePathInfo = new MediaFilePathInfo();
		mediaFilePathInfo.setOverlayPath(ImageProcess.getTmpOverlayFile(timestamp).getAbsolutePath());
		mediaFilePathInfo.setThumbnailPath(ImageProcess.getTmpThumbnailPhotoFile(timestamp).getAbsolutePath());
		mediaFilePathInfo.setResourcePath(videoPath);

		// The PNG is written only when something was drawn; a write failure makes the whole render
		// return null.
		if (needOverlay && overlayBitmap != null)
		{
			if (ImageProcess.saveBitmapAsPng(overlayBitmap, mediaFilePathInfo.getOverlayPath()) == false)
			{
				return null;
			}
		}

		// The frame is recycled here, so callers must not use it after this returns.
		frameBitmap.recycle();

		return mediaFilePathInfo;
	}

	@Override
	void startHandDrawing()
	{
		// The sound button is hidden while drawing; exitEditMode shows it again unless in GIF
		// mode.
		super.startHandDrawing();

		if (mImgPlaySound != null)
				mImgPlaySound.setVisibility(View.GONE);
	}

	@Override
	void startMosaicDrawing()
	{
		// Same as hand drawing: the sound button is hidden during mosaic editing.
		super.startMosaicDrawing();

		if (mImgPlaySound != null)
				mImgPlaySound.setVisibility(View.GONE);
	}

	@Override
	void startPrepareTask(PrepareDataAsyncTask task)
	{
		// The prepare task receives the current decoration bitmap as its single input.
		task.execute(getDecorationBitmap());
	}

	@Override
	public void fillSendingPrepareItem(MediaFilePathInfo mediaFilePathInfo)
	{
		super.fillSendingPrepareItem(mediaFilePathInfo);

		// Play time is capped at 10 seconds by getPlayTimeSeconds.
		int playtime = getPlayTimeSeconds();
		sendingPrepareItem.setMessageType(MediaType.VIDEO.getCode());
		sendingPrepareItem.setPlayTime(playtime);
		sendingPrepareItem.setAudio(hasAudio());
	}

	public void setPreviewBitmap(Bitmap bitmap)
	{
		this.previewBitmap = bitmap;
	}

	@Override
	protected void applyRatioLayout(CameraConstants.CameraRatio cameraRatio)
	{
		super.applyRatioLayout(cameraRatio);

		// Full-screen ratios center the texture view; other ratios pin it to the top, centered
		// horizontally.
		boolean isFullScreen = (cameraRatio.getCameraScaleType() == CameraConstants.CameraScaleType.FULL_SCREEN) ? true : false;

		FrameLayout.LayoutParams
				params = (FrameLayout.LayoutParams)mTextureView.getLayoutParams();
		params.gravity = isFullScreen ? Gravity.CENTER : (Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		if (videoRenderer != null)
		{
			// GIF mode hides the timer and sound area; the sound icon mirrors the renderer's
			// current sound state.
			if (sendingPrepareItem.isGifMode())
				ViewHelper.goneViews(mAreaTimerSoundIcon);

			mImgPlaySound.setImageResource(videoRenderer.isSoundEnabled() ? R.drawable.btn_media_play_sound : R.drawable
					.btn_media_mute_sound);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{

		super.onActivityCreated(savedInstanceState);
		// The path is set in onViewCreated, which runs before this; without it there is nothing to
		// play, so the fragment closes.
		if (videoPath == null)
		{
			this.dismissAllowingStateLoss();
			return;
		}

		ViewHelper.goneViews(areaBtnTimer);
		ViewHelper.showViews(this.mImgPlaySound);
		// A new output file is created each time the activity is created, before any save can use
		// it.
		outputFile = ImageProcess.createMediaFile(MediaType.VIDEO);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{

		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onPause()
	{
		// Cleared so a later playback error after resume is handled normally again.
		sendTriggered = false;

		hideProgressDialog();
		// Runs on the UI thread and stores the current position into seekPosition before pausing.
		pauseRenderer();
		super.onPause();
	}

	@Subscribe
	public void onRequestedChatJoint(ChatJointEvent e)
	{
		// Joining a chat closes the editor without saving.
		this.dismissAllowingStateLoss();
	}

	@Subscribe
	public void onRequestedFriendPick(FriendPickedSendEvent e)
	{
		// Picking friends to send to also closes the editor.
		this.dismissAllowingStateLoss();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Playback restarts only once both the texture view and the renderer exist.
		if (mTextureView != null && videoRenderer != null)
		{
			resumeRenderer();
			resumeMediaPlayer();
		}
	}

	@Override
	protected AbsSnowGlTextureRenderer getRenderer()
	{
		// Later calls return the same instance, so the renderer is shared by every method in this
		// fragment.
		if (videoRenderer == null)
				videoRenderer = new VideoPlayRenderer();
		return videoRenderer;
	}

	@Override
	public void onSaveInstanceState(Bundle state)
	{
		super.onSaveInstanceState(state);

		// Saves the position captured at the last pause, not the live player position.
		int currentPlayPosition = seekPosition;
		state.putInt(KEY_CUR_PLAY_SEEK_POSITION, currentPlayPosition);
		state.putBoolean(KEY_TRIGGERED_SEND_SNAP, sendTriggered);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Ends the renderer's current playback when the fragment stops.
		videoRenderer.handleCompletion();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		mTextureView.setVisibility(View.VISIBLE);
		// Must be set here because onActivityCreated and playVideo depend on it.
		videoPath = getContentsPath();

		if (savedInstanceState != null)
		{
			seekPosition = savedInstanceState.getInt(KEY_CUR_PLAY_SEEK_POSITION);
			sendTriggered = savedInstanceState.getBoolean(KEY_TRIGGERED_SEND_SNAP);
		}

		// Every file in the GIF-style thumbnail directory is deleted each time the view is
		// created; a missing directory gives null and is skipped.
		File dir = new File(CommonConstants.VIDEO_GIF_STYLE_THUMBNAIL_DIR);
		if (dir.listFiles() != null)
		{
			for (File file : dir.listFiles())
			{
				file.delete();
			}
		}


	}

	public void requestRender()
	{
		// Goes through getRenderer, so it also creates the renderer if none exists yet.
		getRenderer().requestRender();
	}

	final void playVideo()
	{
		if (videoRenderer == null)
				return;

		// Returns only when the path is empty and the fragment is detached at once.
		if (StringUtils.isEmpty(videoPath) && isDetached())
				return;

		videoRenderer.setFitRatioEnabled(true);
		videoRenderer.setVideoListener(new VideoPlayRenderer.VideoListener()
		{

			@Override
			public void onVideoReady()
			{

				// Full screen: height is screen width times the video ratio, capped at screen
				// height plus navigation bar. Example: 1080 wide at ratio 2.0 gives 2160; with
				// 1920 + 126 available, 2046 is used.
				if (getCameraRatio().getCameraScaleType() == CameraConstants.CameraScaleType.FULL_SCREEN)
				{
					int contentWidth = ScreenUtil.getScreenSize().x;
					int contentHeight = (int)(contentWidth * videoRenderer.getVideoRatio());

					int screenHeight = ScreenUtil.getScreenSize().y;
					if (ScreenUtil.hasNavigationBar())
							screenHeight += ScreenUtil.getNavigationBarHeight();

					int realHeight = contentHeight > screenHeight ? screenHeight : contentHeight;

					if (mLayoutRelatedBitmap != null)
					{
						mLayoutRelatedBitmap.getLayoutParams().height = realHeight;
						mLayoutRelatedBitmap.getLayoutParams().width = contentWidth;

						((FrameLayout.LayoutParams)mLayoutRelatedBitmap.getLayoutParams()).gravity = Gravity.CENTER;
						mLayoutRelatedBitmap.requestLayout();
					}
				}
			}

			@Override
			public void onVideoCompleted()
			{

			}

			@Override
			public void onVideoError()
			{
				// Once a send has started, playback errors during teardown are ignored.
				if (sendTriggered == false)
				{
					dismissAllowingStateLoss();
					showErrorWindow(R.string.errorinfo_went_wrong_video);
				}
			}
		});
		// The preview bitmap is handed to the renderer along with the file URI; a restored
		// position is applied right after playback starts.
		videoRenderer.playUri(previewBitmap, Uri.fromFile(new File(videoPath)), true, true);

		if (seekPosition > 0)
				videoRenderer.seekTo(seekPosition);
	}

	@Override
	public void exitEditMode(boolean isSendMode, boolean initAll)
	{
		super.exitEditMode(isSendMode, initAll);
		// A null sending item counts as non-GIF, so the sound button is shown again.
		if (sendingPrepareItem == null || sendingPrepareItem.isGifMode() == false)
		{
			if (mImgPlaySound != null)
					mImgPlaySound.setVisibility(View.VISIBLE);
		}
	}

	protected void onBeforeSend()
	{

	}

	@Override
	public void saveShareToGallery()
	{
		// On Nexus 6 playback is ended before the save starts.
		if (AppUtils.isNexus6() && videoRenderer != null)
				videoRenderer.handleCompletion();
		super.saveToGallery(SaveProgressAnimType.FULL);
	}

	@OnClick(R.id.img_play_sound)
	public void toggleVideoPlaySound()
	{
		if (videoRenderer == null)
				return;

		// The icon is set to the state after the toggle: sound on switches to the mute icon, then
		// sound is disabled.
		boolean isSoundOn = videoRenderer.isSoundEnabled();
		if (mImgPlaySound != null)
				mImgPlaySound.setImageResource(videoRenderer.isSoundEnabled()
											   ? R.drawable.btn_media_mute_sound
											   : R.drawable.btn_media_play_sound);
		videoRenderer.setSoundEnabled(isSoundOn ? false : true);
	}

	public void resumeRenderer()
	{
		// runOnUiThread runs at once when already on the UI thread, otherwise it posts to it.
		getActivity().runOnUiThread(() -> {
			if (videoRenderer != null)
			{
				NLog.debug(TAG, "onResumeRenderer()");
				videoRenderer.resumeRender();
			}
		});
	}

	public void pauseRenderer()
	{
		getActivity().runOnUiThread(() -> {
			if (videoRenderer != null)
			{
				// The position is stored before pausing so resume and saved state can restore it.
				seekPosition = videoRenderer.getCurrentPosition();
				videoRenderer.pauseRender();
			}
		});
	}

	public void resumeMediaPlayer()
	{
		getActivity().runOnUiThread(() -> {
			// On Pantech devices playVideo is posted to the root view, delaying it to a later pass
			// of the message loop.
			if (AppUtils.isPantechDevice())
			{
				NLog.debug(TAG, "onResumeMediaPlayer() - post play");
				mRootView.post(() -> playVideo());
			}
			else
			{
				NLog.debug(TAG, "onResumeMediaPlayer() - play");
				playVideo();
			}
		});
	}

	@Subscribe
	public void checkPermission(PermissionRequestEvent event)
	{
		// Only request code 5 with a non-empty permission list is forwarded; other events are
		// ignored.
		if (CollectionUtils.isEmpty(event.getCheckPermissionList()) == false && event.getRequestCode() == 5)
		{
			requestPermissions(event.getCheckPermissionList(), event.getRequestCode(), event.getData());
		}
	}

	public void hideProgress()
	{
		NLog.debug(TAG, "hideProgress()");
		getActivity().runOnUiThread(() -> hideProgressDialog());
	}

	@Subscribe
	public void trigerOnSendSnap(SendMediaStartEvent e)
	{
		// The flag is set before dismissing so onVideoError skips the error window during
		// teardown.
		sendTriggered = true;
		this.dismissAllowingStateLoss();
	}

	public int getCurrentSeekPosition()
	{
		// Returns the live player position, or 0 when no renderer exists.
		int position = 0;
		if (videoRenderer != null)
		{
			NLog.debug(TAG, "getCurrentSeekPosition() - " + videoRenderer.getCurrentPosition());
			position = videoRenderer.getCurrentPosition();
		}
		else
		{
			NLog.debug(TAG, "getCurrentSeekPosition() - 0, renderer is null");
		}
		return position;
	}

	public void seekToMedia(final int seekPos)
	{
		// The seek runs on the UI thread and is ignored when there is no renderer.
		getActivity().runOnUiThread(() -> {
			if (videoRenderer != null)
			{
				NLog.debug(TAG, "seekToMedia()");
				videoRenderer.seekTo(seekPos);
			}
		});
	}

}
