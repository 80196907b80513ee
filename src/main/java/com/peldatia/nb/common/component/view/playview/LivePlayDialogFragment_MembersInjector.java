/*
 * Supplies a LivePlayDialogFragment with its dependencies through Dagger's MembersInjector
 * interface. The only dependency is the child fragment injector Provider, which the base dialog
 * injector's static helper writes into the fragment. injectMembers forwards to injectFragment, and
 * injectFragment rejects a null instance before doing anything else.
 */
package com.peldatia.nb.common.component.view.playview;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LivePlayDialogFragment_MembersInjector implements MembersInjector<LivePlayDialogFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector;

    public LivePlayDialogFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector) {
        // This check runs only when Java assertions are enabled, so otherwise a null provider is
        // stored unchecked.
        assert childFragmentInjector != null;
        this.childFragmentInjector = childFragmentInjector;
    }

    public static MembersInjector<LivePlayDialogFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector) {
        return new LivePlayDialogFragment_MembersInjector(childFragmentInjector);
    }

    public void injectFragment(LivePlayDialogFragment instance) {
        // A null target throws NullPointerException before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector);
        }
    }

    @Override
    public void injectMembers(LivePlayDialogFragment instance) {
        injectFragment(instance);
    }

}
