// Stand-in for the app's KakaoTalk SDK wrapper (the Kakao SDK is not served by Maven Central): the
// link is shared as text to KakaoTalk through an ordinary send intent.
package com.peldatia.snow.sns;

import android.app.Activity;
import android.content.Intent;

public class KakaoSdkHelper {

    /**
     * Throws ActivityNotFoundException when KakaoTalk is not installed.
     */
    public static void shareLink(Activity activity, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.kakao.talk");
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        activity.startActivity(intent);
    }
}
