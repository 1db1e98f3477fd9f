/*
 * Dagger module that generates Android injectors for the two attendance fragments and adds the two
 * view models to a multibound map of ViewModel keyed by class.
 */
package com.cyrovex.qrattendance

import androidx.lifecycle.ViewModel

import com.cyrovex.baseandroid.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class QrAttendanceModule {

    @ContributesAndroidInjector
    abstract fun contributeTakeAttendanceQRReaderFragment(): TakeAttendanceQRReaderFragment

    @ContributesAndroidInjector
    abstract fun contributeRegisterAttendanceFragment(): RegisterAttendanceFragment

    @Binds
    @IntoMap
    @ViewModelKey(TakeAttendanceQRReaderViewModel::class)
    abstract fun bindTakeAttendanceQRReaderViewModel(takeAttendanceQRReaderViewModel: TakeAttendanceQRReaderViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegisterAttendanceViewModel::class)
    abstract fun bindRegisterAttendanceViewModel(registerAttendanceViewModel: RegisterAttendanceViewModel): ViewModel
}
