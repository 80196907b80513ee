/*
 * Carries a video width, height and total play time, built through a nested builder whose unset
 * fields default to 0. Once built, the values are read through getters. The fields are
 * package-private, so only code in this package can change them.
 */
package com.peldatia.nb.common.encoder.live;

/**
 * <PRE>
 * 비디오 size와 총 재생 시간을 전달하는 클래스
 * </PRE>
 *
 */
public class EncodeSizeInfo {
    int width;
    int height;
    long totalPlayTime;

    /**
     * Package-private, so other packages create instances with newBuilder, chained setters and
     * build.
     */
    EncodeSizeInfo(int width, int height, long totalPlayTime) {
        this.width = width;
        this.height = height;
        this.totalPlayTime = totalPlayTime;
    }

    public static EncodeSizeInfoBuilder newBuilder() {
        return new EncodeSizeInfoBuilder();
    }


    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getTotalPlayTime() {
        return totalPlayTime;
    }

    public static class EncodeSizeInfoBuilder {
        private int width;
        private int height;
        private long totalPlayTime;

        EncodeSizeInfoBuilder() {

        }

        public EncodeSizeInfoBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public EncodeSizeInfoBuilder setTotalPlayTime(long totalPlayTime) {
            this.totalPlayTime = totalPlayTime;
            return this;
        }

        /**
         * Copies the current builder values without checks, so a zero width, height or play time
         * passes through.
         */
        public EncodeSizeInfo build() {
            return new EncodeSizeInfo(width, height, totalPlayTime);
        }

        public EncodeSizeInfoBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        @Override
        public String toString() {
            return "EncodeSizeInfo.EncodeSizeInfoBuilder(width=" + this.width + ", height=" + this.height + ", totalPlayTime=" + this.totalPlayTime + ")";
        }
    }
}
