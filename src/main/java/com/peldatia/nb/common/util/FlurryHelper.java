/*
 * Wraps the Flurry analytics agent. initFlurryAsync builds a deferred setup that reads the user's
 * age type and gender from stored preferences. logEvent works off the calling thread: it starts a
 * session on demand and then records the event.
 */
package com.peldatia.nb.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.flurry.android.FlurryAgent;

import rx.Completable;
import rx.functions.Action0;

public class FlurryHelper {
	
	public static Completable initFlurryAsync(final Context context) {
		// Nothing runs until the returned Completable is subscribed.
		return Completable.fromAction(new Action0() {
			@Override
			public void call() {
				FlurryAgent.setLogEnabled(false);

				MyInfoSharedPref myInfoSharedPref = MyInfoSharedPref.getPrefs();
				FlurryAgent.setAge(myInfoSharedPref.getUserAgeType());
				FlurryAgent.setGender(myInfoSharedPref.getUserGender());

				FlurryAgent.init(context, "FLURRY_API_KEY_PLACEHOLDER");
			}
		});
	}

	public static void logEvent(final String eventName){
		// the event is logged from the runnable handed to the application
		NbApplication.executeInBackground(() -> {
			// Null or empty event names are dropped.
			if (TextUtils.isEmpty(eventName)) {
				return;
			}

			if (!FlurryAgent.isSessionActive()) {
				// Subscribing with no scheduler runs the setup on this same background thread
				// before the session starts, and doOnError logs any setup error.
				FlurryHelper
						.initFlurryAsync(NbApplication.getAppContext())
						.doOnError(throwable -> NLog.error(throwable))
						.subscribe();

				try {
					startSession(NbApplication.getAppContext());
				}catch (Exception e){
					NLog.error(e);
					// If starting the session throws, the event is discarded.
					return;
				}
			}
			// Checked again, because setup and start may still leave no active session.
			if (FlurryAgent.isSessionActive()){
				FlurryAgent.logEvent(eventName);
			}
		});
	}

    public static void startSession(Context context) {
        FlurryAgent.onStartSession(context);
    }

    public static void endSession() {
    	
        // Ends the session only when one is active.
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.onEndSession(NbApplication.getAppContext());
        }
    }
}
