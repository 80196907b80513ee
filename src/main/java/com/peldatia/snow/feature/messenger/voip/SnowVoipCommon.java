/*
 * Answers the call module's requests with the app's own pieces. startVoipCall records the chat
 * room and call type in VoipCallState, which SnowForVoip reads back and clearCache partly resets,
 * then opens the call screen for the first listed user. saveChatLog writes a finished call's
 * record into the chat with that same user. Friend names come from the realm, unread counts from
 * the chat service by blocking, and permissions are requested only through an Activity.
 */
package com.peldatia.snow.feature.messenger.voip;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.sticker.IStickerUsingStatManager;
import com.peldatia.nb.common.camera.sticker.StickerUsingStatManager;
import com.peldatia.nb.common.component.listener.PermissionListener;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.chat.view.ChatFragment;
import com.peldatia.snow.feature.messenger.voip.sticker.loader.SnowVoipStickerLoader;
import com.snowcorp.snow.camera.filter.FilterChangeListener;
import com.snowcorp.snow.camera.filter.FilterChooserFragment;
import com.snowcorp.snow.camera.filter.FilterControlValueChangeListener;
import com.snowcorp.snow.camera.filter.LastFilterListener;
import com.snowcorp.snow.camera.filter.enums.FilterMode;

import me.snow.chat.repository.model.SnowChatLog;
import me.snow.voip.access.ISnowAccessForCommon;
import me.snow.voip.call.ui.activity.SnowCallActivity;
import me.snow.voip.db.sticker.IVoipStickerDownloader;
import me.snow.voip.db.sticker.IVoipStickerLoader;

/**
 * What the call module asks of the app: its screens, its friends' names and pictures, its
 * permissions, its chat for call records, its filter chooser and its logging. The app has no call
 * settings page.
 */
public class SnowVoipCommon implements ISnowAccessForCommon {
    private static final String TAG = SnowVoipCommon.class.getSimpleName();
    /**
     * Identifies this permission request to PermissionHelper.
     */
    private static final int REQUEST_CALL_PERMISSIONS = 0x7c1;
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    @Override
    public Fragment createMainFragment() {
        return new SnowRecentCallFragment();
    }

    @Override
    public int getUnreadCount(long chatRoomId) {
        // toBlocking().first() holds the calling thread until the chat service emits the count,
        // and fails if it completes without one.
        return NbApplication.getInstance().getAppComponent().chatService()
                .getUnreadCount(chatRoomId).toBlocking().first().intValue();
    }

    @Override
    public Fragment createChatFragment(long chatRoomId) {
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(ChatFragment.createArguments(chatRoomId, false, null, 0));
        return fragment;
    }

    @Override
    public Fragment createSettingsFragment() {
        return null;
    }

    @Override
    public void startVoipCall(Context context, long chatRoomId, String chatRoomName, String userIds, String sessionId,
                              String serviceKey, int voipType, boolean isCaller) {
        // Both are stored before the screen starts so that SnowForVoip answers getCurrentCallId
        // and isVideoCall for this call.
        VoipCallState.chatRoomId = chatRoomId;
        VoipCallState.voipType = voipType;
        // userIds is a comma-separated list and only its first entry is called: " 42, 7" gives 42;
        // a non-numeric entry makes Long.parseLong throw.
        SnowCallActivity.start(context, Long.parseLong(userIds.split(",")[0].trim()), chatRoomName, null, isCaller);
    }

    @Override
    public void logEvent(String eventName) {
        FlurryHelper.logEvent(eventName);
    }

    @Override
    public String getDeviceId() {
        // Read through the application context, so no activity is needed.
        return Settings.Secure.getString(NbApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getUserName(long userId) {
        // Runs the lookup on a realm from RealmRunner; a user who is not a stored friend gives
        // null.
        return RealmRunner.query(realm -> {
            FriendModel friend = FriendBO.findFriendModel(realm, userId);
            return friend == null ? null : friend.getFriendName();
        });
    }

    @Override
    public String getProfileImageUrl(long userId) {
        return FriendBO.getProfilePath(userId);
    }

    @Override
    /** Asks an activity for the missing permissions; runs onSuccess once all are granted. */
    public void checkPermissionThen(Context context, Runnable onSuccess) {
        // A plain Context cannot show the request dialog, so onSuccess runs only when both
        // permissions are already granted, and otherwise nothing happens.
        if (!(context instanceof Activity)) {
            if (PermissionHelper.getDeniedPermissions(context, CALL_PERMISSIONS).isEmpty()) {
                onSuccess.run();
            }
            return;
        }
        // onSuccess runs only from the grant callback; the listener overrides nothing else, so a
        // denied request runs nothing here.
        PermissionHelper.requestPermissions((Activity) context, CALL_PERMISSIONS, REQUEST_CALL_PERMISSIONS, null,
                new PermissionListener() {
                    @Override
                    public void onPermissionGranted(Object data, int requestCode) {
                        onSuccess.run();
                    }
                });
    }

    @Override
    /** Writes the call's record into the chat with the called user, where both sides see it. */
    public void saveChatLog(String chatRoomName, String userIds, long startTime, String state, SnowChatLog chatLog) {
        // The state becomes part of the event name, so state "ended" is logged as voip.call.ended.
        FlurryHelper.logEvent("voip.call." + state);
        IExtSnowChatService chatService = NbApplication.getInstance().getAppComponent().chatService();
        String extra = chatLog.getExtra() == null ? null : chatLog.getExtra().toString();
        // The chat is found from the first listed user id, as in startVoipCall; the log is resent
        // with its type, message and extra as text, the sent log is ignored and a failure is only
        // logged.
        chatService.getChatForUser(Long.parseLong(userIds.split(",")[0].trim())).first()
                .flatMap(chat -> chatService.sendChatLog(chat.getChatId(), chatLog.getType(), chatLog.getMessage(), extra, 0, 0))
                .subscribe(log -> { }, throwable -> NLog.error(TAG, throwable));
    }

    @Override
    public String resolveUrl(String code) {
        return NbApplication.getInstance().getPopServer().getFullUrl(code);
    }

    @Override
    public boolean isFilterEnabled() {
        return true;
    }

    @Override
    public Fragment createFilterFragment(FilterControlValueChangeListener filterControlValueChangeListener,
                                         FilterChangeListener filterChangeListener, LastFilterListener lastFilterListener) {
        FilterChooserFragment fragment = FilterChooserFragment.newInstance(null, filterControlValueChangeListener, filterChangeListener);
        fragment.setFilterMode(FilterMode.VOIP);
        return fragment;
    }

    @Override
    public boolean isVoipEnabled() {
        return true;
    }

    @Override
    public IStickerUsingStatManager getStickerStatManager() {
        // Each call returns a new object; nothing is shared between the stat manager, downloader
        // and loader handed out here.
        return new StickerUsingStatManager();
    }

    @Override
    public IVoipStickerDownloader getStickerDownloader() {
        return new SnowVoipStickerLoader();
    }

    @Override
    public IVoipStickerLoader getStickerLoader() {
        return new SnowVoipStickerLoader();
    }

    @Override
    public void clearCache() {
        // Only the chat room id is reset, so getCurrentCallId gives 0 afterwards while voipType
        // keeps the last call's value.
        VoipCallState.chatRoomId = 0;
    }
}
