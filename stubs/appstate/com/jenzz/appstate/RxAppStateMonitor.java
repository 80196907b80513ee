// Stand-in for jenzz RxAppState's RxAppStateMonitor (the RxJava 1 version is not served by Maven
// Central). It tells foreground from background by counting started activities through the
// application's ActivityLifecycleCallbacks: the first start means FOREGROUND, the last stop
// BACKGROUND. A stop for a configuration change (the activity is recreated at once) is not one.
package com.jenzz.appstate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public class RxAppStateMonitor {

    /**
     * Emits each change from the time of subscribing; unsubscribing stops the monitoring.
     */
    public static Observable<AppState> monitor(final Application application) {
        return Observable.create(new Observable.OnSubscribe<AppState>() {
            @Override
            public void call(final Subscriber<? super AppState> subscriber) {
                final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                    private int startedCount;
                    private boolean changingConfigurations;

                    @Override
                    public void onActivityStarted(Activity activity) {
                        startedCount++;
                        if (startedCount == 1 && !changingConfigurations) {
                            subscriber.onNext(AppState.FOREGROUND);
                        }
                        changingConfigurations = false;
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        startedCount--;
                        changingConfigurations = activity.isChangingConfigurations();
                        if (startedCount == 0 && !changingConfigurations) {
                            subscriber.onNext(AppState.BACKGROUND);
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                };
                application.registerActivityLifecycleCallbacks(callbacks);
                subscriber.add(Subscriptions.create(() -> application.unregisterActivityLifecycleCallbacks(callbacks)));
            }
        });
    }
}
