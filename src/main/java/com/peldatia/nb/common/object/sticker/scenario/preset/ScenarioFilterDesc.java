/*
 * Desc for resourceIds starting with 'L', adding only a frames count to ScenarioDesc.
 */
package com.peldatia.nb.common.object.sticker.scenario.preset;

public class ScenarioFilterDesc extends ScenarioDesc {
    private int frames;

    public int getFrames() {
        return frames;
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }

}
