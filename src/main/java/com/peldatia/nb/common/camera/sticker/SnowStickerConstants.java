/*
 * Sticker constants that map stored integer codes to camera behaviour: an effect type that creates
 * its drawer, a numbered set of screen-blend lookup resources, and 3D blend modes that each pair a
 * code with a prebuilt GLBlendValue. The int-based lookups fall back to NONE for an unknown code
 * instead of throwing.
 */
package com.peldatia.nb.common.camera.sticker;

import com.peldatia.nb.common.R;
import com.peldatia.nb.common.object.model.CameraEffectItem;
import com.snowcorp.snow.camera.gl.GLBlendValue;
import com.snowcorp.snow.camera.sticker.AbsSnowStickerDrawer;
import com.snowcorp.snow.camera.sticker.CameraShakerEffectDrawer;
import com.snowcorp.snow.camera.sticker.CameraZoomEffectDrawer;

public class SnowStickerConstants implements StickerConstants {
    public enum CameraEffectType {
        /**
         * NONE creates no drawer, so callers get null when there is no effect.
         */
        NONE() {
            @Override
            public AbsSnowStickerDrawer newEffectorInstance(CameraEffectItem cameraEffectItem) {
                return null;
            }
        },
        SHAKE() {
            @Override
            public AbsSnowStickerDrawer newEffectorInstance(CameraEffectItem cameraEffectItem) {
                return new CameraShakerEffectDrawer(cameraEffectItem);
            }
        },
        ZOOM() {
            @Override
            public AbsSnowStickerDrawer newEffectorInstance(CameraEffectItem cameraEffectItem) {
                return new CameraZoomEffectDrawer(cameraEffectItem);
            }
        };

        public abstract AbsSnowStickerDrawer newEffectorInstance(CameraEffectItem cameraEffectItem);

        /**
         * Overloads the built-in valueOf(String) and matches by ordinal: 1 gives SHAKE, 2 gives
         * ZOOM, and 5 or -1 fall through to NONE.
         */
        public static CameraEffectType valueOf(int ordinal) {
            CameraEffectType[] types = values();
            int length = types.length;
            CameraEffectType type;
            // An open-ended loop that returns NONE once j passes the last constant and otherwise
            // breaks on the first match.
            for (int j = 0; ; j++) {
                if (j >= length) {
                    type = NONE;
                    return type;
                }
                type = types[j];
                if (type.ordinal() == ordinal) {
                    break;
                }
            }
            return type;
        }
    }

    public enum ScreenBlendFilter {

        /**
         * NOT_FOUND has index 0 and Integer.MIN_VALUE as its raw ID; BLEND1 to BLEND12 pair each
         * lookup resource with index 1 to 12.
         */
        NOT_FOUND(Integer.MIN_VALUE, 0),
        BLEND1(R.raw.snow_camera_default_blend_lookup1, 1),
        BLEND2(R.raw.snow_camera_default_blend_lookup2, 2),
        BLEND3(R.raw.snow_camera_default_blend_lookup3, 3),
        BLEND4(R.raw.snow_camera_default_blend_lookup4, 4),
        BLEND5(R.raw.snow_camera_default_blend_lookup5, 5),
        BLEND6(R.raw.snow_camera_default_blend_lookup6, 6),
        BLEND7(R.raw.snow_camera_default_blend_lookup7, 7),
        BLEND8(R.raw.snow_camera_default_blend_lookup8, 8),
        BLEND9(R.raw.snow_camera_default_blend_lookup9, 9),
        BLEND10(R.raw.snow_camera_default_blend_lookup10, 10),
        BLEND11(R.raw.snow_camera_default_blend_lookup11, 11),
        BLEND12(R.raw.snow_camera_default_blend_lookup12, 12);

        private int rawId;
        private int index;

        ScreenBlendFilter(int rawId, int index) {
            this.rawId = rawId;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public int getRawId() {
            return rawId;
        }


    }

    public static enum Snow3DBlendMode {
        /**
         * Each mode gives its code, then the source factor, destination factor and equation of its
         * blend; codes run 0 to 4 in declaration order.
         */
        NONE(0, GLBlendValue.Factor.ONE, GLBlendValue.Factor.ONE_MINUS_SRC_ALPHA, GLBlendValue.Equation.ADD)
        , ADD(1, GLBlendValue.Factor.ONE, GLBlendValue.Factor.ONE, GLBlendValue.Equation.ADD)
        , SCREEN(2, GLBlendValue.Factor.ONE, GLBlendValue.Factor.ONE_MINUS_SRC_COLOR, GLBlendValue.Equation.ADD)
        , OVERLAY(3, GLBlendValue.Factor.ONE_MINUS_DST_COLOR, GLBlendValue.Factor.ONE, GLBlendValue.Equation.ADD)
        , MULTIPLY(4, GLBlendValue.Factor.DST_COLOR, GLBlendValue.Factor.ONE_MINUS_SRC_ALPHA, GLBlendValue.Equation.ADD)
        ;

        private final int code;
        private final GLBlendValue value;

        Snow3DBlendMode(final int code, final GLBlendValue.Factor sFactor, final GLBlendValue.Factor dFactor, final GLBlendValue.Equation equation) {
            this.code = code;
            // The GLBlendValue is built once per constant and is the same instance for every
            // getValue caller.
            this.value = new GLBlendValue(sFactor, dFactor, equation);
        }

        public final int getCode() {
            return code;
        }

        public final GLBlendValue getValue() {
            return value;
        }

        /**
         * Searches by code in order: 3 gives OVERLAY, and an unknown code such as 9 gives NONE.
         */
        public static final Snow3DBlendMode valueOf(int code) {
            for (Snow3DBlendMode mode : values()) {
                if (mode.getCode() == code) {
                    return mode;
                }
            }

            return NONE;
        }
    }
}
