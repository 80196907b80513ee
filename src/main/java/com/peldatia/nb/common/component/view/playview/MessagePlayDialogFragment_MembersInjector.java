/*
 * Injects a MessagePlayDialogFragment's dependencies for Dagger. The child fragment injector is
 * written through the base dialog injector's static helper. A chat service is taken from its
 * Provider and assigned straight to the fragment's chatService field. injectMembers forwards to
 * injectFragment, which throws on a null instance before setting either dependency.
 */
package com.peldatia.nb.common.component.view.playview;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import com.peldatia.snow.feature.messenger.IExtSnowChatService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MessagePlayDialogFragment_MembersInjector implements MembersInjector<MessagePlayDialogFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector;
    /**
     * get() is called once per injection, so each injected fragment receives whatever instance the
     * provider returns at that moment.
     */
    private final Provider<IExtSnowChatService> chatServiceProvider;

    public MessagePlayDialogFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector, Provider<IExtSnowChatService> chatServiceProvider) {
        // These asserts check only when Java assertions are enabled.
        assert childFragmentInjector != null;
        this.childFragmentInjector = childFragmentInjector;
        assert chatServiceProvider != null;
        this.chatServiceProvider = chatServiceProvider;
    }

    public static MembersInjector<MessagePlayDialogFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector, Provider<IExtSnowChatService> chatServiceProvider) {
        return new MessagePlayDialogFragment_MembersInjector(childFragmentInjector, chatServiceProvider);
    }

    public void injectFragment(MessagePlayDialogFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The child injector is set first and then the chat service; neither step reads the
            // result of the other.
            SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector);
            instance.chatService = chatServiceProvider.get();
        }
    }

    @Override
    public void injectMembers(MessagePlayDialogFragment instance) {
        injectFragment(instance);
    }

}
