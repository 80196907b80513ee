/*
 * Default desc built for any resourceId whose first character maps to no other type. It holds
 * start, end and a frame rate.
 */
package com.peldatia.nb.common.object.sticker.scenario.preset;

/**
 * Scenario 이미지 및 3d 오브젝트에 사용
 */
public class ScenarioImageDesc extends ScenarioDesc {
    private int end;
    private int start;

    /**
     * JSON that omits this field keeps 24, because Gson builds the object through its no-arg
     * constructor.
     */
    private int resourceFrameRate = 24;
    public int getEnd() {
        return end;
    }

    public int getResourceFrameRate() {
        return resourceFrameRate;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setResourceFrameRate(int resourceFrameRate) {
        this.resourceFrameRate = resourceFrameRate;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
