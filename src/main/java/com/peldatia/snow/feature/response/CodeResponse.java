package com.peldatia.snow.feature.response;

import lombok.Getter;

/**
 * The server's envelope as Retrofit hands it over; result is the payload of a successful call.
 */
@Getter
public class CodeResponse<T> {
    private T result;
}
