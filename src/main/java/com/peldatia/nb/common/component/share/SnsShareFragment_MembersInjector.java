/*
 * Injects dependencies into a SnsShareFragment for Dagger. It holds a provider of the fragment
 * injector and, in injectMembers, hands it to SnowCustomDialogFragment_MembersInjector to set the
 * child fragment injector.
 */
package com.peldatia.nb.common.component.share;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SnsShareFragment_MembersInjector implements MembersInjector<SnsShareFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

    public SnsShareFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector) {
        // Rejects a null provider only when Java assertions are enabled.
        assert fragmentInjector != null;
        this.fragmentInjector = fragmentInjector;
    }

    public static MembersInjector<SnsShareFragment> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector) {
        return new SnsShareFragment_MembersInjector(fragmentInjector);
    }

    @Override
    public void injectMembers(SnsShareFragment instance) {
        // A null instance fails with NullPointerException before anything is injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector);
        }
    }
}
