/*
 * Dagger factory for the OkHttpClient binding: get, provideInstance and proxyProvideClient each
 * end in the module's provideClient, and create only wraps the module.
 */
package com.cyrovex.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttpClient through the module's provideClient; the component memoizes it, so both
 * Retrofits share one client.
 */
public final class ApplicationModule_ProvideClientFactory implements Factory<OkHttpClient> {
  /**
   * The only state; the factory itself keeps no client.
   */
  private final ApplicationModule module;

  public ApplicationModule_ProvideClientFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module);
  }

  public static OkHttpClient provideInstance(ApplicationModule module) {
    return proxyProvideClient(module);
  }

  public static ApplicationModule_ProvideClientFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideClientFactory(module);
  }

  public static OkHttpClient proxyProvideClient(ApplicationModule instance) {
    // A null from provideClient makes checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
