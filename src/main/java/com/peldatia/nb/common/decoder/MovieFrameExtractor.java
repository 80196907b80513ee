package com.peldatia.nb.common.decoder;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.peldatia.nb.common.network.SimpleListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Turns a video sticker's movie (dirPath/name.mp4) into the PNG frame sequence the sticker
 * players read: dirPath/name_000.png, name_001.png, ... Frames are spread evenly over the movie.
 */
public class MovieFrameExtractor {

    /**
     * Writes frameCount frames, numbered from offset, on the calling thread. Reports progress per
     * frame, then onSuccess with the number of frames written, or onError.
     */
    public void extractFrames(String dirPath, String name, SimpleListener<Integer> listener, int offset, int frameCount) {
        File movie = new File(dirPath, name + ".mp4");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (!movie.exists()) {
                throw new IOException("movie not found: " + movie);
            }
            retriever.setDataSource(movie.getAbsolutePath());
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long durationUs = durationText == null ? 0 : Long.parseLong(durationText) * 1000L;

            for (int i = 0; i < frameCount; i++) {
                long timeUs = frameCount > 0 ? durationUs * i / frameCount : 0;
                Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame == null) {
                    throw new IOException("no frame at " + timeUs + "us in " + movie);
                }
                File out = new File(dirPath, String.format(Locale.US, "%s_%03d.png", name, offset + i));
                try (OutputStream stream = new FileOutputStream(out)) {
                    frame.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } finally {
                    frame.recycle();
                }
                listener.onProgress(i + 1, frameCount);
            }
            listener.onSuccess(frameCount);
        } catch (IOException | RuntimeException e) {
            listener.onError(e);
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // Nothing is left to clean up.
            }
        }
    }
}
