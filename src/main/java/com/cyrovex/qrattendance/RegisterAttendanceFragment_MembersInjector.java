/*
 * Fills the viewModelFactory field of a RegisterAttendanceFragment after the fragment already
 * exists, since the platform, not a constructor call here, creates fragments. injectMembers
 * resolves the factory provider and hands the result to injectViewModelFactory, which writes the
 * field.
 */
package com.cyrovex.qrattendance;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterAttendanceFragment_MembersInjector implements MembersInjector<RegisterAttendanceFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public RegisterAttendanceFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RegisterAttendanceFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new RegisterAttendanceFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RegisterAttendanceFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RegisterAttendanceFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so the field must be reachable from this package. Any earlier
    // value is overwritten.
    instance.viewModelFactory = viewModelFactory;
  }
}
