/*
 * Holds nine sign-in values for one user as a mutable value object that implements AuthInfo. Each
 * setter returns this so calls can be chained while filling it in. equals, hashCode and toString
 * all read every field through the getters, so two instances holding the same values compare equal
 * and hash alike.
 */
package me.snow.chat.iface.impl;

import me.snow.chat.iface.AuthInfo;

public class AuthInfoImpl implements AuthInfo {
    private long uid;
    private String userId;
    private String login;
    private String passcode;
    private String appVersion;
    private String mccMnc;
    private String osType;
    private String country;
    private String locale;

    public AuthInfoImpl() {
    }

    /**
     * Fields never set keep their defaults, 0 for uid and null for the strings, and those defaults
     * take part in equals and hashCode like any other value.
     */
    public AuthInfoImpl setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public AuthInfoImpl setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public AuthInfoImpl setLogin(String login) {
        this.login = login;
        return this;
    }

    @Override
    public String getLogin() {
        return login;
    }

    public AuthInfoImpl setPasscode(String passcode) {
        this.passcode = passcode;
        return this;
    }

    @Override
    public String getPasscode() {
        return passcode;
    }

    public AuthInfoImpl setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    public AuthInfoImpl setMccMnc(String mccMnc) {
        this.mccMnc = mccMnc;
        return this;
    }

    @Override
    public String getMccMnc() {
        return mccMnc;
    }

    public AuthInfoImpl setOsType(String osType) {
        this.osType = osType;
        return this;
    }

    @Override
    public String getOsType() {
        return osType;
    }

    public AuthInfoImpl setCountry(String country) {
        this.country = country;
        return this;
    }

    public AuthInfoImpl setLocale(String locale) {
        this.locale = locale;
        return this;
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public String getLocale() {
        return locale;
    }

    /**
     * A subclass can override canEqual to refuse equality with a plain AuthInfoImpl; equals asks
     * the other object, so a.equals(b) and b.equals(a) agree.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AuthInfoImpl;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AuthInfoImpl)) {
            return false;
        }
        AuthInfoImpl other = (AuthInfoImpl) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // Fields are compared one by one and the first difference returns false; a null field
        // equals only another null field.
        if (this.getUid() != other.getUid()) {
            return false;
        }
        if (this.getUserId() == null ? other.getUserId() != null : !this.getUserId().equals(other.getUserId())) {
            return false;
        }
        if (this.getLogin() == null ? other.getLogin() != null : !this.getLogin().equals(other.getLogin())) {
            return false;
        }
        if (this.getPasscode() == null ? other.getPasscode() != null : !this.getPasscode().equals(other.getPasscode())) {
            return false;
        }
        if (this.getAppVersion() == null ? other.getAppVersion() != null : !this.getAppVersion().equals(other.getAppVersion())) {
            return false;
        }
        if (this.getMccMnc() == null ? other.getMccMnc() != null : !this.getMccMnc().equals(other.getMccMnc())) {
            return false;
        }
        if (this.getOsType() == null ? other.getOsType() != null : !this.getOsType().equals(other.getOsType())) {
            return false;
        }
        if (this.getCountry() == null ? other.getCountry() != null : !this.getCountry().equals(other.getCountry())) {
            return false;
        }
        if (this.getLocale() == null ? other.getLocale() != null : !this.getLocale().equals(other.getLocale())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 59 and adds the next field's hash; uid is folded to an int by
        // XORing its high and low 32 bits, and a null field adds 43. With uid 0 and every string
        // null: 1*59+0 = 59, then 59*59+43 = 3524 after userId, and so on through locale.
        final int prime = 59;
        int result = 1;
        long uid = this.getUid();
        result = result * prime + (int) (uid ^ (uid >>> 32));
        result = result * prime + (this.getUserId() == null ? 43 : this.getUserId().hashCode());
        result = result * prime + (this.getLogin() == null ? 43 : this.getLogin().hashCode());
        result = result * prime + (this.getPasscode() == null ? 43 : this.getPasscode().hashCode());
        result = result * prime + (this.getAppVersion() == null ? 43 : this.getAppVersion().hashCode());
        result = result * prime + (this.getMccMnc() == null ? 43 : this.getMccMnc().hashCode());
        result = result * prime + (this.getOsType() == null ? 43 : this.getOsType().hashCode());
        result = result * prime + (this.getCountry() == null ? 43 : this.getCountry().hashCode());
        result = result * prime + (this.getLocale() == null ? 43 : this.getLocale().hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Builds the text from every getter in declaration order; a null field appears as "null".
        return "AuthInfoImpl(uid=" + this.getUid() + ", userId=" + this.getUserId() + ", login=" + this.getLogin() + ", passcode=" + this.getPasscode() + ", appVersion=" + this.getAppVersion() + ", mccMnc=" + this.getMccMnc() + ", osType=" + this.getOsType() + ", country=" + this.getCountry() + ", locale=" + this.getLocale() + ")";
    }
}
