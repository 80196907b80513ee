/*
 * Edits either the user's own name and photo or a group chat's title and image, chosen by the
 * profile type extra. The type defaults to the user's own profile. A photo change runs through a
 * headless PhotoPicker fragment: it opens the gallery, sends the chosen file to
 * CropProfileActivity and, after a good crop, calls onPhotoCropped. The user's own photo then goes
 * through UserBO.changeProfileImage. A group's photo is uploaded first, and the returned path is
 * set as the chat's image through setGroupPublic, the same path the title uses.
 */
package com.peldatia.snow.feature.settings.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.util.GalleryUtil;
import com.peldatia.snow.R;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.object.response.ChangeProfileResponse;
import com.peldatia.snow.object.response.upload.ProfileUploadResponse;

import me.snow.chat.struct.chat.ChatPublicType;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Edits a profile's name and photo: the user's own (saved through UserBO), or a group chat's title
 * and image (set on the chat through the chat service). A photo is picked in the gallery and
 * cropped by CropProfileActivity first.
 */
public class ChangeProfileActivity extends SnowBaseActivity {
    /**
     * Only the five-argument start fills these extras. The other start methods leave them out,
     * which opens the user's own profile.
     */
    private static final String KEY_TYPE = "profileType";
    private static final String KEY_OWNER_ID = "ownerId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_IMAGE_URL = "imageUrl";

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangeProfileActivity.class));
    }

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), ChangeProfileActivity.class));
    }

    /**
     * ownerId is the id later passed to the chat service's setPublic, and profileType is a
     * ProfileType value.
     */
    public static void start(Fragment fragment, int profileType, long ownerId, String title, String imageUrl) {
        Intent intent = new Intent(fragment.getContext(), ChangeProfileActivity.class);
        intent.putExtra(KEY_TYPE, profileType);
        intent.putExtra(KEY_OWNER_ID, ownerId);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_IMAGE_URL, imageUrl);
        fragment.startActivity(intent);
    }

    private static final String TAG_PHOTO = "photo";
    /** The request code GalleryChooserActivity answers with. */
    private static final int REQUEST_GALLERY = 30002;

    private EditText nameEdit;
    /**
     * Set once in onCreate; it picks the save path in both saveName and onPhotoCropped.
     */
    private boolean myProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_profile);
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
        nameEdit = (EditText) findViewById(R.id.profile_name);

        // A missing extra defaults to MY_PROFILE, so any type other than MY_PROFILE's is treated
        // as a group.
        myProfile = getIntent().getIntExtra(KEY_TYPE, ProfileType.MY_PROFILE.getType()) == ProfileType.MY_PROFILE.getType();
        if (myProfile) {
            nameEdit.setText(SettingsSharePref.getPrefs().getName());
            showImage(SettingsSharePref.getPrefs().getProfilePath());
            findViewById(R.id.btn_save).setOnClickListener(v -> saveName());
        } else {
            nameEdit.setText(getIntent().getStringExtra(KEY_TITLE));
            showImage(getIntent().getStringExtra(KEY_IMAGE_URL));
            // A group title finishes the screen only after the chat service answers. An empty
            // trimmed title is dropped by setGroupPublic with no message.
            findViewById(R.id.btn_save).setOnClickListener(v -> setGroupPublic(ChatPublicType.CHAT_TITLE, nameEdit.getText().toString().trim(), this::finish));
        }
        findViewById(R.id.profile_image).setOnClickListener(v -> photoPicker().pick());
    }

    private PhotoPicker photoPicker() {
        // The picker is looked up by tag, so one already held by the fragment manager, for example
        // after the activity is recreated, is reused instead of duplicated.
        PhotoPicker picker = (PhotoPicker) getSupportFragmentManager().findFragmentByTag(TAG_PHOTO);
        if (picker == null) {
            picker = new PhotoPicker();
            // commitNow adds the fragment synchronously. pick() can then use getActivity() right
            // away, and a second tap finds the fragment by its tag.
            getSupportFragmentManager().beginTransaction().add(picker, TAG_PHOTO).commitNow();
        }
        return picker;
    }

    /** The cropped photo is in ImageProcess.getProfilePhotoFile(). */
    void onPhotoCropped() {
        if (myProfile) {
            UserBO.changeProfileImage(new SimpleListener<ChangeProfileResponse>() {
                @Override
                public void onSuccess(ChangeProfileResponse result) {
                    // The shown photo switches to the path the server returns, not to the local
                    // crop.
                    runOnUiThread(() -> showImage(result.getProfilePath()));
                }

                @Override
                public void onError(Throwable error) {
                    showError();
                }
            });
        } else {
            // For a group, the image is uploaded first. The returned file path is then set as the
            // chat's image, and it is shown only after that call succeeds.
            UserBO.uploadProfile(new SimpleListener<ProfileUploadResponse>() {
                @Override
                public void onSuccess(ProfileUploadResponse result) {
                    runOnUiThread(() -> setGroupPublic(ChatPublicType.CHAT_IMAGE_URL, result.getFilePath(), () -> showImage(result.getFilePath())));
                }

                @Override
                public void onError(Throwable error) {
                    showError();
                }
            });
        }
    }

    /** Sets a public value (title or image) of the group chat this screen was opened for. */
    private void setGroupPublic(ChatPublicType type, String value, Runnable done) {
        // A null or empty value is skipped silently: nothing is sent and done never runs.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // The owner id falls back to 0 when the extra is missing. observeOn delivers both the done
        // callback and the error on the main thread.
        NbApplication.getInstance().getAppComponent().chatService()
                .setPublic(getIntent().getLongExtra(KEY_OWNER_ID, 0L), value, type.getType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> done.run(), error -> showError());
    }

    private void showError() {
        // The toast is posted to the UI thread, so callers on any thread can use this.
        runOnUiThread(() -> Toast.makeText(ChangeProfileActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show());
    }

    private void showImage(String url) {
        // ImageLoader loads the url into the image view asynchronously.
        ImageLoader.getInstance().displayImage(url, (ImageView) findViewById(R.id.profile_image));
    }

    private void saveName() {
        // The name is trimmed, so a name of only spaces counts as empty and nothing is saved.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        UserBO.updateProfileName(name, new SimpleListener<BaseObject>() {
            @Override
            public void onSuccess(BaseObject result) {
                // The screen closes only after the server accepts the name. A failure keeps it
                // open and shows a toast.
                runOnUiThread(() -> finish());
            }

            @Override
            public void onError(Throwable error) {
                showError();
            }
        });
    }

    /** Picks a photo in the gallery and has it cropped; the gallery and the crop answer a fragment. */
    public static class PhotoPicker extends Fragment {
        void pick() {
            GalleryUtil.openGalleryChooser(getActivity(), this);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {
                // An empty or missing path asks the user to reopen the gallery instead of starting
                // a crop.
                String path = data.getStringExtra("file_path");
                if (TextUtils.isEmpty(path)) {
                    Toast.makeText(getContext(), R.string.reopen_gallery, Toast.LENGTH_SHORT).show();
                } else {
                    // false asks for the square profile crop, not the cover crop.
                    CropProfileActivity.startForResult(this, path, false);
                }
            } else if (requestCode == CropProfileActivity.REQUEST_CROP) {
                // Only RESULT_OK reaches the activity. An unreadable image shows the
                // reopen-gallery toast, and a cancelled crop does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    ((ChangeProfileActivity) getActivity()).onPhotoCropped();
                } else if (resultCode == CropProfileActivity.RESULT_REOPEN_GALLERY) {
                    Toast.makeText(getContext(), R.string.reopen_gallery, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
