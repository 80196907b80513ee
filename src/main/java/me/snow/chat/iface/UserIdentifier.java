/*
 * Exposes a user's numeric uid and string user id together.
 */
package me.snow.chat.iface;

public interface UserIdentifier {
    public long getUid();

    public String getUserId();
}
