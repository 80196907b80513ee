/*
 * An Interpolator that moves linearly through the given values, which are spread evenly over
 * inputs from 0 to 1.
 */
package com.peldatia.snow.feature.messenger.chat;

import android.view.animation.Interpolator;

public class FloatValueInterpolator implements Interpolator {
    private float[] values;

    public FloatValueInterpolator(final float... values) {
        this.values = values;
    }

    private float getStepSize() {
        return 1F / (values.length - 1);
    }

    private int getIndex(final float input) {
        return (int) (input / getStepSize());
    }

    @Override
    public float getInterpolation(final float input) {
        float retValue = 0;
        if (values.length == 0) {
            retValue = 0;
        } else if (input == 1) {
            retValue = values[values.length - 1];
        } else {
            final int index = getIndex(input);
            final float start = values[index];
            final float end = values[index + 1];
            final float newInput = (input % getStepSize()) / getStepSize();
            final float diff = end - start;
            retValue = start + diff * newInput;
        }
        return retValue;
    }
}
