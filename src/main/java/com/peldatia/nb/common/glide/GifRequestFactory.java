/*
 * Builds Glide requests that load a string model as an InputStream, decode it into a byte array
 * with StreamByteArrayResourceDecoder, and transcode those bytes into a SnowGifDrawable. Only the
 * source stream is written to the disk cache. A cache hit is read back from the file through the
 * same byte decoder, so cached and fresh loads share one decoding path.
 */
package com.peldatia.nb.common.glide;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.model.stream.StreamStringLoader;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;

import java.io.InputStream;

public class GifRequestFactory {
    public static GenericRequestBuilder<String, InputStream, byte[], SnowGifDrawable> createRequest(Context context) {
        return buildRequest(Glide.with(context), context);
    }

    /**
     * Glide.with(fragment) ties the request to the fragment's lifecycle, while the fragment's
     * context backs the string loader.
     */
    public static GenericRequestBuilder<String, InputStream, byte[], SnowGifDrawable> createRequest(Fragment fragment) {
        return buildRequest(Glide.with(fragment), fragment.getContext());
    }

    private static GenericRequestBuilder<String, InputStream, byte[], SnowGifDrawable> buildRequest(RequestManager requestManager, Context context) {
        return requestManager.using(new StreamStringLoader(context), InputStream.class)
                .from(String.class)
                .as(byte[].class)
                .transcode(new GifDrawableByteTranscoder(), SnowGifDrawable.class)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .decoder(new StreamByteArrayResourceDecoder())
                .sourceEncoder(new StreamEncoder())
                .cacheDecoder(new FileToStreamDecoder<byte[]>(new StreamByteArrayResourceDecoder()));
    }
}
