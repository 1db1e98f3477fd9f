/*
 * Builds MarkAttendanceInteractor objects from a UserPrefs, an ActivitiesService and a
 * StudentCache. create stores the three providers. get passes them to provideInstance, which
 * resolves all three in constructor order and returns a new interactor on every call.
 */
package com.cyrovex.qrattendance;

import com.cyrovex.api.activities.ActivitiesService;
import com.cyrovex.data.UserPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkAttendanceInteractor_Factory implements Factory<MarkAttendanceInteractor> {
  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<ActivitiesService> activitiesServiceProvider;

  /**
   * StudentCache_Factory builds a fresh StudentCache on each get. Any cache shared between this
   * interactor and the QR reader view model must therefore come from the provider supplied here,
   * not from that factory.
   */
  private final Provider<StudentCache> studentCacheProvider;

  public MarkAttendanceInteractor_Factory(Provider<UserPrefs> userPrefsProvider,
      Provider<ActivitiesService> activitiesServiceProvider,
      Provider<StudentCache> studentCacheProvider) {
    this.userPrefsProvider = userPrefsProvider;
    this.activitiesServiceProvider = activitiesServiceProvider;
    this.studentCacheProvider = studentCacheProvider;
  }

  @Override
  public MarkAttendanceInteractor get() {
    return provideInstance(userPrefsProvider, activitiesServiceProvider, studentCacheProvider);
  }

  public static MarkAttendanceInteractor provideInstance(Provider<UserPrefs> userPrefsProvider,
      Provider<ActivitiesService> activitiesServiceProvider,
      Provider<StudentCache> studentCacheProvider) {
    // Resolution order is prefs, activities service, then cache; an exception from any provider
    // means no interactor is built.
    return new MarkAttendanceInteractor(userPrefsProvider.get(), activitiesServiceProvider.get(), studentCacheProvider.get());
  }

  public static MarkAttendanceInteractor_Factory create(Provider<UserPrefs> userPrefsProvider,
      Provider<ActivitiesService> activitiesServiceProvider,
      Provider<StudentCache> studentCacheProvider) {
    return new MarkAttendanceInteractor_Factory(userPrefsProvider, activitiesServiceProvider, studentCacheProvider);
  }

  public static MarkAttendanceInteractor newMarkAttendanceInteractor(UserPrefs userPrefs,
      ActivitiesService activitiesService, StudentCache studentCache) {
    return new MarkAttendanceInteractor(userPrefs, activitiesService, studentCache);
  }
}
