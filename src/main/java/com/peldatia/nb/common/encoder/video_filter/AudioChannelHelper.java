package com.peldatia.nb.common.encoder.video_filter;

/**
 * Speaker layout of interleaved PCM by channel count (the usual MediaCodec order) and the weight
 * each speaker gets when the channels are mixed down to mono.
 */
public class AudioChannelHelper {

    public enum ChannelType {
        FRONT_LEFT, FRONT_RIGHT, FRONT_CENTER, LOW_FREQUENCY, BACK_LEFT, BACK_RIGHT, SIDE_LEFT, SIDE_RIGHT, BACK_CENTER
    }

    public static class AudioChannelInfo {
        private final int index;
        private final ChannelType channelType;

        AudioChannelInfo(int index, ChannelType channelType) {
            this.index = index;
            this.channelType = channelType;
        }

        public int getIndex() {
            return index;
        }

        public int getChannelIndex() {
            return index;
        }

        public ChannelType getChannelType() {
            return channelType;
        }
    }

    private static final ChannelType[][] LAYOUTS = {
            {ChannelType.FRONT_CENTER},
            {ChannelType.FRONT_LEFT, ChannelType.FRONT_RIGHT},
            {ChannelType.FRONT_LEFT, ChannelType.FRONT_RIGHT, ChannelType.FRONT_CENTER},
            {ChannelType.FRONT_LEFT, ChannelType.FRONT_RIGHT, ChannelType.BACK_LEFT, ChannelType.BACK_RIGHT},
            {ChannelType.FRONT_LEFT, ChannelType.FRONT_RIGHT, ChannelType.FRONT_CENTER, ChannelType.BACK_LEFT, ChannelType.BACK_RIGHT},
            {ChannelType.FRONT_LEFT, ChannelType.FRONT_RIGHT, ChannelType.FRONT_CENTER, ChannelType.LOW_FREQUENCY, ChannelType.BACK_LEFT, ChannelType.BACK_RIGHT},
            {ChannelType.FRONT_LEFT, ChannelType.FRONT_RIGHT, ChannelType.FRONT_CENTER, ChannelType.LOW_FREQUENCY, ChannelType.BACK_CENTER, ChannelType.SIDE_LEFT, ChannelType.SIDE_RIGHT},
            {ChannelType.FRONT_LEFT, ChannelType.FRONT_RIGHT, ChannelType.FRONT_CENTER, ChannelType.LOW_FREQUENCY, ChannelType.BACK_LEFT, ChannelType.BACK_RIGHT, ChannelType.SIDE_LEFT, ChannelType.SIDE_RIGHT},
    };

    /**
     * One entry per channel of the interleaved frame. Counts above 8 keep the 7.1 layout for the
     * first 8 channels and drop the rest.
     */
    public static AudioChannelInfo[] getChannelInfos(int channelCount) {
        if (channelCount <= 0) {
            return new AudioChannelInfo[0];
        }
        ChannelType[] layout = LAYOUTS[Math.min(channelCount, LAYOUTS.length) - 1];
        AudioChannelInfo[] infos = new AudioChannelInfo[layout.length];
        for (int i = 0; i < layout.length; i++) {
            infos[i] = new AudioChannelInfo(i, layout[i]);
        }
        return infos;
    }

    /**
     * Front left/right and centre at full level, surround speakers at -3 dB, LFE left out.
     */
    public static float getChannelWeight(ChannelType channelType) {
        switch (channelType) {
            case LOW_FREQUENCY:
                return 0.0f;
            case BACK_LEFT:
            case BACK_RIGHT:
            case SIDE_LEFT:
            case SIDE_RIGHT:
            case BACK_CENTER:
                return 0.7071f;
            default:
                return 1.0f;
        }
    }
}
