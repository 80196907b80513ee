/*
 * Dagger factory that builds SnowChatServiceWithCustomAction from 35 providers and a members
 * injector. create and the constructor only store the providers, checking each for null when
 * assertions are enabled; nothing is fetched from them until get. Each get call asks every
 * provider for a value, passes the values to the service constructor in its parameter order, then
 * runs the members injector on the new instance and returns it. Because the service constructor
 * installs its chat API error handler, every get also installs a new handler when the API value is
 * a SnowChatApi.
 */
package com.peldatia.snow.feature.messenger.chat;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Provider;

import me.snow.chat.SnowChatService;
import me.snow.chat.helper.ChatLogsHelper;
import me.snow.chat.helper.ChatRoomHelper;
import me.snow.chat.helper.CheckChatsHelper;
import me.snow.chat.helper.CreateReceiveHelper;
import me.snow.chat.helper.InviteReceiveHelper;
import me.snow.chat.helper.LeaveReceiveHelper;
import me.snow.chat.helper.NewSnapLogHelper;
import me.snow.chat.helper.PendingChatLogHelper;
import me.snow.chat.helper.PickPocketReceiveHelper;
import me.snow.chat.helper.ReadHelper;
import me.snow.chat.helper.ReadReceiveHelper;
import me.snow.chat.helper.SetPublicReceiveHelper;
import me.snow.chat.helper.SnapReadAlertReceiveHelper;
import me.snow.chat.helper.SnapReadReceiveHelper;
import me.snow.chat.helper.SyncChatsHelper;
import me.snow.chat.helper.SyncLogsHelper;
import me.snow.chat.helper.SyncReadHelper;
import me.snow.chat.helper.WriteHelper;
import me.snow.chat.helper.WriteReceiveHelper;
import me.snow.chat.helper.WritingReceiveHelper;
import me.snow.chat.iface.ChatApi;
import me.snow.chat.repository.ChatRepository;
import me.snow.chat.repository.SnapRepository;
import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.service.CleanupService;
import me.snow.db.DBManager;
import me.snow.db.dao.SnowChatDao;
import me.snow.db.dao.SnowChatDetailDao;
import me.snow.db.dao.SnowChatLogDao;
import me.snow.db.dao.SnowChecksumDao;
import me.snow.db.dao.SnowPendingChatDao;
import me.snow.db.dao.SnowPendingChatLogDao;
import me.snow.db.util.ReadUtil;

/**
 * Implements Dagger's Factory so the object graph can call get for the service; all state is the
 * final provider fields, which are set once in the constructor and never changed.
 */
public final class SnowChatServiceWithCustomAction_Factory implements Factory<SnowChatServiceWithCustomAction> {
    /**
     * True when assertions are off for this class, as desiredAssertionStatus reports; every
     * constructor check is OR-ed with it, so with assertions off each check passes, a null
     * provider is stored, and the failure surfaces later as a NullPointerException in get.
     */
    private static final boolean $assertionsDisabled = !SnowChatServiceWithCustomAction_Factory.class.desiredAssertionStatus();
    /**
     * Fields are declared in name order, not argument order; this one supplies the service's 33rd
     * argument, lastSysAddFeedLid, which the service forwards to its superclass.
     */
    private final Provider<AtomicLong> atomicLongProvider;
    /**
     * Supplies the 34th service argument, the CheckChatsHelper.
     */
    private final Provider<CheckChatsHelper> checkChatsHelperProvider;
    /**
     * Supplies the 1st service argument; if its value is a SnowChatApi, the service installs the
     * UI error handler on it.
     */
    private final Provider<ChatApi> chatApiProvider;
    /**
     * Supplies the 10th service argument, the ChatLogsHelper.
     */
    private final Provider<ChatLogsHelper> chatLogsHelperProvider;
    /**
     * Supplies the 24th service argument; get casts its value to the raw ChatRepository before
     * passing it on.
     */
    private final Provider<ChatRepository<SnowChat>> chatRepositoryProvider;
    /**
     * Supplies the 26th service argument, the ChatRoomHelper.
     */
    private final Provider<ChatRoomHelper> chatRoomHelperProvider;
    /**
     * Supplies the 28th service argument, the CleanupService.
     */
    private final Provider<CleanupService> cleanupServiceProvider;
    /**
     * Supplies the 32nd service argument, the one value the service keeps back from its superclass
     * and uses for toasts, ChatErrorActivity and connectivity checks.
     */
    private final Provider<Context> contextProvider;
    /**
     * Supplies the 20th service argument, the CreateReceiveHelper.
     */
    private final Provider<CreateReceiveHelper> createReceiveHelperProvider;
    /**
     * Supplies the 8th service argument, the DBManager.
     */
    private final Provider<DBManager> dbManagerProvider;
    /**
     * Supplies the 13th service argument, the InviteReceiveHelper.
     */
    private final Provider<InviteReceiveHelper> inviteReceiveHelperProvider;
    /**
     * Supplies the 14th service argument, the LeaveReceiveHelper.
     */
    private final Provider<LeaveReceiveHelper> leaveReceiveHelperProvider;
    /**
     * Not a constructor argument: get applies it to the finished instance, so nothing it injects
     * is set yet while the service constructor runs.
     */
    private final MembersInjector<SnowChatServiceWithCustomAction> membersInjector;
    /**
     * Supplies the 27th service argument, the NewSnapLogHelper.
     */
    private final Provider<NewSnapLogHelper> newSnapLogHelperProvider;
    /**
     * Supplies the 30th service argument, the PendingChatLogHelper.
     */
    private final Provider<PendingChatLogHelper> pendingChatLogHelperProvider;
    /**
     * Supplies the 16th service argument, the PickPocketReceiveHelper.
     */
    private final Provider<PickPocketReceiveHelper> pickPocketReceiveHelperProvider;
    /**
     * Supplies the 25th service argument, the ReadHelper.
     */
    private final Provider<ReadHelper> readHelperProvider;
    /**
     * Supplies the 12th service argument, the ReadReceiveHelper.
     */
    private final Provider<ReadReceiveHelper> readReceiveHelperProvider;
    /**
     * Supplies the 35th and last service argument, the ReadUtil.
     */
    private final Provider<ReadUtil> readUtilProvider;
    /**
     * Supplies the 15th service argument, the SetPublicReceiveHelper.
     */
    private final Provider<SetPublicReceiveHelper> setPublicReceiveHelperProvider;
    /**
     * Supplies the 19th service argument, the SnapReadAlertReceiveHelper.
     */
    private final Provider<SnapReadAlertReceiveHelper> snapReadAlertReceiveHelperProvider;
    /**
     * Supplies the 17th service argument, the SnapReadReceiveHelper.
     */
    private final Provider<SnapReadReceiveHelper> snapReadReceiveHelperProvider;
    /**
     * Supplies the 29th service argument, the SnapRepository.
     */
    private final Provider<SnapRepository> snapRepositoryProvider;
    /**
     * Supplies the 2nd service argument, the chat DAO.
     */
    private final Provider<SnowChatDao> snowChatDaoProvider;
    /**
     * Supplies the 3rd service argument, the chat detail DAO.
     */
    private final Provider<SnowChatDetailDao> snowChatDetailDaoProvider;
    /**
     * Supplies the 4th service argument, the chat log DAO.
     */
    private final Provider<SnowChatLogDao> snowChatLogDaoProvider;
    /**
     * Supplies the 31st service argument, the publish service, which comes just before the Context
     * in the argument list.
     */
    private final Provider<SnowChatService.SnowPublishService> snowPublishServiceProvider;
    /**
     * Supplies the 5th service argument, the checksum DAO.
     */
    private final Provider<SnowChecksumDao> snowChecksumDaoProvider;
    /**
     * Supplies the 7th service argument; in argument order the pending chat DAO comes after the
     * pending chat log DAO.
     */
    private final Provider<SnowPendingChatDao> snowPendingChatDaoProvider;
    /**
     * Supplies the 6th service argument, the pending chat log DAO.
     */
    private final Provider<SnowPendingChatLogDao> snowPendingChatLogDaoProvider;
    /**
     * Supplies the 9th service argument, the SyncChatsHelper.
     */
    private final Provider<SyncChatsHelper> syncChatsHelperProvider;
    /**
     * Supplies the 21st service argument, the SyncLogsHelper.
     */
    private final Provider<SyncLogsHelper> syncLogsHelperProvider;
    /**
     * Supplies the 23rd service argument, the SyncReadHelper.
     */
    private final Provider<SyncReadHelper> syncReadHelperProvider;
    /**
     * Supplies the 22nd service argument, the WriteHelper.
     */
    private final Provider<WriteHelper> writeHelperProvider;
    /**
     * Supplies the 11th service argument, the WriteReceiveHelper.
     */
    private final Provider<WriteReceiveHelper> writeReceiveHelperProvider;
    /**
     * Supplies the 18th service argument, the WritingReceiveHelper.
     */
    private final Provider<WritingReceiveHelper> writingReceiveHelperProvider;

    /**
     * Takes the members injector first, then one provider per service constructor parameter in the
     * same order; create forwards its arguments here unchanged.
     */
    public SnowChatServiceWithCustomAction_Factory(MembersInjector<SnowChatServiceWithCustomAction> membersInjector, Provider<ChatApi> chatApiProvider, Provider<SnowChatDao> snowChatDaoProvider, Provider<SnowChatDetailDao> snowChatDetailDaoProvider, Provider<SnowChatLogDao> snowChatLogDaoProvider, Provider<SnowChecksumDao> snowChecksumDaoProvider, Provider<SnowPendingChatLogDao> snowPendingChatLogDaoProvider, Provider<SnowPendingChatDao> snowPendingChatDaoProvider, Provider<DBManager> dbManagerProvider, Provider<SyncChatsHelper> syncChatsHelperProvider, Provider<ChatLogsHelper> chatLogsHelperProvider, Provider<WriteReceiveHelper> writeReceiveHelperProvider, Provider<ReadReceiveHelper> readReceiveHelperProvider, Provider<InviteReceiveHelper> inviteReceiveHelperProvider, Provider<LeaveReceiveHelper> leaveReceiveHelperProvider, Provider<SetPublicReceiveHelper> setPublicReceiveHelperProvider, Provider<PickPocketReceiveHelper> pickPocketReceiveHelperProvider, Provider<SnapReadReceiveHelper> snapReadReceiveHelperProvider, Provider<WritingReceiveHelper> writingReceiveHelperProvider, Provider<SnapReadAlertReceiveHelper> snapReadAlertReceiveHelperProvider, Provider<CreateReceiveHelper> createReceiveHelperProvider, Provider<SyncLogsHelper> syncLogsHelperProvider, Provider<WriteHelper> writeHelperProvider, Provider<SyncReadHelper> syncReadHelperProvider, Provider<ChatRepository<SnowChat>> chatRepositoryProvider, Provider<ReadHelper> readHelperProvider, Provider<ChatRoomHelper> chatRoomHelperProvider, Provider<NewSnapLogHelper> newSnapLogHelperProvider, Provider<CleanupService> cleanupServiceProvider, Provider<SnapRepository> snapRepositoryProvider, Provider<PendingChatLogHelper> pendingChatLogHelperProvider, Provider<SnowChatService.SnowPublishService> snowPublishServiceProvider, Provider<Context> contextProvider, Provider<AtomicLong> atomicLongProvider, Provider<CheckChatsHelper> checkChatsHelperProvider, Provider<ReadUtil> readUtilProvider) {
        // Each nesting level checks one argument, stores it and descends, and the innermost level
        // returns. The checks run in parameter order, so with assertions on, the first null
        // argument is the one that throws, and the fields after it are never assigned.
        if ($assertionsDisabled || membersInjector != null) {
            this.membersInjector = membersInjector;
            if ($assertionsDisabled || chatApiProvider != null) {
                this.chatApiProvider = chatApiProvider;
                if ($assertionsDisabled || snowChatDaoProvider != null) {
                    this.snowChatDaoProvider = snowChatDaoProvider;
                    if ($assertionsDisabled || snowChatDetailDaoProvider != null) {
                        this.snowChatDetailDaoProvider = snowChatDetailDaoProvider;
                        if ($assertionsDisabled || snowChatLogDaoProvider != null) {
                            this.snowChatLogDaoProvider = snowChatLogDaoProvider;
                            if ($assertionsDisabled || snowChecksumDaoProvider != null) {
                                this.snowChecksumDaoProvider = snowChecksumDaoProvider;
                                if ($assertionsDisabled || snowPendingChatLogDaoProvider != null) {
                                    this.snowPendingChatLogDaoProvider = snowPendingChatLogDaoProvider;
                                    if ($assertionsDisabled || snowPendingChatDaoProvider != null) {
                                        this.snowPendingChatDaoProvider = snowPendingChatDaoProvider;
                                        if ($assertionsDisabled || dbManagerProvider != null) {
                                            this.dbManagerProvider = dbManagerProvider;
                                            if ($assertionsDisabled || syncChatsHelperProvider != null) {
                                                this.syncChatsHelperProvider = syncChatsHelperProvider;
                                                if ($assertionsDisabled || chatLogsHelperProvider != null) {
                                                    this.chatLogsHelperProvider = chatLogsHelperProvider;
                                                    if ($assertionsDisabled || writeReceiveHelperProvider != null) {
                                                        this.writeReceiveHelperProvider = writeReceiveHelperProvider;
                                                        if ($assertionsDisabled || readReceiveHelperProvider != null) {
                                                            this.readReceiveHelperProvider = readReceiveHelperProvider;
                                                            if ($assertionsDisabled || inviteReceiveHelperProvider != null) {
                                                                this.inviteReceiveHelperProvider = inviteReceiveHelperProvider;
                                                                if ($assertionsDisabled || leaveReceiveHelperProvider != null) {
                                                                    this.leaveReceiveHelperProvider = leaveReceiveHelperProvider;
                                                                    if ($assertionsDisabled || setPublicReceiveHelperProvider != null) {
                                                                        this.setPublicReceiveHelperProvider = setPublicReceiveHelperProvider;
                                                                        if ($assertionsDisabled || pickPocketReceiveHelperProvider != null) {
                                                                            this.pickPocketReceiveHelperProvider = pickPocketReceiveHelperProvider;
                                                                            if ($assertionsDisabled || snapReadReceiveHelperProvider != null) {
                                                                                this.snapReadReceiveHelperProvider = snapReadReceiveHelperProvider;
                                                                                if ($assertionsDisabled || writingReceiveHelperProvider != null) {
                                                                                    this.writingReceiveHelperProvider = writingReceiveHelperProvider;
                                                                                    if ($assertionsDisabled || snapReadAlertReceiveHelperProvider != null) {
                                                                                        this.snapReadAlertReceiveHelperProvider = snapReadAlertReceiveHelperProvider;
                                                                                        if ($assertionsDisabled || createReceiveHelperProvider != null) {
                                                                                            this.createReceiveHelperProvider = createReceiveHelperProvider;
                                                                                            if ($assertionsDisabled || syncLogsHelperProvider != null) {
                                                                                                this.syncLogsHelperProvider = syncLogsHelperProvider;
                                                                                                if ($assertionsDisabled || writeHelperProvider != null) {
                                                                                                    this.writeHelperProvider = writeHelperProvider;
                                                                                                    if ($assertionsDisabled || syncReadHelperProvider != null) {
                                                                                                        this.syncReadHelperProvider = syncReadHelperProvider;
                                                                                                        if ($assertionsDisabled || chatRepositoryProvider != null) {
                                                                                                            this.chatRepositoryProvider = chatRepositoryProvider;
                                                                                                            if ($assertionsDisabled || readHelperProvider != null) {
                                                                                                                this.readHelperProvider = readHelperProvider;
                                                                                                                if ($assertionsDisabled || chatRoomHelperProvider != null) {
                                                                                                                    this.chatRoomHelperProvider = chatRoomHelperProvider;
                                                                                                                    if ($assertionsDisabled || newSnapLogHelperProvider != null) {
                                                                                                                        this.newSnapLogHelperProvider = newSnapLogHelperProvider;
                                                                                                                        if ($assertionsDisabled || cleanupServiceProvider != null) {
                                                                                                                            this.cleanupServiceProvider = cleanupServiceProvider;
                                                                                                                            if ($assertionsDisabled || snapRepositoryProvider != null) {
                                                                                                                                this.snapRepositoryProvider = snapRepositoryProvider;
                                                                                                                                if ($assertionsDisabled || pendingChatLogHelperProvider != null) {
                                                                                                                                    this.pendingChatLogHelperProvider = pendingChatLogHelperProvider;
                                                                                                                                    if ($assertionsDisabled || snowPublishServiceProvider != null) {
                                                                                                                                        this.snowPublishServiceProvider = snowPublishServiceProvider;
                                                                                                                                        // The Context provider is checked like all the
                                                                                                                                        // others, although only this subclass, not its
                                                                                                                                        // superclass, uses the Context.
                                                                                                                                        if ($assertionsDisabled || contextProvider != null) {
                                                                                                                                            this.contextProvider = contextProvider;
                                                                                                                                            if ($assertionsDisabled || atomicLongProvider != null) {
                                                                                                                                                this.atomicLongProvider = atomicLongProvider;
                                                                                                                                                if ($assertionsDisabled || checkChatsHelperProvider != null) {
                                                                                                                                                    this.checkChatsHelperProvider = checkChatsHelperProvider;
                                                                                                                                                    if ($assertionsDisabled || readUtilProvider != null) {
                                                                                                                                                        this.readUtilProvider = readUtilProvider;
                                                                                                                                                        // Reached only when all 36 arguments pass their
                                                                                                                                                        // checks, so every final field is assigned.
                                                                                                                                                        return;
                                                                                                                                                    }
                                                                                                                                                    // Thrown for a null readUtilProvider with assertions
                                                                                                                                                    // on; each throw further down pairs with the check
                                                                                                                                                    // one nesting level further out, so the order runs
                                                                                                                                                    // backwards through the parameters.
                                                                                                                                                    throw new AssertionError();
                                                                                                                                                }
                                                                                                                                                throw new AssertionError();
                                                                                                                                            }
                                                                                                                                            throw new AssertionError();
                                                                                                                                        }
                                                                                                                                        // Thrown for a null contextProvider.
                                                                                                                                        throw new AssertionError();
                                                                                                                                    }
                                                                                                                                    throw new AssertionError();
                                                                                                                                }
                                                                                                                                throw new AssertionError();
                                                                                                                            }
                                                                                                                            throw new AssertionError();
                                                                                                                        }
                                                                                                                        throw new AssertionError();
                                                                                                                    }
                                                                                                                    throw new AssertionError();
                                                                                                                }
                                                                                                                throw new AssertionError();
                                                                                                            }
                                                                                                            throw new AssertionError();
                                                                                                        }
                                                                                                        // Thrown for a null chatRepositoryProvider.
                                                                                                        throw new AssertionError();
                                                                                                    }
                                                                                                    throw new AssertionError();
                                                                                                }
                                                                                                throw new AssertionError();
                                                                                            }
                                                                                            throw new AssertionError();
                                                                                        }
                                                                                        throw new AssertionError();
                                                                                    }
                                                                                    throw new AssertionError();
                                                                                }
                                                                                throw new AssertionError();
                                                                            }
                                                                            throw new AssertionError();
                                                                        }
                                                                        throw new AssertionError();
                                                                    }
                                                                    throw new AssertionError();
                                                                }
                                                                throw new AssertionError();
                                                            }
                                                            throw new AssertionError();
                                                        }
                                                        throw new AssertionError();
                                                    }
                                                    throw new AssertionError();
                                                }
                                                throw new AssertionError();
                                            }
                                            throw new AssertionError();
                                        }
                                        throw new AssertionError();
                                    }
                                    throw new AssertionError();
                                }
                                throw new AssertionError();
                            }
                            throw new AssertionError();
                        }
                        throw new AssertionError();
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            // Thrown for a null chatApiProvider.
            throw new AssertionError();
        }
        // Thrown for a null membersInjector, the first argument checked.
        throw new AssertionError();
    }

    /**
     * Static entry point with the same 36 parameters in the same order; it only calls the
     * constructor, so each call yields a separate factory holding its own providers.
     */
    public static Factory<SnowChatServiceWithCustomAction> create(MembersInjector<SnowChatServiceWithCustomAction> membersInjector, Provider<ChatApi> chatApiProvider, Provider<SnowChatDao> snowChatDaoProvider, Provider<SnowChatDetailDao> snowChatDetailDaoProvider, Provider<SnowChatLogDao> snowChatLogDaoProvider, Provider<SnowChecksumDao> snowChecksumDaoProvider, Provider<SnowPendingChatLogDao> snowPendingChatLogDaoProvider, Provider<SnowPendingChatDao> snowPendingChatDaoProvider, Provider<DBManager> dbManagerProvider, Provider<SyncChatsHelper> syncChatsHelperProvider, Provider<ChatLogsHelper> chatLogsHelperProvider, Provider<WriteReceiveHelper> writeReceiveHelperProvider, Provider<ReadReceiveHelper> readReceiveHelperProvider, Provider<InviteReceiveHelper> inviteReceiveHelperProvider, Provider<LeaveReceiveHelper> leaveReceiveHelperProvider, Provider<SetPublicReceiveHelper> setPublicReceiveHelperProvider, Provider<PickPocketReceiveHelper> pickPocketReceiveHelperProvider, Provider<SnapReadReceiveHelper> snapReadReceiveHelperProvider, Provider<WritingReceiveHelper> writingReceiveHelperProvider, Provider<SnapReadAlertReceiveHelper> snapReadAlertReceiveHelperProvider, Provider<CreateReceiveHelper> createReceiveHelperProvider, Provider<SyncLogsHelper> syncLogsHelperProvider, Provider<WriteHelper> writeHelperProvider, Provider<SyncReadHelper> syncReadHelperProvider, Provider<ChatRepository<SnowChat>> chatRepositoryProvider, Provider<ReadHelper> readHelperProvider, Provider<ChatRoomHelper> chatRoomHelperProvider, Provider<NewSnapLogHelper> newSnapLogHelperProvider, Provider<CleanupService> cleanupServiceProvider, Provider<SnapRepository> snapRepositoryProvider, Provider<PendingChatLogHelper> pendingChatLogHelperProvider, Provider<SnowChatService.SnowPublishService> snowPublishServiceProvider, Provider<Context> contextProvider, Provider<AtomicLong> atomicLongProvider, Provider<CheckChatsHelper> checkChatsHelperProvider, Provider<ReadUtil> readUtilProvider) {
        return new SnowChatServiceWithCustomAction_Factory(membersInjector, chatApiProvider, snowChatDaoProvider, snowChatDetailDaoProvider, snowChatLogDaoProvider, snowChecksumDaoProvider, snowPendingChatLogDaoProvider, snowPendingChatDaoProvider, dbManagerProvider, syncChatsHelperProvider, chatLogsHelperProvider, writeReceiveHelperProvider, readReceiveHelperProvider, inviteReceiveHelperProvider, leaveReceiveHelperProvider, setPublicReceiveHelperProvider, pickPocketReceiveHelperProvider, snapReadReceiveHelperProvider, writingReceiveHelperProvider, snapReadAlertReceiveHelperProvider, createReceiveHelperProvider, syncLogsHelperProvider, writeHelperProvider, syncReadHelperProvider, chatRepositoryProvider, readHelperProvider, chatRoomHelperProvider, newSnapLogHelperProvider, cleanupServiceProvider, snapRepositoryProvider, pendingChatLogHelperProvider, snowPublishServiceProvider, contextProvider, atomicLongProvider, checkChatsHelperProvider, readUtilProvider);
    }

    /**
     * Builds a new service on every call, and nothing is cached here. Providers are queried left
     * to right at this moment, so whether values are shared between services depends on each
     * provider.
     */
    public SnowChatServiceWithCustomAction get() {
        // The raw ChatRepository cast drops the SnowChat type argument, and the constructor's
        // generic parameter accepts it as an unchecked conversion. injectMembers runs after the
        // constructor returns, so the error handler is already installed before any member
        // injection, and the injected instance is what is returned.
        return MembersInjectors.injectMembers(this.membersInjector, new SnowChatServiceWithCustomAction(this.chatApiProvider.get(), this.snowChatDaoProvider.get(), this.snowChatDetailDaoProvider.get(), this.snowChatLogDaoProvider.get(), this.snowChecksumDaoProvider.get(), this.snowPendingChatLogDaoProvider.get(), this.snowPendingChatDaoProvider.get(), this.dbManagerProvider.get(), this.syncChatsHelperProvider.get(), this.chatLogsHelperProvider.get(), this.writeReceiveHelperProvider.get(), this.readReceiveHelperProvider.get(), this.inviteReceiveHelperProvider.get(), this.leaveReceiveHelperProvider.get(), this.setPublicReceiveHelperProvider.get(), this.pickPocketReceiveHelperProvider.get(), this.snapReadReceiveHelperProvider.get(), this.writingReceiveHelperProvider.get(), this.snapReadAlertReceiveHelperProvider.get(), this.createReceiveHelperProvider.get(), this.syncLogsHelperProvider.get(), this.writeHelperProvider.get(), this.syncReadHelperProvider.get(), (ChatRepository) this.chatRepositoryProvider.get(), this.readHelperProvider.get(), this.chatRoomHelperProvider.get(), this.newSnapLogHelperProvider.get(), this.cleanupServiceProvider.get(), this.snapRepositoryProvider.get(), this.pendingChatLogHelperProvider.get(), this.snowPublishServiceProvider.get(), this.contextProvider.get(), this.atomicLongProvider.get(), this.checkChatsHelperProvider.get(), this.readUtilProvider.get()));
    }
}
