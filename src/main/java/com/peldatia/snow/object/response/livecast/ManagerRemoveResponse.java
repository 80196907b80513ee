package com.peldatia.snow.object.response.livecast;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The answer to removing a manager; only its code is read.
 */
@Getter
public class ManagerRemoveResponse extends BaseObject {
}
