/*
 * Injects dependencies into a publisher fragment by handing four providers to the injector helpers
 * of its base classes. The providers arrive through create or the constructor and are kept, so one
 * injector can fill any number of fragments. injectMembers is the entry point and runs the steps
 * in a fixed order: child fragment injector, bus, live chat service, then Gson.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastFragment_MembersInjector;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import me.snow.chat.LiveChatService;

public final class LiveCastPublisherFragment_MembersInjector implements MembersInjector<LiveCastPublisherFragment> {
    /**
     * True when assertions are disabled for this class, and in that case the constructor stores
     * the providers without checking them.
     */
    private static final boolean assertionsDisabled = (!LiveCastPublisherFragment_MembersInjector.class.desiredAssertionStatus());
    private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector;
    private final Provider<Gson> gson;
    private final Provider<LiveChatService> liveChatService;
    private final Provider<SnowBus> snowBus;

    public LiveCastPublisherFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector, Provider<SnowBus> snowBus, Provider<LiveChatService> liveChatService, Provider<Gson> gson) {
        // Each nested check matters only with assertions enabled: a null provider then throws
        // AssertionError, with the parameters checked in order.
        if (assertionsDisabled || dispatchingInjector != null) {
            this.dispatchingInjector = dispatchingInjector;
            if (assertionsDisabled || snowBus != null) {
                this.snowBus = snowBus;
                if (assertionsDisabled || liveChatService != null) {
                    this.liveChatService = liveChatService;
                    if (assertionsDisabled || gson != null) {
                        this.gson = gson;
                        return;
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    /**
     * A static factory that behaves the same as the constructor, including its checks.
     */
    public static MembersInjector<LiveCastPublisherFragment> create(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector, Provider<SnowBus> snowBus, Provider<LiveChatService> liveChatService, Provider<Gson> gson) {
        return new LiveCastPublisherFragment_MembersInjector(dispatchingInjector, snowBus, liveChatService, gson);
    }

    public void injectFragment(LiveCastPublisherFragment instance) {
        // A null fragment fails at once with NullPointerException, before any provider is handed
        // over.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.dispatchingInjector);
        BaseFragment_MembersInjector.injectSnowBus(instance, this.snowBus);
        BaseLiveCastFragment_MembersInjector.injectLiveChatService(instance, this.liveChatService);
        BaseLiveCastFragment_MembersInjector.injectGson(instance, this.gson);
    }

    @Override
    public void injectMembers(LiveCastPublisherFragment instance) {
        injectFragment(instance);
    }
}
