/*
 * Tracks live-cast privileges per user sequence number in an observable map, and mirrors the
 * current user's own privilege in a separate field. Each action method calls LiveCastBO, and only
 * when that call succeeds does it update the map through addPrivilege or removePrivilege and then
 * fire the matching one-shot Event. Changes to the current user's entry go through
 * updatePrivilege, which fires self-directed manager events only once the loaded flag is set.
 * loadPrivileges sets that flag after its first sync, so a snapshot load stays silent, and
 * resetPrivileges clears the map and flag before reloading.
 */
package com.peldatia.snow.feature.livecast.common;

import android.arch.lifecycle.ViewModel;

import com.peldatia.nb.common.util.MLog;
import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.livecast.lifecycle.Event;
import com.peldatia.snow.feature.livecast.lifecycle.LiveDataMap;
import com.peldatia.snow.object.response.livecast.BlockChatResponse;
import com.peldatia.snow.object.response.livecast.ManagerAddResponse;
import com.peldatia.snow.object.response.livecast.ManagerRemoveResponse;
import com.peldatia.snow.object.response.livecast.ReportChatResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.snow.chat.struct.chat.UserPrivilege;

import rx.Single;

public class LiveCastPrivilegeViewModel extends ViewModel {

    /**
     * Keyed by user sequence number; a missing key reads as NORMAL through getPrivilege(long).
     */
    private LiveDataMap<Long, UserPrivilege> privileges;
    /**
     * Starts at NORMAL and only updatePrivilege changes it; comparing against it decides whether a
     * manager event fires.
     */
    private UserPrivilege privilege;
    Event<LiveCastUserInfo> managerAddEvent;
    Event<LiveCastUserInfo> managerRemoveEvent;
    Event<LiveCastUserInfo> blockEvent;
    Event<LiveCastUserInfo> reportEvent;

    /**
     * While false, updatePrivilege stores changes without triggering manager events;
     * loadPrivileges sets it true and resetPrivileges clears it.
     */
    private boolean loaded = false;

    public LiveCastPrivilegeViewModel() {
        privileges = new LiveDataMap<>(ConcurrentHashMap.class);
        managerAddEvent = new Event<>();
        managerRemoveEvent = new Event<>();
        blockEvent = new Event<>();
        reportEvent = new Event<>();
        privilege = UserPrivilege.NORMAL;
    }

    /**
     * The doOnSuccess steps run only after the request succeeds and once per subscription, map
     * first so listeners reading getPrivilege see the new MANAGER bit; if the target is the
     * current user, updatePrivilege may also fire managerAddEvent.
     */
    public Single<ManagerAddResponse> addManager(final long castId, final long userSeq, final String userName) {
        return LiveCastBO.addManager(castId, userSeq)
                .toSingle()
                .doOnSuccess(response -> addPrivilege(userSeq, UserPrivilege.MANAGER))
                .doOnSuccess(response -> managerAddEvent.trigger(new LiveCastUserInfo(castId, userSeq, userName)));
    }

    public Single<ManagerRemoveResponse> removeManager(final long castId, final long userSeq, final String userName) {
        return LiveCastBO.removeManager(castId, userSeq)
                .toSingle()
                .doOnSuccess(response -> removePrivilege(userSeq, UserPrivilege.MANAGER))
                .doOnSuccess(response -> managerRemoveEvent.trigger(new LiveCastUserInfo(castId, userSeq, userName)));
    }

    /**
     * The request takes emitterUserSeq before userSeq, the reverse of this method's parameter
     * order.
     */
    public Single<BlockChatResponse> blockChat(final long castSeq, final long userSeq, final long emitterUserSeq, final String userName) {
        return LiveCastBO.blockChat(castSeq, emitterUserSeq, userSeq)
                .toSingle()
                .doOnSuccess(response -> addPrivilege(userSeq, UserPrivilege.BLOCKED))
                .doOnSuccess(response -> blockEvent.trigger(new LiveCastUserInfo(castSeq, userSeq, userName)));
    }

    /**
     * Same flow as blockChat, but sends 0 as the emitter sequence.
     */
    public Single<BlockChatResponse> banUser(final long castSeq, final long userSeq, final String userName) {
        return LiveCastBO.blockChat(castSeq, 0L, userSeq)
                .toSingle()
                .doOnSuccess(response -> addPrivilege(userSeq, UserPrivilege.BLOCKED))
                .doOnSuccess(response -> blockEvent.trigger(new LiveCastUserInfo(castSeq, userSeq, userName)));
    }

    /**
     * Changes no privileges, and the event carries chatId in the user-id slot, so getUserId() on a
     * report event returns the chat id.
     */
    public Single<ReportChatResponse> reportChat(final long castSeq, final long chatId, final long userSeq, final int reportBanType, final String userName){
        return LiveCastBO.reportChat(castSeq, chatId, userSeq, reportBanType)
                .toSingle()
                .doOnSuccess(response -> reportEvent.trigger(new LiveCastUserInfo(castSeq, chatId, userName)));

    }

    /**
     * Falls back to NORMAL for unknown users, so this overload never returns null.
     */
    public UserPrivilege getPrivilege(long userSeq) {
        UserPrivilege privilege = privileges.get(userSeq);
        return privilege == null ? UserPrivilege.NORMAL : privilege;
    }

    /**
     * 유저에게 권한을 추가하고, 현재 유저라면 updatePrivilege 로 넘긴다.
     */
    public void addPrivilege(final long userSeq, final UserPrivilege priv) {
        // The new value is derived from the current one (NORMAL if absent) through
        // UserPrivilege.addPrivilege rather than simply replacing it.
        UserPrivilege currPrivilege = getPrivilege(userSeq);
        UserPrivilege newPrivilege = UserPrivilege.addPrivilege(currPrivilege, priv);
        privileges.put(userSeq, newPrivilege);

        if (UserBO.isCurrentUserSeq(userSeq))
            updatePrivilege(newPrivilege);
    }

    /**
     * 내 권한이 바뀌면 저장하고, 로드가 끝난 뒤라면 관리자 추가/해제 이벤트를 발생시킨다.
     *
     * @param privilege
     */
    private void updatePrivilege(UserPrivilege privilege) {
        // An unchanged privilege is a no-op. Only manager transitions fire events: non-manager to
        // manager fires add, and manager to non-manager fires remove, with castId 0 and identity
        // read from shared prefs. Other changes, such as gaining BLOCKED while staying
        // non-manager, are only stored.
        if (!this.privilege.equals(privilege)) {
            if (loaded) {
                if (!this.privilege.isManager() && privilege.isManager()) {
                    final long userSeq = MyInfoSharedPref.getPrefs().getUserSeq();
                    final String userName = SettingsSharePref.getPrefs().getName();
                    managerAddEvent.trigger(new LiveCastUserInfo(0, userSeq, userName));
                } else if (this.privilege.isManager() && !privilege.isManager()) {
                    final long userSeq = MyInfoSharedPref.getPrefs().getUserSeq();
                    final String userName = SettingsSharePref.getPrefs().getName();
                    managerRemoveEvent.trigger(new LiveCastUserInfo(0, userSeq, userName));
                }
            }
            // Stored even when not loaded, so the first load sets the baseline that later changes
            // are compared against.
            this.privilege = privilege;
        }
    }


    public UserPrivilege getPrivilege() {
        return privilege;
    }

    public LiveDataMap<Long, UserPrivilege> getPrivileges() {
        return privileges;
    }

    /**
     * putAll merges into the existing entries without clearing them. The current user then gets a
     * NORMAL entry if missing, and the privilege field is synced before loaded is set, so on a
     * first load this sync fires no events.
     */
    public void loadPrivileges(Map<Long, UserPrivilege> privileges) {
        MLog.logLevel1(privileges);
        long currentUserSeq = MyInfoSharedPref.getPrefs().getUid();
        this.privileges.putAll(privileges);
        if (this.privileges.containsKey(currentUserSeq)) {
            updatePrivilege(this.privileges.get(currentUserSeq));
        } else {
            this.privileges.put(currentUserSeq, UserPrivilege.NORMAL);
            updatePrivilege(UserPrivilege.NORMAL);
        }
        loaded = true;
    }

    /**
     * Clearing loaded first keeps the reload silent; clearing the map drops users absent from the
     * new snapshot.
     */
    public void resetPrivileges(Map<Long, UserPrivilege> privileges) {
        MLog.logLevel1(privileges);
        loaded = false;
        this.privileges.clear();
        loadPrivileges(privileges);
    }

    /*
    * 관리자 해제 핸들러
    * */
    public Event<LiveCastUserInfo> getManagerRemoveEvent() {
        return managerRemoveEvent;
    }

    /*
    * 관리자 추가 핸들러
    * */
    public Event<LiveCastUserInfo> getManagerAddEvent() {
        return managerAddEvent;
    }

    public Event<LiveCastUserInfo> getBlockEvent() {
        return blockEvent;
    }

    public Event<LiveCastUserInfo> getReportEvent() {
        return reportEvent;
    }

    /**
     * Event payload; castId is stored but has no getter here, and updatePrivilege passes 0 for it.
     */
    public static class LiveCastUserInfo {
        long castId;
        String userName;
        long userId;

        public LiveCastUserInfo(long castId, long userId, String userName) {
            this.castId = castId;
            this.userId = userId;
            this.userName = userName;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

    }


    /**
     * 유저에게서 권한을 삭제하고, 현재 유저라면 updatePrivilege 로 넘긴다.
     */
    public void removePrivilege(final long userSeq, final UserPrivilege priv) {
        // Mirror of addPrivilege, using UserPrivilege.removePrivilege, so an unknown user starts
        // from NORMAL and still gets an entry written.
        UserPrivilege currPrivilege = getPrivilege(userSeq);
        UserPrivilege newPrivilege = UserPrivilege.removePrivilege(currPrivilege, priv);
        privileges.put(userSeq, newPrivilege);
        if (UserBO.isCurrentUserSeq(userSeq))
            updatePrivilege(newPrivilege);
    }

}
