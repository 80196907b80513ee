/*
 * Turns incoming push payloads into local work: Realm sync, system notifications, launcher badge
 * counts, bus events and VoIP call actions. Most public handlers queue a job on the tertiary Realm
 * pool. That job calls syncWithRealm first, then takes the title from the app name and the message
 * and badge from the aps block. It builds a SplashActivity intent for a scheme URI, sends the
 * notification through NotificationSender, and posts a PushEvent through the bus. handleVoipPush
 * and handleLivecastPush instead run on the caller's thread. VoIP pushes either hand an incoming
 * call to VoipService or go out as local broadcasts under the action ACTION_VOIP_PUSH.
 */
package com.peldatia.snow.business;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.peldatia.nb.common.ForegroundManager;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.RealmRunnable;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.intro.SplashActivity;
import com.peldatia.snow.feature.messenger.push.ChatPushUtil;
import com.peldatia.snow.feature.scheme.SnowScheme;
import com.peldatia.snow.network.push.NotificationSender;
import com.peldatia.snow.network.push.NotificationType;
import com.peldatia.snow.network.push.PushContent;
import com.peldatia.snow.network.push.PushType;
import com.peldatia.snow.object.event.broadcast.PushEvent;

import dagger.Lazy;

import io.realm.Realm;

import me.snow.chat.extra.ExtraChatAcme2;
import me.snow.chat.extra.ExtraChatAps;
import me.snow.chat.extra.ExtraChatPush;
import me.snow.chat.extra.ExtraPPL;
import me.snow.chat.extra.ExtraVoipAcme2;
import me.snow.chat.extra.ExtraVoipPush;
import me.snow.chat.protocol.request.AckCallRequest;
import me.snow.chat.repository.model.SnowNotifyCallReceive;
import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.common.SnowApplication;
import me.snow.voip.call.VoipService;
import me.snow.voip.call.model.VoipNotifyCall;
import me.snow.voip.call.ui.activity.SnowCallActivity;
import me.snow.voip.call.ui.notification.VoipNotificationViewV7Impl;

import rx.Subscriber;

/**
 * Push 수신 시 client 작업을 담당하는 비지니스 클래스
 */
public class PushBO {
    static final String logTag = PushBO.class.getSimpleName();

    final Context context;
    final Resources resources;
    private final SnowBus bus;
    /**
     * Lazy wrapper, so the VoipService instance is only obtained through get() when a NOTIFY_CALL
     * push is handled.
     */
    private final Lazy<VoipService> voipServiceLazy;

    public PushBO(Context context, Resources resources, SnowBus bus, Lazy<VoipService> voipServiceLazy) {
        this.context = context;
        this.resources = resources;
        this.bus = bus;
        this.voipServiceLazy = voipServiceLazy;
    }

    /**
     * Bundles the payload, the app-level push type and the tap intent into the event that
     * postPushEvent sends to bus subscribers.
     */
    private PushEvent buildPushEvent(PushContent pushContent, PushType pushType, Intent intent) {
        return PushEvent.builder()
            .pushContent(pushContent)
            .pushType(pushType)
            .intent(intent)
            .build();
    }

    /**
     * Copies the call fields (uid, token, video flag, VoIP server and port) from the PPL block,
     * and the caller's name and profile path from the acme2 block. The same uid is used for both
     * the call record and the profile. The ack source is marked as PUSH.
     */
    private VoipNotifyCall buildVoipNotifyCall(ExtraPPL extraPPL, ExtraVoipAcme2 extraVoipAcme2) {
        VoipNotifyCall voipNotifyCall = new VoipNotifyCall();
        SnowNotifyCallReceive notifyCallReceive = new SnowNotifyCallReceive();
        notifyCallReceive.setUid(extraPPL.getUid());
        notifyCallReceive.setCallToken(extraPPL.getCallToken());
        notifyCallReceive.setVideo(extraPPL.getVideo());
        notifyCallReceive.setVoipPort(extraPPL.getVoipPort());
        notifyCallReceive.setVoipServer(extraPPL.getVoipServer());
        voipNotifyCall.setNotifyCallReceive(notifyCallReceive);

        SnowProfile profile = new SnowProfile();
        profile.setUid(extraPPL.getUid());
        profile.setProfilePath(extraVoipAcme2.getProfilePath());
        profile.setDisplayName(extraVoipAcme2.getDisplayName());
        voipNotifyCall.setProfile(profile);

        voipNotifyCall.setAckBy(AckCallRequest.AckBy.PUSH);
        return voipNotifyCall;
    }

    /**
     * Changes the launcher badge only when acme2 exists and its extraBadge is non-zero. The total
     * adds the chat count for tid 0 and the unread VoIP count, so extraBadge 2, chat count 5 and 1
     * unread call give 8. A zero extraBadge leaves the badge as it was.
     */
    private void applyShortcutBadge(Context context, PushContent pushContent) {
        if (pushContent != null && pushContent.getAcme2() != null) {
            int extraBadge = pushContent.getAcme2().getExtraBadge();
            if (extraBadge != 0)
                ShortcutBadgeBO.setBadgeCount(context, extraBadge + ChatPushUtil.getBadgeCount(0) + CommonInfoSharedPref.getPrefs().getUnreadVoipList());
        }
    }

    /**
     * Handlers run on a pool thread, so events are delivered to subscribers on the main thread.
     */
    private void postPushEvent(PushEvent pushEvent) {
        bus.postOnMainThread(pushEvent);
    }

    /**
     * When a sync is needed, syncs only the area named by acme2's sync value, or everything when
     * there is no value. For example, a preload push with sync 3 calls CommonBO.sync(realm, 3),
     * while a null payload leads to syncAll.
     */
    private void syncWithRealm(Realm realm, PushContent pushContent) {
        if(isSyncRequired(pushContent)) {
            Integer syncValue = getSyncValue(pushContent);
            if (syncValue == null) {
                CommonBO.syncAll(realm);
            } else {
                CommonBO.sync(realm, syncValue);
            }
        }
    }


    /**
     * Local broadcast, delivered only inside this process. Receivers must read exactly these extra
     * keys, including PARAM_SENER_UID as spelled. Used for RECEIVE_VOIP_STICKER, which carries
     * only the type, the sender uid and tid.
     */
    private void sendVoipBroadcast(me.snow.chat.protocol.PushType pushType, long otherSeq, long tid) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(SnowApplication.getAppContext());
        Intent intent = new Intent();
        intent.setAction("ACTION_VOIP_PUSH");
        intent.putExtra("PARAM_PUSH_TYPE", pushType.getValue());
        intent.putExtra("PARAM_SENER_UID", otherSeq);
        intent.putExtra("tid", tid);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Same extras as sendVoipBroadcast plus filePath; used for SEND_VOIP_STICKER.
     */
    private void sendVoipBroadcastWithFile(me.snow.chat.protocol.PushType pushType, long otherSeq, long tid, String filePath) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(SnowApplication.getAppContext());
        Intent intent = new Intent();
        intent.setAction("ACTION_VOIP_PUSH");
        intent.putExtra("PARAM_PUSH_TYPE", pushType.getValue());
        intent.putExtra("PARAM_SENER_UID", otherSeq);
        intent.putExtra("tid", tid);
        intent.putExtra("filePath", filePath);
        localBroadcastManager.sendBroadcast(intent);
    }


    /**
     * Carries this user's seq and the other party's name and profile path instead of a tid; used
     * for TERMINATE_CALL.
     */
    private void sendVoipBroadcastWithProfile(me.snow.chat.protocol.PushType pushType, long otherSeq, long mySeq, String displayName, String profilePath) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(SnowApplication.getAppContext());
        Intent intent = new Intent();
        intent.setAction("ACTION_VOIP_PUSH");
        intent.putExtra("PARAM_PUSH_TYPE", pushType.getValue());
        intent.putExtra("PARAM_SENER_UID", otherSeq);
        intent.putExtra("PARAM_MY_UID", mySeq);
        intent.putExtra("displayName", displayName);
        intent.putExtra("profilePath", profilePath);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Adds call key, device key and cancel reason to the profile extras when extraPPL is present.
     * handleVoipPush only reaches this after checking extraPPL for null.
     */
    private void sendVoipCancelBroadcast(me.snow.chat.protocol.PushType pushType, long uid, long mySeq, String displayName, String profilePath, ExtraPPL extraPPL) {
        NLog.debug(logTag, "sendVoipLocalBroadcastCancelCall: cancelCall(" + uid + "," + mySeq + ")");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(SnowApplication.getAppContext());
        Intent intent = new Intent();
        intent.setAction("ACTION_VOIP_PUSH");
        intent.putExtra("PARAM_PUSH_TYPE", pushType.getValue());
        intent.putExtra("PARAM_SENER_UID", uid);
        intent.putExtra("PARAM_MY_UID", mySeq);
        intent.putExtra("displayName", displayName);
        intent.putExtra("profilePath", profilePath);

        if(extraPPL != null) {
            intent.putExtra("PARAM_CALL_KEY", extraPPL.getCallKey());
            intent.putExtra("PARAM_DEV_KEY", extraPPL.getDevKey());
            intent.putExtra("PARAM_CANCEL_REASON", extraPPL.getCancelReason());
        }
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Allow flag passed to NotificationSender by every handler, not only story likes. It is true
     * only when the story-like setting is on, the app is not in the foreground, and the push
     * carries a non-empty sound. For example, any push arriving while the app is in the foreground
     * gets false.
     */
    private boolean isNotificationAllowed(String sound) {
        return SettingsBO.hasStoryLikeNoti()
            && !ForegroundManager.getInstance().isForeground()
            && !TextUtils.isEmpty(sound);
    }

    /**
     * A missing payload or acme2 block always triggers a sync. So does a preload flag, or the app
     * being in the foreground. Only a background push without preload skips the sync.
     */
    private boolean isSyncRequired(PushContent pushContent) {
        if (pushContent == null)
            return true;

        PushContent.Acme2 acme2 = pushContent.getAcme2();
        if (acme2 == null)
            return true;

        if (acme2.getPreload())
            return true;

        if (ForegroundManager.getInstance().isForeground())
            return true;

        return false;
    }

    /**
     * Null here tells syncWithRealm to sync everything rather than one area.
     */
    private Integer getSyncValue(PushContent pushContent) {
        if (pushContent == null)
            return null;

        PushContent.Acme2 acme2 = pushContent.getAcme2();
        if (acme2 == null)
            return null;

        return acme2.getSync();
    }


    /**
     * Generic push: only the Realm sync runs, with no notification or event; failures are printed
     * and dropped.
     */
    public void handlePush(final PushContent pushContent) {
        RealmHandlerPoolManager.getTertiaryPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    syncWithRealm(realm, pushContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Queued on the tertiary pool; nothing beyond the sync happens when the chat payload has no
     * acme2 block. The notification, launcher badge and PushEvent are all skipped when
     * notifications are disabled in settings. Any exception, including a missing aps block, is
     * logged and ends the job.
     */
    public void handleChatPush(final PushContent pushContent, final ExtraChatPush extraChatPush) {
        RealmHandlerPoolManager.getTertiaryPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    syncWithRealm(realm, pushContent);
                    String title = resources.getString(R.string.app_name);

                    ExtraChatAcme2 extraChatAcme2 = extraChatPush.getAcme2();
                    if (extraChatAcme2 != null) {
                        long cid = extraChatAcme2.getChatId();   //채팅방 아이디

                        ExtraChatAps extraChatAps = extraChatPush.getAps();
                        String message = extraChatAps.getAlert();

                        me.snow.chat.protocol.PushType pushType = me.snow.chat.protocol.PushType.of(extraChatAcme2.getPushType());
                        // Only CHAT_LOG pushes count unread messages for their own chat. For
                        // example, a CHAT_LOG for chat 42 asks ChatPushUtil for tid 42, while a
                        // WRITING push asks for tid 0.
                        long tid = pushType == me.snow.chat.protocol.PushType.CHAT_LOG ? cid : 0;

                        int chatCnt = ChatPushUtil.getBadgeCount(tid);
                        String badgeStr = String.valueOf(chatCnt);

                        Intent intent;
                        ChatLogType chatLogType = ChatLogType.of(extraChatAcme2.getChatLogType());    //채팅 타입
                        if (chatLogType != null && chatLogType.isSnap() || cid == 0) {
                            intent = SplashActivity.createIntent(context, SnowScheme.getChatUri(cid));
                        } else {
                            intent = SplashActivity.createIntent(context, SnowScheme.getChatUri(cid));
                        }

                        switch (pushType) {
                            case WRITING:
                            case CHAT_LOG:
                                // On API 21 and above, the sender's name replaces the app name as
                                // the title; older devices keep the app name.
                                if (AppUtils.isAtLeastApi21())
                                    title = extraChatAcme2.getSenderName();
                                break;
                        }

                        if (SettingsBO.isNotificationEnabled()) {

                            boolean allow = isNotificationAllowed(extraChatAps.getSound());
                            NotificationSender.getInstance().sendWithProfile(NotificationType.RECEIVE, title, message,
                                badgeStr, intent, allow, chatCnt, extraChatAcme2.getSenderProfilePath());

                            // Launcher badge is the chat count plus unread VoIP calls, e.g. 3
                            // unread messages and 2 missed calls give 5.
                            ShortcutBadgeBO.setBadgeCount(
                                context, chatCnt + CommonInfoSharedPref.getPrefs().getUnreadVoipList());

                            // Copies the sender's profile path and name from the chat payload into
                            // the generic payload, each only when non-empty, so PushEvent
                            // subscribers see them.
                            if (pushContent != null
                                && pushContent.getAcme2() != null
                                && extraChatAcme2 != null) {
                                if(StringUtils.isNotEmpty(extraChatAcme2.getSenderProfilePath()))
                                    pushContent.getAcme2().setSenderProfilePath(extraChatAcme2.getSenderProfilePath());
                                if(StringUtils.isNotEmpty(extraChatAcme2.getSenderName()))
                                    pushContent.getAcme2().setSenderName(extraChatAcme2.getSenderName());
                            }
                            postPushEvent(buildPushEvent(pushContent, PushType.CHAT, intent));
                        }
                    }
                } catch (Exception e) {
                    NLog.error(logTag, e);
                    NLog.error(logTag, "pushBO::chat", e);
                }
            }
        });
    }


    /**
     * Runs on the calling thread with no Realm sync, and does nothing unless both the acme2 block
     * and its PPL block are present. It dispatches on the protocol push type, and types other than
     * the five cases are ignored. Broadcasts identify the other party by the PPL uid, while
     * otherSeq is used only for the blocked-friend check.
     */
    public void handleVoipPush(ExtraVoipPush extraVoipPush) {
        ExtraChatAps extraChatAps = extraVoipPush.getAps();
        ExtraVoipAcme2 extraVoipAcme2 = extraVoipPush.getAcme2();

        if (extraVoipAcme2 != null) {
            int pushType = extraVoipAcme2.getPushType();  //푸시타입
            long otherSeq = extraVoipAcme2.getOtherSeq(); //상대 계정 아이디

            ExtraPPL extraPPL = extraVoipAcme2.getPpl(); //음성 통화 정보
            if (extraPPL != null) {

                me.snow.chat.protocol.PushType type = me.snow.chat.protocol.PushType.of(pushType);
                long uid = extraPPL.getUid();
                // This user's seq, read from stored user info, fills PARAM_MY_UID in the cancel
                // and terminate broadcasts.
                long mySeq = MyInfoSharedPref.getPrefs().getUserSeq();
                String displayName = extraVoipAcme2.getDisplayName();    //수신용 파라미터
                String profilePath = extraVoipAcme2.getProfilePath();    //수신용 파라미터

                switch (type) {
                    case NOTIFY_CALL:
                        // 수신
                        VoipNotifyCall voipNotifyCall = buildVoipNotifyCall(extraPPL, extraVoipAcme2);
                        // An incoming call is handed straight to VoipService; no broadcast or
                        // notification is sent from here.
                        voipServiceLazy.get().receiveCall(voipNotifyCall);
                        break;
                    case CANCEL_CALL:
                        // 음성 통화 취소 : 상대가
                        sendVoipCancelBroadcast(type, uid, mySeq, displayName, profilePath, extraPPL);

                        // Notification 담당 로직
                        if(extraVoipAcme2 != null && extraChatAps != null && extraChatAps.getAlert() != null) {
                            // A cancel notification appears only when aps has alert text. A
                            // blocked sender gets a plain cancelled-call notice, while anyone
                            // else's notice includes that alert text.
                            if(FriendBO.isBlocked(otherSeq)) {
                                new VoipNotificationViewV7Impl(SnowApplication.getAppContext(), SnowApplication.getInstance().getClassResolver())
                                    .showCancelledCall(
                                        SnowCallActivity.class,
                                        Long.toString(extraPPL.getUid()),
                                        displayName,
                                        profilePath);
                            } else {
                                  new VoipNotificationViewV7Impl(SnowApplication.getAppContext(), SnowApplication.getInstance().getClassResolver())
                                      .showCancelledCallWithMessage(
                                              displayName, extraChatAps.getAlert(),
                                              SnowCallActivity.class,
                                              Long.toString(extraPPL.getUid()),
                                              profilePath);
                            }
                        }
                        break;

                    case TERMINATE_CALL:
                        // 음성 통화 종료 : 내가
                        sendVoipBroadcastWithProfile(type, uid, mySeq, displayName, profilePath);
                        break;

                    case RECEIVE_VOIP_STICKER:
                        // Sticker broadcasts carry the tid from acme2, and the send case also
                        // carries the file path.
                        sendVoipBroadcast(type, uid, extraVoipAcme2.getTid());
                        break;

                    case SEND_VOIP_STICKER:
                        sendVoipBroadcastWithFile(type, uid, extraVoipAcme2.getTid(), extraVoipAcme2.getFilePath());
                        break;
                }
            }
        }
    }

    /**
     * Without a sender id, the notification opens the screen-shot scheme at once. With one, the
     * sender's friend seq is resolved, that user's chat is looked up, and the notification and
     * event are sent in onNext with the chat URI for its id. Lookup failures arrive in onError
     * rather than in the catch block. No launcher badge update happens here.
     */
    public void handleScreenShotPush(final PushContent pushContent) {
        RealmHandlerPoolManager.getTertiaryPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    syncWithRealm(realm, pushContent);
                    String title = resources.getString(R.string.app_name);
                    String message = pushContent.getAps().getAlert();
                    Integer badge = pushContent.getAps().getBadge();
                    // Badge string is null when aps has no badge, otherwise its decimal text, e.g.
                    // 7 becomes "7". The story, friend, livecast and multipurpose handlers use the
                    // same conversion.
                    String badgeStr = (badge == null) ? null : ("" + badge);

                    String senderId = pushContent.getAcme2().getSenderId();
                    if (senderId == null) {
                        Intent scrIntent = SplashActivity.createIntent(context, SnowScheme.SCREEN_SHOT);

                        boolean allow = isNotificationAllowed(pushContent.getAps().getSound());
                        NotificationSender.getInstance().send(
                            NotificationType.SCREEN_SHOT, title, message, badgeStr, scrIntent, allow, badge);

                        postPushEvent(buildPushEvent(pushContent, PushType.SCREEN_SHOT, scrIntent));
                    } else {
                        final long friendSeq = FriendBO.getFriendSeq(senderId);
                        NbApplication.getInstance().getAppComponent().chatService().getChatForUser(friendSeq)
                            .map(chat -> chat.getChatId())
                            .subscribe(new Subscriber<Long>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(Long seq) {
                                    Intent scrIntent = SplashActivity.createIntent(context, SnowScheme.getChatUri(seq));

                                    boolean allow = isNotificationAllowed(pushContent.getAps().getSound());
                                    NotificationSender.getInstance().send(
                                        NotificationType.SCREEN_SHOT, title, message, badgeStr, scrIntent, allow, badge);

                                    postPushEvent(buildPushEvent(pushContent, PushType.SCREEN_SHOT, scrIntent));
                                }
                            });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the story scheme; the notification goes out before the launcher badge update, and the
     * event is posted last.
     */
    public void handleStoryPush(final PushContent pushContent) {
        RealmHandlerPoolManager.getTertiaryPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    syncWithRealm(realm, pushContent);
                    String title = resources.getString(R.string.app_name);
                    String message = pushContent.getAps().getAlert();
                    Integer badge = pushContent.getAps().getBadge();
                    String badgeStr = (badge == null) ? null : ("" + badge);

                    Intent intent = SplashActivity.createIntent(context, SnowScheme.STORY);
                    boolean allow = isNotificationAllowed(pushContent.getAps().getSound());
                    NotificationSender.getInstance().send(NotificationType.STORY, title, message, badgeStr, intent, allow, badge);

                    applyShortcutBadge(context, pushContent);

                    postPushEvent(buildPushEvent(pushContent, PushType.STORY, intent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as story pushes and the same story-scheme intent, but with the STORY_LIKE
     * notification and event types.
     */
    public void handleStoryLikePush(final PushContent pushContent) {
        RealmHandlerPoolManager.getTertiaryPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    syncWithRealm(realm, pushContent);
                    String title = resources.getString(R.string.app_name);
                    String message = pushContent.getAps().getAlert();
                    Integer badge = pushContent.getAps().getBadge();
                    String badgeStr = (badge == null) ? null : ("" + badge);

                    Intent intent = SplashActivity.createIntent(context, SnowScheme.STORY);
                    boolean allow = isNotificationAllowed(pushContent.getAps().getSound());
                    NotificationSender.getInstance().send(NotificationType.STORY_LIKE, title, message, badgeStr, intent, allow, badge);

                    applyShortcutBadge(context, pushContent);

                    postPushEvent(buildPushEvent(pushContent, PushType.STORY_LIKE, intent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike the story handlers, the PushEvent is posted before the notification is sent and the
     * badge updated.
     */
    public void handleRecommendFriendPush(final PushContent pushContent) {
        RealmHandlerPoolManager.getTertiaryPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    syncWithRealm(realm, pushContent);
                    String title = resources.getString(R.string.app_name);
                    String message = pushContent.getAps().getAlert();
                    Integer badge = pushContent.getAps().getBadge();
                    String badgeStr = (badge == null) ? null : ("" + badge);

                    Intent intent = SplashActivity.createIntent(context, SnowScheme.FRIEND);
                    postPushEvent(buildPushEvent(pushContent, PushType.RECOMMEND_FRIEND, intent));

                    boolean allow = isNotificationAllowed(pushContent.getAps().getSound());
                    NotificationSender.getInstance().send(NotificationType.RECOMMEND_FRIEND, title, message, badgeStr, intent, allow, badge);

                    applyShortcutBadge(context, pushContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same order as the recommend-friend handler, with the ADD_FRIEND notification and event
     * types.
     */
    public void handleAddFriendPush(final PushContent pushContent) {
        RealmHandlerPoolManager.getTertiaryPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    syncWithRealm(realm, pushContent);
                    String title = resources.getString(R.string.app_name);
                    String message = pushContent.getAps().getAlert();
                    Integer badge = pushContent.getAps().getBadge();
                    String badgeStr = (badge == null) ? null : ("" + badge);

                    Intent intent = SplashActivity.createIntent(context, SnowScheme.FRIEND);
                    postPushEvent(buildPushEvent(pushContent, PushType.ADD_FRIEND, intent));

                    boolean allow = isNotificationAllowed(pushContent.getAps().getSound());
                    NotificationSender.getInstance().send(NotificationType.ADD_FRIEND, title, message, badgeStr, intent, allow, badge);

                    applyShortcutBadge(context, pushContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needs a friend entry with a non-empty friend id. Without one, the job returns after the sync
     * with no notification, badge update or event.
     */
    public void handleMakeFriendPush(final PushContent pushContent) {
        RealmHandlerPoolManager.getTertiaryPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    syncWithRealm(realm, pushContent);
                    String title = resources.getString(R.string.app_name);
                    String message = pushContent.getAps().getAlert();
                    Integer badge = pushContent.getAps().getBadge();
                    String badgeStr = (badge == null) ? null : ("" + badge);

                    if (pushContent.getAcme2().getFriend() == null || TextUtils.isEmpty(pushContent.getAcme2().getFriend().getFriendId()))
                        return;
                    String friendId = pushContent.getAcme2().getFriend().getFriendId();
                    // Tap target is that friend's URI rather than the generic friend scheme used
                    // by the add and recommend handlers.
                    Intent intent = SplashActivity.createIntent(context, SnowScheme.getFriendUri(friendId));

                    boolean allow = isNotificationAllowed(pushContent.getAps().getSound());
                    NotificationSender.getInstance().send(NotificationType.MAKE_FRIEND, title, message, badgeStr, intent, allow, badge);

                    applyShortcutBadge(context, pushContent);

                    postPushEvent(buildPushEvent(pushContent, PushType.MAKE_FRIENDS, intent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the calling thread and does no Realm sync. Only the aps block, the acme2 block and
     * its scheme are checked.
     */
    public void handleLivecastPush(PushContent pushContent) {
        // Title is read before the checks, so it is fetched even when the push is then rejected.
        String title = resources.getString(R.string.app_name);
        if (pushContent.getAps() == null) {
            NLog.error(logTag, "aps is null");
            return;
        }
        if (pushContent.getAcme2() == null || TextUtils.isEmpty(pushContent.getAcme2().getScheme())) {
            NLog.error(logTag, "acme2 scheme is empty");
            return;
        }
        String message = pushContent.getAps().getAlert();
        Integer badge = pushContent.getAps().getBadge();
        String senderProfilePath = pushContent.getAcme2().getSenderProfilePath();
        boolean allow = isNotificationAllowed(pushContent.getAps().getSound());
        String badgeStr = (badge == null) ? null : ("" + badge);
        String livecastUrl = pushContent.getAcme2().getScheme();
        Intent intent = SplashActivity.createIntent(context, Uri.parse(livecastUrl));
        // Passes 0 as the count argument and true as the final flag, while badgeStr still comes
        // from aps. No launcher badge update is made for livecast pushes.
        NotificationSender.getInstance().sendWithProfileFlag(NotificationType.LIVECAST, title, message, badgeStr, intent, allow, 0, senderProfilePath, true);
        postPushEvent(buildPushEvent(pushContent, PushType.LIVECAST, intent));
    }

    /**
     * Requires a non-empty scheme URL in acme2. An empty one ends the job after the sync with no
     * notification, badge update or event.
     */
    public void handleMultipurposePush(final PushContent pushContent) {
        RealmHandlerPoolManager.getTertiaryPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    syncWithRealm(realm, pushContent);
                    String title = resources.getString(R.string.app_name);
                    String message = pushContent.getAps().getAlert();
                    Integer badge = pushContent.getAps().getBadge();
                    String badgeStr = (badge == null) ? null : ("" + badge);

                    String mpUrl = pushContent.getAcme2().getScheme();
                    if (TextUtils.isEmpty(mpUrl)) return;
                    // The scheme URL from the payload is parsed as-is and becomes the tap target.
                    Intent intent = SplashActivity.createIntent(context, Uri.parse(mpUrl));

                    boolean allow = isNotificationAllowed(pushContent.getAps().getSound());
                    NotificationSender.getInstance().send(NotificationType.MULTIPURPOSE, title, message, badgeStr, intent, allow, badge);

                    applyShortcutBadge(context, pushContent);

                    postPushEvent(buildPushEvent(pushContent, PushType.MULTIPURPOSE, intent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
