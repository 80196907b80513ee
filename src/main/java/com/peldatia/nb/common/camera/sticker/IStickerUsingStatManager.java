/*
 * Records each sticker's usage, using a RenderableChecker, and resets the collected usage stats.
 */
package com.peldatia.nb.common.camera.sticker;

import com.snowcorp.snow.camera.RenderableChecker;

public interface IStickerUsingStatManager {

    void resetUsingStats();

    void recordStickerUsage(String stickerId,RenderableChecker renderableChecker);
}
