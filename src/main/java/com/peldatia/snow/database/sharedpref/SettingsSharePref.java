/*
 * Holds user settings in the "settings" preference store: notification toggles, privacy "allow
 * from" values, account details such as email, mobile, name and linked SNS ids, and camera,
 * sticker and live-cast options. Getters pass their own defaults, so an unset toggle can read as
 * true or false depending on the method. Several int settings are turned into enums through
 * valueOf on read. SNS ids use keys of the form "snsType_" plus the enum name. getName falls back
 * to the user id in MyInfoSharedPref.
 */
package com.peldatia.snow.database.sharedpref;

import android.content.Context;
import android.text.TextUtils;

import com.peldatia.nb.common.object.model.SnsInfo;
import com.peldatia.snow.constants.SettingsConstants;
import com.peldatia.snow.feature.livecast.constants.LiveCastStreamQuality;

public class SettingsSharePref extends BaseSharedPref {
    /**
     * Public and assigned lazily by getPrefs.
     */
    public static SettingsSharePref instance = null;

    private SettingsSharePref() {
        super("settings", Context.MODE_PRIVATE);
    }

    public static SettingsSharePref getPrefs() {
        if (instance == null) {
            instance = new SettingsSharePref();
        }
        return instance;
    }

    public boolean isNotifiableService() {
        // Notification-type toggles in this class default to true until a value is stored.
        return getValueOrDefault("key_notifiable_service", true);
    }

    public boolean isMyStorySaveDialogNeverDisplay() {
        return getValueOrDefault("key_my_story_save_dialog_never_display_check", false);
    }

    public long getPleaseTurnUpPushCloseTime() {
        // 0 means the close time was never recorded.
        return getValueOrDefault("please_turn_up_push_close_time", 0L);
    }

    public boolean isAllowSearchMyId() {
        return getValueOrDefault("key_allow_search_my_id", true);
    }

    public int getLoginType() {
        //default email
        return getValueOrDefault("key_login_type",
                SnsInfo.SnsType.EMAIL.getType());
    }

    public int getStoryHideFriendCount() {
        return getValueOrDefault("key_story_hide_friend_count", 0);
    }

    public LiveCastStreamQuality getLiveCastStreamQuality() {
        // Passes 0 to LiveCastStreamQuality.valueOf when no quality has been stored.
        Integer value = getValueOrDefault("key_livecast_stream_quality", 0);
        return LiveCastStreamQuality.valueOf(value);
    }

    public SettingsConstants.VoipAllowFromType getVoipAllowFromType() {
        // Passes 0 to VoipAllowFromType.valueOf when nothing has been stored.
        Integer initValue = getValueOrDefault("key_voip_allow_from", 0);
        return SettingsConstants.VoipAllowFromType.valueOf(initValue);
    }

    public boolean isLiveCastBgAudioPlay() {
        return getValueOrDefault("key_livecast_bg_audio_play", false);
    }

    public void setNotifiableStoryLike(int type) {
        // Only the boolean result of isNotifiable is kept, not the type code passed in.
        putBoolean("key_notifiable_story_like", SettingsConstants.StoryLikeNotiType.isNotifiable(type));
    }

    public void setPleaseTurnUpPushCloseTime(long pleaseTurnUpPushCloseTime) {
        putLong("please_turn_up_push_close_time", pleaseTurnUpPushCloseTime);
    }

    public void clearSnsInfo(SnsInfo.SnsType type) {
        // Example key: "snsType_FACEBOOK". type must not be null, because name() is called on it.
        String key = "snsType_" + type.name();
        // Only FACEBOOK, LINE, WECHAT and QQ are removed; any other type falls through and nothing
        // happens.
        switch (type) {
            case FACEBOOK:
                remove(key);
                break;
            case LINE:
                remove(key);
                break;
            case WECHAT:
                remove(key);
                break;
            case QQ:
                remove(key);
                break;
        }
    }

    public void setSnsInfo(SnsInfo.SnsType type, String uid) {
        String key = "snsType_" + type.name();
        // Only these four types are stored; for any other type the uid is not saved.
        switch (type) {
            case FACEBOOK:
                setValue(key, uid);
                break;
            case LINE:
                setValue(key, uid);
                break;
            case WECHAT:
                setValue(key, uid);
                break;
            case QQ:
                setValue(key, uid);
                break;
        }
    }

    public void setSmsAuth(Boolean smsAuth) {
        // A null value is stored as false.
        boolean smsAuthValue = smsAuth != null ? smsAuth : false;
        putBoolean("smsAuth", smsAuthValue);
    }

    public void setDownloadWhenWifiConnected(boolean isDownloadWhenWifiConnected) {
        putBoolean("key_download_when_wifi_connected", isDownloadWhenWifiConnected);
    }

    public String getSnsInfo(SnsInfo.SnsType type) {
        String key = "snsType_" + type.name();
        String value = null;
        // For types outside these four cases the method returns null without reading the store.
        switch (type) {
            case FACEBOOK:
                value = (String) getValue(key);
                break;
            case LINE:
                value = (String) getValue(key);
                break;
            case WECHAT:
                value = (String) getValue(key);
                break;
            case QQ:
                value = (String) getValue(key);
                break;
        }
        return value;
    }

    public void setLoginType(int type) {
        putInt("key_login_type", type);

    }

    public void setEmailAuth(Boolean emailAuth) {
        // A null value is stored as false.
        boolean emailAuthValue = emailAuth != null ? emailAuth : false;
        putBoolean("emailAuth", emailAuthValue);

    }

    public void setHighQualityVideoMode(boolean onOff) {
        putBoolean("key_high_quality_video_mode", onOff);
    }

    public void setStoryHideFriendCount(int storyHideFriendCount) {
        putInt("key_story_hide_friend_count", storyHideFriendCount);
    }

    public void setAutoAddFriend(Boolean autoAddFriend) {
        // Stored as a boxed Boolean, so getAutoAddFriend returns null until a value is set.
        setValue("key_auto_add_friend", autoAddFriend);
    }

    public void setAllowFrom(String allowFrom) {
        setValue("allowFrom", allowFrom);
    }

    public void setAutoSaveMode(boolean isAutoSave) {
        putBoolean("key_auto_save_mode", isAutoSave);
    }

    public boolean hasSnsInfo(SnsInfo.SnsType type) {
        String key = "snsType_" + type.name();
        // Unlike getSnsInfo, this checks the key for every SnsType, not only the four in its
        // switch.
        Object value = getValue(key);
        return value != null;
    }

    public void setLiveCastStreamQuality(int type) {
        putInt("key_livecast_stream_quality", type);
    }

    public void setStoryAllowFrom(String storyAllowFrom) {
        setValue("storyAllowFrom", storyAllowFrom);
    }

    public void setStickerAutoDeleteMode(boolean isAutoDelete) {
        putBoolean("key_sticker_auto_delete_mode", isAutoDelete);
    }

    public void setVoipAllowFrom(int voipAllowFrom) {
        putInt("key_voip_allow_from", voipAllowFrom);
    }

    public void setMobile(String mobile) {
        setValue("mobile", mobile);
    }

    public void setHasPassword(boolean hasPassword) {
        putBoolean("has_password", hasPassword);
    }

    public String getAllowFrom() {
        // The allow-from values are strings, with "0" returned when unset.
        return getValueOrDefault("allowFrom", "0");
    }

    public void setEmail(String email) {
        setValue("email", email);
    }

    public void setNotificationSound(boolean isSound) {
        putBoolean("key_notification_sound", isSound);
    }

    public String getStoryAllowFrom() {
        return getValueOrDefault("storyAllowFrom", "0");
    }

    public void setName(String userId) {
        // The parameter value is stored under the "name" key that getName reads.
        setValue("name", userId);
    }

    public void setNotificationVibration(boolean isVibrateOn) {
        putBoolean("key_notification_vibration", isVibrateOn);
    }

    public void setProfilePath(String path) {
        // The key begins with a space, and getProfilePath reads the same spaced key, so both must
        // change together.
        setValue(" profile_path", path);
    }

    public void setNotifiableStory(boolean isNotifiableStory) {
        putBoolean("key_notifiable_story", isNotifiableStory);
    }

    public boolean isSmsAuth() {
        return getValueOrDefault("smsAuth", false);
    }

    public void setNotifiableLiveCast(boolean isNotifiableLiveCast) {
        putBoolean("key_notifiable_live_cast", isNotifiableLiveCast);
    }

    public boolean isEmailAuth() {
        return getValueOrDefault("emailAuth", false);
    }

    public String getMobile() {
        return (String) getValue("mobile");
    }

    public void setNotifiableChat(boolean isNotifiableChat) {
        putBoolean("key_notifiable_chat", isNotifiableChat);
    }

    public boolean isNotifiableChat() {
        return getValueOrDefault("key_notifiable_chat", true);
    }

    public String getEmail() {
        return (String) getValue("email");
    }

    public void setNotifiableService(boolean isNotifiableService) {
        putBoolean("key_notifiable_service", isNotifiableService);
    }

    /**
     * Fallback chain: the stored name, then MyInfoSharedPref's user id if the name is empty, then
     * "" if that is empty too, so the result is never null.
     */
    public String getName() {
        String name = (String) getValue("name");
        if(TextUtils.isEmpty(name)){
            name = MyInfoSharedPref.getPrefs().getUserId();
        }
        if(TextUtils.isEmpty(name)){
            name = "";
        }
        return name;
    }

    public void setMyStorySaveDialogNeverDisplay(boolean isNeverDisplay) {
        putBoolean("key_my_story_save_dialog_never_display_check", isNeverDisplay);
    }

    public void setAllowSearchMyId(boolean isAllow) {
        putBoolean("key_allow_search_my_id", isAllow);
    }

    public boolean isDownloadWhenWifiConnected() {
        return getValueOrDefault("key_download_when_wifi_connected", false);
    }

    public void setLiveCastBgAudioPlay(boolean isPlayBgAudio) {
        putBoolean("key_livecast_bg_audio_play", isPlayBgAudio);
    }

    /**
     * 캠 동영상 화질 설정.
     * true - 최상화질 False - standard
     *
     * @return true if high quality video is set.
     */
    public boolean isHighQualityVideoMode() {
        return getValueOrDefault("key_high_quality_video_mode", true);
    }

    public boolean isHighQualityVideoModeOn() {
        // Reads the same key as isHighQualityVideoMode but defaults to false, so when the setting
        // is unset the two methods disagree (true versus false).
        return getValueOrDefault("key_high_quality_video_mode", false);
    }

    public boolean isAutoSaveMode() {
        return getValueOrDefault("key_auto_save_mode", false);
    }

    public boolean isStickerAutoDeleteMode() {
        // Defaults to true when never set.
        return getValueOrDefault("key_sticker_auto_delete_mode", true);
    }

    public boolean hasPassword() {
        // Reports true until false is explicitly stored.
        return getValueOrDefault("has_password", true);
    }

    public Boolean getAutoAddFriend() {
        return (Boolean) getValue("key_auto_add_friend");
    }

    public String getProfilePath() {
        return getValueOrDefault(" profile_path", "");
    }

    public boolean isAlwaysTrue() {
        // Returns a constant without reading the store.
        return true;
    }

    public boolean isNotificationSound() {
        return getValueOrDefault("key_notification_sound", true);
    }

    public boolean isNotificationVibration() {
        return getValueOrDefault("key_notification_vibration", true);
    }

    public boolean isNotifiableStoryLike() {
        return getValueOrDefault("key_notifiable_story_like", true);
    }

    public boolean isNotifiableStory() {
        return getValueOrDefault("key_notifiable_story", true);
    }

    public boolean isNotifiableLiveCast() {
        return getValueOrDefault("key_notifiable_live_cast", true);
    }
}
