/*
 * Supplies StudentsService for injection by resolving Retrofit from a provider and calling
 * ApiModule.provideStudentsService with it. The instance get() and the static provideInstance
 * share this path, create() constructs the factory, and the proxy method checks the module's
 * result. No service is kept, so each get() calls the module again.
 */
package com.cyrovex.di.module;

import com.cyrovex.api.students.StudentsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideStudentsServiceFactory implements Factory<StudentsService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideStudentsServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StudentsService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static StudentsService provideInstance(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    // Each call asks the provider again instead of reusing an earlier Retrofit.
    return proxyProvideStudentsService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideStudentsServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideStudentsServiceFactory(module, retrofitProvider);
  }

  public static StudentsService proxyProvideStudentsService(ApiModule instance, Retrofit retrofit) {
    // Throws NullPointerException with this message when the module method returns null.
    return Preconditions.checkNotNull(instance.provideStudentsService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
