package com.peldatia.snow.feature.settings.storyblocked;

import com.peldatia.snow.feature.SnowBaseActivity;

/**
 * Settings screen of the friends kept from seeing the user's story. Nothing in the app opens it.
 */
public class StoryBlockedFriendListActivity extends SnowBaseActivity {
}
