/*
 * Sets UserSessionHelper's field-injected voipService from a provider once the instance exists. A
 * null instance is rejected with a NullPointerException.
 */
package com.peldatia.nb.common.helper;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.snow.voip.call.VoipService;

public final class UserSessionHelper_MembersInjector
    implements MembersInjector<UserSessionHelper> {
  private final Provider<VoipService> voipServiceProvider;

  public UserSessionHelper_MembersInjector(Provider<VoipService> voipServiceProvider) {
    assert voipServiceProvider != null;
    this.voipServiceProvider = voipServiceProvider;
  }

  @Override
  public void injectMembers(UserSessionHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every injection rather than once.
    instance.voipService = voipServiceProvider.get();
  }

  public static MembersInjector<UserSessionHelper> create(
      Provider<VoipService> voipServiceProvider) {
    return new UserSessionHelper_MembersInjector(voipServiceProvider);
  }
}
