/*
 * Exposes a lifecycle registry from a dialog fragment so lifecycle-aware components can observe
 * it.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;

import com.peldatia.nb.common.component.dialog.AbsDialogFragment;

public class LifecycleDialogFragment extends AbsDialogFragment implements LifecycleRegistryOwner {
    /**
     * Created once per instance with this fragment as owner; getLifecycle always returns this same
     * registry.
     */
    LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

}
