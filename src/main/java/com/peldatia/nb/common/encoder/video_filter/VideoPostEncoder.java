/*
 * Re-encodes a video file into an MP4. A MoviePlayer decodes the input onto a SurfaceTexture, and
 * on a render thread each due frame goes through an OpenGL chain (input conversion, filter,
 * padding, overlay, padding filter, emoji stickers, crop, watermark) into the H.264 encoder's
 * input surface. Decoded audio arrives through rawActionListener, is downmixed and resampled in
 * audio mode, and is fed to an AAC encoder on a separate audio thread. Both encoders drain into
 * one MediaMuxer, which adds the video track, then the audio track, and only then starts; audio
 * input waits for that start. The listener hears of success only after both tracks have drained.
 */
package com.peldatia.nb.common.encoder.video_filter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.opengl.GLES20;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.Surface;

import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.camera.facedetection.Accelerometer;
import com.peldatia.nb.common.encoder.BitrateHelper;
import com.peldatia.nb.common.encoder.MediaCodecUtil;
import com.peldatia.nb.common.encoder.audio.ReSampler;
import com.peldatia.nb.common.encoder.mediacodec.AudioCodecHelper;
import com.peldatia.nb.common.filter.gpuimage.GPUImageFilter;
import com.peldatia.nb.common.filter.snow.FilterSnowPaddingAdder;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.opengl.gles.EglCore;
import com.peldatia.nb.common.opengl.gles.WindowSurface;
import com.peldatia.nb.common.opengl.texture.InputTextureDrawer;
import com.peldatia.nb.common.opengl.texture.OutputCropDrawer;
import com.peldatia.nb.common.opengl.texture.TextureDrawer;
import com.peldatia.nb.common.opengl.texture.WatermarkDrawer;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.MLog;
import com.peldatia.nb.common.util.SnowHandlerThread;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.nhncorp.nelo2.android.NeloLog;
import com.snowcorp.snow.camera.decoration.tracker.EmojiDrawer;
import com.snowcorp.snow.camera.decoration.tracker.EmojiTracker;
import com.snowcorp.snow.camera.decoration.tracker.TrackableEmoji;
import com.snowcorp.snow.camera.drawer.AbsSnowGLDrawer;
import com.snowcorp.snow.camera.drawer.DrawerData;
import com.snowcorp.snow.camera.drawer.SnowBasicDrawer;
import com.snowcorp.snow.camera.drawer.SnowOverlayDrawer;
import com.snowcorp.snow.camera.drawer.SnowPaddingByRatioDrawer;
import com.snowcorp.snow.camera.filter.SupportedFilters;
import com.snowcorp.snow.camera.gl.BufferUtil;
import com.snowcorp.snow.camera.gl.FrameBuffer;
import com.snowcorp.snow.camera.gl.OpenGlUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 플레이어 중단 시 {@link #onVideoStopped()}콜백이 호출된다. {@link #onVideoStopped()}는 어떤 동작도 취하지 않고
 * 빈 코드로 작성되어 있다.
 * <p/>
 * {@link #start(SimpleListener)}로 인코딩을 시작하고 인코딩이 끝나면 비동기 콜백이 호출된다.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoPostEncoder {
    private static final String TAG = VideoPostEncoder.class.getSimpleName();

    private final String inputPath;
    private final String outputPath;
    /**
     * Holds the path of the copied overlay; it stays null and hasOverlay stays false when the
     * source file is missing or the copy fails.
     */
    private String overlayPath;
    /**
     * Muxer video track index, -1 until addVideoTrack sets it and again after the video track
     * drains. The object is also the monitor addAudioTrack waits on, so the audio track is always
     * added after video.
     */
    private final AtomicInteger videoTrackIndex = new AtomicInteger(-1);
    private final DrawerData overlayData = new DrawerData();
    private final DrawerData sourceDrawerData = new DrawerData();
    /**
     * Also serves as the monitor queueAudioData waits on until addVideoTrack has started the
     * muxer.
     */
    private final AtomicBoolean muxerStarted = new AtomicBoolean(false);
    private MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
    private String audioMime = null;
    private int audioSampleRate = -1;
    private int audioChannelCount = -1;
    private int audioBitrate = -1;
    private MediaFormat audioFormat;
    private MediaCodec audioEncoder;
    private final AtomicInteger audioTrackIndex = new AtomicInteger(-1);
    private MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();
    /**
     * Presentation time of the last audio sample written; drainEncoder skips audio output that is
     * not later than it, so the audio track's times strictly increase.
     */
    private long lastAudioPtsUs = Long.MIN_VALUE;
    private MediaMuxer muxer;
    private EglCore eglCore;
    private WindowSurface windowSurface;
    private int oesTextureId = 0;
    private SurfaceTexture surfaceTexture;
    private Surface decoderSurface;
    private Surface encoderInputSurface;
    private MoviePlayer moviePlayer;
    private InputTextureDrawer inputTextureDrawer;
    private SnowPaddingByRatioDrawer paddingDrawer;
    private OutputCropDrawer outputCropDrawer;
    private WatermarkDrawer watermarkDrawer;
    private SnowOverlayDrawer overlayDrawer;
    private SnowBasicDrawer basicDrawer;
    private int sourceWidth = -1;
    private int sourceHeight = -1;
    private int vertexBufferId = -1;
    private int texCoordBufferId = -1;
    private MediaCodec videoEncoder;
    private int encodeWidth = -1;
    private int encodeHeight = -1;
    private int videoBitrate = -1;
    private int outputWidth = -1;
    private int outputHeight = -1;
    /**
     * Offsets handed to outputCropDrawer; the constructor negates them for 180 and 270 degrees and
     * swaps them for 0 and 180 degrees.
     */
    private float scaleX;
    private float scaleY;
    private boolean watermarkAlpha;
    private boolean watermarkEnabled = true;
    private boolean emojiTrackingEnabled = false;
    private int iFrameInterval;
    private Accelerometer.CLOCKWISE_ANGLE rotation;
    private long startTimeMs = -1;
    /**
     * Rate that paces drawing through isFrameDue and scheduleNextFrame; it stays 24 unless
     * readTrackInfo takes the requested rate or the source track's rate.
     */
    private int frameRate = 24;
    /**
     * -1 means the source's own rate is used; the constructor sets it before readTrackInfo reads
     * it.
     */
    private int requestedFrameRate = -1;
    private AbsSnowGLDrawer filterDrawer;
    private FloatBuffer cubeBuffer;
    private FloatBuffer textureBuffer;
    private final FrameBuffer frameBuffer = new FrameBuffer();
    private final float[] transformMatrix = new float[16];
    /**
     * Set by start() and cleared at end of stream; start() only proceeds when it flips from false
     * to true.
     */
    private AtomicBoolean started = new AtomicBoolean(false);
    private SimpleListener<String> listener = null;
    private SnowHandlerThread renderThread = new SnowHandlerThread("ENCODER-Render");
    private SnowHandlerThread audioThread = new SnowHandlerThread("ENCODER-Audio");
    /**
     * Serializes the setting and checking of the two ended flags, so only the drain that completes
     * the pair sees both set and reports success.
     */
    private final Object lock = new Object();
    private final AtomicBoolean videoEnded = new AtomicBoolean(false);
    private final AtomicBoolean audioEnded = new AtomicBoolean(false);
    private boolean hasOverlay = false;
    private GPUImageFilter gpuImageFilter;
    private boolean audioMode = false;
    private boolean keepBitrate = false;
    /**
     * Decoder output channel count and sample rate, refreshed by onFormatChanged in audio mode and
     * read by resampleAudio; 44100 is used until the decoder reports a rate.
     */
    private int audioChannels = 0;
    private int audioOutSampleRate = 44100;
    private AudioChannelHelper.AudioChannelInfo[] channelInfos;
    private int maxInputSize = -1;
    private EmojiDrawer emojiDrawer;
    private EncodingType encodingType;
    /**
     * Time of the frame the player is about to deliver, written by the player's frame callback and
     * read by the SurfaceTexture listener on the render thread.
     */
    private AtomicLong frameTimeUs = new AtomicLong(0);
    private ArrayList<TrackableEmoji> emojis = null;
    private int emojiLastIndex = -1;
    private long[] emojiTimes = null;
    /**
     * Receives the player's end-of-stream, decoded audio and format events and moves the work onto
     * the render and audio threads.
     */
    private MoviePlayer.RawActionListener rawActionListener = new MoviePlayer.RawActionListener() {
        @Override
        public void onEndOfStream() {
            // Clearing it lets start() pass its once-only check again.
            started.set(false);
            if (renderThread != null) {
                // After 100 ms the video encoder is drained until it has nothing ready within 10
                // ms or reports end of stream; only then is the video track marked drained.
                renderThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        while (!drainEncoder(TrackType.VIDEO, true)) ;
                        onVideoStopped();
                        onTrackDrained(TrackType.VIDEO);
                    }
                }, 100);
            }

            // Posted to the audio thread behind any queued audio blocks, so the end-of-stream
            // buffer follows every sample. If no input buffer frees up within 10 ms, no end marker
            // is queued, but the audio track is still marked drained.
            if (audioThread != null && audioEncoder != null) {
                audioThread.post(new Runnable() {
                    @Override
                    public void run() {
                        MediaCodec encoder = getCodec(TrackType.AUDIO);
                        int inputIndex = encoder.dequeueInputBuffer(10000);
                        if (inputIndex >= 0) {
                            encoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            while (!drainEncoder(TrackType.AUDIO, true)) ;
                        }
                        onTrackDrained(TrackType.AUDIO);
                    }
                });
            }
        }

        @Override
        public void onVideoFrame(ByteBuffer byteBuffer, int offset, int size, long presentationTimeUs, int flags) {
        }

        @Override
        public void onAudioData(final byte[] bytes, final int offset, final int size, final long ptsUs, final int flags) {
            // audioFormat is only set once an audio encoder has been configured, so without one
            // decoded audio is dropped. Each block is queued and drained on the single audio
            // thread, which keeps blocks in order.
            if (audioFormat != null) {
                audioThread.post(new Runnable() {
                    @Override
                    public void run() {
                        queueAudioData(bytes, offset, size, ptsUs, flags);
                        while (!drainEncoder(TrackType.AUDIO, false)) ;
                    }
                });
            }
        }

        @Override
        public void onFormatChanged(MediaFormat mediaFormat) {
            if (audioFormat != null) {
                // In audio mode the decoder's real output rate and channel layout replace the
                // defaults, so resampleAudio and downmixChannels read the actual data layout.
                if (audioMode) {
                    if (mediaFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                        audioOutSampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    }
                    if (mediaFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                        audioChannels = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        channelInfos = AudioChannelHelper.getChannelInfos(audioChannels);
                    }
                }

                // addAudioTrack blocks until the video track exists, so it is posted to the audio
                // thread rather than run in this callback.
                audioThread.post(new Runnable() {
                    @Override
                    public void run() {
                        addAudioTrack();
                    }
                });
            }
        }
    };
    /**
     * Earliest frame time in µs at which the next frame is drawn; start() resets it to 0, so a
     * first frame at time 0 or later is always due.
     */
    private long nextFrameTimeUs = 0;

    /**
     * Computes sizes, rates and bitrates, copies the overlay, and then creates the muxer and
     * encoders. The steps run in a fixed order because each one reads fields set by the steps
     * before it.
     */
    private VideoPostEncoder(String inputPath, String outputPath, String overlayPath, float scaleX, float scaleY,
                             int targetWidth, int targetHeight, int targetBitrate, boolean watermarkAlpha,
                             boolean watermarkEnabled, boolean deferredStart, SupportedFilters filterType,
                             int iFrameInterval, Accelerometer.CLOCKWISE_ANGLE rotation, long startTimeMs,
                             int frameRate, boolean audioMode, boolean keepBitrate, EncodingType encodingType, boolean emojiTrackingEnabled, ArrayList<TrackableEmoji> list, int lastIndex, long[] times) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.watermarkEnabled = watermarkEnabled;

        this.outputWidth = targetWidth;
        this.outputHeight = targetHeight;
        this.videoBitrate = targetBitrate;
        this.watermarkAlpha = watermarkAlpha;
        this.iFrameInterval = iFrameInterval;
        this.rotation = rotation;
        this.startTimeMs = startTimeMs;
        this.audioMode = audioMode;
        this.keepBitrate = keepBitrate;
        this.encodingType = encodingType;

        if (emojiTrackingEnabled) {
            this.emojiTrackingEnabled = true;

            this.emojis = list;
            this.emojiLastIndex = lastIndex;
            this.emojiTimes = times;
        }

        // Audio mode fixes the rate at 24 fps; otherwise a positive builder rate wins, and -1
        // leaves readTrackInfo to take the source's rate.
        if (audioMode) {
            requestedFrameRate = 24;
        } else {
            if (frameRate > 0) {
                requestedFrameRate = frameRate;
            }
        }


        // For 180 and 270 degrees both crop offsets change sign; e.g. 0.1 becomes -0.1.
        if (this.rotation == Accelerometer.CLOCKWISE_ANGLE.Deg180 || this.rotation == Accelerometer.CLOCKWISE_ANGLE.Deg270) {
            this.scaleX = -scaleX;
            this.scaleY = -scaleY;
        } else {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }

        if (filterType != null) {
            this.filterDrawer = filterType.getFilter();
        }

        // Only the timestamped copy in the contents directory is used afterwards; any copy error
        // is printed and leaves the encoder without an overlay.
        if (overlayPath != null) {
            File file = new File(overlayPath);
            if (file.exists()) {
                File overlaySavePath = new File(
                        DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_CONTENTS).getAbsolutePath(),
                        "overlay-" + System.currentTimeMillis() + ".png");
                try {
                    FileUtils.copyFile(file, overlaySavePath);
                    this.overlayPath = overlaySavePath.getAbsolutePath();
                    hasOverlay = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Must run before the size math below, because it fills sourceWidth, sourceHeight,
        // frameRate, the bitrates and the audio fields.
        readTrackInfo(inputPath);

        // For 0 and 180 degrees the source width and height are swapped, and so are the two crop
        // offsets, so the rest of the constructor works with the swapped frame.
        if (this.rotation == Accelerometer.CLOCKWISE_ANGLE.Deg0 || this.rotation == Accelerometer.CLOCKWISE_ANGLE.Deg180) {
            int temp = sourceWidth;
            sourceWidth = sourceHeight;
            sourceHeight = temp;

            float tempFloat = this.scaleX;
            this.scaleX = this.scaleY;
            this.scaleY = tempFloat;
        }

        // Scales the source so that it covers the requested output. Example: source 1080x1920 and
        // output 720x720 give max(0.667, 0.375) = 0.667, so the source becomes 720x1280.
        if (outputWidth > 0 && outputHeight > 0) {
            float resizeDimen = Math.max((float) outputWidth / sourceWidth, (float) outputHeight / sourceHeight);
            sourceWidth *= resizeDimen;
            sourceHeight *= resizeDimen;
        }

        // Always yields a portrait size with width at most 720. Example: 1080x1920 has ratio 1.78,
        // width 720, height 1280. 1920x1080 has ratio 0.5625, so the width is capped at 720 and
        // the height is 720 / 0.5625 = 1280.
        if (this.encodingType == EncodingType.FULL_SCREEN) {
            float ratio = (float) sourceHeight / sourceWidth;
            if (ratio >= 1) {
                encodeWidth = Math.min(sourceWidth, sourceHeight);
                if (encodeWidth > 720) {
                    encodeWidth = 720;
                }
                encodeHeight = (int) (encodeWidth * ratio);
            } else {
                encodeWidth = Math.max(sourceWidth, sourceHeight);
                if (encodeWidth > 720) {
                    encodeWidth = 720;
                }
                encodeHeight = (int) (encodeWidth / ratio);
            }

            paddingDrawer = new SnowPaddingByRatioDrawer(sourceWidth, sourceHeight);
        } else {
            // FIT_RATIO encodes at the (possibly scaled) source size without padding.
            encodeWidth = sourceWidth;
            encodeHeight = sourceHeight;
        }

        cubeBuffer = TextureDrawer.createCubeBuffer();
        // Texture coordinates are rotated by the rotation's device degree; gpuImageFilter and
        // outputCropDrawer both draw with them.
        textureBuffer = TextureDrawer.createTextureBuffer(Accelerometer.CLOCKWISE_ANGLE.getRealDeviceDegree(this.rotation));

        // The muxer has to exist before any encoder output is drained into it; initVideoEncoder
        // also queues the GL setup on the render thread.
        createMuxer();
        initVideoEncoder();

        // The audio encoder is created only when the source has an audio track and deferred start
        // was requested; otherwise audio counts as ended from the start and no audio track is
        // muxed.
        if (StringUtils.isNotEmpty(audioMime) && deferredStart) {
            initAudioEncoder();
        } else {
            audioEnded.set(true);
        }
    }

    /**
     * Mixes interleaved 16-bit PCM down to one channel when more than one channel is listed in
     * channelInfos; otherwise the buffer is returned unchanged. Example: a 4,096-byte stereo block
     * becomes a 2,048-byte block of 1,024 mono samples.
     */
    private ByteBuffer downmixChannels(ByteBuffer rawBuffer, int length, int originChannels) {
        if (channelInfos != null && channelInfos.length > 1) {
            ShortBuffer audio = rawBuffer.order(ByteOrder.nativeOrder()).asShortBuffer();
            int store = length;
            rawBuffer = ByteBuffer.allocate(store / originChannels);
            rawBuffer.order(ByteOrder.nativeOrder());
            // Output sample i reads frame i's sample at each listed channel index (i *
            // originChannels + index), scales it by that channel type's weight and truncates the
            // result to short before summing.
            for (int i = 0; i < rawBuffer.limit() / 2; ++i) {
                int value = 0;
                for (AudioChannelHelper.AudioChannelInfo channelInfo : channelInfos) {
                    short currSample = ((short)
                            (audio.get(i * originChannels + channelInfo.getIndex()) * AudioChannelHelper.getChannelWeight(channelInfo.getChannelType())));
                    value += (int) (currSample);
                }
                // The sum is divided by the number of listed channels, not by originChannels.
                rawBuffer.putShort((short) (value / channelInfos.length));
            }
            rawBuffer.flip();
        }

        return rawBuffer;
    }

    /**
     * Any failure in build(), such as muxer creation or video encoder setup, comes back as an
     * error observable instead of being thrown.
     */
    public static Observable<String> encodeAsync(VideoPostEncoder.Builder builder) {
        VideoPostEncoder encoder;
        try {
            encoder = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            return Observable.error(e);
        }

        // A PublishSubject relays only events emitted after a subscriber attaches; encoding has
        // already been started by the time this method returns. Results are delivered on the io
        // scheduler.
        final PublishSubject<String> observable = PublishSubject.create();
        encoder.start(new SimpleListener<String>() {
            @Override
            public void onSuccess(String path) {
                observable.onNext(path);
                observable.onCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                observable.onError(throwable);
            }
        });
        return observable.observeOn(Schedulers.io());
    }

    /**
     * Runs on the render thread for each due frame: converts the decoder's OES frame to a texture,
     * runs it through the drawer chain, and renders the result into the encoder's surface with the
     * frame time as its presentation time.
     */
    private void drawFrame(long timeUs) {
        try {
            // Latches the newest decoded frame; on failure the error is reported and the method
            // returns without resuming the player.
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            notifyError(e);
            return;
        }
        surfaceTexture.getTransformMatrix(transformMatrix);
        // Applies the SurfaceTexture transform and turns the external OES texture into a texture
        // id the later drawers accept.
        int textureId = inputTextureDrawer.draw(oesTextureId, transformMatrix);
        sourceDrawerData.setTextureId(textureId);
        // This value becomes the encoded frame's presentation time, so the muxed video follows
        // frameTimeUs.
        windowSurface.setPresentationTime(timeUs);

        DrawerData drawerData = sourceDrawerData;
        // The filter is applied only while it reports itself active at this time; its output
        // replaces the source data for the steps below.
        if (filterDrawer != null && filterDrawer.isActive(timeUs)) {
            drawerData = filterDrawer.draw(sourceDrawerData, timeUs);
        }
        if (paddingDrawer != null) {
            drawerData = paddingDrawer.draw(drawerData, timeUs);
        }

        // Composites the frame and the overlay image into the offscreen frame buffer with standard
        // alpha blending, then uses the frame buffer's texture as the current image.
        if (hasOverlay) {
            frameBuffer.bind();

            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            basicDrawer.draw(drawerData, timeUs);
            overlayDrawer.draw(overlayData, timeUs);

            GLES20.glDisable(GLES20.GL_BLEND);

            frameBuffer.unbind();
            drawerData.setTextureId(frameBuffer.getTextureId());
        }

        int drawnTextureId = drawerData.getTextureId();
        // The padding filter pass exists only when watermarkAlpha is set.
        if (gpuImageFilter != null) {
            drawnTextureId = gpuImageFilter.draw(drawnTextureId, cubeBuffer, textureBuffer);
        }

        if (emojiDrawer != null && emojiTrackingEnabled) {
            MLog.logLevel3("_processVideo");
            drawerData.setTextureId(drawnTextureId);

            // The frame time is converted to milliseconds (e.g. 2,500,000 µs becomes 2,500) to
            // look up the index in the emoji time table.
            final int matchedIndex = EmojiTracker.findIndex(emojiTimes, timeUs / 1000);

            // Stickers are composited only up to the last tracked index; later frames are drawn
            // without them.
            if (matchedIndex <= emojiLastIndex) {
                MLog.logLevel3("matchedIndex: " + matchedIndex,
                        "trackingLastIndex: " + emojiLastIndex);

                frameBuffer.bind();

                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                basicDrawer.draw(drawerData, timeUs); // DST Source
                emojiDrawer.draw(matchedIndex, emojis, true);  // SRC texture

                GLES20.glDisable(GLES20.GL_BLEND);

                frameBuffer.unbind();

                drawnTextureId = frameBuffer.getTextureId();
            }
        }

        // Draws the final texture into the encoder surface at the encode size, shifted by the crop
        // offsets.
        outputCropDrawer.draw(drawnTextureId,
                cubeBuffer,
                textureBuffer);

        if (watermarkDrawer != null) {
            watermarkDrawer.draw();
        }

        // Submits the frame to the video encoder through its input surface.
        windowSurface.swapBuffers();
        // Lets the paused player go on to the next frame once this one has been drawn.
        moviePlayer.resume();
    }

    /**
     * Shows a cancelable message dialog whose confirm button only closes it.
     */
    public static void showAlertDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.message_1ca).setCancelable(true).setPositiveButton(R.string.confirm_button_3cf,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.create().show();
    }

    private void onVideoStopped() {
    }

    /**
     * Called once per track after its encoder has drained. The release of shared resources runs
     * before the success check, so the muxer and codecs have been released before the listener
     * gets the output path.
     */
    private void onTrackDrained(TrackType trackType) {
        boolean finished = false;
        AtomicInteger trackIndex = getTrackIndexRef(trackType);
        // The reset and the release check run under the instance monitor, so the two tracks'
        // drains see each other's reset; release happens once every track index in use is -1.
        synchronized (VideoPostEncoder.this) {
            trackIndex.set(-1);
            releaseIfNotStarted();
        }

        synchronized (lock) {
            AtomicBoolean ended = getEndedFlag(trackType);
            ended.set(true);
            if (videoEnded.get() && audioEnded.get()) {
                finished = true;
            }
        }

        if (finished) {
            if (listener != null) {
                listener.onSuccess(outputPath);
            }
        }
    }

    /**
     * Releases everything before reporting, so the listener sees the error only after the
     * encoders, muxer and threads have been shut down.
     */
    private void notifyError(Exception e) {
        releaseResources();
        if (listener != null) {
            listener.onError(e);
        }
    }

    /**
     * Takes size, bitrate and frame rate from the first video track and mime, rate, channels, max
     * input size and bitrate from the first audio track. Tracks whose format can't be read are
     * skipped, and an I/O error leaves the defaults in place.
     */
    private void readTrackInfo(String videoPath) {
        { // read track info
            MediaExtractor extractor = null;

            try {
                extractor = new MediaExtractor();
                extractor.setDataSource(videoPath);
                int infoTrackCount = extractor.getTrackCount();

                for (int i = 0; i < infoTrackCount; i++) {
                    MediaFormat format;
                    try {
                        format = extractor.getTrackFormat(i);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        continue;
                    }
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    // The sourceWidth check means only the first video track is used.
                    if (mime.startsWith("video/") && sourceWidth < 0) {
                        sourceWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                        sourceHeight = format.getInteger(MediaFormat.KEY_HEIGHT);

                        if (videoBitrate < 0) {
                            videoBitrate = BitrateHelper.getBitrate(format);
                        }

                        // A requested rate overrides the track's rate; without either, frameRate
                        // keeps its default of 24.
                        if (requestedFrameRate != -1) {
                            frameRate = requestedFrameRate;
                        } else {
                            if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                                frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                            }
                        }
                    } else if (mime.startsWith("audio/") && StringUtils.isEmpty(audioMime)) {
                        // Only the first audio track is used, because audioMime is then no longer
                        // empty.
                        audioMime = mime;
                        audioSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        audioChannelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

                        if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                            maxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                        }

                        audioBitrate = BitrateHelper.getBitrate(format);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (extractor != null) {
                    extractor.release();
                }
            }
        }

        // Falls back to the container's bitrate metadata with a floor of 1,440,000 bps. Example:
        // metadata of 900,000 gives 1,440,000. A missing value makes parseInt throw, which also
        // gives 1,440,000.
        if (videoBitrate < 0) {
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

            try {
                metadataRetriever.setDataSource(videoPath);
                videoBitrate = Integer.parseInt(
                        metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                if (videoBitrate < 1440000) {
                    videoBitrate = 1440 * 1000;
                }
            } catch (Exception e) {
                videoBitrate = 1440 * 1000;
            } finally {
                try {
                    metadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the audio thread: waits for the muxer to start, resamples in audio mode, then splits
     * the block across encoder input buffers.
     */
    private void queueAudioData(byte[] raw, int offset, int size, long ptsUs, int flags) {
        if (audioEncoder == null) {
            return;
        }

        // Audio must not reach the encoder before the muxer has started, since drained output is
        // written straight to the muxer.
        synchronized (muxerStarted) {
            if (!muxerStarted.get()) {
                try {
                    muxerStarted.wait();
                } catch (InterruptedException e) {
                    notifyError(e);
                }
            }
        }

        // In audio mode the block is replaced by its downmixed and resampled form, so size becomes
        // the new length.
        if (audioMode) {
            raw = resampleAudio(raw);
            size = raw.length;
        }

        if (audioEncoder == null) {
            return;
        }

        int inputBufferIndex = -1;
        ByteBuffer[] inputBuffers = audioEncoder.getInputBuffers();

        long pts = ptsUs;
        // offset advances through the block until it reaches size. Example: an 8,192-byte block
        // and 4,096-byte input buffers give two chunks, at pts and pts + 100.
        while (offset < size) {
            if (audioEncoder == null) {
                break;
            }

            try {
                inputBufferIndex = audioEncoder.dequeueInputBuffer(10000);
            } catch (IllegalStateException e) {
                NLog.error(TAG, e.getMessage(), e);
            }
            // If no input buffer frees up within 10 ms, the rest of this block is not queued.
            if (inputBufferIndex < 0) {
                return;
            }
            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            inputBuffer.clear();

            byte[] chunk = raw;
            int length = Math.min(inputBuffer.limit(), size - offset);
            // The block is copied only when a chunk is a sub-range; a block that fits whole is
            // passed as is.
            if (offset != 0 || length != raw.length) {
                chunk = Arrays.copyOfRange(raw, offset, offset + length);
            }

            inputBuffer.put(chunk);

            audioEncoder.queueInputBuffer(inputBufferIndex, 0, chunk.length, pts, 0);
            // Each further chunk of the same block gets a time 100 µs later, so chunk times stay
            // increasing.
            pts += 100;
            offset += length;
        }
    }

    /**
     * Handles at most one encoder output event per call. It returns true when nothing is ready
     * within 10 ms or the buffer carries end of stream, and false after a format change or an
     * ordinary sample, so callers loop until true.
     */
    private boolean drainEncoder(TrackType type, boolean endOfStream) {
        boolean isEnd = false;

        MediaCodec codec = getCodec(type);
        MediaCodec.BufferInfo bufferInfo = getBufferInfo(type);

        ByteBuffer[] encoderOutputBuffers;
        // If the output buffers can't be fetched, the caller's endOfStream value is returned, so a
        // final drain loop stops there.
        try {
            encoderOutputBuffers = codec.getOutputBuffers();
        } catch (Exception e) {
            NLog.error(TAG, e.getMessage() + type.name(), e);
            return endOfStream;
        }

        int encoderStatus = -1;
        try {
            encoderStatus = codec.dequeueOutputBuffer(bufferInfo, 10000);
        } catch (IllegalStateException e) {
            NLog.error(TAG, e.getMessage(), e);
        }
        // TRY_AGAIN_LATER counts as done, which ends the callers' drain loops.
        if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
            isEnd = true;
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            // not expected for an encoder
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // should happen before receiving buffers, and should only happen once
            if (type == TrackType.VIDEO) {
                // Only the video track is added here; the audio track is added from the decoder's
                // format event using audioFormat.
                addVideoTrack();
            }
        } else if (encoderStatus < 0) {
            throw new RuntimeException("unexpected result from decoder.dequeueOutputBuffer: " + encoderStatus);
        } else { // encoderStatus >= 0
            ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
            if (encodedData == null) {
                throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
            }

            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // The codec config data was pulled out and fed to the muxer when we got
                // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                bufferInfo.size = 0;
            }

            AtomicInteger trackIndex = getTrackIndexRef(type);

            // Video samples with data are always written. Audio samples are written only when
            // later than the last written audio time, so duplicates and earlier times are dropped.
            if (bufferInfo.size > 0 && (type == TrackType.VIDEO ||
                    type == TrackType.AUDIO && bufferInfo.presentationTimeUs > lastAudioPtsUs)) {
                encodedData.position(bufferInfo.offset);
                encodedData.limit(bufferInfo.offset + bufferInfo.size);
                muxer.writeSampleData(trackIndex.get(), encodedData, bufferInfo);
                if (type == TrackType.AUDIO) {
                    lastAudioPtsUs = bufferInfo.presentationTimeUs;
                }
            }

            // The buffer goes back to the codec whether or not it was written, so the encoder
            // never runs out of output buffers.
            codec.releaseOutputBuffer(encoderStatus, false);

            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                isEnd = true;      // out of while
            }
        }
        return isEnd;
    }

    /**
     * Converts a decoded block for the AAC encoder in audio mode: blocks with two or more channels
     * are downmixed first, then the PCM is handed to ReSampler with 16, the decoder's rate and
     * 44100.
     */
    private byte[] resampleAudio(byte[] raw) {
        if (audioChannels >= 2) {
            ByteBuffer rawBuffer = ByteBuffer.allocate(raw.length);
            rawBuffer.order(ByteOrder.nativeOrder());
            rawBuffer.put(raw);
            rawBuffer.flip();

            rawBuffer = downmixChannels(rawBuffer, rawBuffer.limit(), audioChannels);

            raw = rawBuffer.array();
        }

        raw = ReSampler.resample(raw, 16, audioOutSampleRate, 44100);

        return raw;
    }

    /**
     * Maps a track type to its encoder; the default branch maps to video.
     */
    private MediaCodec getCodec(TrackType type) {
        MediaCodec codec;
        switch (type) {
            case VIDEO:
                codec = videoEncoder;
                break;

            case AUDIO:
                codec = audioEncoder;
                break;

            default:
                codec = videoEncoder;
                break;
        }

        return codec;
    }

    /**
     * An MP4 muxer on outputPath. On failure the resources are released and the original exception
     * is rethrown unchanged.
     */
    private void createMuxer() {
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            NLog.error(TAG, "mMuxer create error " + e.getMessage(), e);
            NeloLog.error(e, "MuxerCreateError", e.getMessage());
            e.printStackTrace();
            releaseResources();

            // The throw is needed only so the compiler sees this path end; sneakyThrow itself
            // throws.
            throw VideoPostEncoder.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Rethrows the given throwable unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Because of erasure the cast to T is unchecked at runtime, so a checked exception passes
        // through as it is, while the caller's T of RuntimeException lets the compiler accept it
        // without a throws clause.
        throw (T) throwable;
    }

    /**
     * A frame is due once its time reaches nextFrameTimeUs; when frameRate is -1 every frame is
     * due.
     */
    private boolean isFrameDue(long timeUs) {
        if (frameRate != -1 && nextFrameTimeUs > timeUs) {
            return false;
        }
        return true;
    }

    /**
     * Maps a track type to its reusable BufferInfo; the default branch maps to video.
     */
    private MediaCodec.BufferInfo getBufferInfo(TrackType type) {
        MediaCodec.BufferInfo bufferInfo;
        switch (type) {
            case VIDEO:
                bufferInfo = videoBufferInfo;
                break;

            case AUDIO:
                bufferInfo = audioBufferInfo;
                break;

            default:
                bufferInfo = videoBufferInfo;
                break;
        }

        return bufferInfo;
    }

    /**
     * Creates and configures the H.264 encoder. If configuration fails, it retries once with a
     * bitrate clamped by BitrateHelper at 24 fps, and -1 from the clamp means setup is abandoned
     * with an IllegalStateException.
     */
    private void initVideoEncoder() {
        try {
            videoEncoder = MediaCodec.createEncoderByType("video/avc");

            try {
                // try as configured
                videoEncoder.configure(buildVideoFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            } catch (Exception e) {
                // fallback to bitrate ceil
                int clampedBitrate = BitrateHelper.clampBitrate(videoBitrate, videoEncoder, "video/avc", encodeWidth, encodeHeight, 24);
                // A clamp result of -1 means no usable bitrate was found, so resources are
                // released before throwing.
                if (clampedBitrate == -1) {
                    releaseResources();
                    throw new IllegalStateException(
                            String.format(
                                    "Video Encoder init error. exception=%s, format=%s",
                                    e.getMessage(), buildVideoFormat()
                            ), e);
                } else {
                    videoBitrate = clampedBitrate;
                    videoEncoder.configure(buildVideoFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                }
            }

            // The input surface must be created after configure and before the codec starts;
            // initRenderer wraps it in the EGL window surface.
            encoderInputSurface = videoEncoder.createInputSurface();
        } catch (Exception e) {
            releaseResources();
            throw new IllegalStateException(
                    String.format(
                            "Video Encoder init error. exception=%s, format=%s",
                            e.getMessage(), buildVideoFormat()
                    ), e);
        }
        // Posted before start() queues its tasks on the same thread, so the GL setup is queued
        // ahead of encoder start and playback.
        renderThread.post(new Runnable() {
            @Override
            public void run() {
                initRenderer();
            }
        });
    }

    /**
     * Moves the due time one interval past the previous due time, not past the drawn frame. At 24
     * fps the step is 1,000,000 / 24 = 41,666 µs: with a 30 fps source, frame 0 is drawn, 33,333
     * is skipped and 66,666 is drawn.
     */
    private void scheduleNextFrame(long timeUs) {
        if (frameRate != -1) {
            nextFrameTimeUs = timeUs + 1000000 / frameRate;
        }
    }

    /**
     * Maps a track type to its muxer track index; the default branch maps to video.
     */
    private AtomicInteger getTrackIndexRef(TrackType type) {
        AtomicInteger trackIndex;
        switch (type) {
            case VIDEO:
                trackIndex = videoTrackIndex;
                break;

            case AUDIO:
                trackIndex = audioTrackIndex;
                break;

            default:
                trackIndex = videoTrackIndex;
                break;
        }

        return trackIndex;
    }

    /**
     * Runs on the render thread and sets up everything drawFrame needs: an EGL context bound to
     * the encoder's input surface, the decoder's SurfaceTexture and Surface, shared vertex
     * buffers, the drawers sized to the encode size, the overlay texture and the offscreen frame
     * buffer.
     */
    private void initRenderer() {
        // The recordable flag is needed because the EGL surface feeds a video encoder.
        eglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
        windowSurface = new WindowSurface(eglCore, encoderInputSurface, true);
        windowSurface.makeCurrent();

        oesTextureId = TextureDrawer.createOesTexture();
        surfaceTexture = new SurfaceTexture(oesTextureId);
        // Decoded frames arrive at the source size; the drawers then scale them to the encode
        // size.
        surfaceTexture.setDefaultBufferSize(sourceWidth, sourceHeight);

        // Called for each decoded frame. Frames arriving after video end are ignored. Due frames
        // are drawn and one encoder output is drained; other frames are skipped.
        SurfaceTexture.OnFrameAvailableListener listener = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                if (videoEnded.get()) {
                    NLog.error(TAG, "Surface frame available is too late.");
                    return;
                }

                // frameTimeUs was set by the player's frame callback just before this frame was
                // released to the surface.
                long frameTime = frameTimeUs.get();
                if (isFrameDue(frameTime)) {
                    drawFrame(frameTime);
                    drainEncoder(TrackType.VIDEO, false);
                    scheduleNextFrame(nextFrameTimeUs);
                } else {
                    // The player pauses after each frame until resumed, so a skipped frame is still
                    // latched and the player resumed just like for a drawn one.
                    surfaceTexture.updateTexImage();
                    moviePlayer.resume();
                }
            }
        };

        // From API 21 the callback runs on the render thread's handler, where the EGL context is
        // current.
        if (AppUtils.isAtLeastApi21()) {
            surfaceTexture.setOnFrameAvailableListener(listener, renderThread.getHandler());
        } else {
            surfaceTexture.setOnFrameAvailableListener(listener);
        }


        // The player decodes into this surface, so startPlayback must run after this method.
        decoderSurface = new Surface(surfaceTexture);

        inputTextureDrawer = new InputTextureDrawer();
        inputTextureDrawer.setSize(sourceWidth, sourceHeight);

        // Two GL array buffers, for vertex positions and texture coordinates, shared by the
        // padding, overlay and basic drawers; the byte size is floats × 4.
        int[] buffers = new int[2];
        GLES20.glGenBuffers(2, buffers, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]);
        FloatBuffer buf = BufferUtil.createVertexBuffer();
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, buf.limit() * 4, buf, GLES20.GL_STATIC_DRAW);
        vertexBufferId = buffers[0];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]);
        FloatBuffer tex = BufferUtil.createTexCoordBuffer();
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, tex.limit() * 4, tex, GLES20.GL_STATIC_DRAW);
        texCoordBufferId = buffers[1];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);


        // Final drawer into the encoder surface; it applies the crop offsets from the constructor.
        outputCropDrawer = new OutputCropDrawer();
        outputCropDrawer.setXDiff(scaleX);
        outputCropDrawer.setYDiff(scaleY);
        outputCropDrawer.setSize(encodeWidth, encodeHeight);

        // The watermark is drawn only when enabled and not turned off in shared preferences;
        // aspect fit is used when a requested output width differs from the encode width.
        if (watermarkEnabled && !CommonInfoSharedPref.getPrefs().isWatermarkRemoved()) {
            watermarkDrawer = new WatermarkDrawer();
            watermarkDrawer.setUseScreenScale(watermarkAlpha);
            if (outputWidth != -1 && outputWidth != encodeWidth) {
                watermarkDrawer.enableAspectFit();
            }
            watermarkDrawer.setSize(encodeWidth, encodeHeight);
        }

        // Each emoji gets a texture from its bitmap, or from its bitmap file when it has no
        // bitmap; a file that doesn't decode is logged and left with a null texture.
        if (emojiTrackingEnabled) {
            MLog.logLevel3("enableEmojiTracking");
            emojiDrawer = new EmojiDrawer();
            emojiDrawer.init();

            for (TrackableEmoji emoji : emojis) {
                Bitmap textureBitmap = emoji.getBitmap();
                if (textureBitmap != null) {
                    MLog.logLevel3("has textureBitmap: " + textureBitmap);
                    emoji.setTexture(textureBitmap);
                } else {
                    MLog.logLevel3("has not textureBitmap - to create");
                    textureBitmap = BitmapFactory.decodeFile(emoji.getBitmapFilePath());
                    emoji.setTexture(textureBitmap);
                    if (textureBitmap == null) {
                        NLog.error(TAG, "Emoji tracker - texture bitmap is null...");
                    }
                }
            }
        }

        if (filterDrawer != null) {
            filterDrawer.setSize(encodeWidth, encodeHeight);
        }

        // The padding filter runs only when watermarkAlpha is set.
        if (watermarkAlpha) {
            gpuImageFilter = new FilterSnowPaddingAdder();
            gpuImageFilter.init();
            gpuImageFilter.setSize(encodeWidth, encodeHeight);
        }

        if (paddingDrawer != null) {
            paddingDrawer.setSize(encodeWidth, encodeHeight);
            paddingDrawer.setTexCoordBuffer(texCoordBufferId);
        }

        // The overlay and basic drawers are always created because both the overlay and the emoji
        // steps composite through basicDrawer.
        overlayDrawer = new SnowOverlayDrawer();
        overlayDrawer.setSize(encodeWidth, encodeHeight);
        overlayDrawer.setVertexBuffer(vertexBufferId);
        overlayDrawer.setTexCoordBuffer(texCoordBufferId);

        basicDrawer = new SnowBasicDrawer(false);
        basicDrawer.setSize(encodeWidth, encodeHeight);
        basicDrawer.setVertexBuffer(vertexBufferId);
        basicDrawer.setTexCoordBuffer(texCoordBufferId);

        // The overlay texture is loaded only when the copied file decodes; drawFrame draws the
        // overlay only when hasOverlay is set.
        Bitmap bm = BitmapFactory.decodeFile(overlayPath);
        if (bm != null) {
            overlayData.setTextureId(OpenGlUtils.loadTexture(bm, -1, true));
        }

        // The offscreen target for overlay and emoji compositing, sized to the encode size without
        // a depth buffer.
        frameBuffer.init(encodeWidth, encodeHeight, FrameBuffer.DepthBufferType.NONE);
    }

    /**
     * Width and height come from the requested output size when set, otherwise from the encode
     * size.
     */
    private MediaFormat buildVideoFormat() {
        MediaFormat format = null;
        int width = outputWidth < 0 ? encodeWidth : outputWidth;
        int height = outputHeight < 0 ? encodeHeight : outputHeight;

        // Audio mode uses MediaCodecUtil's format at frameRate. With keepBitrate the source
        // bitrate is kept; otherwise BitrateHelper chooses one, floored at 1,440,000.
        if (audioMode) {
            format = MediaCodecUtil.createVideoFormatAtRate(width, height, frameRate, false);

            if (format != null) {
                if (keepBitrate) {
                    format.setInteger(MediaFormat.KEY_BIT_RATE, videoBitrate);
                } else {
                    videoBitrate = BitrateHelper.chooseBitrate(outputWidth, outputHeight, frameRate, false, false);

                    format.setInteger(MediaFormat.KEY_BIT_RATE, Math.max(videoBitrate, 1440000));
                }
            }
        } else {
            // Surface input at a fixed 24 fps key and the configured I-frame interval; the bitrate
            // is floored at 1,440,000 bps, so a 1,000,000 request becomes 1,440,000.
            format = MediaFormat.createVideoFormat("video/avc", width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

            format.setInteger(MediaFormat.KEY_BIT_RATE, Math.max(videoBitrate, 1440 * 1000));
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 24);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        }

        return format;
    }

    /**
     * Maps a track type to its ended flag; the default branch maps to video.
     */
    private AtomicBoolean getEndedFlag(TrackType type) {
        AtomicBoolean endFlag;
        switch (type) {
            case VIDEO:
                endFlag = videoEnded;
                break;

            case AUDIO:
                endFlag = audioEnded;
                break;

            default:
                endFlag = videoEnded;
                break;
        }

        return endFlag;
    }

    /**
     * If the AAC encoder can't be created, audioFormat stays null, so audio events from the player
     * are ignored.
     */
    private void initAudioEncoder() {
        try {
            audioEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        if (audioMode) {
            audioFormat = MediaCodecUtil.createCameraAudioFormat();
            // The muxer's audio track comes from this format (addAudioTrack), so it carries the
            // AAC config (csd-0) as buildAudioFormat's does.
            audioFormat.setByteBuffer("csd-0", AudioCodecHelper.createAdtsHeader(
                    audioFormat.getInteger(MediaFormat.KEY_AAC_PROFILE),
                    audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                    audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            ));
        } else {
            // Outside audio mode the format follows the source audio track, with defaults for
            // missing values.
            audioFormat = buildAudioFormat();
        }
        audioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    /**
     * Defaults when the source gave no value: AAC mime, 44100 Hz, 1 channel, 128,000 bps; LC
     * profile is always set.
     */
    private MediaFormat buildAudioFormat() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, StringUtils.isEmpty(audioMime) ? "audio/mp4a-latm" : audioMime);

        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);


        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, audioSampleRate < 0 ? 44100 : audioSampleRate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, audioChannelCount < 0 ? 1 : audioChannelCount);
        format.setInteger(MediaFormat.KEY_BIT_RATE, audioBitrate < 0 ? 128 * 1000 : audioBitrate);

        if (maxInputSize != -1) {
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);
        }

        // Codec config built from profile, rate and channels; addAudioTrack hands this format to
        // the muxer.
        format.setByteBuffer("csd-0", AudioCodecHelper.createAdtsHeader(
                format.getInteger(MediaFormat.KEY_AAC_PROFILE),
                format.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        ));

        return format;
    }

    /**
     * Runs on the render thread after initRenderer, so the encoder surface is already wrapped by
     * EGL when encoding starts.
     */
    final void startEncoders() {
        if (videoEncoder != null) {
            videoEncoder.start();
        }
        if (audioEncoder != null) {
            audioEncoder.start();
        }
    }

    /**
     * Starts the MoviePlayer on the decoder surface. Frames go to the SurfaceTexture listener and
     * audio and end of stream go to rawActionListener; the seek to startTimeMs happens before
     * playback starts.
     */
    final void startPlayback() {
        // Only onFrameAvailable does work: it records the time used for the frame about to reach
        // the SurfaceTexture.
        MoviePlayer.FrameCallback callback = new MoviePlayer.FrameCallback() {
            @Override
            public void onFrameRendered() {
            }

            @Override
            public void onFrameAvailable(long presentationTimeUs) {
                // Keeps the frame time from going backwards. When the player reports an earlier
                // time than the last one, the time advances by 100 µs instead. Example: last time
                // 2,000,000 µs and a report of 1,500,000 µs give 2,000,100 µs.
                if (presentationTimeUs < frameTimeUs.get()) {
                    frameTimeUs.set(frameTimeUs.get() + 100);
                } else {
                    frameTimeUs.set(presentationTimeUs);
                }
            }

            @Override
            public void onLoopRestart() {
            }
        };

        // An input that can't be opened is reported through notifyError rather than thrown.
        try {
            moviePlayer = new MoviePlayer(
                    new File(inputPath), decoderSurface, callback, true);
        } catch (IOException e) {
            notifyError(e);
            return;
        }

        // Pause mode keeps decoding in step with the render thread, which resumes the player after
        // each frame.
        moviePlayer.setPauseEnabled(true);
        moviePlayer.setRawActionListener(rawActionListener);
        moviePlayer.setDecodeAudio(true);
        // The start time is converted to µs, e.g. 1,500 ms seeks to 1,500,000 µs; 0 or -1 makes no
        // seek.
        if (startTimeMs > 0) {
            moviePlayer.seekTo(startTimeMs * 1000);
        }

        // Playback errors are reported through notifyError; completion is handled through
        // rawActionListener's onEndOfStream instead.
        new MoviePlayer.PlayTask(moviePlayer, new MoviePlayer.PlayerListener() {
            @Override
            public void onError(Exception e) {
                notifyError(e);
            }

            @Override
            public void onComplete() {
            }
        }).start();
    }

    /**
     * Runs on the audio thread. It waits until the video track exists, adds the audio track from
     * audioFormat, and then wakes addVideoTrack, which holds the muxer start until this index is
     * set.
     */
    private void addAudioTrack() {
        synchronized (videoTrackIndex) {
            if (videoTrackIndex.get() < 0) {
                try {
                    videoTrackIndex.wait();
                } catch (InterruptedException e) {
                    notifyError(e);
                }
            }
        }

        audioTrackIndex.set(muxer.addTrack(audioFormat));

        synchronized (audioTrackIndex) {
            audioTrackIndex.notifyAll();
        }
    }

    /**
     * Runs on the render thread at the video encoder's format change. A MediaMuxer needs all
     * tracks added before start, so when an audio encoder exists it blocks here until the audio
     * track is in, then starts the muxer and wakes queueAudioData.
     */
    private void addVideoTrack() {
        videoTrackIndex.set(muxer.addTrack(videoEncoder.getOutputFormat()));

        synchronized (videoTrackIndex) {
            videoTrackIndex.notifyAll();
        }

        if (audioEncoder != null) {
            synchronized (audioTrackIndex) {
                if (audioTrackIndex.get() < 0) {
                    try {
                        audioTrackIndex.wait();
                    } catch (InterruptedException e) {
                        notifyError(e);
                    }
                }
            }
        }

        synchronized (muxerStarted) {
            muxer.start();
            muxerStarted.set(true);
            muxerStarted.notifyAll();
        }
    }

    /**
     * Releases only when every track in use has drained (index -1); without an audio encoder only
     * the video index counts.
     */
    private void releaseIfNotStarted() {
        boolean isAllFinished = videoTrackIndex.get() < 0;

        if (audioEncoder != null) {
            isAllFinished = isAllFinished && audioTrackIndex.get() < 0;
        }

        if (isAllFinished) {
            releaseResources();
        }
    }

    /**
     * Stops and releases the codecs, surfaces, muxer, drawers, GL buffers and EGL core, checking
     * each nullable one first, and finally asks both worker threads to quit.
     */
    private void releaseResources() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (encoderInputSurface != null) {
            encoderInputSurface.release();
        }

        if (windowSurface != null) {
            windowSurface.release();
        }

        if (videoEncoder != null) {
            try {
                videoEncoder.stop();
            } catch (IllegalStateException e) {
                NLog.error(TAG, e.getMessage(), e);
            }
            videoEncoder.release();

            videoEncoder = null;
        }

        if (audioEncoder != null) {
            try {
                audioEncoder.stop();
            } catch (IllegalStateException e) {
                NLog.error(TAG, e.getMessage(), e);
            }
            audioEncoder.release();
            audioEncoder = null;
        }

        if (muxer != null) {
            muxer.release();
        }

        if (inputTextureDrawer != null) {
            inputTextureDrawer.release();
        }

        if (paddingDrawer != null) {
            paddingDrawer.release();
        }

        if (overlayDrawer != null) {
            overlayDrawer.release();
        }

        if (basicDrawer != null) {
            basicDrawer.release();
        }

        frameBuffer.release();

        if (vertexBufferId > 0) {
            GLES20.glDeleteBuffers(1, new int[]{vertexBufferId}, 0);
        }

        if (texCoordBufferId > 0) {
            GLES20.glDeleteBuffers(1, new int[]{texCoordBufferId}, 0);
        }

        if (decoderSurface != null) {
            decoderSurface.release();
        }

        if (eglCore != null) {
            eglCore.release();
        }

        renderThread.quit();
        audioThread.quit();
    }

    /**
     * Once only: returns false when already started. Both tasks go to the render thread behind the
     * GL setup queued by initVideoEncoder, so the encoders start and playback begins only after
     * the surfaces exist.
     */
    public boolean start(SimpleListener<String> listener) {
        if (started.getAndSet(true)) {
            return false;
        }

        this.listener = listener;
        nextFrameTimeUs = 0;

        renderThread.post(new Runnable() {
            @Override
            public void run() {
                startEncoders();
            }
        });

        renderThread.post(new Runnable() {
            @Override
            public void run() {
                startPlayback();
            }
        });

        return true;
    }

    public enum EncodingType {
        /**
         * always encode to a portrait frame (width at most 720) and pad the source into it
         */
        FULL_SCREEN,
        /**
         * encode to origin ratio
         */
        FIT_RATIO;
    }

    /**
     * Selects the encoder, buffer info, track index and ended flag that the shared drain and
     * finish code works on.
     */
    private enum TrackType {
        VIDEO, AUDIO;
    }

    /**
     * Collects the settings and passes them to the constructor, which does all setup at once;
     * build() can throw when the muxer or video encoder can't be created.
     */
    public static class Builder {
        private String inputPath;
        private String outputPath;
        private String overlayPath = null;
        private float scaleX = 0;
        private float scaleY = 0;
        private int width = -1;
        private int height = -1;
        private int bitrate = -1;
        private boolean mirrorEnabled = false;
        private boolean watermarkEnabled = false;
        private boolean deferredStart = false;
        private SupportedFilters filters = null;
        /**
         * I-frame interval used outside audio mode; audio mode takes its format from
         * MediaCodecUtil.
         */
        private int iFrameInterval = 5;
        /**
         * With the default Deg90 the constructor neither negates nor swaps the crop offsets or the
         * source size.
         */
        private Accelerometer.CLOCKWISE_ANGLE rotation = Accelerometer.CLOCKWISE_ANGLE.Deg90;
        private long startTimeMs = -1;
        private int frameRate = -1;

        private boolean audioMode = false;
        private boolean keepBitrate = false;

        private EncodingType encodingType = EncodingType.FIT_RATIO;
        private ArrayList<TrackableEmoji> emojis = null;
        private int emojiLastIndex = -1;
        private long[] emojiTimes = null;
        private boolean emojiTrackingEnabled = false;

        /**
         * The flag reaches the constructor as watermarkAlpha, which sets the watermark's
         * screen-scale mode and adds the FilterSnowPaddingAdder pass.
         */
        public VideoPostEncoder.Builder enableMirror() {
            this.mirrorEnabled = true;
            return this;
        }

        public VideoPostEncoder.Builder setScaleX(float scaleX) {
            this.scaleX = scaleX;
            return this;
        }

        public VideoPostEncoder.Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        /**
         * When both are positive, the source is scaled to cover this size and buildVideoFormat
         * encodes at it.
         */
        public VideoPostEncoder.Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Milliseconds; a positive value makes the player seek there before playback.
         */
        public VideoPostEncoder.Builder setStartTimeMs(long startTimeMs) {
            this.startTimeMs = startTimeMs;
            return this;
        }

        public VideoPostEncoder.Builder setRotation(Accelerometer.CLOCKWISE_ANGLE rotation) {
            this.rotation = rotation;
            return this;
        }

        public VideoPostEncoder.Builder setEncodingType(EncodingType encodingType) {
            this.encodingType = encodingType;
            return this;
        }

        public VideoPostEncoder.Builder setInputPath(String inputPath) {
            this.inputPath = inputPath;
            return this;
        }

        public VideoPostEncoder.Builder setEmojis(ArrayList<TrackableEmoji> emojis) {
            this.emojis = emojis;
            return this;
        }

        public VideoPostEncoder.Builder setKeepBitrate(boolean keepBitrate) {
            this.keepBitrate = keepBitrate;
            return this;
        }

        public VideoPostEncoder.Builder setEmojiTimes(long[] times) {
            this.emojiTimes = times;
            return this;
        }

        public VideoPostEncoder.Builder enableWatermark() {
            this.watermarkEnabled = true;
            return this;
        }

        public VideoPostEncoder.Builder setScaleY(float scaleY) {
            this.scaleY = scaleY;
            return this;
        }

        public VideoPostEncoder.Builder setIFrameInterval(int interval) {
            this.iFrameInterval = interval;
            return this;
        }

        public VideoPostEncoder.Builder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public VideoPostEncoder.Builder setEmojiTracking(boolean enabled) {
            this.emojiTrackingEnabled = enabled;
            return this;
        }

        /**
         * Without it no audio encoder is created and the output has no audio track.
         */
        public VideoPostEncoder.Builder enableDeferredStart() {
            this.deferredStart = true;
            return this;
        }

        public VideoPostEncoder.Builder setEmojiLastIndex(int lastIndex) {
            this.emojiLastIndex = lastIndex;
            return this;
        }

        public VideoPostEncoder.Builder setOverlayPath(String overlayPath) {
            this.overlayPath = overlayPath;
            return this;
        }

        /**
         * Fixes 24 fps, uses the camera audio format with downmix and resampling, and lets
         * keepBitrate decide the video bitrate.
         */
        public VideoPostEncoder.Builder enableAudioMode() {
            this.audioMode = true;
            return this;
        }

        /**
         * Arguments are passed by position, so mirrorEnabled fills the constructor's
         * watermarkAlpha parameter.
         */
        public VideoPostEncoder build() {
            return new VideoPostEncoder(inputPath, outputPath, overlayPath, scaleX, scaleY, width, height,
                    bitrate, mirrorEnabled, watermarkEnabled, deferredStart, filters, iFrameInterval, rotation,
                    startTimeMs, frameRate, audioMode, keepBitrate, encodingType, emojiTrackingEnabled, emojis, emojiLastIndex, emojiTimes);
        }
    }

}
