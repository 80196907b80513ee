// Stand-in for the app's WeChat share manager (the WeChat SDK is not served by Maven Central):
// photos and video links go to WeChat through ordinary send intents.
package com.peldatia.snow.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.peldatia.nb.common.component.share.SnsShare;

import java.io.File;

public class WxShareManager {

    /**
     * Throws ActivityNotFoundException when WeChat is not installed.
     */
    public void sharePhoto(Activity activity, SnsShare.SnsAppType appType, String photoPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setPackage(appType.getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photoPath)));
        activity.startActivity(intent);
    }

    public void shareVideoUrl(Activity activity, SnsShare.SnsAppType appType, String url, String description) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(appType.getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, description == null ? url : description + "\n" + url);
        activity.startActivity(intent);
    }
}
