/*
 * Holds one shared set of live-stream metrics that callers update through setters and read back
 * through getters, or as one text block from describe. getInstance creates the single instance on
 * its first call and then returns that same object, so every caller sees the others' writes. Most
 * numeric fields use -1 for "unset", and reset returns the fields to that state.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.annotation.SuppressLint;

public class LiveCastPublishingInfo {
    /**
     * Unlike the other numeric fields, this starts at 1, and reset puts it back to 1 rather than
     * -1.
     */
    private int chatConnected = 1;
    private double cUsage = -1.0d;
    private int encoderStatus;
    private String filterId;
    private int frameRate = -1;
    private int streamConnected = -1;
    private int bitRate = -1;
    /**
     * temperature, encoderStatus and the two memory counts start at 0, but reset sets them to -1,
     * so their value depends on whether reset has run.
     */
    private float temperature;
    private int networkType = -1;
    private double keyFrameInterval = -1.0d;
    private int bufferSize = -1;
    private String resolution;
    private double mUsage = -1.0d;
    private String stickerId;
    private long usedMemory;
    private double currentKeyFrameInterval = -1.0d;
    private long totalMemory;
    private static LiveCastPublishingInfo instance;

    /**
     * Creates the instance only on the first call; later calls return the same object.
     */
    public static LiveCastPublishingInfo getInstance() {
        if (instance == null) {
            instance = new LiveCastPublishingInfo();
        }
        return instance;
    }

    private LiveCastPublishingInfo() {
    }

    public void setFrameRate(int rate) {
        this.frameRate = rate;
    }

    public void setBitRate(int rate) {
        this.bitRate = rate;
    }

    public void setUsedMemory(long memory) {
        this.usedMemory = memory;
    }

    public void setTotalMemory(long memory) {
        this.totalMemory = memory;
    }

    public void setCUsage(double cUsage) {
        this.cUsage = cUsage;
    }

    public void setMUsage(double mUsage) {
        this.mUsage = mUsage;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setNetworkType(int type) {
        this.networkType = type;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setKeyFrameInterval(double keyFrameInterval) {
        this.keyFrameInterval = keyFrameInterval;
    }

    public void setCurrentKeyFrameInterval(double interval) {
        this.currentKeyFrameInterval = interval;
    }

    public void setStreamConnected(int streamConnected) {
        this.streamConnected = streamConnected;
    }

    public void setChatConnected(int chatConnected) {
        this.chatConnected = chatConnected;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * Only this method writes encoderStatus, so getEncoderStatus returns 0 before the first reset
     * and -1 after it.
     */
    public void reset() {
        this.bitRate = -1;
        this.frameRate = -1;
        this.usedMemory = -1;
        this.cUsage = -1.0d;
        this.mUsage = -1.0d;
        this.temperature = -1.0f;
        this.bufferSize = -1;
        this.networkType = -1;
        this.stickerId = null;
        this.filterId = null;
        this.keyFrameInterval = -1.0d;
        this.currentKeyFrameInterval = -1.0d;
        this.streamConnected = -1;
        this.chatConnected = 1;
        this.resolution = null;
        this.totalMemory = -1;
        this.usedMemory = -1;
        this.encoderStatus = -1;
    }

    public int getFrameRate() {
        return this.frameRate;
    }

    public int getBitRate() {
        return this.bitRate;
    }

    public float getTemperature() {
        return this.temperature;
    }

    public String getResolution() {
        return this.resolution;
    }

    public double getCUsage() {
        return this.cUsage;
    }

    public double getMUsage() {
        return this.mUsage;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public int getNetworkType() {
        return this.networkType;
    }

    public String getStickerId() {
        return this.stickerId;
    }

    public String getFilterId() {
        return this.filterId;
    }

    public double getKeyFrameInterval() {
        return this.keyFrameInterval;
    }

    public double getCurrentKeyFrameInterval() {
        return this.currentKeyFrameInterval;
    }

    public int getStreamConnected() {
        return this.streamConnected;
    }

    public int getChatConnected() {
        return this.chatConnected;
    }

    public int getEncoderStatus() {
        return this.encoderStatus;
    }

    /**
     * The three %.3f values are formatted with the device's default locale, which this suppression
     * allows, so -1.0 prints as -1.000 or -1,000 depending on the locale.
     */
    @SuppressLint({"DefaultLocale"})
    public String describe() {
        // The memory counts are shown in whole MiB by long division: 52428800 used of 104857600
        // total prints [50/100], and after reset -1/1048576 truncates to 0, printing [0/0].
        return new StringBuilder().append("frameRate : ").append(this.frameRate).append('\n').append("bitRate : ").append(this.bitRate).append('\n').append("resolution : ").append(this.resolution).append('\n').append("bufferSize : ").append(this.bufferSize).append('\n').append("networkType : ").append(this.networkType).append('\n').append("stickerId : ").append(this.stickerId).append('\n').append("filterId : ").append(this.filterId).append('\n').append("keyFrameInterval : ").append(this.keyFrameInterval).append('\n').append("currentKeyFrameInterval : ").append(String.format("%.3f", new Object[]{Double.valueOf(this.currentKeyFrameInterval)})).append('\n').append("streamConnected : ").append(this.streamConnected).append('\n').append("temperature : ").append(this.temperature).append('\n').append("cUsage : ").append(String.format("%.3f", new Object[]{Double.valueOf(this.cUsage)})).append('\n').append("mUsage : ").append(String.format("%.3f", new Object[]{Double.valueOf(this.mUsage)})).append("[").append(this.usedMemory / 1048576).append("/").append(this.totalMemory / 1048576).append("]").append('\n').append("chatConnected : ").append(this.chatConnected).toString();
    }
}
