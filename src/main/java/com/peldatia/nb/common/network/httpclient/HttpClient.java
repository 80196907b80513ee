/*
 * Sends HTTP requests through one OkHttp client and turns the responses into objects. A
 * replaceable RequestBuilder makes each Request and a replaceable ResponseParser reads each
 * Response. postSync builds, executes and parses on the calling thread, postAsync does the same
 * through OkHttp's queue with listener callbacks, and callApi and postObservable wrap postSync in
 * RxJava Observables on the io scheduler. The configuration methods swap the client for a rebuilt
 * copy, so they must run before the requests they should affect. Checked IOExceptions are rethrown
 * unchecked through sneakyThrow.
 */
package com.peldatia.nb.common.network.httpclient;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.network.api.ApiUrls;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class HttpClient {
    /**
     * Both collaborators can be swapped with the setters below; the defaults send and parse JSON
     * with Gson.
     */
    private ResponseParser responseParser = new DefaultResponseParser();
    private RequestBuilder requestBuilder = new DefaultRequestBuilder();
    /**
     * Never changed in place: each configuration method builds a new client from the current one
     * with newBuilder and stores it, so settings accumulate across calls and apply only to calls
     * created afterwards.
     */
    private OkHttpClient okHttpClient;

    public HttpClient() {
        initClient();
    }

    /**
     * 요청을 실행한다.
     *
     * @param request
     */
    private Response execute(Request request) {
        return execute(request, null);
    }

    /**
     * The listener receives the Call through onSuccess before execute blocks, so the caller holds
     * the call while it runs; an IOException from the network is rethrown unchecked.
     */
    private Response execute(Request request, SimpleListener<Call> listener) {
        Call call = okHttpClient.newCall(request);
        if (listener != null) {
            listener.onSuccess(call);
        }
        try {
            return call.execute();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /** http client 를 초기화 한다. */
    private void initClient() {
        // 300000 ms, which is five minutes, is used for the connect, read and write timeouts
        // alike.
        int timeoutMs = 300000;
        this.okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * Responses are parsed on OkHttp's callback thread, not on the caller's thread; with a null
     * listener the response is not parsed at all.
     */
    private <E> void enqueue(final Request request, final Class<E> type, final SimpleListener listener) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (listener != null) {
                    listener.onError(e);
                }
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (listener != null) {
                        listener.onSuccess(responseParser.parse(response, type));
                    }
                } catch (Exception e) {
                    // Catches a non-2xx response, which the parser reports as an IOException, and
                    // also any exception thrown inside the listener's onSuccess, so a single
                    // response can reach both onSuccess and onError.
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        });
    }

    /**
     * SSL Pining을 위한 certificatePinner를 만든다.
     */
    private CertificatePinner buildCertificatePinner(String hostname, List<String> certificates) {
        CertificatePinner.Builder builder = new CertificatePinner.Builder();
        // A null or empty list yields a pinner with no pins for the host.
        if (!CollectionUtils.isEmpty(certificates)) {
            for (String cert : certificates) {
                builder.add(hostname, cert);
            }
        }
        return builder.build();
    }

    /**
     * Builds the multipart request with the current RequestBuilder, runs it on the calling thread
     * and parses it; the cast to E is unchecked.
     */
    public <E> E requestSync(String actionUrl, Map<String, Object> params, Map<String, File> files, Class<E> returnType, SimpleListener<Call> listener) {
        Request request = requestBuilder.buildMultipartRequest(actionUrl, params, files);
        Response response = execute(request, listener);
        return (E) responseParser.parse(response, returnType);
    }

    /**
     * url 에 대한 get 요청을 수행한다.
     *
     * @param url 요청 url
     * @return content 컨텐츠
     */
    public Response fetch(final String url) {
        // Chains to fetch(url, 0, 0). The returned Response is neither parsed nor closed here, so
        // the caller owns its body.
        return fetch(url, 0);
    }

    /**
     * url 에 대한 get 요청을 수행한다.
     *
     * @param url      요청 url
     * @param readTimeout read timeout
     * @return content 컨텐츠
     */
    public Response fetch(final String url, long readTimeout) {
        return fetch(url, readTimeout, 0L);
    }


    /**
     * url 에 대한 get 요청을 수행한다.
     *
     * @param url          요청 url
     * @param writeTimeout write timeout
     * @return content 컨텐츠
     */
    public Response fetch(final String url, long readTimeout, long writeTimeout) {
        // Both timeouts go only to the RequestBuilder; the client's own timeouts come from
        // initClient and setReadTimeout.
        return execute(requestBuilder.buildGetRequest(url, readTimeout, writeTimeout));
    }

    /**
     * Changes only the read timeout, in milliseconds, on a rebuilt client, while connect and write
     * stay at 300000 ms; calls created earlier keep the old client.
     */
    public void setReadTimeout(long connectTimeout) {
        this.okHttpClient = this.okHttpClient.newBuilder()
                .readTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public void setRequestBuilder(RequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    public void setResponseParser(ResponseParser responseParser) {
        this.responseParser = responseParser;
    }

    /**
     * Each call replaces the whole pinner, so pinning host A and then host B leaves only B's pins
     * in force.
     */
    public void pinCertificates(String hostname, List<String> certificates) {
        CertificatePinner pin = buildCertificatePinner(hostname, certificates);
        this.okHttpClient = okHttpClient.newBuilder()
                .certificatePinner(pin)
                .build();
    }

    /**
     * Observable.just(this) with flatMap defers building the URL with ApiUrls.buildUrl until
     * subscription, and the post then runs on the io scheduler.
     */
    public <E extends BaseObject> Observable<E> callApi(String baseUrl, ApiUrls.ApiActionType type, Map<String, Object> params, Class<E> returnType) {
        return
                Observable.just(this)
                        .flatMap(
                                client -> {
                                    return client.postObservable(ApiUrls.buildUrl(baseUrl, type), params, returnType);
                                })
                        .subscribeOn(Schedulers.io());
    }

    /**
     * defer runs postSync once per subscription, not when the Observable is created; any
     * exception, including the unchecked IOException for a non-2xx response, is printed and
     * emitted as onError.
     */
    public <E extends BaseObject> Observable<E> postObservable(final String url, final Map<String, Object> params, final Class<E> returnType) {
        return
                Observable.defer(
                        () -> {
                            Observable<E> observable = null;
                            try {
                                // A null parse result from bad JSON is emitted as a null item,
                                // which RxJava 1 allows.
                                observable = Observable.just(postSync(url, params, returnType));
                            } catch (Exception e) {
                                e.printStackTrace();
                                observable = Observable.error(e);
                            }
                            return observable;
                        })
                        .subscribeOn(Schedulers.io());
    }

    /**
     * Works like postObservable, but sends the files through requestSync with no Call listener.
     */
    public <E extends BaseObject> Observable<E> postMultipartObservable(final String url, final Map<String, Object> params, final Map<String, File> files, final Class<E> returnType) {
        return
                Observable.defer(
                        () -> {
                            Observable<E> observable = null;
                            try {
                                observable = Observable.just(requestSync(url, params, files, returnType, null));
                            } catch (Exception e) {
                                e.printStackTrace();
                                observable = Observable.error(e);
                            }
                            return observable;
                        })
                        .subscribeOn(Schedulers.io());

    }

    public void setConnectionPool(ConnectionPool pool) {
        this.okHttpClient = this.okHttpClient.newBuilder()
                .connectionPool(pool)
                .build();
    }

    /**
     * newBuilder keeps the earlier interceptors, so each call appends one more; adding the same
     * instance twice makes it run twice per request, in the order added.
     */
    public void addInterceptor(Interceptor interceptor) {
        this.okHttpClient = this.okHttpClient.newBuilder()
                .addInterceptor(interceptor)
                .build();
    }

    /**
     * Returns at once after queueing the JSON post; if the builder returns null, nothing is sent
     * and the listener is never called.
     */
    public <E> void postAsync(String url, Map<String, Object> params, Class<E> type, SimpleListener<E> l) {
        Request request = requestBuilder.buildPostRequest(url, params);
        if (request != null) {
            //log
            NLog.debugFormat("HttpClient", "%s[post] - %s", url, params);

            enqueue(request, type, l);
        }
    }

    /**
     * post 요청을 수행하고 응답메세지를 동기방식으로 리턴한다.
     */
    public <E> E postSync(final String url, Map<String, Object> params, Class<E> type) {
        // Blocks the calling thread until the response is parsed; a non-2xx status surfaces as an
        // unchecked IOException from the parser.
        Request request = requestBuilder.buildPostRequest(url, params);
        if (request != null) {

            //log
            NLog.debugFormat("HttpClient", "[POST/Req]%s - %s", url, params);

            Response response = execute(request);

            //log
            NLog.debugFormat("HttpClient", "[POST/Res]%s - %s: %s", url, response, response.body() != null ? response.body() : String.valueOf(response.code()));

            return (E) responseParser.parse(response, type);
        }
        // Reached only when the builder returns null, and throws a checked Exception with an empty
        // message without declaring it.
        throw sneakyThrow(new Exception(""));
    }

    /** 검사 예외를 선언 없이 그대로 던진다. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original checked exception is thrown; the return
        // type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
