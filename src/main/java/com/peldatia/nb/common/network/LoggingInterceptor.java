/*
 * Records one network statistic for each request that passes through the OkHttp chain. It times
 * the call and fills a NetworkStatModel with URL, carrier, network type, country, size and
 * outcome. It then hands the model to NetworkStatBO for saving and returns the response unchanged.
 */
package com.peldatia.nb.common.network;

import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.snow.business.NetworkStatBO;
import com.peldatia.snow.database.model.NetworkStatModel;

import java.io.IOException;

import me.snow.common.Connectivity;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logging Interceptor For Logging Network Call Stat.
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Timing starts before proceed, so the elapsed time covers the rest of the chain and the
        // network exchange.
        long startTime = System.nanoTime();

        Request request = chain.request();
        Response response = chain.proceed(request);

        HttpUrl url = request.url();
        long duration = System.nanoTime() - startTime;

        NetworkStatModel networkStatModel = new NetworkStatModel();
        // The sequence key is the current millis as digits followed by the URL text, so two calls
        // to the same URL within one millisecond share a key.
        networkStatModel.setSeq(System.currentTimeMillis() + url.toString());
        networkStatModel.setTransmissionState(0);
        networkStatModel.setRegisteredDatetime(System.currentTimeMillis());
        networkStatModel.setUrl(url.toString());
        networkStatModel.setCarrier(Connectivity.getCarrierName());
        networkStatModel.setNetworkType(Connectivity.getNetworkType().getCode());
        // Nanoseconds become whole milliseconds by truncating division: 2,700,000 ns is stored as
        // 2.
        networkStatModel.setElapsedTime((int)(duration / 1000000));
        networkStatModel.setCountry(AppUtils.getCountryCode());
        networkStatModel.setTransmissionType(0);

        long size = 0;
        // Checks the request's own Content-Type header, not the response's.
        String contentType = request.headers().get("Content-Type");
        // Multipart requests are type 1 and sized from request.body(); all others stay type 0 and are
        // sized from response.body().
        if (contentType != null && contentType.contains("multipart/form-data")) {
            networkStatModel.setTransmissionType(1);

            size = request.body().contentLength();
        } else {
            size = response.body().contentLength();
        }

        networkStatModel.setSize(size);
        // Any status other than 200, including another 2xx such as 204, marks state 1; only
        // exactly 200 keeps state 0.
        if (response.code() != 200) {
            networkStatModel.setTransmissionState(1);
        }

        NetworkStatBO.saveNetworkStat(networkStatModel);

        return response;
    }
}
