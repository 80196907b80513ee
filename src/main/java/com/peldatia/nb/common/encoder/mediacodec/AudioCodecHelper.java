/*
 * Packs an object type, a sample-rate table index and a channel configuration into two bytes as 5,
 * 4 and 4 bits. The result is returned ready to read.
 */
package com.peldatia.nb.common.encoder.mediacodec;

import java.nio.ByteBuffer;

public class AudioCodecHelper {

    private static final int[] SAMPLE_RATES = {96000, 88200,
            64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000};

    public static ByteBuffer createAdtsHeader(int profile, int sr, int chnnlCfg){
        ByteBuffer export = ByteBuffer.allocate(2);

        int sampleRateIndex = -1;

        for(int k=0; k<SAMPLE_RATES.length; k++){
            if(SAMPLE_RATES[k] == sr){
                sampleRateIndex = k;
            }
        }

        // A rate missing from the table returns the buffer unwritten, which holds two zero bytes.
        if(sampleRateIndex == -1){
            return export;
        }

        // For example, profile 2 at 44100 Hz (index 4) with one channel gives 0x12 and then 0x08.
        byte b1 = (byte)((profile << 3) | (sampleRateIndex >> 1));
        export.put(b1);
        export.position(1);
        byte b2 = (byte)(((sampleRateIndex & 0x01) << 7) | (chnnlCfg << 3));
        export.put(b2);
        export.flip();
        return export;
    }
}
