// Stand-in for the parfait audio library (native, not part of this build): a plain PCM
// pass-through; effect settings are kept but not applied.
package com.linecorp.parfait.effect;

/** An effect a converter can apply, known by its name. */
public abstract class AudioEffect {
    private final String name;

    protected AudioEffect(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
