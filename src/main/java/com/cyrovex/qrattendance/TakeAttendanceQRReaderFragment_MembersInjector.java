/*
 * Sets the viewModelFactory field on a TakeAttendanceQRReaderFragment, in the same way as the
 * register-attendance injector. injectMembers asks the provider for a ViewModelProvider.Factory at
 * injection time. It passes the result to injectViewModelFactory, the static helper that performs
 * the assignment.
 */
package com.cyrovex.qrattendance;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TakeAttendanceQRReaderFragment_MembersInjector implements MembersInjector<TakeAttendanceQRReaderFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TakeAttendanceQRReaderFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TakeAttendanceQRReaderFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TakeAttendanceQRReaderFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TakeAttendanceQRReaderFragment instance) {
    // Resolved at each injection, so injecting the same fragment again replaces the field with
    // whatever the provider returns then.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TakeAttendanceQRReaderFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
