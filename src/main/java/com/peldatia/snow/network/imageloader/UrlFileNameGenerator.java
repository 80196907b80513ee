package com.peldatia.snow.network.imageloader;

import android.util.Base64;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.nio.charset.Charset;

/**
 * Names a cached image file after its URL, reversibly (URL-safe Base64), so a cache cleaner can
 * tell from a file which URL it holds.
 */
public class UrlFileNameGenerator implements FileNameGenerator {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    @Override
    public String generate(String imageUri) {
        return Base64.encodeToString(imageUri.getBytes(UTF_8), FLAGS);
    }

    /** The URL a file name was generated from; null for a name this generator did not make. */
    public String getUrl(String fileName) {
        try {
            return new String(Base64.decode(fileName, FLAGS), UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
