package com.peldatia.nb.common.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Some vendor systems (Huawei) grant the microphone only when recording actually starts. Creating
 * this object records one short buffer on a background thread, so that prompt comes up before
 * the user starts a video instead of in the middle of it.
 */
public class AudioRecordPrivilege {

    private static final int SAMPLE_RATE = 44100;

    public AudioRecordPrivilege() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                probe();
            }
        }, "AudioRecordPrivilege").start();
    }

    private static void probe() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            return;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return;
            }
            record.startRecording();
            record.read(new byte[bufferSize], 0, bufferSize);
            record.stop();
        } catch (RuntimeException e) {
            // No microphone or no permission: nothing to prepare.
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }
}
