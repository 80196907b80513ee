/*
 * Contract for starting the push handler subscriptions on demand.
 */
package com.peldatia.snow.feature.messenger;

public interface PushService {
    void subscribePushHandlers();
}
