package com.belralor.lormetra.features.singlecontroller

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import com.belralor.lormetra.features.apis.StemAPIs
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the Retrofit service for the StemAPIs endpoints on a given base URL. A non-empty access
 * token is sent as "Authorization: Bearer <token>" on every call of the service.
 */
class StemCompRoot {

    fun getService(context: Context, baseUrl: String, accessToken: String?): StemAPIs {
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    val request = chain.request().newBuilder()
                    if (!accessToken.isNullOrEmpty()) {
                        request.header("Authorization", "Bearer $accessToken")
                    }
                    chain.proceed(request.build())
                }
                .addInterceptor(HttpLoggingInterceptor().apply {
                    setLevel(if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                        HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
                })
                .build()

        // Scalars first, so plain String bodies are not parsed as JSON. Callbacks run on the main
        // thread, as Retrofit does by default on Android.
        val mainThread = Handler(Looper.getMainLooper())
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .callbackExecutor { mainThread.post(it) }
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .build()
                .create(StemAPIs::class.java)
    }
}
