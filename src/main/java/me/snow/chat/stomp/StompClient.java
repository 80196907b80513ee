/*
 * Runs a STOMP session over one RxNettyClientConnectionProvider socket. Incoming text is decoded
 * in onFrame: CONNECTED marks the session as up, resets the failure count and resends the last app
 * info, and every other frame goes to messages(). connect() stores the headers, opens the socket,
 * writes CONNECT and then waits on lifecycle for the first event that is not OPENED. When the
 * socket closes or fails, scheduleReconnect starts a timer whose delay grows with failedAttempts,
 * and the timer's tick calls reconnect() with the stored headers. disconnect() sets suspended,
 * which stops both the timer and reconnect.
 */
package me.snow.chat.stomp;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import me.snow.chat.LifecycleEvent;
import me.snow.chat.iface.AppInfo;
import me.snow.chat.stompclient.RxNettyClientConnectionProvider;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * STOMP over the chat connection. connect() opens the socket and sends CONNECT with the login
 * headers; the session is up once the server answers CONNECTED. A dropped session is connected
 * again after the configured backoff, until disconnect() is called.
 */
public class StompClient {
    /**
     * Destination of the SEND frame that carries the app's ground and network state.
     */
    public static final String DESTINATION_APP_INFO = "/app/info";

    /** One STOMP frame. */
    public static class Frame {
        private final String command;
        private final Map<String, String> headers;
        private final String body;

        public Frame(String command, Map<String, String> headers, String body) {
            this.command = command;
            this.headers = headers;
            this.body = body;
        }

        public String getCommand() {
            return command;
        }

        public String getHeader(String name) {
            return headers.get(name);
        }

        public String getBody() {
            return body;
        }

        /**
         * Writes the command, one escaped key:value line per header, a blank line, then the body,
         * with a null body written as empty. The NUL terminator is added by the provider's write.
         * For example, SEND with the header destination=/x and body b gives
         * "SEND\ndestination:/x\n\nb".
         */
        public String encode() {
            StringBuilder sb = new StringBuilder(command).append('\n');
            for (Map.Entry<String, String> header : headers.entrySet()) {
                sb.append(escape(header.getKey())).append(':').append(escape(header.getValue())).append('\n');
            }
            return sb.append('\n').append(body == null ? "" : body).toString();
        }

        public static Frame decode(String text) {
            // Drops leading newlines, which STOMP allows as heart-beats, so that the command is on
            // the first line.
            String data = text.startsWith("\n") ? text.replaceFirst("^\n+", "") : text;
            // The first blank line ends the headers; when there is none, the whole text is the
            // head and the body is empty.
            int headerEnd = data.indexOf("\n\n");
            String head = headerEnd < 0 ? data : data.substring(0, headerEnd);
            String body = headerEnd < 0 ? "" : data.substring(headerEnd + 2);
            String[] lines = head.split("\n");
            Map<String, String> headers = new LinkedHashMap<>();
            // Starts past the first entry because that entry is the command.
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                // Lines without a colon or with an empty key are skipped. For a repeated header
                // only the first value is kept, as STOMP 1.2 requires.
                if (colon > 0 && !headers.containsKey(unescape(lines[i].substring(0, colon)))) {
                    headers.put(unescape(lines[i].substring(0, colon)), unescape(lines[i].substring(colon + 1)));
                }
            }
            // trim also removes a carriage return left behind by CRLF line endings.
            return new Frame(lines[0].trim(), headers, body);
        }

        private static String escape(String value) {
            // Backslash is replaced first, so the backslashes added for newline and colon are not
            // doubled again; "a:b" becomes "a\cb".
            return value.replace("\\", "\\\\").replace("\n", "\\n").replace(":", "\\c");
        }

        /**
         * Reverses escape: \n gives a newline and \c gives a colon, while any other escaped
         * character is kept as itself, so a double backslash gives one backslash. A lone trailing
         * backslash is kept.
         */
        private static String unescape(String value) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (c == '\\' && i + 1 < value.length()) {
                    char n = value.charAt(++i);
                    sb.append(n == 'n' ? '\n' : n == 'c' ? ':' : n);
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }
    }

    private final RxNettyClientConnectionProvider connectionProvider;
    /**
     * Starts as CLOSED, so isConnected is false at first and the skip(1) in connect ignores this
     * value.
     */
    private final BehaviorSubject<LifecycleEvent> lifecycle = BehaviorSubject.create(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
    /**
     * Serialized so that onNext calls from different threads are not interleaved.
     */
    private final Subject<Frame, Frame> messages = new SerializedSubject<>(PublishSubject.create());
    /**
     * Counts reconnect attempts since the last CONNECTED; the count picks the backoff delay and is
     * reset in onFrame.
     */
    private final AtomicInteger failedAttempts = new AtomicInteger();
    /**
     * The last headers given to connect; reconnect and scheduleReconnect do nothing while this is
     * null.
     */
    private volatile Map<String, String> connectHeaders;
    /**
     * Set by disconnect and cleared by connect; while it is set, no reconnect is scheduled or
     * started.
     */
    private volatile boolean suspended;
    private volatile AppInfo appInfo;
    /**
     * The pending backoff timer. It is read and written only under this object's lock, so at most
     * one timer is pending.
     */
    private Subscription retrySubscription;

    public StompClient(RxNettyClientConnectionProvider connectionProvider) {
        this.connectionProvider = connectionProvider;
        // Subscribed once for the client's lifetime; frames arrive on the provider's reader
        // thread.
        connectionProvider.frames().subscribe(this::onFrame);
        connectionProvider.observeLifecycle().subscribe(event -> {
            // Only CLOSED and ERROR are passed on here. The provider's OPENED is dropped, and
            // CONNECTED comes from onFrame instead.
            if (event.getType() == LifecycleEvent.Type.CLOSED || event.getType() == LifecycleEvent.Type.ERROR) {
                lifecycle.onNext(event);
                scheduleReconnect();
            }
        });
    }

    /** The latest app state is sent to the server whenever it changes while connected. */
    public void setAppInfoObservable(Observable<AppInfo> appInfoObservable) {
        // The latest value is kept so that onFrame can send it after each CONNECTED; errors from
        // the source are ignored.
        appInfoObservable.subscribe(info -> {
            appInfo = info;
            if (isConnected()) {
                sendAppInfo(info);
            }
        }, e -> { });
    }

    public Observable<LifecycleEvent> lifecycle() {
        return lifecycle;
    }

    /** MESSAGE, RECEIPT and ERROR frames from the server. */
    public Observable<Frame> messages() {
        return messages;
    }

    /**
     * Needs both a last event of CONNECTED and a socket that is still open, because a socket
     * closed before its event arrives would otherwise look connected.
     */
    public boolean isConnected() {
        LifecycleEvent last = lifecycle.getValue();
        return last != null && last.getType() == LifecycleEvent.Type.CONNECTED && connectionProvider.isOpen();
    }

    public boolean isSuspended() {
        return suspended;
    }

    public RxNettyClientConnectionProvider getConnectionProvider() {
        return connectionProvider;
    }

    /**
     * Connects with the given CONNECT headers (login, passcode, ...). Emits CONNECTED once the
     * server accepts the session, or an error.
     */
    public Observable<LifecycleEvent> connect(Map<String, String> headers) {
        // A copy is made so that later changes to the caller's map do not reach reconnects.
        connectHeaders = new LinkedHashMap<>(headers);
        suspended = false;
        // Deferred and subscribed on the io scheduler, so nothing opens until subscribe and the
        // blocking open runs off the caller's thread. The headers and suspended are set at once,
        // however.
        return Observable.defer(() -> {
            if (isConnected()) {
                return Observable.just(lifecycle.getValue());
            }
            // Built before open so that the answer cannot be missed. skip(1) drops the current
            // value, and the first event that is not OPENED decides: CONNECTED passes through,
            // while CLOSED or ERROR becomes an error. replay().autoConnect(0) subscribes at once
            // and keeps the result for the caller who subscribes later.
            Observable<LifecycleEvent> result = lifecycle
                    .skip(1)
                    .filter(e -> e.getType() != LifecycleEvent.Type.OPENED)
                    .first()
                    .flatMap(e -> e.getType() == LifecycleEvent.Type.CONNECTED
                            ? Observable.just(e)
                            : Observable.<LifecycleEvent>error(e.getException() != null ? e.getException() : new IOException("chat connection closed")))
                    .replay()
                    .autoConnect(0);
            try {
                // open returns at once if the socket is already open, so a socket that is up but
                // not yet CONNECTED is reused and only CONNECT is sent again.
                connectionProvider.open();
                connectionProvider.write(new Frame("CONNECT", withVersion(connectHeaders), "").encode());
            } catch (IOException e) {
                // The provider emits nothing when write fails, so ERROR is pushed here to end the
                // waiting result. After a failed open, the constructor's handler has already done
                // this, and this second scheduleReconnect finds the timer pending.
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, e));
                scheduleReconnect();
            }
            return result;
        }).subscribeOn(Schedulers.io());
    }

    /** Connects again with the last headers, unless disconnected on purpose or connected already. */
    public void reconnect() {
        // Skipped after disconnect, before any connect, or when the session is already connected.
        if (suspended || connectHeaders == null || isConnected()) {
            return;
        }
        // Errors are swallowed here; a failure still reaches lifecycle and schedules the next
        // attempt.
        connect(connectHeaders).subscribe(e -> { }, e -> { });
    }

    public void disconnect() {
        // Set first so that the CLOSED event from close below does not schedule a reconnect.
        suspended = true;
        synchronized (this) {
            if (retrySubscription != null) {
                retrySubscription.unsubscribe();
                retrySubscription = null;
            }
        }
        // DISCONNECT is sent only while the socket is open; a write failure is ignored because the
        // socket is closed next in any case.
        if (connectionProvider.isOpen()) {
            try {
                connectionProvider.write(new Frame("DISCONNECT", Collections.<String, String>emptyMap(), "").encode());
            } catch (IOException ignored) {
                // closing anyway
            }
        }
        connectionProvider.close();
    }

    /** Sends a SEND frame to the destination. */
    public void send(String destination, Map<String, String> headers, String body) throws IOException {
        // destination is put first, so caller headers may replace it; content-type is put last and
        // is always application/json.
        Map<String, String> all = new LinkedHashMap<>();
        all.put("destination", destination);
        all.putAll(headers);
        all.put("content-type", "application/json");
        // Throws IOException when the socket is not open.
        connectionProvider.write(new Frame("SEND", all, body).encode());
    }

    private void onFrame(String text) {
        Frame frame = Frame.decode(text);
        if ("CONNECTED".equals(frame.getCommand())) {
            // A successful session resets the backoff, so the next drop waits only the initial
            // delay again.
            failedAttempts.set(0);
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CONNECTED));
            // App state that was set while disconnected is sent here, once CONNECTED arrives.
            if (appInfo != null) {
                sendAppInfo(appInfo);
            }
        } else {
            messages.onNext(frame);
        }
    }

    private void sendAppInfo(AppInfo info) {
        Map<String, String> headers = new LinkedHashMap<>();
        // Both values are sent as headers with an empty body; a failed send is dropped.
        headers.put("ground", String.valueOf(info.getAppGroundStatus()));
        headers.put("network", String.valueOf(info.getNetworkStatus()));
        try {
            send(DESTINATION_APP_INFO, headers, "");
        } catch (IOException ignored) {
            // sent again with the next connection
        }
    }

    private synchronized void scheduleReconnect() {
        // Does nothing after disconnect, before a first connect, or while a timer is already
        // pending, so a CLOSED followed by an ERROR leads to only one attempt.
        if (suspended || connectHeaders == null || (retrySubscription != null && !retrySubscription.isUnsubscribed())) {
            return;
        }
        // getAndIncrement uses the count from before this failure. With init 1, factor 2 and max
        // 60, attempts 0, 1 and 2 wait 1, 2 and 4 seconds, and attempt 6 and later wait 60
        // seconds.
        long delay = connectionProvider.getConfig().reconnectDelaySeconds(failedAttempts.getAndIncrement());
        retrySubscription = Observable.timer(delay, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(tick -> {
                    // Cleared under the lock before reconnect runs, so that a failure in that
                    // attempt can schedule the next timer.
                    synchronized (StompClient.this) {
                        retrySubscription = null;
                    }
                    reconnect();
                }, e -> { });
    }

    /**
     * accept-version 1.2 is put first, so caller headers may override it.
     */
    private static Map<String, String> withVersion(Map<String, String> headers) {
        Map<String, String> all = new LinkedHashMap<>();
        all.put("accept-version", "1.2");
        all.putAll(headers);
        return all;
    }
}
