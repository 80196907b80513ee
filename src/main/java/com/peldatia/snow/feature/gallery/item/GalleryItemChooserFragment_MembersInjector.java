/*
 * Fills the fragment's injected fields from providers. The base-class fields (the child fragment
 * injector and the SnowBus) are set through their own injector helpers. contentResolver and
 * resources are assigned directly, and loadItems later hands contentResolver to
 * GalleryMediaLoader.
 */
package com.peldatia.snow.feature.gallery.item;

import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;
import com.squareup.sqlbrite.BriteContentResolver;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class GalleryItemChooserFragment_MembersInjector implements MembersInjector<GalleryItemChooserFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider;
  private final Provider<SnowBus> snowBusProvider;
  private final Provider<BriteContentResolver> contentResolverProvider;
  private final Provider<Resources> resourcesProvider;

  public GalleryItemChooserFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider,
      Provider<SnowBus> snowBusProvider,
      Provider<BriteContentResolver> contentResolverProvider,
      Provider<Resources> resourcesProvider) {  
    // These asserts only run when the JVM has assertions enabled.
    assert androidInjectorProvider != null;
    this.androidInjectorProvider = androidInjectorProvider;  
    assert snowBusProvider != null;
    this.snowBusProvider = snowBusProvider;  
    assert contentResolverProvider != null;
    this.contentResolverProvider = contentResolverProvider;  
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<GalleryItemChooserFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider, 
      Provider<SnowBus> snowBusProvider, 
      Provider<BriteContentResolver> contentResolverProvider, 
      Provider<Resources> resourcesProvider) {  
      return new GalleryItemChooserFragment_MembersInjector(androidInjectorProvider, snowBusProvider, contentResolverProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(GalleryItemChooserFragment instance) {
    // Injection into null fails at once rather than partway through.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before this class's own, each through its provider's get().
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, androidInjectorProvider);
    BaseFragment_MembersInjector.injectSnowBus(instance, snowBusProvider);
    instance.contentResolver = contentResolverProvider.get();
    instance.resources = resourcesProvider.get();
  }
}
