// Stand-in for the parfait audio library (native, not part of this build): a plain PCM
// pass-through; effect settings are kept but not applied.
package com.linecorp.parfait.effect;

/** One setting of an effect. */
public class Parameter<T> {
    private T value;

    public Parameter(T value) {
        this.value = value;
    }

    public void set(T value) {
        this.value = value;
    }
}
