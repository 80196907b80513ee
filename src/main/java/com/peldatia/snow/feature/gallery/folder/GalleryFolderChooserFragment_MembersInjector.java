/*
 * Supplies a GalleryFolderChooserFragment's dependencies from four providers. The child fragment
 * injector and the bus go through the injectors of its base classes, and then contentResolver and
 * resources are written straight into the fragment's fields. The constructor and create only store
 * the providers. The contentResolver and resources providers are read again on each injectMembers
 * call.
 */
package com.peldatia.snow.feature.gallery.folder;

import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;
import com.squareup.sqlbrite.BriteContentResolver;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class GalleryFolderChooserFragment_MembersInjector implements MembersInjector<GalleryFolderChooserFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider;
  private final Provider<SnowBus> snowBusProvider;
  private final Provider<BriteContentResolver> contentResolverProvider;
  private final Provider<Resources> resourcesProvider;

  public GalleryFolderChooserFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider, Provider<SnowBus> snowBusProvider, Provider<BriteContentResolver> contentResolverProvider, Provider<Resources> resourcesProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is accepted
    // here and fails later, when it is first used.
    assert dispatchingInjectorProvider != null;
    this.dispatchingInjectorProvider = dispatchingInjectorProvider;
    assert snowBusProvider != null;
    this.snowBusProvider = snowBusProvider;
    assert contentResolverProvider != null;
    this.contentResolverProvider = contentResolverProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<GalleryFolderChooserFragment> create(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider, Provider<SnowBus> snowBusProvider, Provider<BriteContentResolver> contentResolverProvider, Provider<Resources> resourcesProvider) {  
      return new GalleryFolderChooserFragment_MembersInjector(dispatchingInjectorProvider, snowBusProvider, contentResolverProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(GalleryFolderChooserFragment instance) {  
    // A null fragment is rejected up front with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, then this class's own fields.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, dispatchingInjectorProvider);
    BaseFragment_MembersInjector.injectSnowBus(instance, snowBusProvider);
    instance.contentResolver = contentResolverProvider.get();
    instance.resources = resourcesProvider.get();
  }
}
