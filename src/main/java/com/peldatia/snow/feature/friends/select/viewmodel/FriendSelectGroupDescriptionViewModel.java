/*
 * Row showing a description string resource; Lombok generates its builder and getters, and its id
 * is recomputed on each call from the type name and descResId.
 */
package com.peldatia.snow.feature.friends.select.viewmodel;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class FriendSelectGroupDescriptionViewModel implements FriendSelectViewModel {

    private int descResId;

    private boolean useNewGroup;

    @Override
    public ViewType getViewType() {
        return ViewType.GROUP_DESCRIPTION;
    }

    @Override
    public long getItemId() {
        return (getViewType().name() + descResId).hashCode();
    }

}
