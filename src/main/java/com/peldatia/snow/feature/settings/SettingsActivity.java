package com.peldatia.snow.feature.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.feature.settings.livecast.LiveCastStreamQualityActivity;
import com.peldatia.snow.feature.settings.profile.ChangeProfileActivity;

/**
 * The settings screen: the user's name, and entries for the profile and the live cast stream
 * quality.
 */
public class SettingsActivity extends SnowBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
        findViewById(R.id.settings_profile).setOnClickListener(v -> ChangeProfileActivity.start(this));
        findViewById(R.id.settings_stream_quality).setOnClickListener(v -> LiveCastStreamQualityActivity.start(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.settings_profile_name)).setText(SettingsSharePref.getPrefs().getName());
    }
}
