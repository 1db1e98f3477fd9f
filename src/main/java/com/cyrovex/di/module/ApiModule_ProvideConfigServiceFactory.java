/*
 * Supplies ConfigService for injection. get() delegates to provideInstance, which pulls a Retrofit
 * from the provider and passes it to ApiModule.provideConfigService through the null-checking
 * proxy. create() builds the factory from a module and a Retrofit provider, and no service
 * instance is stored between calls.
 */
package com.cyrovex.di.module;

import com.cyrovex.api.config.ConfigService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideConfigServiceFactory implements Factory<ConfigService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideConfigServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConfigService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ConfigService provideInstance(ApiModule module, Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved before the module method runs, so any failure in the provider is raised
    // before the module is called.
    return proxyProvideConfigService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideConfigServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideConfigServiceFactory(module, retrofitProvider);
  }

  public static ConfigService proxyProvideConfigService(ApiModule instance, Retrofit retrofit) {
    // A null service from the module is rejected with this NullPointerException.
    return Preconditions.checkNotNull(instance.provideConfigService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
