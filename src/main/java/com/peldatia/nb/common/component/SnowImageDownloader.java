/*
 * Replaces the image loader's fallback stream lookup. A drawable URI whose body is not all digits
 * is treated as a resource name: it is looked up as a drawable in the app's package, and the URI
 * is rewritten to the numeric-id form before the base class opens it.
 */
package com.peldatia.nb.common.component;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import java.io.IOException;
import java.io.InputStream;

public class SnowImageDownloader extends BaseImageDownloader {
    public SnowImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        String drawableName = Scheme.DRAWABLE.crop(imageUri);
        // resolve drawable names to resource ids
        if(!TextUtils.isDigitsOnly(drawableName)){
            Resources r = context.getResources();
            // getIdentifier returns 0 when no drawable has that name, so the rewritten URI then
            // carries id 0.
            int resId = r.getIdentifier(drawableName, "drawable", context.getPackageName());
            imageUri = Scheme.DRAWABLE.wrap(Integer.toString(resId));
        }

        return super.getStreamFromOtherSource(imageUri, extra);
    }
}
