/*
 * Fills a BaseLiveCastFragment's injected fields from providers in a fixed order. The Dagger
 * child-fragment injector comes first, then the SnowBus through BaseFragment's injector, then the
 * chat service and Gson. The static helpers each set one field on an existing instance. None of
 * the providers are checked for null here.
 */
package com.peldatia.snow.feature.livecast.common;

import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import me.snow.chat.LiveChatService;

public final class BaseLiveCastFragment_MembersInjector implements MembersInjector<BaseLiveCastFragment> {
	private Provider<DispatchingAndroidInjector<Fragment>> androidInjector;
	private Provider<SnowBus> busProvider;
	private Provider<LiveChatService> liveChatServiceProvider;
	private Provider<Gson> gsonProvider;

	public BaseLiveCastFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> androidInjector, Provider<SnowBus> busProvider,
			Provider<LiveChatService> liveChatServiceProvider, Provider<Gson> gsonProvider) {
		this.androidInjector = androidInjector;
		this.busProvider = busProvider;
		this.liveChatServiceProvider = liveChatServiceProvider;
		this.gsonProvider = gsonProvider;
	}

	@Override
	public void injectMembers(BaseLiveCastFragment instance) {
		if (instance == null) {
			// A null target fails fast with a clear message.
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The fields of the parent types are injected first, so they are set before this class's
		// own fields.
		DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, androidInjector);
		BaseFragment_MembersInjector.injectSnowBus(instance, busProvider);
		// Calls get on each injection, so what each instance receives depends on the provider's
		// scope.
		instance.liveChatService = this.liveChatServiceProvider.get();
		instance.gson = this.gsonProvider.get();
	}

	public static void injectLiveChatService(BaseLiveCastFragment instance, Provider<LiveChatService> liveChatServiceProvider) {
		// Sets one field only and does not check for null, so a null instance or provider throws.
		instance.liveChatService = liveChatServiceProvider.get();
	}

	public static void injectGson(BaseLiveCastFragment instance, Provider<Gson> gsonProvider) {
		// Same as injectLiveChatService, but for the Gson field.
		instance.gson = gsonProvider.get();
	}
}
