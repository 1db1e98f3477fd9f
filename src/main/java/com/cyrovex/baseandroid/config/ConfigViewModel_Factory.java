/*
 * Supplies ConfigViewModel objects to Dagger from three providers: a scheduler, a disposable
 * container and a ConfigIteractor. get calls provideInstance, which resolves all three in that
 * order and passes them to the constructor. create just holds the providers, while
 * newConfigViewModel takes arguments that are already built.
 */
package com.cyrovex.baseandroid.config;

import com.cyrovex.base.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ConfigViewModel_Factory implements Factory<ConfigViewModel> {
  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Resolved anew for each view model built, so two view models get distinct CompositeDisposable
   * objects unless this provider itself returns a shared one.
   */
  private final Provider<CompositeDisposable> disposablesProvider;

  /**
   * When this provider comes from ConfigIteractor_Factory, each resolution also builds a fresh
   * ConfigIteractor, with its own UserPrefs and ConfigService lookups.
   */
  private final Provider<ConfigIteractor> configIteractorProvider;

  public ConfigViewModel_Factory(Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposablesProvider,
      Provider<ConfigIteractor> configIteractorProvider) {
    this.schedulerProvider = schedulerProvider;
    this.disposablesProvider = disposablesProvider;
    this.configIteractorProvider = configIteractorProvider;
  }

  @Override
  public ConfigViewModel get() {
    return provideInstance(schedulerProvider, disposablesProvider, configIteractorProvider);
  }

  public static ConfigViewModel provideInstance(Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposablesProvider,
      Provider<ConfigIteractor> configIteractorProvider) {
    return new ConfigViewModel(schedulerProvider.get(), disposablesProvider.get(), configIteractorProvider.get());
  }

  public static ConfigViewModel_Factory create(Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposablesProvider,
      Provider<ConfigIteractor> configIteractorProvider) {
    return new ConfigViewModel_Factory(schedulerProvider, disposablesProvider, configIteractorProvider);
  }

  public static ConfigViewModel newConfigViewModel(SchedulerProvider schedulerProvider,
      CompositeDisposable disposables, ConfigIteractor configIteractor) {
    return new ConfigViewModel(schedulerProvider, disposables, configIteractor);
  }
}
