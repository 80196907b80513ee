/*
 * Injects UnreadStoryPlayDialogFragment for Dagger. It stores a provider of the fragment-level
 * DispatchingAndroidInjector, and injectMembers passes the fragment and that provider to
 * SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector, so it adds nothing of its
 * own.
 */
package com.peldatia.nb.common.component.view.playview;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class UnreadStoryPlayDialogFragment_MembersInjector implements MembersInjector<UnreadStoryPlayDialogFragment> {
    /**
     * This is true when assertions are off for this class, worked out once from
     * desiredAssertionStatus when the class loads.
     */
    private static final boolean $assertionsDisabled;
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

    static {
        boolean disabled;
        if (UnreadStoryPlayDialogFragment_MembersInjector.class.desiredAssertionStatus()) {
            disabled = false;
        } else {
            disabled = true;
        }
        $assertionsDisabled = disabled;
    }

    public UnreadStoryPlayDialogFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector) {
        // The provider null check only takes effect when assertions are enabled. Otherwise a null
        // provider is stored without error.
        if ($assertionsDisabled || fragmentInjector != null) {
            this.fragmentInjector = fragmentInjector;
            return;
        }
        throw new AssertionError();
    }

    public static MembersInjector<UnreadStoryPlayDialogFragment> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector) {
        return new UnreadStoryPlayDialogFragment_MembersInjector(fragmentInjector);
    }

    @Override
    public void injectMembers(UnreadStoryPlayDialogFragment instance) {
        // Unlike the constructor check, this null check runs whatever the assertion status.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, this.fragmentInjector);
    }
}
