/*
 * Dagger member injector for the decoration fragment. It holds a provider of the Android fragment
 * injector and, on injection, hands that provider to the dialog-fragment base class's injector.
 */
package com.peldatia.nb.common.camera.decoration;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AbstractDecorationFragment_MembersInjector implements MembersInjector<AbstractDecorationFragment> {
    private static final boolean $assertionsDisabled = (!AbstractDecorationFragment_MembersInjector.class.desiredAssertionStatus());
    private final Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider;

    public AbstractDecorationFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider) {
        // With assertions enabled, a null provider throws an AssertionError. With assertions
        // disabled, it is stored as is.
        if ($assertionsDisabled || androidInjectorProvider != null) {
            this.androidInjectorProvider = androidInjectorProvider;
            return;
        }
        throw new AssertionError();
    }

    public static MembersInjector<AbstractDecorationFragment> create(Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider) {
        return new AbstractDecorationFragment_MembersInjector(androidInjectorProvider);
    }

    @Override
    public void injectMembers(AbstractDecorationFragment instance) {
        // A null fragment throws a NullPointerException before anything is injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider itself is passed on, not a value obtained from it.
        SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, this.androidInjectorProvider);
    }
}
