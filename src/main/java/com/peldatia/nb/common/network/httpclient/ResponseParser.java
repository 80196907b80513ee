/*
 * Converts an OkHttp Response into an object of the requested class.
 */
package com.peldatia.nb.common.network.httpclient;

import okhttp3.Response;

public interface ResponseParser<E> {
    <R extends E> R parse(final Response response, final Class<R> responseType);
}
