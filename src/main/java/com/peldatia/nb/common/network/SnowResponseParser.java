/*
 * Converts an OkHttp response into a BaseObject subtype and turns failures and API error codes
 * into exceptions. The body is first parsed as resultType to read its code. 412 ends the session,
 * 0 and 419 unwrap the nested "result" object, and any other code throws SnowApiServerException.
 * @SneakyThrows lets checked exceptions leave a method that declares none.
 */
package com.peldatia.nb.common.network;

import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.error.SessionNotFoundException;
import com.peldatia.nb.common.network.error.SnowApiServerException;
import com.peldatia.nb.common.network.httpclient.ResponseParser;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.intro.SplashActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.charset.UnsupportedCharsetException;

import lombok.SneakyThrows;
import okhttp3.Response;

public class SnowResponseParser implements ResponseParser<BaseObject> {

    @Override
    @SneakyThrows
    public <R extends BaseObject> R parse(Response response, Class<R> resultType) {
        String result = null;

        // When response.isSuccessful() is false, an IOException carrying the response's text form is thrown
        // instead.
        if (response.isSuccessful()) {
            try {
                // string() reads the whole body, and the finally block closes it whether reading
                // succeeds or fails.
                result = response.body().string();
            } catch (UnsupportedCharsetException e) {
                // A charset failure while decoding is rethrown as UnknownHostException. Other
                // IOExceptions leave result null, which the emptiness check below turns into code
                // 999.
                throw new UnknownHostException();
            } catch (IOException e) {
                e.printStackTrace();
                result = null;
            } finally {
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (StringUtils.isEmpty(result)) {
                throw new SnowApiServerException(999, response.message());
            }

            BaseObject baseObject = GsonProvider.gson.fromJson(result, resultType);

            // A 412 with no stored user id throws with a login-needed message. With a user id, it
            // first notifies session expiry, clears both storages and starts SplashActivity, then
            // throws.
            if (baseObject.getCode() == 412) {
                if (TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getUserId())) {
                    String message = NbApplication.getAppContext().getString(com.peldatia.snow.R.string.common_alert_content_login_needed) +
                                     " - currentTime : " + System.currentTimeMillis();
                    throw new SessionNotFoundException(baseObject.getCode(), message);
                } else {
                    NbApplication.getInstance().notifySessionExpired(baseObject.getMessage());
                    NbApplication.getInstance().getStorage().getPrimaryStorage().clear();
                    NbApplication.getInstance().getStorage().getSecondaryStorage().clear();

                    SplashActivity.start(NbApplication.getAppContext());
                    throw new SessionNotFoundException(baseObject.getCode(), baseObject.getMessage());
                }
            }

            if (baseObject.getCode() == 419 || baseObject.getCode() == 0) {
                JsonParser parser = new JsonParser();
                // The "result" member is re-parsed into resultType; when it is absent, the first
                // parse of the whole body is returned.
                JsonObject jsonObject = parser.parse(result).getAsJsonObject();

                JsonObject resultObject = jsonObject.getAsJsonObject("result");
                if (resultObject != null) {
                    baseObject = GsonProvider.gson.fromJson(resultObject, resultType);
                }
            } else {
                NLog.errorFormat("SnowResponseParser", "code is not zero %d - %s", baseObject.getCode(), baseObject.getMessage());
                throw new SnowApiServerException(baseObject.getCode(), baseObject.getMessage());
            }

            return (R) baseObject;
        } else {
            response.close();
            throw new IOException("Unexpected code " + response);
        }
    }
}
