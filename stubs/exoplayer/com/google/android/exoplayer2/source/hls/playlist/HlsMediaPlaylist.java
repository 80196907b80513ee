// Stand-in for ExoPlayer r2 (not served at the API the app calls): playback goes through
// Android's MediaPlayer.
package com.google.android.exoplayer2.source.hls.playlist;

import java.util.List;

/** A parsed HLS media playlist: its segments. The MediaPlayer gives no manifest, so none is made here. */
public final class HlsMediaPlaylist {

    public static final class Segment {
        public final String url;
        public final long durationUs;
        public final long relativeStartTimeUs;

        Segment(String url, long durationUs, long relativeStartTimeUs) {
            this.url = url;
            this.durationUs = durationUs;
            this.relativeStartTimeUs = relativeStartTimeUs;
        }
    }

    public final List<Segment> segments;

    HlsMediaPlaylist(List<Segment> segments) {
        this.segments = segments;
    }
}
