// Stand-in for the VoIP engine (native, not part of this build): a call rings but is never
// answered, and the settings the app hands it are only kept.
package jp.quatenex.amp.android.core;

import android.content.Context;

import java.io.File;

public class AmpManager {

    /** Where the engine reads its configuration file: amp.conf in the app files directory. */
    public static String getConfigFilePath(Context context) {
        return new File(context.getFilesDir(), "amp.conf").getAbsolutePath();
    }
}
