/*
 * Null-tolerant string helpers: emptiness and blankness checks, equality and prefix tests with and
 * without case, substring search, UTF-8 byte conversion, control-character stripping and app
 * string resource lookup. The equality and prefix tests share regionMatches, which hands off to
 * String.regionMatches when both arguments are Strings and otherwise compares char by char. The
 * class holds no fields, so calls share no state.
 */
package com.peldatia.nb.common.util;

import com.peldatia.nb.common.util.apache.compress.Charsets;

import java.nio.charset.Charset;

import me.snow.common.SnowApplication;

public class StringUtils {

    /**
     * Reads the string resource through the application context that SnowApplication holds, so
     * resId must name a string resource.
     */
    public static String getAppString(int resId) {
        return SnowApplication.getAppContext().getString(resId);
    }

    /**
     * Decodes as UTF-8; null bytes give null, not an empty string.
     */
    public static String bytesToString(byte[] bytes) {
        return bytesToString(bytes, Charsets.UTF_8);
    }

    private static String bytesToString(byte[] bytes, Charset charset) {
        return bytes == null ? null : new String(bytes, charset);
    }

    /**
     * Both null and "" count as empty, but "  " does not; isBlank also treats whitespace as empty.
     */
    public static boolean isEmpty(final CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Compares content across CharSequence types, so a String and a StringBuilder that both hold
     * "ab" are equal. The reference check covers two nulls and the same object; a single null is
     * unequal.
     */
    public static boolean isEqual(final CharSequence str1, final CharSequence str2) {
        if (str1 == str2) {
            return true;
        }
        if (str1 == null || str2 == null) {
            return false;
        }
        int length = str1.length();
        if (length != str2.length()) {
            return false;
        }
        // Only two Strings go to equals, because equals between different CharSequence types would
        // compare types as well as content.
        if (str1 instanceof String && str2 instanceof String) {
            return str1.equals(str2);
        }
        for (int i = 0; i < length; i++) {
            if (str1.charAt(i) != str2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Two nulls count as a match, and one null as a mismatch. The length check keeps
     * regionMatches from reading past the end of str.
     */
    private static boolean startsWithIgnoreCaseFlag(final CharSequence str, final CharSequence prefix,
                                                    final boolean ignoreCase) {
        if (str == null || prefix == null) {
            return (str == null && prefix == null);
        }
        if (prefix.length() > str.length()) {
            return false;
        }
        return regionMatches(str, ignoreCase, 0, prefix, 0, prefix.length());
    }

    /**
     * Compares length chars of cs from thisStart with substring from start; callers keep the
     * ranges in bounds, startsWith by its prefix-length check and equalsIgnoreCase by its
     * equal-length check.
     */
    private static boolean regionMatches(final CharSequence cs, final boolean ignoreCase,
                                          final int thisStart, final CharSequence substring, final int start, int length) {
        if (cs instanceof String && substring instanceof String) {
            return ((String) cs).regionMatches(ignoreCase, thisStart, (String) substring, start, length);
        }
        int index1 = thisStart;
        int index2 = start;
        int tmpLen = length;
        while (tmpLen-- > 0) {
            char c1 = cs.charAt(index1++);
            char c2 = substring.charAt(index2++);
            if (c1 != c2) {
                if (!ignoreCase) {
                    return false;
                }
                // A differing pair still matches if either the upper-case or the lower-case forms
                // agree; 'Q' and 'q' match at the first test.
                if (Character.toUpperCase(c1) != Character.toUpperCase(c2)) {
                    if (Character.toLowerCase(c1) != Character.toLowerCase(c2)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static byte[] toUtf8Bytes(final String source) {
        return toBytes(source, Charsets.UTF_8);
    }

    private static byte[] toBytes(final String source, final Charset charset) {
        return source == null ? null : source.getBytes(charset);
    }

    /**
     * A null source gives "" rather than null. Tabs and newlines are removed along with other
     * control characters, so "a\tb\n" becomes "ab".
     */
    public static String removeControlChars(String source) {
        String removedString = "";

        if (source == null) {
            return removedString;
        }

        removedString = source.replaceAll("\\p{Cntrl}", "");
        removedString = removedString.replaceAll("\\p{Cc}", "");
        removedString = removedString.replaceAll("\\p{C}", "");

        return removedString;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /** The string's hash with the sign bit cleared; null gives 0. */
    public static int hashCodeToNonNegative(String str) {
        // A hash of -5 becomes 2147483643, and Integer.MIN_VALUE becomes 0, so the result is never
        // negative, unlike Math.abs.
        return str == null ? 0 : str.hashCode() & Integer.MAX_VALUE;
    }

    public static boolean equalsIgnoreCase(final CharSequence cs1, final CharSequence cs2) {
        // Returns true for two nulls and false for one null.
        if (cs1 == null || cs2 == null) {
            return cs1 == cs2;
        }
        if (cs1 == cs2) {
            return true;
        }
        // Equal lengths let regionMatches cover both whole strings, so "abc" against "ABCD" fails
        // here.
        if (cs1.length() != cs2.length()) {
            return false;
        }
        return regionMatches(cs1, true, 0, cs2, 0, cs1.length());
    }

    public static boolean isBlank(final CharSequence cs) {
        int strLen;
        // Null, empty or all-whitespace input is blank under Character.isWhitespace; "\t \n" is
        // blank.
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotEqual(final CharSequence cs1, final CharSequence cs2) {
        return !isEqual(cs1, cs2);
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    public static boolean isNotEqualIgnoreCase(CharSequence cs1, CharSequence cs2) {
        return !equalsIgnoreCase(cs1, cs2);
    }

    /**
     * Null gives false and "" gives true, because the loop never runs. Only the ASCII space counts
     * as a space, so a tab passes, while Character.isDigit also rejects non-ASCII digits.
     */
    public static boolean isWithoutDigitsOrSpaces(CharSequence cs) {
        boolean result = false;
        if (cs != null) {
            result = true;
            for (int i = 0; i < cs.length(); i++) {
                if (Character.isDigit(cs.charAt(i)) || cs.charAt(i) == ' ') {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public static boolean startsWithIgnoreCase(final CharSequence str, final CharSequence prefix) {
        return startsWithIgnoreCaseFlag(str, prefix, true);
    }

    public static boolean startsWith(final CharSequence str, final CharSequence prefix) {
        return startsWithIgnoreCaseFlag(str, prefix, false);
    }

    public static boolean contains(final CharSequence seq, final CharSequence searchSeq) {
        // If either argument is null, the result is false. An empty searchSeq matches any non-null
        // seq.
        if (seq != null && searchSeq != null)
            return seq.toString().contains(searchSeq.toString());
        return false;
    }

    public static boolean containsIgnoreCase(final CharSequence seq, final CharSequence searchSeq) {
        // Both sides are upper-cased in the default locale before the search; a null on either
        // side gives false.
        if (seq != null && searchSeq != null)
            return seq.toString().toUpperCase().contains(searchSeq.toString().toUpperCase());
        return false;
    }


}
