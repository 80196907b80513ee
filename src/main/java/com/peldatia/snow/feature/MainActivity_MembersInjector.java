/*
 * Injects MainActivity's dependencies from four providers. The support and framework fragment
 * injectors go through the DaggerAppCompatActivity helper, and the chat service and lifecycle
 * callbacks are assigned straight to the activity's fields. Instances come from the static create
 * factory or the constructor, and injectMembers simply delegates to injectMainActivity.
 */
package com.peldatia.snow.feature;

import android.support.v4.app.Fragment;

import com.peldatia.snow.feature.messenger.IExtSnowChatService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;
    private final Provider<IExtSnowChatService> chatService;
    private final Provider<SnowLifecycleCallbacks> lifecycleCallbacks;

    public MainActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
            Provider<IExtSnowChatService> chatService,
            Provider<SnowLifecycleCallbacks> lifecycleCallbacks) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // stored as is and is first dereferenced in injectMainActivity.
        assert supportFragmentInjector != null;
        this.supportFragmentInjector = supportFragmentInjector;
        assert frameworkFragmentInjector != null;
        this.frameworkFragmentInjector = frameworkFragmentInjector;
        assert chatService != null;
        this.chatService = chatService;
        assert lifecycleCallbacks != null;
        this.lifecycleCallbacks = lifecycleCallbacks;
    }

    /**
     * Same as calling the constructor, but returns the injector typed as
     * MembersInjector<MainActivity>.
     */
    public static MembersInjector<MainActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
            Provider<IExtSnowChatService> chatService,
            Provider<SnowLifecycleCallbacks> lifecycleCallbacks) {
        return new MainActivity_MembersInjector(
                supportFragmentInjector, frameworkFragmentInjector, chatService, lifecycleCallbacks);
    }

    /**
     * The two fragment injectors are set first, then the chat service and the lifecycle callbacks,
     * each read with one get() per call.
     */
    public void injectMainActivity(MainActivity instance) {
        if (instance == null) {
            // A null activity fails fast, before any provider is read.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector);
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector);
        instance.chatService = chatService.get();
        instance.lifecycleCallbacks = lifecycleCallbacks.get();
    }

    @Override
    public void injectMembers(MainActivity instance) {
        injectMainActivity(instance);
    }
}
