/*
 * Account calls on the shared API client. Each method maps its arguments into a params map and
 * posts it to a user endpoint, either blocking with postSync or reporting to a listener with
 * postAsync. The sign-up and log-in calls, by password or by SNS access token, first get device
 * info added to their map by SnowApiParams.addDeviceInfo. The profile photo goes as a multipart
 * upload through requestSync on this same client, not through the logging client that
 * UploadApiHelper uses.
 */
package com.peldatia.snow.network.api;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.network.SnowApiParams;
import com.peldatia.nb.common.network.error.SnowApiServerException;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.object.model.SnsInfo;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.object.response.AgeRange;
import com.peldatia.snow.object.response.ChangeProfileResponse;
import com.peldatia.snow.object.response.CheckEmailResponse;
import com.peldatia.snow.object.response.CheckIdResponse;
import com.peldatia.snow.object.response.InvitationResponse;
import com.peldatia.snow.object.response.LogInResponse;
import com.peldatia.snow.object.response.PrepareResponse;
import com.peldatia.snow.object.response.ReportResponse;
import com.peldatia.snow.object.response.SnsLogInResponse;
import com.peldatia.snow.object.response.UserProfileResponse;
import com.peldatia.snow.object.response.upload.ProfileUploadResponse;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import static com.peldatia.snow.network.api.Api.client;
import static com.peldatia.snow.network.api.Api.params;

/**
 * Account calls: sign-up, log-in (by id or email, or through an SNS account), the profile and its
 * checks. A prepare key from prepare() goes with every call that carries a password.
 */
public class UserApiHelper {

    public static InvitationResponse requestInvitation() {
        return client().postSync("user/invitation", null, InvitationResponse.class);
    }

    /**
     * Sends the value of snsType.getType(), not the enum name, and nothing else.
     */
    public static void linkSnsAccount(SnsInfo.SnsType snsType, SimpleListener<BaseObject> listener) {
        client().postAsync("user/sns/link", params("snsType", snsType.getType()), BaseObject.class, listener);
    }

    public static void joinWithSns(String userId, String name, String email, SnsInfo.SnsType snsType, String snsAccessToken,
                                   String prepareKey, String gender, AgeRange ageRange, String profileUrl,
                                   SimpleListener<SnsLogInResponse> listener) {
        // ageRange is put in as the AgeRange object rather than a string, so its form on the wire
        // depends on how the client serializes it.
        Map<String, Object> params = params("userId", userId, "name", name, "email", email, "snsType", snsType.getType(),
                "snsAccessToken", snsAccessToken, "prepareKey", prepareKey, "gender", gender, "ageRange", ageRange,
                "profileUrl", profileUrl);
        // Adds device info to the finished map, next to the account fields. join, logInWithSns and
        // logIn take the same step.
        SnowApiParams.addDeviceInfo(params);
        client().postAsync("user/sns/join", params, SnsLogInResponse.class, listener);
    }

    public static LogInResponse join(String email, String password, String userId, String name, String gender,
                                     AgeRange ageRange, String prepareKey) throws SnowApiServerException {
        Map<String, Object> params = params("email", email, "password", password, "userId", userId, "name", name,
                "gender", gender, "ageRange", ageRange, "prepareKey", prepareKey);
        SnowApiParams.addDeviceInfo(params);
        // Declares SnowApiServerException, which callers must handle. The methods without that
        // throws clause call the same postSync.
        return client().postSync("user/join", params, LogInResponse.class);
    }

    public static UserProfileResponse getUserProfile(String userId) {
        return client().postSync("user/profile", params("userId", userId), UserProfileResponse.class);
    }

    public static void logInWithSns(String snsAccessToken, SnsInfo.SnsType snsType, String userFriends,
                                    SimpleListener<SnsLogInResponse> listener) {
        // userFriends is a string, passed as given. The same three values go to fetchSnsInfo,
        // which posts to user/sns/info and gets back SnsInfo instead of a log-in.
        Map<String, Object> params = params("snsAccessToken", snsAccessToken, "snsType", snsType.getType(),
                "userFriends", userFriends);
        SnowApiParams.addDeviceInfo(params);
        client().postAsync("user/sns/login", params, SnsLogInResponse.class, listener);
    }

    public static ReportResponse reportUser(String userId, int code, String reason) {
        return client().postSync("user/report", params("userId", userId, "code", code, "reason", reason), ReportResponse.class);
    }

    /** userId may be an id or an email address. */
    public static LogInResponse logIn(String userId, String password, String prepareKey, String nbLanguage)
            throws SnowApiServerException {
        Map<String, Object> params = params("userId", userId, "password", password, "prepareKey", prepareKey,
                "nbLanguage", nbLanguage);
        SnowApiParams.addDeviceInfo(params);
        return client().postSync("user/login", params, LogInResponse.class);
    }

    /**
     * The blocking counterpart of requestPrepare; both post only nbLanguage to user/prepare.
     */
    public static PrepareResponse prepare(String nbLanguage) {
        return client().postSync("user/prepare", params("nbLanguage", nbLanguage), PrepareResponse.class);
    }

    /**
     * The response class comes in as a parameter but is typed Class<PrepareResponse>, and it is
     * handed straight to postAsync.
     */
    public static void requestPrepare(String nbLanguage, Class<PrepareResponse> type, SimpleListener<PrepareResponse> listener) {
        client().postAsync("user/prepare", params("nbLanguage", nbLanguage), type, listener);
    }

    public static BaseObject logOut() {
        return client().postSync("user/logout", null, BaseObject.class);
    }

    public static BaseObject changeName(String name) {
        return client().postSync("user/name", params("name", name), BaseObject.class);
    }

    public static BaseObject changeEmail(String email, String password, String prepareKey) throws SnowApiServerException {
        return client().postSync("user/email", params("email", email, "password", password, "prepareKey", prepareKey), BaseObject.class);
    }

    /**
     * Delegates unchanged to uploadProfileImage.
     */
    public static ProfileUploadResponse requestProfileUpload() {
        return uploadProfileImage();
    }

    /** Uploads the profile photo that the crop step left in ImageProcess.getProfilePhotoFile(). */
    public static ProfileUploadResponse uploadProfileImage() {
        // singletonMap gives a one-entry map that cannot be changed. The part is named file, as in
        // the content uploads.
        Map<String, File> files = Collections.singletonMap("file", ImageProcess.getProfilePhotoFile());
        // The upload path and the uploadType parameter both come from
        // UploadType.PROFILE.getName(), so they always name the same type. contentType is the
        // IMAGE code.
        return client().requestSync("upload/" + DataModelConstants.UploadType.PROFILE.getName(),
                params("uploadType", DataModelConstants.UploadType.PROFILE.getName(),
                        "contentType", DataModelConstants.UploadContentType.IMAGE.getCode()),
                files, ProfileUploadResponse.class, null);
    }

    public static ChangeProfileResponse changeProfileImage(String filePath) {
        // Posts only a path and sends no file bytes, so the image has to be on the server already.
        return client().postSync("user/profile/image", params("filePath", filePath), ChangeProfileResponse.class);
    }

    public static CheckEmailResponse checkEmail(String email) throws SnowApiServerException {
        return client().postSync("user/check/email", params("email", email), CheckEmailResponse.class);
    }

    public static BaseObject withdraw() {
        return client().postSync("user/withdraw", null, BaseObject.class);
    }

    public static BaseObject verifyPassword(String password) throws SnowApiServerException {
        return client().postSync("user/password/verify", params("password", password), BaseObject.class);
    }

    public static CheckIdResponse checkId(String userId) throws SnowApiServerException {
        return client().postSync("user/check/id", params("userId", userId), CheckIdResponse.class);
    }

    public static BaseObject fetchCurrentUser() {
        return client().postSync("user/me", null, BaseObject.class);
    }

    /**
     * Both the current and the new password go in one request. No prepareKey is sent here, unlike
     * join, logIn and changeEmail.
     */
    public static BaseObject changePassword(String currentPassword, String newPassword) throws SnowApiServerException {
        return client().postSync("user/password", params("currentPassword", currentPassword, "newPassword", newPassword), BaseObject.class);
    }

    public static void fetchSnsInfo(String snsAccessToken, SnsInfo.SnsType snsType, String userFriends,
                                    SimpleListener<SnsInfo> listener) {
        client().postAsync("user/sns/info",
                params("snsAccessToken", snsAccessToken, "snsType", snsType.getType(), "userFriends", userFriends),
                SnsInfo.class, listener);
    }

    public static void requestSmsAuth(String phoneNumber, SimpleListener<BaseObject> listener) {
        client().postAsync("user/sms/request", params("phoneNumber", phoneNumber), BaseObject.class, listener);
    }

    public static void confirmSmsAuth(String phoneNumber, String authCode, SimpleListener<BaseObject> listener) {
        // Sends phoneNumber again together with authCode. Like requestSmsAuth, it reports its
        // result only through the listener.
        client().postAsync("user/sms/confirm", params("phoneNumber", phoneNumber, "authCode", authCode), BaseObject.class, listener);
    }
}
