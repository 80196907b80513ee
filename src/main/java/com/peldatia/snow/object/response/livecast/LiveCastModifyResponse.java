package com.peldatia.snow.object.response.livecast;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The answer to a title change; only its code is read.
 */
@Getter
public class LiveCastModifyResponse extends BaseObject {
}
