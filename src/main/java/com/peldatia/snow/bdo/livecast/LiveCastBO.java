/*
 * Gathers the app's live cast operations, most of which pass straight through to LiveCastApiHelper
 * as Rx Observables, while a few also keep LiveCastSharedPref in step with server results. The
 * shared state is the last successful creation response and the publisher flag. Creation stores or
 * clears the response and stopping clears it. List and status fetches rewrite the flag through
 * saveUserTypeFlag, which also drops the stored response for non-publishers. Friend additions go
 * through FriendBO, either on a fresh Realm on the io scheduler or on a pooled Realm with a
 * listener, and a test upload measures upload speed in bits per second.
 */
package com.peldatia.snow.bdo.livecast;

import android.content.Context;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.RealmHelper;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.LiveCastSharedPref;
import com.peldatia.snow.feature.livecast.constants.LiveCastPublishQualityType;
import com.peldatia.snow.feature.livecast.constants.LiveCastUserType;
import com.peldatia.snow.feature.livecast.model.LiveCastListItem;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublishingInfo;
import com.peldatia.snow.network.api.LiveCastApiHelper;
import com.peldatia.snow.object.response.FriendAddOneResponse;
import com.peldatia.snow.object.response.livecast.BlockChatResponse;
import com.peldatia.snow.object.response.livecast.LikeAddCountResponse;
import com.peldatia.snow.object.response.livecast.LiveCastChatPinResponse;
import com.peldatia.snow.object.response.livecast.LiveCastChatUnpinResponse;
import com.peldatia.snow.object.response.livecast.LiveCastCreateResponse;
import com.peldatia.snow.object.response.livecast.LiveCastEndInfoResponse;
import com.peldatia.snow.object.response.livecast.LiveCastHomeExposeBadgeResponse;
import com.peldatia.snow.object.response.livecast.LiveCastInfoResponse;
import com.peldatia.snow.object.response.livecast.LiveCastLikeRankingResponse;
import com.peldatia.snow.object.response.livecast.LiveCastListResponse;
import com.peldatia.snow.object.response.livecast.LiveCastModifyResponse;
import com.peldatia.snow.object.response.livecast.LiveCastStopResponse;
import com.peldatia.snow.object.response.livecast.ManagerAddResponse;
import com.peldatia.snow.object.response.livecast.ManagerRemoveResponse;
import com.peldatia.snow.object.response.livecast.PublisherCoverInfoResponse;
import com.peldatia.snow.object.response.livecast.PublisherCoverUpdateResponse;
import com.peldatia.snow.object.response.livecast.ReportChatResponse;
import com.peldatia.snow.object.response.livecast.ReportResponse;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.time.StopWatch;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;
import rx.subjects.Subject;

/**
 * 라이브 캐스트 관련 비쥬니스 로직
 */
public class LiveCastBO {

    /**
     * Log tag used by every NLog call in this class.
     */
    private static final String TAG = "LiveCastBO";

    //네트워크 속도 테스트를 위한 파일 리턴해주기 위한 메소드

    private static File prepareTestUploadFile(Context context) throws IOException {
        // Copies a fixed app asset into a temp file named upload_test.mp4, so measureTestUpload
        // has a known payload; the asset's size becomes the file length used in the speed formula.
        File file = ImageProcess.getProcessTempFile("upload_test.mp4");

        // Any file left from an earlier test is removed before the asset is copied in; the null
        // check only guards the exists call.
        if (file != null && file.exists()) {
            FileUtils.deleteFileIfExists(file);
        }

        // An IOException from opening the asset or writing the file propagates to
        // measureTestUpload, which turns it into an error Observable.
        FileUtils.writeStreamToFile(file, context.getAssets().open("soundwave.json"));
        return file;
    }

    public static Observable<PublisherCoverInfoResponse> getPublisherCoverInfo() {
        return LiveCastApiHelper.getPublisherCoverInfo();
    }

    public static Observable<LiveCastCreateResponse> createLiveCast(long mediaSeq) {
        // Code 0 marks a successful creation, and only then is the response kept in shared
        // preferences. A non-zero code or a network error clears it, so a failed attempt leaves no
        // stored response behind.
        return LiveCastApiHelper.createLiveCast(mediaSeq)
            .doOnNext(response -> {
                // 생성 성공시에만 저장.
                if (response.getCode() == 0) {
                    LiveCastSharedPref.getPrefs().setCreatedResponse(response);
                } else {
                    LiveCastSharedPref.getPrefs().clearCreatedResponse();
                }
            })
            .doOnError(e -> {
                LiveCastSharedPref.getPrefs().clearCreatedResponse();
            })
            ;
    }

    public static Observable<ManagerAddResponse> addManager(long liveCastSeq, long uid) {
        return LiveCastApiHelper.addManager(liveCastSeq, uid);
    }

    public static Observable<BlockChatResponse> blockChat(long liveCastSeq, long chatSeq, long userSeq) {
        return LiveCastApiHelper.blockChat(liveCastSeq, chatSeq, userSeq);
    }

    public static Observable<ReportChatResponse> reportChat(long liveCastSeq, long uid, long chatSeq, int reasonType) {
        NLog.debugFormat(TAG, "reportChat() - liveCastSeq %d, uid %d, chatSeq %d, reasonType %d", liveCastSeq, uid, chatSeq, reasonType);
        return LiveCastApiHelper.reportChat(liveCastSeq, uid, chatSeq, reasonType);
    }

    public static Observable<LiveCastInfoResponse> modifyLiveCast(long liveCastSeq, LiveCastPublishingInfo liveCastPublishingInfo) {
        Observable<LiveCastInfoResponse> responseObservable;
        // A null publishing info means the caller only wants the current state, so the plain info
        // request is made. Otherwise the publisher's encoder, stream, device and chat connection
        // metrics are sent as an update, and the server's info comes back in the same response
        // type.
        if (liveCastPublishingInfo != null) {
            responseObservable = LiveCastApiHelper.updatePublishingInfo(
                    liveCastSeq, liveCastPublishingInfo.getFrameRate(), liveCastPublishingInfo.getBitRate(),
                    liveCastPublishingInfo.getResolution(), liveCastPublishingInfo.getBufferSize(),
                    liveCastPublishingInfo.getNetworkType(), liveCastPublishingInfo.getStickerId(),
                    liveCastPublishingInfo.getFilterId(), liveCastPublishingInfo.getKeyFrameInterval(),
                    liveCastPublishingInfo.getCurrentKeyFrameInterval(), liveCastPublishingInfo.getStreamConnected(),
                    liveCastPublishingInfo.getTemperature(), liveCastPublishingInfo.getEncoderStatus(),
                    liveCastPublishingInfo.getCUsage(), liveCastPublishingInfo.getMUsage(), liveCastPublishingInfo.getChatConnected()
            );
        } else {
            responseObservable = LiveCastApiHelper.getLiveCastInfo(liveCastSeq);
        }
        return responseObservable;
    }

    public static Observable<LiveCastModifyResponse> modifyLiveCastTitle(long liveCastSeq, String title) {
        return LiveCastApiHelper.modifyLiveCastTitle(liveCastSeq, title);
    }

    public static Observable<ReportResponse> reportLiveCast(long liveCastSeq, String reporterId, int reportType) {
        return LiveCastApiHelper.reportLiveCast(liveCastSeq, reporterId, reportType);
    }

    public static Observable<PublisherCoverUpdateResponse> updatePublisherCover(File file) {
        // The cover is set in two requests. The upload must emit first, and the file path it
        // returns is what the second request registers; if the upload fails, flatMap never makes
        // the update request.
        return LiveCastApiHelper.uploadCoverImage(file)
            .flatMap(response -> LiveCastApiHelper.updatePublisherCover(response.getFilePath()));
    }

    public static Observable<LiveCastCreateResponse> createLiveCastWithQuality(String userId, int mediaSrl,
        LiveCastPublishQualityType qualityType) {
        // Same storage rule as createLiveCast: the response is kept only when the code is 0, and
        // it is cleared on any other code or on error.
        return LiveCastApiHelper.createLiveCastWithQuality(userId, mediaSrl, qualityType)
            .doOnNext(response -> {
                // 생성 성공시에만 저장.
                if (response.getCode() == 0) {
                    LiveCastSharedPref.getPrefs().setCreatedResponse(response);
                } else {
                    LiveCastSharedPref.getPrefs().clearCreatedResponse();
                }
            }).doOnError(e -> {
                LiveCastSharedPref.getPrefs().clearCreatedResponse();
            });
    }

    public static Observable<BaseObject> sendLiveCastRequest(String uid, String phone, String email, String userKey, String vendor, String deviceModel) {
        return LiveCastApiHelper.sendLiveCastRequest(uid, phone, email, userKey, vendor, deviceModel);
    }

    public static Single<FriendModel> getFriend(String id) {
        return FriendBO.getFriendSingle(id);
    }

    public static Single<FriendAddOneResponse> addFriendAsync(String myId, String friendId) {
        // Each call opens its own Realm inside the callable, which runs on the io scheduler. The
        // finally block closes it whether addFriendDefault returns or throws, and a thrown
        // exception becomes the Single's error.
        return Single.fromCallable(() -> {
            Realm realm = Realm.getInstance(RealmHelper.getConfiguration());
            try {
                return FriendBO.addFriendDefault(realm, myId, friendId);
            } finally {
                realm.close();
            }
        }).subscribeOn(Schedulers.io());
    }

    public static void addLikeCount(long liveCastSeq, String uid, long seq, SimpleListener<LikeAddCountResponse> listener) {
        LiveCastApiHelper.addLikeCount(liveCastSeq, uid, seq, listener);
    }

    public static void fetchFriend(String id, SimpleListener<FriendModel> simpleListener) {
        FriendBO.getFriend(id, simpleListener);
    }

    public static void addFriendInBackground(String myId, String friendId, SimpleListener<FriendAddOneResponse> listener) {
        // Unlike addFriendAsync, this method takes the Realm from the default pool and does not
        // close it here. Both outcomes are reported through the listener from inside the pool
        // task, and failures are also printed.
        RealmHandlerPoolManager.getDefaultPool().execute(realm -> {
            try {
                listener.onSuccess(FriendBO.addFriendDefault(realm, myId, friendId));
            } catch (Exception e) {
                listener.onError(e);
                e.printStackTrace();
            }
        });
    }

    public static void subscribeLiveCastList(Subject<LiveCastListResponse, LiveCastListResponse> subject) {
        // Only responses with code 0 reach the subject, and each one first updates the publisher
        // flag. Errors are only logged and completion is not forwarded, so this call never
        // terminates the subject.
        LiveCastApiHelper.getLiveCastList()
            .filter(response -> response.getCode() == 0)
            .doOnNext(liveCastListResponse -> {
                // The user counts as a publisher only when the server's type equals PUBLISHER's
                // value; any other type resets the flag and clears the stored creation.
                boolean isPublisher = liveCastListResponse.getLiveCastUserType() == LiveCastUserType.PUBLISHER.value();
                saveUserTypeFlag(isPublisher);

                NLog.debugFormat(TAG, "liveCastList() - %s", liveCastListResponse.toString());
            })
            .subscribe(
                    subject::onNext,
                    e -> {
                        NLog.errorFormat(TAG, "liveCastList() - %s", e.getLocalizedMessage());
                    });
    }

    private static void saveUserTypeFlag(boolean isPublisher) {
        // 송출 가능 여부 저장
        LiveCastSharedPref.getPrefs().setLiveCastPublisher(isPublisher);
        // When the user cannot publish, the stored creation response is cleared together with the
        // flag, which keeps the two preferences consistent.
        if (!isPublisher)
            LiveCastSharedPref.getPrefs().clearCreatedResponse();
    }

    public static Observable<BaseObject> fetchLiveCastStatus() {
        return LiveCastApiHelper.fetchLiveCastStatus()
            .doOnNext(liveCastListResponse -> {
                // Here the status code alone decides: 0 sets the publisher flag, and any other
                // code clears it along with the stored creation. A network error skips doOnNext
                // and leaves both untouched.
                boolean isPublisher = liveCastListResponse.getCode() == 0;
                saveUserTypeFlag(isPublisher);
            });
    }

    public static Observable<LiveCastStopResponse> stopLiveCast(long liveCastSeq) {
        // The stored creation is cleared at subscription, before the stop request is answered, so
        // it is gone even if the stop request then fails.
        return LiveCastApiHelper.stopLiveCast(liveCastSeq)
            .doOnSubscribe(() -> {
                LiveCastSharedPref.getPrefs().clearCreatedResponse();
            });
    }

    public static Observable<ManagerRemoveResponse> removeManager(long liveCastSeq, long uid) {
        return LiveCastApiHelper.removeManager(liveCastSeq, uid);
    }

    public static Observable<LiveCastEndInfoResponse> getLiveCastEndInfo(String liveCastSeq) {
        return LiveCastApiHelper.getLiveCastEndInfo(liveCastSeq);
    }

    public static void subscribeHomeExposeBadge(Subject<LiveCastHomeExposeBadgeResponse, LiveCastHomeExposeBadgeResponse> subject) {
        // The listener is raw, so onSuccess casts the result to the badge response. Only code 0 is
        // pushed to the subject and other codes are dropped; errors are only logged, so the
        // subject never receives onError from here.
        LiveCastApiHelper.getHomeExposeBadge(new SimpleListener() {
            public void handleResponse(LiveCastHomeExposeBadgeResponse response) {
                if (response.getCode() == 0) {
                    subject.onNext(response);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                NLog.debugFormat(TAG, "liveCastHomeExposeBadge() - %s", throwable.getLocalizedMessage());
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((LiveCastHomeExposeBadgeResponse) result);
            }
        });
    }

    public static Observable<Long> measureTestUpload() {
        File file;

        try {
            // Timing covers only the upload: the StopWatch starts on subscription and is read when
            // the upload emits, so preparing the file is not counted. Subscribe only once, because
            // a second subscription would call start on a running StopWatch, which commons-lang
            // rejects with IllegalStateException.
            StopWatch stopWatch = new StopWatch();
            // Example: a 500,000-byte file gives 4,000,000 bits, and over 2,000 ms that is 2,000
            // bits per ms; multiplying by 1,000 gives 2,000,000 bits per second. The division uses
            // long arithmetic and happens before the multiply, so the fraction is truncated first.
            // An elapsed time of 0 throws ArithmeticException inside map, and it arrives as
            // onError.
            file = prepareTestUploadFile(NbApplication.getAppContext());

            // 테스트 file upload 를 시작하며 StopWatch 를 시작하고,
            // 파일 크기를 bit 단위로 계산해서, 업로드에 걸린 millisecond 로 나누어 초당 bit 수로 환산한다.
            return LiveCastApiHelper.uploadTestFile(file)
                .doOnSubscribe(stopWatch::start)
                .map(o -> stopWatch.getTime())
                .map(elapsedTime -> 1_000 * ((8 * file.length()) / elapsedTime));

        } catch (IOException e) {
            e.printStackTrace();
            // A failure to prepare the file comes back as an error Observable rather than a thrown
            // exception, so callers handle both kinds of failure in onError.
            return Observable.error(e);
        }
    }

    public static Observable<LiveCastListItem> getLiveCastListItem(long liveCastSeq) {

        return LiveCastApiHelper.getLiveCastSession(liveCastSeq)
            .map(singleLiveCastInfoResponse -> {
                // Builds a LiveCastListItem from the session response one field at a time; any
                // item field not set here keeps its default value.
                LiveCastListItem liveCastListItem = new LiveCastListItem();
                liveCastListItem.setCid(singleLiveCastInfoResponse.getCid());
                liveCastListItem.setPublisherUserSeq(singleLiveCastInfoResponse.getPublisherUserSeq());
                liveCastListItem.setLiveCastSeq(singleLiveCastInfoResponse.getLiveCastSeq());
                liveCastListItem.setPublisherUserSeq(singleLiveCastInfoResponse.getPublisherUserSeq());
                liveCastListItem.setTitle(singleLiveCastInfoResponse.getTitle());
                liveCastListItem.setStartDatetime(singleLiveCastInfoResponse.getStartDatetime());
                liveCastListItem.setPublisherId(singleLiveCastInfoResponse.getPublisherId());
                liveCastListItem.setPublisherName(singleLiveCastInfoResponse.getPublisherName());
                liveCastListItem.setPublisherProfileImagePath(singleLiveCastInfoResponse.getPublisherProfileImagePath());
                liveCastListItem.setPublisherDescription(singleLiveCastInfoResponse.getPublisherDescription());
                liveCastListItem.setCoverImagePath(singleLiveCastInfoResponse.getCoverImagePath());
                liveCastListItem.setParticipantCount(singleLiveCastInfoResponse.getParticipantCount());
                liveCastListItem.setLikeCount(singleLiveCastInfoResponse.getLikeCount());
                liveCastListItem.setLiveCastType(singleLiveCastInfoResponse.getLiveCastType());
                liveCastListItem.setLiveCastStatus(singleLiveCastInfoResponse.getLiveCastStatus());
                liveCastListItem.setChannelName(singleLiveCastInfoResponse.getChannelName());
                liveCastListItem.setInputStream(singleLiveCastInfoResponse.getInputStream());

                return liveCastListItem;
            });
    }

    /**
     * Unblocking needs only the user, not a chat sequence, and it returns the same response type
     * as blockChat.
     */
    public static Observable<BlockChatResponse> unblockChat(long liveCastSeq, long userSeq) {
        return LiveCastApiHelper.unblockChat(liveCastSeq, userSeq);
    }

    /**
     * Detail lookup by name, like lookup by id below, is typed only as BaseObject.
     */
    public static Observable<BaseObject> getLiveCastDetailByName(String name) {
        return LiveCastApiHelper.getLiveCastDetailByName(name);
    }

    public static Observable<LiveCastLikeRankingResponse> getLikeRanking(long liveCastSeq) {
        return LiveCastApiHelper.getLikeRanking(liveCastSeq);
    }

    /**
     * Pinning and unpinning take the same live cast and chat sequences but return separate
     * response types.
     */
    public static Observable<LiveCastChatPinResponse> pinChat(long liveCastSeq, long chatSeq) {
        return LiveCastApiHelper.pinChat(liveCastSeq, chatSeq);
    }

    public static Observable<BaseObject> getLiveCastDetail(String id) {
        return LiveCastApiHelper.getLiveCastDetail(id);
    }

    public static Observable<LiveCastChatUnpinResponse> unpinChat(long liveCastSeq, long chatSeq) {
        return LiveCastApiHelper.unpinChat(liveCastSeq, chatSeq);
    }
}
