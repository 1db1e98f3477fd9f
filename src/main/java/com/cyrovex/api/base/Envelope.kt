/*
 * Generic wrapper whose single data property holds a response payload.
 */
package com.cyrovex.api.base

data class Envelope<T>(val data: T)
