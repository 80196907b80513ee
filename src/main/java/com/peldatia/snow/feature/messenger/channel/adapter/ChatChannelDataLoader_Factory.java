/*
 * Builds ChatChannelDataLoader instances for Dagger from six providers held in fields. Each call
 * to get() asks every provider for a value and passes the six values to the loader's constructor
 * in a fixed order. create() is a static shortcut to the constructor. The null checks on the
 * providers run only when assertions are enabled for this class.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.constants.SnowState;
import com.peldatia.snow.feature.friends.FriendService;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.realmService.ReceiverService;
import com.peldatia.snow.feature.messenger.realmService.UploadMediaService;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.snow.db.util.ReadUtil;

import rx.Observable;

public final class ChatChannelDataLoader_Factory implements Factory<ChatChannelDataLoader> {
  /**
   * True when assertions are disabled for this class; it is set once in the static block and read
   * by every constructor call.
   */
  private static final boolean $assertionsOff;
  private final Provider<FriendService> friendService;
  private final Provider<IExtSnowChatService> chatService;
  private final Provider<Observable<SnowState>> snowStateObservable;
  private final Provider<ReadUtil> readUtil;
  private final Provider<UploadMediaService> uploadMediaService;
  private final Provider<ReceiverService> receiverService;

  static {
    boolean assertionsOff;
    // desiredAssertionStatus reports the assertion setting this class would get on initialization,
    // so with assertions off the constructor skips every null check and stores a null provider as
    // given, which then throws NullPointerException only when get() calls it.
    if (!ChatChannelDataLoader_Factory.class.desiredAssertionStatus()) {
      assertionsOff = true;
    } else {
      assertionsOff = false;
    }
    $assertionsOff = assertionsOff;
  }

  public ChatChannelDataLoader_Factory(Provider<FriendService> friendService,
      Provider<IExtSnowChatService> chatService,
      Provider<Observable<SnowState>> snowStateObservable,
      Provider<ReadUtil> readUtil,
      Provider<UploadMediaService> uploadMediaService,
      Provider<ReceiverService> receiverService) {
    // With assertions on, the checks run in parameter order, so the first null provider throws
    // AssertionError before any later field is assigned.
    if (!$assertionsOff && friendService == null) {
      throw new AssertionError();
    }
    this.friendService = friendService;
    if (!$assertionsOff && chatService == null) {
      throw new AssertionError();
    }
    this.chatService = chatService;
    if (!$assertionsOff && snowStateObservable == null) {
      throw new AssertionError();
    }
    this.snowStateObservable = snowStateObservable;
    if (!$assertionsOff && readUtil == null) {
      throw new AssertionError();
    }
    this.readUtil = readUtil;
    if (!$assertionsOff && uploadMediaService == null) {
      throw new AssertionError();
    }
    this.uploadMediaService = uploadMediaService;
    if (!$assertionsOff && receiverService == null) {
      throw new AssertionError();
    }
    this.receiverService = receiverService;
  }

  @Override
  public ChatChannelDataLoader get() {
    // Every call asks each provider again, so whether two loaders share a service depends on how
    // that provider is scoped; the argument order must match ChatChannelDataLoader's constructor
    // parameters.
    return new ChatChannelDataLoader(
        friendService.get(),
        chatService.get(),
        snowStateObservable.get(),
        readUtil.get(),
        uploadMediaService.get(),
        receiverService.get());
  }

  public static Factory<ChatChannelDataLoader> create(
      Provider<FriendService> friendService,
      Provider<IExtSnowChatService> chatService,
      Provider<Observable<SnowState>> snowStateObservable,
      Provider<ReadUtil> readUtil,
      Provider<UploadMediaService> uploadMediaService,
      Provider<ReceiverService> receiverService) {
    return new ChatChannelDataLoader_Factory(
        friendService, chatService, snowStateObservable, readUtil, uploadMediaService, receiverService);
  }
}
