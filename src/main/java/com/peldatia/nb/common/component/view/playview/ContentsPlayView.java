/*
 * Plays a list of images and videos supplied by an abstract Adapter, one index at a time, inside a
 * RelativeLayout that also stacks an optional countdown bar, a back-area touch hint, an HTML
 * overlay and a volume bar. Callers set an adapter and listener, then call prepare, playNext or
 * playPrevious; loadContent loads the item through Glide or SnowVideoView, whose ready callback
 * sets PREPARE_SUCCESS and tells the PlayListener, after which the caller is expected to call
 * play. The shared state field gates touch handling, pause, resume and stop, and every stop path
 * runs through stopPlayback, which reports onStop only when leaving PLAYING or PAUSED. Touch
 * navigation runs only while something subscribes to getTouchObservable; hardware volume keys are
 * handled in onKeyDown, and detaching from the window releases the player, web view and audio
 * focus.
 */
package com.peldatia.nb.common.component.view.playview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.peldatia.nb.common.component.view.FullSizeImageView;
import com.peldatia.nb.common.component.view.SnowVideoView;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.VideoUtils;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.feature.scheme.SchemeParser;
import com.peldatia.snow.media.MediaType;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;
import rx.functions.Func1;

public class ContentsPlayView extends RelativeLayout {
	private static final String TAG = ContentsPlayView.class.getSimpleName();
	/**
	 * Stays -1 until setAdapter sets it to 0; every load, timer and callback reads the item
	 * through this index.
	 */
	private int currentIndex = -1;
	private Adapter adapter;
	/**
	 * Once set, it stays true for the life of this view, so shouldShowHint skips the preference
	 * reads.
	 */
	private boolean hintLimitReached = false;
	boolean backTouchEnabled;
	private Observable<Boolean> touchObservable;
	private CountDownTimer countDownTimer = null;
	private CountDownBarView countDownBar;
	private PlayListener playListener = null;
	private boolean loop;
	private boolean showClockView;
	private AudioManager audioManager;
	private int maxVolume;
	private int currentVolume;
	/**
	 * Posted by updateVolumeBar and fades the volume bar and its track out together.
	 */
	Runnable hideRunnable = new Runnable() {
		@Override public void run() {
			ViewHelper.fadeOutViews(ANIMATION_TIME, progressBar, progressTrack);
		}
	};
	private View.OnClickListener clickListener;
	private WebView webView;
	private WebViewClient webViewClient;
	/**
	 * Only permanent focus loss is handled, by giving focus up; transient loss and ducking leave
	 * playback alone.
	 */
	AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
				case AudioManager.AUDIOFOCUS_LOSS:
					audioManager.abandonAudioFocus(audioFocusListener);
					break;
			}
		}
	};
	boolean touchEnabled;
	private View progressTrack;
	private View progressBar;
	private SnowVideoView videoView;
	private FullSizeImageView imageView;
	private FullSizeImageView thumbnailView;
	State state;
	/**
	 * Milliseconds already counted on the current item's countdown, updated every tick, so
	 * resume(true) can restart the timer with only the remainder.
	 */
	long elapsedTime = 0;
	private View overlayView;
	private View touchHintView;
	private View placeholderView;

	public ContentsPlayView(Context context) {
		this(context, null);
	}

	public ContentsPlayView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ContentsPlayView(Context context, AttributeSet attrs,
		int defStyle) {
		super(context, attrs, defStyle);
		touchEnabled = true;
		state = State.STOPPED;

		// The predicate passed to RxView.touches decides whether the touch listener takes the
		// event; while backTouchEnabled is false nothing is emitted and taps fall through to
		// clickListener instead. The chain is cold, so none of this navigation runs until
		// getTouchObservable is subscribed to.
		touchObservable = RxView.touches(this, new Func1<MotionEvent, Boolean>() {
			@Override public Boolean call(MotionEvent motionEvent) {
				return backTouchEnabled;
			}
		})
			.filter(new Func1<MotionEvent, Boolean>() {
				@Override public Boolean call(MotionEvent motionEvent) {
					return touchEnabled;
				}
			})
			.filter(new Func1<MotionEvent, Boolean>() {
				@Override public Boolean call(MotionEvent motionEvent) {
					return (state == State.PLAYING);
				}
			})
			.map(new Func1<MotionEvent, Boolean>() {
				@Override
				public Boolean call(MotionEvent motionEvent) {
					final int action = motionEvent.getAction();
					boolean shouldConsume = false;

					switch (action) {
						// On release: if the coach-mark hint is due the tap is swallowed; a tap in
						// the left back area goes to the previous item, anything else advances or
						// stops.
						case MotionEvent.ACTION_UP: {
							if (shouldShowHint()) {
								// Consume touch when hint is shown.
								shouldConsume = true;
							} else {
								if (areaAt(motionEvent.getX()) == TouchArea.BACK_AREA
									&& backTouchEnabled) {
									hideTouchHint();
									onBackAreaTapped();
								} else {
									advanceOrStop();
								}
							}
							break;
						}
						// Pressing in the back area shows the hint strip as feedback; it is hidden
						// again on release, cancel or pause.
						case MotionEvent.ACTION_DOWN: {
							if (areaAt(motionEvent.getX()) == TouchArea.BACK_AREA && !shouldShowHint()) {
								showTouchHint();
							}
							break;
						}
						case MotionEvent.ACTION_CANCEL: {
							hideTouchHint();
							break;
						}
					}

					return shouldConsume;
				}
			});

		// Installed at the end of initViews; it fires only for taps the touch listener does not
		// take, and only while playing.
		clickListener = new OnClickListener() {
			@Override public void onClick(View v) {
				if (state == State.PLAYING) {
					stop();
					playNext();
				}
			}
		};

		webViewClient = new WebViewClient() {
			public void onPageFinished(WebView webView, String url) {
				webView.setBackgroundColor(Color.TRANSPARENT);
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}

			// Returning true in every case keeps the WebView itself from navigating: web links
			// open in an outside app through ACTION_VIEW, app-scheme links go to SchemeParser and
			// then stop playback reported at the last index.
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!TextUtils.isEmpty(url)) {
					if (url.matches("(?i)http[s]{0,1}:\\/\\/.*")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						view.getContext().startActivity(intent);
					} else if (url.startsWith("snowme")) {
						SchemeParser.parse(view.getContext(), Uri.parse(url));
						moveToLastIndex();
					}
				}
				return true;
			}
		};

		// The stream's maximum is read once here; the current volume is re-read on every key
		// press, so changes made elsewhere are picked up.
		audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		initViews(context, attrs, defStyle);
	}

	/**
	 * @param percent (0 ~ 1)
	 * @return width (Pixel)
	 */
	private int widthPercentToPx(float percent) {
		// Scales by the screen width, not this view's width; for example 0.167 on a 1080 px screen
		// gives 180 px.
		return (int)(percent * ScreenUtil.getScreenSize().x);
	}

	/**
	 * Video items give the video view's current frame; every other type gives the bitmap held by
	 * the image view.
	 */
	public Bitmap captureFrame(Content currentContent) {
		Bitmap backgroundBitmap;
		if (currentContent.getMediaType() == MediaType.VIDEO) {
			backgroundBitmap = getCurrentFrame();
		} else {
			backgroundBitmap = getImageBitmap();
		}

		return backgroundBitmap;
	}

	public Observable<Boolean> getTouchObservable() {
		return touchObservable;
	}

	public void setProgressTime(int progress) {
		countDownBar.setProgress(progress);
	}

	/**
	 * The timer is cancelled only when isTimer is true; elapsedTime keeps the last tick so
	 * resume(true) can continue from there.
	 */
	public void pause(boolean isTimer) {
		if (videoView != null) {
			videoView.pause();
		}
		if (isTimer && countDownTimer != null) {
			countDownTimer.cancel();
		}

		if (countDownBar != null) {
			countDownBar.stopRenderer();
		}
		state = State.PAUSED;
		hideTouchHint();
	}

	/**
	 * The timer restarts only if one still exists; stopPlayback nulls it, so after a stop
	 * resume(true) brings back no countdown.
	 */
	public void resume(boolean isTimer) {
		if (videoView != null && adapter.getPlayType(currentIndex) == Adapter.PlayType.VIDEO) {
			videoView.resume();
		}

		if (isTimer && countDownTimer != null) {
			startCountDown(true);
		}
		state = State.PLAYING;
	}

	/**
	 * Children are added bottom to top, so later views draw over earlier ones: black placeholder,
	 * video, image, thumbnail, top bar, countdown bar, touch hint, then the volume track and bar;
	 * the web view, created later, lands on top of all.
	 */
	private void initViews(Context context, AttributeSet attrs, int defStyle) {
		setFocusable(true);
		setFocusableInTouchMode(true);
		setBackgroundColor(Color.parseColor("#00000000"));

		// A no-op listener set first so the view is clickable during setup; it is replaced by
		// clickListener at the end.
		setOnClickListener(new OnClickListener() {
			@Override public void onClick(View view) {
			}
		});

		placeholderView = ContentsPlayViewController.createBlackBackground(context, attrs, defStyle);
		addView(placeholderView);

		videoView = ContentsPlayViewController.createVideoView(context, attrs, defStyle);
		addView(videoView);

		imageView = ContentsPlayViewController.createFullSizeImageView(context, attrs, defStyle);
		addView(imageView);

		thumbnailView = ContentsPlayViewController.createFullSizeImageView(context, attrs, defStyle);
		addView(thumbnailView);

		overlayView =  ContentsPlayViewController.createTopBar(context, attrs, defStyle);
		addView(overlayView);

		countDownBar = ContentsPlayViewController.createCountDownBar(context, attrs, defStyle);
		countDownBar.setVisibility(View.INVISIBLE);
		addView(countDownBar);

		touchHintView = ContentsPlayViewController.createLeftBar(context, attrs, defStyle, widthPercentToPx(0.167f));
		touchHintView.setVisibility(View.INVISIBLE);
		addView(touchHintView);

		initVolumeViews(context, attrs, defStyle);
		
		setOnClickListener(clickListener);
	}

	private void stopCurrent(boolean byUserAction, boolean wentBack) {
		stopPlayback(currentIndex, byUserAction, wentBack);
	}

	/**
	 * Does nothing when already STOPPED, so repeated stops report onStop at most once. The index
	 * is passed in so moveToLastIndex can report a different index than currentIndex.
	 */
	private void stopPlayback(int index, boolean byUserAction, boolean wentBack) {
		if (state != State.STOPPED) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}

			if (countDownBar != null) {
				countDownBar.stopRenderer();
			}

			if (videoView != null) {
				try {
					// Reset failures are ignored so the rest of the teardown and the state change
					// still happen.
					videoView.reset();
				} catch (Exception e) {}
			}
			if (webView != null) {
				webView.loadUrl("about:blank");
				webView.setVisibility(GONE);
			}

			State oldState = state;
			state = State.STOPPED;

			// A stop from PREPARING, PREPARE_SUCCESS or PREPARE_FAIL still moves to STOPPED but
			// sends no onStop.
			if ((oldState == State.PLAYING || oldState == State.PAUSED) && playListener != null) {
				playListener.onStop(this, index, byUserAction, wentBack);
			}
		}
	}

	private boolean isOlderThanDay(long timestamp) {
		// A timestamp of 0 always counts as older than a day.
		return System.currentTimeMillis() - timestamp > DateUtils.DAY_IN_MILLIS;
	}

	private TouchArea areaAt(float x) {
		// The leftmost 16.7% of the view's width is the back area; on a 1080 px wide view x from 0
		// up to but not including 180.36 is BACK_AREA.
		if (0 <= x && getWidth() * 0.167f > x) {
			return TouchArea.BACK_AREA;
		}
		return TouchArea.NEXT_AREA;
	}

	/**
	 * Takes volume as a percent from 0 to 100.
	 */
	private void updateVolumeBar(int volume) {
		if (progressBar == null || progressTrack == null) return;
		// Integer arithmetic: 33 percent on a 1080 px screen gives 35640 / 100 = 356 px.
		int width = Math.round(volume * ScreenUtil.getScreenSize().x / 100);

		RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
		barParams.width = width;
		barParams.height = (int) ScreenUtil.dipToPixels(13);

		barParams.addRule(ALIGN_PARENT_TOP);
		barParams.topMargin = 0;
		barParams.rightMargin = 0;
		barParams.bottomMargin = 0;
		barParams.leftMargin = 0;
		progressBar.setLayoutParams(barParams);
		progressBar.setBackgroundColor(Color.parseColor("#E5FFFFFF"));

		// Cancelling the pending hide and any running fade lets repeated key presses keep the bar
		// up; it hides one second after the last press.
		progressBar.removeCallbacks(hideRunnable);
		progressBar.clearAnimation();
		progressTrack.clearAnimation();

		if (progressBar.getVisibility() != View.VISIBLE) {
			ViewHelper.fadeInViews(ANIMATION_TIME, progressBar, progressTrack);
		}

		progressBar.postDelayed(hideRunnable, 1000);
	}

	/**
	 * Builds a full-width translucent dark track with a white bar on top of it, both 13 dp high at
	 * the top edge, starting hidden; updateVolumeBar later sets the bar's width.
	 */
	private void initVolumeViews(Context context, AttributeSet attrs, int defStyle) {
		progressBar = new View(context);
		progressTrack = new View(context);

		RelativeLayout.LayoutParams trackParams = new RelativeLayout.LayoutParams(context, attrs);
		trackParams.width = LayoutParams.MATCH_PARENT;
		trackParams.height = (int) ScreenUtil.dipToPixels(13);
		trackParams.addRule(ALIGN_PARENT_TOP);
		trackParams.topMargin = 0;
		trackParams.rightMargin = 0;
		trackParams.bottomMargin = 0;
		trackParams.leftMargin = 0;
		progressTrack.setLayoutParams(trackParams);
		progressTrack.setBackgroundColor(Color.parseColor("#80000000"));

		// The starting half-screen width is a placeholder until the first volume change sets the
		// real width.
		int half = ScreenUtil.getScreenSize().x / 2;

		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(context, attrs);
		barParams.width = half;
		barParams.height = (int) ScreenUtil.dipToPixels(13);
		barParams.addRule(ALIGN_PARENT_TOP);
		barParams.topMargin = 0;
		barParams.rightMargin = 0;
		barParams.bottomMargin = 0;
		barParams.leftMargin = 0;
		progressBar.setLayoutParams(barParams);
		progressBar.setBackgroundColor(Color.parseColor("#E5FFFFFF"));

		progressBar.setVisibility(GONE);
		progressTrack.setVisibility(GONE);

		addView(progressTrack);
		addView(progressBar);
	}

	private void startCountDown(final boolean isUnpause) {
		final long duration;
		final long progression;
		final int index = currentIndex;

		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		if (countDownBar != null) {
			countDownBar.stopRenderer();
		}

		// Images run for the adapter's duration; videos use their own length unless it is unknown
		// or more than a second off, e.g. adapter 5000 with video 5400 gives 5400, with video 7000
		// gives 5000.
		if (adapter.getPlayType(index) == Adapter.PlayType.IMAGE) {
			duration = adapter.getDuration(index);
			progression = duration - duration;
		} else {
			long adapterDuration = adapter.getDuration(index);
			long videoDuration = videoView.getDuration();
			// Uses the same duration rule as updateTimeBar, so the timer and the bar agree.
			duration = (videoDuration < 0 || Math.abs(videoDuration - adapterDuration) > 1000) ? adapterDuration : videoDuration;
			progression = adapterDuration - duration;
		}

		// On unpause only the remainder runs: a 5000 ms item paused at 2000 elapsed restarts with
		// 3000.
		final long remain = isUnpause ? duration - elapsedTime : duration;

		// The index is captured when the timer starts, so finishing checks for a following item
		// relative to the item it was started for.
		countDownTimer = new CountDownTimer(remain, 100) {
			@Override public void onFinish() {
				elapsedTime = 0;
				countDownBar.finishRendering();
				// Both branches stop; only when another item follows does playback move on.
				if (hasItemAt(index + 1)) {
					stopAndReset(true);
					playNext();
				} else {
					stopAndReset(true);
				}
			}

			@Override public void onTick(long millisUntilFinished) {
				// 타이머가 pause 상태인 경우 처리
				elapsedTime = duration - millisUntilFinished;
			}
		}.start();

		countDownBar.startRenderer(remain);
	}

	/**
	 * Checks only the upper bound, so with 3 items index 2 is present and 3 is not.
	 */
	private boolean hasItemAt(int index) {
		return index < adapter.getCount();
	}

	private void stopAndReset(boolean byUserAction) {
		stopCurrent(byUserAction, false);
	}

	/**
	 * Fades the hint strip in over TOUCH_HINT_SHOW_DURATION.
	 */
	final void showTouchHint() {
		if (touchHintView != null) {
			Animation animation = new AlphaAnimation(0, 1);
			animation.setDuration(TOUCH_HINT_SHOW_DURATION);
			touchHintView.setAnimation(animation);
			touchHintView.setVisibility(VISIBLE);
		}
	}

	final void hideTouchHint() {
		if (touchHintView != null && touchHintView.getVisibility() == VISIBLE) {
			touchHintView.setVisibility(INVISIBLE);
		}
	}

	/**
	 * The hint is due only while the stored show count is 3 or less and it was last shown more
	 * than a day ago; a count of 4 or more turns hints off for good.
	 */
	final boolean shouldShowHint() {
		if (hintLimitReached) {
			return false;
		}

		final int count = CommonInfoSharedPref.getPrefs().getMaxTimeStoryPlayBackCoachMark();
		if (count > 3) {
			hintLimitReached = true;
		} else {
			if (isOlderThanDay(CommonInfoSharedPref.getPrefs().getLastTimeStoryPlayBackCoachMark())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * On the last item this only stops; otherwise the countdown bar is completed before moving to
	 * the next item.
	 */
	final void advanceOrStop() {
		if (hasItemAt(currentIndex + 1)) {
			stop();
			countDownBar.finishRendering();
			playNext();
		} else {
			stop();
		}
	}

	/**
	 * Stops with wentBack true first so the listener learns why; a FriendStoryPlayListener may
	 * veto the move, which leaves playback stopped.
	 */
	final void onBackAreaTapped() {
		stopCurrent(false, true);
		if (playListener instanceof FriendStoryPlayListener) {
			if (((FriendStoryPlayListener)playListener).shouldGoToPrevious(currentIndex)) {
				playPrevious();
			}
		} else {
			playPrevious();
		}
	}

	/**
	 * Uses the same duration rule as startCountDown, then hands the bar the item count, position
	 * and duration; the bar is shown only when showClockView is on.
	 */
	private void updateTimeBar() {
		final long duration;
		final long progression;
		final int index = currentIndex;

		if (adapter.getPlayType(index) == Adapter.PlayType.IMAGE) {
			duration = adapter.getDuration(index);
			progression = duration - duration;
		} else {
			long adapterDuration = adapter.getDuration(index);
			long videoDuration = videoView.getDuration();
			duration = (videoDuration < 0 || Math.abs(videoDuration - adapterDuration) > 1000) ? adapterDuration : videoDuration;
			progression = adapterDuration - duration;
		}

		countDownBar.configure(adapter.getCount(), index, duration);
		if (showClockView) {
			countDownBar.setVisibility(VISIBLE);
		} else {
			countDownBar.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Hides any leftover video thumbnail, then reads only the image's pixel size from the file
	 * header to work out the target size before Glide decodes it.
	 */
	private void loadImage() {
		int index = currentIndex;
		thumbnailView.setVisibility(View.INVISIBLE);
		thumbnailView.setImageResource(0);

		String path = adapter.getPath(index);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(adapter.getPath(index), options);

		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;

		int dstWidth = ScreenUtil.getScreenSize().x;
		int dstHeight = ScreenUtil.getScreenSize().y;

		float imageRatio = imageHeight / (float) imageWidth;
		float dstRatio = dstHeight / (float) dstWidth;

		int requestWidth;
		// On a 1080x1920 screen a 1080x2400 image (taller) requests 864x1920, a 1080x1080 image
		// (wider) requests 1080x1080, and a matching ratio requests the full screen.
		if (imageRatio > dstRatio) {
			requestWidth = (int) (dstHeight / imageRatio);
		} else if (imageRatio < dstRatio) {
			dstHeight = (int) (imageRatio * dstWidth);
			requestWidth = dstWidth;
		} else {
			requestWidth = dstWidth;
		}

		// Keeps the previous picture as the placeholder while it is on screen, so the switch shows
		// no blank frame.
		Glide.with(getContext()).load(path).asBitmap()
			.placeholder((imageView.getVisibility() == View.VISIBLE)? imageView.getDrawable() : null)
			.thumbnail(0.3f)
			.override(requestWidth, dstHeight)
			.centerCrop()
			.dontAnimate()
			.listener(new RequestListener() {
				@Override public boolean onException(Exception e, Object path, Target target, boolean isFirstResource) {
					return false;
				}

				@Override public boolean onResourceReady(final Object resource, Object path, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
					// Only the first resource delivered to the target, which can be the 0.3
					// thumbnail, switches views and reports success, so onPrepareSuccess fires
					// once per load.
					if (isFirstResource) {
						videoView.setVisibility(View.INVISIBLE);
						imageView.setVisibility(View.VISIBLE);
						updateTimeBar();

						state = State.PREPARE_SUCCESS;
						if (playListener != null) {
							playListener.onPrepareSuccess(ContentsPlayView.this, index);
						}
					}
					// Returning false lets Glide set the bitmap into the image view itself.
					return false;
				}
			})
			.into(imageView);

		((LayoutParams)imageView.getLayoutParams()).width = dstWidth;
		((LayoutParams)imageView.getLayoutParams()).height = (int) (imageRatio * dstWidth);
		imageView.setImageRatio(FullSizeImageView.ImageRatio.CENTER_CROP);
	}

	/**
	 * Shows the video view at once, keeps the thumbnail only if its file exists, and hands the
	 * player a still frame taken from the adapter's frame file or pulled from the video; any
	 * failure there leaves the frame null.
	 */
	private void loadVideo() {
		int index = currentIndex;
		videoView.setVisibility(View.VISIBLE);
		videoView.setVideoRatio(SnowVideoView.VideoRatio.CENTER_CROP);

		final String thumbnailUrl = adapter.getThumbnailUrl(index);
		if (TextUtils.isEmpty(thumbnailUrl) || !FileUtils.fileExists(thumbnailUrl)) {
			thumbnailView.setVisibility(View.INVISIBLE);
			thumbnailView.setImageResource(0);
		}

		Bitmap frameBmp = null;
		String path = adapter.getPath(index);
		Uri uri = Uri.parse(path);
		try {
			String filepath = adapter.getFramePath(index);
			if (!TextUtils.isEmpty(filepath)) {
				frameBmp = BitmapFactory.decodeFile(filepath);
			} else {
				frameBmp = VideoUtils.extractFrame(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A non-empty thumbnail URL is loaded even when the earlier check hid the thumbnail; it
		// becomes visible in onStart or onFirstFrame.
		if (!TextUtils.isEmpty(thumbnailUrl)) {
			Glide.with(getContext()).load(thumbnailUrl).dontTransform().thumbnail(0.3f).centerCrop().into(thumbnailView);
			thumbnailView.setImageRatio(FullSizeImageView.ImageRatio.CENTER_CROP);
		}

		videoView.setVideoListener(new SnowVideoView.VideoListener() {
			@Override
			public void onStart() {
				// Request AudioFocus
				boolean hasAudio = false;

				// AUDIO and NONE are taken from the adapter; any other value probes the file's
				// metadata, and any failure in that probe counts as no audio.
				Adapter.AudioType audioType = adapter.getAudioType(index);
				if (audioType == Adapter.AudioType.AUDIO) {
					hasAudio = true;
				} else if (audioType == Adapter.AudioType.NONE) {
					hasAudio = false;
				} else {
					MediaMetadataRetriever metaData = new MediaMetadataRetriever();
					try {
						metaData.setDataSource(adapter.getPath(index));
						hasAudio = TextUtils.equals(metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO).toLowerCase(), "yes");
					} catch (Exception e) {
					} finally {
						try { metaData.release(); } catch (java.io.IOException e) {}
					}
				}

				imageView.setVisibility(View.INVISIBLE);
				if (hasAudio) {
					// Transient focus is asked for only when the clip has sound, so silent clips
					// don't interrupt other audio.
					audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
				}

				if (!TextUtils.isEmpty(thumbnailUrl)) {
					thumbnailView.setVisibility(View.VISIBLE);
				}
				updateTimeBar();

				// Mirrors the image path: success is reported from here, and the caller then calls
				// play, which resumes the video.
				state = State.PREPARE_SUCCESS;
				if (playListener != null) {
					playListener.onPrepareSuccess(ContentsPlayView.this, index);
				}
			}

			@Override public void onStop() {
			}

			@Override public void onError() {
			}

			@Override public void onFirstFrame() {
				imageView.setVisibility(View.INVISIBLE);
				if (!TextUtils.isEmpty(thumbnailUrl)) {
					thumbnailView.setVisibility(View.VISIBLE);
				}
			}

			@Override public void onEnded() {
			}
		});
		// The player is initialised on every load, which also lets it come back after release.
		videoView.initPlayer();
		videoView.setMedia(frameBmp, uri, loop, true);
	}

	/**
	 * Resets the video first so a previous clip stops before the new item loads; HTML, when
	 * present, goes into a web view created once and reused.
	 */
	private void loadContent() {
		int index = currentIndex;

		videoView.reset();

		String html = adapter.getHtml(index);

		if (!TextUtils.isEmpty(html)) {
			if (webView == null) {
				webView = ContentsPlayViewController.createWebView(getContext(), webViewClient);
				this.addView(webView);
			}
			webView.loadData(html, "text/html; charset=utf-8", "utf-8");
			webView.setVisibility(VISIBLE);
			webView.setBackgroundColor(Color.TRANSPARENT);
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} else if (webView != null) {
			webView.loadUrl("about:blank");
			webView.setVisibility(GONE);
		}

		if (adapter.getPlayType(index) == Adapter.PlayType.IMAGE) {
			loadImage();
		} else {
			loadVideo();
		}
		// Cleared so the next countdown starts this item from zero.
		elapsedTime = 0;
	}

	/**
	 * Stops playback but reports the last index to onStop; currentIndex itself is not changed.
	 */
	private void moveToLastIndex() {
		int index = adapter.getCount() - 1;
		stopPlayback(index, false, false);
	}   

	// ACTIVITY LIFE CYCLE ------------------------------------------------

	private void release() {
		// Cancels any pending volume-bar hide as well, so no fade runs on a detached view.
		stop();

		if (progressBar != null && progressTrack != null) {
			progressBar.removeCallbacks(hideRunnable);
			progressBar.clearAnimation();
			progressTrack.clearAnimation();
			progressBar.setVisibility(GONE);
			progressTrack.setVisibility(GONE);
		}

		audioManager.abandonAudioFocus(audioFocusListener);

		if (webView != null) {
			webView.destroy();
			webView = null;
		}

		videoView.releasePlayer();
	}

	public boolean isPrepareFailed() {
		return (state == State.PREPARE_FAIL);
	}
	public boolean isPrepareSucceeded() {
		return (state == State.PREPARE_SUCCESS);
	}
	public boolean isPlaying() {
		return (state == State.PLAYING);
	}
	public boolean isPaused() {
		return (state == State.PAUSED);
	}
	public boolean isStopped() {
		return (state == State.STOPPED);
	}
	public boolean isPreparing() {
		return (state == State.PREPARING);
	}
	public Bitmap getCurrentFrame() {
		return videoView.getBitmap();
	}
	public int getCurrentIndex() { return currentIndex; }

	/**
	 * Expects the image view to hold a BitmapDrawable, as set by the Glide bitmap load in
	 * loadImage.
	 */
	public Bitmap getImageBitmap() {
		return ((BitmapDrawable)imageView.getDrawable()).getBitmap();
	}

	// PUBLIC METHODS	--------------------------------------------
	public void prepare() {
		// An index past the end stops instead of loading; otherwise the listener hears onPreparing
		// before the state changes, and unavailable items go to PREPARE_FAIL without loading
		// anything.
		final int index = currentIndex;
		if (!hasItemAt(index)) {
			stop();
		} else {
			if (playListener != null) playListener.onPreparing(this, index);
			state = State.PREPARING;

			if (!adapter.isAvailable(index)) {
				state = State.PREPARE_FAIL;
				if (playListener != null) {
					playListener.onPrepareFail(this, index);
				}
			} else {
				loadContent();
			}
		}
	}

	public void playPrevious() {
		// Clamped at 0, so going back from the first item reloads the first item.
		currentIndex = (currentIndex - 1 < 0) ? 0 : currentIndex - 1;
		final int index = currentIndex;

		if (playListener != null) playListener.onPreparing(this, index);
		state = State.PREPARING;

		if (!adapter.isAvailable(index)) {
			state = State.PREPARE_FAIL;
			if (playListener != null) playListener.onPrepareFail(this, index);
		} else {
			loadContent();
		}
	}


	public void playNext() {
		// At the last item this stops rather than wrapping around.
		if (!hasItemAt(currentIndex + 1)) {
			stop();
		} else {
			currentIndex += 1;
			final int index = currentIndex;

			if (playListener != null) playListener.onPreparing(this, index);
			state = State.PREPARING;

			if (!adapter.isAvailable(index)) {
				state = State.PREPARE_FAIL;
				if (playListener != null) playListener.onPrepareFail(this, index);
			} else {
				loadContent();
			}
		}
	}

	/**
	 * Does not check that preparation succeeded; the countdown starts only with showClockView on,
	 * and onPlayStart and onPlayed are sent around the video resume.
	 */
	public void play() {
		final int index = currentIndex;
		if (showClockView) {
			startCountDown(false);
		}
		state = State.PLAYING;

		if (playListener != null) playListener.onPlayStart(this, index);
		if (adapter.getPlayType(index) != Adapter.PlayType.IMAGE) {
			videoView.resume();
		}
		if (playListener != null) playListener.onPlayed(this, index);
	}

	public void stop() {
		stopCurrent(false, false);
	}

	public void pauseVideo() {
		videoView.pause();
	}

	public void resumeVideo() {
		videoView.resume();
	}

	@Override protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Keeps the screen awake only while the view is attached.
		setKeepScreenOn(true);
	}

	@Override protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		setKeepScreenOn(false);
		release();
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				// Each press moves the volume by a tenth of the maximum, clamped to the range;
				// with a maximum of 15 and current 7 the new level is 8, shown as 8 * 100 / 15 =
				// 53 percent.
				currentVolume += maxVolume / 10;
				currentVolume = (currentVolume > maxVolume) ? maxVolume : currentVolume;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
				updateVolumeBar(currentVolume * 100 / maxVolume);
				handled = true;
				break;

			case KeyEvent.KEYCODE_VOLUME_DOWN:
				currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				currentVolume -= maxVolume / 10;
				currentVolume = (currentVolume < 0) ? 0 : currentVolume;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
				updateVolumeBar(currentVolume * 100 / maxVolume);
				handled = true;
				break;

			default:
				handled = super.onKeyDown(keyCode, event);
				break;
		}

		return handled;
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				// Volume key releases are consumed too, so neither half of the key press reaches
				// the default handling.
				handled = true;
				break;
			default:
				handled = super.onKeyUp(keyCode, event);
				break;
		}

		return handled;
	}

	/**
	 * Stops whatever is playing and points at index 0; nothing loads until prepare or playNext is
	 * called.
	 */
	public void setAdapter(Adapter adapter) {
		stop();
		currentIndex = 0;
		this.adapter = adapter;
	}

	public void setBackTouchEnable(boolean enable) {
		this.backTouchEnabled = enable;
	}

	public void setCurrentIndex(int index) {
		this.currentIndex = index;
	}

	public void setEnableTouch(boolean enable) {
		touchEnabled = enable;
	}

	public void setIsLoop(boolean loop) {
		this.loop = loop;
	}

	public void setPlayListener(PlayListener playListener) {
		this.playListener = playListener;
	}

	public void setShowClockView(boolean show) {
		showClockView = show;
	}

	public enum TouchArea {
		BACK_AREA, NEXT_AREA
	}

	private static final int ANIMATION_TIME = 400;
	private static final long TOUCH_HINT_SHOW_DURATION = 50;

	/**
	 * Usual flow: STOPPED, PREPARING, PREPARE_SUCCESS or PREPARE_FAIL, PLAYING, which can move to
	 * and from PAUSED, and back to STOPPED.
	 */
	private enum State {
		STOPPED, PLAYING, PREPARING, PREPARE_SUCCESS, PREPARE_FAIL, PAUSED
	}

	/**
	 * Durations from getDuration are in milliseconds; an UNKNOWN audio type makes loadVideo probe
	 * the file for sound.
	 */
	public abstract static class Adapter {	

		public enum AudioType {
			NONE, AUDIO, UNKNOWN
		}

		public abstract int getCount();
		public abstract PlayType getPlayType(int index);
		public abstract String getPath(int index);
		public abstract String getFramePath(int index);
		public abstract String getThumbnailUrl(int index);
		public abstract long getDuration(int index);
		public abstract boolean isAvailable(int index);
		public abstract String getHtml(int index);
		public abstract AudioType getAudioType(int index);

		enum PlayType {
			IMAGE, VIDEO
		}
	}

	/**
	 * Lets the listener decide, from the current index, whether a back tap moves to the previous
	 * item.
	 */
	public interface FriendStoryPlayListener extends  PlayListener{
		abstract boolean shouldGoToPrevious(int index);
	}

	public interface PlayListener {
		abstract void onPreparing(ContentsPlayView view, int index);
		abstract void onPrepareSuccess(ContentsPlayView view, int index);
		abstract void onPrepareFail(ContentsPlayView view, int index);
		abstract void onPlayStart(ContentsPlayView view, int index);
		abstract void onPlayed(ContentsPlayView view, int index);
		abstract void onStop(ContentsPlayView view, int index, boolean byUserAction, boolean wentBack);
	}
}
