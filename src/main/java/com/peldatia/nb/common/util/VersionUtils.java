package com.peldatia.nb.common.util;

import java.util.StringTokenizer;

/**
 * A software Version comparison utility.
 * Version string comparison has issue: "5.1" < "4.4"
 * Numeric Version string usage. F.ex. "4.5.4".
 */
public class VersionUtils {

    /** Compares two digits. */
    private static int compareDigits(int d1, int d2) {
        // The sign is reversed: -1 means d1 is larger, so a non-negative result means ver2 is the
        // same as or newer than ver1.
        return d1 > d2 ? -1 : (d2 > d1 ? 1 : 0);
    }

    /**
     * Compares two versions with DOT separated(I.e. "5.4.3"). If the second version is older than the first ver.
     * False will be returned.
     *
     * @return {@code true} if the second version is same or newer than the first.
     */
    public static boolean isVersionAtLeast(final String ver1, final String ver2) {

        // A null version throws NullPointerException here.
        StringTokenizer tok1 = new StringTokenizer(ver1, ".");
        StringTokenizer tok2 = new StringTokenizer(ver2, ".");

        int result = 0;

        while (tok1.hasMoreTokens() || tok2.hasMoreTokens()) {
            String tokdig1 = tok1.hasMoreTokens() ? tok1.nextToken() : null;
            String tokdig2 = tok2.hasMoreTokens() ? tok2.nextToken() : null;

            if (tokdig1 == null) {
                tokdig1 = "";
            }
            if (tokdig2 == null) {
                tokdig2 = "";
            }

            int tlen1 = tokdig1.length();
            int tlen2 = tokdig2.length();
            int maxLen = Math.max(tlen1, tlen2);

            // Shorter segments are padded with leading zeros, so digits line up by place value, and
            // a missing segment becomes all zeros. For example, "10" and "9" compare as "10" and
            // "09", and "5.1" and "5.1.0" compare as equal.
            if(tlen1 < maxLen) {
                StringBuilder builder = new StringBuilder();
                builder.append(tokdig1);
                int diff = maxLen - tlen1;
                for(int i=0; i<diff; i++) {
                    builder.insert(0, "0");
                }
                tokdig1 = builder.toString();
            }

            if(tlen2 < maxLen) {
                StringBuilder builder = new StringBuilder();
                builder.append(tokdig2);
                int diff = maxLen - tlen2;
                for(int i=0; i<diff; i++) {
                    builder.insert(0, "0");
                }
                tokdig2 = builder.toString();
            }

            // Compares digits
            for (int i=0; i<maxLen; i++) {
                char c1 = tokdig1.charAt(i);
                char c2 = tokdig2.charAt(i);

                // Any non-digit character throws NumberFormatException. For "4.4" against "5.1",
                // the first digits 4 and 5 give 1, so the result is true.
                result = compareDigits(Integer.parseInt(""+c1), Integer.parseInt(""+c2));
                if (result != 0) {
                    break;
                }
            }

            if (result != 0) {
                break;
            }
        }

        // Equal versions return true.
        return result >= 0;
    }
}
