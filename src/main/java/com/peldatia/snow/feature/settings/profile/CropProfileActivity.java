/*
 * Waits for the done button, then asks ImageProcess to save a centre crop of the image at the
 * passed path into the profile photo file. The crop is 640 by 640, or 720 by 1280 for a cover. The
 * result code goes back to the fragment that started the screen under REQUEST_CROP. Closing
 * without cropping finishes with no result set, which the caller receives as RESULT_CANCELED.
 */
package com.peldatia.snow.feature.settings.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.SnowBaseActivity;

/**
 * Crops a picked image around its centre into ImageProcess.getProfilePhotoFile(): a square for
 * a profile photo, the screen's 9:16 for a live cast cover. The caller gets RESULT_OK, or
 * RESULT_REOPEN_GALLERY when the image could not be read.
 */
public class CropProfileActivity extends SnowBaseActivity {
    public static final int REQUEST_CROP = 30003;
    /**
     * 10 is above RESULT_FIRST_USER, so it cannot clash with RESULT_OK (-1) or RESULT_CANCELED
     * (0).
     */
    public static final int RESULT_REOPEN_GALLERY = 10;
    private static final String KEY_PATH = "file_path";
    private static final String KEY_COVER = "cover";
    private static final int PROFILE_SIZE = 640;
    private static final int COVER_WIDTH = 720;
    /**
     * 720 by 1280 is the 9:16 cover size, and 640 is the side of the square profile photo.
     */
    private static final int COVER_HEIGHT = 1280;

    public static void startForResult(Fragment fragment, String imagePath, boolean cover) {
        Intent intent = new Intent(fragment.getContext(), CropProfileActivity.class);
        intent.putExtra(KEY_PATH, imagePath);
        intent.putExtra(KEY_COVER, cover);
        fragment.startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_profile);
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
        findViewById(R.id.btn_done).setOnClickListener(v -> crop());
    }

    private void crop() {
        boolean cover = getIntent().getBooleanExtra(KEY_COVER, false);
        // Every crop is written to the same target path, so each new crop takes the place of the
        // one before.
        ImageProcess.saveCenteredImageAsync(
                cover ? COVER_WIDTH : PROFILE_SIZE,
                cover ? COVER_HEIGHT : PROFILE_SIZE,
                getIntent().getStringExtra(KEY_PATH),
                ImageProcess.getProfilePhotoFile().getAbsolutePath(),
                new SimpleListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        runOnUiThread(() -> finishWith(Activity.RESULT_OK));
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Any failure while saving is reported as RESULT_REOPEN_GALLERY.
                        runOnUiThread(() -> finishWith(RESULT_REOPEN_GALLERY));
                    }
                });
    }

    private void finishWith(int resultCode) {
        // setResult comes before finish so the caller receives the code.
        setResult(resultCode);
        finish();
    }
}
