/*
 * Two-state marker for whether the user is logged in or logged out.
 */
package com.peldatia.snow.constants;

public enum SnowState {
  LOGIN,
  LOGOUT
}
