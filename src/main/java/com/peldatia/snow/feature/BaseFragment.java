/*
 * Base for the app's injected fragments. It exposes its own lifecycle registry and stays
 * registered on the shared event bus while its view exists. It also offers a no-op scroll hook
 * that tab pages can override.
 */
package com.peldatia.snow.feature;

import android.app.Activity;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.os.Bundle;

import com.peldatia.nb.common.util.bus.SnowBus;

import dagger.android.support.DaggerFragment;

public abstract class BaseFragment extends DaggerFragment implements LifecycleRegistryOwner {

    LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    SnowBus snowBus;

    @Override
    public LifecycleRegistry getLifecycle() {
        return mLifecycleRegistry;
    }

    /**
     * True only when the host activity exists, is not finishing, and the fragment is added.
     */
    public boolean isAttached() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && isAdded();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        snowBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        snowBus.unregister(this);
    }

    public void scrollToFirst() {

    }
}
