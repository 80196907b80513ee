// Stand-in for the camera engine's tracked-emoji drawer (emoji tracking is not part of this
// build): tracked emoji are not drawn into encoded videos.
package com.snowcorp.snow.camera.decoration.tracker;

import java.util.ArrayList;

public class EmojiDrawer {

    public void init() {
    }

    public void draw(int frameIndex, ArrayList<TrackableEmoji> emojis, boolean blend) {
    }
}
