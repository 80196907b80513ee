package com.snowcorp.snow.camera;

import com.peldatia.snow.R;

public class CameraConstants {

    /**
     * How a preview of a ratio is laid out: FULL_SCREEN fills the screen, FIT_RATIO takes the
     * screen width and the height the ratio gives.
     */
    public enum CameraScaleType {
        FULL_SCREEN, FIT_RATIO
    }

    /**
     * Preview ratios in the order the ratio button cycles through them. The type is the number
     * stored in preferences and media rows, so it must never change for a ratio. The ratio is
     * height over width of a portrait frame.
     */
    public enum CameraRatio {
        RATIO_16_9(0, 16.0f / 9.0f, CameraScaleType.FULL_SCREEN, R.drawable.camera_ratio_16_9),
        RATIO_4_3(1, 4.0f / 3.0f, CameraScaleType.FIT_RATIO, R.drawable.camera_ratio_4_3);

        private final int type;
        private final float ratio;
        private final CameraScaleType cameraScaleType;
        private final int imageResId;

        CameraRatio(int type, float ratio, CameraScaleType cameraScaleType, int imageResId) {
            this.type = type;
            this.ratio = ratio;
            this.cameraScaleType = cameraScaleType;
            this.imageResId = imageResId;
        }

        public int getType() {
            return type;
        }

        public float getRatio() {
            return ratio;
        }

        public CameraScaleType getCameraScaleType() {
            return cameraScaleType;
        }

        public int getImageResId() {
            return imageResId;
        }

        /** An unknown type (a row written by a newer version) reads as 16:9. */
        public static CameraRatio typeOf(int type) {
            for (CameraRatio cameraRatio : values()) {
                if (cameraRatio.type == type) {
                    return cameraRatio;
                }
            }
            return RATIO_16_9;
        }
    }
}
