/*
 * Loads gallery thumbnails into ImageViews through Glide as bitmaps. Each public method tries a
 * primary URL first and switches to a second URL when the primary is empty or its load fails. The
 * rotated variants apply a RotateTransformation and then a center crop to the primary image only.
 * The fallback requests use no transformation and no animation. The listener variant decodes its
 * fallback with a video frame decoder and reports success or failure to an optional
 * SimpleListener. One shared instance, obtained through getInstance, holds the placeholder
 * drawable that every request uses.
 */
package com.peldatia.snow.feature.gallery.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.RotateTransformation;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.StringUtils;

public class GalleryImageLoader {
    /**
     * Lazily created single instance; it is assigned once, inside the class lock.
     */
    private static GalleryImageLoader mInstance;
    
    /**
     * A single drawable object shared by every request as the image shown while a load is pending,
     * whichever view it targets.
     */
    private Drawable placeholder = new ColorDrawable(Color.parseColor("#f5f5f5"));
    
    /**
     * Private so that instances come only from getInstance.
     */
    private GalleryImageLoader() {
    }

    public static GalleryImageLoader getInstance() {
        // Locking on the class makes concurrent first calls create just one instance.
        synchronized (GalleryImageLoader.class) {
            if (mInstance == null) {
                mInstance = new GalleryImageLoader();
            }
        }
        return mInstance;
    }
    
    /**
     * Shows originalUrl rotated by orientation and center-cropped. An empty originalUrl, or a
     * failed load of it, switches to fallbackUrl with no rotation or crop. For example, an empty
     * thumbnail path with a file path loads the file path unrotated.
     */
    public void displayRotatedImage(ImageView imageView, String originalUrl, String fallbackUrl, int orientation) {
        if (StringUtils.isNotEmpty(originalUrl)) {
            BitmapTypeRequest<String> request = Glide.with(imageView.getContext())
                                                     .load(originalUrl)
                                                     .asBitmap();

            // Rotation is listed before CenterCrop so that the crop works on the rotated bitmap's
            // width and height.
            request.transform(new RotateTransformation(imageView.getContext(), orientation), new CenterCrop(imageView.getContext()))
                   .placeholder(placeholder)
                   .listener(new RequestListener<String, Bitmap>() {
                       @Override
                       public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                           // The fallback is a new request into the same ImageView. Returning
                           // false leaves Glide's own failure handling in place.
                           loadImage(imageView, fallbackUrl);
                           return false;
                       }

                       @Override
                       public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                           // Returning false lets Glide put the bitmap into the view itself.
                           return false;
                       }
                   })
                   .into(imageView);
        } else {
            loadImage(imageView, fallbackUrl);
        }
    }

    /**
     * Loads the image and, on failure, a video frame of fallbackUrl; reports the result to the listener.
     */
    public void displayImageWithListener(ImageView imageView, String originalUrl, String fallbackUrl, SimpleListener<String> simpleListener) {
        // An empty originalUrl goes straight to the fallback with the same listener. In every path
        // the listener hears the final outcome only.
        if (StringUtils.isNotEmpty(originalUrl)) {
            Glide.with(imageView.getContext())
                 .load(originalUrl)
                 .asBitmap()
                 .placeholder(placeholder)
                 .dontAnimate()
                 .listener(new RequestListener<String, Bitmap>() {
                     @Override
                     public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                         // The primary failure is not reported; only the fallback's success or
                         // error reaches the listener.
                         loadImageWithListener(imageView, fallbackUrl, simpleListener);
                         return false;
                     }

                     @Override
                     public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                         // The listener is optional; with null, the image is only displayed. The
                         // model passed on is originalUrl.
                         if(simpleListener != null) {
                             simpleListener.onSuccess(model);
                         }
                         
                         return false;
                     }
                 })
                 .into(imageView);
        } else {
            loadImageWithListener(imageView, fallbackUrl, simpleListener);
        }
    }

    /**
     * Same flow as displayRotatedImage, but the fallback goes through loadImageFallback, which
     * builds the same unrotated, unanimated request as loadImage.
     */
    public void displayRotatedImageWithFallback(final ImageView imageView, String originalUrl, final String fallbackUrl,int orientation) {
        if (StringUtils.isNotEmpty(originalUrl)) {
            BitmapTypeRequest<String> request = Glide.with(imageView.getContext())
                                                     .load(originalUrl)
                                                     .asBitmap();

            request.transform(new RotateTransformation(imageView.getContext(), orientation), new CenterCrop(imageView.getContext()))
                   .placeholder(placeholder)
                   .listener(new RequestListener<String, Bitmap>() {
                       @Override
                       public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                           loadImageFallback(imageView, fallbackUrl);
                           return false;
                       }

                       @Override
                       public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                           return false;
                       }
                   })
                   .into(imageView);
        } else {
            loadImageFallback(imageView, fallbackUrl);
        }
    }

    /**
     * A plain bitmap load with no transformation and no listener, so a failure here ends the chain
     * with whatever Glide shows on error.
     */
    private void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
             .load(url)
             .asBitmap()
             .placeholder(placeholder)
             .dontAnimate()
             .into(imageView);
    }
    
    private void loadImageFallback(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
             .load(url)
             .asBitmap()
             .placeholder(placeholder)
             .dontAnimate()
             .into(imageView);
    }

    /**
     * Loads fallbackUrl through a file-descriptor decoder wrapping a VideoBitmapDecoder, so a
     * video file path yields a still frame as its bitmap. The outcome goes to the optional
     * listener: onError with Glide's exception, or onSuccess with fallbackUrl.
     */
    private void loadImageWithListener(ImageView imageView, String fallbackUrl,  SimpleListener<String> simpleListener) {
        // The pool is taken from the application context's Glide, so decoded frames reuse the
        // process-wide pool whatever the view's context is.
        BitmapPool bitmapPool = Glide.get(NbApplication.getAppContext()).getBitmapPool();
        // VideoBitmapDecoder(0) asks for the frame at time zero, and ARGB_8888 is the preferred
        // output format.
        FileDescriptorBitmapDecoder decoder = new FileDescriptorBitmapDecoder(
                    new VideoBitmapDecoder(0),
                    bitmapPool,
                    DecodeFormat.PREFER_ARGB_8888);

        Glide.with(imageView.getContext())
             .load(fallbackUrl)
             .asBitmap()
             .videoDecoder(decoder)
             .placeholder(placeholder)
             .dontAnimate()
             .listener(new RequestListener<String, Bitmap>() {
                  @Override
                  public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                      if(simpleListener != null) {
                          simpleListener.onError(e);
                      }
                      return false;
                  }

                  @Override
                  public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                      if(simpleListener != null) {
                          simpleListener.onSuccess(model);
                      }
                      return false;
                  }
             })
             .into(imageView);
    }
}
