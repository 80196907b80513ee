/*
 * Returns one DateTimeFormatter for each app language, created on the first request and kept in a
 * static map for later calls. Korean and Japanese get their own formats. Any other language gets
 * the default format, and an empty language code is stored under the key "default".
 */
package com.peldatia.nb.common.util.datetime;

import android.text.TextUtils;

import com.peldatia.nb.common.util.AppUtils;

import java.util.HashMap;

public class DateTimeFormatterFactory {
	private static final HashMap<String, DateTimeFormatter>formatters= new HashMap<String, DateTimeFormatter>();

	public static DateTimeFormatter getInstance(){
		String language = AppUtils.getLocale().getLanguage();
		if(TextUtils.isEmpty(language)){
			language="default";
		}

		// The formats read the application context when they are built, so the first call for a
		// language needs that context in place.
		if (!formatters.containsKey(language)) {

			DateTimeFormatDefault dateTimeFormat;
			if(TextUtils.equals(language,"ko")){
				dateTimeFormat = new DateTimeFormatKO();
			}else if(TextUtils.equals(language,"ja")){
				dateTimeFormat = new DateTimeFormatJA();
			}else{
				dateTimeFormat = new DateTimeFormatDefault();
			}

			DateTimeFormatter dateTimeFormatter = new DateTimeFormatter(dateTimeFormat);

			formatters.put(language,dateTimeFormatter);
		}

		return formatters.get(language);
	}
}
