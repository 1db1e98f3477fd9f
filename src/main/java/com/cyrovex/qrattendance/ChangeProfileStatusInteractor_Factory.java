/*
 * Builds ChangeProfileStatusInteractor objects from a UserPrefs and a StudentsService. A caller
 * makes the factory once through create, which only stores the two providers. It then calls get
 * whenever it needs an interactor, and get hands the stored providers to provideInstance, which
 * resolves them and calls the constructor.
 */
package com.cyrovex.qrattendance;

import com.cyrovex.api.students.StudentsService;
import com.cyrovex.data.UserPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeProfileStatusInteractor_Factory implements Factory<ChangeProfileStatusInteractor> {
  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<StudentsService> studentsServiceProvider;

  public ChangeProfileStatusInteractor_Factory(Provider<UserPrefs> userPrefsProvider,
      Provider<StudentsService> studentsServiceProvider) {
    this.userPrefsProvider = userPrefsProvider;
    this.studentsServiceProvider = studentsServiceProvider;
  }

  @Override
  public ChangeProfileStatusInteractor get() {
    // Nothing is cached here, so every get call builds a new interactor.
    return provideInstance(userPrefsProvider, studentsServiceProvider);
  }

  public static ChangeProfileStatusInteractor provideInstance(
      Provider<UserPrefs> userPrefsProvider, Provider<StudentsService> studentsServiceProvider) {
    // Both providers are resolved on each call, user prefs first, then the students service.
    return new ChangeProfileStatusInteractor(userPrefsProvider.get(), studentsServiceProvider.get());
  }

  public static ChangeProfileStatusInteractor_Factory create(
      Provider<UserPrefs> userPrefsProvider, Provider<StudentsService> studentsServiceProvider) {
    return new ChangeProfileStatusInteractor_Factory(userPrefsProvider, studentsServiceProvider);
  }

  public static ChangeProfileStatusInteractor newChangeProfileStatusInteractor(UserPrefs userPrefs,
      StudentsService studentsService) {
    return new ChangeProfileStatusInteractor(userPrefs, studentsService);
  }
}
