/*
 * Holds two preconfigured HttpClient singletons, set up in a static block when the class loads.
 * The API client uses the shared request builder and response parser. The logging client uses the
 * same builder and parser, and adds LoggingInterceptor and its own small connection pool. In
 * release builds, both clients pin the same list of certificate hashes for one host pattern.
 */
package com.peldatia.nb.common.network;

import com.peldatia.nb.common.network.httpclient.HttpClient;
import com.peldatia.nb.common.util.BuildTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

public class HttpClientProvider {
    private static HttpClient apiClient = new HttpClient();
    private static HttpClient loggingClient = new HttpClient();
    private static HttpClient defaultClient = new HttpClient();
    private static long keepAliveMillis = 10000;
    private static SnowRequestBuilder requestBuilder = new SnowRequestBuilder();
    private static SnowResponseParser responseParser = new SnowResponseParser();
    static {

        apiClient.setRequestBuilder(requestBuilder);
        apiClient.setResponseParser(responseParser);

        loggingClient.setRequestBuilder(requestBuilder);
        loggingClient.setResponseParser(responseParser);
        loggingClient.addInterceptor(new LoggingInterceptor());
        // The pool keeps at most 2 idle connections, each for keepAliveMillis (10000 ms, ten
        // seconds), and is used only by the logging client.
        loggingClient.setConnectionPool(new ConnectionPool(2, keepAliveMillis, TimeUnit.MILLISECONDS));

        if (BuildTypes.isReleaseBuild()) {
            List<String> pins = new ArrayList<>();
            pins.add("sha256/NzCMewXiSl0udqoVdKcOot9ax/Ua1KdrZbc5dC4O4FQ=");
            pins.add("sha256/VzyMpI29o9epyjG56LgfTNO+xAsOdREGXnzkDhCaqoY=");
            pins.add("sha256/wnngJM83JljpKgfykrBQPolb/qdMmJaM4ozNCcedo6k=");

            apiClient.pinCertificates("*.snow.me", pins);
            loggingClient.pinCertificates("*.snow.me", pins);
        }
    }


    public static HttpClient getApiClient() {
        return apiClient;
    }

    public static HttpClient getLoggingClient() {
        return loggingClient;
    }
}
