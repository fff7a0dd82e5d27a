/*
 * Creates Retrofit clients for the app's server. A Builder holds the base URL, which defaults to
 * the global domain. build connects an OkHttp client to a Gson converter; the client has long
 * timeouts, uses DnsIPv4First for name lookup and sets a User-Agent interceptor. getApiClient
 * replaces the URL only when one is given.
 */
package com.melvitix.fusing.util

import android.webkit.WebSettings
import com.melvitix.fusing.Global
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

class RequestApiClient {
    companion object {
        fun getApiClient(url: String = ""): Retrofit {
            val clientBuilder = Builder()
            // An empty argument keeps the default domain, which was read when the Builder was
            // created.
            if (url.count() > 0) {
                clientBuilder.baseUrl(url)
            }
            return clientBuilder.build()
        }

        /**
         * When Global.Variable.server is set, sends each request to that stand-in server, whatever
         * host its URL names (the base URL or an outside API's absolute URL); path and query stay.
         */
        val standIn = Interceptor { chain ->
            val server = Global.Variable.server?.toHttpUrlOrNull()
            val request = chain.request()
            chain.proceed(if (server == null) request else request.newBuilder()
                .url(request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()).build())
        }
    }

    class Builder {
        private val TIME_OUT = 120L

        /**
         * Read once at construction, so later changes to the global domain do not reach an
         * existing Builder.
         */
        private var baseUrl = Global.Variable.domain

        fun baseUrl(url: String): Builder {
            this.baseUrl = url
            return this
        }

        fun build(): Retrofit {
            // Connect, read and write each allow 120 seconds before they fail.
            val client = OkHttpClient().newBuilder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .dns(DnsIPv4First())
                .addInterceptor(standIn)
                .addInterceptor(object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        // 設定 User-Agent
                        val userAgent = WebSettings.getDefaultUserAgent(Global.applicationContext()) + " csii"
                        // Removing before adding leaves exactly one User-Agent on every request:
                        // the WebView default with " csii" appended.
                        val request = chain.request()
                            .newBuilder().removeHeader("User-Agent").addHeader("User-Agent", userAgent).build()

                        return chain.proceed(request)

                    }
                })
                .build()

            val builder = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(this.baseUrl)
                .client(client)
            return builder.build()
        }
    }
}
