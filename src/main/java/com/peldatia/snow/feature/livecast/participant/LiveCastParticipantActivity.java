/*
 * Hosts a live cast for a viewer. onCreate checks the launch extras, seeds the shared
 * LiveCastInfoViewModel, adds a LiveCastParticipantFragment and both starts and binds
 * LiveCastParticipantService; start builds the Intent carrying the extras that onCreate expects.
 * The fragment gets back presses first, and the service connection reports through the fragment's
 * bind listener. onDestroy unbinds and then stops the service.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peldatia.nb.common.component.listener.IOnBackPressedListener;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastActivity;
import com.peldatia.snow.feature.livecast.common.LiveCastInfoViewModel;
import com.peldatia.snow.feature.livecast.model.LiveCast;
import com.peldatia.snow.feature.livecast.model.LiveCastListItem;

public class LiveCastParticipantActivity extends BaseLiveCastActivity {
    private static final String TAG = LiveCastParticipantActivity.class.getSimpleName();

    /**
     * Set to the fragment in onCreate; stays null if onCreate finishes early, which onBackPressed
     * checks for.
     */
    private IOnBackPressedListener backPressListener;
    /**
     * Null when onCreate exits early, so onDestroy must check it before unbinding.
     */
    private BridgeService.BridgeServiceConnection bridgeConnection;
    private LiveCastInfoViewModel viewModel;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_livecast_participant;
    }

    @Override
    public int getContainerId() {
        return R.id.live_cast_participant_activity;
    }

    @Override
    public void onBackPressed() {
        // The fragment consumes the press by returning true; otherwise the default handling runs.
        if (backPressListener != null && backPressListener.onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NLog.debug(TAG, "onCreate()");

        Bundle extras = getIntent().getExtras();
        // Without extras there is no liveCastSeq, so the activity closes before any fragment or
        // service is created.
        if (extras == null) {
            NLog.error(TAG, "extras is null");
            finish();
            return;
        }

        if (! extras.containsKey("liveCastSeq")) {
            NLog.error(TAG, "have not liveCastSeq.");
            finish();
            return;
        }

        // ViewModelProviders.of on the activity returns the same ViewModel across configuration
        // changes, shared with fragments that ask for it through this activity.
        viewModel = ViewModelProviders.of(LiveCastParticipantActivity.this).get(LiveCastInfoViewModel.class);
        viewModel.setMine(false);
        // Clearing the item first keeps a retained ViewModel from holding a stale item when this
        // launch carries no liveCast extra.
        viewModel.setListItem((LiveCastListItem) null);
        if (extras.containsKey("liveCast")) {
            LiveCastListItem listItem = (LiveCastListItem) extras.getSerializable("liveCast");
            viewModel.setListItem(listItem);
        }

        // The whole extras bundle goes to the fragment, so it receives liveCastSeq, liveCast and
        // path together.
        LiveCastParticipantFragment liveCastFragment = LiveCastParticipantFragment.newInstance(extras);
        addFragmentTo(R.id.container, liveCastFragment);

        backPressListener = liveCastFragment;

        bridgeConnection = new BridgeService.BridgeServiceConnection();
        // The connection is created before binding, so the fragment's listener is in place before
        // any callback can arrive.
        bridgeConnection.setListener(liveCastFragment.getBindListener());

        Intent service = new Intent(this, LiveCastParticipantService.class);
        // Starting as well as binding keeps the service running until stopService, not only while
        // bound; BIND_AUTO_CREATE creates it if it is not yet running.
        startService(service);
        bindService(service, bridgeConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bridgeConnection != null) {
            unbindService(bridgeConnection);
        }

        // Runs even when onCreate exited early; stopping a service that is not running just
        // returns false.
        Intent service = new Intent(this, LiveCastParticipantService.class);
        stopService(service);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The superclass dispatches first, then PermissionHelper gets the same result.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * path must not be null, because its int value is read to fill the extras.
     */
    public static void start(Context context, long liveCastSeq, LiveCast liveCast, Path path) {
        Bundle extras = new Bundle();
        extras.putLong("liveCastSeq", liveCastSeq);
        extras.putSerializable("liveCast", liveCast);
        // Stored as an int; a receiver maps it back with Path.find.
        extras.putInt("path", path.getValue());

        Intent intent = new Intent(context, LiveCastParticipantActivity.class);
        intent.putExtras(extras);

        context.startActivity(intent);
    }

    public enum Path {
        LIST(0),

        STORY(1),

        SHARE(2),

        PUSH(3),

        UNKNOWN(9),
        ;

        int value;

        Path(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over the constants: find(2) gives SHARE, while any value with no match, such
         * as 5, gives UNKNOWN.
         */
        public static Path find(int value) {
            for (Path path : values()) {
                if (path.value == value) {
                    return path;
                }
            }

            return UNKNOWN;
        }
    }
}
