/*
 * Reads an InputStream to its end in 1024-byte chunks and returns the collected bytes as a
 * BytesResource; the requested width and height are ignored.
 */
package com.peldatia.nb.common.glide;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamByteArrayResourceDecoder implements ResourceDecoder<InputStream, byte[]> {

    @Override
    public String getId() {
        return getClass().getName();
    }

    @Override
    public Resource<byte[]> decode(InputStream source, int width, int height) throws IOException {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int read = 0;
        // A read may return fewer than 1024 bytes, so only the count actually read is copied; an
        // empty stream gives a zero-length array.
        while ((read = source.read(bytes)) != -1) {
            byteArrayOutputStream.write(bytes, 0, read);
        }

        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
