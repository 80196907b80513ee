/*
 * Helpers for 16-bit PCM audio held as little-endian byte pairs or as shorts: gain, halving,
 * nearest-neighbour resampling and mixing two streams under a soft limit. Loop bounds come from
 * the destination array, so sources must be large enough.
 */
package com.peldatia.nb.common.encoder.mediacodec;

public class SoundUtils {

    /**
     * Applies a gain of 1.5, clamped to the short range; for example, 30000 becomes
     * 45000, then 32767. A trailing odd byte is left unchanged.
     */
    public static void amplifyBytes(byte[] bytes) {
        for (int i = 0; i < bytes.length / 2; i++) {
            short sample = bytesToShort(bytes[i * 2], bytes[i * 2 + 1]);
            sample = (short) Math.max(Math.min(sample * 3 / 2, Short.MAX_VALUE), Short.MIN_VALUE);

            bytes[i * 2] = toLowByte(sample);
            bytes[i * 2 + 1] = toHighByte(sample);
        }
    }

    /**
     * Applies the same 1.5 gain as amplifyBytes. The product is an int and is clamped before
     * narrowing, e.g. -30000 becomes -32768.
     */
    public static void amplifyShorts(short[] shorts) {
        for (int i = 0; i < shorts.length; i++) {
            shorts[i] = (short) Math.max(Math.min(shorts[i] * 3 / 2, Short.MAX_VALUE), Short.MIN_VALUE);
        }
    }

    /**
     * Averages each adjacent pair of samples into one, e.g. 1000 and 3000 give 2000; src must hold
     * at least twice dest's length.
     */
    public static void downsampleHalf(byte[] src, byte[] dest) {
        for (int i = 0; i <= dest.length / 2 - 1; i++) {
            short sample1 = bytesToShort(src[i * 4], src[i * 4 + 1]);
            short sample2 = bytesToShort(src[i * 4 + 2], src[i * 4 + 3]);

            short sample = (short) ((sample1 + sample2) / 2);
            dest[i * 2] = toLowByte(sample);
            dest[i * 2 + 1] = toHighByte(sample);
        }
    }

    /**
     * Nearest-neighbour: dest sample i takes src sample i*scale, so an 8-byte src into 4 bytes
     * takes samples 0 and 2. The index is clamped to the last src sample.
     */
    public static void resampleBytes(byte[] src, byte[] dest) {
        float scale = src.length / (float) dest.length;

        for (int i = 0; i < dest.length / 2; i++) {
            int index = (int) (i * scale);
            index = Math.min(index, src.length / 2 - 1);

            dest[i * 2] = src[index * 2];
            dest[i * 2 + 1] = src[index * 2 + 1];
        }
    }

    /**
     * The low byte is masked to stop sign extension, and the high byte carries the sign.
     */
    public static short bytesToShort(byte lowByte, byte highByte) {
        return (short) ((lowByte & 0xff) | (((int) highByte) << 8));
    }

    public static byte toLowByte(short sample) {
        return (byte) (sample & 0xff);
    }

    public static byte toHighByte(short sample) {
        return (byte) ((sample >> 8) & 0xff);
    }

    public static void shortsToBytes(short[] shorts, byte[] bytes) {
        for (int i = 0; i < shorts.length; i++) {
            bytes[i * 2] = toLowByte(shorts[i]); // 하위 바이트
            bytes[i * 2 + 1] = toHighByte(shorts[i]); // 상위 바이트
        }
    }

    /**
     * The length of out drives the loop, and base is copied wherever newData is null or too short.
     * Same-sign samples combine as a+b-ab/limit, so 20000 and 20000 give 27792 rather than
     * overflowing; opposite signs are simply added.
     */
    public static void mixBytes(byte[] base, byte[] newData, byte[] out, float newDataGain) {
        for (int i = 0; i < out.length / 2; i++) {
            if (newData == null || newData.length / 2 <= i) {
                out[i * 2] = base[i * 2];
                out[i * 2 + 1] = base[i * 2 + 1];
            } else {
                float sample1 = bytesToShort(base[i * 2], base[i * 2 + 1]);
                float sample2 = newDataGain * bytesToShort(newData[i * 2], newData[i * 2 + 1]);
                float mixedSample;

                if (sample1 < 0 && sample2 < 0) { // 둘다 음수인경우
                    mixedSample = (sample1 + sample2) - ((sample1 * sample2) / Short.MIN_VALUE);
                } else if (sample1 > 0 && sample2 > 0) { // 둘다 양수인경우
                    mixedSample = (sample1 + sample2) - ((sample1 * sample2) / Short.MAX_VALUE);
                } else {
                    mixedSample = sample1 + sample2; // 부호가 다른경우
                }

                out[i * 2] = toLowByte((short) mixedSample);
                out[i * 2 + 1] = toHighByte((short) mixedSample);
            }
        }
    }
}
