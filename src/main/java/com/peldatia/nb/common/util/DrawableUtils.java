package com.peldatia.nb.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class DrawableUtils {

    public interface LoadingImageListener {
        void onImageLoaded(Drawable drawable);

        void onLoadFailed();
    }

    /**
     * Loads the image at path (a file path or URL) at its own size. Must be called on the main
     * thread; the listener is called there too.
     */
    public static void loadImage(Context context, String path, final LoadingImageListener listener) {
        Glide.with(context).load(path).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                listener.onImageLoaded(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                listener.onLoadFailed();
            }
        });
    }
}
