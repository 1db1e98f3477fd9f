/*
 * Application entry point that builds the Dagger component at process start and injects its own
 * dispatching injectors, which dagger-android then uses for activities and support fragments.
 * onCreate runs in a fixed order: injection first, so the injector fields are set before any
 * activity is created; then Firebase setup with FCM auto-init turned off; then device logging and
 * OneSignal startup. OneSignal failures are caught and logged, so they never stop startup.
 * checkNotificationStatus is a separate diagnostic that logs push subscription state, the system
 * notification setting and battery optimization status.
 */
package com.cyrovex

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.multidex.MultiDex
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.cyrovex.di.DaggerApplicationComponent
import com.cyrovex.di.module.ApplicationModule
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements both injector interfaces so dagger-android can look up activity and fragment
 * injectors through the Application.
 */
class CyrovexApp : Application(), HasActivityInjector, HasSupportFragmentInjector {

    /**
     * Set by appComponent.inject(this) in onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var activityDispatchingAndroidInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super.attachBaseContext because it needs the attached base context, and
        // before onCreate so secondary dex classes can load.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // The module receives this Application instance.
        val appComponent = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(this))
            .build()
        // Must run before anything calls activityInjector or supportFragmentInjector, or the
        // lateinit fields are still unset.
        appComponent.inject(this)

        // Inicializar Firebase si no está inicializado
        if (FirebaseApp.getApps(this).isEmpty()) {
            // Runs only when no FirebaseApp exists yet for this context.
            FirebaseApp.initializeApp(this)
        }

        // 🔹 Desactivar la inicialización automática de FCM
        FirebaseMessaging.getInstance().isAutoInitEnabled = false

        // Debug de problemas específicos de Samsung
        debugSamsungIssues()

        // Inicializar OneSignal
        initOneSignal()
    }

    override fun activityInjector(): AndroidInjector<Activity> = activityDispatchingAndroidInjector

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    private fun initOneSignal() {
        try {
            // Configurar logging para debug
            OneSignal.Debug.logLevel = LogLevel.VERBOSE

            // A bad resource value or a failed init is caught below, so only OneSignal is left
            // uninitialized.
            val signalID = getString(R.string.SignalID)
            OneSignal.initWithContext(this, signalID)

            // Workaround específico para Samsung
            if (Build.MANUFACTURER.equals("samsung", ignoreCase = true)) {
                OneSignal.Notifications.clearAllNotifications()
            }
        } catch (e: Exception) {
            // Logs the error and stack trace, then lets onCreate finish normally.
            Log.e("OneSignal", "Error inicializando OneSignal: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Returns at once; the logging runs later on the main thread in a new CoroutineScope not tied
     * to any lifecycle.
     */
    fun checkNotificationStatus() {
        CoroutineScope(Dispatchers.Main).launch {
            try {

                // Obtener el estado usando user.pushSubscription
                val user = OneSignal.User
                Log.d("OneSignal", "External ID: ${user.externalId}")
                Log.d("OneSignal", "Push Token: ${user.pushSubscription.token}")
                Log.d("OneSignal", "Is opted in: ${user.pushSubscription.optedIn}")

                // Verificar permisos del sistema
                val systemEnabled = NotificationManagerCompat.from(this@CyrovexApp).areNotificationsEnabled()
                Log.d("OneSignal", "System notifications enabled: $systemEnabled")

                // Estado de la optimización de batería
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    val powerManager = getSystemService(POWER_SERVICE) as PowerManager
                    val isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(packageName)
                    Log.d("Samsung", "Ignoring battery optimization: $isIgnoringBatteryOptimizations")
                }

            } catch (e: Exception) {
                // Any failure is only logged; no state changes.
                Log.e("OneSignal", "Error checking status: ${e.message}")
            }
        }
    }

    /**
     * Only writes log lines; it changes no settings.
     */
    private fun debugSamsungIssues() {
        Log.d("Samsung", "Manufacturer: ${Build.MANUFACTURER}")
        Log.d("Samsung", "Model: ${Build.MODEL}")
        Log.d("Samsung", "Android version: ${Build.VERSION.SDK_INT}")
        Log.d("Samsung", "SDK version: ${Build.VERSION.RELEASE}")

        if (Build.MANUFACTURER.equals("samsung", ignoreCase = true)) {
            Log.d("Samsung", "Samsung device detected - applying workarounds")

            // Verificar modelo específico de Samsung
            val model = Build.MODEL.lowercase()
            // Takes the first match only, so a model containing both "galaxy" and "tab" logs just
            // the Galaxy line; other models log nothing here.
            when {
                model.contains("galaxy") -> Log.d("Samsung", "Galaxy device detected")
                model.contains("note") -> Log.d("Samsung", "Note device detected")
                model.contains("tab") -> Log.d("Samsung", "Tab device detected")
            }
        }
    }
}
