package com.peldatia.snow.feature.messenger.voip;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.sticker.IStickerUsingStatManager;
import com.peldatia.nb.common.camera.sticker.StickerUsingStatManager;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.feature.messenger.chat.view.ChatFragment;
import com.peldatia.snow.feature.messenger.voip.sticker.loader.SnowVoipStickerLoader;
import com.snowcorp.snow.camera.filter.FilterChangeListener;
import com.snowcorp.snow.camera.filter.FilterControlValueChangeListener;
import com.snowcorp.snow.camera.filter.LastFilterListener;

import me.snow.chat.repository.model.SnowChatLog;
import me.snow.voip.access.ISnowAccessForCommon;
import me.snow.voip.call.ui.activity.SnowCallActivity;
import me.snow.voip.db.sticker.IVoipStickerDownloader;
import me.snow.voip.db.sticker.IVoipStickerLoader;

/**
 * What the call module asks of the app: its screens, its friends' names and pictures, its
 * permissions and its logging. The app has no call settings page and no filters during calls.
 */
public class SnowVoipCommon implements ISnowAccessForCommon {
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    @Override
    public Fragment createMainFragment() {
        return new SnowRecentCallFragment();
    }

    @Override
    public int getUnreadCount(long chatRoomId) {
        return NbApplication.getInstance2().getAppComponent().chatService()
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
        VoipCallState.chatRoomId = chatRoomId;
        VoipCallState.voipType = voipType;
        SnowCallActivity.start(context, chatRoomId, chatRoomName, null);
    }

    @Override
    public void logEvent(String eventName) {
        FlurryHelper.logEvent(eventName);
    }

    @Override
    public String getDeviceId() {
        return Settings.Secure.getString(NbApplication.getAppContext2().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getUserName(long userId) {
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
    public void checkPermissionThen(Context context, Runnable onSuccess) {
        if (PermissionHelper.getDeniedPermissions(context, CALL_PERMISSIONS).isEmpty()) {
            onSuccess.run();
        }
    }

    @Override
    public void saveChatLog(String chatRoomName, String userIds, long startTime, String state, SnowChatLog chatLog) {
        FlurryHelper.logEvent("voip.call." + state);
    }

    @Override
    public String resolveUrl(String code) {
        return NbApplication.getInstance2().getPopServer().getFullUrl(code);
    }

    @Override
    public boolean isFilterEnabled() {
        return false;
    }

    @Override
    public Fragment createFilterFragment(FilterControlValueChangeListener filterControlValueChangeListener,
                                         FilterChangeListener filterChangeListener, LastFilterListener lastFilterListener) {
        return null;
    }

    @Override
    public boolean isVoipEnabled() {
        return true;
    }

    @Override
    public IStickerUsingStatManager getStickerStatManager() {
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
        VoipCallState.chatRoomId = 0;
    }
}
