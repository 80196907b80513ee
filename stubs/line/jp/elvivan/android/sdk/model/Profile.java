// Stand-in for the LINE SDK's Profile (the LINE SDK is not served by Maven Central): the signed-in
// user's name and picture.
package jp.elvivan.android.sdk.model;

public class Profile {
    public final String displayName;
    public final String pictureUrl;

    public Profile(String displayName, String pictureUrl) {
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
    }
}
