/*
 * Fixed palette for the picker: eighteen colors with view type 0 plus MOSAIC with type 22, each
 * parsing its hex code once into an ARGB int when constructed.
 */
package com.peldatia.nb.common.camera.decoration.colorpicker;

import android.graphics.Color;

public enum ColorPickType {

    _001(0,"#ffffff"),
    _002(0,"#000000"),
    _003(0,"#52cafb"),
    _004(0,"#7ec75e"),
    _005(0,"#facb93"),
    _006(0,"#f99f58"),
    _007(0,"#fb5d6a"),
    _008(0,"#f13b92"),
    _009(0,"#b95dc6"),
    _010(0,"#d2cfcf"),
    _011(0,"#7a7a7a"),
    _012(0,"#2181cb"),
    _013(0,"#2f5f3c"),
    _014(0,"#9c6a43"),
    _015(0,"#fdbe16"),
    _016(0,"#fdc6ca"),
    _017(0,"#631933"),
    _018(0,"#620670"),
    MOSAIC(22, "#000000");

    int type;
    int color;    // Color.parseColor(hexCode)

    private ColorPickType(int type, String hexCode){
        this.type = type;
        this.color = Color.parseColor(hexCode);
    }
    /**
     * Returns the first constant with that ARGB value, or null; _002 and MOSAIC both parse to
     * black, so black resolves to _002.
     */
    public static ColorPickType colorOf(int color){
        for (ColorPickType value : values()) {
            if(value.getColor() == color) return value;
        }
        return null;
    }
    public int getColor() {
        return color;
    }
    public int getType(){
        return type;
    }
}
