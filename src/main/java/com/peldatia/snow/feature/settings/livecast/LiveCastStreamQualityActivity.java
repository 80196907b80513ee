/*
 * Builds one radio button for each LiveCastStreamQuality value, skipping AUDIO unless the caller
 * passed withAudio, and checks the stored quality. A new choice is sent through
 * SettingsBO.setLiveCastStreamQuality. Only a failure is reported, as a network error toast.
 */
package com.peldatia.snow.feature.settings.livecast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.R;
import com.peldatia.snow.business.SettingsBO;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.feature.livecast.constants.LiveCastStreamQuality;

/**
 * Chooses the quality live casts are watched in. Opened from a live cast (withAudio) it also
 * offers the audio-only stream.
 */
public class LiveCastStreamQualityActivity extends SnowBaseActivity {
    /**
     * The extra is read with a default of false, so the screen opened by start(Context) never
     * shows the audio option.
     */
    private static final String KEY_WITH_AUDIO = "withAudio";

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveCastStreamQualityActivity.class));
    }

    public static void start(Fragment fragment, boolean withAudio) {
        Intent intent = new Intent(fragment.getContext(), LiveCastStreamQualityActivity.class);
        intent.putExtra(KEY_WITH_AUDIO, withAudio);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_cast_stream_quality);
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());

        boolean withAudio = getIntent().getBooleanExtra(KEY_WITH_AUDIO, false);
        LiveCastStreamQuality current = SettingsSharePref.getPrefs().getLiveCastStreamQuality();
        RadioGroup group = (RadioGroup) findViewById(R.id.stream_quality_group);
        for (LiveCastStreamQuality quality : LiveCastStreamQuality.values()) {
            boolean audio = quality == LiveCastStreamQuality.AUDIO;
            if (audio && !withAudio) {
                continue;
            }
            RadioButton button = new RadioButton(this);
            // Each button id is the quality's type plus one, and the listener subtracts the one
            // again. For example, type 2 gives id 3.
            button.setId(quality.getType() + 1);
            button.setText(audio ? getString(R.string.livecast_textset_audio) : quality.getDescription());
            group.addView(button, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The stored value is checked before the listener is attached, so drawing it sends nothing
        // to the server.
        group.check(current.getType() + 1);
        group.setOnCheckedChangeListener((radioGroup, checkedId) ->
                SettingsBO.setLiveCastStreamQuality(LiveCastStreamQuality.valueOf(checkedId - 1), new SimpleListener<BaseObject>() {
                    @Override
                    public void onSuccess(BaseObject result) {
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The radio group stays on the new choice after a failure; nothing puts
                        // the old one back.
                        Toast.makeText(LiveCastStreamQualityActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
