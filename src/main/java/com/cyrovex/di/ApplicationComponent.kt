/*
 * Declares the application-wide Dagger component assembled from the listed modules, including
 * AndroidInjectionModule for Android injection support and ViewModelModule for the ViewModel
 * factory binding. Extending AndroidInjector lets it inject the CyrovexApp instance, and the
 * Singleton scope gives each binding with that scope one instance per component.
 */
package com.cyrovex.di

import com.cyrovex.CyrovexApp
import com.cyrovex.baseandroid.di.ViewModelModule
import com.cyrovex.di.module.ApiModule
import com.cyrovex.di.module.ApplicationModule
import com.cyrovex.di.module.BaseModule
import com.cyrovex.di.module.DataModule
import com.cyrovex.di.module.WebContentModule
import com.cyrovex.qrattendance.QrAttendanceModule
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector
import javax.inject.Singleton

@Singleton
@Component(modules = [
    AndroidInjectionModule::class,
    ApiModule::class,
    ApplicationModule::class,
    BaseModule::class,
    DataModule::class,
    QrAttendanceModule::class,
    ViewModelModule::class,
    WebContentModule::class
])
/**
 * Used to inject dependencies into the CyrovexApp instance.
 */
interface ApplicationComponent : AndroidInjector<CyrovexApp>
