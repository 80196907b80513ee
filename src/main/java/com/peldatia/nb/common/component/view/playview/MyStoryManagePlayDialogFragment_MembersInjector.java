/*
 * Injects a MyStoryManagePlayDialogFragment for Dagger. Its one dependency, the child fragment
 * injector Provider, is passed to the base dialog injector's static helper, which writes it into
 * the fragment. injectMembers only forwards to injectFragment. A null instance throws
 * NullPointerException before any injection happens.
 */
package com.peldatia.nb.common.component.view.playview;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MyStoryManagePlayDialogFragment_MembersInjector implements MembersInjector<MyStoryManagePlayDialogFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector;

    public MyStoryManagePlayDialogFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector) {
        // This check runs only when Java assertions are enabled.
        assert childFragmentInjector != null;
        this.childFragmentInjector = childFragmentInjector;
    }

    /**
     * A static factory that does the same as calling the constructor.
     */
    public static MembersInjector<MyStoryManagePlayDialogFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector) {
        return new MyStoryManagePlayDialogFragment_MembersInjector(childFragmentInjector);
    }

    public void injectFragment(MyStoryManagePlayDialogFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector);
        }
    }

    @Override
    public void injectMembers(MyStoryManagePlayDialogFragment instance) {
        injectFragment(instance);
    }

}
