/*
 * Holds one picker entry: its ColorPickType, fixed at construction, and a mutable flag saying
 * whether it is drawn as selected.
 */
package com.peldatia.nb.common.camera.decoration.colorpicker;

public class ColorPickItem {

    private ColorPickType type;
    private boolean selected;

    public ColorPickItem(ColorPickType type, boolean selected){
        this.type = type;
        this.selected = selected;
    }
    public ColorPickType getType()  {
        return type;
    }
    public void setSelected(boolean selected){ this.selected = selected; }
    public boolean getSelected() { return selected; }
}
