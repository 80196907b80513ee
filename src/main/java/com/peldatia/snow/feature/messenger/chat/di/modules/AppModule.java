/*
 * Supplies application-wide objects built from one Application: its context, resources and content
 * resolver, JSON mappers, the SqlBrite wrapper, Realm, preference singletons and PushBO. Each
 * AppModule_*Factory in this package calls exactly one of these methods from its get. Instance
 * methods read the application field, so the module must be built with a real Application before
 * any such factory runs. createRealmConfiguration and createRealm are static and need no module.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;

import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.business.PushBO;
import com.peldatia.snow.constants.SnowState;
import com.peldatia.snow.database.RealmHelper;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.SqlBrite;

import dagger.Lazy;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import me.snow.chat.iface.UserIdentifier;
import me.snow.voip.call.VoipService;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AppModule {

    /**
     * Source of the context, resources and content resolver handed out below; it is set once in
     * the constructor.
     */
    private final Application application;

    public AppModule(Application app) {
        application = app;
    }


    Context provideAppContext() {
        return application;
    }

    boolean isDebuggable() {
        // True only when the hard-coded build name is release_qa
        String buildName = "release";
        return StringUtils.isEqual(buildName, "release_qa");
    }

    /**
     * VoipService arrives as a Lazy, so building PushBO does not build VoipService; it is created
     * only when get is called on that Lazy.
     */
    PushBO createPushBO(Context context, Resources resources, SnowBus snowBus, Lazy<VoipService> voipService) {
        return new PushBO(context, resources, snowBus, voipService);
    }


    static RealmConfiguration createRealmConfiguration() {
        return RealmHelper.getConfiguration();
    }


    /**
     * Logs the configuration before opening; the returned Realm is confined to the thread that
     * opened it.
     */
    static Realm createRealm(RealmConfiguration realmConfiguration) {
        NLog.debugByClass(AppModule.class, "realmConfiguration : " + realmConfiguration);
        return Realm.getInstance(realmConfiguration);
    }


    BriteContentResolver createBriteContentResolver(SqlBrite sqlBrite, ContentResolver contentResolver) {
        // Queries made through the returned resolver run on the io scheduler, not on the caller's
        // thread.
        return sqlBrite.wrapContentProvider(contentResolver, Schedulers.io());
    }


    /**
     * MyInfoSharedPref must implement UserIdentifier, so both types resolve to the same
     * preferences object.
     */
    UserIdentifier provideUserIdentifier(MyInfoSharedPref myInfoSharedPref) {
        return myInfoSharedPref;
    }

    Resources provideResources(){
        return application.getResources();
    }

    Observable<SnowState> provideSnowStateObservable(MyInfoSharedPref myInfoSharedPref) {
        return myInfoSharedPref.observeLoginState();
    }

    SqlBrite provideSqlBrite() {
        return new SqlBrite.Builder().build();
    }

    ContentResolver provideContentResolver() {
        return application.getContentResolver();
    }

    Gson provideGson() {
        return new Gson();
    }


    SnowBus provideSnowBus() {
        return BusProvider.getInstance();
    }




    CommonInfoSharedPref provideCommonInfoSharedPref(){
        return CommonInfoSharedPref.getPrefs();
    }

    MyInfoSharedPref provideMyInfoSharedPref(){
        return MyInfoSharedPref.getPrefs();
    }

    ObjectMapper provideObjectMapper() {
        // Unknown JSON fields are skipped: {"id":1,"extra":2} maps onto a type that has only id,
        // instead of throwing.
        return new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }


}
