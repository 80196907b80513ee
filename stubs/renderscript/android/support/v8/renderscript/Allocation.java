// Stand-in for the support library's RenderScript Allocation (renderscript v8 is not served by
// Maven Central): a Java array holding the ARGB pixels of an ARGB_8888 bitmap.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    public static final int USAGE_SCRIPT = 1;

    public enum MipmapControl {
        MIPMAP_NONE
    }

    private final Type type;
    final int[] pixels;
    private boolean destroyed;

    private Allocation(Type type) {
        this.type = type;
        this.pixels = new int[type.width * type.height];
    }

    /**
     * Only ARGB_8888 bitmaps match the U8_4 cells; any other config throws.
     */
    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, MipmapControl mipmapControl, int usage) {
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalArgumentException("only ARGB_8888 bitmaps can be used, not " + bitmap.getConfig());
        }
        Allocation allocation = new Allocation(new Type(bitmap.getWidth(), bitmap.getHeight()));
        bitmap.getPixels(allocation.pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return allocation;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    public void copyTo(Bitmap bitmap) {
        checkNotDestroyed();
        if (bitmap.getWidth() != type.width || bitmap.getHeight() != type.height) {
            throw new IllegalArgumentException("bitmap size does not match the allocation");
        }
        bitmap.setPixels(pixels, 0, type.width, 0, 0, type.width, type.height);
    }

    public void destroy() {
        destroyed = true;
    }

    void checkNotDestroyed() {
        if (destroyed) {
            throw new IllegalStateException("allocation already destroyed");
        }
    }
}
