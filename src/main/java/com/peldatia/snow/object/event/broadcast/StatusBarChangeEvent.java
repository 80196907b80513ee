package com.peldatia.snow.object.event.broadcast;

import lombok.Builder;
import lombok.Getter;

/**
 * Asks the home screen to show or hide the status bar; NONE changes nothing.
 */
@Getter
@Builder
public class StatusBarChangeEvent {
    private State state;

    public enum State {
        NONE, SHOW, HIDE
    }
}
