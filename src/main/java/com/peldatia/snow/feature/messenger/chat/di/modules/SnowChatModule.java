/*
 * Declares singleton bindings for chat services and storage. All provider methods are static, so
 * the abstract module never needs an instance. It exposes the SnowChatService as a
 * CommonSnowChatService, takes the BriteDatabase from DBManager, creates one shared AtomicLong,
 * and wraps ChatApi and ChatSharedInfo in a LiveChatService and a ReadUtil.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import com.peldatia.snow.feature.messenger.ChatSharedInfo;
import com.peldatia.snow.feature.messenger.chat.CommonSnowChatService;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import me.snow.chat.LiveChatService;
import me.snow.chat.SnowChatService;
import me.snow.chat.iface.ChatApi;
import me.snow.db.DBManager;
import me.snow.db.util.ReadUtil;

@Module
public abstract class SnowChatModule {
    @SuppressWarnings("unused")
    private final static String TAG = SnowChatModule.class.getSimpleName();

    @Provides
    @Singleton
    static CommonSnowChatService provideCommonSnowChatService(SnowChatService snowChatService) {
        return snowChatService;
    }

    @Provides
    @Singleton
    static BriteDatabase provideBriteDatabase(DBManager dbManager) {
        return dbManager.getBriteDatabase();
    }

    @Provides
    @Singleton
    static AtomicLong provideChatInCid() {
        // Starts at 0, and as a singleton it is one counter shared by every class that injects it.
        return new AtomicLong();
    }

    @Provides
    @Singleton
    static LiveChatService provideLiveChatService(ChatApi chatApi) {
        return new LiveChatService(chatApi);
    }

    @Provides
    @Singleton
    static ReadUtil provideReadUtil(ChatSharedInfo sharedInfo) {
        return new ReadUtil(sharedInfo);
    }
}
