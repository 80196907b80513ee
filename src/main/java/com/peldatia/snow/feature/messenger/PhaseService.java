/*
 * Single-method contract telling callers whether the app runs in its development phase.
 */
package com.peldatia.snow.feature.messenger;

public interface PhaseService {
    boolean isDevelopment();
}
