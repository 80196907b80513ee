/*
 * Fills a BaseLiveCastDialogFragment's injected fields from providers. The parent dialog
 * fragment's child-fragment injector is set first through its own injector, and then the chat
 * service is set. The static helper sets only the chat service. The providers are fixed at
 * construction and are read on each injection.
 */
package com.peldatia.snow.feature.livecast.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.snow.chat.LiveChatService;

public final class BaseLiveCastDialogFragment_MembersInjector implements MembersInjector<BaseLiveCastDialogFragment> {
	private final Provider<DispatchingAndroidInjector<Fragment>> androidInjector;
	private final Provider<LiveChatService> liveChatServiceProvider;

	public BaseLiveCastDialogFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider, Provider<LiveChatService> liveChatServiceProvider) {
		// assert only checks when assertions are enabled; otherwise a null provider is stored and
		// fails later, when get is called during injection.
		assert androidInjectorProvider != null;
		this.androidInjector = androidInjectorProvider;
		assert liveChatServiceProvider != null;
		this.liveChatServiceProvider = liveChatServiceProvider;
	}

	public static MembersInjector<BaseLiveCastDialogFragment> create(Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider, Provider<LiveChatService> liveChatServiceProvider) {
		return new BaseLiveCastDialogFragment_MembersInjector(androidInjectorProvider, liveChatServiceProvider);
	}

	@Override
	public void injectMembers(BaseLiveCastDialogFragment instance) {
		if (instance == null) {
			// A null target fails fast with a clear message instead of failing on the first field
			// write.
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The fields of the parent type are injected before this class's own field.
		SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, androidInjector);
		// Calls get on every injection, so what each instance receives depends on the provider's
		// scope.
		instance.liveChatService = this.liveChatServiceProvider.get();
	}

	public static void injectLiveChatService(BaseLiveCastDialogFragment instance, Provider<LiveChatService> liveChatServiceProvider) {
		// Sets only the chat service and has no null check, so a null instance throws
		// NullPointerException.
		instance.liveChatService = liveChatServiceProvider.get();
	}
}
