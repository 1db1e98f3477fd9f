/*
 * Retrofit converter that parses the body as Envelope<T> through the delegate and returns only its
 * data.
 */
package com.cyrovex.api.base

import okhttp3.ResponseBody
import retrofit2.Converter

class EnvelopeConverter<T>(
    private val delegate: Converter<ResponseBody, Envelope<T>>
) : Converter<ResponseBody, T> {
    override fun convert(responseBody: ResponseBody): T {
        // The !! throws NullPointerException if the delegate returns null.
        return delegate.convert(responseBody)!!.data
    }
}
