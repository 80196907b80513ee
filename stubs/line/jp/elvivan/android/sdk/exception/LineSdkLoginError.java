// Stand-in for the LINE SDK's login error codes (the LINE SDK is not served by Maven Central).
package jp.elvivan.android.sdk.exception;

public enum LineSdkLoginError {
    /**
     * The run supplied no LINE account to sign in with.
     */
    NO_ACCOUNT
}
