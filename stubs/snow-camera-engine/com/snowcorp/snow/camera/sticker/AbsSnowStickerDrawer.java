// Stand-in for the camera engine's sticker drawer base class (sticker effects are not drawn in
// this build).
package com.snowcorp.snow.camera.sticker;

public abstract class AbsSnowStickerDrawer {
}
