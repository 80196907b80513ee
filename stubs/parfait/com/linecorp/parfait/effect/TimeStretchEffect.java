// Stand-in for the parfait audio library (native, not part of this build): a plain PCM
// pass-through; effect settings are kept but not applied.
package com.linecorp.parfait.effect;

/** Pitch shift by semitones, off until enabled. */
public class TimeStretchEffect extends AudioEffect {
    public final Parameter<Boolean> enabled = new Parameter<>(false);
    public final Parameter<Integer> semitone = new Parameter<>(0);

    public TimeStretchEffect() {
        super("TimeStretching");
    }
}
