package com.peldatia.snow.feature.settings.support;

import android.os.Bundle;

import com.peldatia.snow.R;

/**
 * Support screen explaining how to reset a forgotten password. Closing it returns to the login.
 */
public class ResetPasswordActivity extends SupportBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
    }
}
