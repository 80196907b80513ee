// Stand-in for the LINE SDK's AccessToken (the LINE SDK is not served by Maven Central).
package jp.elvivan.android.sdk.model;

public class AccessToken {
    public final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
