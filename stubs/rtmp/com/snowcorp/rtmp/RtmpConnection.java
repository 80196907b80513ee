// Stand-in for the RTMP client (not part of this build): instead of a server it writes what
// it is sent to a local sink file (see RtmpConnection).
package com.snowcorp.rtmp;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

/**
 * Publishes a stream into a sink file instead of to the server at the url. The file is the one
 * the system property "rtmp.sink.file" names, else rtmp-sink.bin in java.io.tmpdir. It holds one
 * record per thing sent: a type byte (8 audio, 9 video, 18 stream info), the data length and the
 * timestamp as big-endian ints, then the data. Publishing writes a stream info record holding
 * "url stream widthxheight" in UTF-8.
 */
public class RtmpConnection {
    private static final int TYPE_AUDIO = 8;
    private static final int TYPE_VIDEO = 9;
    private static final int TYPE_INFO = 18;

    private final RtmpHandler handler;
    private ConnectionInfo connectionInfo;
    private DataOutputStream sink;
    private int videoWidth;
    private int videoHeight;

    public RtmpConnection(RtmpHandler handler) {
        this.handler = handler;
    }

    public void setVideoResolution(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    /** Opens the sink; false (and a failure event) when it cannot be written. */
    public synchronized boolean connect(ConnectionInfo connectionInfo) {
        this.connectionInfo = connectionInfo;
        handler.notifyConnecting("connecting to " + connectionInfo.getUrl());
        File file = new File(System.getProperty("rtmp.sink.file",
                new File(System.getProperty("java.io.tmpdir"), "rtmp-sink.bin").getPath()));
        try {
            sink = new DataOutputStream(new FileOutputStream(file));
        } catch (IOException e) {
            handler.notifyConnectionFailed(e.getMessage());
            return false;
        }
        handler.notifyConnected("connected to " + file);
        return true;
    }

    public synchronized boolean isConnected() {
        return sink != null;
    }

    public synchronized boolean publish(String stream) {
        if (sink == null) {
            return false;
        }
        String info = connectionInfo.getUrl() + " " + stream + " " + videoWidth + "x" + videoHeight;
        return write(TYPE_INFO, info.getBytes(StandardCharsets.UTF_8), info.getBytes(StandardCharsets.UTF_8).length, 0);
    }

    public synchronized void publishVideoData(byte[] data, int size, int timestamp) {
        write(TYPE_VIDEO, data, size, timestamp);
    }

    public synchronized void publishAudioData(byte[] data, int size, int timestamp) {
        write(TYPE_AUDIO, data, size, timestamp);
    }

    public synchronized void close() {
        if (sink == null) {
            return;
        }
        try {
            sink.close();
        } catch (IOException e) {
            // the records already written stay
        }
        sink = null;
        handler.notifyDisconnected();
        handler.notifyStopped();
    }

    private boolean write(int type, byte[] data, int size, int timestamp) {
        if (sink == null) {
            return false;
        }
        try {
            sink.writeByte(type);
            sink.writeInt(size);
            sink.writeInt(timestamp);
            sink.write(data, 0, size);
            return true;
        } catch (IOException e) {
            handler.notifySocketException(new SocketException(e.getMessage()));
            return false;
        }
    }
}
