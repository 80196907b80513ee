/*
 * Turns a URL and a parameter map into OkHttp requests for HttpClient: GET requests carry only the
 * URL, and POST requests carry the map serialized by Gson as a UTF-8 JSON body.
 */
package com.peldatia.nb.common.network.httpclient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * HTTP POST 요청 시 request entity 를 json 형식으로 만든다.
 *
 */
public class DefaultRequestBuilder implements RequestBuilder {
    /**
     * Sent as the Content-Type of every POST body built here.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=UTF-8");
    /**
     * One Gson instance is shared by all builders, which works because Gson instances are
     * thread-safe.
     */
    private static Gson gson = new GsonBuilder().create();

    public Request buildGetRequest(String url, long readTimeoutMs) {
        Request.Builder builder = new Request.Builder().url(url);
        return builder.build();
    }

    @Override
    public Request buildGetRequest(String url, long readTimeoutMs, long writeTimeoutMs) {
        return buildGetRequest(url, readTimeoutMs);
    }

    @Override
    public Request buildPostRequest(String url, Map<String,Object> params) {
        // Gson writes the map's entries as one JSON object, so keys id="a" and n=1 become
        // {"id":"a","n":1}.
        return new Request.Builder()
                .url(url)
                .post(RequestBody.create(MEDIA_TYPE_JSON, gson.toJson(params)))
                .build();
    }

    @Override
    public Request buildMultipartRequest(String url, Map<String, Object> params, Map<String, File> files) {
        throw new UnsupportedOperationException("멀티파트 구현해야함");
    }
}
