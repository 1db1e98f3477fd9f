/*
 * Supplies ClassroomsService for injection by getting a Retrofit from the stored provider and
 * handing it to ApiModule.provideClassroomsService. create() and the constructor only store the
 * module and provider, and get() delegates to the static provideInstance. The result is not kept,
 * so each request builds the service again.
 */
package com.cyrovex.di.module;

import com.cyrovex.api.classrooms.ClassroomsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideClassroomsServiceFactory implements Factory<ClassroomsService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideClassroomsServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ClassroomsService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ClassroomsService provideInstance(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    // The provider is consulted on every call, so whether one Retrofit is shared depends on that
    // provider.
    return proxyProvideClassroomsService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideClassroomsServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideClassroomsServiceFactory(module, retrofitProvider);
  }

  public static ClassroomsService proxyProvideClassroomsService(ApiModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideClassroomsService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
