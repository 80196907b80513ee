/*
 * Default gallery presenter that checks a picked file, turns it into a temporary output (a resized
 * image or a re-encoded video) and hands the path to onMediaSelected. By default that sets an OK
 * result with the path and finishes the activity. A progress dialog covers each async step and is
 * dismissed on both success and failure. Every failure ends in clearSelection, which shows a "file
 * not found" alert. GIF selection does nothing here, and subclasses override onMediaSelected to
 * change where results go.
 */
package com.peldatia.snow.feature.gallery.item;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;
import com.peldatia.nb.common.encoder.video_filter.VideoPostEncoder;
import com.peldatia.nb.common.helper.CommonProgressDialogHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.gallery.model.GalleryGifItem;
import com.peldatia.snow.feature.gallery.model.GalleryImageItem;
import com.peldatia.snow.feature.gallery.model.GalleryVideoItem;
import com.peldatia.snow.feature.messenger.localMedia.LocalMediaUtil;
import com.peldatia.snow.feature.messenger.localMedia.MediaModel;
import com.peldatia.snow.media.MediaType;
import com.snowcorp.snow.camera.CameraConstants;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class CommonGalleryItemPresenter implements GalleryItemPresenter {

    /**
     * Height is 720 scaled by the 16:9 ratio constant. selectImage pairs it with a width of 720
     * for the centered save.
     */
    private static final int targetHeight = (int) (720.0F * CameraConstants.CameraRatio.RATIO_16_9.getRatio());


    GalleryItemConfig config;
    FragmentActivity activity;

    public CommonGalleryItemPresenter(FragmentActivity activity, GalleryItemConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void clearSelection() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.gallery_file_not_found)
                .setPositiveButton(R.string.confirm, (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void selectGif(final GalleryGifItem item) {
        //empty
    }

    @Override
    public void selectImage(final GalleryImageItem item) {
        final String path = item.getPath();
        // The value forwarded as dateAdded, and later as the media_added_time extra, comes from
        // item.getSize().
        final long dateAdded = item.getSize();

        // Missing or zero-byte files are rejected before the progress dialog opens, so no dialog
        // is left showing on this path.
        if (!FileUtils.fileExistsSafely(path) || FileUtils.fileSize(path) == 0) {
            clearSelection();
            return;
        }

        CommonProgressDialogHelper.showWithColor(getFragmentManager(), CommonProgressDialogFragment.ColorType.WHITE_BG);
        // The temp file name is keyed on the current time in milliseconds, so repeated picks write
        // to separate files.
        final String outputPath = ImageProcess.getTmpPhotoFile(System.currentTimeMillis()).getAbsolutePath();
        ImageProcess.saveCenteredImageAsync(720, targetHeight, path, outputPath,
                new SimpleListenerOnUiThread<Object>() {
                    @Override
                    public void onErrorUiThread(Throwable error) {
                        CommonProgressDialogHelper.dismiss(getFragmentManager());
                        clearSelection();
                    }

                    @Override
                    public void onSuccessUiThread(Object result) {
                        // onMediaSelected runs before the dismiss. In this class it finishes the
                        // activity, and the dismiss still uses the same fragment manager
                        // afterwards.
                        onMediaSelected(MediaType.IMAGE, outputPath, dateAdded);
                        CommonProgressDialogHelper.dismiss(getFragmentManager());
                    }
                });

    }


    @Override
    public void selectVideo(final GalleryVideoItem item) {
        final String path = item.getPath();
        final long dateAdded = item.getSize();

        // Without the surface fallback, video selection does nothing in this class.
        if(CameraUtils.needsSurfaceFallback()) {
            //handle video encoding
            CommonProgressDialogHelper.showWithColor(getFragmentManager(), CommonProgressDialogFragment.ColorType.WHITE_BG);
            File tempDir = DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_PROCESS_TEMP);
            // Output goes to the process temp directory, for example
            // ".../temp_gallery_video_<millis>_temp_video.mp4".
            final String destPath = tempDir + "/" + "temp_gallery_video_" + System.currentTimeMillis() + "_temp_video.mp4";
            MediaModel mediaModel = MediaModel.builder().mediaType(MediaType.VIDEO).path(path).thumbnailPath(item.getThumbnailPath()).build();
            // The array is filled as [width, height, rotation]. Width and height go on the model,
            // while rotation is passed to the encoder separately.
            int[] playTimeAndResolution = new int[3];
            LocalMediaUtil.getVideoSizeAndRotation(path, playTimeAndResolution);
            int videoWidth = playTimeAndResolution[0];
            int videoHeight = playTimeAndResolution[1];
            int fileRotation = playTimeAndResolution[2];
            mediaModel.setWidth(videoWidth);
            mediaModel.setHeight(videoHeight);

            // The encoder gets 10000 ms and full-screen encoding. Both callbacks dismiss the
            // progress dialog before acting.
            LocalMediaUtil.encodeVideo(mediaModel, fileRotation, destPath, TimeUnit.SECONDS.toMillis(10), VideoPostEncoder.EncodingType.FULL_SCREEN)
                    .subscribe(encodedPath -> {
                        // Success is judged by whether destPath exists on disk, not by the emitted
                        // encodedPath. If nothing was written, it takes the same route as an
                        // error.
                        File file = new File(destPath);
                        if(file != null && file.exists()) {
                            CommonProgressDialogHelper.dismiss(getFragmentManager());
                            onMediaSelected(MediaType.VIDEO, destPath, dateAdded);
                        } else {
                            CommonProgressDialogHelper.dismiss(getFragmentManager());
                            clearSelection();
                        }

                    }, throwable -> {
                        CommonProgressDialogHelper.dismiss(getFragmentManager());
                        clearSelection();
                    });
        }
    }

    /**
     * Same checks and flow as selectImage, but it uses saveScaledImageAsync with no fixed 720-wide
     * target.
     */
    @Override
    public void previewImage(GalleryImageItem item) {
        final String path = item.getPath();
        final long dateAdded = item.getSize();

        if (!FileUtils.fileExistsSafely(path) || FileUtils.fileSize(path) == 0) {
            clearSelection();
            return;
        }

        CommonProgressDialogHelper.showWithColor(getFragmentManager(), CommonProgressDialogFragment.ColorType.WHITE_BG);
        final String outputPath = ImageProcess.getTmpPhotoFile(System.currentTimeMillis()).getAbsolutePath();

        ImageProcess.saveScaledImageAsync(path, outputPath, new SimpleListenerOnUiThread<Object>() {
            @Override
            public void onErrorUiThread(Throwable error) {
                CommonProgressDialogHelper.dismiss(getFragmentManager());
                clearSelection();
            }

            @Override
            public void onSuccessUiThread(Object result) {
                onMediaSelected(MediaType.IMAGE, outputPath, dateAdded);
                CommonProgressDialogHelper.dismiss(getFragmentManager());
            }
        });
    }


    /**
     * Packs the code from mediaType.getCode(), the path and the added-time value into the result
     * intent. A null activity means no result is set and nothing finishes.
     */
    public void onMediaSelected(final MediaType mediaType, String outputPath, long dateAdded) {
        Intent intent = new Intent();
        intent.putExtra("media_type", mediaType.getCode());
        intent.putExtra("file_path", outputPath);
        intent.putExtra("media_added_time", dateAdded);
        if(activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Callers need a non-null activity, or this throws.
     */
    FragmentManager getFragmentManager () {
        return activity.getSupportFragmentManager();
    }
}
