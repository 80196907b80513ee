package com.peldatia.snow.network.api;

import com.peldatia.nb.common.network.HttpClientProvider;
import com.peldatia.nb.common.network.httpclient.HttpClient;

import java.util.HashMap;
import java.util.Map;

/** What every *ApiHelper shares: the session-aware client and a compact parameter map. */
final class Api {
    private Api() {
    }

    static HttpClient client() {
        return HttpClientProvider.getApiClient();
    }

    /** Alternating names and values: params("userId", id, "size", 10). */
    static Map<String, Object> params(Object... namesAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }
}
