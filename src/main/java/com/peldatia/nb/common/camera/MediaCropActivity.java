/*
 * Shows a photo or video in a crop preview and lets the user switch between CROP and FILL framing.
 * When the user confirms, it writes the framed result to a file and hands that file to a share
 * intent aimed at one app package. onCreate binds the views, reads the launch extras into
 * mediaType, filePath and watermarkEnabled, and then applyCropType loads the media with a framing
 * taken from the smaller_face extra. cropType is shared state: the toggle flips it,
 * updateCropButton mirrors it in the icon, and the play view receives it. Playback starts in
 * onResume and stops in onPause.
 */
package com.peldatia.nb.common.camera;

import com.peldatia.nb.common.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;
import com.peldatia.nb.common.component.share.ShareIntentMimeType;
import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.component.view.MediaCropPlayView;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.encoder.video_filter.VideoPostEncoder;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.media.MediaType;

import java.io.File;

public class MediaCropActivity extends SnowBaseActivity {

    private static final String logTag = MediaCropActivity.class.getSimpleName();
    private MediaType mediaType;
    private String filePath;

    /**
     * Defaults to true when the launch intent or its extra is absent; only the video encode path
     * reads it.
     */
    private boolean watermarkEnabled = true;

    /**
     * Placeholder value only; applyCropType replaces it in onCreate from the smaller_face extra.
     */
    private MediaCropPlayView.CropType cropType = MediaCropPlayView.CropType.FILL;

    @BindView(R.id.media_crop_play_view)
    MediaCropPlayView mMediaCropPlayView;

    @BindView(R.id.btn_crop_type)
    ImageView mBtnType;

    @BindView(R.id.title_bar)
    TitleBarView mTitleBarView;

    /**
     * The extra keys here must match those read in readIntentExtras and isSmallerFace. mediaType
     * is sent as its integer code and rebuilt with MediaType.valueOf, so it must not be null here.
     */
    public static void start(Activity activity, MediaType mediaType, String filePath, boolean isSmallerFace, boolean waterMarkEnabled) {
        Intent intent = new Intent(activity, MediaCropActivity.class);
        intent.putExtra("media_type", mediaType.getCode());
        intent.putExtra("file_path", filePath);
        intent.putExtra("smaller_face", isSmallerFace);
        intent.putExtra("water_mark", waterMarkEnabled);
        activity.startActivityForResult(intent, 10004);
    }

    /**
     * Builds an ACTION_SEND intent whose type comes from the enum, so the receiving app knows
     * whether to expect text, a photo or a movie.
     */
    private void shareFile(@NonNull ShareIntentMimeType shareIntentMimeType, @NonNull String filePath, @Nullable String subject, @Nullable String msg) {
        File fileShare = new File(filePath);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(shareIntentMimeType.getType());

        // Both callers pass "" as the subject, so no subject extra is ever added from this class.
        if (!TextUtils.isEmpty(subject))
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        if (!TextUtils.isEmpty(msg))
            shareIntent.putExtra(Intent.EXTRA_TEXT, msg);

        if (shareIntentMimeType != ShareIntentMimeType.TEXT)
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileShare));

        // Pins the intent to one package, so no chooser appears; if nothing in that package
        // handles ACTION_SEND, startActivity throws ActivityNotFoundException.
        shareIntent.setPackage(SnsShare.SnsAppType.INSTAGRAM.getPackageName());

        startActivity(shareIntent);
    }

    private void readIntentExtras() {

        Intent intent = getIntent();
        if (intent != null) {
            // A missing media_type extra decodes to NOT_SUPPORTED, which done then treats as an
            // image.
            mediaType = MediaType.valueOf(intent.getIntExtra("media_type", MediaType.NOT_SUPPORTED.getCode()));
            filePath = intent.getStringExtra("file_path");
            watermarkEnabled = intent.getBooleanExtra("water_mark", true);
        }
    }

    private void applyCropType() {
        // A smaller_face value of true gives CROP and false gives FILL; the play view then loads
        // the media with that framing.
        cropType = isSmallerFace() ? MediaCropPlayView.CropType.CROP : MediaCropPlayView.CropType.FILL;
        mMediaCropPlayView.setMedia(mediaType, filePath, cropType);
    }

    private void updateCropButton() {
        if (cropType == MediaCropPlayView.CropType.CROP) {
            mBtnType.setImageResource(R.drawable.snowcamera_photo_crop_cropsize_btn_selector);
        } else {
            mBtnType.setImageResource(R.drawable.snowcamera_photo_crop_downsize_btn_selector);
        }
    }

    private void saveAndShareImage() {
        // The bitmap is written to the sharing file and recycled before the share starts, because
        // the intent carries the file path and not the bitmap.
        Bitmap cropBitmap = mMediaCropPlayView.getCropBitmap();
        String shareFilePath = ImageProcess.getSharingPhotoFile().getAbsolutePath();
        ImageProcess.saveJpegWithExif(cropBitmap, shareFilePath);
        cropBitmap.recycle();
        shareFile(ShareIntentMimeType.PHOTO, shareFilePath, "", "#SNOW");
        finish();
    }

    private void cropAndShareMovie() {

        // The dialog blocks the contents view while encoding runs; both the success and the error
        // callback dismiss it.
        final CommonProgressDialogFragment progressDialog = CommonProgressDialogFragment.newInstance(CommonProgressDialogFragment.ColorType.BLACK_BG);
        progressDialog.showAtView(getSupportFragmentManager(), null, findViewById(R.id.contents));

        final String movieOutputPath = ImageProcess.getTmpVideoThumbnailFile().getAbsolutePath();

        // Encoding is asynchronous; this method returns at once and the result arrives through the
        // listener on the UI thread.
        mMediaCropPlayView.encodeVideo(movieOutputPath, watermarkEnabled, new SimpleListenerOnUiThread() {
            public void onSuccess(String s) {
                shareFile(ShareIntentMimeType.MOVIE, movieOutputPath, "", "#SNOW");
                progressDialog.dismiss();
                finish();
            }

            @Override
            public void onErrorUiThread(Throwable throwable) {
                // No alert is shown on an activity that is already finishing. An error leaves the
                // activity open so the user can try again.
                if (!MediaCropActivity.this.isFinishing()) {
                    VideoPostEncoder.showAlertDialog(MediaCropActivity.this);
                }
                NLog.error(logTag, "Failed to crop movie.", throwable);
                progressDialog.dismiss();
            }

            @Override
            public void onSuccessUiThread(Object o) {
                // Casts the encoder's result to String and forwards it; onSuccess ignores that
                // value and shares movieOutputPath instead.
                onSuccess((String) o);
            }
        });
    }

    /**
     * Reads the extra on every call instead of caching it, and returns false when there is no
     * intent.
     */
    private boolean isSmallerFace() {
        boolean isSmallerFace = false;
        Intent intent = getIntent();
        if (intent != null) {
            isSmallerFace = intent.getBooleanExtra("smaller_face", false);
        }
        return isSmallerFace;
    }

    @OnClick(R.id.btn_crop_type)
    public void changeCropType() {

        if (cropType == MediaCropPlayView.CropType.CROP) {
            cropType = MediaCropPlayView.CropType.FILL;
        } else {
            cropType = MediaCropPlayView.CropType.CROP;
        }

        // update UI components
        updateCropButton();
        mMediaCropPlayView.setCropType(cropType);

    }

    @OnClick(R.id.btn_back)
    public void close() {
        finish();
    }

    @OnClick(R.id.btn_crop_done)
    public void done() {

        // Any type other than VIDEO, including NOT_SUPPORTED, takes the synchronous image path.
        if (mediaType == MediaType.VIDEO) {
            cropAndShareMovie();
        } else {
            saveAndShareImage();
        }

        // Logged right after the branch, so for video it fires before encoding has finished.
        FlurryHelper.logEvent("share.insta.crop.done");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.snowcamera_fragment_media_crop);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind and in this order, because applyCropType needs the bound
        // play view and the mediaType and filePath values read here.
        readIntentExtras();
        applyCropType();

    }

    @Override
    protected void onDestroy() {
        // Guarded because the view field can be null if binding never happened.
        if(mMediaCropPlayView != null)
            mMediaCropPlayView.pauseVideo();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaCropPlayView != null) {
            mMediaCropPlayView.stopVideo();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // The icon is set here rather than in onCreate; since onResume always follows onCreate,
        // the first display still matches cropType.
        updateCropButton();

        if (mMediaCropPlayView != null) {
            mMediaCropPlayView.playVideo();
        }

    }

}
