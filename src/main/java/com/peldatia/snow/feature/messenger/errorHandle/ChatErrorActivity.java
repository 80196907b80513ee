package com.peldatia.snow.feature.messenger.errorHandle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.SnowBaseActivity;

/**
 * Tells the user that a chat request failed, with the code the chat server answered; confirming
 * closes it.
 */
public class ChatErrorActivity extends SnowBaseActivity {
    private static final String KEY_RESPONSE_CODE = "responseCode";

    /** Started from the chat service, so it gets a task of its own when context is no activity. */
    public static void start(Context context, int responseCode) {
        Intent intent = new Intent(context, ChatErrorActivity.class);
        intent.putExtra(KEY_RESPONSE_CODE, responseCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_error);
        int code = getIntent().getIntExtra(KEY_RESPONSE_CODE, 0);
        ((TextView) findViewById(R.id.error_message)).setText(getString(R.string.chat_error_message, code));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> finish());
    }
}
