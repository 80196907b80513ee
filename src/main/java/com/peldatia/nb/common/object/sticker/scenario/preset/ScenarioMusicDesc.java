/*
 * Desc for resourceIds starting with 'M'. It has the same start, end and frames ints as the
 * distortion and video descs, with no check on order or range.
 */
package com.peldatia.nb.common.object.sticker.scenario.preset;

public class ScenarioMusicDesc extends ScenarioDesc {
    private int end;
    private int frames;
    private int start;

    public int getEnd() {
        return end;
    }

    public int getFrames() {
        return frames;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
