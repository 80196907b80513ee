package com.peldatia.snow.object.response;

import lombok.Getter;

/**
 * Pop data in a go sync.
 */
@Getter
public class CommonGoPop extends AbstractCommonGoBase {
    private CommonGoPopData data;
}
