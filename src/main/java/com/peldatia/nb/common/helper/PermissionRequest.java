package com.peldatia.nb.common.helper;

import android.app.Activity;

import com.peldatia.nb.common.component.listener.PermissionListener;

import java.util.ArrayList;

/**
 * A permission request waiting for the system's answer: the permissions not yet granted when it
 * was made, its request code, and who to tell.
 */
class PermissionRequest {

    private final Activity activity;
    private final ArrayList<String> permissions;
    private final int requestCode;
    private final Object target;
    private final PermissionListener permissionListener;

    PermissionRequest(Activity activity, ArrayList<String> permissions, int requestCode, Object target, PermissionListener permissionListener) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.target = target;
        this.permissionListener = permissionListener;
    }

    int getRequestCode() {
        return requestCode;
    }

    Object getTarget() {
        return target;
    }

    PermissionListener getPermissionListener() {
        return permissionListener;
    }
}
