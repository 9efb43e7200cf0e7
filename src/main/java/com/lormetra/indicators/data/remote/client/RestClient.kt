/*
 * Builds Retrofit proxies for ServingModelWebApiInterface against a fixed default base URL. Every
 * overload ends in getClient(baseURL, shouldAddBodyParams), and each call builds a fresh
 * OkHttpClient and Retrofit instance. The flag is passed to ActivityBodyInterceptor, which decides
 * whether common ID fields are merged into request bodies. Responses are cached on disk under the
 * "responses" folder of IndicatorConfig.context.cacheDir, so that context must be set before the
 * first call.
 */
package com.lormetra.indicators.data.remote.client

import com.lormetra.indicators.data.remote.interceptors.ActivityBodyInterceptor
import com.lormetra.indicators.data.remote.service.ServingModelWebApiInterface
import com.lormetra.indicators.utils.IndicatorConfig
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RestClient {

    companion object {

        private const val BASE_URL = "https://web.indicators-api.example/WebApi/"

        /**
         * The no-argument form uses both defaults, so it targets BASE_URL with the body fields
         * enabled.
         */
        fun getDefaultClient(): ServingModelWebApiInterface =
            getClient()
        fun getDefaultClient(shouldAddBodyParams: Boolean): ServingModelWebApiInterface =
            getClient(BASE_URL, shouldAddBodyParams)

        fun getClient(shouldAddBodyParams: Boolean): ServingModelWebApiInterface =
            getClient(BASE_URL, shouldAddBodyParams)

        // A null base URL means the default one.
        fun getClient(
            baseURL: String? = BASE_URL,
            shouldAddBodyParams: Boolean = true
        ): ServingModelWebApiInterface {

            // BASIC logs only the request and response lines, not headers or bodies.
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BASIC

            // The body interceptor is added before the logger, so the logger sees the request
            // with the common fields already added.
            val client = OkHttpClient.Builder()
                .writeTimeout(600, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .connectTimeout(600, TimeUnit.SECONDS)
                .addInterceptor(ActivityBodyInterceptor(shouldAddBodyParams))
                .addInterceptor(interceptor)
                .cache(Cache(File(IndicatorConfig.context.cacheDir,"responses"), cacheSize))
                .build()


            // Callbacks on the main thread, as Retrofit does by default on Android.
            val mainThread = android.os.Handler(android.os.Looper.getMainLooper())
            // The scalars converter is registered first, so String and primitive types are
            // converted as plain text and everything else goes to Gson.
            return Retrofit.Builder()
                .baseUrl(baseURL ?: BASE_URL)
                .client(client)
                .callbackExecutor { mainThread.post(it) }
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ServingModelWebApiInterface::class.java)

        }

        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes for the disk response cache.
         */
        private const val cacheSize = (10 * 1024 * 1024).toLong()
    }

}
