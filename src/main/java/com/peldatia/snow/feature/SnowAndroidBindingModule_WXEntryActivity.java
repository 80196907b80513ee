/*
 * Declares an AndroidInjector subcomponent for WXEntryActivity, with the abstract Builder Dagger
 * uses to create it.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.wxapi.WXEntryActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_WXEntryActivity {

    public interface WXEntryActivitySubcomponent extends AndroidInjector<WXEntryActivity> {

        public abstract class Builder extends AndroidInjector.Builder<WXEntryActivity> {
        }
    }
}
