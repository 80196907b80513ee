/*
 * Fills in the two fragment-injector fields that SplashActivity inherits from its Dagger-aware
 * base. It holds one provider for support-library fragments and one for framework fragments.
 * injectMembers passes both to DaggerAppCompatActivity_MembersInjector, which sets them on the
 * given activity.
 */
package com.peldatia.snow.feature.intro;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>>
            supportFragmentInjectorProvider;
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
        frameworkFragmentInjectorProvider;

    public SplashActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>>
                    frameworkFragmentInjectorProvider) {
        // An assert is checked only when assertions are enabled at runtime, so without them a null
        // provider is stored here without complaint.
        assert supportFragmentInjectorProvider != null;
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        assert frameworkFragmentInjectorProvider != null;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    }

    /**
     * A static factory that does the same as the constructor and returns the instance as a plain
     * MembersInjector.
     */
    public static MembersInjector<SplashActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>>
                    frameworkFragmentInjectorProvider) {
        return new SplashActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider);
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        // A null activity fails at once with a NullPointerException that carries a message.
        // Otherwise the support injector is set first and the framework injector second.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider);
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
        }
    }
}
