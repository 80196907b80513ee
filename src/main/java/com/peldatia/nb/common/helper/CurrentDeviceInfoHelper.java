/*
 * Lazily creates one shared instance from the application context, which reads the SIM and network
 * country codes and the operator's MCC and MNC once, at construction. Later calls read only these
 * stored fields, except for the locale values, which come from the current resource configuration
 * on each call. getCountry picks the first non-blank source in the order SIM, network, default,
 * then locale.
 */
package com.peldatia.nb.common.helper;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.StringUtils;

import java.util.Locale;

import me.snow.utils.struct.IsNotEmpty;

/**
 * TelephonyManager 등을 통해 현재 기기에 대한 정보를 제공해주는 Helper. <br/>
 * 현재 기기의 country code, MNC, MCC와 같은 정보들을 제공한다.
 */
public class CurrentDeviceInfoHelper {
  private static final String TAG = CurrentDeviceInfoHelper.class.getSimpleName();
  private static CurrentDeviceInfoHelper instance;

  private String networkCountry;
  private String simCountry;
  private String defaultCountry;

  private int mcc;
  private int mnc;

  /**
   * Created on the first call and reused afterwards, so country and operator reflect the device
   * state at that moment.
   */
  public static CurrentDeviceInfoHelper getInstance() {
    if (instance == null) {
      instance = new CurrentDeviceInfoHelper(NbApplication.getInstance());
    }
    return instance;
  }

  private CurrentDeviceInfoHelper(Context context) {
    // 1. country 초기화
    loadCountries(context);
    // 2. operator 얻기
    loadOperator(context);
  }

  private void loadOperator(Context context) {
    final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    final String networkOperatorString = telephonyManager.getNetworkOperator();
    final String simOperatorString = telephonyManager.getSimOperator();
    // The network operator wins; the SIM operator is used only when the network one is empty, and
    // with both empty mcc and mnc stay 0.
    if (!TextUtils.isEmpty(networkOperatorString)) {
      parseOperator(networkOperatorString);
    } else if (!TextUtils.isEmpty(simOperatorString)) {
      parseOperator(simOperatorString);
    }
  }

  private void parseOperator(String operatorString) {
    try {
      // The first three characters are the MCC and the rest the MNC, e.g. "310260" gives mcc 310
      // and mnc 260; if only the MNC part fails to parse, the MCC already set is kept.
      mcc = Integer.parseInt(operatorString.substring(0, 3));
      mnc = Integer.parseInt(operatorString.substring(3));
    } catch (NumberFormatException e) {
      // nothing.
    }
  }

  private void loadCountries(Context context) {
    final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // Both codes are upper-cased, and an empty or missing value is stored as an empty string.
    simCountry = IsNotEmpty.check(telephonyManager.getSimCountryIso()) ? telephonyManager.getSimCountryIso().toUpperCase() : "";
    networkCountry = IsNotEmpty.check(telephonyManager.getNetworkCountryIso()) ? telephonyManager.getNetworkCountryIso().toUpperCase() : "";

    if (StringUtils.isBlank(simCountry) && StringUtils.isBlank(networkCountry)) {
      resetCountry(context);
    }
  }

  private void resetCountry(Context context) {
  }

  private String getLocaleCountry() {
    return getLocale().getCountry().toUpperCase();
  }

  public String getCountry() {
    String recognizedCountry;

    if (StringUtils.isNotBlank(simCountry)) {
      recognizedCountry = simCountry;
    } else if (StringUtils.isNotBlank(networkCountry)) {
      recognizedCountry = networkCountry;
    } else if (StringUtils.isNotBlank(defaultCountry)) {
      recognizedCountry = defaultCountry;
    } else {
      recognizedCountry = getLocaleCountry();
    }

    return recognizedCountry;
  }

  public String getMccMnc() {
    String recognizedMccMnc;

    // 0 for both means no operator was parsed and is reported as null; otherwise, e.g., mcc 310
    // and mnc 260 give "310_260".
    if (mcc == 0 && mnc == 0) {
      recognizedMccMnc = null;
    } else {
      recognizedMccMnc = String.format(getLocale(), "%d_%d", mcc, mnc);
    }
    return recognizedMccMnc;
  }

  public Locale getLocale() {
    return NbApplication.getInstance().getResources().getConfiguration().locale;
  }

  /**
   * 현재 locale 을 "언어_국가" 형태의 문자열로 제공합니다.
   *
   * @return 예: "en_US"
   */
  public String getLocaleString() {
    Locale locale = getLocale();
    if (locale == null) return null;
    return String.format("%s_%s", locale.getLanguage(), locale.getCountry());
  }

  public int getMcc() {
    return mcc;
  }

  public int getMnc() {
    return mnc;
  }
}
