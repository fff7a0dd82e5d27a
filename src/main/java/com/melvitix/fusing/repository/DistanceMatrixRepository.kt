/*
 * Requests the travel distance and duration between two coordinates from the Distance Matrix
 * service on maps.googleapis.com. It reduces the first result element to a DistanceMatrixModel
 * holding display strings. There are two entry points. The callback version enqueues the call and
 * reports only a usable result. The suspend version awaits the call and returns null when no
 * result can be built. Both build a fresh Retrofit client through getDistanceMatrixRetrofit, and
 * both send the package name, the signing certificate SHA-1 and a key decrypted from a string
 * resource. The client keeps a disk cache, and responses are rewritten to stay cacheable for five
 * minutes.
 */
package com.melvitix.fusing.repository

import android.content.Context

import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.model.DistanceMatrixModel
import com.melvitix.fusing.util.AESCrypt
import com.melvitix.fusing.util.DnsIPv4First
import com.melvitix.fusing.util.RequestApiClient
import com.melvitix.fusing.util.getSignCertificateSha1
import com.google.gson.JsonObject

import java.io.File
import java.text.DecimalFormat
import java.util.concurrent.CancellationException

import javax.inject.Inject

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.await
import retrofit2.converter.gson.GsonConverterFactory

class DistanceMatrixRepository @Inject constructor() : IDistanceMatrix {

    /**
     * The callback runs only when the body holds at least one element. A null body, an empty
     * element list or a failed request leaves the callback uncalled.
     */
    override fun getModel(
        context: Context,
        latitude_s: Double,
        longitude_s: Double,
        latitude_d: Double,
        longitude_d: Double,
        callback: (DistanceMatrixModel) -> Unit
    ) {

        val apiService = getDistanceMatrixRetrofit().create(DistanceMatrixApi::class.java)

        val packageName = context.packageName
        val signature = context.getSignCertificateSha1()
        // Coordinates are joined as "lat, lng", so latitude 25.0 and longitude 121.5 become "25.0,
        // 121.5".
        val origins = "${latitude_s}, ${longitude_s}"
        val destinations = "${latitude_d}, ${longitude_d}"
        val key = AESCrypt.decrypt(context.getString(R.string.api_payable_key_hash))

        apiService.getDistanceMatrix(packageName, signature, origins, destinations, key)
            .enqueue(object : retrofit2.Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val jsonObject = response.body()

                    if (jsonObject != null) {

                        // Only the first origin–destination pair is read, from
                        // rows[0].elements[0].
                        val elements = jsonObject.getAsJsonArray("rows")?.takeIf { it.size() != 0 }?.get(0)
                            ?.asJsonObject?.getAsJsonArray("elements")

                        if (elements != null && elements.size() != 0 && elements[0].asJsonObject.has("distance")
                            && elements[0].asJsonObject.has("duration")){
                            val element = elements[0].asJsonObject

                            val distanceObject = element.getAsJsonObject("distance")
                            val durationObject = element.getAsJsonObject("duration")

                            val meters = distanceObject["value"].asInt
                            val second = durationObject["value"].asInt

                            // The seconds are split into whole hours and minutes. For example,
                            // 5430 seconds gives 1 hour and (5430 % 3600) / 60 = 30 minutes, and
                            // the leftover seconds are dropped.
                            val hours = second / 3600
                            val min = (second % 3600) / 60

                            val duration = context.getString(R.string.distance_matrix_datetime_format, hours, min)

                            val df = DecimalFormat("###.#")
                            // Only values strictly above 1000 switch to kilometres with at most
                            // one decimal. So 2400 becomes "2.4 km", while exactly 1000 stays
                            // "1000 m".
                            val distance = if (meters > 1000){
                                String.format("%s km", df.format(meters / 1000.0))
                            }else{
                                String.format("%s m", df.format(meters))
                            }

                            val model = DistanceMatrixModel()
                            model.duration = duration
                            model.distance = distance
                            callback.invoke(model)
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                }
            })

    }

    /**
     * Every failure returns null: network errors, non-2xx responses, missing JSON fields and an
     * empty element list.
     */
    override suspend fun getModel(context: Context, latitude_s: Double, longitude_s: Double, latitude_d: Double, longitude_d: Double): DistanceMatrixModel? {

        try {
            val apiService = getDistanceMatrixRetrofit().create(DistanceMatrixApi::class.java)

            val packageName = context.packageName
            val signature = context.getSignCertificateSha1()
            val origins = "${latitude_s}, ${longitude_s}"
            val destinations = "${latitude_d}, ${longitude_d}"
            val key = AESCrypt.decrypt(context.getString(R.string.api_payable_key_hash))

            // await() suspends until the response arrives. It throws on a non-2xx status, and the
            // catch below turns that into null.
            val response = apiService.getDistanceMatrix(packageName, signature, origins, destinations, key).await()

            val elements = response.getAsJsonArray("rows")[0]
                .asJsonObject.getAsJsonArray("elements")

            if (elements.size() != 0){
                val element = elements[0].asJsonObject

                val distanceObject = element.getAsJsonObject("distance")
                val durationObject = element.getAsJsonObject("duration")

                val meters = distanceObject["value"].asInt
                val second = durationObject["value"].asInt

                val hours = second / 3600
                val min = (second % 3600) / 60

                val duration = context.getString(
                    R.string.distance_matrix_datetime_format,
                    hours,
                    min
                )

                val df = DecimalFormat("###.#")
                val distance = if (meters > 1000) {
                    String.format("%s km", df.format(meters / 1000.0))
                } else {
                    String.format("%s m", df.format(meters))
                }

                val model = DistanceMatrixModel()
                model.duration = duration
                model.distance = distance
                return model
            }else{
                return null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * A new OkHttp client and Retrofit instance are built on every call. They all use one Cache
     * instance on the same directory.
     */
    private fun getDistanceMatrixRetrofit(): Retrofit {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // Only request and response headers are logged, never bodies.
            level = HttpLoggingInterceptor.Level.HEADERS
        }
        // The cache size is 10 × 1024 × 1024 = 10,485,760 bytes, stored under
        // distance_matrix_cache in the app cache directory.
        val cache = sharedCache
        val networkInterceptor = object: Interceptor {
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val originalResponse = chain.proceed(chain.request())
                return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .removeHeader("vary")
                    .header("Cache-Control", "public, max-age=300")
                    .build()
            }
        }

        // The header rewrite is registered both as a network interceptor and as an application
        // interceptor. The network interceptor affects what the cache stores, and the application
        // interceptor affects what callers see.
        val httpClient = okhttp3.OkHttpClient.Builder()
            .cache(cache)
            .dns(DnsIPv4First())
            .addInterceptor(RequestApiClient.standIn)
            .addInterceptor(loggingInterceptor)
            .addNetworkInterceptor(networkInterceptor)
            .addInterceptor(networkInterceptor)
            .build()

        return Retrofit.Builder()
            .baseUrl("https://maps.googleapis.com/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build()
    }

    private companion object {
        val sharedCache: Cache by lazy {
            val cacheSize = 10 * 1024 * 1024
            Cache(File(Global.applicationContext()?.cacheDir, "distance_matrix_cache"), cacheSize.toLong())
        }
    }
}
