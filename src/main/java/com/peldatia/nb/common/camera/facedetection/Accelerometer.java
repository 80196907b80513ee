/*
 * Reports coarse device rotation in quarter turns, taken from the accelerometer, and also keeps
 * the latest rotation-vector sensor values. A single instance bound to the application context
 * registers both listeners on start and unregisters them on stop. The angle and the rotation
 * values are static fields written by the sensor callbacks and read through static getters, so
 * they keep their last values after stop. Calling start resets the angle to NA, so readers see NA
 * until the first accelerometer event that is far enough from flat.
 */
package com.peldatia.nb.common.camera.facedetection;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import me.snow.common.SnowApplication;

public class Accelerometer {
    private static Accelerometer instance = null;
    private SensorManager sensorManager = null;
    private boolean listening = false;

    /**
     * value is a quarter-turn index from 0 to 3, with -1 for NA; NA still carries a degree of 90.
     */
    public enum CLOCKWISE_ANGLE {
        NA(-1, 90), Deg0(0, 0), Deg90(1, 90), Deg180(2, 180), Deg270(3, 270);

        private int value;
        private int degree;

        CLOCKWISE_ANGLE(int value, int degree){
            this.value = value;
            this.degree = degree;
        }

        public int getValue() {
            return value;
        }
        public int getDegree() {
            return degree;
        }

        public static CLOCKWISE_ANGLE get(int value){
            for (CLOCKWISE_ANGLE angle : CLOCKWISE_ANGLE.values()){
                if (angle.getValue() == value){
                    return angle;
                }
            }
            return NA;
        }

        /**
         * Returns the angle (other than NA) whose degree equals the given clockwise angle
         * shifted by 90 degrees, or NA if none matches exactly.
         */
        public static CLOCKWISE_ANGLE getByDegree(int clockwiseAngle) {
            // The Java remainder keeps the sign of its input: 270 gives 0 and maps to Deg0, 180
            // gives 270 and maps to Deg270, -180 gives -90 and maps to NA, and any input that is
            // not a multiple of 90 also maps to NA.
            int converted = (clockwiseAngle + 90) % 360;
            for (CLOCKWISE_ANGLE angle : CLOCKWISE_ANGLE.values()) {
                if (angle != CLOCKWISE_ANGLE.NA && angle.getDegree() == converted) {
                    return angle;
                }
            }

            return NA;
        }

        /**
         * Return real device angle to clockwise angle by device rotation angle
         */
        public static int getRealDeviceDegree(CLOCKWISE_ANGLE deviceOrientation) {
            // Adds 270 degrees: Deg90 gives 0, Deg0 gives 270, and NA gives (270 + 90) % 360 = 0.
            return (CLOCKWISE_ANGLE.Deg270.getDegree() + deviceOrientation.getDegree()) % 360;
        }
    }

    /**
     * Shared by every caller and written only by the accelerometer callback.
     */
    private static CLOCKWISE_ANGLE angle = CLOCKWISE_ANGLE.NA;
    private static float[] rotationValues;

    private Accelerometer(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Created lazily on the first call and reused after that.
     */
    public static Accelerometer getInstance() {
        if (instance == null)
            instance = new Accelerometer(SnowApplication.getAppContext());
        return instance;
    }

    public static int getAngleValue() {
        return angle.getValue();
    }

    public static CLOCKWISE_ANGLE getAngle() {
        return angle;
    }

    public static float[] getRotationValues() {
        return rotationValues;
    }

    public void start() {
        if (!listening) {
            listening = true;
            // The angle is cleared so that an orientation from an earlier session is not reported
            // before a fresh reading arrives.
            angle = CLOCKWISE_ANGLE.NA;

            sensorManager.registerListener(accelerometerListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);

            // The rotation vector uses the faster game delay, while the accelerometer uses the
            // normal delay.
            sensorManager.registerListener(rotationVectorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (listening) {
            listening = false;
            sensorManager.unregisterListener(accelerometerListener);
            sensorManager.unregisterListener(rotationVectorListener);
        }
    }

    private SensorEventListener rotationVectorListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}

        public void onSensorChanged(SensorEvent event) {
            // The array is allocated once, sized by the first event, and later events copy into
            // it, so getRotationValues returns an array that keeps updating in place.
            if (rotationValues == null)
                rotationValues = new float[event.values.length];
            System.arraycopy(event.values, 0, rotationValues, 0, event.values.length);
        }
    };

    private SensorEventListener accelerometerListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}

        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // Ignore input data while the device lies flat; the previous value is kept
                if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                    // The larger of the two axes decides the angle, but only once either one
                    // exceeds 3: for example, x=8 and y=2 give Deg0, and x=-1 and y=-9 give
                    // Deg270.
                    if (Math.abs(x) > Math.abs(y)) {
                        // device is heading left or right
                        if (x > 0)
                            angle = CLOCKWISE_ANGLE.Deg0;
                        else
                            angle = CLOCKWISE_ANGLE.Deg180;
                    } else {
                        // device is heading upside down or normal
                        if (y > 0)
                            angle = CLOCKWISE_ANGLE.Deg90;
                        else
                            angle = CLOCKWISE_ANGLE.Deg270;
                    }
                }
            }
        }
    };



}
