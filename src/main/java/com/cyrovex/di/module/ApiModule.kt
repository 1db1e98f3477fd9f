/*
 * Dagger module that builds the API service interfaces from the Retrofit instance qualified as
 * "v2", so all four services share that instance's base URL and settings.
 */
package com.cyrovex.di.module

import com.cyrovex.api.activities.ActivitiesService
import com.cyrovex.api.classrooms.ClassroomsService
import com.cyrovex.api.config.ConfigService
import com.cyrovex.api.students.StudentsService
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ApiModule {

    @Singleton
    @Provides
    fun provideClassroomsService(@Named("v2") retrofit: Retrofit): ClassroomsService =
        retrofit.create(ClassroomsService::class.java)

    @Singleton
    @Provides
    fun provideActivitiesService(@Named("v2") retrofit: Retrofit): ActivitiesService =
        retrofit.create(ActivitiesService::class.java)

    @Singleton
    @Provides
    fun provideStudentsService(@Named("v2") retrofit: Retrofit): StudentsService =
        retrofit.create(StudentsService::class.java)

    @Singleton
    @Provides
    fun provideConfigService(@Named("v2") retrofit: Retrofit): ConfigService =
        retrofit.create(ConfigService::class.java)

}
