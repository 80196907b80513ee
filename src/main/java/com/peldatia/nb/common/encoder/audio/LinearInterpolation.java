/*
 * Resamples 16-bit sample arrays to another rate by linear interpolation between neighbouring
 * input samples; ReSampler calls it after unpacking PCM bytes.
 */
package com.peldatia.nb.common.encoder.audio;

/**
 * @class	: LinearInterpolation
 *
 * 1차원 리샘플러
 */
public class LinearInterpolation {

    public short[] resample(int inputRate, int outputRate, short[] input) {
        if (inputRate == outputRate) {
            return input;
        }

        // Output length keeps the same duration: 480 samples from 48000 to 44100 gives round(0.01
        // * 44100) = 441, and empty input yields an empty array.
        int newSize = Math.round(((float)input.length / (float)inputRate) * outputRate);
        float ratio = ((float)newSize) / input.length;

        short[] output = new short[newSize];
        for (int i = 0; i < newSize; i++) {

            float factor = i / ratio;

            int sourceFloor = (int) factor;
            int sourceCeiling = sourceFloor + 1;
            // The last output positions map past the final input sample, so the upper neighbour is
            // clamped to it.
            if (sourceCeiling >= input.length) {
                sourceCeiling = input.length - 1;
            }

            float delta = factor - sourceFloor;
            output[i] = (short) (input[sourceFloor] + (input[sourceCeiling] - input[sourceFloor]) * delta);
        }
        return output;
    }
}
