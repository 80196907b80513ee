/*
 * One state of a scenario state machine, holding a descKey string, an id, a total frame count and
 * a list of ScenarioStateTransition. Sorting orders states by stateId, and no field is validated.
 */
package com.peldatia.nb.common.object.sticker.scenario.preset;

import java.util.List;

public class ScenarioState implements Comparable<ScenarioState> {
    private String descKey;
    private int stateId;
    private int totalFrameCount;
    private List<ScenarioStateTransition> transitions;

    @Override
    public int compareTo(ScenarioState o) {
        // Sorting with this gives ascending stateId, e.g. ids 3, 1, 2 become 1, 2, 3. Equal ids
        // compare as 0, so their relative order comes from the sort used.
        return stateId - o.getStateId();
    }

    public String getDescKey() {
        return descKey;
    }

    public int getStateId() {
        return stateId;
    }

    public int getTotalFrameCount() {
        return totalFrameCount;
    }

    public List<ScenarioStateTransition> getTransitions() {
        return transitions;
    }

    public void setDescKey(String descKey) {
        this.descKey = descKey;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setTotalFrameCount(int totalFrameCount) {
        this.totalFrameCount = totalFrameCount;
    }

    public void setTransitions(List<ScenarioStateTransition> transitions) {
        this.transitions = transitions;
    }
}
