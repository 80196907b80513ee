/*
 * Injects dependencies into a BaseLiveCastOverlayFragment from four Providers held since
 * construction: the child fragment injector, SnowBus, LiveChatService and Gson. injectMembers and
 * injectFragment do the work by calling static inject methods of DaggerFragment_MembersInjector,
 * BaseFragment_MembersInjector and BaseLiveCastFragment_MembersInjector, one per provider, in that
 * order. The constructor's null checks run only when assertions are enabled for this class, as
 * decided once in the static initializer. create is a plain factory around the constructor.
 */
package com.peldatia.snow.feature.livecast.overlay;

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

public final class BaseLiveCastOverlayFragment_MembersInjector implements MembersInjector<BaseLiveCastOverlayFragment> {
    /**
     * True when assertions are disabled for this class, which switches off every null check in the
     * constructor.
     */
    private static final boolean $assertionsDisabled;
    private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector;
    private final Provider<Gson> gson;
    private final Provider<LiveChatService> liveChatService;
    private final Provider<SnowBus> snowBus;

    static {
        boolean disabled;
        if (!BaseLiveCastOverlayFragment_MembersInjector.class.desiredAssertionStatus()) {
            disabled = true;
        } else {
            disabled = false;
        }
        $assertionsDisabled = disabled;
    }

    /**
     * With assertions enabled, the first null provider in the order dispatching injector, SnowBus,
     * LiveChatService, Gson throws AssertionError and later ones are not checked; with assertions
     * disabled, nulls are stored as given.
     */
    public BaseLiveCastOverlayFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider, Provider<SnowBus> snowBusProvider, Provider<LiveChatService> liveChatServiceProvider, Provider<Gson> gsonProvider) {
        if ($assertionsDisabled || dispatchingInjectorProvider != null) {
            this.dispatchingInjector = dispatchingInjectorProvider;
            if ($assertionsDisabled || snowBusProvider != null) {
                this.snowBus = snowBusProvider;
                if ($assertionsDisabled || liveChatServiceProvider != null) {
                    this.liveChatService = liveChatServiceProvider;
                    if ($assertionsDisabled || gsonProvider != null) {
                        this.gson = gsonProvider;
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

    public static MembersInjector<BaseLiveCastOverlayFragment> create(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider, Provider<SnowBus> snowBusProvider, Provider<LiveChatService> liveChatServiceProvider, Provider<Gson> gsonProvider) {
        return new BaseLiveCastOverlayFragment_MembersInjector(dispatchingInjectorProvider, snowBusProvider, liveChatServiceProvider, gsonProvider);
    }

    /**
     * A null fragment throws NullPointerException before anything is injected; otherwise the
     * stored Provider objects themselves, not resolved values, are passed on to the static
     * injectors.
     */
    public void injectFragment(BaseLiveCastOverlayFragment fragment) {
        if (fragment != null) {
            DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, this.dispatchingInjector);
            BaseFragment_MembersInjector.injectSnowBus(fragment, this.snowBus);
            BaseLiveCastFragment_MembersInjector.injectLiveChatService(fragment, this.liveChatService);
            BaseLiveCastFragment_MembersInjector.injectGson(fragment, this.gson);
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    @Override // dagger.MembersInjector
    public void injectMembers(BaseLiveCastOverlayFragment instance) {
        // Entry point used through the MembersInjector interface; it only forwards to
        // injectFragment.
        injectFragment(instance);
    }
}
