/*
 * Reports how far an encoding job has gone as a progress count and a total, built through a nested
 * builder. No ratio is computed here. Both values default to 0 when not set on the builder, so any
 * division of progress by total needs a zero check.
 */
package com.peldatia.nb.common.encoder.live;

/**
 *
 * <pre>
 * Encoder 작업 진행 정보를 담는 class
 * </pre>
 */
public class EncoderProgress {
    int progress;
    int total;

    EncoderProgress(int progress, int total) {
        this.progress = progress;
        this.total = total;
    }

    public static EncoderProgressBuilder newBuilder() {
        return new EncoderProgressBuilder();
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    public static class EncoderProgressBuilder {
        private int progress;
        private int total;

        EncoderProgressBuilder() {

        }

        public EncoderProgressBuilder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        /**
         * Copies progress and total without checks, so nothing stops progress from exceeding total
         * or either from being negative.
         */
        public EncoderProgress build() {
            return new EncoderProgress(progress, total);
        }

        public EncoderProgressBuilder setTotal(int total) {
            this.total = total;
            return this;
        }

        @Override
        public String toString() {
            return "EncoderProgress.EncoderProgressBuilder(progress=" + this.progress + ", total=" + this.total + ")";
        }
    }
}
