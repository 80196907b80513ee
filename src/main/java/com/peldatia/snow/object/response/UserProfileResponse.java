package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * A user's public profile; exist is false for an unknown id.
 */
@Getter
public class UserProfileResponse extends BaseObject {
    private boolean exist;
    private String userId;
    private String name;
    private String profilePath;
    private int followersCount;
}
