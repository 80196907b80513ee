package com.peldatia.nb.common.network.httpclient;

import java.io.File;
import java.util.Map;

import okhttp3.Request;

/**
 * HttpClient treats null from buildPostRequest as no request: postAsync drops it and postSync
 * throws.
 */
public interface RequestBuilder {

    /**
     * 요청 url 에 Get 요청을 수행하기 위한 request 객체를 생성한다.
     *
     * @param url      요청 url
     * @param readTimeoutMs read timeout
     * @return request 객체
     */
    Request buildGetRequest(String url, long readTimeoutMs, long writeTimeoutMs);


    /**
     * 요청 url 에 Post 요청을 수행하기 위한 request 객체를 생성한다.
     *
     * @param url    요청 url
     * @param params 파라메터
     * @return request 객체
     */
    Request buildPostRequest(String url, Map<String, Object> params);


    /**
     * Multipart 요청을 수행하기 위한 request 객체를 생성한다.
     *
     * @param url    요청 url
     * @param params multipart request와 함께보내는 파라메터
     * @param files  업로드할 파일들
     * @return request 객체
     */
    Request buildMultipartRequest(String url, Map<String, Object> params, Map<String, File> files);

}
