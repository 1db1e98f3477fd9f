package com.cyrovex.di.module

import android.app.Application
import android.content.Context
import com.cyrovex.BuildConfig
import com.cyrovex.api.base.Envelope
import com.cyrovex.api.base.EnvelopeConverter
import com.cyrovex.api.documents.DocumentsService
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable
import java.lang.reflect.Type
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class ApplicationModule(private val application: Application) {

    @Singleton
    @Provides
    fun provideContext(): Context = application.applicationContext

    @Singleton
    @Provides
    fun provideClient(): OkHttpClient = OkHttpClient.Builder().build()

    @Provides
    fun provideCompositeDisposable(): CompositeDisposable = CompositeDisposable()

    @Singleton
    @Provides
    fun provideRetrofit(client: OkHttpClient): Retrofit = retrofitBuilder(client).build()

    /**
     * The v2 API wraps every JSON answer in a "data" envelope, which EnvelopeConverter unwraps.
     */
    @Singleton
    @Provides
    @Named("v2")
    fun provideRetrofitV2(client: OkHttpClient): Retrofit = retrofitBuilder(client)
        .addConverterFactory(EnvelopeConverterFactory)
        .build()

    @Singleton
    @Provides
    fun provideConfigAuthService(retrofit: Retrofit): DocumentsService =
        retrofit.create(DocumentsService::class.java)

    /**
     * Converters are asked in order, so in the v2 Retrofit the envelope comes before Moshi. Moshi
     * reads @Json on constructor parameters through the Kotlin adapter and @field:Json on fields.
     */
    private fun retrofitBuilder(client: OkHttpClient): Retrofit.Builder = Retrofit.Builder()
        .baseUrl(BuildConfig.API_URL)
        .client(client)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(
            MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
        )

    private object EnvelopeConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> {
            val envelopeType = Types.newParameterizedType(Envelope::class.java, type)
            return EnvelopeConverter(retrofit.nextResponseBodyConverter<Envelope<Any>>(this, envelopeType, annotations))
        }
    }
}
