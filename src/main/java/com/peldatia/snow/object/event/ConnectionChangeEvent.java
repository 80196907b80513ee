package com.peldatia.snow.object.event;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The network connection went up or down.
 */
@Getter
@AllArgsConstructor
public class ConnectionChangeEvent {
    private boolean connected;
}
