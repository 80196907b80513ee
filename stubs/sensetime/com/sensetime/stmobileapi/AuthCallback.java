// Stand-in for the SenseTime face SDK (native, licensed; not part of this build). No licence
// exists here: doAuth always refuses, so the app's licence checks keep face tracking off.
package com.sensetime.stmobileapi;

/** Told the outcome of a licence check and, on failure, why. */
public interface AuthCallback {
    void onAuthResult(boolean success, String message);
}
