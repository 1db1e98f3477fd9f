/*
 * Builds the app's object graph by hand-wiring providers for network clients, web services,
 * preferences, a shared student cache and the attendance and config ViewModels, then hands them
 * out through fragment injection. The Builder checks the two modules, the constructor runs
 * initialize to fill every provider field, and inject(CyrovexApp) then gives the app one
 * dispatching injector for fragments and one for activities. When a mapped fragment is injected,
 * the dispatcher gets a fresh builder for its subcomponent, seeds the fragment and builds it. That
 * subcomponent's inject sets the fragment's fields from the parent's cached providers, which all
 * fragments share.
 */
package com.cyrovex.di;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.cyrovex.CyrovexApp;
import com.cyrovex.CyrovexApp_MembersInjector;
import com.cyrovex.api.activities.ActivitiesService;
import com.cyrovex.api.classrooms.ClassroomsService;
import com.cyrovex.api.config.ConfigService;
import com.cyrovex.api.documents.DocumentsService;
import com.cyrovex.api.students.StudentsService;
import com.cyrovex.base.DocumentDownloader;
import com.cyrovex.base.SchedulerProviderImpl;
import com.cyrovex.base.SchedulerProviderImpl_Factory;
import com.cyrovex.baseandroid.CyrovexViewModelFactory;
import com.cyrovex.baseandroid.config.ConfigIteractor;
import com.cyrovex.baseandroid.config.ConfigIteractor_Factory;
import com.cyrovex.baseandroid.config.ConfigViewModel;
import com.cyrovex.baseandroid.config.ConfigViewModel_Factory;
import com.cyrovex.data.UserPrefs;
import com.cyrovex.data.UserPrefsImpl_Factory;
import com.cyrovex.di.module.ApiModule;
import com.cyrovex.di.module.ApiModule_ProvideActivitiesServiceFactory;
import com.cyrovex.di.module.ApiModule_ProvideClassroomsServiceFactory;
import com.cyrovex.di.module.ApiModule_ProvideConfigServiceFactory;
import com.cyrovex.di.module.ApiModule_ProvideStudentsServiceFactory;
import com.cyrovex.di.module.ApplicationModule;
import com.cyrovex.di.module.ApplicationModule_ProvideClientFactory;
import com.cyrovex.di.module.ApplicationModule_ProvideCompositeDisposableFactory;
import com.cyrovex.di.module.ApplicationModule_ProvideContextFactory;
import com.cyrovex.di.module.ApplicationModule_ProvideDocumentsServiceFactory;
import com.cyrovex.di.module.ApplicationModule_ProvideRetrofitFactory;
import com.cyrovex.di.module.ApplicationModule_ProvideRetrofitV2Factory;
import com.cyrovex.di.module.WebContentModule_ContributeWebContentFragment.WebContentFragmentSubcomponent;
import com.cyrovex.qrattendance.ChangeProfileStatusInteractor_Factory;
import com.cyrovex.qrattendance.CheckedProfileStatusInteractor_Factory;
import com.cyrovex.qrattendance.CheckedStatusInteractor_Factory;
import com.cyrovex.qrattendance.FetchStudentsInteractor_Factory;
import com.cyrovex.qrattendance.MarkAttendanceInteractor_Factory;
import com.cyrovex.qrattendance.QrAttendanceModule_ContributeRegisterAttendanceFragment.RegisterAttendanceFragmentSubcomponent;
import com.cyrovex.qrattendance.QrAttendanceModule_ContributeTakeAttendanceQRReaderFragment.TakeAttendanceQRReaderFragmentSubcomponent;
import com.cyrovex.qrattendance.RegisterAttendanceFragment;
import com.cyrovex.qrattendance.RegisterAttendanceFragment_MembersInjector;
import com.cyrovex.qrattendance.RegisterAttendanceViewModel;
import com.cyrovex.qrattendance.RegisterAttendanceViewModel_Factory;
import com.cyrovex.qrattendance.StudentCache;
import com.cyrovex.qrattendance.StudentCache_Factory;
import com.cyrovex.qrattendance.TakeAttendanceQRReaderFragment;
import com.cyrovex.qrattendance.TakeAttendanceQRReaderFragment_MembersInjector;
import com.cyrovex.qrattendance.TakeAttendanceQRReaderViewModel;
import com.cyrovex.qrattendance.TakeAttendanceQRReaderViewModel_Factory;
import com.cyrovex.ui.WebContentFragment;
import com.cyrovex.ui.WebContentFragment_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * The provider fields below that are wrapped in DoubleCheck in initialize cache their first
   * result, so each one acts as a single instance for the life of this component and is shared by
   * every fragment subcomponent.
   */
  private Provider<ClassroomsService> provideClassroomsServiceProvider;

  private Provider<StudentsService> provideStudentsServiceProvider;

  private Provider<ActivitiesService> provideActivitiesServiceProvider;

  private Provider<OkHttpClient> provideClientProvider;

  /**
   * Shared by TakeAttendanceQRReaderViewModel, MarkAttendanceInteractor and WebContentFragment, so
   * all of them see the same StudentCache object.
   */
  private Provider<StudentCache> studentCacheProvider;

  private Provider<Context> provideContextProvider;

  private Provider<UserPrefs> userPrefsImplProvider;

  private Provider<Retrofit> provideRetrofitV2Provider;

  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * These hold anonymous providers rather than cached ones, so every get() returns a new
   * subcomponent builder and each fragment injection gets its own subcomponent.
   */
  private Provider<TakeAttendanceQRReaderFragmentSubcomponent.Builder>
      takeAttendanceQRReaderFragmentSubcomponentBuilderProvider;

  private Provider<RegisterAttendanceFragmentSubcomponent.Builder>
      registerAttendanceFragmentSubcomponentBuilderProvider;

  private Provider<ConfigService> provideConfigServiceProvider;

  private Provider<WebContentFragmentSubcomponent.Builder>
      webContentFragmentSubcomponentBuilderProvider;

  /**
   * Held as the concrete factory and never wrapped in DoubleCheck, so each get() calls the
   * module's provideCompositeDisposable again instead of reusing a cached result.
   */
  private ApplicationModule_ProvideCompositeDisposableFactory provideCompositeDisposableProvider;

  private Provider<DocumentsService> provideDocumentsServiceProvider;

  /**
   * Kept after initialize so that WebContentFragmentSubcomponentImpl can call the module's
   * composite disposable method directly.
   */
  private ApplicationModule applicationModule;

  /**
   * Only reachable through Builder.build, which has already checked or defaulted both modules, so
   * initialize can read them without null checks.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keys are the fragment classes that dispatch injection can handle; a fragment of any other
   * class has no entry. The raw casts are needed because each value is a provider of a
   * subcomponent builder, which must stand in for a provider of AndroidInjector.Factory. Guava's
   * ImmutableMap.of rejects a repeated key, so listing one class twice would throw as soon as this
   * method runs.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return ImmutableMap
        .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of(
            TakeAttendanceQRReaderFragment.class,
                (Provider) takeAttendanceQRReaderFragmentSubcomponentBuilderProvider,
            RegisterAttendanceFragment.class,
                (Provider) registerAttendanceFragmentSubcomponentBuilderProvider,
            WebContentFragment.class, (Provider) webContentFragmentSubcomponentBuilderProvider);
  }

  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // Builds a new dispatcher on each call around the map above. For a RegisterAttendanceFragment
    // it finds RegisterAttendanceFragment.class, gets a fresh
    // RegisterAttendanceFragmentSubcomponentBuilder, seeds it with the fragment, builds the
    // subcomponent and calls its inject.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        (Map) getMapOfClassOfAndProviderOfFactoryOf());
  }

  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    // The map is empty, so this dispatcher has no factory for any activity class.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        (Map)
            ImmutableMap
                .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>of());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each provider is built from the field values that exist at the moment it is created, so a
    // provider must be assigned before any provider that takes it as an argument. For example,
    // userPrefsImplProvider needs provideContextProvider, the Retrofit providers need
    // provideClientProvider, and the services need their Retrofit. Moving one of those assignments
    // below its user would hand a null provider to the factory.
    this.takeAttendanceQRReaderFragmentSubcomponentBuilderProvider =
        new Provider<TakeAttendanceQRReaderFragmentSubcomponent.Builder>() {
          @Override
          public TakeAttendanceQRReaderFragmentSubcomponent.Builder get() {
            return new TakeAttendanceQRReaderFragmentSubcomponentBuilder();
          }
        };
    this.registerAttendanceFragmentSubcomponentBuilderProvider =
        new Provider<RegisterAttendanceFragmentSubcomponent.Builder>() {
          @Override
          public RegisterAttendanceFragmentSubcomponent.Builder get() {
            return new RegisterAttendanceFragmentSubcomponentBuilder();
          }
        };
    this.webContentFragmentSubcomponentBuilderProvider =
        new Provider<WebContentFragmentSubcomponent.Builder>() {
          @Override
          public WebContentFragmentSubcomponent.Builder get() {
            return new WebContentFragmentSubcomponentBuilder();
          }
        };
    // Not cached, so each consumer that calls get() on this provider gets a fresh call to the
    // module method.
    this.provideCompositeDisposableProvider =
        ApplicationModule_ProvideCompositeDisposableFactory.create(builder.applicationModule);
    // Wrapping in DoubleCheck keeps one StudentCache for the whole component; without it, the
    // attendance ViewModel and MarkAttendanceInteractor would each receive their own.
    this.studentCacheProvider = DoubleCheck.provider(StudentCache_Factory.create());
    this.provideContextProvider =
        DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
    // The raw Provider cast lets the implementation's factory fill a field typed as
    // Provider<UserPrefs>. Cached, so the same preferences object reaches every interactor and
    // WebContentFragment.
    this.userPrefsImplProvider =
        DoubleCheck.provider((Provider) UserPrefsImpl_Factory.create(provideContextProvider));
    // Both Retrofit providers below take this cached client, so the V2 and plain Retrofit
    // instances share one OkHttpClient.
    this.provideClientProvider =
        DoubleCheck.provider(ApplicationModule_ProvideClientFactory.create(builder.applicationModule));
    this.provideRetrofitV2Provider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRetrofitV2Factory.create(
                builder.applicationModule, provideClientProvider));
    // The first get() on any of these four services triggers provideRetrofitV2Provider.get(),
    // which in turn builds the client. Later services reuse that cached Retrofit, so all four
    // share one V2 Retrofit instance.
    this.provideClassroomsServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideClassroomsServiceFactory.create(
                builder.apiModule, provideRetrofitV2Provider));
    this.provideStudentsServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideStudentsServiceFactory.create(
                builder.apiModule, provideRetrofitV2Provider));
    this.provideActivitiesServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideActivitiesServiceFactory.create(
                builder.apiModule, provideRetrofitV2Provider));
    this.provideConfigServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideConfigServiceFactory.create(
                builder.apiModule, provideRetrofitV2Provider));
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRetrofitFactory.create(
                builder.applicationModule, provideClientProvider));
    // DocumentsService comes from the non-V2 Retrofit, unlike the ApiModule services, and is bound
    // through provideDocumentsService.
    this.provideDocumentsServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDocumentsServiceFactory.create(
                builder.applicationModule, provideRetrofitProvider));
    // Saved last; nothing in initialize reads this field, only the WebContentFragment subcomponent
    // does later.
    this.applicationModule = builder.applicationModule;
  }

  @Override
  public void inject(CyrovexApp cyrovexApp) {
    injectCyrovexApp(cyrovexApp);
  }

  /**
   * Sets both dispatchers on the app, so the app must be injected before it can dispatch any
   * fragment injection. Each call builds new dispatchers over the same cached builder providers.
   */
  private CyrovexApp injectCyrovexApp(CyrovexApp instance) {
    CyrovexApp_MembersInjector.injectActivityDispatchingAndroidInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    CyrovexApp_MembersInjector.injectFragmentDispatchingAndroidInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    return instance;
  }

  /**
   * Collects the two modules before the component is created. applicationModule has no default and
   * must be supplied; apiModule is optional.
   */
  public static final class Builder {
    private ApiModule apiModule;

    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * For example, builder().applicationModule(m).build() works and creates a new ApiModule, while
     * builder().build() throws IllegalStateException naming ApplicationModule.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module is refused
     * here rather than in build.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }

  /**
   * Receives the fragment from the dispatcher through seedInstance and then builds the
   * subcomponent; build fails with IllegalStateException if seedInstance was never called. It is
   * an inner class, so the subcomponent it creates can reach the parent's provider fields.
   */
  private final class TakeAttendanceQRReaderFragmentSubcomponentBuilder
      extends TakeAttendanceQRReaderFragmentSubcomponent.Builder {
    private TakeAttendanceQRReaderFragment seedInstance;

    @Override
    public TakeAttendanceQRReaderFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TakeAttendanceQRReaderFragment.class.getCanonicalName() + " must be set");
      }
      return new TakeAttendanceQRReaderFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TakeAttendanceQRReaderFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same contract as the builder above: seedInstance rejects null and build requires that it was
   * called.
   */
  private final class RegisterAttendanceFragmentSubcomponentBuilder
      extends RegisterAttendanceFragmentSubcomponent.Builder {
    private RegisterAttendanceFragment seedInstance;

    @Override
    public RegisterAttendanceFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RegisterAttendanceFragment.class.getCanonicalName() + " must be set");
      }
      return new RegisterAttendanceFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RegisterAttendanceFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same contract as the two builders above, for WebContentFragment.
   */
  private final class WebContentFragmentSubcomponentBuilder
      extends WebContentFragmentSubcomponent.Builder {
    private WebContentFragment seedInstance;

    @Override
    public WebContentFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WebContentFragment.class.getCanonicalName() + " must be set");
      }
      return new WebContentFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WebContentFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Holds the providers for one TakeAttendanceQRReaderFragment injection. As an inner class it
   * draws every service, preferences and cache provider from the enclosing component, so only the
   * factories created here are new for each fragment.
   */
  private final class TakeAttendanceQRReaderFragmentSubcomponentImpl
      implements TakeAttendanceQRReaderFragmentSubcomponent {
    private FetchStudentsInteractor_Factory fetchStudentsInteractorProvider;

    private CheckedStatusInteractor_Factory checkedStatusInteractorProvider;

    private CheckedProfileStatusInteractor_Factory checkedProfileStatusInteractorProvider;

    private TakeAttendanceQRReaderViewModel_Factory takeAttendanceQRReaderViewModelProvider;

    private MarkAttendanceInteractor_Factory markAttendanceInteractorProvider;

    private ChangeProfileStatusInteractor_Factory changeProfileStatusInteractorProvider;

    private RegisterAttendanceViewModel_Factory registerAttendanceViewModelProvider;

    private ConfigIteractor_Factory configIteractorProvider;

    private ConfigViewModel_Factory configViewModelProvider;

    private TakeAttendanceQRReaderFragmentSubcomponentImpl(
        TakeAttendanceQRReaderFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TakeAttendanceQRReaderFragmentSubcomponentBuilder builder) {
      // None of these factories is wrapped in DoubleCheck, so they cache nothing themselves; only
      // the parent providers they take are cached.
      this.fetchStudentsInteractorProvider =
          FetchStudentsInteractor_Factory.create(
              userPrefsImplProvider, provideClassroomsServiceProvider);
      this.checkedStatusInteractorProvider =
          CheckedStatusInteractor_Factory.create(
              userPrefsImplProvider, provideStudentsServiceProvider);
      this.checkedProfileStatusInteractorProvider =
          CheckedProfileStatusInteractor_Factory.create(
              userPrefsImplProvider, provideStudentsServiceProvider);
      // The scheduler provider factory is not cached either. The explicit
      // DaggerApplicationComponent.this qualifier names the same studentCacheProvider field that
      // the other subcomponents use without it.
      this.takeAttendanceQRReaderViewModelProvider =
          TakeAttendanceQRReaderViewModel_Factory.create(
              (Provider) SchedulerProviderImpl_Factory.create(),
              provideCompositeDisposableProvider,
              DaggerApplicationComponent.this.studentCacheProvider,
              fetchStudentsInteractorProvider,
              checkedStatusInteractorProvider,
              checkedProfileStatusInteractorProvider);
      // Takes the same cached studentCacheProvider as the QR reader ViewModel above, so both work
      // on one StudentCache instance.
      this.markAttendanceInteractorProvider =
          MarkAttendanceInteractor_Factory.create(
              userPrefsImplProvider, provideActivitiesServiceProvider, studentCacheProvider);
      this.changeProfileStatusInteractorProvider =
          ChangeProfileStatusInteractor_Factory.create(
              userPrefsImplProvider, provideStudentsServiceProvider);
      this.registerAttendanceViewModelProvider =
          RegisterAttendanceViewModel_Factory.create(
              (Provider) SchedulerProviderImpl_Factory.create(),
              provideCompositeDisposableProvider,
              markAttendanceInteractorProvider,
              changeProfileStatusInteractorProvider);
      this.configIteractorProvider =
          ConfigIteractor_Factory.create(userPrefsImplProvider, provideConfigServiceProvider);
      this.configViewModelProvider =
          ConfigViewModel_Factory.create(
              (Provider) SchedulerProviderImpl_Factory.create(),
              provideCompositeDisposableProvider,
              configIteractorProvider);
    }

    @Override
    public void inject(TakeAttendanceQRReaderFragment takeAttendanceQRReaderFragment) {
      injectTakeAttendanceQRReaderFragment(takeAttendanceQRReaderFragment);
    }

    /**
     * Builds a new factory on each injection. It is backed by the map below, so the fragment can
     * ask it for any of the three ViewModel classes listed there.
     */
    private CyrovexViewModelFactory getCyrovexViewModelFactory() {
      return new CyrovexViewModelFactory(
          (Map)
              getMapOfClassOfAndProviderOfViewModel());
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        getMapOfClassOfAndProviderOfViewModel() {
      // Each ViewModel class maps to its own factory. Guava rejects duplicate keys, so a ViewModel
      // type cannot be listed twice.
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
          TakeAttendanceQRReaderViewModel.class,
              (Provider) takeAttendanceQRReaderViewModelProvider,
          RegisterAttendanceViewModel.class, (Provider) registerAttendanceViewModelProvider,
          ConfigViewModel.class, (Provider) configViewModelProvider);
    }

    private TakeAttendanceQRReaderFragment injectTakeAttendanceQRReaderFragment(
        TakeAttendanceQRReaderFragment instance) {
      // The only field this fragment receives is the ViewModel factory; everything else it needs
      // has to come through that factory.
      TakeAttendanceQRReaderFragment_MembersInjector.injectViewModelFactory(
          instance, getCyrovexViewModelFactory());
      return instance;
    }
  }

  /**
   * Wires the same providers as the QR reader subcomponent, in the same order, and differs only in
   * the fragment type it injects.
   */
  private final class RegisterAttendanceFragmentSubcomponentImpl
      implements RegisterAttendanceFragmentSubcomponent {
    private FetchStudentsInteractor_Factory fetchStudentsInteractorProvider;

    private CheckedStatusInteractor_Factory checkedStatusInteractorProvider;

    private CheckedProfileStatusInteractor_Factory checkedProfileStatusInteractorProvider;

    private TakeAttendanceQRReaderViewModel_Factory takeAttendanceQRReaderViewModelProvider;

    private MarkAttendanceInteractor_Factory markAttendanceInteractorProvider;

    private ChangeProfileStatusInteractor_Factory changeProfileStatusInteractorProvider;

    private RegisterAttendanceViewModel_Factory registerAttendanceViewModelProvider;

    private ConfigIteractor_Factory configIteractorProvider;

    private ConfigViewModel_Factory configViewModelProvider;

    private RegisterAttendanceFragmentSubcomponentImpl(
        RegisterAttendanceFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final RegisterAttendanceFragmentSubcomponentBuilder builder) {
      // Same dependency order as in the other subcomponents: the interactor factories must exist
      // before the ViewModel factories that take them.
      this.fetchStudentsInteractorProvider =
          FetchStudentsInteractor_Factory.create(
              userPrefsImplProvider, provideClassroomsServiceProvider);
      this.checkedStatusInteractorProvider =
          CheckedStatusInteractor_Factory.create(
              userPrefsImplProvider, provideStudentsServiceProvider);
      this.checkedProfileStatusInteractorProvider =
          CheckedProfileStatusInteractor_Factory.create(
              userPrefsImplProvider, provideStudentsServiceProvider);
      this.takeAttendanceQRReaderViewModelProvider =
          TakeAttendanceQRReaderViewModel_Factory.create(
              (Provider) SchedulerProviderImpl_Factory.create(),
              provideCompositeDisposableProvider,
              studentCacheProvider,
              fetchStudentsInteractorProvider,
              checkedStatusInteractorProvider,
              checkedProfileStatusInteractorProvider);
      this.markAttendanceInteractorProvider =
          MarkAttendanceInteractor_Factory.create(
              userPrefsImplProvider, provideActivitiesServiceProvider, studentCacheProvider);
      this.changeProfileStatusInteractorProvider =
          ChangeProfileStatusInteractor_Factory.create(
              userPrefsImplProvider, provideStudentsServiceProvider);
      this.registerAttendanceViewModelProvider =
          RegisterAttendanceViewModel_Factory.create(
              (Provider) SchedulerProviderImpl_Factory.create(),
              provideCompositeDisposableProvider,
              markAttendanceInteractorProvider,
              changeProfileStatusInteractorProvider);
      this.configIteractorProvider =
          ConfigIteractor_Factory.create(userPrefsImplProvider, provideConfigServiceProvider);
      this.configViewModelProvider =
          ConfigViewModel_Factory.create(
              (Provider) SchedulerProviderImpl_Factory.create(),
              provideCompositeDisposableProvider,
              configIteractorProvider);
    }

    @Override
    public void inject(RegisterAttendanceFragment registerAttendanceFragment) {
      injectRegisterAttendanceFragment(registerAttendanceFragment);
    }

    private CyrovexViewModelFactory getCyrovexViewModelFactory() {
      return new CyrovexViewModelFactory(
          (Map)
              getMapOfClassOfAndProviderOfViewModel());
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        getMapOfClassOfAndProviderOfViewModel() {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
          TakeAttendanceQRReaderViewModel.class,
              (Provider) takeAttendanceQRReaderViewModelProvider,
          RegisterAttendanceViewModel.class, (Provider) registerAttendanceViewModelProvider,
          ConfigViewModel.class, (Provider) configViewModelProvider);
    }

    private RegisterAttendanceFragment injectRegisterAttendanceFragment(
        RegisterAttendanceFragment instance) {
      // Like the QR reader fragment, this fragment receives only the ViewModel factory.
      RegisterAttendanceFragment_MembersInjector.injectViewModelFactory(
          instance, getCyrovexViewModelFactory());
      return instance;
    }
  }

  /**
   * Injects WebContentFragment with the same ViewModel factory as the other two subcomponents plus
   * several objects set directly: the documents service, preferences, a composite disposable, a
   * scheduler, a document downloader, the student cache and a ConfigViewModel.
   */
  private final class WebContentFragmentSubcomponentImpl
      implements WebContentFragmentSubcomponent {
    private FetchStudentsInteractor_Factory fetchStudentsInteractorProvider;

    private CheckedStatusInteractor_Factory checkedStatusInteractorProvider;

    private CheckedProfileStatusInteractor_Factory checkedProfileStatusInteractorProvider;

    private TakeAttendanceQRReaderViewModel_Factory takeAttendanceQRReaderViewModelProvider;

    private MarkAttendanceInteractor_Factory markAttendanceInteractorProvider;

    private ChangeProfileStatusInteractor_Factory changeProfileStatusInteractorProvider;

    private RegisterAttendanceViewModel_Factory registerAttendanceViewModelProvider;

    private ConfigIteractor_Factory configIteractorProvider;

    private ConfigViewModel_Factory configViewModelProvider;

    private WebContentFragmentSubcomponentImpl(WebContentFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WebContentFragmentSubcomponentBuilder builder) {
      this.fetchStudentsInteractorProvider =
          FetchStudentsInteractor_Factory.create(
              userPrefsImplProvider, provideClassroomsServiceProvider);
      this.checkedStatusInteractorProvider =
          CheckedStatusInteractor_Factory.create(
              userPrefsImplProvider, provideStudentsServiceProvider);
      this.checkedProfileStatusInteractorProvider =
          CheckedProfileStatusInteractor_Factory.create(
              userPrefsImplProvider, provideStudentsServiceProvider);
      this.takeAttendanceQRReaderViewModelProvider =
          TakeAttendanceQRReaderViewModel_Factory.create(
              (Provider) SchedulerProviderImpl_Factory.create(),
              provideCompositeDisposableProvider,
              studentCacheProvider,
              fetchStudentsInteractorProvider,
              checkedStatusInteractorProvider,
              checkedProfileStatusInteractorProvider);
      this.markAttendanceInteractorProvider =
          MarkAttendanceInteractor_Factory.create(
              userPrefsImplProvider, provideActivitiesServiceProvider, studentCacheProvider);
      this.changeProfileStatusInteractorProvider =
          ChangeProfileStatusInteractor_Factory.create(
              userPrefsImplProvider, provideStudentsServiceProvider);
      this.registerAttendanceViewModelProvider =
          RegisterAttendanceViewModel_Factory.create(
              (Provider) SchedulerProviderImpl_Factory.create(),
              provideCompositeDisposableProvider,
              markAttendanceInteractorProvider,
              changeProfileStatusInteractorProvider);
      this.configIteractorProvider =
          ConfigIteractor_Factory.create(userPrefsImplProvider, provideConfigServiceProvider);
      this.configViewModelProvider =
          ConfigViewModel_Factory.create(
              (Provider) SchedulerProviderImpl_Factory.create(),
              provideCompositeDisposableProvider,
              configIteractorProvider);
    }

    @Override
    public void inject(WebContentFragment webContentFragment) {
      injectWebContentFragment(webContentFragment);
    }

    private CyrovexViewModelFactory getCyrovexViewModelFactory() {
      return new CyrovexViewModelFactory(
          (Map)
              getMapOfClassOfAndProviderOfViewModel());
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        getMapOfClassOfAndProviderOfViewModel() {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
          TakeAttendanceQRReaderViewModel.class,
              (Provider) takeAttendanceQRReaderViewModelProvider,
          RegisterAttendanceViewModel.class, (Provider) registerAttendanceViewModelProvider,
          ConfigViewModel.class, (Provider) configViewModelProvider);
    }

    private DocumentDownloader getDocumentDownloader() {
      // Creates a new downloader on each call. It uses the component's single cached OkHttpClient
      // and a new SchedulerProviderImpl.
      return new DocumentDownloader(provideClientProvider.get(), new SchedulerProviderImpl());
    }

    private ConfigIteractor getConfigIteractor() {
      // Built directly from the cached preferences and config service, not through
      // configIteractorProvider.
      return new ConfigIteractor(userPrefsImplProvider.get(), provideConfigServiceProvider.get());
    }

    private ConfigViewModel getConfigViewModel() {
      // Creates a ConfigViewModel directly, so the one placed in the fragment's viewModel field is
      // a different object from any ConfigViewModel the injected factory later creates for the
      // same class.
      return new ConfigViewModel(
          new SchedulerProviderImpl(),
          ApplicationModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(
              applicationModule),
          getConfigIteractor());
    }

    private WebContentFragment injectWebContentFragment(WebContentFragment instance) {
      // The factory is set first, but the later calls only write fields and do not read it, so
      // none of these steps depends on an earlier one.
      WebContentFragment_MembersInjector.injectViewModelFactory(
          instance, getCyrovexViewModelFactory());
      WebContentFragment_MembersInjector.injectDocumentsService(
          instance, provideDocumentsServiceProvider.get());
      WebContentFragment_MembersInjector.injectPrefs(instance, userPrefsImplProvider.get());
      // Calls the module method on the saved applicationModule instead of going through a
      // provider; this is why initialize keeps that module in a field.
      WebContentFragment_MembersInjector.injectDisposable(
          instance,
          ApplicationModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(
              applicationModule));
      // A new scheduler provider for each injected fragment, separate from the one inside the
      // downloader and the ConfigViewModel.
      WebContentFragment_MembersInjector.injectScheduler(instance, new SchedulerProviderImpl());
      WebContentFragment_MembersInjector.injectDocumentDownloader(instance, getDocumentDownloader());
      // Cached, so this fragment holds the same StudentCache that the attendance ViewModel and
      // MarkAttendanceInteractor use.
      WebContentFragment_MembersInjector.injectStudentCache(instance, studentCacheProvider.get());
      // Uses getConfigViewModel, which builds a new interactor and ViewModel on each injection.
      WebContentFragment_MembersInjector.injectViewModel(instance, getConfigViewModel());
      return instance;
    }
  }
}
