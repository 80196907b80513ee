package com.snowcorp.snow.camera.filter.enums;

/** Where a filter control is shown: the camera or a video call. */
public enum FilterMode {
    CAMERA, VOIP
}
