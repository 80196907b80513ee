/*
 * Declares the Dagger subcomponent that injects WeChatLinkActivity, with an abstract Builder that
 * Dagger uses to build it.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.settings.sns.WeChatLinkActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_WeChatLinkActivity {

    public interface WeChatLinkActivitySubcomponent extends AndroidInjector<WeChatLinkActivity> {

        public abstract class Builder extends AndroidInjector.Builder<WeChatLinkActivity> {
        }
    }
}
