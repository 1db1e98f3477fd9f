/*
 * Makes UserPrefs injectable by binding it to UserPrefsImpl, which Dagger constructs.
 */
package com.cyrovex.di.module

import com.cyrovex.data.UserPrefs
import com.cyrovex.data.UserPrefsImpl
import dagger.Binds
import dagger.Module

@Module
abstract class DataModule {

    @Binds
    abstract fun bindUserPrefs(userPrefs: UserPrefsImpl): UserPrefs

}
