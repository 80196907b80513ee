/*
 * Shows a captured photo for decoration, then saves it or passes it on for sending with the
 * decoration layer drawn on top. The photo sits in the bitmap field. That field is filled either
 * by setBitmap or by loading the contents path once the activity exists, and the later composites
 * read it. Saving captures the decoration layer on the main thread, padded to the photo's aspect
 * ratio. An AsyncTask then composites, rotates, watermarks and writes a JPEG, and returns a
 * Runnable that reports the result on the main thread. Events for friend picking, chat joining and
 * sending dismiss the dialog.
 */
package com.peldatia.nb.common.camera.decoration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.facedetection.Accelerometer;
import com.peldatia.nb.common.component.view.FullSizeImageView;
import com.peldatia.nb.common.component.view.renderer.AbsSnowGlTextureRenderer;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.snow.bdo.model.SendingPrepareItem;
import com.peldatia.snow.media.MediaFilePathInfo;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.network.api.MessageApiHelper;
import com.peldatia.snow.network.api.StatApiHelper;
import com.peldatia.snow.object.event.ChatJointEvent;
import com.peldatia.snow.object.event.FriendPickedSendEvent;
import com.peldatia.snow.object.event.PermissionRequestEvent;
import com.peldatia.snow.object.event.SendMediaStartEvent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.snowcorp.snow.camera.CameraConstants;
import com.squareup.otto.Subscribe;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SnowPhotoDecorationFragment extends AbstractDecorationFragment {

    private static final String TAG = SnowPhotoDecorationFragment.class.getSimpleName();
    /**
     * Puts the path, sending item, preview angle and autosave flag into the arguments bundle, so
     * they survive the framework recreating the fragment.
     */
    public static SnowPhotoDecorationFragment newInstance(String path, SendingPrepareItem sendingPrepareItem, Accelerometer.CLOCKWISE_ANGLE angle,boolean autosave) {
        SnowPhotoDecorationFragment instance = new SnowPhotoDecorationFragment();
        Bundle args = new Bundle();
        putPreviewArguments(args, path, sendingPrepareItem, angle, autosave);
        instance.setArguments(args);
        return instance;
    }

    /**
     * The photo being decorated. It is set by setBitmap or by the image loader callback, and read
     * by showPhoto, the padding step, performSave and renderMediaFile. When it is null or
     * recycled, the padding step returns the layer unpadded and renderMediaFile returns null.
     */
    private Bitmap bitmap;

    /**
     * File path of the photo, read from getContentsPath in onActivityCreated. It is used only when
     * no bitmap was handed over.
     */
    private String photoPath;
    /**
     * All three GL callbacks are empty, so nothing is drawn through this renderer; the photo is
     * shown in mImageView instead.
     */
    private AbsSnowGlTextureRenderer renderer = new AbsSnowGlTextureRenderer() {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }

        @Override
        public void onDrawFrame(GL10 gl) {
        }
    };

    public SnowPhotoDecorationFragment (){
        super();
        mediaType =  MediaType.IMAGE;
    }

    @Override
    protected AbsSnowGlTextureRenderer getRenderer() {
        return renderer;
    }

    @Override
    protected void applyRatioLayout(CameraConstants.CameraRatio ratio) {
        super.applyRatioLayout(ratio);

        // Full-screen ratios center the photo; other ratios center it horizontally and pin it to
        // the top.
        boolean isFullScreen = (ratio.getCameraScaleType() == CameraConstants.CameraScaleType.FULL_SCREEN);
        FrameLayout.LayoutParams lpImageView = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
        lpImageView.gravity = isFullScreen ? Gravity.CENTER : (Gravity.CENTER | Gravity.TOP);

        // The sound toggle is hidden each time a ratio layout is applied.
        if(mImgPlaySound != null) {
            ViewHelper.goneViews(mImgPlaySound);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImageView.setVisibility(View.VISIBLE);
    }

    // Shows the photo, loading it from its file when no bitmap was handed over.
	private void showPhoto() {
        // A handed-over bitmap is shown at once and also becomes the source for the mosaic tool.
        if(bitmap != null) {
            mImageView.setImageBitmap(bitmap);
            loadMosaicBitmap(NbApplication.getAppContext(), bitmap);
        } else {

            // Otherwise the loader decodes the file and displays it. Failure or cancellation
            // dismisses the dialog, since there is no photo to decorate. Success stores the
            // decoded bitmap in the field so that saving and rendering can use it.
            ImageLoader.getInstance().displayImage("file://" + photoPath, mImageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    dismissAllowingStateLoss();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    bitmap = loadedImage;
                    loadMosaicBitmap(NbApplication.getAppContext(), bitmap);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    dismissAllowingStateLoss();
                }
            });
        }
        // Runs right away in both branches, before an asynchronous load has finished.
        mImageView.setImageRatio(FullSizeImageView.ImageRatio.FIT_RATIO);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // photoPath must be set before showPhoto, because its file branch builds the URI from it.
        photoPath = getContentsPath();
        showPhoto();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // Copies the decoration layer and pads it to the aspect ratio of the photo.
    private Bitmap createPaddedDecorationBitmap() {
        // The layer is copied into a mutable bitmap and the original is recycled, so only the copy
        // is passed on.
        Bitmap decoBitmap = getDecorationBitmap();
        if(decoBitmap == null) {
            return null;
        }
        Bitmap decoration = decoBitmap.copy(decoBitmap.getConfig(), true);
        decoBitmap.recycle();
        // Without a usable photo there is no ratio to match, so the copy is returned unpadded.
        if(bitmap == null || bitmap.isRecycled()) {
            return decoration;
        }

        // Ratios are height over width. A 1000x2000 photo (2.0) with a 1000x1500 layer (1.5) takes
        // the first branch and gives a 1000x2000 base. A 1000x1500 photo (1.5) with a 900x1800
        // layer (2.0) takes the second branch and gives a 1200x1800 base. Equal ratios return the
        // copy as it is.
        float imageRatio = bitmap.getHeight() / (float)bitmap.getWidth();
        float baseRatio = decoration.getHeight() / (float)decoration.getWidth();
        Bitmap baseBitmap;

        if(imageRatio > baseRatio) {
            int width = decoration.getWidth();
            int height = (int)(imageRatio * decoration.getWidth());
            baseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas imageCanvas = new Canvas(baseBitmap);
            // The layer is drawn at its own size in the top-left corner, so the padding is the
            // transparent area added below it.
            imageCanvas.drawBitmap(decoration, null, new Rect(0,0,decoration.getWidth(), decoration.getHeight()), ImageProcess.paint);
            decoration.recycle();
            decoration = baseBitmap;
        } else if(imageRatio < baseRatio) {
            int width = (int)(decoration.getHeight() / imageRatio);
            int height = decoration.getHeight();
            baseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas imageCanvas = new Canvas(baseBitmap);
            // Same placement as above, so here the transparent padding is added to the right of
            // the layer.
            imageCanvas.drawBitmap(decoration, null, new Rect(0,0,decoration.getWidth(), decoration.getHeight()), ImageProcess.paint);
            decoration.recycle();
            decoration = baseBitmap;
        }
        return decoration;
    }


    @Override
    public void exitEditMode(boolean isActionOk, boolean isTriggerSend) {
        super.exitEditMode(isActionOk, isTriggerSend);
        // Brings back the timer controls that startHandDrawing and startMosaicDrawing hide.
        if (areaBtnTimer != null) {
            areaBtnTimer.setVisibility(View.VISIBLE);
        }

    }

    @Override 
    void startPrepareTask(PrepareDataAsyncTask task) {
		// The prepare task receives the padded layer, which is null when there is no decoration
		// bitmap.
		task.execute(createPaddedDecorationBitmap());
	}

    @Override
    void performSave(final boolean isTriggerSend, SaveProgressAnimType saveProgressAnimType) { 
    	FlurryHelper.logEvent("camera.edit.save");

        // Touch stays blocked during the save; the exception path in createSaveTask unblocks it.
        blockTouch();
		AsyncTask<Bitmap, Void, Runnable> saveTask = new AsyncTask<Bitmap, Void, Runnable>() {
            @Override
            protected Runnable doInBackground(Bitmap... params) {
                // params[0] is the photo and params[1] the padded decoration, in the order passed
                // to execute below.
                return createSaveTask(params[0], params[1], isTriggerSend);
            }

            @Override
            protected void onPostExecute(Runnable runnable) { 
                // If the save threw, the runnable reports the failure. Touch has already been
                // unlocked in that case.
                if(runnable != null){
                    runnable.run();
                }
            }
        }; 

        // Only the FULL animation type shows a progress dialog.
        if(saveProgressAnimType == SaveProgressAnimType.FULL) {
            showProgressDialog();
        } 
        // This runs before createPaddedDecorationBitmap captures the decoration layer.
        hideGuides(false);
        // The field is read now, so the background work keeps this bitmap even if the field
        // changes later.
        Bitmap source = this.bitmap;
        // The decoration is captured here on the calling thread; only compositing and file writing
        // run in the background.
        saveTask.execute(source, createPaddedDecorationBitmap());
    }

    /**
     * Runs on the background thread. File writing happens here, and only the returned Runnable
     * runs on the main thread. Any exception returns a Runnable that reports a failed save.
     */
    private Runnable createSaveTask(final Bitmap source, final Bitmap decoration, final boolean isTriggerSend) { 
        Runnable saveTask;
        try {
            // Fills the sending item with no path info, then reports the save statistic from that
            // item.
            fillSendingPrepareItem(null);
            StatApiHelper.sendSaveStat(sendingPrepareItem, MessageApiHelper.SaveFrom.AFTER_SHOOT);

            // Each save creates a new image file, and the composite is written to its path.
            File saveSrc = ImageProcess.createMediaFile(MediaType.IMAGE);
            String savePath = saveSrc.getAbsolutePath();
            // The result is held in a final local so that the main-thread Runnable can report it.
            final boolean saved = saveComposite(source, decoration, savePath);

            saveTask = new Runnable() {
                @Override
                public void run() { 
                    // The second argument is true only for a plain save; when sending, the friend
                    // picker opens after the result is reported.
                    onSaveFinished(saved, !isTriggerSend);
                    if (isTriggerSend) {
                        prepareAndOpenFriendSelect();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
            unblockTouch();
            saveTask = new Runnable() {
                @Override
                public void run() {
                    onSaveFinished(false, !isTriggerSend);
                }
            };
        }

        return saveTask;
    }

    @Override
    public void fillSendingPrepareItem(MediaFilePathInfo mediaFilePathInfo) {
        super.fillSendingPrepareItem(mediaFilePathInfo);

        // Every item filled here is marked with the image message type code.
        sendingPrepareItem.setMessageType(MediaType.IMAGE.getCode());
        // A timer of 0 is stored as infinite with a 10-second play time. Any other value is
        // stored as the play time.
        if (getTimerSeconds() == 0) {
            sendingPrepareItem.setInfinite(true);
            sendingPrepareItem.setPlayTime(10);
        } else {
            sendingPrepareItem.setPlayTime(getTimerSeconds());
        }
    }

    private boolean saveComposite(Bitmap source, Bitmap decoration, String savePath) { 
        // Works on a mutable copy, so the photo shown on screen is left untouched.
        Bitmap composite = source.copy(source.getConfig(), true);

        Canvas canvas = new Canvas(composite);
        // The decoration is stretched over the whole photo. The padding from createPaddedDecorationBitmap
        // keeps its aspect ratio matching.
        Rect dstRect = new Rect(0, 0, composite.getWidth(), composite.getHeight());
        if (decoration != null) {
            canvas.drawBitmap(decoration, null, dstRect, ImageProcess.paint);
        }
        Accelerometer.CLOCKWISE_ANGLE angle = getPreviewAngle();
        // Only Deg0 and Deg180 rotate the composite, by the device degree for that angle; any
        // other angle keeps the pixels as composed.
        if (angle == Accelerometer.CLOCKWISE_ANGLE.Deg0 || angle == Accelerometer.CLOCKWISE_ANGLE.Deg180) {
            int degree = Accelerometer.CLOCKWISE_ANGLE.getRealDeviceDegree(angle);
            composite = ImageProcess.rotateBitmap(composite, degree);
        }
        // The watermark is added after rotation, onto the final image.
        ImageProcess.addWatermark(composite);
        boolean saved = ImageProcess.saveJpegWithExif(composite, savePath);
        // Both the composite and the decoration are recycled here, so callers must not reuse the
        // decoration after this call.
        composite.recycle();

        if (decoration != null) {
            decoration.recycle();
        }

        // The file is scanned whether or not the JPEG write succeeded; only the write result is
        // returned.
        ImageProcess.scanMediaFile(getActivity(), savePath);

        return saved;
    }

    @Override
    protected MediaFilePathInfo renderMediaFile(Bitmap decoration) {

        // read the image bitmap.
    	MediaFilePathInfo fileInfo = null;
    	// A missing or recycled photo, or a null decoration, returns null without writing any
    	// file.
    	Bitmap image = bitmap;
    	
    	if (image ==null || image.isRecycled()) {
    		
    		return fileInfo;
    	}
    	Bitmap composite = image.copy(image.getConfig(),true);
    	Canvas compositeCanvas = new Canvas(composite);
    	boolean hasOverlay = true;
    	
    	if (decoration == null) {
    		
    		return fileInfo;
    	}
    	
    	Bitmap overlayBitmap = decoration;
    	// Compares the decoration with a blank bitmap of the same size and config. An identical
    	// layer is not drawn, but the photo is still written to the temp file.
    	hasOverlay = !(overlayBitmap.sameAs(Bitmap.createBitmap(overlayBitmap.getWidth(), overlayBitmap.getHeight(), overlayBitmap.getConfig())));
    	
    	// set the paths of the new media file and its thumbnail.
    	long mediaTime = System.currentTimeMillis();
        fileInfo = new MediaFilePathInfo();
        
        // The thumbnail and media paths come from the same timestamp; only the media file is
        // written in this method.
        fileInfo.setThumbnailPath(ImageProcess.getTmpThumbnailPhotoFile(mediaTime).getAbsolutePath());
        fileInfo.setMediaPath(ImageProcess.getTmpPhotoFile(mediaTime).getAbsolutePath());
        if (hasOverlay) {
        	//canvas에 decoration을 붙인다.
        	Rect dstRect = new Rect(0, 0, composite.getWidth(), composite.getHeight());
        	compositeCanvas.drawBitmap(overlayBitmap, null, dstRect, ImageProcess.paint);
        	
        }
        // save the temp file.        
        if(!ImageProcess.saveJpegWithExif(composite, fileInfo.getMediaPath())) {
        	
        	// A failed write returns null instead of a path to a file that may not exist.
        	fileInfo = null;
        }
        composite.recycle();
    	
        return fileInfo;
    }
    
    

    /**
     * A bitmap set before onActivityCreated is shown directly; otherwise showPhoto loads the photo
     * from photoPath.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    void startHandDrawing() {
        super.startHandDrawing();
        // The timer controls are hidden while drawing and shown again by exitEditMode.
        if (areaBtnTimer != null) {
            areaBtnTimer.setVisibility(View.GONE);
        }
    }

    @Override
    void startMosaicDrawing() {
        super.startMosaicDrawing();
        // As with hand drawing, the timer controls stay hidden until exitEditMode.
        if (areaBtnTimer != null) {
            areaBtnTimer.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onRequestedFriendPick(FriendPickedSendEvent friendPickedSendEvent) {
        // Picking friends to send to closes this dialog; the chat join and send start events below
        // do the same.
        dismissAllowingStateLoss();
    }

    @Subscribe
    public void checkPermission(PermissionRequestEvent permissionRequestEvent) {
        // Acts only on request code 5 with a non-empty permission list, and passes the event's
        // data on to the request.
        if (!CollectionUtils.isEmpty(permissionRequestEvent.getCheckPermissionList()) && permissionRequestEvent.getRequestCode() == 5) {
            requestPermissions(permissionRequestEvent.getCheckPermissionList(), permissionRequestEvent.getRequestCode(), permissionRequestEvent.getData());
        }
    }

    @Subscribe
    public void onRequestedChatJoint(ChatJointEvent chatJointEvent) {
        dismissAllowingStateLoss();
    }

    @Subscribe
    public void triggerOnSendSnap(SendMediaStartEvent sendMediaStartEvent) {
        dismissAllowingStateLoss();
    }


}
