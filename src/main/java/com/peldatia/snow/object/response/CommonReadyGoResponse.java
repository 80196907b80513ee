package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The ready values and the go sync in one answer.
 */
@Getter
public class CommonReadyGoResponse extends BaseObject {
    private CommonReadyResponse ready;
    private CommonGoResponse go;
}
