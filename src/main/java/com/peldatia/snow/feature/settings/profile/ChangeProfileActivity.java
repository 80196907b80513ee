package com.peldatia.snow.feature.settings.profile;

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
import com.peldatia.snow.R;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.SnowBaseActivity;

import me.snow.chat.struct.chat.ChatPublicType;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Edits a profile's name: the user's own (saved through UserBO), or a group chat's title (set as
 * the chat's public title), shown with the chat's image as the chat room gives them.
 */
public class ChangeProfileActivity extends SnowBaseActivity {
    private static final String KEY_TYPE = "profileType";
    private static final String KEY_TITLE = "title";
    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_CHAT_ID = "chatId";

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangeProfileActivity.class));
    }

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), ChangeProfileActivity.class));
    }

    public static void start(Fragment fragment, int profileType, long ownerId, String title, String imageUrl) {
        Intent intent = new Intent(fragment.getContext(), ChangeProfileActivity.class);
        intent.putExtra(KEY_TYPE, profileType);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_IMAGE_URL, imageUrl);
        intent.putExtra(KEY_CHAT_ID, ownerId);
        fragment.startActivity(intent);
    }

    private EditText nameEdit;
    private boolean myProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_profile);
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
        nameEdit = (EditText) findViewById(R.id.profile_name);

        myProfile = getIntent().getIntExtra(KEY_TYPE, ProfileType.MY_PROFILE.getType()) == ProfileType.MY_PROFILE.getType();
        if (myProfile) {
            nameEdit.setText(SettingsSharePref.getPrefs().getName());
            showImage(SettingsSharePref.getPrefs().getProfilePath());
        } else {
            nameEdit.setText(getIntent().getStringExtra(KEY_TITLE));
            showImage(getIntent().getStringExtra(KEY_IMAGE_URL));
        }
        findViewById(R.id.btn_save).setOnClickListener(v -> saveName());
    }

    private void showImage(String url) {
        ImageLoader.getInstance().displayImage(url, (ImageView) findViewById(R.id.profile_image));
    }

    private void saveName() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!myProfile) {
            NbApplication.getInstance2().getAppComponent().chatService()
                    .setPublic(getIntent().getLongExtra(KEY_CHAT_ID, 0), name, ChatPublicType.CHAT_TITLE.getValue())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> finish(), error -> Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show());
            return;
        }
        UserBO.updateProfileName(name, new SimpleListener<BaseObject>() {
            @Override
            public void onSuccess(BaseObject result) {
                runOnUiThread(() -> finish());
            }

            @Override
            public void onError(Throwable error) {
                runOnUiThread(() -> Toast.makeText(ChangeProfileActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show());
            }
        });
    }
}
