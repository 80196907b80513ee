// Stand-in for the camera engine's emoji tracking preview renderer: the type the video player
// draws through when emoji tracking is on (tracking is not part of this build).
package com.snowcorp.snow.camera.decoration.tracker;

import com.peldatia.nb.common.component.view.gl.GLTextureView;

public interface TrackRenderer extends GLTextureView.Renderer {
}
