package me.snow.chat.stompclient;

import java.net.InetSocketAddress;

import lombok.Getter;
import me.snow.chat.enums.AppGroundStatus;
import rx.functions.Func0;
import rx.subjects.BehaviorSubject;

/**
 * Where and how the chat connection is made: server address, TLS, read timeout and the backoff
 * between reconnects (init seconds, multiplied by factor after each failure, up to max).
 */
@Getter
public class ConnectionConfig {
    private InetSocketAddress address;
    private boolean sessionUseSsl;
    private boolean sslEnable;
    private int sessionIntervalFactor = 2;
    private int sessionIntervalInit = 1;
    private int sessionIntervalMax = 60;
    private int sessionProxyPort;
    private int socketReadTimeout;
    private Func0<AppGroundStatus> appGroundStatusSupplier = () -> AppGroundStatus.FOREGROUND;
    /** The chat currently on screen, if any. */
    private BehaviorSubject<Long> cidObservable = BehaviorSubject.create();

    public ConnectionConfig address(InetSocketAddress address) {
        this.address = address;
        return this;
    }

    public ConnectionConfig sessionUseSsl(boolean sessionUseSsl) {
        this.sessionUseSsl = sessionUseSsl;
        return this;
    }

    public ConnectionConfig sslEnable(boolean sslEnable) {
        this.sslEnable = sslEnable;
        return this;
    }

    public ConnectionConfig sessionIntervalFactor(int sessionIntervalFactor) {
        this.sessionIntervalFactor = sessionIntervalFactor;
        return this;
    }

    public ConnectionConfig sessionIntervalInit(int sessionIntervalInit) {
        this.sessionIntervalInit = sessionIntervalInit;
        return this;
    }

    public ConnectionConfig sessionIntervalMax(int sessionIntervalMax) {
        this.sessionIntervalMax = sessionIntervalMax;
        return this;
    }

    public ConnectionConfig sessionProxyPort(int sessionProxyPort) {
        this.sessionProxyPort = sessionProxyPort;
        return this;
    }

    public ConnectionConfig socketReadTimeout(int socketReadTimeout) {
        this.socketReadTimeout = socketReadTimeout;
        return this;
    }

    public ConnectionConfig appGroundStatusSupplier(Func0<AppGroundStatus> appGroundStatusSupplier) {
        this.appGroundStatusSupplier = appGroundStatusSupplier;
        return this;
    }

    public ConnectionConfig cidObservable(BehaviorSubject<Long> cidObservable) {
        this.cidObservable = cidObservable;
        return this;
    }

    /** TLS is used when both the build and the server's session setting ask for it. */
    public boolean useTls() {
        return sslEnable && sessionUseSsl;
    }

    /** Seconds to wait before reconnect attempt number {@code attempt} (0-based). */
    public long reconnectDelaySeconds(int attempt) {
        long delay = Math.max(1, sessionIntervalInit);
        for (int i = 0; i < attempt && delay < sessionIntervalMax; i++) {
            delay *= Math.max(1, sessionIntervalFactor);
        }
        return Math.min(delay, Math.max(1, sessionIntervalMax));
    }
}
