/*
 * Supplies AddByLineFragment's dependencies from three providers. injectMembers fills the child
 * fragment injector through DaggerFragment's helper, the event bus through BaseFragment's helper,
 * and the chat service by assigning chatService directly. Each call to injectMembers takes a new
 * value from chatServiceProvider, and the fragment's logout path later uses it.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyline;

import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class AddByLineFragment_MembersInjector implements MembersInjector<AddByLineFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

    private final Provider<SnowBus> snowBus;

    private final Provider<IExtSnowChatService> chatServiceProvider;

    public AddByLineFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            Provider<SnowBus> snowBus,
            Provider<IExtSnowChatService> chatServiceProvider) {
        // These asserts only run with JVM assertions enabled. Otherwise a null provider is stored
        // without complaint.
        assert fragmentInjector != null;
        this.fragmentInjector = fragmentInjector;
        assert snowBus != null;
        this.snowBus = snowBus;
        assert chatServiceProvider != null;
        this.chatServiceProvider = chatServiceProvider;
    }

    public static MembersInjector<AddByLineFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            Provider<SnowBus> snowBus,
            Provider<IExtSnowChatService> chatServiceProvider) {
        return new AddByLineFragment_MembersInjector(fragmentInjector, snowBus, chatServiceProvider);
    }

    @Override
    public void injectMembers(AddByLineFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector);
        BaseFragment_MembersInjector.injectSnowBus(instance, snowBus);
        // Assigns the field directly because chatService is package-private and lives in this
        // package. A private field would block this assignment.
        instance.chatService = chatServiceProvider.get();
    }
}
