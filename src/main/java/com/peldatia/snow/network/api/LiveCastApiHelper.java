/*
 * Covers the live cast endpoints: creating, stopping and describing a cast, the publisher's stream
 * reports, chat moderation, likes, reports, the publisher's profile and cover, and two uploads.
 * Each method builds its parameters with params and hands them to the client from Api. Most return
 * the Observable from postObservable for the caller to compose or subscribe to. getHomeExposeBadge
 * and addLikeCount post with postAsync to a listener instead, and uploadCoverImage and
 * uploadTestFile use postMultipartObservable with one file part. A cast is addressed by
 * liveCastSeq, a user by userSeq and a chat line by chatSeq.
 */
package com.peldatia.snow.network.api;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.feature.livecast.constants.LiveCastPublishQualityType;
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
import com.peldatia.snow.object.response.upload.ContentUploadResponse;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import rx.Observable;

import static com.peldatia.snow.network.api.Api.client;
import static com.peldatia.snow.network.api.Api.params;

/**
 * Live casts: a publisher streams over RTMP, participants watch and chat. Every call answers an
 * Observable that sends its request when subscribed, on the io scheduler.
 */
public class LiveCastApiHelper {

    /**
     * Creates a cast from the media record given by mediaSeq. The answer is parsed as the same
     * LiveCastCreateResponse that createLiveCastWithQuality gets, but this overload sends no
     * title, public type or quality.
     */
    public static Observable<LiveCastCreateResponse> createLiveCast(long mediaSeq) {
        return client().postObservable("livecast/create", params("mediaSeq", mediaSeq), LiveCastCreateResponse.class);
    }

    /** Creates a cast with the publisher's title and public type (LiveCastBO names them userId and mediaSrl). */
    public static Observable<LiveCastCreateResponse> createLiveCastWithQuality(String title, int publicType,
                                                                               LiveCastPublishQualityType qualityType) {
        // qualityType goes out as its enum constant name, so renaming a constant changes the wire
        // value. A null qualityType throws NullPointerException while the map is built, before any
        // request exists.
        return client().postObservable("livecast/create",
                params("title", title, "publicType", publicType, "qualityType", qualityType.name()), LiveCastCreateResponse.class);
    }

    public static Observable<LiveCastStopResponse> stopLiveCast(long liveCastSeq) {
        // Sends only liveCastSeq; the answer is parsed as LiveCastStopResponse.
        return client().postObservable("livecast/stop", params("liveCastSeq", liveCastSeq), LiveCastStopResponse.class);
    }

    public static Observable<LiveCastInfoResponse> getLiveCastInfo(long liveCastSeq) {
        return client().postObservable("livecast/info", params("liveCastSeq", liveCastSeq), LiveCastInfoResponse.class);
    }

    /** The publisher's stream state; the answer is the live cast's info, as getLiveCastInfo gives it. */
    public static Observable<LiveCastInfoResponse> updatePublishingInfo(long liveCastSeq, int frameRate, int bitRate,
            String resolution, int bufferSize, int networkType, String stickerId, String filterId,
            double keyFrameInterval, double currentKeyFrameInterval, int streamConnected, float temperature,
            int encoderStatus, double cUsage, double mUsage, int chatConnected) {
        // Each of the sixteen arguments goes out under a key spelled like its parameter. params
        // pairs keys and values by position, so to add a metric you add a parameter and insert a
        // key/value pair side by side. A key written without its value would pair every later key
        // with the wrong value.
        Map<String, Object> params = params("liveCastSeq", liveCastSeq, "frameRate", frameRate, "bitRate", bitRate,
                "resolution", resolution, "bufferSize", bufferSize, "networkType", networkType, "stickerId", stickerId,
                "filterId", filterId, "keyFrameInterval", keyFrameInterval, "currentKeyFrameInterval", currentKeyFrameInterval,
                "streamConnected", streamConnected, "temperature", temperature, "encoderStatus", encoderStatus,
                "cUsage", cUsage, "mUsage", mUsage, "chatConnected", chatConnected);
        return client().postObservable("livecast/publishing", params, LiveCastInfoResponse.class);
    }

    public static Observable<LiveCastModifyResponse> modifyLiveCastTitle(long liveCastSeq, String title) {
        // Sends the new title with liveCastSeq; the answer is parsed as LiveCastModifyResponse.
        return client().postObservable("livecast/title", params("liveCastSeq", liveCastSeq, "title", title), LiveCastModifyResponse.class);
    }

    public static Observable<LiveCastListResponse> getLiveCastList() {
        // Posts with a null parameter map and returns the current list of casts.
        return client().postObservable("livecast/list", null, LiveCastListResponse.class);
    }

    /** Answers code 0 only to a user who may publish. */
    public static Observable<BaseObject> fetchLiveCastStatus() {
        // Posts with no parameters and reads the answer only as BaseObject, so the outcome lies in
        // the base fields alone.
        return client().postObservable("livecast/status", null, BaseObject.class);
    }

    public static Observable<LiveCastSessionResponse> getLiveCastSession(long liveCastSeq) {
        // The answer is parsed into the nested LiveCastSessionResponse below.
        return client().postObservable("livecast/session", params("liveCastSeq", liveCastSeq), LiveCastSessionResponse.class);
    }

    /**
     * The publisher profile's notice toggle, with a notice on: turns the signed-in user's pushes of
     * this publisher's casts off. The end info's pushAllowed reads it.
     */
    public static Observable<BaseObject> getLiveCastDetail(String id) {
        // Posts a push setting, not a detail query: id goes out as publisherId, pushAllowed is
        // fixed to false, and the answer is read only as BaseObject.
        return client().postObservable("livecast/publisher/push", params("publisherId", id, "pushAllowed", false), BaseObject.class);
    }

    /** The same toggle with the notice off: turns the pushes of the publisher (its id) on again. */
    public static Observable<BaseObject> getLiveCastDetailByName(String name) {
        // Same endpoint and keys as getLiveCastDetail, but pushAllowed is true. name is sent as
        // publisherId, so it must hold the same kind of id that getLiveCastDetail receives.
        return client().postObservable("livecast/publisher/push", params("publisherId", name, "pushAllowed", true), BaseObject.class);
    }

    public static Observable<LiveCastEndInfoResponse> getLiveCastEndInfo(String liveCastSeq) {
        // Unlike the other calls here, liveCastSeq is a String; it is sent as given, so callers
        // holding a long must convert it first.
        return client().postObservable("livecast/end/info", params("liveCastSeq", liveCastSeq), LiveCastEndInfoResponse.class);
    }

    public static void getHomeExposeBadge(SimpleListener listener) {
        // Pass a listener for LiveCastHomeExposeBadgeResponse; the parameter is a raw
        // SimpleListener, so the compiler will not check this. No parameters are sent.
        client().postAsync("livecast/badge", null, LiveCastHomeExposeBadgeResponse.class, listener);
    }

    public static void addLikeCount(long liveCastSeq, String uid, long seq, SimpleListener<LikeAddCountResponse> listener) {
        // uid goes out under the key userId and seq under seq, next to liveCastSeq. The result
        // reaches listener through postAsync rather than an Observable.
        client().postAsync("livecast/like", params("liveCastSeq", liveCastSeq, "userId", uid, "seq", seq), LikeAddCountResponse.class, listener);
    }

    public static Observable<LiveCastLikeRankingResponse> getLikeRanking(long liveCastSeq) {
        return client().postObservable("livecast/like/ranking", params("liveCastSeq", liveCastSeq), LiveCastLikeRankingResponse.class);
    }

    public static Observable<ManagerAddResponse> addManager(long liveCastSeq, long userSeq) {
        // addManager and removeManager take the same pair, the cast and the user, and post to
        // sibling paths under livecast/manager/.
        return client().postObservable("livecast/manager/add", params("liveCastSeq", liveCastSeq, "userSeq", userSeq), ManagerAddResponse.class);
    }

    public static Observable<ManagerRemoveResponse> removeManager(long liveCastSeq, long userSeq) {
        return client().postObservable("livecast/manager/remove", params("liveCastSeq", liveCastSeq, "userSeq", userSeq), ManagerRemoveResponse.class);
    }

    public static Observable<BlockChatResponse> blockChat(long liveCastSeq, long chatSeq, long userSeq) {
        // blockChat names the chat line and its author. unblockChat sends only liveCastSeq and
        // userSeq, with no chatSeq, and both answers are parsed as BlockChatResponse.
        return client().postObservable("livecast/chat/block", params("liveCastSeq", liveCastSeq, "chatSeq", chatSeq, "userSeq", userSeq),
                BlockChatResponse.class);
    }

    public static Observable<BlockChatResponse> unblockChat(long liveCastSeq, long userSeq) {
        return client().postObservable("livecast/chat/unblock", params("liveCastSeq", liveCastSeq, "userSeq", userSeq), BlockChatResponse.class);
    }

    public static Observable<ReportChatResponse> reportChat(long liveCastSeq, long userSeq, long chatSeq, int reasonType) {
        // The arguments run userSeq then chatSeq, the reverse of blockChat. Both are long, so the
        // compiler cannot catch swapped arguments.
        return client().postObservable("livecast/chat/report",
                params("liveCastSeq", liveCastSeq, "userSeq", userSeq, "chatSeq", chatSeq, "reasonType", reasonType), ReportChatResponse.class);
    }

    public static Observable<LiveCastChatPinResponse> pinChat(long liveCastSeq, long chatSeq) {
        // pinChat and unpinChat send the same liveCastSeq and chatSeq pair to sibling paths, with
        // separate response classes.
        return client().postObservable("livecast/chat/pin", params("liveCastSeq", liveCastSeq, "chatSeq", chatSeq), LiveCastChatPinResponse.class);
    }

    public static Observable<LiveCastChatUnpinResponse> unpinChat(long liveCastSeq, long chatSeq) {
        return client().postObservable("livecast/chat/unpin", params("liveCastSeq", liveCastSeq, "chatSeq", chatSeq), LiveCastChatUnpinResponse.class);
    }

    public static Observable<ReportResponse> reportLiveCast(long liveCastSeq, String reporterId, int reportType) {
        // reporterId is a String id, while reportType is an int code sent as given.
        return client().postObservable("livecast/report", params("liveCastSeq", liveCastSeq, "reporterId", reporterId, "reportType", reportType),
                ReportResponse.class);
    }

    public static Observable<PublisherCoverInfoResponse> getPublisherCoverInfo() {
        // Posts with no parameters; the signed-in publisher is implied by the session.
        return client().postObservable("livecast/publisher/cover", null, PublisherCoverInfoResponse.class);
    }

    public static Observable<ContentUploadResponse> uploadCoverImage(File file) {
        // The upload type's name fills both the path segment after upload/ and the uploadType
        // value, so the two always agree. The content type is sent as the IMAGE code.
        String type = DataModelConstants.UploadType.LIVECAST_COVER.getName();
        // The file travels as the single part named file. singletonMap is immutable, so sending a
        // second part needs a new map.
        return client().postMultipartObservable("upload/" + type,
                params("uploadType", type, "contentType", DataModelConstants.UploadContentType.IMAGE.getCode()),
                Collections.singletonMap("file", file), ContentUploadResponse.class);
    }

    public static Observable<PublisherCoverUpdateResponse> updatePublisherCover(String filePath) {
        // filePath is sent exactly as passed; the answer is parsed as
        // PublisherCoverUpdateResponse.
        return client().postObservable("livecast/publisher/cover/update", params("filePath", filePath), PublisherCoverUpdateResponse.class);
    }

    /** A request to become a publisher; it also carries the profile the publisher shows on the end screen. */
    public static Observable<BaseObject> sendLiveCastRequest(String endDescription, String twitterId, String lineId, String facebookId,
                                                             String youtubeId, String instagramId) {
        // Each of the six strings goes under its own key in a single post. The answer is read only
        // as BaseObject.
        return client().postObservable("livecast/publisher/request", params("endDescription", endDescription, "twitterId", twitterId, "lineId", lineId,
                "facebookId", facebookId, "youtubeId", youtubeId, "instagramId", instagramId), BaseObject.class);
    }

    /** Uploads a throw-away file, so the caller can time the upload bandwidth. */
    public static Observable<BaseObject> uploadTestFile(File file) {
        // Uses the literal test both in the path and as uploadType instead of a
        // DataModelConstants.UploadType, and reads the answer only as BaseObject.
        return client().postMultipartObservable("upload/test", params("uploadType", "test"),
                Collections.singletonMap("file", file), BaseObject.class);
    }

    /** Tells the publisher that a participant added them as a friend. */
    public static Observable<BaseObject> addFriendNotification(long liveCastSeq) {
        // Sends only liveCastSeq; the server works out the participant and publisher.
        return client().postObservable("livecast/friend/added", params("liveCastSeq", liveCastSeq), BaseObject.class);
    }

    /**
     * Answer to getLiveCastSession. The fields have no setters and nothing here assigns them, so
     * each getter returns what parsing filled in, or the Java default (0 or null) when the answer
     * lacked that field.
     */
    public static class LiveCastSessionResponse extends BaseObject {
        private long cid;
        private long publisherUserSeq;
        private long liveCastSeq;
        private String title;
        private long startDatetime;
        private String publisherId;
        private String publisherName;
        private String publisherProfileImagePath;
        private String publisherDescription;
        private String coverImagePath;
        private long participantCount;
        private long likeCount;
        /**
         * liveCastType and liveCastStatus are plain ints; this class gives their values no meaning
         * and does no checks.
         */
        private int liveCastType;
        private int liveCastStatus;
        private String channelName;
        /**
         * A String despite its name, not a java.io.InputStream.
         */
        private String inputStream;

        public long getCid() {
            return cid;
        }

        public long getPublisherUserSeq() {
            return publisherUserSeq;
        }

        public long getLiveCastSeq() {
            return liveCastSeq;
        }

        public String getTitle() {
            return title;
        }

        public long getStartDatetime() {
            return startDatetime;
        }

        public String getPublisherId() {
            return publisherId;
        }

        public String getPublisherName() {
            return publisherName;
        }

        public String getPublisherProfileImagePath() {
            return publisherProfileImagePath;
        }

        public String getPublisherDescription() {
            return publisherDescription;
        }

        public String getCoverImagePath() {
            return coverImagePath;
        }

        public long getParticipantCount() {
            return participantCount;
        }

        public long getLikeCount() {
            return likeCount;
        }

        public int getLiveCastType() {
            return liveCastType;
        }

        public int getLiveCastStatus() {
            return liveCastStatus;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getInputStream() {
            return inputStream;
        }
    }
}
