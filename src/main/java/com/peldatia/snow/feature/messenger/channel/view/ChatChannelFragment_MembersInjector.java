/*
 * Fills a ChatChannelFragment's injected members from four Providers. The constructor, or create,
 * only stores the providers. Each injectMembers call first hands the child fragment injector and
 * the bus to the superclass injectors, then assigns chatService and dataLoader from new get()
 * calls on their providers.
 */
package com.peldatia.snow.feature.messenger.channel.view;

import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.channel.adapter.ChatChannelDataLoader;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ChatChannelFragment_MembersInjector implements MembersInjector<ChatChannelFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector;

    private final Provider<SnowBus> snowBus;

    private final Provider<IExtSnowChatService> chatService;

    private final Provider<ChatChannelDataLoader> dataLoader;

    public ChatChannelFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector, Provider<SnowBus> snowBus,
                                               Provider<IExtSnowChatService> chatService, Provider<ChatChannelDataLoader> dataLoader) {
        // These asserts run only when assertions are enabled; otherwise a null provider is stored
        // without complaint.
        assert dispatchingInjector != null;
        this.dispatchingInjector = dispatchingInjector;
        assert snowBus != null;
        this.snowBus = snowBus;
        assert chatService != null;
        this.chatService = chatService;
        assert dataLoader != null;
        this.dataLoader = dataLoader;
    }

    /**
     * A static factory equivalent to the constructor, returned as the MembersInjector interface.
     */
    public static MembersInjector<ChatChannelFragment> create(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector,
                                                              Provider<SnowBus> snowBus, Provider<IExtSnowChatService> chatService,
                                                              Provider<ChatChannelDataLoader> dataLoader) {
        return new ChatChannelFragment_MembersInjector(dispatchingInjector, snowBus, chatService, dataLoader);
    }

    @Override
    public void injectMembers(ChatChannelFragment instance) {
        // Rejects a null fragment explicitly, with a message, rather than failing at the first
        // field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are injected before this fragment's own fields, following the class
        // hierarchy from the top down.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, dispatchingInjector);
        BaseFragment_MembersInjector.injectSnowBus(instance, snowBus);
        // The fields are written directly, so chatService and dataLoader must stay non-private and
        // visible from this package.
        instance.chatService = chatService.get();
        instance.dataLoader = dataLoader.get();
    }
}
