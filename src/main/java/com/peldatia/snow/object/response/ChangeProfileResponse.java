package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The profile image path after the change.
 */
@Getter
public class ChangeProfileResponse extends BaseObject {
    private String profilePath;
}
