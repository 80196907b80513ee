/*
 * Declares what shared code may ask of the host app: fragments for the main, chat, settings and
 * filter screens, unread counts, user names and profile images, starting calls, event logging,
 * permission checks, chat-log saving and sticker services. An implementation is registered with
 * SnowAccessHelper.setAccess and read back through getCommonAccess, which returns null before
 * registration.
 */
package me.snow.voip.access;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.peldatia.nb.common.camera.sticker.IStickerUsingStatManager;
import com.snowcorp.snow.camera.filter.FilterChangeListener;
import com.snowcorp.snow.camera.filter.FilterControlValueChangeListener;
import com.snowcorp.snow.camera.filter.LastFilterListener;

import me.snow.chat.repository.model.SnowChatLog;
import me.snow.voip.db.sticker.IVoipStickerDownloader;
import me.snow.voip.db.sticker.IVoipStickerLoader;

public interface ISnowAccessForCommon {

    Fragment createMainFragment();

    int getUnreadCount(long chatRoomId);

    Fragment createChatFragment(long chatRoomId);

    Fragment createSettingsFragment();

    void startVoipCall(Context context, long chatRoomId, String chatRoomName, String userIds, String sessionId, String serviceKey, int voipType, boolean isCaller);

    void logEvent(String eventName);

    String getDeviceId();

    String getUserName(long userId);

    String getProfileImageUrl(long userId);

    /**
     * onSuccess is the action to carry out once the permission check passes; whether it runs at
     * once or later is up to the implementation.
     */
    void checkPermissionThen(Context context, Runnable onSuccess);

    void saveChatLog(String chatRoomName, String userIds, long startTime, String state, SnowChatLog chatLog);

    String resolveUrl(String code);

    boolean isFilterEnabled();

    Fragment createFilterFragment(FilterControlValueChangeListener filterControlValueChangeListener, FilterChangeListener filterChangeListener,
                                  LastFilterListener lastFilterListener);

    boolean isVoipEnabled();

    IStickerUsingStatManager getStickerStatManager();

    IVoipStickerDownloader getStickerDownloader();

    IVoipStickerLoader getStickerLoader();

    void clearCache();
}
