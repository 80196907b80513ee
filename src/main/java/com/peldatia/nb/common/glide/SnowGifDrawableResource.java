/*
 * Wraps a SnowGifDrawable as a Glide resource and rejects a null drawable. Its size is the
 * drawable's allocation byte count, and recycling stops the animation before freeing the drawable.
 */
package com.peldatia.nb.common.glide;

import com.bumptech.glide.load.engine.Resource;

public class SnowGifDrawableResource implements Resource {
    protected final SnowGifDrawable drawable;

    public SnowGifDrawableResource(SnowGifDrawable drawable) {
        if (drawable == null) {
            throw new NullPointerException("Drawable must not be null!");
        } else {
            this.drawable = drawable;
        }
    }

    public SnowGifDrawable getDrawable() {
        return this.drawable;
    }

    @Override
    public Object get() {
        return this.getDrawable();
    }

    @Override
    public int getSize() {
        // Resource reports size as an int, so the allocation count is narrowed.
        return (int) drawable.getAllocationByteCount();
    }

    @Override
    public void recycle() {
        this.drawable.stop();
        this.drawable.recycle();
    }
}
