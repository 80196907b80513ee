// Stand-in for the LINE SDK's LineSdkLoginException (the LINE SDK is not served by Maven Central).
package jp.elvivan.android.sdk.exception;

public class LineSdkLoginException extends Exception {
    public final LineSdkLoginError error;

    public LineSdkLoginException(LineSdkLoginError error) {
        super(error.name());
        this.error = error;
    }
}
