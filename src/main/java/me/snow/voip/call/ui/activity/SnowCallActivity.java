package me.snow.voip.call.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;

import jp.quatenex.voip.android.VoipEngine;
import jp.quatenex.voip.android.VoipStatus;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.struct.CallEventType;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.json.element.Obj;
import me.snow.voip.access.ISnowAccessForCommon;
import me.snow.voip.access.SnowAccessHelper;
import me.snow.voip.call.ui.presenter.NotificationPresenter;

/**
 * The call screen of the call module (an outside part; this is its plain stand-in). Once the app
 * has the call permissions it asks the engine to call the user (an incoming call, which the
 * engine stand-in cannot take, closes the screen), shows the states the engine
 * reports and hands them to the app's screens on the app's bus. A call that ends unanswered is
 * handed to the app as a VIDEO_CHAT record, and the screen closes.
 */
public class SnowCallActivity extends FragmentActivity implements VoipEngine.Listener {
    /** The key of the CallEventType code in a call record's extra. */
    public static final String EXTRA_EVENT_TYPE = "eventType";

    private long uid;
    private String name;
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
        if (!getIntent().getBooleanExtra("isCaller", false)) {
            // The engine stand-in takes no incoming calls.
            finish();
            return;
        }
        uid = getIntent().getLongExtra("uid", 0);
        name = getIntent().getStringExtra("name");
        setContentView(R.layout.activity_snow_call);
        ((TextView) findViewById(R.id.call_name)).setText(name);
        statusView = (TextView) findViewById(R.id.call_status);
        findViewById(R.id.btn_call_hang_up).setOnClickListener(v -> VoipEngine.hangUp());
        SnowAccessHelper.getInstance().getCommonAccess().checkPermissionThen(this, this::call);
    }

    private void call() {
        startTime = System.currentTimeMillis();
        if (!VoipEngine.call(String.valueOf(uid), this)) {
            finish();
        }
    }

    /** Without the permissions no call is placed, and the screen closes. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (startTime == 0) {
            finish();
        }
    }

    @Override
    public void onStatusChanged(VoipStatus status) {
        BusProvider.getInstance().post(status);
        if (status == VoipStatus.CALLING) {
            statusView.setText(R.string.chat_message_voip_waiting);
            return;
        }
        if (status == VoipStatus.NO_ANSWER || status == VoipStatus.CANCELED) {
            CallEventType event = status == VoipStatus.NO_ANSWER ? CallEventType.NO_ANSWER : CallEventType.CANCELED;
            SnowChatLog record = new SnowChatLog().setType(ChatLogType.VIDEO_CHAT).setCreated(startTime)
                    .setExtra(new Obj().put(EXTRA_EVENT_TYPE, event.getValue()));
            ISnowAccessForCommon common = SnowAccessHelper.getInstance().getCommonAccess();
            common.saveChatLog(name, String.valueOf(uid), startTime, event.name(), record);
            finish();
        }
    }
}
