/*
 * Holds the logged-in user's identity and session data in the "my_info" store: user seq, user id,
 * request token, push registration id, profile fields and counters. It implements UserIdentifier
 * through getUid and getUserId. The user seq is also kept in memory, and each change to it is
 * published as a LOGIN or LOGOUT SnowState on a BehaviorSubject. observeLoginState hands that
 * stream out with consecutive duplicates removed. clear publishes LOGOUT, drops the cached seq and
 * then empties the store.
 */
package com.peldatia.snow.database.sharedpref;

import android.content.Context;

import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.constants.SnowState;
import com.nhncorp.nelo2.android.NeloLog;

import me.snow.chat.iface.UserIdentifier;
import me.snow.utils.struct.Is;
import me.snow.utils.struct.StructUtils;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class MyInfoSharedPref extends BaseSharedPref implements UserIdentifier {

    private static MyInfoSharedPref instance;
    public static final String USER_SEQ = "user_seq";
    private static final String USER_ID = "user_id";
    public static final String REQ_TOKEN = "req_token";
    public static final String EMAIL = "user_email";
    public static final String USER_AGE_TYPE = "user_age_type";
    private static final String SHOW_ADDED_ME_FRIEND_DIALOG = "key_show_added_me_friend_dialog";
    private static final String TOTAL_EXEC_COUNT = "total_exec_count";
    private static final String NETWORK_SPEED_CONTROL = "network_speed_control";
    private static final String IS_GUEST_LOGIN = "guest_login";
    private static final String CALL_CONTACT_CHECKSUM = "last_call_contact_checksum";

    /**
     * In-memory copy of USER_SEQ. It is set by setUserSeq, cleared by clear, and loaded lazily by
     * getUserSeq.
     */
    private Long cachedUserSeq = null;
    /**
     * A BehaviorSubject replays its latest state to each new subscriber, so late observers still
     * see the current login state.
     */
    private BehaviorSubject<SnowState> loginStateSubject;

    private MyInfoSharedPref() {
        super("my_info", Context.MODE_PRIVATE);
        loginStateSubject = BehaviorSubject.create();
        // LOGIN is seeded only when a valid seq is already stored. Otherwise the subject stays
        // empty until setUserSeq or clear emits.
        if (Is.valid(getUserSeq())) {
            loginStateSubject.onNext(SnowState.LOGIN);
        }
    }

    public static MyInfoSharedPref getPrefs() {
        if (instance == null) {
            instance = new MyInfoSharedPref();
        }
        return instance;
    }

    public void setUserAgeType(int userAgeType) {
        putInt(USER_AGE_TYPE, userAgeType);
    }

    public void setUserSeq(final Long userSeq) {
        // The cache is updated together with the store so that later getUserSeq calls skip the
        // read.
        cachedUserSeq = userSeq;
        setValue(USER_SEQ, userSeq);

        // Emits on every call; observeLoginState filters out repeats, so setting one valid seq
        // twice delivers LOGIN only once.
        loginStateSubject.onNext(Is.valid(userSeq) ? SnowState.LOGIN : SnowState.LOGOUT);
    }

    public void setShowAddedMeFriendDialog(boolean isAdd) {
        putBoolean(SHOW_ADDED_ME_FRIEND_DIALOG, isAdd);
    }

    public void setNewFriendBadgeCount(int newFriendBadgeCount) {
        putInt("new_friend_badge_count", newFriendBadgeCount);
    }

    public void setGuestLogin(boolean isGuestLogin) {
        putBoolean(IS_GUEST_LOGIN, isGuestLogin);
    }

    public void setNetworkSpeedControl(int control) {
        putInt(NETWORK_SPEED_CONTROL, control);
    }

    public void setUserEmail(String userEmail) {
        setValue(EMAIL, userEmail);
    }

    @Override
    public void clear() {
        // LOGOUT is emitted before the data is wiped. Resetting the cache makes the next
        // getUserSeq read the emptied store.
        loginStateSubject.onNext(SnowState.LOGOUT);
        cachedUserSeq = null;
        super.clear();
    }

    public void setCgmRegistrationId(String cgmRegistrationId) {
        setValue("cgm_registration_id", cgmRegistrationId);
        // Records the current app version with the id, which getCgmRegistrationId compares
        // against.
        putInt("cgm_app_version", AppUtils.getVersionCode());
    }

    public void setReqToken(String reqToken) {
        setValue(REQ_TOKEN, reqToken);
    }

    public String getUserEmail() {
        return (String) getValue(EMAIL);
    }

    public void setUserId(String userId) {
        setValue(USER_ID, userId);
        // Also tags NeloLog reports with this user id.
        NeloLog.setUserId(userId);
    }

    /**
     * Returns null when the id is missing or empty. It also returns null when the stored version
     * differs from the running version. Example: an id saved at version code 120 reads as null
     * once the app runs as 121. A missing version reads as Integer.MIN_VALUE and is compared the
     * same way.
     */
    public String getCgmRegistrationId() {
        final String ret = (String) getValue("cgm_registration_id");
        String returnString = ret;
        if (StringUtils.isEmpty(ret)) {
            returnString = null;
        } else {
            int storedAppVersion = getValueOrDefault("cgm_app_version", Integer.MIN_VALUE);
            if (storedAppVersion != AppUtils.getVersionCode()) {
                returnString = null;
            }
        }
        return returnString;
    }

    public void setUserGender(String gender) {
        setValue("user_gender", gender);
    }

    public String getReqToken() {
        return (String) getValue(REQ_TOKEN);
    }

    /** The session cookie value: the request token that log-in stored. */
    public String getSessionKey() {
        return getReqToken();
    }

    /** The push registration id, sent to the server as the push token. */
    public String getPushToken() {
        return getCgmRegistrationId();
    }

    public void setExFriendChecksum(String exFriendChecksum) {
        setValue("ex_friend_checksum", exFriendChecksum);
    }

    public void setLastCallFindContactTime(String snsType) {
        setValue("last_call_find_contact_time", snsType);
    }

    public Long getUserSeq() {
        // Only a null cache triggers a store read, so a seq stored as null is read again on each
        // call.
        if(cachedUserSeq == null) {
            cachedUserSeq = (Long) getValue(USER_SEQ);
        }
        return cachedUserSeq;
    }

    public void setLastCallContactChecksum(String checksum) {
        setValue(CALL_CONTACT_CHECKSUM, checksum);
    }

    @Override
    public long getUid() {
        // A missing seq becomes 0.
        return StructUtils.defaultIfNull(getUserSeq(), 0L);
    }

    @Override
    public String getUserId() {
        return (String) getValue(USER_ID);
    }

    /**
     * Case-insensitive: "M" or "m" gives 1, "F" or "f" gives 0, and anything else, including the
     * default "U", gives -1.
     */
    public byte getUserGender() {
        final String valueOrDefault = getValueOrDefault("user_gender", "U");
        if ("M".equalsIgnoreCase(valueOrDefault)) {
            return 1;
        } else if ("F".equalsIgnoreCase(valueOrDefault)) {
            return 0;
        }
        return -1;
    }

    public int getUserAgeType() {
        return getValueOrDefault(USER_AGE_TYPE, 0);
    }

    public int getExecCount() {
        return getValueOrDefault(TOTAL_EXEC_COUNT, 0);
    }

    public void incrementExecCount() {
        // Reads the current count (0 when unset) and writes it back plus one, so the first call
        // stores 1.
        putInt(TOTAL_EXEC_COUNT, getExecCount() + 1);
    }

    public boolean hasExFriendChecksum() {
        final String ret = (String) getValue("ex_friend_checksum");
        // Only tests for presence, so an empty stored string still counts as having a checksum.
        return ret != null;
    }

    public String getLastCallFindContactTime() {
        return getValueOrDefault("last_call_find_contact_time", "");
    }

    public String getLastCallContactChecksum() {
        return getValueOrDefault(CALL_CONTACT_CHECKSUM, "");
    }

    public int getNetworkSpeedControl() {
        return getValueOrDefault(NETWORK_SPEED_CONTROL, 0);
    }

    public boolean isGuestLogin() {
        return getValueOrDefault(IS_GUEST_LOGIN, false);
    }

    public Observable<SnowState> observeLoginState() {
        // distinctUntilChanged drops a state equal to the previous one for each subscriber, e.g.
        // LOGOUT followed by LOGOUT reaches it once.
        return loginStateSubject.distinctUntilChanged();
    }
}
