/*
 * Holds an RTMP publishing connection and exposes its lifecycle as LiveData state. The connection
 * handler's listener updates the state, and a socket error closes the connection. connect reads
 * the creation response from the shared info view model, builds the URL and credentials, then
 * connects and starts publishing on an io thread, emitting true or an error. Frames are sent only
 * while the connection reports it is connected, and clearing the model closes the connection in
 * the background.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProvider;

import com.peldatia.snow.feature.livecast.common.LiveCastInfoViewModel;
import com.peldatia.snow.feature.livecast.constants.LiveCastPublishQualityType;
import com.peldatia.snow.feature.livecast.lifecycle.MediatorViewModel;
import com.peldatia.snow.feature.livecast.lifecycle.SnowMutableLiveData;
import com.peldatia.snow.object.response.livecast.LiveCastCreateResponse;
import com.snowcorp.rtmp.ConnectionInfo;
import com.snowcorp.rtmp.RtmpConnection;
import com.snowcorp.rtmp.RtmpHandler;

import java.net.SocketException;

import rx.Completable;
import rx.Observable;
import rx.schedulers.Schedulers;

public class LiveCastRtmpViewModel extends MediatorViewModel {
    /**
     * INIT is set only in the constructor; each other value is set by exactly one listener
     * callback.
     */
    enum RtmpState {
        INIT, DISCONNECTED, CONNECTING, CONNECTION_FAILED, CONNECTED, STOPPED;
    }

    private SnowMutableLiveData<RtmpState> state;
    RtmpConnection connection;
    /**
     * Declared as a one-second delay but not read anywhere in this class.
     */
    private final long retryDelayMillis = 1000;
    private long startTimeMillis;
    private long lastUpdateMillis;
    private LiveCastInfoViewModel infoViewModel;

    public LiveCastRtmpViewModel(ViewModelProvider viewModelProvider) {
        super(viewModelProvider);
        state = new SnowMutableLiveData<>();
        state.setValue(RtmpState.INIT);

        connection = new RtmpConnection(new RtmpHandler(new RtmpHandler.SimpleRtmpListener() {
            @Override
            public void onStopped() {
                state.setValue(RtmpState.STOPPED);
            }

            @Override
            public void onConnecting(String msg) {
                state.setValue(RtmpState.CONNECTING);
            }

            // Closes the connection in the background instead of setting a state here.
            @Override
            public void onSocketException(SocketException e) {
                disconnect();
            }

            @Override
            public void onDisconnected() {
                state.setValue(RtmpState.DISCONNECTED);
            }

            @Override
            public void onConnected(String msg) {
                state.setValue(RtmpState.CONNECTED);
            }

            @Override
            public void onConnectionFailed(String msg) {
                state.setValue(RtmpState.CONNECTION_FAILED);
            }
        }));
        startTimeMillis = 0;
        lastUpdateMillis = 0;

        infoViewModel = viewModelProvider.get(LiveCastInfoViewModel.class);
    }

    /**
     * Sets the resolution before connecting and publishes the "live" stream only after a
     * successful connect; returns false if either step fails. Called from connect's io thread.
     */
    private boolean connectRtmp(ConnectionInfo connectionInfo, int width, int height) {
        connection.setVideoResolution(width, height);

        if ( connection.connect(connectionInfo) ) {
            if ( connection.publish("live") ) {
                return true;
            }
        }

        return false;
    }

    public LiveData<RtmpState> getState() {
        return state;
    }

    /**
     * Frames that arrive while not connected are dropped without notice.
     */
    public void sendVideoFrame(byte[] data, int offset, int length) {
        if ( connection.isConnected() ) {
            connection.publishVideoData(data, offset, length);
        }
    }

    public void sendAudioFrame(byte[] data, int offset, int length, boolean async) {
        if ( connection.isConnected() ) {
            connection.publishAudioData(data, offset, length);
        }
    }

    /**
     * The creation response is read on the calling thread when connect is called, not when the
     * Observable is subscribed, so it must already be set by then. Quality is fixed at high, and
     * the user name is the channel name. A failed connect or publish throws, which reaches
     * subscribers as onError.
     */
    public Observable<Boolean> connect() {
        LiveCastCreateResponse info = infoViewModel.getCreateResponseData().getValue();

        return Observable.fromCallable(() -> {
            int height = LiveCastPublishQualityType.HIGH_QUALITY.getHeight();
            int width = LiveCastPublishQualityType.HIGH_QUALITY.getWidth();

            assert info != null;

            String channelName = info.getChannelName();
            String userName = channelName;
            String password = info.getChannelPassword();
            String rtmpUrl = SnowRtmpUrlBuilder.buildUrl(channelName, userName, LiveCastPublishQualityType.HIGH_QUALITY);

            if (!connectRtmp(new ConnectionInfo(rtmpUrl, userName, password), width, height)) {
                throw new RuntimeException("Failed to connectRtmp");
            }

            return true;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Fire and forget: close runs on an io thread, and nothing reports its result.
     */
    public void disconnect() {
        Completable.fromAction(() -> connection.close())
                .subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Closes the connection when the owner is destroyed, so the stream does not outlive it.
        disconnect();
    }


}
