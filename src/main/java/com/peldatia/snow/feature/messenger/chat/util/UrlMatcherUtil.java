/*
 * Helpers for finding web URLs in chat text with the support library's AUTOLINK_WEB_URL pattern,
 * and for checking, adding or normalising the http/https scheme of a URL.
 */
package com.peldatia.snow.feature.messenger.chat.util;

import android.support.v4.text.util.LinkifyCompat;
import android.support.v4.util.PatternsCompat;
import android.text.SpannableString;

import java.util.regex.Matcher;

public class UrlMatcherUtil {
    public static Matcher getUrlMatcher(String text) {
        return PatternsCompat.AUTOLINK_WEB_URL.matcher(text);
    }

    public static boolean containsUrl(String text){
        // Links a throwaway SpannableString only to learn whether at least one match was found.
        return LinkifyCompat.addLinks(new SpannableString(text), PatternsCompat.AUTOLINK_WEB_URL, null);
    }

    public static String normalizeHttpScheme(String url) {
        if (url.toLowerCase().startsWith("http://")) {
            return url.replaceAll("(?i:http)://", "http://");
        }

        if (url.toLowerCase().startsWith("https://")) {
            return url.replaceAll("(?i:https)://", "https://");
        }

        return url;
    }

    public static String addHttpScheme(String url) {
        return "http://" + url;
    }

    public static boolean hasHttpScheme(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }
}
