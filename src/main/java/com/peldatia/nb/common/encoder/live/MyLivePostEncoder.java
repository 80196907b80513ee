/*
 * Re-encodes a list of clips into one MPEG-4 file. A SimpleMoviePlayer decodes each clip, and its
 * video frames land on a SurfaceTexture and are redrawn with GL onto an H.264 encoder's input
 * surface, while its raw audio is downmixed, resampled to 44.1 kHz and fed to an AAC encoder. Two
 * handler threads split the work: the render thread owns the EGL context, the drawing and the
 * video draining, and the audio thread queues and drains audio. The muxer starts only after both
 * tracks are added, through waits and notifies on the track-index atomics and muxerReady. When the
 * player ends, each track is drained to end of stream, and once both are finished everything is
 * released and the listener gets success, or an error with the output deleted if the run was
 * canceled.
 */
package com.peldatia.nb.common.encoder.live;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.peldatia.nb.common.encoder.MediaCodecUtil;
import com.peldatia.nb.common.encoder.audio.ReSampler;
import com.peldatia.nb.common.encoder.mediacodec.AudioCodecHelper;
import com.peldatia.nb.common.encoder.video_filter.AudioChannelHelper;
import com.peldatia.nb.common.filter.snow.FilterSnowOverlayDrawer;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.opengl.gles.EglCore;
import com.peldatia.nb.common.opengl.gles.WindowSurface;
import com.peldatia.nb.common.opengl.texture.InputTextureDrawer;
import com.peldatia.nb.common.opengl.texture.OutputCropDrawer;
import com.peldatia.nb.common.opengl.texture.TextureDrawer;
import com.peldatia.nb.common.opengl.texture.WatermarkDrawer;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.SnowHandlerThread;
import com.peldatia.nb.common.util.logger.NLog;
import com.snowcorp.snow.camera.drawer.DrawerData;
import com.snowcorp.snow.camera.gl.BufferUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Requires API 18, the level where MediaMuxer and MediaCodec input surfaces are available.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MyLivePostEncoder {
    private static final String logTag = MyLivePostEncoder.class.getSimpleName();

    private Context context;

    private List<EncodeFileInfo> files;

    /**
     * The output size, used for the video format, the SurfaceTexture buffer size and every drawer.
     */
    private int width = -1;
    private int height = -1;
    /**
     * Replaced on each clip start by onFileStart and read by renderFrame on the render thread;
     * empty or missing means no overlay for that clip.
     */
    private String overlayFilePath;

    private final String outputPath;
    private MediaMuxer muxer;
    /**
     * Doubles as the monitor that queueAudio waits on; addVideoTrack sets it and notifies right
     * after muxer.start().
     */
    private final AtomicBoolean muxerReady = new AtomicBoolean(false);

    private EglCore eglCore;
    private WindowSurface windowSurface;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    /**
     * Carries the texture id from one drawing stage to the next within renderFrame.
     */
    private DrawerData drawerData = new DrawerData();
    private final float[] transformMatrix = new float[16];
    private InputTextureDrawer inputDrawer;
    private FilterSnowOverlayDrawer snowOverlayDrawer;
    private OutputCropDrawer outputDrawer;
    private WatermarkDrawer watermarkDrawer;

    private Surface encoderSurface;
    private Surface inputSurface;
    private int textureId;
    /**
     * Holds nanoseconds: onFramePresented multiplies the player's microsecond timestamp by 1000,
     * and renderFrame passes the value to setPresentationTime.
     */
    private AtomicLong currentTimeUs = new AtomicLong(0);

    private SurfaceTexture surfaceTexture;

    private MediaCodec videoEncoder;
    private MediaCodec audioEncoder;
    private MediaCodec.BufferInfo videoBufferInfo;

    private MediaCodec.BufferInfo audioBufferInfo;

    /**
     * A value of -1 means the track is not added yet or has finished. Both atomics also serve as
     * monitors for the handshake between addVideoTrack and addAudioTrack.
     */
    private final AtomicInteger videoTrackIndex = new AtomicInteger(-1);
    private final AtomicInteger audioTrackIndex = new AtomicInteger(-1);

    private SnowHandlerThread renderThread;
    private SnowHandlerThread audioThread;
    private AtomicBoolean started = new AtomicBoolean(false);

    private SimpleListener listener = null;

    /**
     * Guards the two finished flags together, so that each finishTrack call sets its own flag and
     * reads both in one step, and only the later of the video and audio calls sees both set.
     */
    private final Object lock = new Object();

    /**
     * videoFinished also makes late frame callbacks return without drawing.
     */
    private final AtomicBoolean videoFinished = new AtomicBoolean(false);
    private final AtomicBoolean audioFinished = new AtomicBoolean(false);

    private SimpleMoviePlayer moviePlayer;

    /**
     * Created only for a non-empty file list. A Handler built with no Looper argument binds to the
     * Looper of the thread that runs the constructor, so progress is reported on that thread.
     */
    private ProgressMassageHandler progressHandler = null;

    /**
     * Both values only feed the progress numbers in sendProgress.
     */
    private long durationMs = 0;
    private long startOffsetMs = 0;

    private AtomicBoolean canceled = new AtomicBoolean(false);

    /**
     * Left null when no AAC encoder could be created, and every audio callback checks it, so audio
     * handling is skipped entirely in that case.
     */
    private MediaFormat audioFormat;

    /**
     * Source audio layout from the latest onFormatChanged, used by resampleAudio; sampleRate keeps
     * 44100 until a format supplies one.
     */
    private AudioChannelHelper.AudioChannelInfo[] channelInfos;
    private int channelCount = 0;
    private int sampleRate = 44100;
    /**
     * Starting at Long.MIN_VALUE lets the first audio buffer through the timestamp filter in
     * drainEncoder, whatever its timestamp.
     */
    private long lastAudioPtsUs = Long.MIN_VALUE;

    /**
     * Reachable only through Builder.build(). The muxer, the encoders and the renderer setup are
     * created here, and a failure in the muxer or the video encoder throws IllegalStateException
     * out of build().
     */
    private MyLivePostEncoder(Context context, List<EncodeFileInfo> files, long durationMs, long startOffsetMs, String outputPath, int width, int height) {
        this.renderThread = new SnowHandlerThread("ENCODER-Render");
        this.videoBufferInfo = new MediaCodec.BufferInfo();

        this.audioThread = new SnowHandlerThread("ENCODER-Audio");
        this.audioBufferInfo = new MediaCodec.BufferInfo();

        this.context = context;
        this.files = files;
        this.durationMs = durationMs;
        this.startOffsetMs = startOffsetMs;
        this.outputPath = outputPath;
        this.width = width;
        this.height = height;

        // Default buffers used until the first onFileStart replaces the vertex buffer with one
        // fitted to that clip.
        vertexBuffer = TextureDrawer.getDefaultVertexBuffer();
        textureBuffer = TextureDrawer.createTextureBuffer(0);

        // With an empty list, no progress handler, muxer, encoders or renderer are created.
        if (files.size() != 0) {
            progressHandler = new ProgressMassageHandler();

            createMuxer();
            setupVideoEncoder();
            setupAudioEncoder();
        }
    }

    // region Internal
    private void createMuxer() {
        // A failure here releases whatever exists so far and rethrows as IllegalStateException,
        // which aborts the constructor.
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            NLog.debugFormat(logTag, "mMuxer create error [Permission check] " + e.getMessage(), e);
            e.printStackTrace();
            release();
            throw new IllegalStateException("Muxer create error. " + e.getMessage(), e);
        }
    }

    private MediaFormat createVideoFormat() {
        MediaFormat videoFormat = MediaCodecUtil.createVideoFormat(width, height);

        // Quarters the helper's bitrate and then raises it to a floor of 1,440,000. For example,
        // 8,000,000 becomes 2,000,000, while 4,000,000 becomes 1,000,000 and is raised to
        // 1,440,000.
        int bitrate = videoFormat.getInteger(MediaFormat.KEY_BIT_RATE);
        if (bitrate != 0) {
            bitrate = bitrate / 4;
        }
        if (bitrate < 360 * 1000 * 4) {
            bitrate = 360 * 1000 * 4;
        }
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);

        return videoFormat;
    }

    private void setupVideoEncoder() {
        try {
            videoEncoder = MediaCodec.createEncoderByType("video/avc");

            // The input surface has to be created after configure and before start. start is
            // called later by startEncoders.
            videoEncoder.configure(createVideoFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoderSurface = videoEncoder.createInputSurface();

        } catch (Exception e) {
            // The format is built a second time only to put its values into the error message.
            String errorMsg = String.format("Video Encoder init error. exception=%s, format=%s", e.getMessage(), createVideoFormat().toString());
            NLog.debug(logTag, errorMsg);

            throw new IllegalStateException(errorMsg, e);
        }

        // The renderer is set up on the render thread, so the EGL context is current there for all
        // later drawing. Because this is posted in the constructor, it runs before the
        // startEncoders and startPlayback tasks that start() posts.
        renderThread.post(new Runnable() {
            @Override
            public void run() {
                setupRenderer();
            }
        });

    }

    private void setupRenderer() {
        // Asks for a recordable EGL config, as is needed when the window surface is the encoder's
        // input surface.
        eglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
        windowSurface = new WindowSurface(eglCore, encoderSurface, true);

        // The context must be current before the external texture is created below.
        windowSurface.makeCurrent();

        textureId = TextureDrawer.createExternalTextureId();

        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setDefaultBufferSize(width, height);

        // Each decoded frame is drawn onto the encoder surface, and then one drain step follows.
        SurfaceTexture.OnFrameAvailableListener frameListener = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                if (videoFinished.get()) {
                    NLog.debug(logTag, "Surface frame available is too late.");
                    return;
                }
                renderFrame();
                // Drains at most one output buffer per frame and ignores the result. Output left
                // pending is picked up by later frames or by the final drain loop in onEnd.
                drainEncoder(TrackType.VIDEO, false);
            }
        };

        // The handler overload delivers frame callbacks on the render thread, where the EGL
        // context is current. Older versions register the listener without a handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            surfaceTexture.setOnFrameAvailableListener(frameListener, renderThread.getHandler());
        } else {
            surfaceTexture.setOnFrameAvailableListener(frameListener);
        }

        // This Surface is the decoder output handed to SimpleMoviePlayer in startPlayback.
        inputSurface = new Surface(surfaceTexture);
        inputDrawer = new InputTextureDrawer();
        inputDrawer.setSize(width, height);

        outputDrawer = new OutputCropDrawer();
        outputDrawer.setSize(width, height);

        watermarkDrawer = new WatermarkDrawer();
        watermarkDrawer.setSize(width, height);
    }

    private void setupAudioEncoder() {
        try {
            // On failure, audioEncoder stays null and audioFormat is never set, which turns off
            // the whole audio path, including addVideoTrack's wait for an audio track.
            audioEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        audioFormat = MediaCodecUtil.createCameraAudioFormat();
        // addAudioTrack gives this format to the muxer, and drainEncoder drops the codec config
        // buffers, so the AAC config (csd-0) is built here from the format's own values.
        audioFormat.setByteBuffer("csd-0", AudioCodecHelper.createAdtsHeader(
                audioFormat.getInteger(MediaFormat.KEY_AAC_PROFILE),
                audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        ));

        audioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    /**
     * Runs on the render thread after setupRenderer, and before startPlayback, because both are
     * posted in order to the same thread.
     */
    private void startEncoders() {
        if (videoEncoder != null) {
            videoEncoder.start();
        }
        if (audioEncoder != null) {
            audioEncoder.start();
        }
    }

    /**
     * Runs on the render thread. It creates the player that decodes the clips into inputSurface
     * and starts it playing.
     */
    private void startPlayback() throws IOException {

        SimpleMoviePlayer.FrameCallback frameCallback = new SimpleMoviePlayer.FrameCallback() {
            @Override
            public void onFrameRendered() {
            }

            @Override
            public void onFramePresented(long presentationTimeUs) {
                // Converts microseconds to nanoseconds for the EGL presentation time.
                currentTimeUs.set(presentationTimeUs * 1000);
            }

            @Override
            public void onFileStart(EncodeFileInfo encodeFileInfo) {
                // Each new clip drops the previous overlay drawer, so the next frame lazily loads
                // this clip's overlay. The vertex buffer is rebuilt from this clip's source size
                // against the output size. The dropped drawer's overlay texture is deleted on the
                // render thread, where its GL context is current.
                final FilterSnowOverlayDrawer oldOverlayDrawer = snowOverlayDrawer;
                if (oldOverlayDrawer != null) {
                    renderThread.post(() -> ((FilterSnowOverlayDrawer.OverlayDrawer) oldOverlayDrawer.getFilters().get(0)).onDestroy());
                }
                snowOverlayDrawer = null;
                overlayFilePath = encodeFileInfo.getOverlayFilePath();
                vertexBuffer = BufferUtil.createVertexBuffer(width, height, encodeFileInfo.srcWidth, encodeFileInfo.srcHeight);
            }

            @Override
            public void onLooped() {
            }
        };

        List<String> filePaths = new ArrayList<String>();
        for (EncodeFileInfo encodeFileInfo : files) {
            filePaths.add(encodeFileInfo.getFilePath());
        }

        // On failure the encoders, muxer, surfaces, EGL core and threads are released before
        // rethrowing, and start() reports the exception through the listener.
        try {
            moviePlayer = new SimpleMoviePlayer(context, files, inputSurface, frameCallback);
        } catch (IOException e) {
            e.printStackTrace();
            release();
            throw e;
        }

        // Audio formats, audio samples, the end of playback and errors all arrive through
        // rawActionListener.
        moviePlayer.setRawListener(rawActionListener);
        // With pausing enabled, renderFrame calls resume() only after the frame has been swapped
        // to the encoder.
        moviePlayer.setPausable(true);

        SimpleMoviePlayer.PlayTask playTask = new SimpleMoviePlayer.PlayTask(moviePlayer, new SimpleMoviePlayer.PlayerFeedback() {
            @Override
            public void onFinished() {

            }
        });

        // The task's onFinished does nothing; end handling comes through rawActionListener.onEnd.
        playTask.start();
    }

    /**
     * Runs on the render thread for each frame. It latches the decoded frame, draws it through the
     * input drawer, the optional clip overlay, the output crop drawer and an optional watermark,
     * stamps it and swaps it to the encoder.
     */
    private void renderFrame() {

        try {
            // If latching fails, the method returns before drawing anything.
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        long timestampNanos = currentTimeUs.get();

        surfaceTexture.getTransformMatrix(transformMatrix);
        drawerData.setTextureId(inputDrawer.draw(textureId, transformMatrix));

        // The presentation time has to be set before swapBuffers, which submits the frame to the
        // encoder.
        windowSurface.setPresentationTime(timestampNanos);

        DrawerData drawerData = this.drawerData;
        // The overlay drawer is created lazily on the first frame of a clip whose overlay file
        // exists. onFileStart clears it, so each clip loads its own overlay.
        if (!TextUtils.isEmpty(overlayFilePath) && FileUtils.fileExists(overlayFilePath)) {
            if (snowOverlayDrawer == null) {
                snowOverlayDrawer = new FilterSnowOverlayDrawer();
                snowOverlayDrawer.loadOverlay(overlayFilePath);
                snowOverlayDrawer.setSize(width, height);
            }

            drawerData.setTextureId(snowOverlayDrawer.draw(drawerData.getTextureId(), vertexBuffer, textureBuffer));
        }

        // Uses the per-clip vertex buffer, which maps the clip's source size onto the output size.
        outputDrawer.draw(drawerData.getTextureId(), this.vertexBuffer, this.textureBuffer);

        // The watermark is drawn only when AppUtils.isNotKoreaOrJapan() returns true.
        if(AppUtils.isNotKoreaOrJapan()) {
            watermarkDrawer.draw();
        }

        windowSurface.swapBuffers();

        // Lets the player continue only once this frame is on the encoder.
        moviePlayer.resume();
    }
    // endregion

    // region Track
    private enum TrackType {
        VIDEO,
        AUDIO
    }

    /**
     * Any type other than AUDIO maps to the video index; getFinishedFlag follows the same rule.
     */
    private AtomicInteger getTrackIndexRef(TrackType trackType) {
        switch (trackType) {
            case AUDIO:
                return audioTrackIndex;
            case VIDEO:
            default:
                return videoTrackIndex;
        }
    }

    private AtomicBoolean getFinishedFlag(TrackType trackType) {
        switch (trackType) {
            case AUDIO:
                return audioFinished;
            case VIDEO:
            default:
                return videoFinished;
        }
    }
    // endregion

    // region EncodeCallback
    private void queueAudio(byte[] sampleData, final int offset, int limit, long timeUs, int sampleFlag) {
        if (audioEncoder == null) {
            return;
        }
        // Blocks the audio thread until addVideoTrack has started the muxer, so no audio is
        // encoded before both tracks exist. Sample tasks posted meanwhile wait in the audio
        // thread's queue.
        synchronized (muxerReady) {
            try {
                if (!muxerReady.get()) {
                    muxerReady.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // After this step the data is 16-bit at 44.1 kHz, which the timestamp step below assumes.
        sampleData = resampleAudio(sampleData);

        long presentationTimeUs = timeUs;
        ByteBuffer[] encoderInputBuffers = audioEncoder.getInputBuffers();
        int inputBufferIndex = -1;
        // Splits the data into pieces no larger than an input buffer. For example, 8192 bytes with
        // a 4096-byte buffer limit go in as two 4096-byte pieces. The loop also stops if the
        // encoder has been released and nulled.
        for (int iOffset = 0; iOffset < sampleData.length && audioEncoder != null; ) {
            try {
                // Waits up to 100 ms. When no buffer is free, the index is negative and the loop
                // tries again without advancing.
                inputBufferIndex = audioEncoder.dequeueInputBuffer(100000);
            } catch (IllegalStateException e) {
                NLog.debugFormat(logTag, e.getMessage(), e);
            }

            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = encoderInputBuffers[inputBufferIndex];
                inputBuffer.clear();

                byte[] copyOfData = sampleData;
                // Data that fits in one buffer is queued whole; otherwise the next slice starting
                // at iOffset is copied.
                if (sampleData.length > inputBuffer.limit()) {
                    copyOfData = Arrays.copyOfRange(sampleData, iOffset, Math.min(sampleData.length, iOffset + inputBuffer.limit()));
                }

                inputBuffer.put(copyOfData);
                audioEncoder.queueInputBuffer(inputBufferIndex, 0, copyOfData.length, presentationTimeUs, 0);

                // Each queued piece is stamped after the previous one by the duration of its
                // 16-bit samples at 44.1 kHz.
                presentationTimeUs += copyOfData.length * 1000000L / (2L * audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) * 44100);

                // Advances by the full buffer limit, so a shorter last piece also ends the loop.
                iOffset += inputBuffer.limit();
            }
        }
    }

    /**
     * Drains one output buffer of the encoder. Returns true when no output is pending in a
     * regular drain, or the end of stream was reached.
     */
    private boolean drainEncoder(TrackType trackType, boolean endOfStream) {
        // Timeout in microseconds, so a call returns almost at once when no output is ready.
        final int TIMEOUT_USEC = 100;

        MediaCodec currentEncoder = getCodec(trackType);
        MediaCodec.BufferInfo currentBufferInfo = getBufferInfo(trackType);

        ByteBuffer[] encoderOutputBuffers;
        try {
            // Fetched on every call, so after INFO_OUTPUT_BUFFERS_CHANGED the next call sees the
            // new array.
            encoderOutputBuffers = currentEncoder.getOutputBuffers();
        } catch (Exception e) {
            NLog.debugFormat(logTag, e.getMessage() + trackType.name(), e);
            // Returns the flag as passed: a final drain stops, and a regular drain makes its
            // caller try again.
            return endOfStream;
        }

        int encoderStatus = -1;
        try {
            encoderStatus = currentEncoder.dequeueOutputBuffer(currentBufferInfo, TIMEOUT_USEC);
        } catch (IllegalStateException e) {
            NLog.debugFormat(logTag, e.getMessage(), e);
            // Returning true ends both regular and final drain loops.
            return true;
        }

        // No pending output counts as done in a regular drain, so callers looping on
        // !drainEncoder stop once the encoder has nothing ready. A final drain keeps polling.
        if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
            endOfStream = !endOfStream;
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            NLog.debug(logTag, "MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED");
            // Returns false, so a looping caller dequeues again.
            endOfStream = false;
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // Should happen before receiving buffers, and should only happen once.

            if (trackType == TrackType.VIDEO) {
                addVideoTrack();
            }

            NLog.debug(logTag, "MediaCodec.INFO_OUTPUT_FORMAT_CHANGED");
            endOfStream = false;
        } else if (encoderStatus < 0) {
            throw new RuntimeException("unexpected result from decoder.dequeueOutputBuffer: " + encoderStatus);
        } else { // encoderStatus >= 0
            try {
                ByteBuffer encoderOutputBuffer = encoderOutputBuffers[encoderStatus];
                if (encoderOutputBuffer == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                }
                if ((currentBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config data was pulled out and fed to the muxer when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status. Ignore it.

                    currentBufferInfo.size = 0;
                }

                if (trackType == TrackType.VIDEO) {
                    // Progress follows the timestamp of each video output buffer, including config
                    // and empty ones.
                    sendProgress(currentBufferInfo.presentationTimeUs);
                }

                AtomicInteger trackIndexRef = getTrackIndexRef(trackType);

                // An audio buffer whose timestamp is not above the last written one is released
                // unwritten, which keeps the audio track's timestamps strictly increasing. Video
                // is written whenever it has data.
                if (currentBufferInfo.size > 0 && (trackType == TrackType.VIDEO || (trackType == TrackType.AUDIO && currentBufferInfo.presentationTimeUs > lastAudioPtsUs))) {
                    // adjust the ByteBuffer values to match BufferInfo
                    encoderOutputBuffer.position(currentBufferInfo.offset);
                    encoderOutputBuffer.limit(currentBufferInfo.offset + currentBufferInfo.size);

                    muxer.writeSampleData(trackIndexRef.get(), encoderOutputBuffer, currentBufferInfo);

                    if (trackType == TrackType.AUDIO) {
                        lastAudioPtsUs = currentBufferInfo.presentationTimeUs;
                    }
                }

                // encoderOutputBuffer을 렌더링하지 않고 되돌려 줌
                currentEncoder.releaseOutputBuffer(encoderStatus, false);

                // The result becomes true only on the end-of-stream buffer, which ends the final
                // drain loops in onEnd.
                endOfStream = (currentBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            } catch (Exception e) {
                // A write failure is reported to the listener, and the method returns false, so a
                // looping caller calls again.
                listener.onError(e);

                return false;
            }
        }

        return endOfStream;
    }

    private byte[] resampleAudio(byte[] data) {
        // Mono data skips the downmix and goes straight to the resampler.
        if (channelCount >= 2) {
            ByteBuffer inputBuf;
            inputBuf = ByteBuffer.allocate(data.length);

            // Native order matches how downmixChannels reads the samples as shorts.
            inputBuf.order(ByteOrder.nativeOrder());
            inputBuf.put(data);
            inputBuf.flip();

            ByteBuffer outputBuf = downmixChannels(inputBuf, inputBuf.limit(), channelCount);
            // array() returns the whole backing array, which holds the mono samples that
            // downmixChannels wrote, or the untouched input when it does no mixing.
            data = outputBuf.array();
        }

        // Converts 16-bit samples from the source rate to 44,100 Hz.
        return ReSampler.resample(data, 16, sampleRate, 44100);
    }

    /**
     * Mixes interleaved 16-bit frames down to one channel, but only when more than one channel
     * info exists; otherwise the input buffer is returned unchanged. For stereo, 4096 input bytes
     * give a 2048-byte output of 1024 samples.
     */
    private ByteBuffer downmixChannels(ByteBuffer inputBuf, int limit, int channelCount) {
        if (channelInfos != null && channelInfos.length > 1) {
            ShortBuffer inputShortBuf = inputBuf.order(ByteOrder.nativeOrder()).asShortBuffer();
            inputBuf = ByteBuffer.allocate(limit / channelCount);
            inputBuf.order(ByteOrder.nativeOrder());

            for (int i = 0; i < inputBuf.limit() / 2; ++i) {
                int result = 0;

                for (AudioChannelHelper.AudioChannelInfo info : channelInfos) {
                    final int channelIndex = info.getChannelIndex();
                    // Sample i of a channel sits at short index i × channelCount + channelIndex in
                    // the interleaved input.
                    final short drop = inputShortBuf.get(i * channelCount + channelIndex);
                    result += (short) (drop * AudioChannelHelper.getChannelWeight(info.getChannelType()));
                }

                // Averages the weighted samples. With weights of 1, samples 1000 and 3000 give
                // (1000 + 3000) / 2 = 2000.
                result = result / channelInfos.length;
                inputBuf.putShort((short) result);
            }

            inputBuf.flip();
        }

        return inputBuf;
    }

    private MediaCodec getCodec(TrackType trackType) {
        MediaCodec currentEncoder = videoEncoder;
        switch (trackType) {
            case VIDEO:
                currentEncoder = videoEncoder;
                break;
            case AUDIO:
                currentEncoder = audioEncoder;
                break;
        }
        return currentEncoder;
    }

    private MediaCodec.BufferInfo getBufferInfo(TrackType trackType) {
        MediaCodec.BufferInfo bufferInfo = videoBufferInfo;
        switch (trackType) {
            case VIDEO:
                bufferInfo = videoBufferInfo;
                break;
            case AUDIO:
                bufferInfo = audioBufferInfo;
                break;
        }
        return bufferInfo;
    }

    /**
     * Called once per track after its final drain. It clears the track's index, releases all
     * resources when no track index is left, and reports to the listener when both finished flags
     * are set.
     */
    private void finishTrack(TrackType trackType) {
        boolean finished = true;

        AtomicInteger trackIndexRef = getTrackIndexRef(trackType);

        synchronized (this) {
            // Clearing the index and checking both indexes happen under one monitor, so the
            // release runs in the call that clears the last remaining index.
            trackIndexRef.set(-1);

            releaseIfDone();
        }
        synchronized (lock) {
            getFinishedFlag(trackType).set(true);

            finished = videoFinished.get() && audioFinished.get();
        }

        // A run that was not canceled reports success with a placeholder object.
        if (!canceled.get() && finished && listener != null) {
            listener.onSuccess(new Object());
        } else if (canceled.get() && finished && listener != null) {

            // A canceled run deletes any partial output file before reporting an error.
            if (FileUtils.fileExists(this.outputPath)) {
                FileUtils.deleteFile(this.outputPath);
            }

            listener.onError(new Exception());
        }
    }

    /**
     * Runs on the audio thread. It waits until the video track is added, so the audio track is
     * added after the video track.
     */
    private void addAudioTrack() {
        synchronized (videoTrackIndex) {
            if (videoTrackIndex.get() < 0) {
                try {
                    videoTrackIndex.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // The muxer gets audioFormat, whose csd-0 was set in setupAudioEncoder.
        if (muxer != null) {
            audioTrackIndex.set(muxer.addTrack(audioFormat));
        }

        // Wakes addVideoTrack, which waits for this index before it starts the muxer.
        synchronized (audioTrackIndex) {
            audioTrackIndex.notifyAll();
        }
    }

    /**
     * Runs on the render thread when the video encoder reports its output format.
     */
    private void addVideoTrack() {
        videoTrackIndex.set(muxer.addTrack(videoEncoder.getOutputFormat()));

        synchronized (videoTrackIndex) {
            videoTrackIndex.notifyAll();
        }

        // With an audio encoder, the muxer is not started until the audio track is added as well;
        // without one, it starts right away.
        if (audioEncoder != null) {
            synchronized (audioTrackIndex) {
                if (audioTrackIndex.get() < 0) {
                    try {
                        audioTrackIndex.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Starting the muxer and setting the flag happen under the monitor that queueAudio waits
        // on, so a waiting audio task sees the flag set when it wakes.
        synchronized (muxerReady) {
            muxer.start();

            muxerReady.set(true);
            muxerReady.notifyAll();
        }
    }

    /**
     * Uses -1 on the track indexes as the done mark. An audio encoder that was never created does
     * not hold up the release.
     */
    private void releaseIfDone() {
        if (videoTrackIndex.get() < 0 && (audioEncoder == null || audioTrackIndex.get() < 0)) {
            release();
        }
    }
    // endregion

    private void release() {
        // Called on a muxer or player creation failure and from finishTrack. It stops and releases
        // the encoders and muxer, frees the GL objects, and finally quits both threads. The
        // overlay drawer is only dropped here.
        if (encoderSurface != null) {
            encoderSurface.release();
        }

        if (windowSurface != null) {
            windowSurface.release();
        }

        if (videoEncoder != null) {
            try {
                videoEncoder.stop();
                videoEncoder.release();
            } catch (IllegalStateException e) {
                NLog.debugFormat(logTag, e.getMessage(), e);
            }
            videoEncoder = null;
        }

        if (audioEncoder != null) {
            try {
                audioEncoder.stop();
                audioEncoder.release();
            } catch (IllegalStateException e) {
                NLog.debugFormat(logTag, e.getMessage(), e);
            }
            audioEncoder = null;
        }

        if (muxer != null) {
            muxer.release();
        }

        if (inputDrawer != null) {
            inputDrawer.release();
        }

        if (snowOverlayDrawer != null) {
            snowOverlayDrawer = null;
        }

        if (inputSurface != null) {
            inputSurface.release();
        }

        if (eglCore != null) {
            eglCore.release();
        }

        renderThread.quit();

        audioThread.quit();
    }

    public void cancel() {
        // Stops the player. The partial file is deleted, and the error is reported, only when both
        // tracks later reach finishTrack.
        canceled.set(true);
        if (moviePlayer != null) {
            moviePlayer.stop();
        }
    }

    /**
     * Returns false without doing anything if a run is already going. Otherwise it stores the
     * listener and posts encoder start and playback start, in that order, to the render thread.
     */
    public boolean start(SimpleListener listener) {
        canceled.set(false);

        // getAndSet makes sure that only one concurrent caller sees false and starts the run.
        final boolean alreadyStarted = started.getAndSet(true);

        if (alreadyStarted) {

            return false;
        } else {

            this.listener = listener;

            renderThread.post(new Runnable() {
                @Override
                public void run() {
                    startEncoders();
                }
            });

            renderThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        startPlayback();
                    } catch (Exception e) {
                        // Failures while starting playback, including a player creation failure,
                        // reach the caller through the listener.
                        MyLivePostEncoder.this.listener.onError(e);
                    }
                }
            });

            return true;
        }
    }

    private SimpleMoviePlayer.RawActionListener rawActionListener = new SimpleMoviePlayer.RawActionListener() {
        @Override
        public void onError(Exception e) {
            // A failed file ends the run as canceled: the partial output is deleted and the
            // listener gets an error instead of success.
            cancel();
        }

        @Override
        public void onEnd() {
            // Clears started, so start() no longer reports a run in progress.
            started.set(false);

            if (renderThread != null) {
                // Runs 100 ms later on the render thread. It signals end of input to the video
                // encoder and drains until the end-of-stream buffer arrives.
                renderThread.postDelayed(new Runnable() {
                    public void run() {
                        videoEncoder.signalEndOfInputStream();
                        while (!drainEncoder(TrackType.VIDEO, true)) {
                        }
                        finishTrack(TrackType.VIDEO);
                    }
                }, 100);
            }

            if (audioThread != null && audioEncoder != null) {
                audioThread.post(new Runnable() {
                    public void run() {
                        MediaCodec currentEncoder = getCodec(TrackType.AUDIO);

                        // Queues an empty end-of-stream buffer. If none frees up within 100 ms,
                        // the final drain is skipped, but the track is still finished.
                        int inputBufIndex = currentEncoder.dequeueInputBuffer(100000);
                        if (inputBufIndex >= 0) {
                            currentEncoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);

                            while (!drainEncoder(TrackType.AUDIO, true)) {
                            }
                        }

                        finishTrack(TrackType.AUDIO);
                    }
                });
            }
        }

        // Runs whenever the player reports a new source format, and its values are used by
        // resampleAudio for the samples that follow.
        @Override
        public void onFormatChanged(final MediaFormat newFormat, final boolean withAudio) {
            // Each new format resets to mono with no channel map. The channel count, weights and
            // sample rate are read only when an audio encoder was configured.
            channelCount = 1;
            channelInfos = null;

            if (audioFormat != null) {
                if (newFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                    channelCount = newFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    channelInfos = AudioChannelHelper.getChannelInfos(channelCount);
                }
                if (newFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                    sampleRate = newFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                }

                // The audio track is added on the audio thread, in posting order with the sample
                // tasks.
                if (withAudio) {
                    audioThread.post(new Runnable() {
                        @Override
                        public void run() {
                            addAudioTrack();
                        }
                    });
                }
            }
        }

        @Override
        public void onSampleData(final byte[] data, final int offset, final int length, final long pts, final int flags) {
            // Ignored when no audio encoder exists. Each sample is copied into the encoder on the
            // audio thread, and then output is drained until none is ready.
            if (audioFormat != null) {
                audioThread.post(new Runnable() {
                    @Override
                    public void run() {
                        queueAudio(data, offset, length, pts, flags);
                        while (!drainEncoder(TrackType.AUDIO, false)) {
                        }
                    }
                });
            }
        }
    };

    /**
     * Delivers progress to the listener on the Looper the handler was bound to.
     */
    class ProgressMassageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Message code 1 carries progress in arg1 and the maximum in arg2, both in
                // milliseconds.
                case 1: {
                    int progress = msg.arg1;
                    int max = msg.arg2;

                    if (listener != null) {
                        listener.onProgress(progress, max);
                    }
                }
                break;
                default:
            }
        }
    }

    /**
     * Builds the message from a video buffer's timestamp. With a timestamp of 2,500,000 µs, a
     * start offset of 1000 ms and a duration of 10,000 ms, the listener gets progress 3500 of
     * 11,000.
     */
    private void sendProgress(long progressUs) {
        Message msg = progressHandler.obtainMessage();
        msg.what = 1;
        msg.arg1 = (int) (progressUs / 1000) + (int) startOffsetMs;
        msg.arg2 = (int) (durationMs) + (int) startOffsetMs;
        progressHandler.sendMessage(msg);
    }

    /**
     * Collects the settings for a new encoder; size, output path and files must be set before
     * build().
     */
    public static class Builder {
        private Context context;
        private int width = -1;
        private int height = -1;
        private int quality = -1;

        private int frameRate = 5;

        List<EncodeFileInfo> files = new ArrayList<>();

        private long durationMs = 0;

        private long startOffsetMs = 0;

        private String outputPath;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setDuration(long durationMs) {
            this.durationMs = durationMs;
            return this;
        }

        public Builder setStartOffset(long startOffsetMs) {
            this.startOffsetMs = startOffsetMs;
            return this;
        }

        public Builder setOutputPath(String path) {
            this.outputPath = path;
            return this;
        }

        public Builder setFiles(List<EncodeFileInfo> files) {
            this.files = files;
            return this;
        }

        /**
         * build() can throw IllegalStateException when the muxer or the video encoder cannot be
         * created.
         */
        public MyLivePostEncoder build() {
            MyLivePostEncoder clipEncoder = new MyLivePostEncoder(context, files, durationMs,
                    startOffsetMs, outputPath, width, height);
            return clipEncoder;
        }
    }
}
