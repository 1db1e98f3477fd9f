/*
 * Dagger module for the app-wide objects: the application context, one OkHttpClient, two Retrofits
 * and the DocumentsService. Both Retrofits come from the retrofit helper with the same base URL,
 * client and RxJava2 call adapter, and the v2 one adds EnvelopeConverterFactory ahead of Moshi.
 * Moshi gets FieldJsonNames before KotlinJsonAdapterFactory, so a class with @Json fields has its
 * keys renamed before the Kotlin adapter decodes it.
 */
package com.cyrovex.di.module

import android.app.Application
import android.content.Context
import com.cyrovex.BuildConfig
import com.cyrovex.api.base.Envelope
import com.cyrovex.api.base.EnvelopeConverter
import com.cyrovex.api.documents.DocumentsService
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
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

    /**
     * Unscoped, so each injection point gets its own CompositeDisposable, and clearing one leaves
     * the others running.
     */
    @Provides
    fun provideCompositeDisposable(): CompositeDisposable = CompositeDisposable()

    @Singleton
    @Provides
    fun provideRetrofit(client: OkHttpClient): Retrofit = retrofit(client)

    /**
     * The v2 API wraps every JSON answer in a "data" envelope, which EnvelopeConverter unwraps.
     */
    @Singleton
    @Provides
    @Named("v2")
    fun provideRetrofitV2(client: OkHttpClient): Retrofit = retrofit(client, EnvelopeConverterFactory)

    /**
     * Takes the unqualified Retrofit, so DocumentsService bodies are read by Moshi with no
     * envelope unwrapping.
     */
    @Singleton
    @Provides
    fun provideDocumentsService(retrofit: Retrofit): DocumentsService =
        retrofit.create(DocumentsService::class.java)

    /**
     * Converters are asked in order, so the given ones come before Moshi, which takes any type.
     */
    private fun retrofit(client: OkHttpClient, vararg converters: Converter.Factory): Retrofit {
        // Retrofit rejects a base URL whose path does not end in a slash, so API_URL must end in
        // one.
        val builder = Retrofit.Builder()
            .baseUrl(BuildConfig.API_URL)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        converters.forEach { builder.addConverterFactory(it) }
        val moshi = Moshi.Builder().add(FieldJsonNames).add(KotlinJsonAdapterFactory()).build()
        return builder.addConverterFactory(MoshiConverterFactory.create(moshi)).build()
    }

    /**
     * KotlinJsonAdapterFactory reads @Json from properties and constructor parameters only, so for
     * a class with @field:Json this renames those keys around the Kotlin adapter.
     */
    private object FieldJsonNames : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            val fields = (type as? Class<*>)?.declaredFields.orEmpty()
            // Maps each JSON name to its field name: a field x annotated @Json(name = "y") gives
            // the pair y to x. declaredFields holds only the class's own fields, not inherited
            // ones.
            val names = fields.mapNotNull { field ->
                field.getAnnotation(Json::class.java)?.let { it.name to field.name }
            }.toMap()
            if (names.isEmpty()) return null
            // nextAdapter skips this factory, so the delegate is what the later factories give,
            // here the Kotlin adapter; asking moshi.adapter instead would come back to this
            // factory.
            val delegate = moshi.nextAdapter<Any>(this, type, annotations)
            val jsonNames = names.entries.associate { (json, field) -> field to json }
            return object : JsonAdapter<Any>() {
                /**
                 * Reads the whole object as a map, renames its top-level keys and lets the
                 * delegate decode the result.
                 */
                override fun fromJson(reader: JsonReader): Any? =
                    delegate.fromJsonValue(renamed(reader.readJsonValue(), names))

                override fun toJson(writer: JsonWriter, value: Any?) {
                    writer.jsonValue(renamed(delegate.toJsonValue(value), jsonNames))
                }
            }
        }

        /**
         * A value that is not a map passes through unchanged, a key with no entry keeps its name,
         * and if two keys rename to the same one the later entry wins.
         */
        private fun renamed(value: Any?, names: Map<String, String>): Any? =
            (value as? Map<*, *>)?.mapKeys { (key, _) -> names[key] ?: key } ?: value
    }

    private object EnvelopeConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> {
            // For a call returning Single<List<X>>, type is List<X>, so the next converter is
            // asked for Envelope<List<X>>.
            val envelopeType = Types.newParameterizedType(Envelope::class.java, type)
            // Never returns null, so on the v2 Retrofit every response body goes through the
            // envelope; request bodies still reach Moshi.
            return EnvelopeConverter(retrofit.nextResponseBodyConverter<Envelope<Any>>(this, envelopeType, annotations))
        }
    }
}
