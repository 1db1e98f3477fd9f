/*
 * Supplies UserPrefsImpl objects to Dagger from a Context provider; get, provideInstance and
 * newUserPrefsImpl all end in the constructor.
 */
package com.cyrovex.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPrefsImpl_Factory implements Factory<UserPrefsImpl> {
  private final Provider<Context> contextProvider;

  public UserPrefsImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserPrefsImpl get() {
    return provideInstance(contextProvider);
  }

  public static UserPrefsImpl provideInstance(Provider<Context> contextProvider) {
    return new UserPrefsImpl(contextProvider.get());
  }

  public static UserPrefsImpl_Factory create(Provider<Context> contextProvider) {
    return new UserPrefsImpl_Factory(contextProvider);
  }

  public static UserPrefsImpl newUserPrefsImpl(Context context) {
    return new UserPrefsImpl(context);
  }
}
