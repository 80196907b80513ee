package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * Whether the email may be used for a new account.
 */
@Getter
public class CheckEmailResponse extends BaseObject {
    private boolean accept;
}
