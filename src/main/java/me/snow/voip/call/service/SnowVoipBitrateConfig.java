package me.snow.voip.call.service;

import lombok.Getter;
import lombok.Setter;

/** Video bitrate bounds (kbps) for calls, per network kind. */
@Getter
@Setter
public class SnowVoipBitrateConfig {
    private int minBitrateWifi;
    private int initBitrateWifi;
    private int maxBitrateWifi;
    private int minBitrateLte;
    private int initBitrateLte;
    private int maxBitrateLte;
    private int minBitrate3g;
    private int initBitrate3g;
    private int maxBitrate3g;

    public SnowVoipBitrateConfig() {
    }

    /** A copy, so the copy can be sent while the original changes. */
    public SnowVoipBitrateConfig(SnowVoipBitrateConfig other) {
        minBitrateWifi = other.minBitrateWifi;
        initBitrateWifi = other.initBitrateWifi;
        maxBitrateWifi = other.maxBitrateWifi;
        minBitrateLte = other.minBitrateLte;
        initBitrateLte = other.initBitrateLte;
        maxBitrateLte = other.maxBitrateLte;
        minBitrate3g = other.minBitrate3g;
        initBitrate3g = other.initBitrate3g;
        maxBitrate3g = other.maxBitrate3g;
    }
}
