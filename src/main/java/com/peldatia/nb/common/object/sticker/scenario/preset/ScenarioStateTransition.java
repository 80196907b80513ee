/*
 * Pairs two ints, a trigger and a state id, with no check that the id matches any ScenarioState in
 * the machine.
 */
package com.peldatia.nb.common.object.sticker.scenario.preset;

public class ScenarioStateTransition {
    private int transitionStateId;
    private int transitionTrigger;

    public int getTransitionStateId() {
        return transitionStateId;
    }

    public int getTransitionTrigger() {
        return transitionTrigger;
    }

    public void setTransitionStateId(int transitionStateId) {
        this.transitionStateId = transitionStateId;
    }

    public void setTransitionTrigger(int transitionTrigger) {
        this.transitionTrigger = transitionTrigger;
    }
}
