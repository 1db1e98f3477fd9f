/*
 * Builds FetchStudentsInteractor objects, which depend on a UserPrefs and a ClassroomsService
 * rather than the StudentsService used by the status interactors. create captures both providers
 * and get forwards them to provideInstance. provideInstance resolves them and calls the
 * constructor, producing a new interactor each time.
 */
package com.cyrovex.qrattendance;

import com.cyrovex.api.classrooms.ClassroomsService;
import com.cyrovex.data.UserPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchStudentsInteractor_Factory implements Factory<FetchStudentsInteractor> {
  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<ClassroomsService> classroomsServiceProvider;

  public FetchStudentsInteractor_Factory(Provider<UserPrefs> userPrefsProvider,
      Provider<ClassroomsService> classroomsServiceProvider) {
    this.userPrefsProvider = userPrefsProvider;
    this.classroomsServiceProvider = classroomsServiceProvider;
  }

  @Override
  public FetchStudentsInteractor get() {
    return provideInstance(userPrefsProvider, classroomsServiceProvider);
  }

  public static FetchStudentsInteractor provideInstance(Provider<UserPrefs> userPrefsProvider,
      Provider<ClassroomsService> classroomsServiceProvider) {
    // UserPrefs is resolved before the classrooms service, matching the constructor's parameter
    // order.
    return new FetchStudentsInteractor(userPrefsProvider.get(), classroomsServiceProvider.get());
  }

  public static FetchStudentsInteractor_Factory create(Provider<UserPrefs> userPrefsProvider,
      Provider<ClassroomsService> classroomsServiceProvider) {
    return new FetchStudentsInteractor_Factory(userPrefsProvider, classroomsServiceProvider);
  }

  public static FetchStudentsInteractor newFetchStudentsInteractor(UserPrefs userPrefs,
      ClassroomsService classroomsService) {
    // For callers holding concrete objects; no providers are consulted.
    return new FetchStudentsInteractor(userPrefs, classroomsService);
  }
}
