package com.peldatia.snow.object.event;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Asks whichever screen handles requestCode to request the permissions; data comes back with the
 * result.
 */
@Getter
@AllArgsConstructor
public class PermissionRequestEvent {
    private List<String> checkPermissionList;
    private Object data;
    private int requestCode;
}
