/*
 * Supplies CyrovexViewModelFactory objects to Dagger. create stores a provider of the map from
 * ViewModel class to ViewModel provider. get hands that provider to provideInstance, which reads
 * the map from it at call time and passes the map to the constructor. newCyrovexViewModelFactory
 * takes a ready map instead, for callers that already hold one.
 */
package com.cyrovex.baseandroid;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class CyrovexViewModelFactory_Factory implements Factory<CyrovexViewModelFactory> {
  /**
   * Resolved only inside provideInstance, so the map is fetched once per factory built.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public CyrovexViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public CyrovexViewModelFactory get() {
    // Each call builds a new CyrovexViewModelFactory; nothing here caches it, so any reuse must
    // come from whoever holds this factory.
    return provideInstance(creatorsProvider);
  }

  public static CyrovexViewModelFactory provideInstance(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new CyrovexViewModelFactory(creatorsProvider.get());
  }

  public static CyrovexViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new CyrovexViewModelFactory_Factory(creatorsProvider);
  }

  public static CyrovexViewModelFactory newCyrovexViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new CyrovexViewModelFactory(creators);
  }
}
