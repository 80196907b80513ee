/*
 * Callback that step fragments use to move the optional registration flow forward or back.
 */
package com.peldatia.snow.feature.intro;

public interface OptionalRegisterStepListener {

    void onStepForward();

    void onStepBack();
}
