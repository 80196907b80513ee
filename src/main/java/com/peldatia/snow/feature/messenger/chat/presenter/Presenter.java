/*
 * Lifecycle hooks a presenter receives: create, start, resume, destroy.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

public interface Presenter {
    void onCreate();

    void onStart();

    void onResume();

    void onDestroy();
}
