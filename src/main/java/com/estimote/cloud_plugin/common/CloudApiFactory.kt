/*
 * Builds Retrofit service proxies for a base URL that decode JSON with the injected Gson and
 * return RxJava2 types. Each call to createRestApiFactory builds a new OkHttpClient carrying the
 * same three injected header interceptors.
 */
package com.estimote.cloud_plugin.common

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CloudApiFactory @Inject constructor(
    private val gson: Gson,
    private val contentTypeHeader: ContentTypeHeaderInterceptor,
    private val userAgentHeader: UserAgentHeaderInterceptor,
    private val authorizationHeader: AuthorizationHeaderInterceptor
) {

    /**
     * Retrofit rejects an endpoint that is not a valid URL or does not end in a slash. The
     * returned object turns each method of endpointClass's interface into an HTTP call.
     */
    fun <T> createRestApiFactory(endpoint: String, endpointClass: Class<T>): T {
        return Retrofit.Builder()
            .baseUrl(endpoint)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(
                getHttpClient(
                    contentTypeHeader,
                    userAgentHeader,
                    authorizationHeader
                )
            )
            .build()
            .create(endpointClass)
    }

    private fun getHttpClient(vararg interceptors: Interceptor): OkHttpClient {
        val clientBuilder = OkHttpClient().newBuilder()
        // Interceptors are added in argument order: content type, then user agent, then
        // authorization.
        interceptors.forEach { clientBuilder.addInterceptor(it) }
        return clientBuilder.build()
    }
}
