package com.snowcorp.snow.camera.gl;

/** A blend setting of a 3D sticker blend mode: source factor, destination factor and equation. */
public class GLBlendValue {

    public enum Factor {
        ONE, DST_COLOR, ONE_MINUS_SRC_ALPHA, ONE_MINUS_SRC_COLOR, ONE_MINUS_DST_COLOR
    }

    public enum Equation {
        ADD
    }

    private final Factor sFactor;
    private final Factor dFactor;
    private final Equation equation;

    public GLBlendValue(Factor sFactor, Factor dFactor, Equation equation) {
        this.sFactor = sFactor;
        this.dFactor = dFactor;
        this.equation = equation;
    }
}
