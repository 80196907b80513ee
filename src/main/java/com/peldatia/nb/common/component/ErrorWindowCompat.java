package com.peldatia.nb.common.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import me.snow.common.SnowApplication;

/**
 * Shows a short message to the user as a toast. Callable from any thread: the toast is always
 * shown on the main thread. Empty messages are not shown.
 */
public class ErrorWindowCompat {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(int messageResId) {
        show(SnowApplication.getAppContext().getString(messageResId));
    }

    public static void show(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(SnowApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SnowApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showRes(int messageResId) {
        show(messageResId);
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showMessageRes(int messageResId) {
        show(messageResId);
    }

    /**
     * Shows the string resource named after the server error code in lower case (for example
     * "livecast_operation_not_permitted"); without such a resource the code itself is shown.
     */
    public static void showError(String errorCode) {
        Context context = SnowApplication.getAppContext();
        int resId = context.getResources().getIdentifier(errorCode.toLowerCase(java.util.Locale.US), "string", context.getPackageName());
        if (resId != 0) {
            show(resId);
        } else {
            show(errorCode);
        }
    }
}
