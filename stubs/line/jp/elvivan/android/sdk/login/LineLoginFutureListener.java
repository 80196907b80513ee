// Stand-in for the LINE SDK's LineLoginFutureListener (the LINE SDK is not served by Maven Central).
package jp.elvivan.android.sdk.login;

public interface LineLoginFutureListener {
    void requestComplete(LineLoginFuture future);
}
