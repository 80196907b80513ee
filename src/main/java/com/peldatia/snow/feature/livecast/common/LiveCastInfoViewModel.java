/*
 * Polls the server for one live cast, keeps the latest info response in LiveData and stops when
 * the cast leaves ON_AIR; it serves both the owner's own broadcast and a viewer watching someone
 * else. startObserve runs an Rx interval whose ticks call pollLiveCast. Each poll sends
 * modifyLiveCast on a single-thread executor and handles the result on the main thread: it is
 * dropped on a non-zero code or an ended cast, its like count is kept from falling, setupPlayUrls
 * fills the per-quality URL fields, and handleInfoResponse publishes it. isMine decides whether
 * identity getters read the create response or listItem, so set it before calling them.
 * stopObserve and onCleared cancel the interval, and onCleared also shuts down the executor.
 */
package com.peldatia.snow.feature.livecast.common;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.DeviceInfoUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.database.sharedpref.LiveCastSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.livecast.constants.LiveCastStatus;
import com.peldatia.snow.feature.livecast.constants.LiveCastStreamQuality;
import com.peldatia.snow.feature.livecast.lifecycle.SnowMutableLiveData;
import com.peldatia.snow.feature.livecast.model.LiveCast;
import com.peldatia.snow.feature.livecast.model.LiveCastListItem;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublishingInfo;
import com.peldatia.snow.object.response.livecast.LiveCastCreateResponse;
import com.peldatia.snow.object.response.livecast.LiveCastInfoResponse;
import com.peldatia.snow.object.response.livecast.LiveCastStopResponse;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import me.snow.common.Connectivity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class LiveCastInfoViewModel extends ViewModel {
    static final String TAG = ViewModel.class.getSimpleName();
    /**
     * Runs modifyLiveCast requests one at a time, in the order the ticks submit them; onCleared
     * shuts it down.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private final SnowMutableLiveData<LiveCastInfoResponse> infoResponseData = new SnowMutableLiveData<>();
    /**
     * Transformations.map only recomputes while this LiveData has an active observer, so the
     * like-count check and isEnded see the current LiveCast only while the UI observes it.
     */
    private final LiveData<LiveCast> liveCastData = Transformations.map(infoResponseData, LiveCastInfoResponse::getLiveCast);
    /**
     * Receives non-zero response codes, request failures and the negative liveCastSeq case from
     * pollLiveCast.
     */
    final SnowMutableLiveData<Throwable> errorData = new SnowMutableLiveData<>();

    /**
     * Starts unsubscribed, so pollLiveCast ignores ticks until startObserve assigns a live
     * subscription.
     */
    private Subscription subscription = Subscriptions.unsubscribed();

    private boolean isMine;
    private long userSeq;

    private AtomicBoolean updating = new AtomicBoolean(false);
    /**
     * Set back to null by handleInfoResponse when the cast ends, after which getCid returns 0 and
     * getLiveCastSeq returns -1 for the owner.
     */
    private SnowMutableLiveData<LiveCastCreateResponse> createResponseData = new SnowMutableLiveData<>(); // 본인의 경우에만 생성된 createResponse
    private LiveCastListItem listItem; // 타인의 LiveCast 정보

    private LiveCastStopResponse stopResponse;

    /**
     * These URL fields are written by setupPlayUrls only when a response carries a matching
     * quality, so a value from an earlier poll stays if a later response omits that quality.
     */
    private String defaultUrl;
    private String highUrl;
    private String normalUrl;
    private String lowUrl;
    private String audioUrl;
    private LiveCastStreamQuality quality;
    private boolean isPlaying;

    // true once, any response on polling
    AtomicBoolean responseReceived = new AtomicBoolean(false);

    /**
     * Falls back to 0 when the chosen source is missing, for example an owner whose create
     * response has been cleared, or a viewer with no listItem.
     */
    public long getCid() {
        long cid = 0;
        if (isMine) {
            if (createResponseData.getValue() != null) {
                cid = createResponseData.getValue().getCid();
            }
        } else {
            if (listItem != null) {
                cid = listItem.getCid();
            }
        }
        return cid;
    }

    //region getter/setters
    public void setUserSeq(long userSeq) {
        this.userSeq = userSeq;
    }
    //endregion

    final void pollLiveCast(final long liveCastSeq, final boolean publishing) {
        // A tick can still arrive after stopObserve or onCleared, so an unsubscribed subscription
        // means polling has stopped and the tick is dropped.
        if (subscription.isUnsubscribed()) {
            NLog.debug(TAG, "interval is working, but current subscription is unsubscribed..");
            return;
        } else if (liveCastSeq < 0) {
            // The error is reported once and the interval is unsubscribed, so every later tick
            // returns early at the first check instead of reporting again.
            errorData.setValue(new Exception("liveCastSeq less than 0. unsubscribe() to observable"));
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                NLog.error(TAG, "liveCastSeq less than 0. unsubscribe() to observable");
            }
            return;
        }

        // Stays null for viewers, so only a publishing owner sends device metrics with the poll.
        LiveCastPublishingInfo liveCastPublishingInfo = null;
        if (publishing) {
            // The same shared instance is overwritten on each tick, so every request carries the
            // readings taken just before it.
            liveCastPublishingInfo = LiveCastPublishingInfo.getInstance();
            liveCastPublishingInfo.setNetworkType(Connectivity.getCurrent().getCode());
            liveCastPublishingInfo.setTemperature(DeviceInfoUtils.getCpuTemperature());
            liveCastPublishingInfo.setCUsage(DeviceInfoUtils.getCpuUsage());
            long totalMem, usedMem;
            totalMem = DeviceInfoUtils.getTotalMemory(NbApplication.getAppContext());
            // Used memory is the total minus what is still available.
            usedMem = totalMem - DeviceInfoUtils.getAvailableMemory(NbApplication.getAppContext());
            liveCastPublishingInfo.setTotalMemory(totalMem);
            liveCastPublishingInfo.setUsedMemory(usedMem);
            // Memory usage as a percentage: with 4000 total and 1000 used this is 100 * 0.25 =
            // 25.0; a zero total gives NaN from double division rather than an exception.
            liveCastPublishingInfo.setMUsage(100d * ((double) usedMem / totalMem));
        }

        // The request runs on the executor, and observeOn moves the filters and subscriber, which
        // write LiveData, to the main thread.
        LiveCastBO.modifyLiveCast(liveCastSeq, liveCastPublishingInfo)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> {
                    // Any non-zero code counts as a server-side failure, goes to errorData and
                    // drops the response.
                    if (response.getCode() != 0) {
                        NLog.errorFormat(TAG, "LiveCastInfoResponse's code is %d: %s", response.getCode(), response.getMessage());
                        errorData.setValue(new Exception(String.format(Locale.getDefault(), "LiveCastInfoResponse's code is %d: %s", response.getCode(), response.getMessage())));
                        return false;
                    }

                    return true;
                })
                .filter(response -> !isEnded())
                .subscribe(response -> {
                    // Besides the code check, a response only gets here while the cached LiveCast
                    // is still ON_AIR; once a non-ON_AIR response has been handled, later
                    // in-flight responses are filtered out.
                    if (response != null) {
                        LiveCast prevLiveCast = getLiveCastData().getValue();
                        LiveCast nextLiveCast = response.getLiveCast();
                        // Example: if the previous like count was 12 and the server now reports
                        // 10, the new LiveCast is set back to 12 before it is published.
                        if (prevLiveCast != null && nextLiveCast != null && nextLiveCast.getLikeCount() < prevLiveCast.getLikeCount()) {
                            // don't let LikeCount decrease
                            nextLiveCast.setLikeCount(prevLiveCast.getLikeCount());
                        }
                        // infoResponse's abrUrl, playUrlList, audioUrlList
                        setupPlayUrls(response);
                        // Set only after a response has passed both filters, so a failed or ended
                        // poll never marks a response as received.
                        responseReceived.set(true);
                        handleInfoResponse(response);
                    }
                }, throwable -> {
                    // A failed request is reported but leaves the interval running, so the next
                    // tick tries again.
                    errorData.setValue(throwable);
                    NLog.error(TAG, "loadLiveCastInfo() - " + throwable.getLocalizedMessage());
                    throwable.printStackTrace();
                });
    }

    /**
     * Returns -1 when no source is available, which pollLiveCast treats as an error that stops
     * polling.
     */
    public long getLiveCastSeq() {
        long ret = -1;
        if (isMine) {
            if (createResponseData.getValue() != null) {
                ret = createResponseData.getValue().getLiveCastSeq();
            }
        } else {
            if (listItem != null)
                ret = listItem.getLiveCastSeq();
        }
        return ret;
    }

    public void startObserve(long interval, final long liveCastSeq, final boolean publishing) {
        NLog.debug(TAG, "startObserve()");
        // Cancels any earlier interval first, so calling startObserve again replaces polling
        // instead of running two loops.
        subscription.unsubscribe();
        // The first tick fires after 100 ms, then one every interval milliseconds, on an Rx
        // background scheduler rather than the main thread.
        subscription = Observable
                .interval(100, interval, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .onBackpressureBuffer()
                .onErrorResumeNext(e -> {
                    // An upstream failure is turned into one last tick carrying the current time,
                    // after which the stream completes.
                    return Observable.just(System.currentTimeMillis());
                })
                .subscribe(
                        second -> {
                            NLog.debug(TAG, "onNext()");
                            pollLiveCast(liveCastSeq, publishing);
                        },
                        throwable -> {
                            NLog.warn(TAG, throwable.getMessage(), throwable);
                            // The error path also polls once, so a failing interval still triggers
                            // one request.
                            pollLiveCast(liveCastSeq, publishing);
                        }
                );
    }

    /**
     * LiveCastStatus의 상태를 update하는 함수
     */
    public void updateStatus(LiveCastStatus status) {
        // Only acts when the status actually changes. It edits the cached LiveCast in place and
        // reruns handleInfoResponse, so setting ENDED while ON_AIR stops polling and clears the
        // create response exactly as a server update would.
        LiveCastInfoResponse response = getInfoResponseData().getValue();
        if (response != null) {
            LiveCast liveCast = response.getLiveCast();
            if (liveCast != null && liveCast.getLiveCastStatus() != status.value()) {
                liveCast.setLiveCastStatus(status.value());
                handleInfoResponse(response);
            }
        }
    }

    public void setQuality(LiveCastStreamQuality quality) {
        this.quality = quality;
    }

    public void setListItem(LiveCastListItem listItem) {
        this.listItem = listItem;
    }

    public void handleInfoResponse(LiveCastInfoResponse infoResponse) {
        // Published before the status check, so observers and isEnded already see the final status
        // when polling stops.
        infoResponseData.setValue(infoResponse);
        // A response without a LiveCast throws a NullPointerException here.
        LiveCastStatus currentLiveCastStatus = LiveCastStatus.find(infoResponse.getLiveCast().getLiveCastStatus());
        if (currentLiveCastStatus != LiveCastStatus.ON_AIR) {
            // LiveCast가 종료되었다
            stopObserve();
            NLog.errorFormat(TAG, "Live ENDED: %s", currentLiveCastStatus.name());

            // invalidate
            createResponseData.setValue(null);
            // Removes the persisted create response along with the in-memory one cleared above.
            LiveCastSharedPref.getPrefs().clearCreatedResponse();
        }
    }

    public void setStopResponse(LiveCastStopResponse stopResponse) {
        this.stopResponse = stopResponse;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public void setHighUrl(String highUrl) {
        this.highUrl = highUrl;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setNormalUrl(String normalUrl) {
        this.normalUrl = normalUrl;

    }

    public void setLowUrl(String lowUrl) {
        this.lowUrl = lowUrl;
    }

    /**
     * Order matters: it starts at 0, takes the listItem publisher if present, then lets the
     * owner's own sequence win when isMine is set.
     */
    public void resetUserSeq() {

        userSeq = 0;
        if (listItem != null) {
            userSeq = listItem.getPublisherUserSeq();
        }
        if (isMine) {

            userSeq = MyInfoSharedPref.getPrefs().getUserSeq();
        }
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    //region business logic with proxied getters
    // LiveCastListItem에서 정보를 얻는 경우가 있기 때문에 proxied 된 그들이다
    public String getPublisherName() {
        // The owner's name comes from local settings; for others it comes from listItem, and is
        // null until one is set.
        if (isMine) {
            return SettingsSharePref.getPrefs().getName();
        } else {
            if (listItem == null) return null;
            return listItem.getPublisherName();
        }
    }

    /**
     * Has no isMine branch, so the owner also gets listItem's description, or null when no
     * listItem is set.
     */
    public String getPublisherDescription() {
        if (listItem == null) return null;
        return listItem.getPublisherDescription();
    }

    public String getPublisherProfileImagePath() {
        if (isMine) {
            return SettingsSharePref.getPrefs().getProfilePath();
        } else {
            if (listItem == null) return null;
            return listItem.getPublisherProfileImagePath();
        }
    }

    public String getPublisherId() {
        if (isMine) {
            return MyInfoSharedPref.getPrefs().getUserId();
        } else {
            if (listItem == null) return null;
            return listItem.getPublisherId();
        }
    }
    //endregion

    //region LiveData
    public LiveCastStatus getStatus() {
        // Reports ENDED until a LiveCast has been received.
        int liveCastStatus = LiveCastStatus.ENDED.value();
        if (getLiveCastData() != null && getLiveCastData().getValue() != null) {
            liveCastStatus = getLiveCastData().getValue().getLiveCastStatus();
        }
        return LiveCastStatus.find(liveCastStatus);
    }

    public LiveData<LiveCastInfoResponse> getInfoResponseData() {
        return infoResponseData;
    }

    //endregion

    public LiveData<LiveCast> getLiveCastData() {
        return liveCastData;
    }

    public boolean isEnded() {
        LiveCast liveCast = getLiveCastData().getValue();
        // Unlike getStatus, this returns false when no LiveCast is known yet, so polling results
        // are not filtered out before the first response.
        return liveCast != null && LiveCastStatus.find(liveCast.getLiveCastStatus()) != LiveCastStatus.ON_AIR;
    }

    // LiveCastInfo error
    public LiveData<Throwable> getErrorData() {
        return errorData;
    }

    public void stopObserve() {
        NLog.debug(TAG, "stopObserve()");
        subscription.unsubscribe();
    }

    // no urls at all
    public boolean hasNoUrls() {
        // audioUrl is not checked, so a response that carries only an audio stream still counts as
        // having no URLs.
        return TextUtils.isEmpty(defaultUrl) && TextUtils.isEmpty(highUrl) && TextUtils.isEmpty(normalUrl) && TextUtils.isEmpty(lowUrl);
    }

    public String getPlayUrl() {
        String playUrl;
        // Switching on a null quality throws a NullPointerException, so setQuality must run first.
        // Enum values not listed fall to the default branch, which prefers highUrl and otherwise
        // uses normalUrl.
        switch (quality) {
            case AUDIO:
                playUrl = audioUrl;
                break;
            case LOW_QUALITY:
                playUrl = lowUrl;
                break;
            case NORMAL_QUALITY:
                playUrl = normalUrl;
                break;
            case HIGH_QUALITY:
                playUrl = highUrl;
                break;
            case DEFAULT_AUTO:
                playUrl = defaultUrl;
                break;
            default:
                if (!TextUtils.isEmpty(highUrl)) {
                    playUrl = highUrl;
                } else {
                    playUrl = normalUrl;
                }
        }
        return playUrl;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops polling and releases the request thread when the ViewModel is destroyed.
        subscription.unsubscribe();
        // shutdown lets an already queued request finish but accepts no new ones.
        executor.shutdown();
    }

    /**
     * Each block runs synchronously through toBlocking on the calling thread, so all URL fields
     * are updated before handleInfoResponse publishes the response.
     */
    private void setupPlayUrls(LiveCastInfoResponse response) {
        // setup play url
        Observable.just(response.getAbrUrl())
                .onBackpressureBuffer()
                .filter(playUrlItem -> playUrlItem != null)
                .toBlocking()
                .subscribe(
                        playUrlItem -> {
                            // Only a DEFAULT_AUTO quality in abrUrl sets defaultUrl; any other
                            // quality there is ignored.
                            if (playUrlItem.getQuality().equals(LiveCastStreamQuality.DEFAULT_AUTO.getQuality())) {
                                setDefaultUrl(playUrlItem.getUrl());
                            }
                        }
                        , throwable -> {
                            NLog.error(TAG, throwable.getMessage());
                        });

        // setup play url
        if (response.getPlayUrlList() != null) {
            // If several entries share a quality, the last one wins because each match overwrites
            // the field.
            Observable
                    .from(response.getPlayUrlList())
                    .onBackpressureBuffer()
                    .filter(playUrlItem -> playUrlItem != null)
                    .toBlocking()
                    .subscribe(
                            playUrlItem -> {
                                if (playUrlItem.getQuality().equals(LiveCastStreamQuality.HIGH_QUALITY.getQuality())) {
                                    setHighUrl(playUrlItem.getUrl());
                                } else if (playUrlItem.getQuality().equals(LiveCastStreamQuality.NORMAL_QUALITY.getQuality())) {
                                    setNormalUrl(playUrlItem.getUrl());
                                } else if (playUrlItem.getQuality().equals(LiveCastStreamQuality.LOW_QUALITY.getQuality())) {
                                    setLowUrl(playUrlItem.getUrl());
                                }
                            }
                            , throwable -> {
                                NLog.error(TAG, throwable.getMessage());
                            });
        }

        // setup Audio Url
        if (response.getAudioUrlList() != null) {
            // Only entries tagged AUDIO are used; other qualities in the audio list are ignored.
            Observable
                    .from(response.getAudioUrlList())
                    .onBackpressureBuffer()
                    .filter(playUrlItem -> playUrlItem != null)
                    .toBlocking()
                    .subscribe(
                            playUrlItem -> {
                                if (playUrlItem.getQuality().equals(LiveCastStreamQuality.AUDIO.getQuality())) {
                                    setAudioUrl(playUrlItem.getUrl());
                                }
                            }
                            , throwable -> {
                                NLog.error(TAG, throwable.getMessage());
                            });
        }
    }

    public boolean isResponseReceived() {
        return this.responseReceived.get();
    }

    public boolean isMine() {
        return isMine;
    }

    public long getUserSeq() {
        return userSeq;
    }

    /**
     * Returns the flag object itself, so callers can use compareAndSet on it to coordinate with
     * each other.
     */
    public AtomicBoolean getUpdating() {
        return updating;
    }

    /**
     * Returns the mutable LiveData so owner code can store the create response that the cid and
     * liveCastSeq getters read.
     */
    public SnowMutableLiveData<LiveCastCreateResponse> getCreateResponseData() {
        return createResponseData;
    }

    public LiveCastListItem getListItem() {
        return listItem;
    }

    public LiveCastStopResponse getStopResponse() {
        return stopResponse;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public LiveCastStreamQuality getQuality() {
        return quality;
    }

    public boolean isPlaying() {
        return isPlaying;
    }
}
