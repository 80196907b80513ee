/*
 * Turns a count into a short display string that depends on the language. Korean and Japanese
 * counts past the threshold are cut down to whole multiples of their own units. Counts in other
 * languages get a K, M or B suffix with one truncated decimal. Counts under the threshold are
 * grouped with commas. The public methods take a language code, or read it from the default
 * locale, map it to the private Language enum and dispatch to one of two private formatters that
 * share the grouping helper.
 */
package com.peldatia.snow.feature.livecast.common;

import com.peldatia.nb.common.util.logger.NLog;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats numbers into a short, language-dependent form for the user's default language.
 * Korean and Japanese use their own units, every other language uses K/M/B suffixes.
 */
public class NumberFormatTranslation {
    /**
     * Each unit array holds the Korean form at index 0 and the Japanese form at index 1, which
     * match the code of KO and JA.
     */
    private static String[] tenThousandUnits = {"만", "万"};
    private static String[] thousandTenThousandUnits = {"천만", "千万"};
    private static String[] hundredMillionUnits = {"억", "億"};
    private static String[] thousandHundredMillionUnits = {"천억", "千億"};

    /**
     * Index i names the values from 1000^i up to 1000^(i+1), and index 0 is the empty suffix.
     */
    private static String[] shortSuffixes = {"", "K", "M", "B"};



    /**
     * Keeps at most one digit after the point and cuts it rather than rounding, so 1.25 gives
     * "1.2" and 999.99 gives "999.9".
     */
    private static String truncateDecimal(double number) {
        String tmp = String.valueOf(number);
        int dotIndex = tmp.indexOf(".");
        if(dotIndex>=0) {
            if(tmp.length() > dotIndex+1) {
                return tmp.substring(0, dotIndex+2);
            }
            return tmp.substring(0, dotIndex);
        }
        return tmp;
    }
    /**
     * Always uses US grouping whatever the device locale is, so 1234567 becomes "1,234,567".
     */
    public static String formatGrouped(long number) {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        return formatter.format(number);
    }

    public static String formatLocalized(long number, long when) {
        return formatForLanguage(Locale.getDefault().getLanguage(), number, when);
    }

    /*
        Numbers above "when" are shortened with the language's units (만, 천만, 억, 천억 and their
        Japanese forms). Otherwise they are just grouped with commas.
    */
    private static String formatWithLanguageUnits(Language appLanguage, long number, long when) {
        // With when 0, 1,234,567 is below 10^7, so it is divided by 10,000 to 123 and gets the
        // ten-thousand unit, because integer division drops the remainder.
        if(number > when) {
            if (number < 10000) {
                return formatGrouped(number);
            }
            else if (number < 10000000) {
                long val = number/10000;
                NLog.debug("NumberFormatTranslation", "input: " + number + ", value: " + val);
                return String.format(Locale.getDefault(), "%s%s",
                        Long.toString(val), tenThousandUnits[appLanguage.code]);
            } else if( number < 100_000_000L) {
                long val = number/10000000;
                return String.format(Locale.getDefault(), "%s%s",
                        Long.toString(val), thousandTenThousandUnits[appLanguage.code]);
            } else if(number < 100_000_000_000L){
                long val = number/100000000;
                return String.format(Locale.getDefault(), "%s%s",
                        Long.toString(val), hundredMillionUnits[appLanguage.code]);
            } else {
                long val = number/100000000000L;
                return String.format(Locale.getDefault(), "%s%s",
                        Long.toString(val), thousandHundredMillionUnits[appLanguage.code]);
            }
        } else {
            return formatGrouped(number);
        }
    }


    /**
     * Only KO and JA reach the native-unit path, which keeps the unit-array index at 0 or 1.
     */
    public static String formatForLanguage(String language, long number, long when) {
        Language appLang = Language.fromName(language);
        switch (appLang) {
            case KO:
            case JA:
                return formatWithLanguageUnits(appLang, number, when);
            default:
                return formatEnglishCompact(number, when);
        }
    }

    private enum Language {
        KO(0),
        JA(1),
        EN(2);

        int code;
        Language(int code) {
            this.code = code;
        }
        /**
         * Matches the lowercase enum name exactly, as in "ko" from Locale.getLanguage(). A null or
         * differently cased name falls back to EN.
         */
        public static Language fromName(String name) {
            for(Language l: Language.values()) {
                if(l.name().toLowerCase().equals(name)) {
                    return l;
                }
            }
            return EN;
        }
    }

    public static String formatLocalizedAlways(long number) {
        return formatForLanguage(Locale.getDefault().getLanguage(), number, 0);
    }

    private static String formatEnglishCompact(long value, long when) {

        String readableCount = "";
        // This comparison is inclusive, unlike the native-unit path, so a value equal to when is
        // shortened.
        if(value >= when) {
            for(int i = 0; i<shortSuffixes.length; i++) {
                if(i == 0) {
                    // Positive values under 1000 need no suffix. Zero and negative values match no
                    // band and fall through to the code after the loop.
                    if(value > 0 && value < 1_000) {
                        return formatGrouped(value);
                    }
                } else {
                    // 1,250,000 falls in the i = 2 band [10^6, 10^9), divides to 1.25 and returns
                    // "1.2M".
                    double suffixVal = Math.pow(1_000, i);
                    if (value >= suffixVal && value < suffixVal*1_000.0) {
                        suffixVal = value/suffixVal;
                        return String.format(Locale.ENGLISH, "%s%s", truncateDecimal(suffixVal), shortSuffixes[i]);
                    }
                }

            }
            // Values of 10^12 and above get billions with one rounded decimal, so 1.5 * 10^12
            // gives "1500.0B". Zero and negative values print as plain digits.
            int modSuffixNo = shortSuffixes.length-1;
            double div = Math.pow(1_000, modSuffixNo);
            if(value >= div) {
                double prevVal = value/div;
                readableCount = String.format(Locale.ENGLISH, "%.1f%s", prevVal, shortSuffixes[modSuffixNo]);
            } else {
                readableCount = String.valueOf(value);
            }
        } else {
            readableCount = formatGrouped(value);
        }
        return readableCount;
    }

}
