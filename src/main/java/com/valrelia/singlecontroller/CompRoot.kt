package com.valrelia.singlecontroller

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_SharedPreference
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the ESP API client: on the stored ESP base url with the stored access token, or on a
 * given server (the Idenedi API) with a given token. Every request carries the user's language;
 * answers come on the main thread.
 */
class CompRoot {

    fun getService(context: Context): ESP_LIB_APIs {
        val pref = ESP_LIB_SharedPreference(context)
        return create(pref.baseUrl ?: "", pref.accessToken, pref.language)
    }

    fun getService(context: Context, baseUrl: String, token: String?): ESP_LIB_APIs {
        return create(baseUrl, token, ESP_LIB_SharedPreference(context).language)
    }

    private fun create(baseUrl: String, token: String?, language: String?): ESP_LIB_APIs {
        val headers = Interceptor { chain ->
            val builder = chain.request().newBuilder()
            if (!token.isNullOrEmpty()) builder.header("Authorization", "Bearer $token")
            if (!language.isNullOrEmpty()) builder.header("Accept-Language", language)
            chain.proceed(builder.build())
        }
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(headers)
            .build()
        return Retrofit.Builder()
            .baseUrl(normalise(baseUrl))
            .client(client)
            // callbacks on the main thread, as Retrofit gives them on Android
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .build()
            .create(ESP_LIB_APIs::class.java)
    }

    /** Retrofit needs an absolute url ending with "/". */
    private fun normalise(url: String): String {
        val trimmed = url.trim().ifEmpty { "http://localhost/" }
        val absolute = if (trimmed.startsWith("http")) trimmed else "https://$trimmed"
        return if (absolute.endsWith("/")) absolute else "$absolute/"
    }
}
