/*
 * Fills a MaterialsListFragment's injected members from two providers: injectMembers takes one
 * value from each and writes the view model factory through the base fragment's injector, then the
 * materials adapter through injectMaterialsAdapter. create is a static factory for the same
 * injector. injectMaterialsAdapter is static and public, so code holding an adapter can set that
 * field directly without the providers.
 */
package com.belralor.lormetra.features.main.products.details.educationmaterials;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.platform.BaseBackFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaterialsListFragment_MembersInjector implements MembersInjector<MaterialsListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<MaterialsAdapter> materialsAdapterProvider;

  public MaterialsListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MaterialsAdapter> materialsAdapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.materialsAdapterProvider = materialsAdapterProvider;
  }

  public static MembersInjector<MaterialsListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MaterialsAdapter> materialsAdapterProvider) {
    return new MaterialsListFragment_MembersInjector(viewModelFactoryProvider, materialsAdapterProvider);
  }

  @Override
  public void injectMembers(MaterialsListFragment instance) {
    BaseBackFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMaterialsAdapter(instance, materialsAdapterProvider.get());
  }

  public static void injectMaterialsAdapter(MaterialsListFragment instance,
      MaterialsAdapter materialsAdapter) {
    instance.materialsAdapter = materialsAdapter;
  }
}
