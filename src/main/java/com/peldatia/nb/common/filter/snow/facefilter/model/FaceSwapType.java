/*
 * Maps an integer code to one of three constants; find scans values() in order and returns NONE
 * for any code that matches none.
 */
package com.peldatia.nb.common.filter.snow.facefilter.model;

public enum FaceSwapType {
    NONE(0),
    SHITF(1),
    MIRROR(2),
    ;

    int swapType;

    FaceSwapType(int swapType) {
        this.swapType = swapType;
    }

    public static FaceSwapType find(int swapType) {
        for (FaceSwapType type : FaceSwapType.values()) {
            if (type.swapType == swapType) {
                return type;
            }
        }
        return NONE;
    }
}
