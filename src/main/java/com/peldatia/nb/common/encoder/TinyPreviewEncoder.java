/*
 * Records a short square clip from camera texture frames and reports its progress and result to a
 * listener on the main thread. startEncoding configures a reusable AbsMovieEncoder and raises the
 * recording flag. The encoder's onStart callback raises the ready flag, and only then does
 * encodeFrame draw frames. When the clip passes its maximum length, or stopRecording is called,
 * stopAndFinish ends the encoder and schedules a three-second fallback. That fallback drives the
 * same encoderListener callbacks itself if the encoder has not reported first. On success, a JPEG
 * thumbnail is written beside the video before onFinished delivers both paths.
 */
package com.peldatia.nb.common.encoder;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;

import com.peldatia.nb.common.opengl.texture.TextureDrawer;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.VideoUtils;
import com.peldatia.nb.common.util.logger.NLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class TinyPreviewEncoder {

	public interface TinyPreviewEncodeListener {
		public void onStarted();

		public void onLimitReached(long maxDuration);

		public void onProgress(long elapsedMillis, long maxDuration);

		public void onRecordingProgress(long elapsedMillis, long maxDuration);

		public void onFinished(long elapsedMillis, long maxDuration, String videoThumbnail, String videoFile);

		public void onError(Exception exception);

		public void onCancelled();
	}

	private static final long DEFAULT_MAX_DURATION = 5 * 1000L;
	private static final long DEFAULT_MIN_DURATION = 300L;
	TinyPreviewEncodeListener listener;
	/**
	 * Stays -1 until setMaxDuration clamps it into the 300–5000 ms range.
	 */
	private long maxDuration = -1;
	private AbsMovieEncoder encoder = null;
	/** 녹화를 할 수 있도록 사용자가 직접 제어함. */
	private AtomicBoolean recording = new AtomicBoolean(false);
	/** 인코더가 시작되어 프레임을 받을 수 있는 상태. */
	private AtomicBoolean ready = new AtomicBoolean(false);

	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private long startTime;
	private long currentTime;
	private boolean stopPending;
	private File outputFile;
	private File thumbnailFile;

	/**
	 * Serializes onFileSaved against stopRecording, because both read and change stopPending,
	 * outputFile and the recording flag.
	 */
	private final Object lock = new Object();

	private AbsMovieEncoder.EncoderListener encoderListener = new AbsMovieEncoder.EncoderListener() {
		@Override public void onStart() {
			notifyStartProgress();
			// Resets the base time so that the first frame drawn after this start becomes time
			// zero in encodeFrame.
			startTime = -1;
			ready.set(true);
		}

		@Override public void onError(Exception e) {
			ready.set(false);
			// Clearing every pending post on mainHandler also drops the delayed fallback from
			// stopAndFinish and any queued progress callbacks.
			mainHandler.removeCallbacksAndMessages(null);

			recording.set(false);
			stopPending = false;
			notifyError(e);
		}

		@Override public void onFileSaved(String fileName) {
			synchronized (lock) {
				ready.set(false);
				mainHandler.removeCallbacksAndMessages(null);

				outputFile = new File(fileName);
				boolean thumbnail = createThumbnail(fileName);
				// A limit-triggered stop leaves the final report to stopRecording. Clearing
				// outputFile when the thumbnail fails makes a later stopRecording(true) report
				// nothing.
				if (stopPending) {
					if (!thumbnail) {
						outputFile = null;
					}
				} else {
					recording.set(false);
					stopPending = false;
					if (thumbnail) {
						notifyFinished(computeElapsed());
					} else {
						notifyCancelled();
					}
				}
			}
		}

		@Override public void onStop() {
			ready.set(false);
			mainHandler.removeCallbacksAndMessages(null);

			recording.set(false);
			stopPending = false;
			notifyCancelled();
		}
	};

	/**
	 * Returns false when the video is missing, is empty, or its first frame cannot be extracted.
	 * Otherwise it writes the frame as JPEG at quality 60 to "<video>_thumbnail".
	 */
	private boolean createThumbnail(String fileName) {
		File file = new File(fileName);
		if (!file.exists() || file.length() == 0) {
			// no file
			return false;
		}

		Bitmap bitmap;
		try {
			bitmap = VideoUtils.extractFirstFrame(fileName);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		File videoThumbnail = new File(fileName + "_thumbnail");
		// The path is stored before compressing, so thumbnailFile is set even when writing the
		// JPEG fails.
		this.thumbnailFile = videoThumbnail;
		FileOutputStream out = null;
		boolean result = false;
		try {
			out = new FileOutputStream(videoThumbnail.getAbsolutePath());
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
			result = true;
		} catch (Exception e) {
			NLog.errorByClass(TinyPreviewEncoder.class, "setTinyCircleLayoutListener videoThumbnail:" + e.getMessage());
			result = false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					NLog.errorByClass(TinyPreviewEncoder.class, "setTinyCircleLayoutListener videoThumbnail:" + e.getMessage());
					result = false;
				}
			}
		}

		return result;
	}

	/**
	 * Clamps the requested length. For example, -1 or 8000 becomes 5000, 100 or 0 becomes 300, and
	 * 2000 stays 2000.
	 */
	private void setMaxDuration(long maxDuration) {
		if (maxDuration == -1 || maxDuration > DEFAULT_MAX_DURATION) {
			maxDuration = DEFAULT_MAX_DURATION;
		} else if (maxDuration < DEFAULT_MIN_DURATION) {
			maxDuration = DEFAULT_MIN_DURATION;
		}

		this.maxDuration = maxDuration;
	}

	private void notifyProgress(final long elapsed) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRecordingProgress(elapsed, maxDuration);
				}
			}
		});
	}

	/**
	 * Stops recording and starts finishing. This method is called when the user stops recording or when max duration is reached.
	 *
	 * @param abandonFile true to discard the output
	 */
	private void stopAndFinish(final boolean abandonFile) {
		// Abandoning calls stopEncoding; keeping the file calls startEncoding on the encoder
		// instead.
		if (abandonFile) {
			encoder.stopEncoding();
		} else {
			encoder.startEncoding();
		}
		/** 3초 이내에 인코더 응답이 없으면 직접 종료 처리한다. */
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread because releasing the encoder and checking the file do
				// blocking work. The output path is read before releaseEncoder nulls the encoder.
				new Thread(new Runnable() {
					@Override
					public void run() {
						File file = null;
						if (encoder != null) {
							String outputPath = encoder.getOutputPath();
							file = (StringUtils.isEmpty(outputPath) ? null : new File(outputPath));

							releaseEncoder();
						}

						if (abandonFile) {
							encoderListener.onStop();
						} else {
							if (file == null || !file.exists()) {
								encoderListener.onError(new IllegalStateException("Output file not exist!"));
							} else if (file.length() == 0) {
								// A zero-length output is deleted and reported as an error rather
								// than handed to onFileSaved.
								FileUtils.deleteFileIfExists(file);
								encoderListener.onError(new IllegalStateException("Output file length is zero!"));
							} else {
								encoderListener.onFileSaved(file.getAbsolutePath());
							}
						}
					}
				}).start();
			}
		}, 3000);
	}

	private void notifyFinished(final long elapsed) {
		// Paths are captured on the calling thread, so later changes to the fields don't alter
		// what the listener receives.
		final String thumbnailPath = (thumbnailFile != null ? thumbnailFile.getAbsolutePath() : null);
		final String outputPath = (outputFile != null ? outputFile.getAbsolutePath() : null);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onFinished(elapsed, maxDuration, thumbnailPath, outputPath);
				}
			}
		});
	}

	private long computeElapsed() {
		// Yields 0 before any frame has arrived and never exceeds maxDuration. For example, a
		// start of 1000, a current time of 7000 and a maximum of 5000 give 5000.
		return (startTime == -1 ? 0 : Math.min(maxDuration, currentTime - startTime));
	}

	private void notifyStarted() {
		// Calls the listener directly on the main thread and otherwise posts it there.
		// notifyLimitReached, notifyError and notifyCancelled follow the same pattern.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (listener != null) {
				listener.onStarted();
			}
		} else {
			mainHandler.post(new Runnable() {
				@Override public void run() {
					if (listener != null) {
						listener.onStarted();
					}
				}
			});
		}
	}
	private void notifyStartProgress() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onProgress(0, maxDuration);
				}
			}
		});
	}

	private boolean hasOutputFile() {
		return (outputFile != null);
	}

	/** Public API ****************************************************************************************************************************************/

	public void dispatchStart() {
		notifyStarted();
	}

	public void encodeFrame(int externalTextureId, SurfaceTexture surfaceTexture) {
		// Frames are ignored until the encoder has started (ready) and while recording is off.
		if (recording.get() && ready.get()) {
			currentTime = System.currentTimeMillis();
			if (startTime == -1) {
				startTime = currentTime;
			}
			encoder.drawFrame(externalTextureId, surfaceTexture);
			notifyProgress(computeElapsed());

			// The comparison is strict. With a maximum of 5000, a frame at 5000 ms is still drawn
			// and one at 5001 ms triggers the stop.
			if (currentTime - startTime > maxDuration) {
				// Lowering ready first stops later frames from reaching the encoder while it is
				// finishing.
				ready.set(false);
				stopPending = true;
				stopAndFinish(false);
				notifyLimitReached(maxDuration);
			}
		}
	}

	public void notifyLimitReached(final long maxDuration) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (listener != null) {
				listener.onLimitReached(maxDuration);
			}
		} else {
			mainHandler.post(new Runnable() {
				@Override public void run() {
					if (listener != null) {
						listener.onLimitReached(maxDuration);
					}
				}
			});
		}
	}

	public void setListener(TinyPreviewEncodeListener listener) {
		this.listener = listener;
	}

	/** 녹화시작을 위해서 encoder를 초기화한다. */
	public void startEncoding(TextureDrawer textureDrawer, String cwd, boolean softwareEncoder, long maxDuration) {
		// 만약 이미 녹화를 하는 상태면 영향을 미치지 않는다.
		if (!recording.get()) {
			recording.set(true);
			outputFile = null;
			// This local shadows the field. The field stays null until onFileSaved sets it.
			File outputFile = ImageProcess.getTmpMovieFile(String.valueOf(System.currentTimeMillis()));

			// The encoder and its listener are created once and reused across clips until
			// releaseEncoder clears them.
			if (encoder == null) {
				encoder = MovieEncoderFactory.createEncoder();
				encoder.setEncoderListener(encoderListener);
			}

			// The current EGL context is passed on API 17 and later so the encoder can share
			// textures with the caller; on older versions no context is passed.
			EGLContext currentEGLContext = AppUtils.isAtLeastApi17() ? EGL14.eglGetCurrentContext() : null;
			AbsMovieEncoder.EncoderConfig config = new AbsMovieEncoder.EncoderConfig(currentEGLContext, outputFile, 384, 384, textureDrawer, softwareEncoder, true, cwd);
			setMaxDuration(maxDuration);
			encoder.setConfig(config);
		}
	}

	public void notifyError(final Exception exception) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (listener != null) {
				listener.onError(exception);
			}
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onError(exception);
					}
				}
			});
		}

	}

	public void setRecordingEnabled(boolean enabled) {
		// Sets both flags directly, without waiting for the encoder's onStart callback.
		recording.set(enabled);
		ready.set(enabled);
	}

	public void stopRecording(boolean finishNormally) {
		synchronized (lock) {
			if (recording.get()) {
				// The maximum length was already reached and the encoder has already been told to
				// finish. This call only turns the outcome into onFinished, reported with the full
				// maxDuration, or onCancelled. When finishNormally is true but no output file
				// exists, no callback fires.
				if (stopPending) {
					stopPending = false;
					if (finishNormally) {
						if (hasOutputFile()) {
							notifyFinished(maxDuration);
						}
					} else {
						notifyCancelled();
					}
					recording.set(false);
				} else {
					// Clips of 300 ms or less are always discarded, whatever finishNormally says.
					if (!hasMinimumDuration()) {
						stopAndFinish(true);
					} else if (finishNormally) {
						stopAndFinish(false);
					} else {
						stopAndFinish(true);
					}
				}
			}
		}
	}

	public boolean isRecording() {
		return recording.get() && ready.get();
	}

	public boolean hasMinimumDuration() {
		// The comparison is strict against 300 ms and uses the times recorded by the most recent
		// encodeFrame.
		return (currentTime - startTime > DEFAULT_MIN_DURATION);
	}

	public boolean isStopPending() {
		// Read without the lock, so callers may see a value that is about to change.
		return stopPending;
	}

	public void releaseEncoder() {
		if (encoder != null) {
			encoder.shutdown();
			// Nulling the encoder makes the next startEncoding create a fresh one and lets the
			// delayed fallback skip the shutdown.
			encoder = null;
		}
	}

	public void notifyCancelled() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (listener != null) {
				listener.onCancelled();
			}
		} else {
			mainHandler.post(new Runnable() {
				@Override public void run() {
					if (listener != null) {
						listener.onCancelled();
					}
				}
			});
		}
	}
}
