/*
 * Keeps app-wide flags, counters, timestamps and small settings in one private SharedPreferences
 * file, reached through a single lazily created instance from getPrefs. Most members pair one key
 * constant with the inherited getValueOrDefault, getValue, setValue and put helpers, so a getter's
 * default is what callers see until the matching setter runs. A few methods add rules of their
 * own: ID collections are stored as comma-joined text or JSON, doubles are read back from raw long
 * bits, and some getters also write state as they read. A static behavior subject publishes the
 * chats min lid, fed by the constructor, setCount and clearAll. clearAll wipes the file but
 * restores a chosen set of values.
 */
package com.peldatia.snow.database.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.peldatia.nb.common.camera.CameraManager;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.SnowJsonUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.feature.messenger.ChatSharedInfo;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerDownloadRule;
import com.peldatia.snow.media.MediaType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;

/**
 * The constructor is private, so the instance returned by getPrefs is the only one this class
 * creates; each getter and setter below reads or writes one key, or a small group of keys, in the
 * file named by COMMON_INFO.
 */
public class CommonInfoSharedPref extends BaseSharedPref implements ChatSharedInfo {

    /**
     * The string values of these constants are the names actually persisted in the preferences
     * file; editing a value makes data saved under the old name unreadable, even where the string
     * differs from the constant's name.
     */
    private static final String KEY_SUCCESS_INTO_APP = "key_success_into_app";
    private static final String KEY_HAS_BEEN_LOGIN = "key_has_been_login";
    private static final String KEY_IS_NEW_EMAIL_LOGIN = "key_is_new_email_login";
    private static final String KEY_REALM_ERROR_COUNT = "key_realm_error_count";
    private static final String KEY_REALM_PREVIOUS_VERSION = "key_realm_previous_version";
    private static final String KEY_REALM_CURRENT_VERSION = "key_realm_current_version";

    private static final String KEY_LAST_SAVE_SHARED_FRIEND_LIST = "key_last_save_shared_friend_list";
    private static final String KEY_FIRST_REQUEST_CAMERA_PERMISSION = "key_first_request_camera_permission";
    private static final String KEY_IS_FIRST_AGREE_FOR_LOCATION_PERMISSION = "key_is_first_agree_for_location_permission";
    private static final String KEY_LAST_REQUESTED_GEO_LOCATION_LATITUDE = "key_last_requested_geo_location_latitude";
    private static final String KEY_LAST_REQUESTED_GEO_LOCATION_LONGITUDE = "key_last_requested_geo_location_longitude";
    private static final String KEY_LAST_REQUESTED_GEO_LOCATION_TIME = "key_last_requested_geo_location_time";
    private static final String KEY_LAST_REQUESTED_GEO_REGION_CODE = "key_last_requested_geo_region_code";

    private static final String KEY_LAST_GEO_LOCATION_LATITUDE = "key_last_geo_location_latitude";
    private static final String KEY_LAST_GEO_LOCATION_LONGITUDE = "key_last_geo_location_longitude";
    private static final String KEY_LAST_GEO_LOCATION_TIME = "key_last_geo_location_time";
    private static final String KEY_GEO_FILTER_DISTANCE = "key_geo_filter_distance";
    private static final String KEY_GEO_FILTER_EXPIRE_MINUTES= "key_geo_filter_expire_minutes";
    private static final String KEY_ADDED_ME_CHECK_TIME = "key_added_me_check_time";
    /**
     * This file name is passed both to the superclass constructor and to getPreferences, so the
     * editor opened in clearAll acts on the same file that the inherited helpers use.
     */
    private static final String COMMON_INFO = "common_info";

    private static final String KEY_DECO_VIEW_ENTER_COUNT_FOR_LOCATION_PERMISSION_VIEW = "key_deco_view_enter_count_for_location_permission_view";
    private static final String KEY_SHOW_REQUEST_LOCATION_PERMISSION_VIEW = "key_show_request_location_permission_view";

    private static final String KEY_RECOMMEND_FRIEND_BY_MY_FRIEND_CALLED_API = "key_recommend_friend_by_my_friend_call_api";

    private static final String NEED_CHECK_SHOWABLE_POPUP_ON_CAMERA_PREVIEW_FRAGMENT = "need_check_showable_popup_on_camera_preview_fragment";

    private static final String KEY_ADD_FRIEND_FRAGMENT_LAST_VISIT_SEC = "key_add_friend_fragment_last_visit_sec";

    private static final String KEY_SHOW_COUNT_FOR_PUSH_ON_SUGGEST_POPUP = "key_show_count_for_push_on_suggest_popup";
    private static final String KEY_SHOW_PUSH_ON_SUGGEST_POPUP_TIME = "key_show_push_on_suggest_popup_time";

    /**
     * The persisted strings here are spelled differently from the constant names, for example
     * "schem" in the schema version key; getters and setters go through the constants, so only the
     * strings decide what is stored.
     */
    private static final String KEY_IDENTIFIER_REALM_SCHEMA_VERSION = "key_realm_schem_version";
    private static final String KEY_IDENTIFIER_STORY_UPDATED = "key_story_updated";
    private static final String KEY_IDENTIFIER_LIVE_UPDATED = "key_live_updated";

    private static final String KEY_BEFORE_UNREAD_CID_LIST = "key_before_unread_cid_list";
    private static final String KEY_UNREAD_CID_LIST = "key_unread_cid_list";
    private static final String KEY_UNREAD_VOIP_LIST = "key_unread_voip_list";
    private static final String KEY_FAMILIAR_USER_IDS = "key_familiar_user_ids";

    private static final String KEY_CONTACT_LIST_LAST_UPDATE_TIME = "contact_list_last_update_time";
    private static final String KEY_EMOJI_VERSION = "key_emoji_version";
    private static final String KEY_TRASH_CLEANER_COMPLETED_TIME = "key_trash_cleaner_completed_time";
    private static final String KEY_CURRENT_SELECTED_STICKER_ID = "key_current_selected_sticker_id";

    private static final String KEY_MAX_DISTORTION_ITEM_COUNT = "key_max_distortion_item_count";
    private static final String KEY_LAST_GL_COMPILE_VERSION = "key_last_gl_copile_version";

    private static final String KEY_CHAT_STICKER_DOWNLOAD_RULE_DOMAIN = "key_chat_sticker_download_rule_domain";
    private static final String KEY_CHAT_STICKER_DOWNLOAD_RULE_STICKER = "key_chat_sticker_download_rule_sticker";
    private static final String KEY_CHAT_STICKER_DOWNLOAD_RULE_TAB = "key_chat_sticker_download_rule_tab";
    private static final String KEY_CHAT_STICKER_SHOP_NEW_STICKER = "key_chat_sticker_shop_new_sticker";

    private static final String KEY_DISTORTION_GLSL_ID = "key_distortion_glsl_id";
    private static final String KEY_IS_DISTORTION_LINKFAIL_DEVICE = "key_is_distortion_link_fail_device";

    private static final String KEY_CAMERA_PREVIEW_WIDTH = "key_camera_preview_width";
    private static final String KEY_CAMERA_PREVIEW_HEIGHT = "key_camera_preview_height";
    private static final String KEY_DISTORTION_CUSTOM_INTENSITY = "key_distortion_custom_intensity";
    private static final String KEY_DISTORTION_INTENSITY_SEEKBAR_VISIBLE = "key_distortion_intensity_seekbar_visible";

    private static final String KEY_SYNC_STICKER_KEYWORD_WITH_SERVER = "key_sync_sticker_keyword_with_server";
    private static final String KEY_SERVER_TIME = "key_server_time";
    private static final String KEY_SERVERTIME_BETWEEN_CLIENTTIME_GAP = "key_servertime_between_clienttime_gap";
    private static final String KEY_LAST_DOODLE = "key_last_doodle";
    private static final String KEY_WATERMARK_REMOVED = "key_watermark_removed";

    private static final String KEY_SHARE_ID_LIST = "key_share_id_list";

    private static final String KEY_CAMERA_DEFAULT_PREVIEW_SIZE_HEIGHT = "key_camera_default_preview_size_height";
    private static final String KEY_CAMERA_DEFAULT_PREVIEW_SIZE_WIDTH = "key_camera_default_preview_size_width";

    private static final String KEY_LIVE_ITEM_PRELOAD_COUNT = "key_live_item_preload_count";
    private static final String KEY_STORY_ITEM_PRELOAD_COUNT = "key_story_item_preload_count";

    /**
     * The leading underscore matters because this is a suffix:
     * getRecentShowLiveCastCoachMarkMillis appends it to a video item ID, giving one key per item.
     */
    private static final String KEY_RECENT_SHOW_LIVE_CAST_COACH_MARK_MILLIS = "_key_recent_show_live_cast_coach_mark_millis";
    private static final String KEY_LAST_VERSION_CODE = "key_last_version_code";

    private static final String KEY_MAX_VERTEX_TEXTURE_IMAGE_UNITS = "key_max_vertex_texture_image_units";
    private static final String KEY_SENSE_TIME_LICENSE_PATH = "key_sense_time_license_path";

    /**
     * The constant name and its stored string differ; setLastTimer and getLastTimer both use this
     * constant, so they stay paired.
     */
    private static final String KEY_LAST_TIER = "key_last_timer";
    private static final String KEY_IS_CAMERA_FRONT = "is_camera_front";
    private static final String KEY_PEN_BRUSH_SIZE = "key_pen_brush_size";

    private static final String KEY_ADDED_ME_FRIEND_TOTAL_COUNT = "key_added_me_friend_total_count";
    private static final String KEY_ADDED_ME_FRIEND_DELTA_COUNT = "key_added_me_friend_delta_count";

    /**
     * The trailing underscore separates the prefix from a MediaType code appended at call time,
     * giving one stored flag per media type, as in setHideCaptionGuide and isHideCaptionGuide.
     */
    private static final String KEY_HIDE_CAPTION_GUIDE = "key_hide_caption_guide_";
    private static final String KEY_HIDE_POST_FILTER_GUIDE = "key_hide_post_filter_guide_";

    private static final String KEY_KEYBOARD_TOP = "keyboard_top";

    /**
     * The leading space is part of the stored key name, so any reader of this counter has to use
     * this exact string.
     */
    private static final String KEY_SEND_MULTI_TARGET = " key_send_multi_target";

    private static final String KEY_DECORATION_FRAGMENT_ENTER_COUNT = "key_enter_count_decoration_fragment";

    private static final String KEY_SHOW_BOOMERANG_COACH_MARK = "key_show_boomerang_coach_mark";
    private static final String KEY_SHOW_VIDEO_NOTE_COACHMARK = "key_show_video_note_coachmark";
    private static final String KEY_TAKE_ONE_CLICK_VIDEO_NOTE = "key_take_one_click_video_note";

    private static final String KEY_FILTER_CHOOSER_SWIPE_GUIDE = "key_filter_chooser_swipe_guide";

    private static final String KEY_LAST_TIME_STORY_PLAY_BACK_COACH_MARK = "key_last_time_story_play_back_coach_mark";
    private static final String KEY_MAX_TIME_STORY_PLAY_BACK_COACH_MARK = "key_max_time_story_play_back_coach_mark";

    private static final String KEY_VIEW_MY_STORY_CHANGE_LAYSER_CLOSE_BY_USER = "key_view_my_story_change_layser_close_by_user";

    private static final String KEY_USER_FOLLOWERS_COUNT = "key_followers_count";
    private static final String KEY_CHATS_MIN_LID = "key_chats_min_lid";

    private static final String KEY_IS_SELECTED_LIVE_CAST_STICKER = "key_is_selected_live_cast_sticker";

    private static final String KEY_NEED_SHOW_DECO_EMOJI_GUIDE = "key_need_show_deco_emoji_guide";

    private static final String KEY_IS_SHOW_STORY_GUIDE = "key_is_show_story_guide";
    private static final String KEY_IS_SHOW_LIVE_STORY_GUIDE = "key_is_show_live_story_guide";
    private static final String KEY_IS_SEND_MY_STORY = "key_is_send_my_story";
    private static final String KEY_IS_SHOW_UPLOAD_MY_STORY_GUIDE_DILAOG = "key_is_show_upload_my_story_guide_dilaog";
    private static final String KEY_UPLOAD_MY_STORY_GUIDE_DILAOG_SHOW_COUNT = "key_upload_my_story_guide_dilaog_show_count";
    private static final String KEY_UPLOAD_MY_STORY_COUNT = "key_upload_my_story_count";
    private static final String KEY_IS_SHOW_VOIP_GUIDE = "key_is_show_voip_guide";

    private static final String KEY_IS_REPORTER = "key_i_am_reporter";
    private static final String KEY_MY_SOLO_CHAT_CID = "key_my_solo_chat_cid";
    private static final String KEY_VOIP_WALKTHROUGH_MOVIE_DISPLAYED = "key_voip_walkthrough_movie_displayed";
    private static final String KEY_INTRO_MOVIE_DISPLAYED = "key_intro_walkthrough_movie_displayed";

    private static final String KEY_VALID_STORY_HOUR = "key_valid_story_hour";

    private static final String KEY_IS_SHOW_NEW_FILTER_ICON = "key_is_show_new_filter_icon";

    /**
     * Static and shared by every caller, it holds the latest chats min lid. As a BehaviorSubject
     * it replays its most recent value to each new subscriber, and toSerialized makes onNext calls
     * from different threads reach subscribers one at a time.
     */
    private static final SerializedSubject<Long, Long> subject = BehaviorSubject.<Long>create().toSerialized();

    private static final String KEY_TAKE_PICTURE_COUNT = "key_take_picture_count";
    private static final String KEY_TAKE_GIF_COUNT = "key_take_gif_count";
    private static final String KEY_RECORD_VIDEO_COUNT = "key_record_video_count";
    private static final String KEY_SAVE_CONTENT_COUNT = "key_save_content_count";
    /**
     * As with the multi-target key, the leading space is part of the persisted name used by
     * incrementSendSnapCount and getSendSnapCount.
     */
    private static final String KEY_SEND_SNAP_COUNT = " key_send_snap_count";
    private static final String KEY_LAST_SELECTED_CHAT_STICKER_PACK_ID = "key_last_selected_chat_sticker_pack_id";

    /**
     * Set on the first getPrefs call and reused afterwards.
     */
    private static CommonInfoSharedPref instance;

    /**
     * Runs once, from getPrefs. Pushing the stored chats min lid into the subject here means
     * anyone subscribing through observeCount gets the persisted value at once instead of waiting
     * for the next setCount.
     */
    private CommonInfoSharedPref() {
        super(COMMON_INFO, Context.MODE_PRIVATE);

        subject.onNext(getChatsMinLid());
    }

    /**
     * Opens the preferences file directly, with the same name and mode handed to the superclass,
     * so clearAll can wipe every key in one editor transaction.
     */
    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(COMMON_INFO, Context.MODE_PRIVATE);
    }

    /**
     * The counter starts at 1 when unset, so the first shouldShowRequestLocationPermissionView
     * call sees 1, the second sees 2, and so on.
     */
    private int getLocationPermissionEnterCount() {
        return getValueOrDefault(KEY_DECO_VIEW_ENTER_COUNT_FOR_LOCATION_PERMISSION_VIEW, 1);
    }

    /**
     * A read-modify-write through the getter: with nothing stored it writes 2.
     */
    private void incrementLocationPermissionEnterCount() {
        putInt(KEY_DECO_VIEW_ENTER_COUNT_FOR_LOCATION_PERMISSION_VIEW, getLocationPermissionEnterCount() + 1);
    }

    /**
     * Lazily builds the single instance on first use; later calls return that same object, and
     * clearAll also writes its restored values through it.
     */
    public static CommonInfoSharedPref getPrefs() {
        if (instance == null) {
            instance = new CommonInfoSharedPref();
        }
        return instance;
    }

    public int getUploadMyStoryCount() {
        return getValueOrDefault(KEY_UPLOAD_MY_STORY_COUNT, 0);
    }

    public boolean isNeedShowDecoEmojiGuide() {
        return getValueOrDefault(KEY_NEED_SHOW_DECO_EMOJI_GUIDE, true);
    }

    public boolean isShowStoryGuide() {
        return getValueOrDefault(KEY_IS_SHOW_STORY_GUIDE, false);
    }

    public boolean isShowLiveStoryGuide() {
        return getValueOrDefault(KEY_IS_SHOW_LIVE_STORY_GUIDE, false);
    }

    public int getUploadMyStoryGuideDialogShowCount() {
        return getValueOrDefault(KEY_UPLOAD_MY_STORY_GUIDE_DILAOG_SHOW_COUNT, 0);
    }

    public void incrementUploadMyStoryGuideDialogShowCount() {
        putInt(KEY_UPLOAD_MY_STORY_GUIDE_DILAOG_SHOW_COUNT, getUploadMyStoryGuideDialogShowCount() + 1);
    }

    public boolean isSendMyStory() {
        return getValueOrDefault(KEY_IS_SEND_MY_STORY, false);
    }

    public void markSendMyStory() {
        putBoolean(KEY_IS_SEND_MY_STORY, true);
    }

    public int getRealmSchemaVersion() {
        return getValueOrDefault(KEY_IDENTIFIER_REALM_SCHEMA_VERSION, 0);
    }

    public int getStoryUpdated() {
        return getValueOrDefault(KEY_IDENTIFIER_STORY_UPDATED, 0);
    }

    public int getLiveUpdated() {
        return getValueOrDefault(KEY_IDENTIFIER_LIVE_UPDATED, 0);
    }

    /**
     * Both update counters go back to 0 together; incrementStoryUpdated and incrementLiveUpdated
     * then count up again from there.
     */
    public void resetStoryAndLiveUpdated() {
        putInt(KEY_IDENTIFIER_STORY_UPDATED, 0);
        putInt(KEY_IDENTIFIER_LIVE_UPDATED, 0);
    }

    public boolean isShowUploadMyStoryGuideDialog() {
        return getValueOrDefault(KEY_IS_SHOW_UPLOAD_MY_STORY_GUIDE_DILAOG, false);
    }

    /**
     * Reads the current count, which is 0 when unset, and stores one more, so the first call
     * stores 1.
     */
    public void incrementSendSnapCount() {
        putInt(KEY_SEND_SNAP_COUNT, getSendSnapCount() + 1);
    }

    public int getSendSnapCount() {
        return getValueOrDefault(KEY_SEND_SNAP_COUNT, 0);
    }

    /**
     * Same pattern as the other counters, but kept as a long under a key whose name has a leading
     * space.
     */
    public void incrementSendMultiTarget() {
        putLong(KEY_SEND_MULTI_TARGET, getSendMultiTarget() + 1);
    }

    public long getSendMultiTarget() {
        return getValueOrDefault(KEY_SEND_MULTI_TARGET, 0L);
    }

    /**
     * Reads the key inline instead of calling getDecorationFragmentEnterCount, but uses the same
     * key and the same default of 0, so both paths see the same value.
     */
    public void incrementDecorationFragmentEnterCount() {
        putInt(KEY_DECORATION_FRAGMENT_ENTER_COUNT, ((int) getValueOrDefault(KEY_DECORATION_FRAGMENT_ENTER_COUNT, 0)) + 1);
    }

    public int getDecorationFragmentEnterCount() {
        return getValueOrDefault(KEY_DECORATION_FRAGMENT_ENTER_COUNT, 0);
    }

    public void markOneClickVideoNote() {
        putBoolean(KEY_TAKE_ONE_CLICK_VIDEO_NOTE, true);
    }

    public boolean isTakeOneClickVideoNote() {
        return getValueOrDefault(KEY_TAKE_ONE_CLICK_VIDEO_NOTE, false);
    }

    public void markVideoNoteCoachmarkShown() {
        putBoolean(KEY_SHOW_VIDEO_NOTE_COACHMARK, true);
    }

    public boolean isShowVideoNoteCoachmark() {
        return getValueOrDefault(KEY_SHOW_VIDEO_NOTE_COACHMARK, false);
    }

    public boolean isFilterChooserSwipeGuide() {
        return getValueOrDefault(KEY_FILTER_CHOOSER_SWIPE_GUIDE, false);

    }

    public long getRealmPreviousVersion() {
        return getValueOrDefault(KEY_REALM_PREVIOUS_VERSION, 0L);
    }

    public long getRealmCurrentVersion() {
        return getValueOrDefault(KEY_REALM_CURRENT_VERSION, 0L);
    }

    /**
     * The stored value is expected to hold a double's raw long bits, because
     * getLastRequestedGeoLocationLatitude decodes it with Double.longBitsToDouble.
     */
    public void setLastRequestedGeoLocationLatitude(double lat) {
        putDouble(KEY_LAST_REQUESTED_GEO_LOCATION_LATITUDE, lat);
    }

    public void setKeyboardTop(int newKeyboardTop) {

        putInt(KEY_KEYBOARD_TOP, newKeyboardTop);
    }

    public void setContactListLastUpdateTime(long lastUpdateTime) {
        putLong(KEY_CONTACT_LIST_LAST_UPDATE_TIME, lastUpdateTime);
    }

    /**
     * Height and width go to separate keys; getCameraDefaultPreviewSize treats either one being 0
     * as unset and returns null, so a size with a zero side does not survive a round trip.
     */
    public void setCameraDefaultPreviewSize(CameraManager.PreviewSize size) {
        putInt(KEY_CAMERA_DEFAULT_PREVIEW_SIZE_HEIGHT, size.getHeight());
        putInt(KEY_CAMERA_DEFAULT_PREVIEW_SIZE_WIDTH, size.getWidth());
    }

    /**
     * The three parts are written to three separate keys; getChatStickerDownloadRule rebuilds a
     * rule only if every part is non-empty.
     */
    public void setChatStickerDownloadRule(ChatStickerDownloadRule rule) {
        setValue(KEY_CHAT_STICKER_DOWNLOAD_RULE_DOMAIN, rule.getDomain());
        setValue(KEY_CHAT_STICKER_DOWNLOAD_RULE_STICKER, rule.getSticker());
        setValue(KEY_CHAT_STICKER_DOWNLOAD_RULE_TAB, rule.getTab());
    }

    /**
     * A null argument leaves whatever count was stored before unchanged, so getUnreadVoipList
     * keeps returning the previous value.
     */
    public void setUnreadVoipList(Integer unreadVoipList) {
        if(unreadVoipList != null)
            setValue(KEY_UNREAD_VOIP_LIST, unreadVoipList);
    }

    /**
     * An empty input stores null for the key. Otherwise the IDs become decimal strings in a
     * TreeSet, which drops duplicates and sorts them as text rather than as numbers: {10, 9, 10}
     * is stored as "10,9".
     */
    public void setBeforeUnreadCidList(Collection<Long> beforeUnreadCidList) {
        if (CollectionUtils.isEmpty(beforeUnreadCidList)) {
            setValue(KEY_BEFORE_UNREAD_CID_LIST, null);
        } else {
            Set<String> longSet = new TreeSet<>();
            for (Long value : beforeUnreadCidList) {
                longSet.add(String.valueOf(value.longValue()));
            }
            setValue(KEY_BEFORE_UNREAD_CID_LIST, TextUtils.join(",", longSet));
        }
    }

    /**
     * The whole list goes through Gson as one JSON string; getShareIdList returns that text
     * unparsed, so callers decode it themselves. Gson serializes a null list as the text null.
     */
    public void setShareIdList(List<String> idList) {
        setValue(KEY_SHARE_ID_LIST, SnowJsonUtil.getGson().toJson(idList));
    }

    public void setCameraFront(boolean isCameraFront) {
        putBoolean(KEY_IS_CAMERA_FRONT, isCameraFront);
    }

    /**
     * The stored key is the caption-guide prefix followed by the media type's code, so each media
     * type keeps its own flag.
     */
    public void setHideCaptionGuide(boolean isHideCaptionGuide, MediaType mediaType) {
        String key = KEY_HIDE_CAPTION_GUIDE + mediaType.getCode();
        putBoolean(key, isHideCaptionGuide);
    }

    /**
     * Defaults to true, so the guide counts as hidden for a media type until setHideCaptionGuide
     * stores false for it.
     */
    public boolean isHideCaptionGuide(MediaType mediaType) {
        String key = KEY_HIDE_CAPTION_GUIDE + mediaType.getCode();
        return getValueOrDefault(key, true);
    }

    /**
     * Returns the raw JSON written by setShareIdList, not a list.
     */
    public String getShareIdList() {
        return getValue(KEY_SHARE_ID_LIST);
    }

    public Integer getLiveItemPreloadCount() {
        return getValueOrDefault(KEY_LIVE_ITEM_PRELOAD_COUNT, 3);
    }

    public Integer getStoryItemPreloadCount() {
        return getValueOrDefault(KEY_STORY_ITEM_PRELOAD_COUNT, 3);
    }

    public boolean isShowNewFilterIcon() {
        return getValueOrDefault(KEY_IS_SHOW_NEW_FILTER_ICON, true);
    }

    public boolean isViewMyStoryChangeLayerClosedByUser() {
        return getValueOrDefault(KEY_VIEW_MY_STORY_CHANGE_LAYSER_CLOSE_BY_USER, false);
    }

    public long getLastTimeStoryPlayBackCoachMark() {
        return getValueOrDefault(KEY_LAST_TIME_STORY_PLAY_BACK_COACH_MARK, 0L);
    }

    public int getMaxTimeStoryPlayBackCoachMark() {
        return getValueOrDefault(KEY_MAX_TIME_STORY_PLAY_BACK_COACH_MARK,0);
    }

    /**
     * Counts how many times the story playback coach mark has been shown, starting from 0 when
     * unset.
     */
    public void incrementMaxTimeStoryPlayBackCoachMark() {
        putInt(KEY_MAX_TIME_STORY_PLAY_BACK_COACH_MARK, getMaxTimeStoryPlayBackCoachMark()+1);
    }

    /**
     * Two writes in sequence: the show count goes up by one, then the current wall-clock millis is
     * stored as the last shown time, so callers can limit both how often and how many times the
     * mark appears.
     */
    public void markStoryPlayBackCoachMarkShown() {
        incrementMaxTimeStoryPlayBackCoachMark();
        setLastTimeStoryPlayBackCoachMark(System.currentTimeMillis());
    }

    public int getFollowersCount() {
        return getValueOrDefault(KEY_USER_FOLLOWERS_COUNT, 0);
    }

    /**
     * Reverses setFamiliarUserIds by splitting the stored comma-joined text. An unset or empty
     * value returns a new empty list, never null. An ID that itself contains a comma cannot
     * round-trip: it comes back as two entries.
     */
    public List<String> getFamiliarUserIds() {
        String familiarUserIdsStrings = getValueOrDefault(KEY_FAMILIAR_USER_IDS, null);
        List<String> familiarUserIds = new ArrayList<>();
        if (StringUtils.isEmpty(familiarUserIdsStrings)) {
            return familiarUserIds;
        }
        String[] familiarUserIdsStringArray = TextUtils.split(familiarUserIdsStrings, ",");
        for (String familiarUserId : familiarUserIdsStringArray) {
            familiarUserIds.add(familiarUserId);
        }
        return familiarUserIds;
    }

    /**
     * Parses the comma-joined text written by setUnreadCidList back into numbers. Each entry that
     * fails Long.parseLong is skipped after its stack trace is printed, so one bad entry does not
     * drop the rest. The TreeSet returns the IDs in numeric order even though they were stored in
     * text order: "10,9" reads back as {9, 10}.
     */
    public Set<Long> getUnreadCidList() {
        Set<Long> longSet = new TreeSet<>();
        String value = getValueOrDefault(KEY_UNREAD_CID_LIST, null);
        if (StringUtils.isEmpty(value)) {
            return longSet;
        }
        String[] longStringSet = TextUtils.split(value, ",");
        for (String longString : longStringSet) {
            try {
                Long ll = Long.parseLong(longString);
                longSet.add(ll);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return longSet;
    }

    public Integer getUnreadVoipList() {
        return getValueOrDefault(KEY_UNREAD_VOIP_LIST, 0);
    }

    public Boolean isShowVoipGuide() {
        return getValueOrDefault(KEY_IS_SHOW_VOIP_GUIDE, false);
    }

    public Boolean isNewEmailLogin(){
        return getValueOrDefault(KEY_IS_NEW_EMAIL_LOGIN, false);
    }

    public boolean isReporter(){
        return getValueOrDefault(KEY_IS_REPORTER, false);

    }

    public long getMySoloChatCid() {
        return getValueOrDefault(KEY_MY_SOLO_CHAT_CID, 0L);
    }

    /**
     * Reads the same key that setCount writes, so this is the value that the subject publishes.
     */
    public long getChatsMinLid(){
        return getValueOrDefault(KEY_CHATS_MIN_LID, 0L);
    }

    /**
     * distinctUntilChanged drops an emission equal to the one just before it: setCount(5) twice in
     * a row reaches subscribers once. Because the subject replays its latest value, a new
     * subscriber first gets the current value.
     */
    @Override
    public Observable<Long> observeCount() {
        return subject.distinctUntilChanged();
    }

    public long getAddFriendFragmentLastVisitSec() {
        return getValueOrDefault(KEY_ADD_FRIEND_FRAGMENT_LAST_VISIT_SEC, 0L);
    }

    public String getSenseTimeLicensePath() {
        return getValueOrDefault(KEY_SENSE_TIME_LICENSE_PATH, "");
    }

    public long getSyncStickerKeywordWithServer() {
        return getValueOrDefault(KEY_SYNC_STICKER_KEYWORD_WITH_SERVER, 0L);
    }

    public long getShowPushOnSuggestPopupTime() {
        return getValueOrDefault(KEY_SHOW_PUSH_ON_SUGGEST_POPUP_TIME, 0L);
    }

    public int getShowCountForPushOnSuggestPopup() {
        return getValueOrDefault(KEY_SHOW_COUNT_FOR_PUSH_ON_SUGGEST_POPUP, 0);
    }

    public void incrementShowCountForPushOnSuggestPopup() {
        putInt(KEY_SHOW_COUNT_FOR_PUSH_ON_SUGGEST_POPUP, getShowCountForPushOnSuggestPopup() + 1);
    }

    /**
     * The value is read as a plain Object because the key may hold a String; in that case, as when
     * nothing is stored, the method returns -111. Any other stored value is cast to Integer.
     */
    public int getLastSelectedChatStickerPackId() {
        Object selectedChatId = getValueOrDefault(KEY_LAST_SELECTED_CHAT_STICKER_PACK_ID, -111);
        if(selectedChatId instanceof String) {
            return -111;
        } else {
            return ((Integer) selectedChatId).intValue();
        }
    }

    public int getCameraPreviewWidth() {
        return getValueOrDefault(KEY_CAMERA_PREVIEW_WIDTH, 0);
    }

    public int getCameraPreviewHeight() {
        return getValueOrDefault(KEY_CAMERA_PREVIEW_HEIGHT, 0);
    }

    public boolean isDistortionLinkFailDevice() {
        return getValueOrDefault(KEY_IS_DISTORTION_LINKFAIL_DEVICE, false);
    }

    public int getDistortionGlslId() {
        return getValueOrDefault(KEY_DISTORTION_GLSL_ID, 4);
    }

    public int getMaxDistortionItemCount() {
        return getValueOrDefault(KEY_MAX_DISTORTION_ITEM_COUNT, 30);
    }

    public int getLastGlCompileVersion() {
        return getValueOrDefault(KEY_LAST_GL_COMPILE_VERSION, 0);
    }

    public long getTrashCleanerCompletedTime() {
        return getValueOrDefault(KEY_TRASH_CLEANER_COMPLETED_TIME, 0L);
    }

    public String getEmojiVersion() {
        return getValue(KEY_EMOJI_VERSION);
    }

    /**
     * Resetting the realm error count to 0 comes first, then the success flag is set.
     */
    public void markSuccessIntoApp() {
        setRealmErrorCount(0);
        putBoolean(KEY_SUCCESS_INTO_APP, true);
    }

    public int getGeoFilterExpireMinutes() {
        return getValueOrDefault(KEY_GEO_FILTER_EXPIRE_MINUTES, 5);
    }

    public int getGeoFilterDistance() {
        return getValueOrDefault(KEY_GEO_FILTER_DISTANCE, 500);
    }

    /**
     * The default is the current time, not 0, so with nothing stored the time since the last save
     * reads as zero rather than as very large.
     */
    public long getLastSaveSharedFriendList() {
        return getValueOrDefault(KEY_LAST_SAVE_SHARED_FRIEND_LIST, System.currentTimeMillis());
    }

    public void updateLastSaveSharedFriendList() {
        putLong(KEY_LAST_SAVE_SHARED_FRIEND_LIST, System.currentTimeMillis());
    }

    /**
     * Every call increments the stored enter count, so this is not a pure query. With the show
     * flag set, it returns true when the count seen is a multiple of 10 (the 10th, 20th, ...
     * call). Without the flag, the second call returns true and resets the counter to 1,
     * overwriting the increment: calls see 1, 2, 1, 2 and return false, true, false, true.
     */
    public boolean shouldShowRequestLocationPermissionView() {
        boolean showRequestLocationPermissionView = getValueOrDefault(KEY_SHOW_REQUEST_LOCATION_PERMISSION_VIEW, false);
        int enterCount = getLocationPermissionEnterCount();
        incrementLocationPermissionEnterCount();
        if (showRequestLocationPermissionView) {
            return enterCount % 10 == 0;
        }

        if(enterCount == 2) {
            putInt(KEY_DECO_VIEW_ENTER_COUNT_FOR_LOCATION_PERMISSION_VIEW, 1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The stored long is read as the raw bits of a double. When nothing is stored, the default
     * Long.MAX_VALUE decodes to NaN, so callers can test Double.isNaN for an unset value; every
     * ordered comparison with NaN is false.
     */
    public double getLastRequestedGeoLocationLatitude() {
        return Double.longBitsToDouble(getValueOrDefault(KEY_LAST_REQUESTED_GEO_LOCATION_LATITUDE, Long.MAX_VALUE));
    }

    /**
     * Same decoding as the latitude getter: NaN when unset.
     */
    public double getLastRequestedGeoLocationLongitude() {
        return Double.longBitsToDouble(getValueOrDefault(KEY_LAST_REQUESTED_GEO_LOCATION_LONGITUDE, Long.MAX_VALUE));
    }

    public long getLastGeoLocationTime() {
        return getValueOrDefault(KEY_LAST_GEO_LOCATION_TIME, 0L);
    }

    /**
     * Reads the last geo location rather than the last requested one, with the same long-bits
     * decoding and NaN when unset.
     */
    public double getLastGeoLocationLatitude() {
        return Double.longBitsToDouble(getValueOrDefault(KEY_LAST_GEO_LOCATION_LATITUDE, Long.MAX_VALUE));
    }

    public double getLastGeoLocationLongitude() {
        return Double.longBitsToDouble(getValueOrDefault(KEY_LAST_GEO_LOCATION_LONGITUDE, Long.MAX_VALUE));
    }

    public long getLastRequestedGeoLocationTime() {
        return getValueOrDefault(KEY_LAST_REQUESTED_GEO_LOCATION_TIME, 0L);
    }

    public String getLastRequestedGeoRegionCode() {
        return getValue(KEY_LAST_REQUESTED_GEO_REGION_CODE);
    }

    /**
     * Read-then-clear: the first call returns true (the default) and stores false, so every later
     * call returns false until the key is removed, for example by clearAll.
     */
    public boolean consumeFirstAgreeForLocationPermission() {
        boolean firstAgree = getValueOrDefault(KEY_IS_FIRST_AGREE_FOR_LOCATION_PERMISSION, true);
        putBoolean(KEY_IS_FIRST_AGREE_FOR_LOCATION_PERMISSION, false);
        return firstAgree;
    }

    public int getAddedMeFriendDeltaCount(){
        return getValueOrDefault(KEY_ADDED_ME_FRIEND_DELTA_COUNT,0);
    }

    public int getAddedMeFriendTotalCount(){
        return getValueOrDefault(KEY_ADDED_ME_FRIEND_TOTAL_COUNT,0);
    }

    public int getPenBrushSize() {
        return getValueOrDefault(KEY_PEN_BRUSH_SIZE, 7);
    }

    public int getLastVersionCode() {
        return getValueOrDefault(KEY_LAST_VERSION_CODE, 0);
    }

    /**
     * Stored for getLastRequestedGeoLocationLongitude, which decodes it with
     * Double.longBitsToDouble.
     */
    public void setLastRequestedGeoLocationLongitude(double lng) {
        putDouble(KEY_LAST_REQUESTED_GEO_LOCATION_LONGITUDE, lng);
    }

    public void setLastTimer(int seek) {
        putInt(KEY_LAST_TIER, seek);
    }

    public void setAddedMeCheckTime(long addedMeCheckTime) {
        putLong(KEY_ADDED_ME_CHECK_TIME,addedMeCheckTime);
    }

    /**
     * The caller supplies the key name, so it shares one namespace with every constant in this
     * class; a key equal to one of them would overwrite that setting.
     */
    public void setShowGuideForKey(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * An empty collection stores null; otherwise the IDs are joined with commas in iteration
     * order, without sorting or removing duplicates, unlike the unread ID lists.
     */
    public void setFamiliarUserIds(Collection<String> familiarUserIds) {
        if (CollectionUtils.isEmpty(familiarUserIds)) {
            setValue(KEY_FAMILIAR_USER_IDS, null);
        } else {
            setValue(KEY_FAMILIAR_USER_IDS, TextUtils.join(",", familiarUserIds));
        }
    }

    public void setNeedCheckShowablePopupOnCameraPreviewFragment(boolean isNeedCheckShowablePopupOnCameraPreviewFragment){
        putBoolean(NEED_CHECK_SHOWABLE_POPUP_ON_CAMERA_PREVIEW_FRAGMENT, isNeedCheckShowablePopupOnCameraPreviewFragment);
    }

    /**
     * Uses the same prefix-plus-media-code scheme as the caption guide, under its own prefix.
     */
    public void setHidePostFilterGuide(boolean isHidePostFilterGuide, MediaType mediaType) {
        String key = KEY_HIDE_POST_FILTER_GUIDE + mediaType.getCode();
        putBoolean(key, isHidePostFilterGuide);
    }

    /**
     * Defaults to true until setHidePostFilterGuide stores false for this media type.
     */
    public boolean isHidePostFilterGuide(MediaType mediaType) {
        String key = KEY_HIDE_POST_FILTER_GUIDE + mediaType.getCode();
        return getValueOrDefault(key, true);
    }

    public int getDistortionCustomIntensity() {
        return getValueOrDefault(KEY_DISTORTION_CUSTOM_INTENSITY, 40);
    }

    public boolean isWatermarkRemoved() {
        return getValueOrDefault(KEY_WATERMARK_REMOVED, false);
    }

    public boolean isDistortionIntensitySeekbarVisible() {
        return getValueOrDefault(KEY_DISTORTION_INTENSITY_SEEKBAR_VISIBLE, true);
    }

    /**
     * Both dimensions default to 0, so the result is null until setCameraDefaultPreviewSize has
     * stored both. Note the argument order when rebuilding: PreviewSize takes width first,
     * although height is read first.
     */
    public CameraManager.PreviewSize getCameraDefaultPreviewSize() {
        int height = getValueOrDefault(KEY_CAMERA_DEFAULT_PREVIEW_SIZE_HEIGHT, 0);
        int width = getValueOrDefault(KEY_CAMERA_DEFAULT_PREVIEW_SIZE_WIDTH, 0);

        if (height == 0 || width == 0) {
            return null;
        } else {
            return new CameraManager.PreviewSize(width, height);
        }
    }

    public boolean isSelectedLiveCastSticker() {
        return getValueOrDefault(KEY_IS_SELECTED_LIVE_CAST_STICKER, false);
    }

    /**
     * Returns null unless all three stored parts are non-empty, so a partly written rule is never
     * returned.
     */
    public ChatStickerDownloadRule getChatStickerDownloadRule() {
        String domain = getValueOrDefault(KEY_CHAT_STICKER_DOWNLOAD_RULE_DOMAIN, "");
        String sticker = getValueOrDefault(KEY_CHAT_STICKER_DOWNLOAD_RULE_STICKER, "");
        String tab = getValueOrDefault(KEY_CHAT_STICKER_DOWNLOAD_RULE_TAB, "");

        if (StringUtils.isEmpty(domain) || StringUtils.isEmpty(sticker) || StringUtils.isEmpty(tab)) {
            return null;
        } else {
            return new ChatStickerDownloadRule(domain, sticker, tab);
        }
    }

    public boolean isChatStickerShopNewSticker() {
        return getValueOrDefault(KEY_CHAT_STICKER_SHOP_NEW_STICKER, false);
    }

    public boolean isShowBoomerangCoachMark() {
        return getValueOrDefault(KEY_SHOW_BOOMERANG_COACH_MARK, false);
    }

    /**
     * Stored for getLastGeoLocationLatitude, which reads the value back from raw long bits.
     */
    public void setLastGeoLocationLatitude(double lat) {
        putDouble(KEY_LAST_GEO_LOCATION_LATITUDE, lat);
    }

    public void setValidStoryHour(int validStoryHour) {
        putInt(KEY_VALID_STORY_HOUR, validStoryHour);
    }

    public void setServerTime(long serverTime) {
        putLong(KEY_SERVER_TIME, serverTime);
    }

    public void setCurrentSelectedStickerId(String selectedId) {
        setValue(KEY_CURRENT_SELECTED_STICKER_ID, selectedId);
    }

    /**
     * Same encoding as setBeforeUnreadCidList: empty input stores null; otherwise the IDs are
     * deduplicated, sorted as text and comma-joined, and getUnreadCidList parses them back.
     */
    public void setUnreadCidList(Collection<Long> unreadCidList) {
        if (CollectionUtils.isEmpty(unreadCidList)) {
            setValue(KEY_UNREAD_CID_LIST, null);
        } else {
            Set<String> longSet = new TreeSet<>();
            for (Long cid : unreadCidList) {
                longSet.add(String.valueOf(cid.longValue()));
            }
            setValue(KEY_UNREAD_CID_LIST, TextUtils.join(",", longSet));
        }
    }

    public void setFirstRequestCameraPermission(boolean isFirst) {
        putBoolean(KEY_FIRST_REQUEST_CAMERA_PERMISSION,isFirst);
    }

    /**
     * Wipes every key in the file but keeps a chosen set of values: the intro and VoIP walkthrough
     * flags, the story guide flag, the realm schema version, the last version code and the default
     * camera preview size. It also marks the user as having logged in and as a new email login,
     * whatever their earlier values, and publishes 0 to chats min lid observers.
     */
    @Override
    public void clearAll() {
        // The values to keep are read before the wipe; reading them afterwards would return only
        // defaults.
        boolean isWalkthroughMovieDisplayed = isIntroWalkthroughMovieDisplayed();
        boolean isVoipWalkthroughMovieDisplayed = isVoipWalkthroughMovieDisplayed();
        boolean isShowStoryGuide = isShowStoryGuide();
        int schemaVersion = getRealmSchemaVersion();
        int lastVersionCode = getLastVersionCode();
        CameraManager.PreviewSize cameraDefaultPreviewSize = getCameraDefaultPreviewSize();

        setContactListLastUpdateTime(0);
        // editor.clear removes every key in the file. apply updates the in-memory preferences at
        // once and writes to disk in the background.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.clear();
        editor.apply();

        // Restore the values that must survive the reset
        getCache().clear();
        getBackupCache().clear();
        getPrefs().setShowStoryGuide(isShowStoryGuide);
        getPrefs().setRealmSchemaVersion(schemaVersion);
        getPrefs().setIntroWalkthroughMovieDisplayed(isWalkthroughMovieDisplayed);
        getPrefs().setVoipWalkthroughMovieDisplayed(isVoipWalkthroughMovieDisplayed);
        // These two flags are written as true whatever their values were before the wipe.
        getPrefs().setHasBeenLogin(true);
        getPrefs().setNewEmailLogin(true);
        getPrefs().setLastVersionCode(lastVersionCode);

        // The size is null when none was stored, or when either side was 0; in that case nothing
        // is written and the getter keeps returning null.
        if (cameraDefaultPreviewSize != null) {
            getPrefs().setCameraDefaultPreviewSize(cameraDefaultPreviewSize);
        }
        // The stored chats min lid is gone and its getter now defaults to 0, so publishing 0 keeps
        // observers in step with storage.
        subject.onNext(0L);
    }

    public void setLastGeoLocationLongitude(double lng) {
        putDouble(KEY_LAST_GEO_LOCATION_LONGITUDE, lng);
    }

    public void setRealmSchemaVersion(int version) {
        putInt(KEY_IDENTIFIER_REALM_SCHEMA_VERSION, version);
    }

    public void setServerTimeBetweenClientTimeGap(long gap) {
        putLong(KEY_SERVERTIME_BETWEEN_CLIENTTIME_GAP, gap);
    }

    public void setEmojiVersion(String emojiVersion) {
        setValue(KEY_EMOJI_VERSION, emojiVersion);
    }

    @Deprecated
    public void setLastDoodle(boolean isLastDoodle) {
        putBoolean(KEY_LAST_DOODLE, isLastDoodle);
    }

    /**
     * Adds delta to the stored count, which starts at 0 when unset; a negative delta lowers it.
     * resetStoryAndLiveUpdated sets it back to 0.
     */
    public void incrementLiveUpdated(int delta) {
        putInt(KEY_IDENTIFIER_LIVE_UPDATED, getLiveUpdated() + delta);
    }

    public void setRealmPreviousVersion(long version) {
        putLong(KEY_REALM_PREVIOUS_VERSION, version);
    }

    public void setLastRequestedGeoRegionCode(String lastRequestedGeoLocationRegionCode) {
        setValue(KEY_LAST_REQUESTED_GEO_REGION_CODE, lastRequestedGeoLocationRegionCode);
    }

    public void setIntroWalkthroughMovieDisplayed(boolean value) {
        putBoolean(KEY_INTRO_MOVIE_DISPLAYED, value);
    }

    /**
     * Same read-then-add as incrementLiveUpdated, for the story count.
     */
    public void incrementStoryUpdated(int delta) {
        putInt(KEY_IDENTIFIER_STORY_UPDATED, getStoryUpdated() + delta);
    }

    public void setRealmCurrentVersion(long currentVersion) {
        putLong(KEY_REALM_CURRENT_VERSION, currentVersion);
    }

    public void setSenseTimeLicensePath(String licenseFilePath) {
        setValue(KEY_SENSE_TIME_LICENSE_PATH, licenseFilePath);
    }

    public void setVoipWalkthroughMovieDisplayed(boolean value) {
        putBoolean(KEY_VOIP_WALKTHROUGH_MOVIE_DISPLAYED, value);
    }

    public boolean isCameraFront() {
        return getValueOrDefault(KEY_IS_CAMERA_FRONT, true);
    }

    public long getContactListLastUpdateTime() {
        return getValueOrDefault(KEY_CONTACT_LIST_LAST_UPDATE_TIME, 0L);
    }

    public void setCameraPreviewWidth(int width) {
        putInt(KEY_CAMERA_PREVIEW_WIDTH, width);
    }

    public void setTrashCleanerCompletedTime(long time) {
        putLong(KEY_TRASH_CLEANER_COMPLETED_TIME, time);
    }

    public void setNeedShowDecoEmojiGuide(boolean isNeed) {
        putBoolean(KEY_NEED_SHOW_DECO_EMOJI_GUIDE, isNeed);
    }

    /**
     * Defaults to true, so a guide counts as needing to be shown until setShowGuideForKey stores
     * false under the same caller-chosen key.
     */
    public boolean isShowGuideForKey(String key) {
        return getValueOrDefault(key, true);
    }

    /**
     * The key is the video item ID followed by the suffix constant, so each item has its own
     * timestamp; 0 means none is stored for that item.
     */
    public long getRecentShowLiveCastCoachMarkMillis(String videoItemId) {
        StringBuilder key = new StringBuilder(videoItemId);
        key.append(KEY_RECENT_SHOW_LIVE_CAST_COACH_MARK_MILLIS);
        return getValueOrDefault(key.toString(), 0L);
    }

    public void setCameraPreviewHeight(int height) {
        putInt(KEY_CAMERA_PREVIEW_HEIGHT, height);
    }

    public void setRealmErrorCount(long realHistory) {
        putLong(KEY_REALM_ERROR_COUNT, realHistory);
    }

    public void setHasBeenLogin(boolean value){
        putBoolean(KEY_HAS_BEEN_LOGIN, value);
    }

    public boolean isNeedCheckShowablePopupOnCameraPreviewFragment() {
        return getValueOrDefault(NEED_CHECK_SHOWABLE_POPUP_ON_CAMERA_PREVIEW_FRAGMENT, true);
    }

    public void setDistortionGlslId(int glslId) {
        putInt(KEY_DISTORTION_GLSL_ID, glslId);
    }

    public void setLastGeoLocationTime(long lastGeoLocationTime) {
        putLong(KEY_LAST_GEO_LOCATION_TIME, lastGeoLocationTime);
    }

    public void setShowStoryGuide(boolean isShow) {
        putBoolean(KEY_IS_SHOW_STORY_GUIDE, isShow);
    }

    public boolean isFirstRequestCameraPermission() {
        return getValueOrDefault(KEY_FIRST_REQUEST_CAMERA_PERMISSION, true);
    }

    public long getAddedMeCheckTime(){
        return getValueOrDefault(KEY_ADDED_ME_CHECK_TIME, 0L);
    }

    public void setMaxDistortionItemCount(int count) {
        putInt(KEY_MAX_DISTORTION_ITEM_COUNT, count);
    }

    public void setLastRequestedGeoLocationTime(long lastRequestedGeoLocationTime) {
        putLong(KEY_LAST_REQUESTED_GEO_LOCATION_TIME, lastRequestedGeoLocationTime);
    }

    public void setShowLiveStoryGuide(boolean isShow) {
        putBoolean(KEY_IS_SHOW_LIVE_STORY_GUIDE, isShow);
    }

    public void setMaxVertexTextureImageUnits(int maxVertexTextureImageUnits) {
        putInt(KEY_MAX_VERTEX_TEXTURE_IMAGE_UNITS, maxVertexTextureImageUnits);
    }

    public void setLastTimeStoryPlayBackCoachMark(long lastTimeStoryPlayBackCoachMark) {
        putLong(KEY_LAST_TIME_STORY_PLAY_BACK_COACH_MARK, lastTimeStoryPlayBackCoachMark);
    }

    public void setShowUploadMyStoryGuideDialog(boolean isShow) {
        putBoolean(KEY_IS_SHOW_UPLOAD_MY_STORY_GUIDE_DILAOG, isShow);
    }

    public boolean isIntroWalkthroughMovieDisplayed() {
        return getValueOrDefault(KEY_INTRO_MOVIE_DISPLAYED, false);
    }

    public void setLastGlCompileVersion(int currentVersion) {
        putInt(KEY_LAST_GL_COMPILE_VERSION, currentVersion);
    }

    public void setMySoloChatCid(long mySoloChatCid) {
        putLong(KEY_MY_SOLO_CHAT_CID, mySoloChatCid);
    }

    public void setFilterChooserSwipeGuide(boolean value) {
        putBoolean(KEY_FILTER_CHOOSER_SWIPE_GUIDE, value);
    }

    public boolean isVoipWalkthroughMovieDisplayed() {
        return getValueOrDefault(KEY_VOIP_WALKTHROUGH_MOVIE_DISPLAYED, false);
    }

    /**
     * Unlike most getters here, this one passes no default and goes through getValue.
     */
    public Integer getKeyboardTop() {
        return getValue(KEY_KEYBOARD_TOP);
    }

    public void setGeoFilterExpireMinutes(int geoFilterExpireMinutes) {
        putInt(KEY_GEO_FILTER_EXPIRE_MINUTES, geoFilterExpireMinutes);
    }

    /**
     * Writes the chats min lid key and then publishes the same value, so getChatsMinLid and
     * observers agree; observeCount suppresses a repeat of the value just published.
     */
    @Override
    public void setCount(long count) {
        putLong(KEY_CHATS_MIN_LID, count);
        subject.onNext(count);
    }

    public void setDistortionLinkFailDevice(boolean isLinkFail) {
        putBoolean(KEY_IS_DISTORTION_LINKFAIL_DEVICE, isLinkFail);
    }

    /**
     * Reads the key that setLastTimer writes, defaulting to 3 when unset.
     */
    public int getLastTimer(){
        return getValueOrDefault(KEY_LAST_TIER, 3);
    }

    public void setGeoFilterDistance(int geoFilterDistance) {
        putInt(KEY_GEO_FILTER_DISTANCE, geoFilterDistance);
    }

    public void setAddFriendFragmentLastVisitSec(long addFriendFragmentLastAccessTime) {
        putLong(KEY_ADD_FRIEND_FRAGMENT_LAST_VISIT_SEC, addFriendFragmentLastAccessTime);
    }

    public void setRecommendFriendByMyFriendCallApi(boolean callApi) {
        putBoolean(KEY_RECOMMEND_FRIEND_BY_MY_FRIEND_CALLED_API, callApi);
    }

    public long getServerTimeBetweenClientTimeGap() {
        return getValueOrDefault(KEY_SERVERTIME_BETWEEN_CLIENTTIME_GAP, 0L);
    }

    public void setAddedMeFriendDeltaCount(int friendAddDeltaCount){
        putInt(KEY_ADDED_ME_FRIEND_DELTA_COUNT,friendAddDeltaCount);
    }

    public void setSyncStickerKeywordWithServer(long timestampWhenSyncSticker) {
        putLong(KEY_SYNC_STICKER_KEYWORD_WITH_SERVER, timestampWhenSyncSticker);
    }

    public void setShowRequestLocationPermissionView(boolean showRequestLocationPermissionView) {
        putBoolean(KEY_SHOW_REQUEST_LOCATION_PERMISSION_VIEW, showRequestLocationPermissionView);
    }

    public int getValidStoryHour() {
        return getValueOrDefault(KEY_VALID_STORY_HOUR, 48);
    }

    public void setShowNewFilterIcon(boolean isShow) {
        putBoolean(KEY_IS_SHOW_NEW_FILTER_ICON, isShow);
    }

    public void setAddedMeFriendTotalCount(int friendAddTotalCount){
        putInt(KEY_ADDED_ME_FRIEND_TOTAL_COUNT,friendAddTotalCount);
    }

    public void setShowPushOnSuggestPopupTime(long showPushOnSuggestPopupTime) {
        putLong(KEY_SHOW_PUSH_ON_SUGGEST_POPUP_TIME, showPushOnSuggestPopupTime);
    }

    /**
     * Read-modify-write from a default of 0, so the first call stores 1.
     */
    public void incrementTakePictureCount() {
        putInt(KEY_TAKE_PICTURE_COUNT, getTakePictureCount() + 1);
    }

    public void setViewMyStoryChangeLayerClosedByUser(boolean viewChangeLayerClosedByUser) {
        putBoolean(KEY_VIEW_MY_STORY_CHANGE_LAYSER_CLOSE_BY_USER, viewChangeLayerClosedByUser);
    }

    public void setPenBrushSize(int size) {
        putInt(KEY_PEN_BRUSH_SIZE, size);
    }

    public int getTakePictureCount() {
        return getValueOrDefault(KEY_TAKE_PICTURE_COUNT, 0);
    }

    public void setLastVersionCode(int versionCode) {
        putInt(KEY_LAST_VERSION_CODE, versionCode);
    }

    public void setShowVoipGuide(boolean isShow) {
        putBoolean(KEY_IS_SHOW_VOIP_GUIDE, isShow);
    }

    /**
     * Same counter pattern as the picture count: the first call stores 1.
     */
    public void incrementRecordVideoCount() {
        putInt(KEY_RECORD_VIDEO_COUNT, getRecordVideoCount() + 1);
    }

    public void setNewEmailLogin(boolean isNewEmailLogin){
        putBoolean(KEY_IS_NEW_EMAIL_LOGIN, isNewEmailLogin);
    }

    public void setLiveItemPreloadCount(int count) {
        putInt(KEY_LIVE_ITEM_PRELOAD_COUNT, count);
    }

    public int getRecordVideoCount() {
        return getValueOrDefault(KEY_RECORD_VIDEO_COUNT, 0);
    }

    public void setReporter(boolean isReporter){
        putBoolean(KEY_IS_REPORTER, isReporter);
    }

    public void setStoryItemPreloadCount(int count) {
        putInt(KEY_STORY_ITEM_PRELOAD_COUNT, count);
    }

    /**
     * Starts from 0 when unset and adds one per call.
     */
    public void incrementTakeGifCount() {
        putInt(KEY_TAKE_GIF_COUNT, getTakeGifCount() + 1);
    }

    public void setDistortionIntensitySeekbarVisible(boolean isVisible) {
        putBoolean(KEY_DISTORTION_INTENSITY_SEEKBAR_VISIBLE, isVisible);
    }

    public void setFollowersCount(int followersCount) {
        putInt(KEY_USER_FOLLOWERS_COUNT, followersCount);
    }

    public int getTakeGifCount() {
        return getValueOrDefault(KEY_TAKE_GIF_COUNT, 0);
    }

    public void setSelectedLiveCastSticker(boolean isSelected) {
        putBoolean(KEY_IS_SELECTED_LIVE_CAST_STICKER, isSelected);
    }

    /**
     * Stored as an int; getLastSelectedChatStickerPackId returns -111 when nothing is stored or
     * when a String is stored under this key.
     */
    public void setLastSelectedChatStickerPackId(int packId) {
        putInt(KEY_LAST_SELECTED_CHAT_STICKER_PACK_ID, packId);
    }

    public String getCurrentSelectedStickerId() {
        return getValue(KEY_CURRENT_SELECTED_STICKER_ID);
    }

    public void setChatStickerShopNewSticker(boolean isNewSticker) {
        putBoolean(KEY_CHAT_STICKER_SHOP_NEW_STICKER, isNewSticker);
    }

    public void setDistortionCustomIntensity(int intensity) {
        putInt(KEY_DISTORTION_CUSTOM_INTENSITY, intensity);
    }

    /**
     * Adds one to the saved-content count, starting from 0.
     */
    public void incrementSaveContentCount() {
        putInt(KEY_SAVE_CONTENT_COUNT, getSaveContentCount() + 1);
    }

    public void setShowBoomerangCoachMark(boolean show) {
        putBoolean(KEY_SHOW_BOOMERANG_COACH_MARK, show);
    }

    public int getSaveContentCount() {
        return getValueOrDefault(KEY_SAVE_CONTENT_COUNT, 0);
    }

    /**
     * Adds one to the count read by getUploadMyStoryCount; it has no reset here, though clearAll
     * sets it back to its default of 0.
     */
    public void incrementUploadMyStoryCount() {
        putInt(KEY_UPLOAD_MY_STORY_COUNT, getUploadMyStoryCount() + 1);
    }
}
