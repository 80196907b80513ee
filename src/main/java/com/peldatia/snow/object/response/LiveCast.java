package com.peldatia.snow.object.response;

import lombok.Getter;

/**
 * Whether live casts are enabled for the user.
 */
@Getter
public class LiveCast {
    private boolean enabled;
}
