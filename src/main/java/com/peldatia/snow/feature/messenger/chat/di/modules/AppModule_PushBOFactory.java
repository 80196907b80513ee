/*
 * Builds a PushBO on each get from a context, resources, a SnowBus and a VoipService. All four
 * come from providers read at call time and are passed to AppModule.createPushBO. The VoipService
 * provider is wrapped with DoubleCheck.lazy, so the call service is not created while PushBO is
 * built. Instead it is resolved on the first get of that Lazy and then reused by the same Lazy.
 */
package com.peldatia.snow.feature.messenger.chat.di.modules;

import android.content.Context;
import android.content.res.Resources;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.business.PushBO;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.snow.voip.call.VoipService;

public final class AppModule_PushBOFactory implements Factory<PushBO> {
  private final AppModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Resources> resourcesProvider;
  private final Provider<SnowBus> snowBusProvider;
  private final Provider<VoipService> voipServiceProvider;

  public AppModule_PushBOFactory(AppModule module,
                                 Provider<Context> contextProvider,
                                 Provider<Resources> resourcesProvider,
                                 Provider<SnowBus> snowBusProvider,
                                 Provider<VoipService> voipServiceProvider) {
    // These asserts fire only when assertions are enabled; otherwise a null provider is accepted
    // and fails later in get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
    assert snowBusProvider != null;
    this.snowBusProvider = snowBusProvider;
    assert voipServiceProvider != null;
    this.voipServiceProvider = voipServiceProvider;
  }

  @Override
  public PushBO get() {  
    // Context, resources and bus are fetched eagerly in argument order, and a new Lazy is made per
    // call, so two PushBOs never share a cached VoipService through it.
    return Preconditions.checkNotNull(
        module.createPushBO(contextProvider.get(), resourcesProvider.get(), snowBusProvider.get(), DoubleCheck.lazy(voipServiceProvider)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PushBO> create(AppModule module,
                                       Provider<Context> contextProvider,
                                       Provider<Resources> resourcesProvider,
                                       Provider<SnowBus> snowBusProvider,
                                       Provider<VoipService> voipServiceProvider) {  
    return new AppModule_PushBOFactory(module, contextProvider, resourcesProvider, snowBusProvider, voipServiceProvider);
  }
}
