/*
 * Four entry stages, each paired with a step number from 0 to 3 in declaration order and exposed
 * through getStep.
 */
package com.peldatia.snow.feature.messenger.chat;

public enum ChatEnterState {
    NONE(0), UNREAD_CHECKING(1), UNREAD_CHECKED(2), INIT_FINISH(3);
    private int step;

    ChatEnterState(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
