package me.snow.voip.call.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.messenger.voip.helper.SnowCallHelper;

import jp.quatenex.voip.android.VoipEngine;
import jp.quatenex.voip.android.VoipInfo;
import jp.quatenex.voip.android.VoipStatus;
import me.snow.chat.protocol.PushType;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.struct.CallEventType;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.json.element.Obj;
import me.snow.voip.access.ISnowAccessForCommon;
import me.snow.voip.access.SnowAccessHelper;
import me.snow.voip.call.ui.presenter.NotificationPresenter;

/**
 * The call screen of the call module (an outside part; this is its plain stand-in). Once the app
 * has the call permissions it asks the engine to call the user, or, for a call ringing here, to
 * answer it; the hang-up button cancels, declines or ends the call. It shows the states the engine
 * reports and hands them to the app's screens on the app's bus. The side that placed the call
 * hands its record to the app as a VIDEO_CHAT log when it ends unanswered, and the screen closes
 * when the call ends. The other side's end of a call reaches it as the app's VoIP push broadcast.
 */
public class SnowCallActivity extends FragmentActivity implements VoipEngine.Listener {
    /** The key of the CallEventType code in a call record's extra. */
    public static final String EXTRA_EVENT_TYPE = "eventType";

    private long uid;
    private String name;
    private boolean isCaller;
    private long startTime;
    private TextView statusView;

    /** Opens the call screen to call the given user. */
    public static void start(Context context, long uid, String name, String profileUrl) {
        start(context, uid, name, profileUrl, true);
    }

    /** Opens the call screen for a call with the given user, placed by this side when isCaller. */
    public static void start(Context context, long uid, String name, String profileUrl, boolean isCaller) {
        context.startActivity(new Intent(context, SnowCallActivity.class)
                .putExtra("uid", uid)
                .putExtra("name", name)
                .putExtra("profileUrl", profileUrl)
                .putExtra("isCaller", isCaller)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationPresenter.handleIntent(getIntent());
        isCaller = getIntent().getBooleanExtra("isCaller", false);
        if (!isCaller && VoipInfo.getStatus() != VoipStatus.INCOMING) {
            // No call rings here (any more).
            finish();
            return;
        }
        uid = getIntent().getLongExtra("uid", 0);
        name = getIntent().getStringExtra("name");
        setContentView(R.layout.activity_snow_call);
        ((TextView) findViewById(R.id.call_name)).setText(name);
        statusView = (TextView) findViewById(R.id.call_status);
        findViewById(R.id.btn_call_hang_up).setOnClickListener(v -> VoipEngine.hangUp());
        LocalBroadcastManager.getInstance(this).registerReceiver(peerEnded, new IntentFilter("ACTION_VOIP_PUSH"));
        if (isCaller) {
            SnowAccessHelper.getInstance().getCommonAccess().checkPermissionThen(this, this::call);
            return;
        }
        VoipEngine.listen(this);
        View answer = findViewById(R.id.btn_call_answer);
        answer.setVisibility(View.VISIBLE);
        answer.setOnClickListener(v -> SnowAccessHelper.getInstance().getCommonAccess().checkPermissionThen(this, () -> {
            startTime = System.currentTimeMillis();
            answer.setVisibility(View.GONE);
            VoipEngine.answer();
        }));
    }

    /** The caller cancelled the call ringing here, or the other side ended the running call. */
    private final BroadcastReceiver peerEnded = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("PARAM_PUSH_TYPE", 0);
            if (type == PushType.CANCEL_CALL.getValue() || type == PushType.TERMINATE_CALL.getValue()) {
                VoipEngine.endedByPeer(String.valueOf(intent.getLongExtra("PARAM_SENER_UID", 0)));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(peerEnded);
    }

    private void call() {
        startTime = System.currentTimeMillis();
        if (!VoipEngine.call(String.valueOf(uid), this)) {
            finish();
        }
    }

    /** Without the permissions no call is placed, a call ringing here is declined, and the screen closes. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (startTime == 0) {
            if (!isCaller) {
                VoipEngine.hangUp();
            }
            finish();
        }
    }

    @Override
    public void onStatusChanged(VoipStatus status) {
        BusProvider.getInstance().post(status);
        if (status == VoipStatus.CALLING || status == VoipStatus.EVENT_DURATION_CHANGED) {
            SnowCallHelper.updateVoipStatusView(this, status, statusView);
            return;
        }
        if (!isCaller) {
            finish();
        } else if (status == VoipStatus.NO_ANSWER || status == VoipStatus.CANCELED) {
            CallEventType event = status == VoipStatus.NO_ANSWER ? CallEventType.NO_ANSWER : CallEventType.CANCELED;
            SnowChatLog record = new SnowChatLog().setType(ChatLogType.VIDEO_CHAT).setCreated(startTime)
                    .setExtra(new Obj().put(EXTRA_EVENT_TYPE, event.getValue()));
            ISnowAccessForCommon common = SnowAccessHelper.getInstance().getCommonAccess();
            common.saveChatLog(name, String.valueOf(uid), startTime, event.name(), record);
            finish();
        }
    }
}
