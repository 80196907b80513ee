package com.peldatia.snow.feature.settings.support;

import android.os.Bundle;

import com.peldatia.snow.R;

/**
 * Support screen with the terms of use, opened from the settings.
 */
public class TermsOfUseActivity extends SupportBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_use);
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
    }
}
