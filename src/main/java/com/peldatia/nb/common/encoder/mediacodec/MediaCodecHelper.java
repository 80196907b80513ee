/*
 * Pulls encoded output from a MediaCodec and hands it to a muxer callback. drainEncoder refreshes
 * its buffers when they change and registers the track on a format change if the muxer has not
 * started. Before writing samples it waits on MovieEncoder4MediaCodec.lock until the muxer starts.
 * It returns when no output is ready (unless awaiting end of stream), after a format change it
 * does not register, or once an end-of-stream buffer passes. That lock is also notified by the
 * audio encoder's finish.
 */
package com.peldatia.nb.common.encoder.mediacodec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;

import com.peldatia.nb.common.util.logger.NLog;

import java.nio.ByteBuffer;
import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MediaCodecHelper {

    private final static String TAG = MediaCodecHelper.class.getSimpleName();

    private static HashMap<String, String> cache = new HashMap<String, String>();



    public static void drainEncoder(MediaCodec encoder, MediaCodec.BufferInfo bufferInfo, MuxerCallback muxerCallback, TrackType trackType, TrackIndex trackIndex, boolean endOfStream) {

        // Each dequeue waits at most 100 microseconds.
        final int TIMEOUT_USEC = 100;

        ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
        while (true) {
            int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            // With endOfStream true, an empty poll does not break, so the loop spins until the
            // end-of-stream buffer arrives.
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (endOfStream) {
                    NLog.debug(TAG, "no output available, spinning to await EOS");

                } else {
                    break;      // out of while
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers = encoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

                if (muxerCallback.isStarted() == false) {

                    TrackIndex newTrackIndex = muxerCallback.addTrack(trackType, encoder.getOutputFormat());

                    // An index of -99 means the track was not added, so the loop exits as it does
                    // when the muxer has already started.
                    if (newTrackIndex.getIndex() != -99) {
                        trackIndex.setIndex(newTrackIndex.getIndex());
                        continue;
                    }
                }
                // muxer already started or track not added
                break;
            } else if (encoderStatus < 0) {
                // let's ignore it
                NLog.warn(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
            } else {
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                }

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config data was pulled out and fed to the muxer when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                    bufferInfo.size = 0;
                }

                if (bufferInfo.size != 0) {

                    // wait until the muxer has started
                    try {
                        synchronized (MovieEncoder4MediaCodec.lock) {
                            // Waits only once, so a notifyAll from finish resumes the write even
                            // if the muxer never started.
                            if (muxerCallback.isStarted() == false && muxerCallback.isFinished() == false) {
                                MovieEncoder4MediaCodec.lock.wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // adjust the ByteBuffer values to match BufferInfo
                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + bufferInfo.size);

                    muxerCallback.writeSampleData(trackIndex, encodedData, bufferInfo);
                }

                // Every real output buffer goes back to the codec, including codec config buffers
                // zeroed above.
                encoder.releaseOutputBuffer(encoderStatus, false);

                // Both branches stop at end of stream; they differ only in logging.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (endOfStream) {
                        NLog.debug(TAG, "end of stream reached");
                        break;

                    } else {
                        break;

                    }
                }
            }
        }
    }


}
