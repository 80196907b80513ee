/*
 * Screen that hosts PastLiveFragment. start() launches it from any Context, and onCreate() sets
 * the layout and adds the fragment into its container.
 */
package com.peldatia.snow.feature.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.SnowBaseActivity;

public class PastLiveActivity extends SnowBaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PastLiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_register_activity);
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing fragment and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.live_cast_participant_activity, new PastLiveFragment()).commit();
        }
    }

}
