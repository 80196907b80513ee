/*
 * Base type for social network rows, each of which must supply a display name.
 */
package com.peldatia.snow.feature.friends.newfriends;

public abstract class AddByBaseSnsItemViewModel {

    public abstract String getDisplayName();

}
