/*
 * Builds the networking stack as Dagger singletons: a User-Agent string and a disk cache feed an
 * OkHttpClient, and that client backs a Retrofit instance. The client's single interceptor
 * rewrites every outgoing request. It appends an expiry time e and an MD5-based signature m as
 * query parameters, then adds the session cookie and User-Agent headers before passing the request
 * on.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import android.content.Context;
import android.os.Build;

import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.apache.codec.Base64;
import com.peldatia.nb.common.util.apache.codec.DigestUtils;
import com.peldatia.snow.business.ServerTimeBO;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.network.api.PopServer;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetModule {
    @Provides @Singleton
    String provideUserAgent() {
        // Being a singleton, this is built once per component and looks like "SNOW/<version>
        // (<model>; android <release>; Scale/<bucket>)".
        return "SNOW/" + AppUtils.getVersionName()
                + " (" + Build.MODEL + "; android " + Build.VERSION.RELEASE
                + "; Scale/" + ScreenUtil.getDensityBucket() + ")";
    }

    @Provides @Singleton
    Cache provideHttpCache(Context context) {
        // 10 * 1024 * 1024 = 10,485,760 bytes, kept under the app's cache directory.
        return new Cache(context.getCacheDir(), 10 * 1024 * 1024);
    }

    @Provides @Singleton
    OkHttpClient provideOkHttpClient(Cache cache, final MyInfoSharedPref pref, final String userAgent) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added with addInterceptor, so it runs as an application interceptor ahead of OkHttp's
        // cache, and both the cache and the network see the rewritten URL and headers.
        builder.cache(cache)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request origin = chain.request();

                    HttpUrl originUrl = origin.url();
                    // Taken from the untouched URL, so m signs the path and any existing query but
                    // never includes m or e themselves.
                    String url = originUrl.toString();

                    // e 파라미터 생성
                    long e = 3600L + ServerTimeBO.toServerTime(System.currentTimeMillis() / 1000);
                    // m 파라미터 생성
                    String m = createSignature(url, e);
                    // m, e 파라미터 추가
                    HttpUrl newUrl = originUrl.newBuilder()
                            // getUrlEncoder() 는 getEncoder()가 사용하는 '+', '/' 문자셋을 각각 '-', '_'로 대체했다.
                            .addQueryParameter("m", m.replace("=", "").replace("+", "-").replace("/", "_"))
                            .addQueryParameter("e", String.valueOf(e))
                            .build();

                    // 세션 쿠키와 User-Agent 헤더 추가
                    Request.Builder requestBuilder = origin.newBuilder()
                            .url(newUrl);
                    // The token is read from MyInfoSharedPref on every request, so a changed token
                    // applies to the next call without rebuilding the client.
                    requestBuilder.addHeader("Cookie", "session=" + pref.getReqToken());
                    requestBuilder.addHeader("User-Agent", userAgent);

                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }

                // MD5 yields 16 bytes, which Base64 encodes as 24 characters ending in "=="; after
                // intercept strips '=' the query value m is 22 characters long.
                final String createSignature(String url, long e) {
                    // M = BASE64(MD5(e + url + ' ' + key))
                    byte[] mBytes = DigestUtils.md5((Long.toString(e)
                            + url
                            + ' ' + "YOUR_SIGNATURE_KEY")
                            .getBytes(Charset.forName("UTF-8")));

                    String m;
                    try {
                        m = new String(Base64.encodeBase64(mBytes), "UTF-8");
                    } catch (UnsupportedEncodingException unSupportedException) {
                        unSupportedException.printStackTrace();
                        m = "";
                    }
                    return m;
                }
            });

        return builder.build();
    }

    @Provides @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient client, PopServer factory) {
        // The base URL comes from PopServer for an empty path, the injected Gson parses bodies,
        // and the RxJava adapter lets service methods return Observables.
        Retrofit.Builder builder = new Retrofit.Builder()
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(factory.toBaseUrl(factory.getUrl("")))
            .client(client);
        return builder.build();
    }
}
