package me.snow.chat.iface;

/** Who signs in to the chat server, and with what app and device details. */
public interface AuthInfo extends UserIdentifier {
    String getLogin();

    String getPasscode();

    String getAppVersion();

    String getMccMnc();

    String getOsType();

    String getCountry();

    String getLocale();
}
