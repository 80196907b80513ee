/*
 * Owns one socket at a time. open connects it under a lock, with a TLS handshake and host name
 * check when configured, and starts a daemon reader thread tied to that socket. The reader splits
 * the byte stream on NUL into UTF-8 frames for frames(), and write appends the NUL. Both close and
 * the reader clear the socket under the lock. Each socket gets one CLOSED or ERROR event: from
 * close when it is closed on purpose, and from the reader otherwise.
 */
package me.snow.chat.stompclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import me.snow.chat.LifecycleEvent;
import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The chat connection: one TCP (or TLS) socket to the configured chat server, carrying
 * NUL-terminated STOMP frames. Frames read are emitted as text; lifecycle events tell when the
 * socket opens, closes or fails. Written over plain sockets.
 */
public class RxNettyClientConnectionProvider {
    private final ConnectionConfig config;
    private final Subject<LifecycleEvent, LifecycleEvent> lifecycle = new SerializedSubject<>(PublishSubject.create());
    private final Subject<String, String> frames = new SerializedSubject<>(PublishSubject.create());
    /**
     * Guards socket and output; open, write, close and the end of the reader all take it.
     */
    private final Object lock = new Object();
    private Socket socket;
    private OutputStream output;

    public RxNettyClientConnectionProvider(ConnectionConfig config) {
        this.config = config;
    }

    public ConnectionConfig getConfig() {
        return config;
    }

    public Observable<LifecycleEvent> observeLifecycle() {
        return lifecycle;
    }

    /** Every frame the server sends, without its NUL terminator. */
    public Observable<String> frames() {
        return frames;
    }

    public boolean isOpen() {
        synchronized (lock) {
            // open calls this while already holding the lock; Java monitors are reentrant, so the
            // call does not block.
            return socket != null && !socket.isClosed();
        }
    }

    /** Opens the socket unless it is open already; blocks until connected or failed. */
    public void open() throws IOException {
        synchronized (lock) {
            // Returning here ends open without emitting OPENED again.
            if (isOpen()) {
                return;
            }
            InetSocketAddress address = config.getAddress();
            if (address == null) {
                throw new IOException("no chat server address");
            }
            // TLS uses the platform default factory; otherwise the socket is plain TCP, as chosen
            // by config.useTls.
            Socket newSocket = config.useTls()
                    ? SSLSocketFactory.getDefault().createSocket()
                    : new Socket();
            try {
                // The connect gives up after 10000 ms.
                newSocket.connect(address, 10000);
                newSocket.setTcpNoDelay(true);
                if (newSocket instanceof SSLSocket) {
                    SSLSocket tls = (SSLSocket) newSocket;
                    tls.startHandshake();
                    // A plain SSLSocket does not check the host name by itself, so the default
                    // HTTPS verifier is applied to the session. A mismatch fails like any other
                    // connect error.
                    if (!HttpsURLConnection.getDefaultHostnameVerifier()
                            .verify(address.getHostString(), tls.getSession())) {
                        throw new SSLPeerUnverifiedException("certificate does not match " + address.getHostString());
                    }
                }
            } catch (IOException e) {
                // The half-made socket is closed and ERROR is emitted before rethrowing, so both
                // listeners and the caller learn of it, and the fields stay unset.
                newSocket.close();
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, e));
                throw e;
            }
            socket = newSocket;
            output = newSocket.getOutputStream();
            // The reader is given this socket so that it can later tell whether it is still the
            // current one.
            Thread reader = new Thread(() -> readLoop(newSocket), "chat-socket-reader");
            reader.setDaemon(true);
            reader.start();
        }
        // Emitted after the lock is released, so subscribers do not run while holding it.
        lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
    }

    /** Writes one frame; the NUL terminator is added here. */
    public void write(String frame) throws IOException {
        synchronized (lock) {
            // Writing after close, or after the reader has ended, throws, because both set output
            // to null.
            if (output == null) {
                throw new IOException("chat socket is not open");
            }
            // Writes and flushes under the lock so that frames from different threads never
            // interleave.
            output.write(frame.getBytes(StandardCharsets.UTF_8));
            output.write(0);
            output.flush();
        }
    }

    public void close() {
        // Clearing the fields under the lock means this socket's reader no longer sees it as
        // current, so that reader emits nothing for it.
        Socket closing;
        synchronized (lock) {
            closing = socket;
            socket = null;
            output = null;
        }
        if (closing != null) {
            try {
                closing.close();
            } catch (IOException ignored) {
                // already closed
            }
            // told at once: its reader may end much later, when a new socket is already signed in
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
        }
    }

    private void readLoop(Socket source) {
        Throwable failure = null;
        try {
            InputStream input = source.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int b;
            // Reads one byte at a time. A NUL ends a frame and other bytes are buffered, so a
            // multi-byte UTF-8 character is decoded only once the whole frame has arrived.
            while ((b = input.read()) != -1) {
                if (b == 0) {
                    String frame = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
                    buffer.reset();
                    // Empty frames and frames of only whitespace, such as newline heart-beats, are
                    // dropped.
                    if (!frame.trim().isEmpty()) {
                        frames.onNext(frame);
                    }
                } else {
                    buffer.write(b);
                }
            }
        } catch (IOException e) {
            failure = e;
        }
        boolean current;
        synchronized (lock) {
            // Only the reader of the current socket clears the fields, so a reader of an older
            // socket cannot clear a newer one.
            current = socket == source;
            if (current) {
                socket = null;
                output = null;
            }
        }
        try {
            // Closed here too, for the case where the server ended the stream.
            source.close();
        } catch (IOException ignored) {
            // already closed
        }
        if (current) { // a socket closed on purpose was reported by close()
            lifecycle.onNext(failure != null
                    ? new LifecycleEvent(LifecycleEvent.Type.ERROR, failure)
                    : new LifecycleEvent(LifecycleEvent.Type.CLOSED));
        }
    }
}
