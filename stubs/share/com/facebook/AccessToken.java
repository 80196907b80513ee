// Stand-in for the Facebook SDK's AccessToken (the login part of the SDK gets a stand-in here, see
// LoginManager): the token of the account the stand-in signed in, held until logout.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /** Null while no one is signed in. */
    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
