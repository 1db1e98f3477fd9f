/*
 * Supplies Retrofit for injection by getting an OkHttpClient from the stored provider and passing
 * it to ApplicationModule.provideRetrofit. get() delegates to the static provideInstance, create()
 * builds the factory, and the proxy rejects a null result. Nothing is kept, so each get() yields
 * whatever a fresh module call returns.
 */
package com.cyrovex.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApplicationModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ApplicationModule_ProvideRetrofitFactory(ApplicationModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, clientProvider);
  }

  public static Retrofit provideInstance(ApplicationModule module,
      Provider<OkHttpClient> clientProvider) {
    // The client is resolved on each call; sharing one client depends on clientProvider.
    return proxyProvideRetrofit(module, clientProvider.get());
  }

  public static ApplicationModule_ProvideRetrofitFactory create(ApplicationModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ApplicationModule_ProvideRetrofitFactory(module, clientProvider);
  }

  public static Retrofit proxyProvideRetrofit(ApplicationModule instance, OkHttpClient client) {
    // Throws NullPointerException with this message if provideRetrofit returns null.
    return Preconditions.checkNotNull(instance.provideRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
