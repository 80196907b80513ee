// Stand-in for the LINE SDK's ApiRequestFutureListener (the LINE SDK is not served by Maven Central).
package jp.elvivan.android.sdk.api;

public interface ApiRequestFutureListener<T> {
    void requestComplete(ApiRequestFuture<T> future);
}
