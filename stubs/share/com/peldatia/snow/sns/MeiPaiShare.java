// Stand-in for the app's Meipai SDK wrapper (the Meipai SDK is not served by Maven Central): the
// video is handed to Meipai through an ordinary send intent, and Meipai sends no result back.
package com.peldatia.snow.sns;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class MeiPaiShare {

    /**
     * Throws ActivityNotFoundException when Meipai is not installed.
     */
    public static void share(Activity activity, String videoPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.setPackage("com.meitu.meipaimv");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
        activity.startActivity(intent);
    }

    /**
     * Without the SDK no share result comes back to the app, so an incoming intent carries
     * nothing to handle.
     */
    public static void handleIntent(Activity activity, Intent intent) {
    }
}
