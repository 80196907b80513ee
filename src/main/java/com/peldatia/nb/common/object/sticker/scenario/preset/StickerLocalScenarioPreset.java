/*
 * Preset that also records a local scenario version, which reads -1 until set. All other data
 * comes from StickerScenarioPreset.
 */
package com.peldatia.nb.common.object.sticker.scenario.preset;

public class StickerLocalScenarioPreset extends StickerScenarioPreset {
    private int localScenarioVersion = -1;

    public int getLocalScenarioVersion() {
        return localScenarioVersion;
    }

    public void setLocalScenarioVersion(int localScenarioVersion) {
        this.localScenarioVersion = localScenarioVersion;
    }
}
