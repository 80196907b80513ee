/*
 * Declares the Dagger AndroidInjector subcomponent for StoryBlockedFriendListActivity, with an
 * abstract Builder that Dagger uses to create that injector.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.settings.storyblocked.StoryBlockedFriendListActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_StoryBlockedFriendListActivity {

    public interface StoryBlockedFriendListActivitySubcomponent extends AndroidInjector<StoryBlockedFriendListActivity> {

        public abstract class Builder extends AndroidInjector.Builder<StoryBlockedFriendListActivity> {
        }
    }
}
