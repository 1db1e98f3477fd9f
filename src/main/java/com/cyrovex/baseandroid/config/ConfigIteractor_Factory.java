package com.cyrovex.baseandroid.config;

import com.cyrovex.api.config.ConfigService;
import com.cyrovex.data.UserPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigIteractor_Factory implements Factory<ConfigIteractor> {
  private final Provider<UserPrefs> userPrefsProvider;

  /**
   * Despite its name, this supplies the ConfigService that goes in as the second constructor
   * argument.
   */
  private final Provider<ConfigService> studentsServiceProvider;

  public ConfigIteractor_Factory(Provider<UserPrefs> userPrefsProvider,
      Provider<ConfigService> studentsServiceProvider) {
    this.userPrefsProvider = userPrefsProvider;
    this.studentsServiceProvider = studentsServiceProvider;
  }

  @Override
  public ConfigIteractor get() {
    return provideInstance(userPrefsProvider, studentsServiceProvider);
  }

  public static ConfigIteractor provideInstance(Provider<UserPrefs> userPrefsProvider,
      Provider<ConfigService> studentsServiceProvider) {
    // Arguments keep this order: user prefs first, then the config service. Every call queries
    // both providers and returns a new ConfigIteractor.
    return new ConfigIteractor(userPrefsProvider.get(), studentsServiceProvider.get());
  }

  public static ConfigIteractor_Factory create(Provider<UserPrefs> userPrefsProvider,
      Provider<ConfigService> studentsServiceProvider) {
    return new ConfigIteractor_Factory(userPrefsProvider, studentsServiceProvider);
  }

  public static ConfigIteractor newConfigIteractor(UserPrefs userPrefs,
      ConfigService studentsService) {
    return new ConfigIteractor(userPrefs, studentsService);
  }
}
