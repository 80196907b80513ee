/*
 * Formats phone numbers with libphonenumber by parsing for a region and printing in the requested
 * format; the compact variant uses the international form with separators removed.
 */
package com.peldatia.nb.common.util;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneNumberFormatUtils {
    public static String formatNumber(String phoneNumber, String countryIso) {

        String formattedNumber = formatNumberWithFormat(phoneNumber, countryIso, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);

        if (TextUtils.isEmpty(formattedNumber)) {
            return "";
        }
        // Dashes and all whitespace are stripped, e.g. "+82 10-1234-5678" becomes "+821012345678".
        return formattedNumber.replaceAll("-", "").replaceAll("\\s", "");
    }

    public static String formatNumberWithFormat(String phoneNumber, String countryIso, PhoneNumberUtil.PhoneNumberFormat format) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber parsedNumber = phoneNumberUtil.parse(phoneNumber, countryIso);
            return phoneNumberUtil.format(parsedNumber, format);
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        // When parsing fails, the input is returned unchanged instead of a formatted number.
        return phoneNumber;
    }
}
