/*
 * Turns the byte array from the GIF decode step into a SnowGifDrawable wrapped in a
 * SnowGifDrawableResource. The class name serves as the transcoder id, and a failed GIF parse
 * yields null.
 */
package com.peldatia.nb.common.glide;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.IOException;

public class GifDrawableByteTranscoder implements ResourceTranscoder<byte[], SnowGifDrawable> {

    @Override
    public String getId() {
        return getClass().getName();
    }

    @Override
    public Resource<SnowGifDrawable> transcode(Resource<byte[]> toTranscode) {
        Resource resource = null;
        try {
            resource = new SnowGifDrawableResource(new SnowGifDrawable(toTranscode.get()));
        } catch (IOException e) {
            resource = null;
        }
        return resource;
    }
}
