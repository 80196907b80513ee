/*
 * Keeps the participant and title state of one open chat in a shared ChatUserInfoModel and pushes
 * changes to the bound log and title views. Chat updates from IExtSnowChatService pass through a
 * filter on the current owner id, and ChatInfoSubscriber turns each one into change flags that
 * drive profile reloads, title rebuilds and ChatUserInfoEvent posts on the bus. Friend add, delete
 * and update events adjust the unknown-user banner, input state and cached profiles. bindViews
 * must run before any update reaches the views, onCreate starts listening, and onDestroy releases
 * every subscription held in the composite.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.SettingsBO;
import com.peldatia.snow.constants.SettingsConstants;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.UserProfileHelper;
import com.peldatia.snow.feature.messenger.chat.ChatInfoType;
import com.peldatia.snow.feature.messenger.chat.ChatViewType;
import com.peldatia.snow.feature.messenger.chat.model.ChatUserInfoEvent;
import com.peldatia.snow.feature.messenger.chat.model.ChatUserInfoModel;
import com.peldatia.snow.feature.messenger.chat.util.ChatHelper;
import com.peldatia.snow.feature.messenger.chat.util.ChatUserHelper;
import com.peldatia.snow.feature.messenger.chat.view.ChatLogView;
import com.peldatia.snow.feature.messenger.chat.view.ChatTitleView;
import com.peldatia.snow.feature.settings.profile.ChangeProfileActivity;
import com.peldatia.snow.feature.settings.profile.ProfileType;
import com.peldatia.snow.object.event.broadcast.FriendDataChangeEvent;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.struct.ChatType;
import me.snow.chat.struct.chat.ChatPublic;
import me.snow.chat.struct.security.UserType;
import me.snow.domain.interactor.DefaultSubscriber;
import me.snow.olaf.common.util.CidUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class SnowChatUserPresenter implements ChatUserPresenter {
    static final String TAG = SnowChatUserPresenter.class.getSimpleName();
    /**
     * Set only by bindViews, and used without a null check in getChatViewType, onFriendChanged and
     * most friend-event branches.
     */
    ChatLogView logView;
    final IExtSnowChatService chatService;
    ChatTitleView titleView;
    /**
     * Set through setEditable; when true, refreshActiveProfiles makes the log view reload before
     * it refreshes.
     */
    boolean needsRefresh;
    /**
     * Cached by getChatViewType and setChatViewType; getPreviousViewType returns it as it stands,
     * without computing it again.
     */
    private ChatViewType viewType;
    /**
     * Last title passed to applyTitle, stored before the view update is scheduled, so getChatTitle
     * can return it before the main thread draws it.
     */
    private String title;
    /**
     * Holds the chat-subject subscription and the current update subscription, so onDestroy can
     * end both with one call.
     */
    private final CompositeSubscription subscriptions;
    /**
     * Kept so subscribeChatUpdates can take the old filtered stream out of the composite when it
     * subscribes a new one.
     */
    private Subscription chatUpdatesSubscription;
    final ChatUserInfoModel userInfo;

    /**
     * The chat id becomes the model's user id (the owner id used by the update filter), while my
     * own user seq becomes the chat room id. getProfiles and getUserIds later drop that room id to
     * leave me out.
     */
    public SnowChatUserPresenter(Long chatId, IExtSnowChatService service) {
        this.subscriptions = new CompositeSubscription();
        this.userInfo = new ChatUserInfoModel();
        this.chatService = service;
        this.userInfo.setUserId(chatId.longValue());
        Long uid = MyInfoSharedPref.getPrefs().getUserSeq();
        // Without a stored user seq the room id can't be set, so construction fails with an
        // IllegalStateException rather than running with half a model.
        if (uid == null) {
            throw new IllegalStateException("myUserSeq == NULL");
        } else {
            this.userInfo.setChatRoomId(uid.longValue());
            this.userInfo.setName(MyInfoSharedPref.getPrefs().getUserId());
            // Each chat the service emits moves this presenter to that chat's id, and setChatId
            // then swaps the update subscription to match.
            Subscription subscription = this.chatService.getChatSubject().subscribe(new Action1() {
                public void call(Object chat) {
                    SnowChatUserPresenter.this.setChatId(((SnowChat)chat).getChatId());
                }
            }, new Action1() {
                public void call(Object throwable) {
                    NLog.error(SnowChatUserPresenter.TAG, (Throwable)throwable);
                }
            });
            this.subscriptions.add(subscription);
        }
    }

    /**
     * Compares an incoming chat with the model and ORs one bit per changed part into the result. A
     * null chat returns the NONE value alone.
     */
    private int computeChangeFlags(SnowChat chat) {
        int flags = ChatInfoType.NONE.getType();
        if(chat != null && this.userInfo != null) {
            // Marked changed when the model has no notify state yet, even if the chat carries
            // none. Otherwise it is marked only when both sides are set and differ, for example
            // model true and chat false.
            if(this.userInfo.getNotifyEnabled() == null || chat.getNotiAlert() != null && this.userInfo.getNotifyEnabled().booleanValue() != chat.getNotiAlert().booleanValue()) {
                NLog.debug(TAG, "isChanged alert");
                flags |= ChatInfoType.NOTI_ALERT.getType();
            }

            if(chat.getActiveUids() != null) {
                // Comparison is by set, so order and duplicates don't count: active uids [2, 1, 1]
                // against members [1, 2] give no ACTIVE_UID bit. An empty uid list never sets it.
                HashSet currentActiveUids = new HashSet(chat.getActiveUids());
                if(currentActiveUids.size() > 0 && !currentActiveUids.equals(new HashSet(this.userInfo.getMemberIds()))) {
                    NLog.debug(TAG, "isChanged activeUids");
                    flags |= ChatInfoType.ACTIVE_UID.getType();
                }
            }

            Collection publics = chat.getChatPublics();
            if(publics != null && publics.size() > 0) {
                Iterator iterator = publics.iterator();

                while(iterator.hasNext()) {
                    ChatPublic chatPublic = (ChatPublic)iterator.next();
                    switch(chatPublic.getType()) {
                        case CHAT_TITLE:
                            // The title bit is set when the stored title is empty or differs from
                            // the public content; only a non-empty, equal title is skipped.
                            if(!StringUtils.isEmpty(this.userInfo.getTitle()) && this.userInfo.getTitle().equals(chatPublic.getContent())) {
                                break;
                            }

                            NLog.debug(TAG, "isChanged publicTitle");
                            flags |= ChatInfoType.PUBLIC_TITLE.getType();
                            break;
                        case CHAT_IMAGE_URL:
                            // Same rule as the title: an empty stored image URL always counts as a
                            // change.
                            if(!StringUtils.isEmpty(this.userInfo.getImageUrl()) && this.userInfo.getImageUrl().equals(chatPublic.getContent())) {
                                break;
                            }

                            NLog.debug(TAG, "isChanged publicImage");
                            flags |= ChatInfoType.PUBLIC_PROFILE.getType();
                            break;
                        default:
                            break;
                    }
                }
            }

            NLog.debug(TAG, "isChanged not changed");
            return flags;
        } else {
            return flags;
        }
    }

    /**
     * Expects a pair of title text and member count as built by ChatUserHelper; the view is always
     * updated on the main thread, whatever thread calls this.
     */
    private void applyTitle(Pair<String, Integer> p) {
        this.title = p.first;
        Observable.just(p).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            public void call(Object pair) {
                Pair stringIntegerPair = (Pair)pair;
                SnowChatUserPresenter.this.titleView.setTitle((String)stringIntegerPair.first, (Integer)stringIntegerPair.second);
            }
        }, new Action1() {
            public void call(Object throwable) {
                NLog.error(SnowChatUserPresenter.TAG, (Throwable)throwable);
            }
        });
    }

    @Override
    public ChatViewType getChatViewType() {
        // The chat type comes from the id alone through CidUtils. For a type other than MINE,
        // SINGLE or MULTI, the cached view type is returned unchanged.
        ChatType chatType = CidUtils.getChatType(this.userInfo.getUserId());
        if(chatType.equals(ChatType.MINE)) {
            this.viewType = ChatViewType.SINGLE_MINE;
        } else if(chatType.equals(ChatType.SINGLE)) {
            // For a one-to-one chat the view type depends on the member ids, and each case also
            // updates the log view's banner and input state as a side effect.
            this.viewType = ChatHelper.determineChatViewType(this.userInfo.getMemberIds());
            switch(this.viewType) {
                case SINGLE_UNKNOWN:
                    this.logView.showUnknownUserView(false);
                    // An unknown sender can still be answered unless the allow-from setting is
                    // limited to friends.
                    if(SettingsBO.getAllowFromType().equals(SettingsConstants.AllowFromType.FRIENDS)) {
                        this.logView.disableInput();
                    }
                    break;
                case SINGLE_WITHDRAW:
                    this.logView.disableInput();
                    break;
                case SINGLE_BLOCK:
                    this.logView.disableInput();
                    break;
                case SINGLE_UNKNOWN_BLOCK:
                    this.logView.showUnknownUserView(true);
                    this.logView.disableInput();
                    break;
                default:
                    break;
            }
        } else if(chatType.equals(ChatType.MULTI)) {
            this.viewType = ChatViewType.MULTI;
        }

        return this.viewType;
    }

    /**
     * Each call replaces the previous update subscription. The current one is released in onDestroy.
     */
    public void setChatId(long ownerId) {
        if(this.userInfo != null) {
            this.userInfo.setUserId(ownerId);
            this.subscribeChatUpdates();
        }

    }

    /**
     * Opens the profile editor with the group profile type, this chat's owner id, the title text
     * built from the model and the model's image URL.
     */
    @Override
    public void attachFragment(Fragment fragment) {
        Pair chatTitlePair = ChatUserHelper.buildChatTitleAndCount(this.getUserInfo());
        ChangeProfileActivity.start(fragment, ProfileType.GROUP_PROFILE.getType(), this.getOwnerId().longValue(), (String)chatTitlePair.first, this.getUserInfo().getImageUrl());
    }

    @Override
    public void setChatViewType(ChatViewType chatViewType) {
        this.viewType = chatViewType;
    }

    @Override
    public void bindViews(ChatLogView logView, ChatTitleView titleView) {
        this.logView = logView;
        this.titleView = titleView;
    }

    /**
     * Rebuilds the profile of one participant after a friend change. It hops to the main thread
     * and then runs the lookup inside RealmRunner. An empty id does nothing.
     */
    public void onFriendChanged(String currentChatPartnerId) {
        NLog.debug(TAG, "onFriendChanged START");
        if(!TextUtils.isEmpty(currentChatPartnerId)) {
            NLog.debug(TAG, "onFriendChanged friendId:" + currentChatPartnerId);
            Observable.just(currentChatPartnerId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                public void call(final Object chatPartnerId) {
                    // Builds the changed profile from local data, either my own settings or the friend record
                    RealmRunner.execute(new Action1() {
                        public void call(Object realmInstance) {
                            Realm realm = (Realm) realmInstance;
                            FriendModel friendModel = null;
                            SnowProfile snowProfile = new SnowProfile();
                            String friendId = (String) chatPartnerId;
                            String myId = MyInfoSharedPref.getPrefs().getUserId();
                            // A match with my own user id takes the profile from my settings and
                            // stored user seq rather than from the friend table.
                            if (friendId.equals(myId)) {
                                snowProfile.setName(SettingsSharePref.getPrefs().getName());
                                snowProfile.setProfilePath(SettingsSharePref.getPrefs().getProfilePath());
                                snowProfile.setUserSeq(MyInfoSharedPref.getPrefs().getUserSeq().longValue());
                                snowProfile.setUserType(UserType.NORMAL);
                                snowProfile.setUserId(currentChatPartnerId);
                            } else {
                                friendModel = FriendBO.findFriendModel(realm, friendId);
                                // An id with no friend record ends the update quietly: no profile
                                // is added, no view refresh happens and no event is posted.
                                if (null == friendModel) {
                                    return;
                                }

                                snowProfile.setName(friendModel.getFriendName());
                                snowProfile.setProfilePath(friendModel.getProfilePath());
                                snowProfile.setUserSeq(friendModel.getFriendSeq());
                                snowProfile.setUserType(UserType.of(Integer.valueOf(friendModel.getUserType())));
                                snowProfile.setUserId(currentChatPartnerId);

                                // A withdrawn user's name is replaced by the deleted-profile
                                // string resource, so the chat never shows the stored name.
                                if (snowProfile.getUserType() == UserType.WITHDRAW) {
                                    snowProfile.setName(NbApplication.getAppContext().getResources().getString(R.string.snow_deleted_profile_name));
                                }
                            }
                            // Order matters: the profile goes into the model before the refresh,
                            // title rebuild and event, so all three see the new name and picture.
                            SnowChatUserPresenter.this.userInfo.addProfile(snowProfile);
                            SnowChatUserPresenter.this.logView.refresh();
                            SnowChatUserPresenter.this.updateTitle();
                            BusProvider.getInstance().postOnMainThread(new ChatUserInfoEvent(ChatInfoType.FRIEND_NAME_OR_PROFILE.getType(), SnowChatUserPresenter.this.userInfo));
                            NLog.debug(TAG, "onFriendChanged notifyEvent");
                        }
                    });
                }
            }, new Action1() {
                public void call(Object throwable) {
                    NLog.error(SnowChatUserPresenter.TAG, (Throwable) throwable);
                }
            });
        }
    }

    /**
     * Records the value as the model's notify state and switches the title's alert indicator on or
     * off to match.
     */
    @Override
    public void setLoadingVisible(boolean visible) {
        this.userInfo.setNotifyEnabled(Boolean.valueOf(visible));
        Observable.just(Boolean.valueOf(visible)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            public void call(Object visible) {
                if(((Boolean)visible).booleanValue()) {
                    SnowChatUserPresenter.this.titleView.showAlertOn();
                } else {
                    SnowChatUserPresenter.this.titleView.showAlertOff();
                }

            }
        });
    }

    @Override
    public ChatViewType getPreviousViewType() {
        return this.viewType;
    }

    @Override
    public Map<Long, SnowProfile> getProfiles(boolean includeOwner) {
        Map result;
        if(!includeOwner) {
            result = new HashMap(this.userInfo.getProfiles());
            result.remove(Long.valueOf(this.userInfo.getChatRoomId()));
        } else {
            result = this.userInfo.getProfiles();
        }

        return result;
    }

    @Override
    public Collection<Long> getUserIds(boolean includeOwner) {
        ArrayList uids = new ArrayList(this.userInfo.getMemberIds());
        if(!includeOwner) {
            uids.remove(Long.valueOf(this.userInfo.getChatRoomId()));
        }

        return uids;
    }

    @Override
    public boolean isGroupChat() {
        return ChatType.MULTI.equals(CidUtils.getChatType(this.userInfo.getUserId()));
    }

    @Override
    public Long getOwnerId() {
        return this.userInfo.getUserId();
    }

    /**
     * Stores the flag only; it takes effect the next time refreshActiveProfiles completes.
     */
    @Override
    public void setEditable(boolean edit) {
        this.needsRefresh = edit;
    }

    @Override
    public Map<Long, SnowProfile> getProfileMap() {
        return this.getProfiles(true);
    }

    @Override
    public ChatUserInfoModel getUserInfo() {
        return this.userInfo;
    }

    @Override
    public String getChatTitle() {
        return this.title;
    }

    @Override
    public long getRoomId() {
        return this.userInfo.getChatRoomId();
    }

    @Override
    public void onCreate() {
        this.subscribeChatUpdates();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    /**
     * In RxJava 1, a CompositeSubscription that has been unsubscribed also unsubscribes anything
     * added later, so a setChatId after this call gets no further updates.
     */
    @Override
    public void onDestroy() {
        this.subscriptions.unsubscribe();
    }

    /**
     * Loads profiles for the current member ids and then refreshes the title, log view and
     * listeners. Nothing happens when the member list is empty.
     */
    public void refreshActiveProfiles() {
        if(this.userInfo.getMemberIds().size() != 0) {
            final IExtSnowChatService service = this.chatService;
            // The service returns an observable of profile lists; flatMap subscribes to it so each
            // list emitted arrives in onNext on the main thread.
            Observable.just(this.userInfo.getMemberIds()).flatMap(new Func1() {
                public Object call(Object memberIds) {
                    return service.getProfileList((Collection)memberIds);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                public void onCompleted() {
                    NLog.debug(SnowChatUserPresenter.TAG, "updateProfile onComplete");
                    // This ACTIVE_UID event is posted when the load completes, after onNext has
                    // merged every profile list into the model.
                    BusProvider.getInstance().postOnMainThread(new ChatUserInfoEvent(ChatInfoType.ACTIVE_UID.getType(), SnowChatUserPresenter.this.userInfo));
                    SnowChatUserPresenter.this.updateTitle();
                    if(SnowChatUserPresenter.this.logView != null) {
                        if(SnowChatUserPresenter.this.needsRefresh) {
                            SnowChatUserPresenter.this.logView.reload();
                        }

                        SnowChatUserPresenter.this.logView.refresh();
                    }

                    // A second profile request follows, and the title is rebuilt once more for
                    // each result it emits.
                    SnowChatUserPresenter.this.chatService.getProfiles((Collection) SnowChatUserPresenter.this.userInfo.getMemberIds()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                        public void call(Object snowProfiles) {
                            SnowChatUserPresenter.this.updateTitle();
                        }
                    }, new Action1() {
                        public void call(Object throwable) {
                            NLog.error(SnowChatUserPresenter.TAG, (Throwable) throwable);
                        }
                    });
                }

                public void onError(Throwable e) {
                    NLog.error(SnowChatUserPresenter.TAG, e);
                }

                public void onNext(Object object) {
                    this.updateProfiles((List) object);
                }

                // Each profile is merged into the model, and the invite ids become the user seqs
                // in the order received. If several lists arrive, the last one sets the invite
                // ids.
                public void updateProfiles(List<SnowProfile> snowProfiles) {
                    CopyOnWriteArrayList activeUids = new CopyOnWriteArrayList();
                    Iterator iterator = snowProfiles.iterator();

                    while(iterator.hasNext()) {
                        SnowProfile snowProfile = (SnowProfile)iterator.next();
                        SnowChatUserPresenter.this.userInfo.addProfile(snowProfile);
                        activeUids.add(Long.valueOf(snowProfile.getUserSeq()));
                        NLog.debug(SnowChatUserPresenter.TAG, "updateProfile putProfile(" + snowProfile.getUserSeq() + "), size=" + SnowChatUserPresenter.this.userInfo.getProfiles().size());
                    }

                    SnowChatUserPresenter.this.userInfo.setInviteIds(activeUids);
                }
            });
        }
    }

    /**
     * The filter reads getOwnerId each time a chat arrives, so it follows the owner id set by
     * setChatId.
     */
    private void subscribeChatUpdates() {
        // Only updates for the chat this presenter shows are handled
        Subscription subscription = this.chatService.getCurrentChat().filter(new Func1() {
            public Object call(Object currentChat) {
                SnowChat chat = (SnowChat) currentChat;
                return Boolean.valueOf(chat.getChatId() == SnowChatUserPresenter.this.getOwnerId().longValue());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SnowChatUserPresenter.ChatInfoSubscriber());
        // CompositeSubscription.remove also unsubscribes the old stream. The new one was created
        // first, so there is no gap between the two, and only one filtered stream stays in the
        // composite.
        if(this.chatUpdatesSubscription != null) {
            this.subscriptions.remove(this.chatUpdatesSubscription);
        }
        this.chatUpdatesSubscription = subscription;
        this.subscriptions.add(subscription);
    }

    /**
     * Recomputes the view type first, with its banner and input side effects, so the title is
     * built from the current member state.
     */
    final void updateTitle() {
        NLog.debug(TAG, "updateTitle activeUids:" + this.userInfo.getMemberIds().size());
        this.getChatViewType();
        Pair chatTitlePair = ChatUserHelper.buildChatTitleAndCount(this.userInfo);
        this.applyTitle(chatTitlePair);
    }

    /**
     * Handles friend table changes; each branch acts only when the event carries a friend id.
     */
    @Subscribe
    public void onFriendDataChange(FriendDataChangeEvent event) {
        String currentChatPartnerId;
        switch(event.getEventType()) {
            case DELETE:
                // The view type is recomputed here, and the branch stops for group chats or when
                // the type can't be worked out.
                ChatViewType currentViewType = this.getChatViewType();
                if(currentViewType == null || currentViewType.equals(ChatViewType.MULTI)) {
                    break;
                }

                currentChatPartnerId = event.getFriendId();
                if(StringUtils.isEmpty(currentChatPartnerId)) {
                    break;
                }

                // After a delete the partner is looked up again; a partner who is no longer a
                // friend gets the unknown-user banner without blocked styling.
                boolean isFriend = FriendBO.isFriend(DataReadWorkerHandler.getRealm(), currentChatPartnerId);
                if(this.logView != null) {
                    if(!isFriend) {
                        this.logView.showUnknownUserView(false);
                    }

                    this.logView.refresh();
                }
                break;
            case ADD:
                // Uses the cached type, because the banner has to be cleared only if the chat was
                // showing the unknown or unknown-blocked state before this add.
                ChatViewType lastViewType = this.getPreviousViewType();
                if(lastViewType == null || lastViewType.equals(ChatViewType.MULTI)) {
                    break;
                }

                currentChatPartnerId = event.getFriendId();
                if(StringUtils.isEmpty(currentChatPartnerId) || !FriendBO.isFriend(DataReadWorkerHandler.getRealm(), currentChatPartnerId) || !lastViewType.equals(ChatViewType.SINGLE_UNKNOWN) && !lastViewType.equals(ChatViewType.SINGLE_UNKNOWN_BLOCK)) {
                    break;
                }

                // Recomputing refreshes the cached type before the banner is hidden and input is
                // enabled again.
                this.getChatViewType();
                this.logView.hideUnknownUserView();
                this.logView.enableInput();
                this.logView.refresh();
                break;
            case UPDATE:
                currentChatPartnerId = event.getFriendId();
                if(StringUtils.isEmpty(currentChatPartnerId)) {
                    break;
                }

                String myUserId = MyInfoSharedPref.getPrefs().getUserId();
                boolean isBlocked;
                // An update to my own profile rebuilds my entry from my user seq and reloads every
                // member profile, not just one.
                if(myUserId != null && currentChatPartnerId.equals(myUserId)) {
                    this.userInfo.addProfile(UserProfileHelper.newProfile(MyInfoSharedPref.getPrefs().getUserSeq().longValue()));
                    this.logView.refresh();
                    this.refreshActiveProfiles();
                } else {
                    // onFriendChanged finishes later on the main thread. The block check below
                    // runs right away and syncs input with the partner's blocked state, and only
                    // for one-to-one chats.
                    this.onFriendChanged(currentChatPartnerId);
                    ChatViewType previousViewType = this.getPreviousViewType();
                    if(previousViewType != null && !previousViewType.equals(ChatViewType.MULTI) && !StringUtils.isEmpty(currentChatPartnerId)) {
                        isBlocked = FriendBO.isBlocked(DataReadWorkerHandler.getRealm(), currentChatPartnerId);
                        if(isBlocked) {
                            if(!this.logView.isInputDisabled()) {
                                this.logView.disableInput();
                            }
                        } else if(this.logView.isInputDisabled()) {
                            this.logView.enableInput();
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Receives each filtered chat update on the main thread and applies only the parts that
     * computeChangeFlags marked as changed.
     */
    private final class ChatInfoSubscriber extends DefaultSubscriber<SnowChat> {
        private ChatInfoSubscriber() {
        }

        @Override
        public void onError(Throwable e) {
            NLog.error(SnowChatUserPresenter.TAG, e);
        }

        @Override
        public void onNext(SnowChat snowChat) {
            this.handleChatUpdate(snowChat);
        }

        /**
         * Each flag is checked on its own, so one update can change notify state, members and
         * public info together before a single combined event is posted.
         */
        public void handleChatUpdate(SnowChat chat) {
            int changeFlags = SnowChatUserPresenter.this.computeChangeFlags(chat);
            if(ChatInfoType.NOTI_ALERT.contains(changeFlags) && chat.getNotiAlert() != null) {
                SnowChatUserPresenter.this.userInfo.setNotifyEnabled(chat.getNotiAlert());
                // Passes the new state on so the title's alert indicator matches it.
                SnowChatUserPresenter.this.setLoadingVisible(SnowChatUserPresenter.this.userInfo.getNotifyEnabled().booleanValue());
            }

            if(ChatInfoType.ACTIVE_UID.contains(changeFlags) && !CollectionUtils.isEmpty(chat.getActiveUids())) {
                // The active uids are copied into a new list before they become the model's
                // members, and profiles for them are then loaded again.
                SnowChatUserPresenter.this.userInfo.setMemberIds((List<Long>) new ArrayList(chat.getActiveUids()));
                SnowChatUserPresenter.this.refreshActiveProfiles();
            }

            if((ChatInfoType.PUBLIC_TITLE.contains(changeFlags) || ChatInfoType.PUBLIC_PROFILE.contains(changeFlags)) && !CollectionUtils.isEmpty(chat.getChatPublics())) {
                Iterator iterator = chat.getChatPublics().iterator();

                while(iterator.hasNext()) {
                    ChatPublic p = (ChatPublic)iterator.next();
                    NLog.debug(SnowChatUserPresenter.TAG, "public = " + p.getType() + " , content=" + p.getContent());
                }

                // Public entries are merged into the model before the title is rebuilt, so a new
                // public title or image is used right away.
                SnowChatUserPresenter.this.userInfo.addChatPublics(chat.getChatPublics());
                SnowChatUserPresenter.this.updateTitle();
            }

            // No event is posted when the flags are zero or hold the ACTIVE_UID bit alone, because
            // refreshActiveProfiles posts its own ACTIVE_UID event when it completes. For example,
            // ACTIVE_UID with PUBLIC_TITLE still posts here.
            if(changeFlags > 0 && ChatInfoType.ACTIVE_UID.getType() != changeFlags) {
                BusProvider.getInstance().post(new ChatUserInfoEvent(changeFlags, SnowChatUserPresenter.this.userInfo));
            }

        }
    }
}
