/*
 * Drives the screen that sets up and starts a live broadcast by wrapping LiveCastBO calls in
 * Observables whose side effects update LiveData fields. Loading, cover path, countdown and
 * enabled state live here. The create and stop results go to a LiveCastInfoViewModel fetched from
 * the same ViewModelProvider, so other users of that provider see them. The returned Observables
 * do nothing until subscribed, and stopLiveCast depends on createLiveCast or startLive having
 * stored a successful create response first.
 */
package com.peldatia.snow.feature.livecast.publisher.create;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProvider;

import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.feature.livecast.common.LiveCastInfoViewModel;
import com.peldatia.snow.feature.livecast.constants.LiveCastPublishQualityType;
import com.peldatia.snow.feature.livecast.constants.LiveCastStatus;
import com.peldatia.snow.feature.livecast.lifecycle.MediatorViewModel;
import com.peldatia.snow.feature.livecast.lifecycle.SnowMutableLiveData;
import com.peldatia.snow.feature.livecast.publisher.setting.PublicType;
import com.peldatia.snow.object.response.livecast.LiveCastCreateResponse;
import com.peldatia.snow.object.response.livecast.LiveCastStopResponse;
import com.peldatia.snow.object.response.livecast.PublisherCoverInfoResponse;
import com.peldatia.snow.object.response.livecast.PublisherCoverUpdateResponse;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class LiveCastPublisherViewModel extends MediatorViewModel {
    private static final String TAG = LiveCastPublisherViewModel.class.getSimpleName();

    SnowMutableLiveData<Boolean> loading = new SnowMutableLiveData<>();
    SnowMutableLiveData<String> coverImagePath = new SnowMutableLiveData<>();
    SnowMutableLiveData<Long> countdown = new SnowMutableLiveData<>();
    private SnowMutableLiveData<Boolean> enabled = new SnowMutableLiveData<>();

    LiveCastInfoViewModel liveCastInfoViewModel;

    public LiveCastPublisherViewModel(ViewModelProvider viewModelProvider) {
        super(viewModelProvider);
        // Starting loading at false gives startLive's guard a defined value; enabled starts false
        // too.
        loading.setValue(false);
        enabled.setValue(false);
        // Obtained through the provider rather than constructed, so this is the instance the
        // provider keeps for its store and shares with its other callers.
        liveCastInfoViewModel = viewModelProvider.get(LiveCastInfoViewModel.class);
    }

    public LiveData<Long> getCountdown() {
        return countdown;
    }

    public Observable<LiveCastCreateResponse> createLiveCast(final LiveCastCreateResponse response) {
        // A null response, or one naming no cast (seq -1, as MainActivity's restore check reads it), clears the
        // shared create data and completes without emitting, so the create form shows.
        if (response == null || response.getLiveCastSeq() == -1) {
            liveCastInfoViewModel.getCreateResponseData().setValue(null);
            return Observable.empty();
        }
        // Every emitted result overwrites the shared create data: with the result when its code is
        // 0, otherwise with null.
        return LiveCastBO.createLiveCast(response.getLiveCastSeq())
                .doOnNext(result ->
                {
                    // a result code of 0 means success
                    if (result.getCode() == 0) {
                        liveCastInfoViewModel.getCreateResponseData().setValue(result);
                    } else {
                        liveCastInfoViewModel.getCreateResponseData().setValue(null);
                    }
                })
                .doOnError(throwable ->
                {
                    // A failed request also clears the shared data, so stopLiveCast then returns
                    // an empty Observable.
                    liveCastInfoViewModel.getCreateResponseData().setValue(null);
                });
    }

    public Observable<PublisherCoverUpdateResponse> uploadCustomCover(File newCover) {

        return LiveCastBO.updatePublisherCover(newCover)
                .doOnNext(result -> {
                    // Only emitted responses update the path; an error leaves the previous path in
                    // place.
                    coverImagePath.setValue(result.getCustomCoverImagePath());
                });
    }

    public Observable<LiveCastCreateResponse> startLive(String broadTitle, PublicType pubType) {

        // ignore the request while a previous one is still running
        if (loading.getValue() != null && loading.getValue()) {
            return Observable.empty();
        }
        return LiveCastBO.createLiveCastWithQuality(broadTitle, pubType.getCode(), LiveCastPublishQualityType.HIGH_QUALITY)
                .doOnSubscribe(() -> {
                    loading.setValue(true);
                })
                .doOnUnsubscribe(() -> {
                    loading.setValue(false);
                })
                .doOnNext(result -> {
                    // Unlike createLiveCast, a nonzero code leaves the shared create data as it
                    // was.
                    if (result.getCode() == 0) {
                        liveCastInfoViewModel.getCreateResponseData().setValue(result);
                    }
                });
    }

    public LiveData<String> getCoverImagePath() {
        return coverImagePath;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public SnowMutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    public Observable<PublisherCoverInfoResponse> loadCoverInfo() {
        return LiveCastBO.getPublisherCoverInfo()
            .doOnNext(response -> {
                coverImagePath.setValue(response.getCustomCoverImagePath());
            });
    }

    public Observable<Long> startCountdown() {
        // timeout emits a TimeoutException if 30 seconds pass after subscription, or after the
        // last item, without a new item; each item that does arrive becomes the countdown value.
        return LiveCastBO.measureTestUpload()
                .timeout(30L, TimeUnit.SECONDS)
                .doOnNext(count -> {
                    countdown.setValue(count);
                });
    }

    public Observable<LiveCastStopResponse> stopLiveCast() {
        // Stopping needs the stored create response for its seq; without one, the result completes
        // with no items and no request is made.
        if(liveCastInfoViewModel.getCreateResponseData().getValue() != null) {

            return LiveCastBO.stopLiveCast(liveCastInfoViewModel.getCreateResponseData().getValue().getLiveCastSeq())
                    .doOnNext(response -> {
                        // The stop response is stored first, so it is already set when the status
                        // changes to ENDED.
                        liveCastInfoViewModel.setStopResponse(response);
                        liveCastInfoViewModel.updateStatus(LiveCastStatus.ENDED);
                    });
        } else {
            return Observable.empty();
        }
    }

}
