package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The one-time key a login or join request carries.
 */
@Getter
public class PrepareResponse extends BaseObject {
    private String key;
}
