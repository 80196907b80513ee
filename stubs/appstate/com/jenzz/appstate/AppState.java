// Stand-in for jenzz RxAppState's AppState (the RxJava 1 version is not served by Maven Central).
package com.jenzz.appstate;

public enum AppState {
    FOREGROUND, BACKGROUND
}
