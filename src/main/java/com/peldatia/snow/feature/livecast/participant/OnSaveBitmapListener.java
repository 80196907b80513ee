/*
 * Callback that receives either a saved bitmap or the exception raised.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.graphics.Bitmap;

public interface OnSaveBitmapListener {
    void onBitmapSaved(Bitmap bitmap);
    void onError(Exception e);
}
