/*
 * Builds the chat stack's pieces from each other: chat config and the pop server address become a
 * ConnectionConfig, which feeds an RxNettyClientConnectionProvider, whose lifecycle drives an
 * AppInfo stream, and the provider plus that stream make a StompClient that backs the ChatApi.
 * Foreground state is read in two ways, by polling ForegroundManager and as a BehaviorSubject fed
 * by RxAppStateMonitor. Three methods start subscriptions that outlive the call, so calling one
 * twice starts its work twice.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import android.app.Application;
import android.content.Context;
import android.net.NetworkInfo;

import com.peldatia.nb.common.ForegroundManager;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.feature.messenger.chat.util.NetworkStatusResolver;
import com.peldatia.snow.network.api.PopServer;
import com.github.pwittchen.reactivenetwork.library.Connectivity;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;
import com.jenzz.appstate.AppState;
import com.jenzz.appstate.RxAppStateMonitor;

import me.snow.chat.LifecycleEvent;
import me.snow.chat.SnowChatApi;
import me.snow.chat.enums.AppGroundStatus;
import me.snow.chat.enums.NetworkStatus;
import me.snow.chat.iface.AppInfo;
import me.snow.chat.iface.ChatApi;
import me.snow.chat.iface.impl.AppInfoImpl;
import me.snow.chat.stomp.StompClient;
import me.snow.chat.stompclient.ConnectionConfig;
import me.snow.chat.stompclient.RxNettyClientConnectionProvider;
import me.snow.db.model.ChatConfigResolver;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class ChatModule {

    /**
     * Log tag, the simple class name, used by the debug lines below.
     */
    static final String TAG = ChatModule.class.getSimpleName();

    /**
     * Wraps the given client in a SnowChatApi and attaches the config resolver before returning
     * it.
     */
    ChatApi createChatApi(StompClient stompClient, ChatConfigResolver configResolver) {
        SnowChatApi chatAPI = new SnowChatApi(stompClient);
        chatAPI.setChatConfigResolver(configResolver);

        return chatAPI;
    }

    StompClient createStompClient(Observable<AppInfo> appInfoObservable, RxNettyClientConnectionProvider connectionProvider,
                                  Context context) {
        StompClient stompClient = new StompClient(connectionProvider);
        stompClient.setAppInfoObservable(appInfoObservable);

        // Reconnect the client whenever the network becomes connected again.
        ReactiveNetwork.observeNetworkConnectivity(context)
                .subscribeOn(Schedulers.io())
                .doOnNext(connectivity -> NLog
                        .debug(TAG, "connectivity : " + connectivity.getState() + " Thread : " + Thread.currentThread()))
                .filter(connectivity -> connectivity.getState() == NetworkInfo.State.CONNECTED)
                .subscribe(connectivity -> stompClient.reconnect());

        // The connectivity subscription above is not stored, so nothing here ends it; every
        // CONNECTED emission it sees, repeated ones included, calls reconnect.
        return stompClient;
    }

    /**
     * getChatConfig is called once per setting, so each value comes from whatever config the
     * resolver returns at that call.
     */
    ConnectionConfig createConnectionConfig(ChatConfigResolver configResolver, BehaviorSubject<Long> cidObservable,
                                            PopServer popServer, boolean sslEnable) {
        return new ConnectionConfig()
                .address(popServer.getAddress())
                .sessionUseSsl(configResolver.getChatConfig().isSessionUseSsl())
                .sessionIntervalFactor(configResolver.getChatConfig().getSessionIntervalFactor())
                .sessionIntervalInit(configResolver.getChatConfig().getSessionIntervalInit())
                .sessionIntervalMax(configResolver.getChatConfig().getSessionIntervalMax())
                .sessionProxyPort(configResolver.getChatConfig().getSessionProxyPort())
                .socketReadTimeout(configResolver.getChatConfig().getSocketReadTimeout())
                .appGroundStatusSupplier((() -> {
                    // Runs each time the supplier is called rather than once here, so it follows
                    // later foreground changes.
                    if (ForegroundManager.getInstance().isForeground()) {
                        return AppGroundStatus.FOREGROUND;
                    } else {
                        return AppGroundStatus.BACKGROUND;
                    }
                }))
                .cidObservable(cidObservable)
                .sslEnable(sslEnable);
    }

    RxNettyClientConnectionProvider createRxNettyClientConnectionProvider(ConnectionConfig connectionConfig) {
        return new RxNettyClientConnectionProvider(connectionConfig);
    }

    Observable<AppInfo> createAppInfoObservable(Context context, RxNettyClientConnectionProvider connectionProvider) {
        // A BehaviorSubject replays its latest AppInfo to late subscribers; until the first OPENED
        // event it holds none.
        BehaviorSubject<AppInfo> subject = BehaviorSubject.create();

        // This subscription starts at once and is not stored, so AppInfo values keep flowing for
        // as long as the lifecycle stream runs.
        connectionProvider.observeLifecycle()
                .doOnNext(lifecycleEvent -> {
                    // Only OPENED events build an AppInfo, so status is sampled once per opened
                    // connection; other event types do nothing.
                    if (lifecycleEvent.getType() == LifecycleEvent.Type.OPENED) {
                        Connectivity connectivity = Connectivity.create(context);
                        // The served reactivenetwork keeps no subtype, so it is read from the active network.
                        NetworkInfo activeNetwork = ((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

                        // Example: with no active network the subtype falls back to
                        // NETWORK_TYPE_UNKNOWN, and refineStatus gets that value together with the
                        // coarse status derived from the connectivity name.
                        NetworkStatus networkStatus = NetworkStatusResolver
                                .refineStatus(NetworkStatus.of(connectivity.getName()), activeNetwork == null ? android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN : activeNetwork.getSubtype());

                        AppGroundStatus appGroundStatus;
                        if (ForegroundManager.getInstance().isForeground()) {
                            appGroundStatus = AppGroundStatus.FOREGROUND;
                        } else {
                            appGroundStatus = AppGroundStatus.BACKGROUND;
                        }
                        AppInfoImpl appInfo = new AppInfoImpl()
                                .setAppGroundStatus(appGroundStatus)
                                .setNetworkStatus(networkStatus);

                        NLog.debugFormat(TAG, "appInfo groundStatus:%s,networkStatus:%s", appInfo.getAppGroundStatus(),
                                appInfo.getNetworkStatus());
                        subject.onNext(appInfo);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe();

        return subject;
    }

    /**
     * Starts with no value; subscribers get the latest pushed id, if any, then each later one.
     */
    BehaviorSubject<Long> createCidObservable() {
        return BehaviorSubject.create();
    }

    BehaviorSubject<AppGroundStatus> createAppGroundStatusObservable(Context context) {
        BehaviorSubject<AppGroundStatus> appGroundStatusSubject = BehaviorSubject.create();
        // The cast needs an Application, so any other Context throws ClassCastException. Every
        // state but BACKGROUND maps to FOREGROUND, and because the subject is the subscriber, an
        // error or completion from the monitor ends it too.
        RxAppStateMonitor.monitor((Application) context)
                .map(appState -> appState == AppState.BACKGROUND ? AppGroundStatus.BACKGROUND : AppGroundStatus.FOREGROUND)
                .subscribeOn(Schedulers.io())
                .subscribe(appGroundStatusSubject);

        return appGroundStatusSubject;
    }
}
