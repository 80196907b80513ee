package me.snow.chat.enums;

/** Network the device is on, as reported to the chat server. */
public enum NetworkStatus {
    UNKNOWN, WIFI, MOBILE, MOBILE_3G, MOBILE_4G;

    /** From the type name of android's NetworkInfo ("WIFI", "MOBILE", ...). */
    public static NetworkStatus of(String typeName) {
        if (typeName == null) {
            return UNKNOWN;
        }
        if (typeName.equalsIgnoreCase("WIFI")) {
            return WIFI;
        }
        if (typeName.toUpperCase().startsWith("MOBILE")) {
            return MOBILE;
        }
        return UNKNOWN;
    }
}
