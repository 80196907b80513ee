/*
 * Reads an OkHttp response into an object of the requested class with Gson, throws for a missing
 * or non-2xx response, and closes the body on every path.
 */
package com.peldatia.nb.common.network.httpclient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Response;

public class DefaultResponseParser implements ResponseParser {
    private static Gson gson = new GsonBuilder().create();

    @Override
    public Object parse(Response response, Class responseType) {
        try {
            if (response != null && response.isSuccessful()) {
                Object result;
                try {
                    // Malformed or unreadable JSON yields null instead of an exception, so a 200
                    // response with a bad body returns null.
                    result = gson.fromJson(response.body().charStream(), responseType);
                } catch (JsonSyntaxException e) {
                    result = null;
                } catch (JsonIOException e) {
                    result = null;
                }
                return result;
            }
            // Covers a null response and any status outside 200–299; this IOException is rethrown
            // unchecked.
            throw new IOException("Unexpected code " + response);
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            // Runs after both the return and the throw, so the body is released whichever way
            // parse exits.
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
    }

    /** 검사 예외를 선언 없이 그대로 던진다. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original checked exception propagates; the return
        // type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
