package com.peldatia.snow.network.api;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Turns a resource path into a full URL on the host that serves its kind of action: API calls go
 * to the gateway POP, downloads and uploads to the file server POP (see PopServer).
 */
public class ApiUrls {

    public enum ApiActionType {
        API, DOWNLOAD, UPLOAD
    }

    /** Resources that are called before a session exists (sign-up, log-in and their checks). */
    private static final Set<String> SESSIONLESS = new HashSet<>(Arrays.asList(
            "user/prepare", "user/login", "user/join", "user/sns/login", "user/sns/join",
            "user/check/id", "user/check/email", "user/password/verify", "user/sms/request", "user/sms/confirm", "common/time"));

    /** A resource that already is a full URL is returned as it is. */
    public static String getUrl(String resource, ApiActionType type) {
        if (resource.startsWith("http")) {
            return resource;
        }
        return buildUrl(resource, type);
    }

    public static String buildUrl(String resource, ApiActionType type) {
        return PopServer.baseUrl(type) + trim(resource);
    }

    public static boolean isSessionRequired(String resource) {
        return !SESSIONLESS.contains(trim(resource));
    }

    private static String trim(String resource) {
        return resource.startsWith("/") ? resource.substring(1) : resource;
    }
}
