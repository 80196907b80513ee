/*
 * Declares the Dagger AndroidInjector subcomponent for TrashCleanerService, plus the abstract
 * Builder that Dagger uses to build it.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.database.TrashCleanerService;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_TrashCleanerService {

    public interface TrashCleanerServiceSubcomponent extends AndroidInjector<TrashCleanerService> {

        public abstract class Builder extends AndroidInjector.Builder<TrashCleanerService> {
        }
    }
}
