package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * Whether the id may be used for a new account.
 */
@Getter
public class CheckIdResponse extends BaseObject {
    private boolean accept;
}
