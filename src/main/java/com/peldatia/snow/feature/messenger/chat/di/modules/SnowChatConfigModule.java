/*
 * Supplies a ChatConfigResolver that starts from a default config with a one-day duration. It
 * replaces that default with the stored ChatConfigModel row whose id is 1, if Realm has one. The
 * provider is unscoped, so each injection runs a new query through RealmRunner.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.ChatConfigModel;

import java.util.concurrent.TimeUnit;

import dagger.Module;
import dagger.Provides;

import io.realm.Realm;

import me.snow.db.model.ChatConfigResolver;
import me.snow.db.model.DefaultChatConfigModel;

import rx.functions.Func1;

@Module
public class SnowChatConfigModule {
    /**
     * ChatConfigResolver 는 RealmRunner 를 통해서 조회한다
     */
    @Provides
    public ChatConfigResolver provideChatConfigResolver() {
        return RealmRunner.query(new Func1<Realm, ChatConfigResolver>() {
            @Override
            public ChatConfigResolver call(Realm realm) {
                ChatConfigModel chatConfigModel = realm.where(ChatConfigModel.class)
                        .equalTo("id", 1L)
                        .findFirst();
                DefaultChatConfigModel defaultChatConfigModel = new DefaultChatConfigModel();
                // TimeUnit.DAYS.toSeconds(1) = 86,400 seconds, which is the duration used when no
                // stored config exists.
                defaultChatConfigModel.getConfig().setDuration(TimeUnit.DAYS.toSeconds(1));
                ChatConfigResolver chatConfigResolver = new ChatConfigResolver(defaultChatConfigModel);
                if (null != chatConfigModel) {
                    // copyFromRealm makes an unmanaged in-memory copy, which stays readable
                    // outside the Realm instance handed to this callback.
                    chatConfigResolver.setChatConfig(realm.copyFromRealm(chatConfigModel));
                }
                return chatConfigResolver;
            }
        });
    }
}
