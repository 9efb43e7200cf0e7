/*
 * Lazily builds one Retrofit proxy for the serving-model web API and keeps it in a static field,
 * so later getClient calls return the same instance. The proxy runs over an OkHttp client with
 * basic logging, a disk response cache and a base URL from string resources.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.rest;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RestClient {

    /**
     * Null until the first getClient call fills it; later calls return it unchanged.
     */
    public static ServingModelWebApiInterface servingModelWebApiInterface;
    /**
     * Assigned only inside the first getClient call, so it is null before then.
     */
    public static OkHttpClient okClient;


    public static ServingModelWebApiInterface getClient(){
        if(servingModelWebApiInterface == null){

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Add cache
            Cache cache = null;
            try {
                File cacheDirectory = new File(AndroidApplication.Companion.applicationContext().getCacheDir(), "responses");
                // Caps the cache at 10 * 1024 * 1024 = 10,485,760 bytes.
                cache = new Cache(cacheDirectory, 10 * 1024 * 1024);
            } catch (Exception e) {
                // A failure here leaves cache null, and the client is then built with no response
                // cache.
                e.printStackTrace();
            }

            okClient = new OkHttpClient().newBuilder()
                    .addInterceptor(logging)
                    .writeTimeout(600, TimeUnit.SECONDS)
                    .readTimeout(600, TimeUnit.SECONDS)
                    .connectTimeout(600, TimeUnit.SECONDS)
                    .cache(cache)
                    .build();
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Converter factories are tried in the order added, so plain String or primitive
            // bodies go to the scalars converter before Gson.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AndroidApplication.Companion.applicationContext().getResources().getString(R.string.url_base_simplestrata))
                    .client(okClient)
                    // Callbacks on the main thread, as Retrofit does by default on Android.
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                    .build();
            servingModelWebApiInterface = retrofit.create(ServingModelWebApiInterface.class);
        }

        return servingModelWebApiInterface;
    }
}
