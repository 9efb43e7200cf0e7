/*
 * Builds a Retrofit implementation of ServingModelWebApiInterface for the base URL held in the
 * app's string resources. getClient checks the companion field; while it is null, the method
 * builds an OkHttp client with logging and long timeouts, wraps it in Retrofit and returns the
 * result at once.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.rest

import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.R
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Generic Client class
 */
class GenericClient {

    companion object {
        private var servingModelWebApiInterface: ServingModelWebApiInterface? = null

        /**
         * Read from resources once, when the companion object is first initialized.
         */
        private val BASE_URL: String = AndroidApplication.applicationContext().resources.getString(R.string.url_base_simplestrata)

        fun getClient(baseURL: String = BASE_URL): ServingModelWebApiInterface {
            if (servingModelWebApiInterface == null) {
                // Write, read and connect timeouts are each 600 seconds, ten minutes.
                val okHttpClient = OkHttpClient.Builder()
                        .writeTimeout(600, TimeUnit.SECONDS)
                        .readTimeout(600, TimeUnit.SECONDS)
                        .connectTimeout(600, TimeUnit.SECONDS)
                        .addInterceptor(HttpLoggingInterceptor().apply {
                            // BASIC level logs request lines and response codes only, no headers
                            // or bodies.
                            setLevel(HttpLoggingInterceptor.Level.BASIC)
                        })
                        .build()

                // Retrofit tries converter factories in the order added, so String and primitive
                // types go to the scalars converter and other types fall through to Gson.
                return Retrofit.Builder()
                        .baseUrl(baseURL)
                        .client(okHttpClient)
                        // Callbacks on the main thread, as Retrofit does by default on Android.
                        .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
                        .addConverterFactory(ScalarsConverterFactory.create()) // TO Convert  Response(Raw Data)
                        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create())) // TO Convert  Response(JSON)
                        .build()
                        .create(ServingModelWebApiInterface::class.java)
            }
            // Reached only when the field is already non-null.
            return servingModelWebApiInterface!!
        }
    }
}
