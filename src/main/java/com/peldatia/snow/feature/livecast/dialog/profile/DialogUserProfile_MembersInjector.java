/*
 * Injects a DialogUserProfile's dependencies by delegating to the member injectors of its base
 * classes. It holds two providers, one for the child fragment injector and one for the
 * LiveChatService. injectMembers passes the instance and both providers on to the base-class
 * helpers, which set the fields.
 */
package com.peldatia.snow.feature.livecast.dialog.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.SnowCustomDialogFragment_MembersInjector;

import com.peldatia.snow.feature.livecast.common.BaseLiveCastDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import me.snow.chat.LiveChatService;

public final class DialogUserProfile_MembersInjector implements MembersInjector<DialogUserProfile> {
  /**
   * Set once from the class's assertion status; when assertions are off, the constructor skips its
   * null checks entirely.
   */
  private static final boolean assertionsOff;
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
  private final Provider<LiveChatService> chatServiceProvider;

  static {
    assertionsOff = !DialogUserProfile_MembersInjector.class.desiredAssertionStatus();
  }

  public DialogUserProfile_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<LiveChatService> chatServiceProvider) {
    // With assertions enabled, a null provider raises AssertionError; with them disabled, the null
    // is stored as given.
    if (!assertionsOff && fragmentInjectorProvider == null) {
      throw new AssertionError();
    } else {
      this.fragmentInjectorProvider = fragmentInjectorProvider;
      if (!assertionsOff && chatServiceProvider == null) {
        throw new AssertionError();
      } else {
        this.chatServiceProvider = chatServiceProvider;
      }
    }
  }

  public static MembersInjector<DialogUserProfile> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<LiveChatService> chatServiceProvider) {
    return new DialogUserProfile_MembersInjector(fragmentInjectorProvider, chatServiceProvider);
  }

  public void injectFields(DialogUserProfile instance) {
    if (instance == null) {
      // A null instance is rejected here, before either base-class helper is called.
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Each helper receives the provider itself rather than a resolved instance.
      SnowCustomDialogFragment_MembersInjector.injectChildFragmentInjector(instance, this.fragmentInjectorProvider);
      BaseLiveCastDialogFragment_MembersInjector.injectLiveChatService(instance, this.chatServiceProvider);
    }
  }

  @Override
  public void injectMembers(DialogUserProfile instance) {
    injectFields(instance);
  }
}
