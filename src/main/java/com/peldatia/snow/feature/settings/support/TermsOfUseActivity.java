package com.peldatia.snow.feature.settings.support;

/**
 * Support screen with the terms of use. Nothing in the app opens it.
 */
public class TermsOfUseActivity extends SupportBaseActivity {
}
