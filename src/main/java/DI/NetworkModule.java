/*
 * Supplies the HTTP stack and the rest managers to the component. It builds an OkHttpClient with
 * timeouts and two interceptors, a Retrofit.Builder bound to the base URL passed to the
 * constructor, and a Retrofit combining the two. One provider per manager then wraps that Retrofit
 * together with the shared preferences manager. The client, builder, Retrofit and Gson are cached
 * per component, whereas each manager is built fresh for every injection point.
 */
package DI;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import managers.SharedPreferanceManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import rest.AccountManager;
import rest.CommentsManager;
import rest.InterviewManager;
import rest.RatingManager;
import rest.ResumeManager;
import rest.VacanciesManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import utils.PublicData;

@dagger.Module(includes = SharedPreferanceModule.class)
public class NetworkModule {

    /**
     * Base URL handed to Retrofit; it stays null unless the constructor sets it. When
     * provideBuilder runs, Retrofit's baseUrl rejects a null value, or a URL whose path lacks a
     * trailing slash.
     */
    private String END_POINT=null;

    public NetworkModule(String s) {
        END_POINT = s;
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        return gsonBuilder.create();
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies, so it is only used when the OkHttp
        // log tag is enabled for DEBUG on the device; otherwise nothing is logged.
        loggingInterceptor.setLevel(android.util.Log.isLoggable("OkHttp", android.util.Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Reads the organisation id at request time rather than when the client is built, so a
        // later change to it applies to the next call; string concatenation turns the id into the
        // header value.
        Interceptor headerInterceptor = chain -> chain.proceed(
                chain.request().newBuilder().addHeader("OrganizationId", ""+ PublicData.INSTANCE.getOrgId()).build());

        // Application interceptors run in the order they are added, so the logging interceptor
        // sees the request with the OrganizationId header already set. Connecting gives up after
        // 10 seconds, and reads and writes after 60.
        return new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(loggingInterceptor)
                .build();

    }

    @Provides
    @Singleton
    public Retrofit.Builder provideBuilder() {
        // Callbacks on the main thread, as Retrofit does by default on Android (on a plain JVM host
        // it would call back on OkHttp's threads).
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(END_POINT)
                .callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create());
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient okHttpClient, Retrofit.Builder builder) {
        return builder
                .client(okHttpClient)
                .build();
    }

    /**
     * Not scoped, so each injected field gets its own AccountManager, though all of them share the
     * one Retrofit; the other manager providers below follow the same pattern.
     */
    @Provides
    public AccountManager provideAccountManager(Retrofit retrofit,SharedPreferanceManager prefManager) {
        return new AccountManager(retrofit, prefManager);
    }

    @Provides
    public ResumeManager provideResumeManager(Retrofit retrofit,SharedPreferanceManager prefManager) {
        return new ResumeManager(retrofit, prefManager);
    }

    @Provides
    public CommentsManager provideCommentManager(Retrofit retrofit,SharedPreferanceManager prefManager) {
        return new CommentsManager(retrofit, prefManager);
    }

    @Provides
    public RatingManager provideRatingManager(Retrofit retrofit,SharedPreferanceManager prefManager) {
        return new RatingManager(retrofit, prefManager);
    }

    @Provides
    public InterviewManager provideInterviewManager(Retrofit retrofit,SharedPreferanceManager prefManager) {
        return new InterviewManager(retrofit, prefManager);
    }

    @Provides
    public VacanciesManager provideVacanciesManager(Retrofit retrofit, SharedPreferanceManager prefManager) {
        return new VacanciesManager(retrofit, prefManager);
    }


}
