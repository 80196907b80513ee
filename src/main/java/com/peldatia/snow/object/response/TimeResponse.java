package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The server's clock, in milliseconds.
 */
@Getter
public class TimeResponse extends BaseObject {
    private long time;
}
