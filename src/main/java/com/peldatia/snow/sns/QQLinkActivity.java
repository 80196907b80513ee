package com.peldatia.snow.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.feature.link.BaseSnsLinkActivity;

/**
 * Sign-in with a QQ account. The QQ sign-in service is not part of this build, so the link always
 * ends with the failure result (2) the other link screens use.
 */
public class QQLinkActivity extends BaseSnsLinkActivity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, QQLinkActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLinkError();
    }

    @Override
    protected void onLinkSuccess(String uid, String email, String name, String age, String gender, String thumbnail) {
        Intent intent = new Intent();
        intent.putExtra("token", uid);
        intent.putExtra("email", email);
        intent.putExtra("name", name);
        intent.putExtra("age_range", age);
        intent.putExtra("gender", gender);
        intent.putExtra("profile_url", thumbnail);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onLinkError() {
        NLog.error("SNS", "QQLinkError");
        setResult(2);
        finish();
    }
}
