/*
 * Supplies ActivitiesService for injection: it asks the Retrofit provider for an instance and
 * passes it to ApiModule.provideActivitiesService. The instance get() and the static
 * provideInstance follow the same path, and create() builds the factory from a module and a
 * provider. Nothing is kept, so every get() repeats the provider call and the module call.
 */
package com.cyrovex.di.module;

import com.cyrovex.api.activities.ActivitiesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideActivitiesServiceFactory implements Factory<ActivitiesService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideActivitiesServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ActivitiesService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ActivitiesService provideInstance(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideActivitiesService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideActivitiesServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideActivitiesServiceFactory(module, retrofitProvider);
  }

  public static ActivitiesService proxyProvideActivitiesService(ApiModule instance,
      Retrofit retrofit) {
    // A null result from the module method becomes a NullPointerException with this message
    // instead of being injected.
    return Preconditions.checkNotNull(instance.provideActivitiesService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
