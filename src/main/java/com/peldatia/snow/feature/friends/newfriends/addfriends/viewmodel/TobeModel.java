/*
 * Lets each to-be-friend list item report its row kind and a stable long id.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel;

public interface TobeModel {

    TobeViewType getViewType();

    long getItemId();

}
