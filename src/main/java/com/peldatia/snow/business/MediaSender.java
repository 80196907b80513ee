/*
 * Drives one media send, keyed by the sending item's tid, from local record to delivery.
 * startSending picks a pipeline from the stored state. saveSendingItem stores the upload and
 * receiver rows, packageMedia zips the media and makes a thumbnail, uploadMedia sends it to the
 * server and saves the response, and sendMedia fans out to receivers through createReceiverInfos.
 * Each emitted ReceiverInfo records events and deletes its receiver row, so rows left behind mark
 * receivers not yet delivered. A static counter shared by all instances tracks sends in flight,
 * and every path through startSending ends by decrementing it.
 */
package com.peldatia.snow.business;

import android.text.TextUtils;

import com.peldatia.nb.common.ForegroundManager;
import com.peldatia.nb.common.network.error.SnowApiServerException;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.bdo.message.ChatDownloadMediaInfoBO;
import com.peldatia.snow.bdo.message.DownloadMediaBO;
import com.peldatia.snow.bdo.message.ReceiverBO;
import com.peldatia.snow.bdo.message.UploadMediaBO;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.bdo.model.SendingItem;
import com.peldatia.snow.bdo.model.StorySendingItem;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.bdo.story.UploadingStoryItemBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.model.OpenLiveInfo;
import com.peldatia.snow.database.model.ReceiverModel;
import com.peldatia.snow.database.model.UploadMediaModel;
import com.peldatia.snow.database.model.helper.StoryHelper;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.worker.ReceiverDao;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.util.MediaPathUtil;
import com.peldatia.snow.media.MediaPackager;
import com.peldatia.snow.network.api.MediaTransferHelper;
import com.peldatia.snow.network.api.UploadApiHelper;
import com.peldatia.snow.object.event.SendMediaFinishEvent;
import com.peldatia.snow.object.event.SendMediaPartialFinishEvent;
import com.peldatia.snow.object.event.SendMediaStartEvent;
import com.peldatia.snow.object.event.broadcast.MessageDataChangeEvent;
import com.peldatia.snow.object.event.story.StoryListRefreshNeedEvent;
import com.peldatia.snow.object.response.StoryAddResponse;
import com.peldatia.snow.object.response.upload.ContentUploadResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.snow.chat.enums.ChatLogPendingStatus;
import me.snow.chat.extra.ExtraHelper;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.utils.struct.Pair;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaSender {
    private static final String logTag = MediaSender.class.getSimpleName();
    /**
     * Number of sends started and not yet finished across all instances. isSending reads it, and
     * decrementSendingCount clears the chat service when it drops to zero in the background.
     */
    private final static AtomicInteger sendingCount = new AtomicInteger();

    /**
     * The item this instance sends. Its tid keys every record lookup, status update and event
     * below.
     */
    final SendingItem sendingItem;
    /**
     * Writes chat logs, loads profiles and tracks the pending status of the chat log tied to the
     * tid.
     */
    final IExtSnowChatService chatService;

    public MediaSender(SendingItem sendingItem, IExtSnowChatService chatService) {
        this.sendingItem = sendingItem;
        this.chatService = chatService;
    }

    /**
     * Reads the receiver rows for tid and builds one merged stream of delivery results. Each User
     * and Chat receiver gets its own chat log send. Any Story or OpenLive rows collapse into a
     * single deferred story upload that reports every story-type receiver. The message type, file
     * URL and extra text are read once here and shared by every send. Rows of any type other than
     * these four are ignored.
     */
    private Observable<ReceiverInfo> createReceiverInfos(final long tid, final int entryPoint) {
        return RealmRunner.query(realm -> {
            List<ReceiverModel> receiverModels = ReceiverBO.getReceivers(realm, tid);
            // The message type is stored as an int on the upload record. It is converted here so
            // that getChatLogText can pick the media or snap text format.
            ChatLogType chatLogType = ChatLogType.of(UploadMediaBO.getMessageType(tid));
            String fileUrl = UploadMediaBO.getFileUrl(tid);
            String extra = getChatLogText(chatLogType, tid);
            List<Long> userSeqs = new ArrayList<>();
            List<Long> chatSeqs = new ArrayList<>();
            boolean hasStoryOrLive = false;
            for (ReceiverModel receiverModel : receiverModels) {
                // Rows store the receiver type as an int, so it is compared with the enum ordinal.
                if (receiverModel.getType() == Receiver.Type.User.ordinal()) {
                    userSeqs.add(receiverModel.getSeq());
                } else if (receiverModel.getType() == Receiver.Type.Chat.ordinal()) {
                    chatSeqs.add(receiverModel.getSeq());
                } else if (receiverModel.getType() == Receiver.Type.Story.ordinal()
                        || receiverModel.getType() == Receiver.Type.OpenLive.ordinal()) {
                    // Story and OpenLive only set a flag, because both are served by one story
                    // upload.
                    hasStoryOrLive = true;
                }
            }
            // the pending chat log is only bound to the tid when there is exactly one chat/user receiver
            final long pendChatLogTid = isSingleReceiver(Receiver.fromModels(receiverModels)) ? tid : 0L;
            Observable<ReceiverInfo> userObservable;
            // flatMap runs the per-seq sends together, so results can arrive in any order. An
            // error from one user send errors the merged stream.
            if (!userSeqs.isEmpty()) {
                userObservable = Observable.from(userSeqs)
                        .flatMap(seq -> sendMessage(seq, chatLogType, extra, tid, pendChatLogTid, entryPoint, fileUrl));
            } else {
                // An empty branch completes at once and does not hold back the merge.
                userObservable = Observable.empty();
            }
            Observable<ReceiverInfo> chatObservable;
            if (!chatSeqs.isEmpty()) {
                chatObservable = Observable.from(chatSeqs)
                        .flatMap(seq -> sendToChatWithFriend(seq, chatLogType, extra, tid, pendChatLogTid, entryPoint, fileUrl));
            } else {
                chatObservable = Observable.empty();
            }
            Observable<ReceiverInfo> storyObservable;
            if (hasStoryOrLive) {
                // defer builds the story load-and-upload chain only when the merge subscribes to
                // it.
                storyObservable = Observable.defer(() -> loadUploadedReceivers(tid));
            } else {
                storyObservable = Observable.empty();
            }
            // merge subscribes to all three branches and completes only after each one completes.
            // The first error from any branch ends it and reaches startSending's error handler.
            return Observable.merge(userObservable, chatObservable, storyObservable);
        });
    }

    /**
     * Marks the send as preprocessing, then packages the media through MediaPackager. The
     * resulting package and thumbnail paths are written both onto the item and onto the stored
     * record for tid. uploadMedia later checks the item's sendFilePath, so it depends on this step
     * having run. Emits the packaging result, although the callers in startSending keep only the
     * item.
     */
    private Observable<MediaPackager.MediaPackagingResult> packageMedia(SendingItem sendingItem) {
        return Observable.just(sendingItem)
                .map(item -> {
                    // setSendStatus also sets the chat log pending status and posts a data change
                    // event.
                    setSendStatus(DataModelConstants.SendStatus.PREPROCESSING);
                    // This refresh is built with withQueries(false). updateStoryResponse posts one
                    // with withQueries(true) after the story is saved.
                    if (item.hasMyStory()) {
                        BusProvider.getInstance().post(StoryListRefreshNeedEvent.builder().withQueries(false)
                                .from(StoryListRefreshNeedEvent.FROM.SEND).build());
                    }
                    return item;
                })
                // zip media & generate thumbnail
                .flatMap(MediaPackager::packageMedia, (item, packageResult) -> new Pair<>(item, packageResult))
                .map(pair -> {
                    SendingItem item = pair.getFirst();
                    MediaPackager.MediaPackagingResult result = pair.getSecond();
                    item.setSendFilePath(result.getPackageFilePath());
                    item.setThumbnailPath(result.getThumbnailPath());
                    UploadMediaBO.updateFilePaths(item.getTid(), item.getSendFilePath(), item.getThumbnailPath());
                    return result;
                }).doOnError(throwable -> FileUtils.deleteFiles(new String[]{
                        ImageProcess.getTmpPhotoFile().getAbsolutePath(),
                        sendingItem.getMediaFilePath(),
                        sendingItem.getOverlayFilePath(),
                        sendingItem.getThumbnailPath()}));
    }

    /**
     * Inside a Realm transaction, loads the upload record for tid with only its Story and OpenLive
     * receivers and wraps them as a StorySendingItem. fromCallable runs the query on subscription.
     */
    private Observable<StorySendingItem> loadStorySendingItem(long tid) {
        return Observable.fromCallable(() -> RealmRunner.queryInTransaction(realm -> {
            UploadMediaModel model = UploadMediaBO.findModel(realm, tid);
            return new StorySendingItem(model, ReceiverBO.getReceiversOfTypes(realm, tid,
                    new Receiver.Type[]{Receiver.Type.Story, Receiver.Type.OpenLive}));
        }));
    }

    /**
     * Uploads the story through StoryBO. On failure it first posts one failed partial-finish event
     * per Story or OpenLive receiver, then lets the error continue. The Story event carries a
     * newly created story receiver, while the OpenLive event carries the stored receiver. Both use
     * tid as the pending chat log tid.
     */
    private Observable<StoryAddResponse> addStory(StorySendingItem storySendingItem) {
        final long tid = storySendingItem.getTid();
        return StoryBO.uploadStory(storySendingItem)
                .doOnError(throwable -> {
                    for (Receiver receiver : storySendingItem.getReceivers()) {
                        if (receiver.getType() == Receiver.Type.Story) {
                            BusProvider.getInstance().post(SendMediaPartialFinishEvent.builder().success(false)
                                    .receiver(Receiver.createStory()).e(throwable).updateTid(tid).pendChatLogTid(tid).build());
                        } else if (receiver.getType() == Receiver.Type.OpenLive) {
                            BusProvider.getInstance().post(SendMediaPartialFinishEvent.builder().success(false)
                                    .receiver(receiver).updateTid(tid).pendChatLogTid(tid).e(throwable).build());
                        }
                    }
                });
    }

    /**
     * The story branch of createReceiverInfos: load the story item, upload it, then expand the
     * response into one result per story-type receiver.
     */
    final Observable<ReceiverInfo> loadUploadedReceivers(long tid) {
        return loadStorySendingItem(tid).flatMap(storySendingItem -> addStory(storySendingItem)
                .flatMap(storyAddResponse -> sendStoryReceivers(storySendingItem, storyAddResponse)));
    }

    /**
     * Turns one story upload response into results. A Story receiver yields the story id and the
     * full response. An OpenLive receiver yields its own id and seq. Each result then posts a
     * success partial-finish event.
     */
    private Observable<ReceiverInfo> sendStoryReceivers(StorySendingItem storySendingItem, StoryAddResponse storyAddResponse) {
        final long tid = storySendingItem.getTid();
        List<Receiver> receivers = storySendingItem.getReceivers();
        return Observable.from(receivers)
                .flatMap((receiver) -> {
                    if (receiver.getType() == Receiver.Type.Story) {
                        return Observable.just(ReceiverInfo.newBuilder().tid(tid).id(storyAddResponse.getStoryId())
                                .storyAddResponse(storyAddResponse).type(Receiver.Type.Story).build());
                    } else if (receiver.getType() == Receiver.Type.OpenLive) {
                        return Observable.just(ReceiverInfo.newBuilder().tid(tid).id(receiver.getId())
                                .seq(receiver.getSeq()).type(Receiver.Type.OpenLive).build());
                    }
                    // A receiver of any other type yields no result and no event.
                    return Observable.<ReceiverInfo>empty();
                }).doOnNext((receiverInfo) -> {
                    if (receiverInfo.getType() == Receiver.Type.Story) {
                        BusProvider.getInstance().post(SendMediaPartialFinishEvent.builder().success(true)
                                .receiver(Receiver.createStory()).updateTid(tid).pendChatLogTid(tid).build());
                    } else if (receiverInfo.getType() == Receiver.Type.OpenLive) {
                        // The OpenLive success event is built from the live info found by the
                        // result's seq. If no valid live info is found, no event is posted, but
                        // the result still passes on to startSending.
                        RealmRunner.executeTransaction(realm -> {
                            OpenLiveInfo liveInfo = LiveBO.findOpenLiveInfoByUserSeq(realm, receiverInfo.getSeq());
                            if (RealmUtils.isRealmObjectValid(liveInfo)) {
                                BusProvider.getInstance().post(SendMediaPartialFinishEvent.builder().success(true)
                                        .receiver(Receiver.createOpenLive(liveInfo.getLiveUserSeq(), liveInfo.getLiveUserId(),
                                                liveInfo.getLiveName()))
                                        .updateTid(tid).pendChatLogTid(tid).build());
                            }
                        });
                    }
                });
    }

    /**
     * Records a SendMessage event after a Chat delivery, and only for visual media message types.
     */
    private void recordEvent(int messageType) {
        RealmRunner.executeTransaction(realm -> {
            if (EventBO.isVisualMedia(messageType)) {
                EventBO.updateEventsByType(realm, EventBO.EventConditionType.SendMessage);
            }
        });
    }

    /**
     * Handles a User delivery of visual media. It looks up the friend by seq and records a
     * targeted SendMessage event for that friend id. It also records a plain SendMessage event
     * when that id is a friend. Nothing is recorded when no friend row exists for the seq.
     */
    private void recordFriendEvent(int messageType, long seq) {
        RealmRunner.executeTransaction(realm -> {
            if (EventBO.isVisualMedia(messageType)) {
                FriendModel friendModel = FriendBO.findFriendModel(realm, seq);
                if (friendModel != null) {
                    EventBO.updateEventsByTypeAndReceiver(realm, EventBO.EventConditionType.SendTargetMessage, friendModel.getFriendId());
                    if (FriendBO.isFriend(realm, friendModel.getFriendId())) {
                        EventBO.updateEventsByType(realm, EventBO.EventConditionType.SendMessage);
                    }
                }
            }
        });
    }

    /**
     * Records an UploadStory event for a Story delivery, with no check of the message type.
     */
    final void recordStoryUploadEvent() {
        RealmRunner.execute(realm -> {
            EventBO.updateEventsByType(realm, EventBO.EventConditionType.UploadStory);
        });
    }

    /**
     * 남아있는 receiver가 없는 경우에만 데이터를 삭제한다.
     */
    public static void finishSending(long tid) {
        ReceiverBO.countReceiversOf(tid);
        // When rows remain for tid, the record is kept and its current send status is written back
        // through updateSendStatus.
        if (ReceiverBO.hasNoReceivers(tid)) {
            UploadMediaBO.deleteModel(tid);
        } else {
            UploadMediaBO.updateSendStatus(tid, UploadMediaBO.getSendStatus(tid));
        }
    }

    /**
     * 남아있는 receiver가 없는 경우에만 데이터를 지운다.
     */
    public static void cancelSending(long tid) {
        ReceiverBO.addChatAndUserReceivers(tid);
        // subscribe starts removing the uploading-story marker for tid and does not wait for it.
        // The record is removed only after the receiver check that follows.
        UploadingStoryItemBO.deleteByTid(tid).subscribe();
        if (ReceiverBO.hasNoReceivers(tid)) {
            UploadMediaBO.deleteModel(tid);
        }
    }

    /**
     * Runs when a Story result arrives. It copies the sent file into the local directory derived
     * from the story's file path and clears the uploading-story marker. It then saves the story
     * from the server response and the upload record, and asks the story list to refresh with
     * queries.
     */
    private void updateStoryResponse(long tid, StoryAddResponse addResponse) {
        RealmRunner.executeTransaction(realm -> {
            boolean hasStory = false;
            // startSending deletes the Story row only after this method returns, in the same
            // transaction. On a normal delivery the row is therefore still present here.
            for (ReceiverModel receiverModel : ReceiverBO.getReceiversOf(tid)) {
                if (receiverModel.getType() == Receiver.Type.Story.ordinal()) {
                    hasStory = true;
                    break;
                }
            }
            // Nothing is saved unless a Story receiver is still present. transferred tells
            // saveUploadedStory whether the sent file was copied into the story's local directory.
            if (hasStory) {
                UploadMediaModel model = UploadMediaBO.findModel(realm, tid);
                boolean transferred = transferMedia(model.getSendFilePath(), addResponse.getStoryFilePath(),
                        model.getMessageKey(), model.getMessageType());
                // The marker is cleared and the story is saved before the refresh event, so the
                // reloaded list can include the saved story.
                UploadingStoryItemBO.deleteByTid(tid).subscribe();
                StoryBO.saveUploadedStory(addResponse, model, transferred);
                BusProvider.getInstance().post(StoryListRefreshNeedEvent.builder().withQueries(true)
                        .from(StoryListRefreshNeedEvent.FROM.SEND).build());
            }
        });
    }

    /**
     * Image, video and GIF logs carry media extra with width and height. Every other type carries
     * snap extra with play time and source details. Both kinds add the same decoration extra.
     */
    private String getChatLogText(ChatLogType chatLogType, long tid) {
        if (chatLogType.equals(ChatLogType.IMAGE) || chatLogType.equals(ChatLogType.VIDEO) || chatLogType.equals(ChatLogType.GIF_IMAGE)) {
            return loadMediaText(tid);
        } else {
            return loadPlainText(tid);
        }
    }

    /**
     * Returns null when no upload record exists for tid. That null then goes out as the chat log's
     * extra.
     */
    private String loadPlainText(long tid) {
        return RealmRunner.query(realm -> {
            UploadMediaModel model = UploadMediaBO.findModel(realm, tid);
            if (model == null) {
                return null;
            }
            // Emoji and brush ids are stored as comma-separated strings and are split into lists
            // here. The source time is stored as a long and wrapped in a Date.
            return ExtraHelper.build(ExtraHelper.snapExtra(model.getFileUrl(), model.getThumbnailUrl(),
                    model.getMessageKey(), model.getPlayTime(), model.isAudio(), model.isInfinite(), model.isAnimation(),
                    null, model.getSourceType(), new Date(model.getSourceDatetime()), model.getCameraRatio()),
                    ExtraHelper.decorationExtra(model.getStickerPackId(), model.getStickerId(), model.getFilterType(),
                            model.getPostFilterType(), model.getTextType(), model.isDoodle(), model.isMosaic(),
                            model.isNightMode(), model.isGifMode(), model.isSmallerFace(),
                            Arrays.asList(TextUtils.split(model.getEmojiIds(), ",")),
                            Arrays.asList(TextUtils.split(model.getBrushIds(), ",")), model.getBokehPackId(),
                            model.getBokehId()));
        });
    }

    /**
     * Uses the same lookup and null rule as loadPlainText. The media extra carries width and
     * height in place of play time and source data.
     */
    private String loadMediaText(long tid) {
        return RealmRunner.query(realm -> {
            UploadMediaModel model = UploadMediaBO.findModel(realm, tid);
            if (model == null) {
                return null;
            }
            return ExtraHelper.build(ExtraHelper.mediaExtra(model.getFileUrl(), model.getThumbnailUrl(),
                    model.getMessageKey(), model.getWidth(), model.getHeight()),
                    ExtraHelper.decorationExtra(model.getStickerPackId(), model.getStickerId(), model.getFilterType(),
                            model.getPostFilterType(), model.getTextType(), model.isDoodle(), model.isMosaic(),
                            model.isNightMode(), model.isGifMode(), model.isSmallerFace(),
                            Arrays.asList(TextUtils.split(model.getEmojiIds(), ",")),
                            Arrays.asList(TextUtils.split(model.getBrushIds(), ",")), model.getBokehPackId(),
                            model.getBokehId()));
        });
    }

    /**
     * Maps a file URL to its chat log id for later download lookups. This happens only for snap
     * logs or image, video, GIF and video chat logs, and only when the URL is non-empty.
     */
    final void saveChatDownloadInfo(long lid, String chatUrl, ChatLogType chatLogType) {
        if ((chatLogType.isSnap() || isMediaLogType(chatLogType)) && StringUtils.isNotEmpty(chatUrl)) {
            ChatDownloadMediaInfoBO.saveLid(chatUrl, lid);
        }
    }

    /**
     * Sends the chat log to a Chat receiver and turns it into one Chat result. On both success and
     * error, the chat's profile is loaded to build a named receiver. The partial-finish event is
     * posted from that profile subscription.
     */
    final Observable<ReceiverInfo> sendToChatWithFriend(long seq, final ChatLogType chatLogType, final String extra,
                                                        final long tid, long pendChatLogTid, int entryPoint, String fileUrl) {
        // A chat receiver's seq is the chat id itself; take(1) keeps only the first chat log emitted.
        long cid = seq;
        return chatService.sendChatLog(cid, chatLogType, null, extra, pendChatLogTid, seq)
                .take(1).doOnNext(chatLog -> saveChatDownloadInfo(chatLog.getLid(), fileUrl, chatLog.getChatLogType()))
                .flatMap(chatLog -> Observable.just(ReceiverInfo.newBuilder()
                        .tid(tid)
                        .seq(seq)
                        .type(Receiver.Type.Chat)
                        .build()))
                .doOnError(throwable -> {
                    NLog.debug("sendToChat", "send error");
                    // The error still propagates after this step, so the merged send fails. The
                    // failure event is posted only once the profile arrives.
                    chatService.getProfile(seq)
                            .map(profile -> Receiver.createChat(profile.getSeq(), profile.getName()))
                            .subscribe(receiver -> BusProvider.getInstance().post(SendMediaPartialFinishEvent.builder()
                                    .success(false).receiver(receiver).updateTid(tid).pendChatLogTid(pendChatLogTid)
                                    .e(throwable).entryPoint(entryPoint).build()));
                }).doOnNext(receiverInfo -> chatService.getProfile(seq)
                        .map(profile -> Receiver.createChat(profile.getSeq(), profile.getName()))
                        .subscribe(receiver -> BusProvider.getInstance().post(SendMediaPartialFinishEvent.builder()
                                .success(true).receiver(receiver).updateTid(tid).pendChatLogTid(pendChatLogTid)
                                .entryPoint(entryPoint).build())));
    }

    /**
     * Sends the chat log for a User receiver. The friend's chat id is resolved from the seq. Each
     * chat log emitted yields a User result and a success event. Events name the user only by seq:
     * the seq string goes in as the name and an empty string as the third field.
     */
    final Observable<ReceiverInfo> sendMessage(long seq, ChatLogType chatLogType, final String extra, final long tid,
                                               long pendChatLogTid, int entryPoint, String fileUrl) {
        // WriteRequest carries the seq, chat log type and extra into the flatMap that performs the
        // send.
        Observable<WriteRequest> idTypeExtra = Observable.just(
                WriteRequest.newBuilder()
                        .chatLogType(chatLogType)
                        .extra(extra)
                        .id(seq)
                        .tid(tid)
                        .build())
                .take(1);
        // The user seq is the target id: the log goes to the chat with that friend, and the seq is
        // passed last as in sendToChatWithFriend.
        return idTypeExtra.flatMap(writeRequest -> chatService.sendChatLog(FriendBO.getCidBySeq(writeRequest.getId()),
                        writeRequest.getChatLogType(), null, writeRequest.getExtra(), pendChatLogTid, writeRequest.getId()))
                .doOnNext(chatLog -> saveChatDownloadInfo(chatLog.getLid(), fileUrl, chatLog.getChatLogType()))
                .flatMap(chatLog -> Observable.just(ReceiverInfo.newBuilder().tid(tid).seq(seq).type(Receiver.Type.User).build()))
                .doOnError(throwable -> {
                    NLog.debug("sendToChat", "send error");
                    BusProvider.getInstance().post(SendMediaPartialFinishEvent.builder().success(false)
                            .receiver(Receiver.createUser(seq, String.valueOf(seq), "")).updateTid(tid)
                            .pendChatLogTid(pendChatLogTid).e(throwable).entryPoint(entryPoint).build());
                })
                .doOnNext(receiverInfo -> BusProvider.getInstance().post(SendMediaPartialFinishEvent.builder()
                        .success(true).receiver(Receiver.createUser(receiverInfo.getSeq(), String.valueOf(receiverInfo.getSeq()), ""))
                        .updateTid(tid).pendChatLogTid(pendChatLogTid).entryPoint(entryPoint).build()));
    }

    /**
     * Runs before anything is sent. Each OpenLive receiver sets the live flag on its live info.
     * Then it stores the upload record and one row per receiver, touches the uploading-story
     * marker when my story is included, and posts the start event. Runs lazily, only when the
     * pipeline is subscribed.
     */
    private Observable<SendingItem> saveSendingItem(SendingItem sendingItem) {
        return Observable.just(sendingItem)
                .map(item -> {
                    for (Receiver receiver : item.getReceivers()) {
                        // OpenLive receivers are looked up as friends by seq, and the live is
                        // found by that friend's seq. A missing friend or invalid live info is
                        // skipped.
                        if (receiver.getType() == Receiver.Type.OpenLive) {
                            RealmRunner.executeTransaction(realm -> {
                                FriendModel friendModel = FriendBO.findFriendModel(realm, receiver.getSeq());
                                if (friendModel != null) {
                                    OpenLiveInfo liveInfo = LiveBO.findOpenLiveInfoByUserSeq(realm, friendModel.getFriendSeq());
                                    if (RealmUtils.isRealmObjectValid(liveInfo)) {
                                        LiveBO.updateLiveFlag(realm, liveInfo.getLiveId(), true);
                                    }
                                }
                            });
                        }
                    }
                    // createReceiverInfos reads these rows and startSending deletes them one by
                    // one, so the rows that remain mark receivers still to deliver.
                    UploadMediaBO.save(item.toUploadMediaModel());
                    ReceiverBO.saveReceivers(item.toReceiverModels());
                    if (item.hasMyStory()) {
                        // subscribe starts the touch without waiting for it.
                        UploadingStoryItemBO.touch(item.getTid()).subscribe();
                    }
                    BusProvider.getInstance().post(SendMediaStartEvent.builder().tid(item.getTid())
                            .receiverList(item.getReceivers()).messageType(item.getMessageType()).build());
                    return sendingItem;
                });
    }

    /**
     * The counter itself is atomic. The lock is held on the class, shared by every instance.
     */
    final int incrementSendingCount() {
        synchronized (MediaSender.class) {
            return sendingCount.incrementAndGet();
        }
    }

    /**
     * Releases one send. When the count reaches zero while the app is in the background and the
     * chat service is initialized, the chat service is cleared. Holding the class lock makes the
     * check and the clear one step with respect to increments.
     */
    final int decrementSendingCount() {
        synchronized (MediaSender.class) {
            int count = sendingCount.decrementAndGet();
            if (count == 0 && !ForegroundManager.getInstance().isForeground() && chatService.isInitialized()) {
                chatService.clear();
            }
            return count;
        }
    }

    /**
     * Skips null or invalid records and empty thumbnail paths.
     */
    private void deleteThumbnailFile(UploadMediaModel uploadModel) {
        if (uploadModel == null || !uploadModel.isValid() || StringUtils.isEmpty(uploadModel.getThumbnailPath())) return;
        FileUtils.deleteFile(uploadModel.getThumbnailPath());
    }

    /**
     * Skips null or invalid records and empty send paths.
     */
    private void deleteSendFile(UploadMediaModel uploadModel) {
        if (uploadModel == null || !uploadModel.isValid() || StringUtils.isEmpty(uploadModel.getSendFilePath())) return;
        FileUtils.deleteFile(uploadModel.getSendFilePath());
    }

    /**
     * Throws when there is no item or the item has no receivers. startSending catches this and
     * releases the counter without sending.
     */
    final void requireValidItem() {
        if (sendingItem == null || CollectionUtils.isEmpty(sendingItem.getReceivers())) {
            throw new IllegalStateException("sending item is invalid");
        }
    }

    /**
     * Runs on the main thread after any error in the pipeline. It reads the receiver rows still
     * stored for tid, so the event lists only receivers not yet delivered. It then marks the send
     * FAIL, which also marks the chat log failed, posts a failed finish event and releases the
     * counter.
     */
    private void handleSendError(Throwable error) {
        error.printStackTrace();
        final List<Receiver> receiverList = RealmRunner.query(
                realm -> Receiver.fromModels(ReceiverBO.getReceivers(realm, sendingItem.getTid())));
        boolean isStory = false;
        for (Receiver receiver : receiverList) {
            // isStory becomes true if any remaining row is a Story and stays true after that.
            isStory = receiver.getType() == Receiver.Type.Story || isStory;
        }
        setSendStatus(DataModelConstants.SendStatus.FAIL);
        final SendMediaFinishEvent sendMediaFinishEvent = SendMediaFinishEvent.builder()
                .entryPoint(sendingItem.getFromLandingEntryPointOrdinal())
                .isStory(isStory)
                .isSuccess(false)
                .messageType(ChatLogType.of(sendingItem.getMessageType()))
                .receiverList(receiverList)
                .build();
        if (error instanceof SnowApiServerException) {
            int code = ((SnowApiServerException) error).getCode();
            // Only server errors with code 888 or 666 attach a message resource. For any other
            // error it stays unset.
            if (code == 888 || code == 666) {
                sendMediaFinishEvent.setMessageResId(R.string.msg_user_send_error);
            }
        }
        BusProvider.getInstance().post(sendMediaFinishEvent);
        decrementSendingCount();
    }

    /**
     * Writes the status to the upload record and maps it to the chat log pending status: FAIL
     * becomes FAILED and every other status becomes PENDING. Then it posts a general message data
     * change.
     */
    private void setSendStatus(DataModelConstants.SendStatus sendStatus) {
        UploadMediaBO.updateSendStatus(sendingItem.getTid(), sendStatus);
        ChatLogPendingStatus chatLogPendingStatus = ChatLogPendingStatus.PENDING;
        if(sendStatus == DataModelConstants.SendStatus.FAIL) {
            chatLogPendingStatus = ChatLogPendingStatus.FAILED;
        }
        chatService.updatePendingStatus(sendingItem.getTid(), chatLogPendingStatus);
        BusProvider.getInstance().post(new MessageDataChangeEvent(MessageDataChangeEvent.EventType.UNDEFINED));
    }

    /**
     * True while any instance has a send in flight.
     */
    public static boolean isSending() {
        return sendingCount.get() > 0;
    }

    /**
     * Counts only Chat and User receivers and returns true for exactly one. Any number of Story or
     * OpenLive receivers does not matter. For example, User plus Story is single, two Users are
     * not, and Story alone is not.
     */
    public static boolean isSingleReceiver(List<Receiver> receivers) {
        int count = 0;
        for (Receiver receiver : receivers) {
            if (receiver.getType().equals(Receiver.Type.Chat) || receiver.getType().equals(Receiver.Type.User)) {
                count++;
            }
        }
        return count == 1;
    }

    private boolean isMediaLogType(ChatLogType chatLogType) {
        return isMediaMessageType(chatLogType.getType());
    }

    /**
     * These four types are treated as media. After success their record is kept with SUCCESS, and
     * sendMedia keeps their source files. Other types have their files and record deleted.
     */
    private boolean isMediaMessageType(int type) {
        return ChatLogType.VIDEO_CHAT.is(type) || ChatLogType.GIF_IMAGE.is(type)
                || ChatLogType.IMAGE.is(type) || ChatLogType.VIDEO.is(type);
    }

    /**
     * Copies the sent file into the local directory derived from the story file path. Returns
     * whether the copy worked.
     */
    final boolean transferMedia(String sendFilePath, String storyFilePath, String messageKey, int messageType) {
        final String remoteDir = StoryHelper.buildLocalDir(storyFilePath);
        return MediaTransferHelper.transfer(sendFilePath, remoteDir, messageKey, messageType);
    }

    /**
     * Copies the sent file into the local path derived from the uploaded file URL. Returns whether
     * the copy worked.
     */
    final boolean transferMediaWithPath(String sendFilePath, String fileUrl, String messageKey, int messageType) {
        final String localDir = MediaPathUtil.buildLocalPath(fileUrl);
        return MediaTransferHelper.transfer(sendFilePath, localDir, messageKey, messageType);
    }

    /**
     * Inserts a download entry in DOWNLOADING state for the record's file URL. sendMedia calls it
     * before copying, then marks the entry SUCCESS or deletes it. Expects the record for tid to
     * exist.
     */
    final void writeDownloadInfo(long tid) {
        NLog.debug(logTag, "writeDownloadInfo(tid=" + tid);
        RealmRunner.executeTransaction(realm -> {
            UploadMediaModel model = UploadMediaBO.findModel(realm, tid);
            DownloadMediaBO.insertDownloadMedia(model.getFileUrl(), model.getThumbnailUrl(), model.getMessageKey(),
                    model.getMessageType(), DataModelConstants.DownloadStatus.DOWNLOADING);
        });
    }

    /**
     * The result for one delivered receiver. User and Chat set seq, Story sets id, OpenLive sets
     * both, and only Story carries storyAddResponse, which startSending reads directly.
     */
    static class ReceiverInfo {
        private long tid;
        private long seq;
        private Receiver.Type type;
        private String id;
        private StoryAddResponse storyAddResponse;

        ReceiverInfo(long tid, long seq, Receiver.Type type, String id, StoryAddResponse storyAddResponse) {
            this.tid = tid;
            this.seq = seq;
            this.type = type;
            this.id = id;
            this.storyAddResponse = storyAddResponse;
        }

        public long getTid() {
            return tid;
        }

        public long getSeq() {
            return seq;
        }

        public static ReceiverInfoBuilder newBuilder() {
            return new ReceiverInfoBuilder();
        }

        public Receiver.Type getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        /**
         * Any field not set keeps its default: zero for tid and seq, null for type, id and
         * response.
         */
        public static class ReceiverInfoBuilder {
            private long tid;
            private long seq;
            private Receiver.Type type;
            private String id;
            private StoryAddResponse storyAddResponse;

            ReceiverInfoBuilder() {
            }

            public ReceiverInfoBuilder tid(long tid) {
                this.tid = tid;
                return this;
            }

            public ReceiverInfoBuilder type(Receiver.Type type) {
                this.type = type;
                return this;
            }

            public ReceiverInfoBuilder storyAddResponse(StoryAddResponse storyAddResponse) {
                this.storyAddResponse = storyAddResponse;
                return this;
            }

            public ReceiverInfoBuilder id(String id) {
                this.id = id;
                return this;
            }

            public ReceiverInfo build() {
                return new ReceiverInfo(tid, seq, type, id, storyAddResponse);
            }

            public ReceiverInfoBuilder seq(long seq) {
                this.seq = seq;
                return this;
            }

            @Override
            public String toString() {
                return "MediaSender.ReceiverInfo.ReceiverInfoBuilder(tid=" + this.tid + ", seq=" + this.seq + ", type=" + this.type + ", id=" + this.id + ", storyAddResponse=" + this.storyAddResponse + ")";
            }
        }
    }

    /**
     * Inputs of one User chat log send, used inside sendMessage.
     */
    static class WriteRequest {
        private long id;
        private ChatLogType chatLogType;
        private String extra;
        private long tid;

        WriteRequest(long id, ChatLogType chatLogType, String extra, long tid) {
            this.id = id;
            this.chatLogType = chatLogType;
            this.extra = extra;
            this.tid = tid;
        }

        public static WriteRequestBuilder newBuilder() {
            return new WriteRequestBuilder();
        }

        public long getId() {
            return this.id;
        }

        public ChatLogType getChatLogType() {
            return this.chatLogType;
        }

        public String getExtra() {
            return this.extra;
        }

        public static class WriteRequestBuilder {
            private long id;
            private ChatLogType chatLogType;
            private String extra;
            private long tid;

            WriteRequestBuilder() {
            }

            public WriteRequestBuilder id(long id) {
                this.id = id;
                return this;
            }

            public WriteRequestBuilder extra(String extra) {
                this.extra = extra;
                return this;
            }

            public WriteRequestBuilder chatLogType(ChatLogType chatLogType) {
                this.chatLogType = chatLogType;
                return this;
            }

            public WriteRequest build() {
                return new WriteRequest(id, chatLogType, extra, tid);
            }

            public WriteRequestBuilder tid(long tid) {
                this.tid = tid;
                return this;
            }

            @Override
            public String toString() {
                return "MediaSender.WriteRequest.WriteRequestBuilder(id=" + this.id +
                        ", chatLogType=" + this.chatLogType + ", extra=" + this.extra + ", tid=" + this.tid + ")";
            }
        }
    }

    /**
     * Valid only when the send file path is non-empty and the file exists on disk. uploadMedia
     * fails the send otherwise.
     */
    final boolean isSendingItemValid(SendingItem sendingItem) {
        boolean isValid = false;
        if(StringUtils.isNotEmpty(sendingItem.getSendFilePath()) && new File(sendingItem.getSendFilePath()).exists()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Marks the send SENDING. If the upload record has a file URL, it registers a download entry
     * and copies the sent file to the local path for that URL. Then it fans out to the receivers.
     * A missing record throws inside the transaction and errors the whole send.
     */
    private Observable<ReceiverInfo> sendMedia(long tid) {
        return Observable.just(tid)
                .flatMap(id -> {
                    setSendStatus(DataModelConstants.SendStatus.SENDING);
                    return Observable.just(id);
                })
                .map(id -> {
                    RealmRunner.executeTransaction(realm -> {
                        UploadMediaModel uploadModel = UploadMediaBO.findModel(realm, id);
                        if (uploadModel == null) {
                            throw new NullPointerException("uploadModel is null");
                        }
                        // Records without a file URL skip the copy and go straight to the
                        // receivers.
                        if (StringUtils.isNotEmpty(uploadModel.getFileUrl())) {
                            writeDownloadInfo(uploadModel.getTid());
                            if (transferMediaWithPath(uploadModel.getSendFilePath(), uploadModel.getFileUrl(),
                                    uploadModel.getMessageKey(), uploadModel.getMessageType())) {
                                // After a successful copy, types outside the four media types have
                                // their temporary, media, overlay and thumbnail files deleted.
                                if (!isMediaMessageType(uploadModel.getMessageType())) {
                                    FileUtils.deleteFiles(new String[]{
                                            ImageProcess.getTmpPhotoFile().getAbsolutePath(),
                                            uploadModel.getMediaFilePath(),
                                            uploadModel.getOverlayFilePath(),
                                            uploadModel.getThumbnailPath()});
                                }
                                DownloadMediaBO.setDownloadStatusOf(uploadModel.getFileUrl(), DataModelConstants.DownloadStatus.SUCCESS);
                            } else {
                                // A failed copy removes the download entry again.
                                DownloadMediaBO.deleteDownloadMedia(uploadModel.getFileUrl());
                            }
                        }
                    });
                    return id;
                })
                .flatMap(id -> createReceiverInfos(id, sendingItem.getFromLandingEntryPointOrdinal()));
    }

    /**
     * Entry point. It subscribes on the IO scheduler, counts the send, validates the item and
     * builds a pipeline. A fresh send (resume false) always runs save, package, upload, then
     * deliver. A resumed send skips the steps whose results are already stored.
     */
    public void startSending(final boolean resume) {
        Observable.just(1).subscribeOn(Schedulers.io())
                .subscribe(integer -> {
                    // The counter is raised before validation, so every path, including the
                    // invalid-item return, balances with one decrement.
                    incrementSendingCount();
                    try {
                        requireValidItem();
                    } catch (IllegalStateException e) {
                        decrementSendingCount();
                        return;
                    }
                    Observable<ReceiverInfo> observable;
                    if (resume) {
                        // continue from the last finished step: package, upload, then send
                        if (!UploadMediaBO.exists(sendingItem.getTid())) {
                            observable = saveSendingItem(sendingItem)
                                    .flatMap(this::packageMedia, (item, packageResult) -> item)
                                    .flatMap(this::uploadMedia)
                                    .flatMap(response -> sendMedia(response.getTid()));
                        } else if (StringUtils.isEmpty(sendingItem.getSendFilePath())) {
                            observable = Observable.just(sendingItem)
                                    .flatMap(this::packageMedia, (item, packageResult) -> item)
                                    .flatMap(this::uploadMedia)
                                    .flatMap(response -> sendMedia(response.getTid()));
                        } else if (!UploadMediaBO.hasAnyFileUrl(sendingItem.getTid())) {
                            observable = uploadMedia(sendingItem)
                                    .flatMap(response -> sendMedia(response.getTid()));
                        } else {
                            // Already uploaded: delivery resumes only if receiver rows remain.
                            // Otherwise nothing is subscribed and the counter is released.
                            boolean hasNoReceivers = ReceiverBO.hasNoReceivers(sendingItem.getTid());
                            observable = null;
                            if (!hasNoReceivers) {
                                observable = sendMedia(sendingItem.getTid());
                            } else {
                                decrementSendingCount();
                            }
                        }
                        // In the first branch, saveSendingItem runs only on subscription, so the
                        // record does not exist yet at this check. Only saveSendingItem's own
                        // start event is posted in that case.
                        if (UploadMediaBO.exists(sendingItem.getTid())) {
                            BusProvider.getInstance().post(SendMediaStartEvent.builder().tid(sendingItem.getTid())
                                    .receiverList(sendingItem.getReceivers()).messageType(sendingItem.getMessageType()).build());
                        }
                    } else {
                        observable = saveSendingItem(sendingItem)
                                .flatMap(this::packageMedia, (item, packageResult) -> item)
                                .flatMap(this::uploadMedia)
                                .flatMap(response -> sendMedia(response.getTid()));
                    }
                    // observable is still null only when a resumed send has no receiver rows left.
                    if (observable != null) {
                        observable.observeOn(Schedulers.io())
                                .subscribe(receiverInfo -> RealmRunner.executeTransaction(realm -> {
                                    if (receiverInfo.getType() == Receiver.Type.User) {
                                        recordFriendEvent(UploadMediaBO.getMessageType(receiverInfo.getTid()), receiverInfo.getSeq());
                                    } else if (receiverInfo.getType() == Receiver.Type.Chat) {
                                        recordEvent(UploadMediaBO.getMessageType(receiverInfo.getTid()));
                                    } else if (receiverInfo.getType() == Receiver.Type.Story) {
                                        recordStoryUploadEvent();
                                        updateStoryResponse(receiverInfo.tid, receiverInfo.storyAddResponse);
                                    }
                                    ReceiverDao.deleteReceiver(realm, receiverInfo.getTid(), receiverInfo.getType(),
                                            receiverInfo.getSeq(), receiverInfo.getId());
                                }), throwable -> Observable.just(throwable).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(error -> handleSendError(error)), () -> {
                                    // On completion: delete the sent file and count snap sends.
                                    // Then mark media records SUCCESS, or delete the thumbnail and
                                    // the record for other types. Flag that my story was sent when
                                    // a Story receiver is present, post the success event, and
                                    // release the counter after the transaction.
                                    RealmRunner.executeTransaction(realm -> {
                                        UploadMediaModel model = UploadMediaBO.findModel(realm, sendingItem.getTid());
                                        deleteSendFile(model);
                                        if (ChatLogType.SNAP_IMAGE.is(sendingItem.getMessageType())
                                                || ChatLogType.SNAP_VIDEO.is(sendingItem.getMessageType())) {
                                            // Snap image and snap video sends bump a counter in
                                            // shared preferences on each successful completion.
                                            CommonInfoSharedPref.getPrefs().incrementSendSnapCount();
                                        }
                                        if (model != null) {
                                            if (isMediaMessageType(model.getMessageType())) {
                                                UploadMediaBO.updateSendStatus(sendingItem.getTid(), DataModelConstants.SendStatus.SUCCESS);
                                            } else {
                                                deleteThumbnailFile(model);
                                                UploadMediaBO.deleteModel(sendingItem.getTid());
                                            }
                                        }
                                        if (Receiver.containsStory(sendingItem.getReceivers())) {
                                            CommonInfoSharedPref.getPrefs().markSendMyStory();
                                        }
                                        BusProvider.getInstance().post(SendMediaFinishEvent.builder()
                                                .receiverList(sendingItem.getReceivers())
                                                .isStory(sendingItem.hasMyStory())
                                                .messageType(ChatLogType.of(sendingItem.getMessageType()))
                                                .entryPoint(sendingItem.getFromLandingEntryPointOrdinal())
                                                .tid(sendingItem.getTid())
                                                .isSuccess(true)
                                                .build());
                                    });
                                    decrementSendingCount();
                                });
                    }
                });
    }

    /**
     * Checks that the packaged file exists, marks SENDING and uploads synchronously through
     * UploadApiHelper. The response is accepted only with code 0 and a complete pair of paths. It
     * is then saved, and startSending reads its tid for the delivery step.
     */
    private Observable<ContentUploadResponse> uploadMedia(SendingItem sendingItem) {
        return Observable.just(sendingItem)
                .flatMap(item -> {
                    if (!isSendingItemValid(item)) {
                        // Failing here skips the upload, and startSending's error handler marks
                        // the send FAIL.
                        return Observable.<SendingItem>error(new IllegalArgumentException("Sending item is invalid"));
                    }
                    return Observable.just(item);
                })
                .map(item -> {
                    setSendStatus(DataModelConstants.SendStatus.SENDING);
                    return item;
                })
                .flatMap(item -> {
                    try {
                        // upload blocks the current thread, and any exception it throws becomes a
                        // stream error.
                        return Observable.just(UploadApiHelper.upload(item));
                    } catch (Exception e) {
                        return Observable.<ContentUploadResponse>error(e);
                    }
                })
                .flatMap(response -> {
                    if (response.getCode() != 0) {
                        return Observable.<ContentUploadResponse>error(new Exception("upload response code is " + response.getCode()));
                    } else if (!StringUtils.isEmpty(response.getFilePath()) && !StringUtils.isEmpty(response.getThumbnailPath())
                            || !StringUtils.isEmpty(response.getStoryFilePath())
                            && !StringUtils.isEmpty(response.getStoryThumbnailPath())) {
                        return Observable.just(response);
                    }
                    return Observable.<ContentUploadResponse>error(new Exception("upload response has not media path"));
                })
                .map(response -> {
                    // The response is saved before delivery, so a resumed send finds a file URL
                    // and goes straight to sendMedia.
                    UploadMediaBO.saveUploadResponse(response);
                    return response;
                });
    }

}
