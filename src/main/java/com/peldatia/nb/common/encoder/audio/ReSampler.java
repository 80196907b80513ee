/*
 * Converts little-endian PCM bytes to shorts, resamples them with LinearInterpolation, and packs
 * the result back into bytes at the same bit depth.
 */
package com.peldatia.nb.common.encoder.audio;

/**
 * @class	: ReSampler
 *
 * byte 단위로 orig를 넣어주면 target에 맞게 resample하여 리턴
 */
public class ReSampler {

    public static byte[] resample(byte[] srcBytes, int bitDepth, int origSampleRate, int targetSampleRate) {
        int bytesPerSample = bitDepth / 8;
        int origSamples = srcBytes.length / bytesPerSample;
        short[] buffer = new short[origSamples];
        int byteBufferIndex = 0;

        for (int i = 0; i < origSamples; i++) {
            short mResult = 0;

            for (int j = 0; j < bytesPerSample; j++) {
                // Byte j lands at bit 8j, so for 16-bit input the pair 0x34, 0x12 assembles to
                // 0x1234.
                mResult |= (short) ((srcBytes[byteBufferIndex++] & 0xff) << (j * 8));
            }

            buffer[i] = mResult;
        }

        LinearInterpolation lIntp = new LinearInterpolation();
        // Equal rates return the same array unchanged.
        short[] re_buffer = lIntp.resample(origSampleRate, targetSampleRate, buffer);

        int numBytes = re_buffer.length;

        byte[] destBytes;
        // One-byte output keeps each sample's low byte; otherwise every sample is written as two
        // bytes, low byte first, mirroring the read order.
        if (bytesPerSample == 1) {
            destBytes = new byte[numBytes];
            for (int i = 0; i < numBytes; i++) {
                destBytes[i] = (byte) re_buffer[i];
            }
        } else {
            destBytes = new byte[numBytes * 2];
            for (int i = 0; i < re_buffer.length; i++) {
                destBytes[i * 2] = (byte) (re_buffer[i] & 0xff);
                destBytes[(i * 2) + 1] = (byte) ((re_buffer[i] >> 8) & 0xff);
            }
        }
        return destBytes;
    }
}
