/*
 * Supplies ConfigIteractor objects to Dagger from a UserPrefs provider and a ConfigService
 * provider. get delegates to provideInstance, which resolves both providers and calls the
 * constructor. create only wraps the providers, and newConfigIteractor builds from instances
 * already in hand.
 */
package com.cyrovex.baseandroid.config;

import com.cyrovex.api.config.ConfigService;
import com.cyrovex.data.UserPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigIteractor_Factory implements Factory<ConfigIteractor> {
  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<ConfigService> configServiceProvider;

  public ConfigIteractor_Factory(Provider<UserPrefs> userPrefsProvider,
      Provider<ConfigService> configServiceProvider) {
    this.userPrefsProvider = userPrefsProvider;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public ConfigIteractor get() {
    return provideInstance(userPrefsProvider, configServiceProvider);
  }

  public static ConfigIteractor provideInstance(Provider<UserPrefs> userPrefsProvider,
      Provider<ConfigService> configServiceProvider) {
    // Both providers are asked again on every call, UserPrefs first, so whether instances are
    // shared depends on how those providers are bound.
    return new ConfigIteractor(userPrefsProvider.get(), configServiceProvider.get());
  }

  public static ConfigIteractor_Factory create(Provider<UserPrefs> userPrefsProvider,
      Provider<ConfigService> configServiceProvider) {
    return new ConfigIteractor_Factory(userPrefsProvider, configServiceProvider);
  }

  public static ConfigIteractor newConfigIteractor(UserPrefs userPrefs,
      ConfigService configService) {
    return new ConfigIteractor(userPrefs, configService);
  }
}
