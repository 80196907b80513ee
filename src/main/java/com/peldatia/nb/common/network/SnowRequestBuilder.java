/*
 * Turns resource names and parameters into OkHttp requests: GET downloads with optional byte
 * ranges, JSON POSTs and multipart uploads. Every request starts from buildRequestBuilder, which
 * adds the session cookie and a cached User-Agent. Outside release builds it also adds a userId
 * header and a debug log line. The URL comes from ApiUrls for each action type. getDefaultHeaders
 * returns equivalent headers as a plain map.
 */
package com.peldatia.nb.common.network;

import android.os.Build;

import com.peldatia.nb.common.network.httpclient.RequestBuilder;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.BuildTypes;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.network.api.ApiUrls;
import com.nhncorp.nelo2.android.NeloLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.http.entity.ContentType;

public class SnowRequestBuilder implements RequestBuilder {
    private final static MediaType jsonMediaType = MediaType.parse("application/json;charset=UTF-8");
    /**
     * Built lazily on the first request and reused after that; getDefaultHeaders does not read it
     * and rebuilds the string on every call.
     */
    private static String cachedUserAgent = null;
    /**
     * Holds only the most recent request's debug line and is written only outside release builds.
     */
    private static String lastRequestLog;

    /**
     * Returns a fresh map each call. The Cookie entry is present only when a session key exists,
     * and the User-Agent joins app version, device model, OS release and density bucket.
     */
    public static Map<String, String> getDefaultHeaders() {
        Map<String, String> defaultHeaders = new HashMap<>();
        String session = MyInfoSharedPref.getPrefs().getSessionKey();
        if (StringUtils.isNotEmpty(session)) {
            defaultHeaders.put("Cookie", "session=" + session);
        }

        StringBuilder userAgent = new StringBuilder();
        userAgent.append("SNOW/").append(AppUtils.getVersionName()).append(" ")
                 .append("(").append(Build.MODEL).append("; ")
                 .append("android ").append(Build.VERSION.RELEASE).append("; ")
                 .append("Scale/").append(ScreenUtil.getDensityBucket()).append(")");
        defaultHeaders.put("User-Agent", userAgent.toString());

        String userId = MyInfoSharedPref.getPrefs().getUserId();
        if (StringUtils.isEmpty(userId)) {
            userId = "null";
        }

        if (!BuildTypes.isReleaseBuild()) {
            defaultHeaders.put("userId", userId);
        }
        return defaultHeaders;
    }

    private static Request.Builder createRequestBuilder(String resource, long requestPoint) {
        return buildRequestBuilder(resource, requestPoint, 0);
    }


    private static Request.Builder buildRequestBuilder(String resource, long requestPoint, long endPoint) {
        Request.Builder requestBuilder = new Request.Builder();
        String userId = MyInfoSharedPref.getPrefs().getUserId();
        if (StringUtils.isEmpty(userId)) {
            userId = "null";
        }
        StringBuilder convertedResource = new StringBuilder();
        // convertedResource feeds only the debug log line. Resources starting with "http" are kept
        // as they are, others get a fixed host prepended. The real URL is set by the callers from
        // ApiUrls.
        if (resource.startsWith("http")) {
            convertedResource.append(resource);
        } else {
            convertedResource.append("kr-gw.snow.me").append("/").append(resource);
        }

        if (!BuildTypes.isReleaseBuild()) {
            lastRequestLog = convertedResource + " - userId : " + userId + " - callTimeMillis : " + System.currentTimeMillis() + " " + "\n";
        }
        String reqToken = MyInfoSharedPref.getPrefs().getSessionKey();
        if (StringUtils.isNotEmpty(reqToken)) {
            requestBuilder.header("Cookie", "session=" + reqToken);
        } else if (!BuildTypes.isReleaseBuild()) {
            lastRequestLog += " reqToken is Empty : " + (StringUtils.isEmpty(resource) ? "path is null" : resource);
            NeloLog.error("Api Call sessionKey is null", lastRequestLog);
        }


        // A requestPoint of 0 means no Range header. For example, requestPoint 100 with endPoint 0
        // gives "bytes=100-" (to the end), and endPoint 199 gives "bytes=100-199".
        if (requestPoint != 0) {
            requestBuilder.header("Accept-Ranges", "bytes");

            StringBuilder requestSb = new StringBuilder();
            requestSb.append("bytes").append("=").append(requestPoint).append("-");
            if (endPoint > 0) {
                requestSb.append(endPoint);
            }

            requestBuilder.header("Range", requestSb.toString());
        }

        // Once cached, the User-Agent is not rebuilt while the class stays loaded, so a later
        // change in version or density is not picked up.
        if (StringUtils.isEmpty(cachedUserAgent)) {
            StringBuilder userAgent = new StringBuilder();
            userAgent.append("SNOW/").append(AppUtils.getVersionName()).append(" ")
                    .append("(").append(Build.MODEL).append("; ")
                    .append("android ").append(Build.VERSION.RELEASE).append("; ")
                    .append("Scale/").append(ScreenUtil.getDensityBucket()).append(")");
            cachedUserAgent = userAgent.toString();
        }

        requestBuilder.header("User-Agent", cachedUserAgent);
        if (!BuildTypes.isReleaseBuild()) {
            requestBuilder.addHeader("userId", userId);
        }
        return requestBuilder;
    }

    /**
     * The session counts as empty only when both userId and session key are empty.
     */
    private boolean isSessionEmpty() {
        return StringUtils.isEmpty(MyInfoSharedPref.getPrefs().getUserId())
                && StringUtils.isEmpty(MyInfoSharedPref.getPrefs().getSessionKey());
    }

    @Override
    public Request buildGetRequest(String resource, long requestPoint, long endPoint) {
        String url = ApiUrls.getUrl(resource, ApiUrls.ApiActionType.DOWNLOAD);
        Request.Builder requestBuilder = buildRequestBuilder(resource, requestPoint, endPoint);
        requestBuilder.url(url);
        return requestBuilder.build();
    }

    @Override
    public Request buildPostRequest(String resource, Map<String, Object> params) {
        // Returns null instead of a request when ApiUrls marks the resource as needing a session
        // and none exists, so callers must handle null.
        if (ApiUrls.isSessionRequired(resource) && isSessionEmpty()) {
            return null;
        } else {
            String url = ApiUrls.getUrl(resource, ApiUrls.ApiActionType.API);

            Request.Builder requestBuilder = createRequestBuilder(resource, 0);
            requestBuilder.url(url);
            if (params != null) {
                // A null params map still yields a POST with an empty JSON-typed body.
                requestBuilder.post(RequestBody.create(jsonMediaType, GsonProvider.gson.toJson(params)));
            } else {
                requestBuilder.post(RequestBody.create(jsonMediaType, ""));
            }

            return requestBuilder.build();
        }
    }

    @Override
    public Request buildMultipartRequest(String resource, Map<String, Object> params, Map<String, File> files) {
        String url = ApiUrls.getUrl(resource, ApiUrls.ApiActionType.UPLOAD);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The params go into one part named info as JSON. Each file gets its own part named by its
        // map key, with an empty filename and the default binary content type. files must be
        // non-null.
        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"info\""),
                RequestBody.create(MediaType.parse("application/json"), GsonProvider.gson.toJson(params)));

        for (Map.Entry<String, File> entry : files.entrySet()) {
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + entry.getKey() + "\"; filename=\"" + "\""),
                    RequestBody.create(MediaType.parse(ContentType.DEFAULT_BINARY.toString()), entry.getValue()));
        }

        MultipartBody multiPartBody = builder.build();
        Request.Builder requestBuilder = createRequestBuilder(resource, 0);
        requestBuilder.url(url);
        requestBuilder.post(multiPartBody);

        return requestBuilder.build();
    }
}
