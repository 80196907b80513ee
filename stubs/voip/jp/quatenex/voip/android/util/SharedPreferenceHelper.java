// Stand-in for the VoIP engine (native, not part of this build): a call rings but is never
// answered, and the settings the app hands it are only kept.
package jp.quatenex.voip.android.util;

/** Video bitrates (bits per second) for the engine to use at QCIF, QVGA and VGA call sizes. */
public class SharedPreferenceHelper {
    private static int qcifBitrate;
    private static int qvgaBitrate;
    private static int vgaBitrate;

    public static void setQcifBitrate(int bitrate) {
        qcifBitrate = bitrate;
    }

    public static void setQvgaBitrate(int bitrate) {
        qvgaBitrate = bitrate;
    }

    public static void setVgaBitrate(int bitrate) {
        vgaBitrate = bitrate;
    }
}
