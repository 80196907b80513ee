/*
 * Recycles native pixel buffers, identified by long pointers, that OutputTextureNative allocates
 * and frees. obtain reuses a queued pointer or allocates a new one, and recycle returns a pointer
 * to the queue. releaseAll frees only the pointers currently queued, so buffers still held by
 * callers are not freed.
 */
package com.peldatia.nb.common.opengl.texture;

import com.peldatia.nb.common.util.logger.NLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PixelBufferPool {

    private BlockingQueue<Long> pixelPtrQueue = new LinkedBlockingQueue<Long>();

    private final OutputTextureNative nativeTexture;

    public PixelBufferPool(OutputTextureNative nativeTexture) {

        this.nativeTexture = nativeTexture;
    }

    public long obtain() {

        long pixelBufferPtr = 0;

        synchronized (this) {

            if (pixelPtrQueue.size() > 0) {
                pixelBufferPtr = pixelPtrQueue.poll();
            }

            // An empty queue, or a polled value of 0, leads to a fresh native allocation.
            if (pixelBufferPtr == 0) {
                pixelBufferPtr = nativeTexture.allocPixelBufferNative();
            }
        }

        return pixelBufferPtr;
    }

    public void recycle(long pixelPtr) {

        synchronized (this) {

            // Duplicates are not checked, so recycling the same pointer twice lets two later
            // obtain calls both return it.
            pixelPtrQueue.add(pixelPtr);

            NLog.debug("PBPool", "pixelPtrQueue count : " + pixelPtrQueue.size());
        }
    }

    public void releaseAll() {

        synchronized (this) {

            int count = 0;
            while (!pixelPtrQueue.isEmpty()) {
                final long pixelBufPtr = pixelPtrQueue.poll();

                nativeTexture.releasePixelBufferNative(pixelBufPtr);

                NLog.debug("PBPool", "releasePixelBufferNative : " + count++);
            }
        }
    }
}
