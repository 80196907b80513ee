/*
 * Defines the single outgoing stream profile: a 540x960 frame, a stream name, and a start bitrate
 * bounded by minimum and maximum bitrates.
 */
package com.peldatia.snow.feature.livecast.constants;

public enum LiveCastPublishQualityType {
    /**
     * Start 1,200,000 lies between minimum 100,000 and maximum 2,000,000; the maximum is read from
     * LiveCastStreamQuality.HIGH_QUALITY, so changing that constant changes this ceiling too.
     */
    HIGH_QUALITY(540, 960, "2000p", 1200000, 100000, LiveCastStreamQuality.HIGH_QUALITY.getMaxBitrate());

    private int width;
    private int height;
    private String streamName;
    private int startBitrate;
    private int minBitrate;
    private int maxBitrate;

    LiveCastPublishQualityType(int width, int height, String streamName, int startBitrate, int minBitrate, int maxBitrate) {
        this.width = width;
        this.height = height;
        this.streamName = streamName;
        this.startBitrate = startBitrate;
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
    }

    public int getHeight() {
        return this.height;
    }

    public int getMaxBitrate() {
        return this.maxBitrate;
    }

    public int getMinBitrate() {
        return this.minBitrate;
    }

    public int getStartBitrate() {
        return this.startBitrate;
    }

    public String getStreamName() {
        return this.streamName;
    }

    public int getWidth() {
        return this.width;
    }
}
