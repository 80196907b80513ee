/*
 * Decodes image files with BitmapFactory, trying to reuse the memory of a previously recycled
 * bitmap as inBitmap. recycle stores soft references to ARGB_8888 bitmaps in a list kept sorted
 * smallest first. decode takes the first stored bitmap that fits the image, removes it from the
 * list, and retries without reuse if the decode returns null. Both paths go through one shared
 * instance and synchronize on it.
 */
package com.peldatia.nb.common.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.os.Build;

import com.peldatia.nb.common.util.StringUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class BitmapReuser {
    private static BitmapReuser instance = new BitmapReuser();
    /**
     * Orders by allocated byte size, ascending; a null or cleared reference on the left compares
     * as smaller, so dead entries tend to collect at the front, where findReusable removes them.
     */
    private static Comparator<SoftReference<Bitmap>> sizeComparator = new Comparator<SoftReference<Bitmap>>() {
        public int compareBySize(SoftReference<Bitmap> o1, SoftReference<Bitmap> o2) {
            if(o1 == null || o1.get() == null){
                return -1;
            }
            if(o2 == null || o2.get() == null){
                return 1;
            }
            long size1 = getByteSize(o1.get());
            long size2 = getByteSize(o2.get());

            if (size1 < size2) {
                return -1;
            }

            if (size1 > size2) {
                return 1;
            }

            return 0;
        }

        @Override
        public int compare(SoftReference<Bitmap> o1, SoftReference<Bitmap> o2) {
            return compareBySize(o1, o2);
        }
    };

    private final List<SoftReference<Bitmap>> reusableBitmaps = Collections.synchronizedList(new ArrayList<SoftReference<Bitmap>>());

    /**
     * Any config not listed counts as 1 byte per pixel.
     */
    private static int bytesPerPixel(Bitmap.Config config) {
        return (config == Bitmap.Config.ARGB_8888) ? 4
                : (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) ? 2
                : (config == Bitmap.Config.ALPHA_8) ? 1
                : 1;
    }

    public static Bitmap decode(String path, BitmapFactory.Options opts) {
        return instance.decodeFile(path, opts);
    }

    /**
     * Locks the class, and addReusable then locks the instance.
     */
    public static void recycle(Bitmap bitmap) {
        synchronized (BitmapReuser.class) {
            instance.addReusable(bitmap);
        }
    }

    private void applyReusable(BitmapFactory.Options opts) {
        synchronized (this) {
            // Reuse needs a mutable result, so every decode through here returns a mutable bitmap,
            // whether or not a match was found.
            opts.inMutable = true;
            Bitmap reusable = findReusable(opts);
            if (reusable != null) {
                opts.inBitmap = reusable;
            }
        }
    }

    /**
     * From API 19 a bitmap fits if its allocation is large enough: for a 1000x800 source at
     * inSampleSize 2 and an ARGB_8888 candidate, 500*400*4 = 800,000 bytes must not exceed
     * getAllocationByteCount. Earlier versions need the exact size and no subsampling. outWidth
     * and outHeight must already hold the source size; if both are 0, any candidate passes on API
     * 19+.
     */
    private boolean canReuse(Bitmap bitmap, BitmapFactory.Options opts) {
        boolean canReuse = true;
        if (Build.VERSION.SDK_INT >= 19) {
            // values below 1 are decoded as 1
            int sampleSize = Math.max(1, opts.inSampleSize);
            int requiredByteCount = (opts.outWidth / sampleSize) * (opts.outHeight / sampleSize) * bytesPerPixel(bitmap.getConfig());
            canReuse = requiredByteCount <= bitmap.getAllocationByteCount();
        } else {
            canReuse = bitmap.getWidth() == opts.outWidth && bitmap.getHeight() == opts.outHeight && opts.inSampleSize == 1;
        }
        return canReuse;
    }

    /**
     * Walks the list in size order, so the smallest fitting bitmap is taken; cleared references
     * and immutable bitmaps met along the way are removed.
     */
    private Bitmap findReusable(BitmapFactory.Options opts) {
        Bitmap reusable = null;
        if (reusableBitmaps != null && !reusableBitmaps.isEmpty()) {
            Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps.iterator();
            while (iterator.hasNext()) {
                Bitmap bitmap = iterator.next().get();
                if (bitmap != null && bitmap.isMutable()) {
                    if (canReuse(bitmap, opts)) {
                        reusable = bitmap;
                        iterator.remove();
                        break;
                    }
                } else {
                    iterator.remove();
                }
            }
        }
        return reusable;
    }

    private static long getByteSize(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            return bitmap.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        } else {
            return (bitmap.getRowBytes() * bitmap.getHeight());
        }
    }

    protected Bitmap decodeFile(String path, BitmapFactory.Options opts) {
        Bitmap result = null;
        if (StringUtils.isEmpty(path) || opts == null) {
            return result;
        }
        applyReusable(opts);
        result = BitmapFactory.decodeFile(path, opts);
        // A null result is retried once with inBitmap cleared; the candidate already removed from
        // the list is not put back.
        if (result == null) {
            opts.inBitmap = null;
            result = BitmapFactory.decodeFile(path, opts);
        }
        return result;
    }

    protected void addReusable(Bitmap bitmap) {
        synchronized (this) {
            if (bitmap == null) {
                return;
            }
            Bitmap.Config config = bitmap.getConfig();
            if (config == null) {
                return;
            }

            // Only ARGB_8888 bitmaps that GLUtils.getType accepts are stored; anything else is
            // dropped without error.
            if (config == Bitmap.Config.ARGB_8888) {
                try {
                    GLUtils.getType(bitmap);
                } catch (IllegalArgumentException e) {
                    return;
                }
                reusableBitmaps.add(new SoftReference<Bitmap>(bitmap));
                try {
                    // Sorting can throw IllegalArgumentException when comparisons involving
                    // cleared references are inconsistent; the exception is logged, and the new
                    // entry stays in the list.
                    Collections.sort(reusableBitmaps, sizeComparator);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
