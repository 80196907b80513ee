/*
 * Base for view models that ViewModelFactory builds through a public constructor taking a
 * ViewModelProvider tied to the same activity.
 */
package com.peldatia.snow.feature.livecast.lifecycle;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

public class MediatorViewModel extends ViewModel {

    public MediatorViewModel(ViewModelProvider viewModelProvider) {
        // Dummy constructor for reflection
    }
}
