/*
 * Fills the injectable fields of a CameraPreviewFragment from two providers held since
 * construction. create and the constructor only store the providers. injectMembers then passes the
 * fragment with each provider to the helpers of its parent classes, the child fragment injector
 * first and the SnowBus second.
 */
package com.peldatia.nb.common.camera.preview;

import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class CameraPreviewFragment_MembersInjector implements MembersInjector<CameraPreviewFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;
    private final Provider<SnowBus> snowBus;

    /**
     * These asserts check the providers only when the JVM runs with assertions enabled.
     */
    public CameraPreviewFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> provider, Provider<SnowBus> provider2) {
        assert provider != null;
        this.fragmentInjector = provider;
        assert provider2 != null;
        this.snowBus = provider2;
    }

    public static MembersInjector<CameraPreviewFragment> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector2, Provider<SnowBus> snowBus2) {
        return new CameraPreviewFragment_MembersInjector(fragmentInjector2, snowBus2);
    }

    @Override
    public void injectMembers(CameraPreviewFragment instance) {
        // A null fragment fails at once, before either helper runs, so no field is left half set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.fragmentInjector);
        BaseFragment_MembersInjector.injectSnowBus(instance, this.snowBus);
    }
}
