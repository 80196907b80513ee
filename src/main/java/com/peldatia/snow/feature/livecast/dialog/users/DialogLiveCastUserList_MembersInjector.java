/*
 * Fills the injectable fields of a DialogLiveCastUserList from two providers, one for a fragment
 * DispatchingAndroidInjector and one for LiveChatService. The providers are stored once at
 * construction and reused on every injectMembers call. Each call passes them on, in a fixed order,
 * to the static inject helpers of SnowCustomDialogFragment_MembersInjector and
 * BaseLiveCastDialogFragment_MembersInjector.
 */
package com.peldatia.snow.feature.livecast.dialog.users;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import com.peldatia.snow.feature.livecast.common.BaseLiveCastDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.snow.chat.LiveChatService;

public final class DialogLiveCastUserList_MembersInjector implements MembersInjector<DialogLiveCastUserList> {
    private final Provider<DispatchingAndroidInjector<Fragment>> dialogFragmentInjectorProvider;

    private final Provider<LiveChatService> liveChatServiceProvider;

    public DialogLiveCastUserList_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> dialogFragmentInjectorProvider, Provider<LiveChatService> liveChatServiceProvider) {

        // Java asserts run only when assertions are enabled, so without them a null provider is
        // stored here without any error.
        assert dialogFragmentInjectorProvider != null;
        this.dialogFragmentInjectorProvider = dialogFragmentInjectorProvider;
        assert liveChatServiceProvider != null;
        this.liveChatServiceProvider = liveChatServiceProvider;
    }

    /**
     * Static factory that does the same as calling the constructor with the two providers.
     */
    public static MembersInjector<DialogLiveCastUserList> create(Provider<DispatchingAndroidInjector<Fragment>> dialogFragmentInjectorProvider, Provider<LiveChatService> liveChatServiceProvider) {
        return new DialogLiveCastUserList_MembersInjector(dialogFragmentInjectorProvider, liveChatServiceProvider);
    }

    @Override
    public void injectMembers(DialogLiveCastUserList instance) {
        // A null target is rejected before any helper is called, so no field is set at all.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The child fragment injector is set before the LiveChatService.
        SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, dialogFragmentInjectorProvider);
        BaseLiveCastDialogFragment_MembersInjector.injectLiveChatService(instance, liveChatServiceProvider);
    }

}
