package com.peldatia.snow.feature.response;

import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The user ids of the friends the user deals with most, most familiar first.
 */
@Getter
@Setter
public class FamiliarFriend {
    /**
     * Stands for "no familiar friends"; its list is empty and cannot be changed.
     */
    public static final FamiliarFriend EMPTY = new FamiliarFriend();

    static {
        EMPTY.dataList = Collections.emptyList();
    }

    private List<String> dataList;
}
