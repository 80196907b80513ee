/*
 * Brush kinds with a text label; makeTag(3) on PEN gives "pen~pen_3", and toString returns the
 * label.
 */
package com.peldatia.nb.common.camera.decoration;

public enum BrushType {
    PEN("pen");

    final String name;

    BrushType(String name) {
        this.name = name;
    }

    public String makeTag(int brushId) {
        return name + "~" + name + "_" + String.valueOf(brushId);
    }

    @Override
    public String toString() {
        return name;
    }
}
