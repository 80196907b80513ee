// Stand-in for the LINE SDK's ApiRequestFuture (the LINE SDK is not served by Maven Central): the
// outcome of one API request.
package jp.elvivan.android.sdk.api;

public class ApiRequestFuture<T> {

    public enum Status {
        SUCCESS, FAILED
    }

    private final Status status;
    private final T responseObject;

    ApiRequestFuture(Status status, T responseObject) {
        this.status = status;
        this.responseObject = responseObject;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Null unless the status is SUCCESS.
     */
    public T getResponseObject() {
        return responseObject;
    }
}
