/*
 * Hosts the SMS authentication screen by placing SmsAuthFragment.newInstance(true) into
 * layout_content. The activity finishes when the bus delivers a RegisterNextStepEvent or a
 * FinishApplicationEvent. It is subscribed only from onResume to onPause, so it does not receive
 * events posted while it is paused.
 */
package com.peldatia.snow.feature.intro;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.object.event.RegisterNextStepEvent;
import com.peldatia.snow.object.event.broadcast.FinishApplicationEvent;
import com.squareup.otto.Subscribe;

public class SmsAuthActivity extends SnowBaseActivity {

    
    @Subscribe public void action(RegisterNextStepEvent registerNextStepEvent) {
        finish();//activity를 완전히 날려버림.
    }

    @Subscribe
    public void finishApplication(FinishApplicationEvent finishApplicationEvent) {
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.layout_content, SmsAuthFragment.newInstance(true))
                    .commit();
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }
}
