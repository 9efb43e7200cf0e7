package com.belralor.lormetra.core.di;

import android.content.Context;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.features.auth.AuthRepository;
import com.google.gson.Gson;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Application-wide bindings. The "$app_stemeXeRelease" names are the JVM names of the module's
 * internal providers in the stemeXe release build, which the generated factories call.
 */
@Module
public class ApplicationModule {

    private final AndroidApplication application;

    public ApplicationModule(AndroidApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Context provideApplicationContext() {
        return application;
    }

    @Provides
    @Singleton
    public AuthRepository provideAuthRepository(AuthRepository.Network dataSource) {
        return dataSource;
    }

    @Provides
    @Singleton
    public Gson provideGson$app_stemeXeRelease() {
        return new Gson();
    }

    /**
     * The one preferences file every AppPreferencesHelper in the app opens.
     */
    @Provides
    @PreferenceInfo
    public String providePreferenceName$app_stemeXeRelease() {
        return AppPreferencesHelper.Companion.getPREF_NAME();
    }

    @Provides
    @Singleton
    public PreferencesHelper providePreferencesHelper$app_stemeXeRelease(AppPreferencesHelper appPreferencesHelper) {
        return appPreferencesHelper;
    }
}
