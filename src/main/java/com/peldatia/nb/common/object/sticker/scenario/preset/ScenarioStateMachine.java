/*
 * Data holder for one state machine in a preset: several int settings, a resourceId string and a
 * list of ScenarioState. Each field goes through a plain getter and setter with no checks or
 * defaults, so ints start at 0 and the string and list start at null.
 */
package com.peldatia.nb.common.object.sticker.scenario.preset;

import java.util.List;

public class ScenarioStateMachine {
    private int cameraTarget;
    private int drawingType;
    private int machineId;
    private int randomAttachIndex;
    private String resourceId;
    /**
     * Kept in the order given; nothing here sorts it, though ScenarioState's compareTo allows
     * sorting by stateId.
     */
    private List<ScenarioState> states;

    public int getCameraTarget() {
        return cameraTarget;
    }

    public int getDrawingType() {
        return drawingType;
    }

    public int getMachineId() {
        return machineId;
    }

    public int getRandomAttachIndex() {
        return randomAttachIndex;
    }

    public String getResourceId() {
        return resourceId;
    }

    /**
     * Returns the stored list reference itself, so a caller's changes to it show up in this
     * machine.
     */
    public List<ScenarioState> getStates() {
        return states;
    }

    public void setCameraTarget(int cameraTarget) {
        this.cameraTarget = cameraTarget;
    }

    public void setDrawingType(int drawingType) {
        this.drawingType = drawingType;
    }

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public void setRandomAttachIndex(int randomAttachIndex) {
        this.randomAttachIndex = randomAttachIndex;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setStates(List<ScenarioState> states) {
        this.states = states;
    }
}
