/*
 * Converts between short sample arrays and byte arrays in native code, loaded when the class
 * initializes.
 */
package com.peldatia.nb.common.util;

public class TypeCaster {

    static {
        System.loadLibrary("type_caster");
    }

    public native static byte[] shortToByte(short[] samples);

    public native static short[] byteToShort(byte[] samples);


}
