/*
 * Dagger factory that exposes the concrete AppPreferencesHelper as the PreferencesHelper
 * interface. On each get() it resolves the AppPreferencesHelper provider, passes that object to
 * ApplicationModule.providePreferencesHelper$app_stemeXeRelease and rejects a null result with a
 * NullPointerException.
 */
package com.belralor.lormetra.core.di;

import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePreferencesHelper$app_stemeXeReleaseFactory implements
        Factory<PreferencesHelper> {
    private final ApplicationModule module;

    private final Provider<AppPreferencesHelper> appPreferencesHelperProvider;

    public ApplicationModule_ProvidePreferencesHelper$app_stemeXeReleaseFactory(
            ApplicationModule module, Provider<AppPreferencesHelper> appPreferencesHelperProvider) {
        this.module = module;
        this.appPreferencesHelperProvider = appPreferencesHelperProvider;
    }

    @Override
    public PreferencesHelper get() {
        // The provider is resolved before the module method runs, so any failure while building
        // AppPreferencesHelper surfaces from this get() call.
        return providePreferencesHelper$app_stemeXeRelease(module, appPreferencesHelperProvider.get());
    }

    public static ApplicationModule_ProvidePreferencesHelper$app_stemeXeReleaseFactory create(
            ApplicationModule module, Provider<AppPreferencesHelper> appPreferencesHelperProvider) {
        return new ApplicationModule_ProvidePreferencesHelper$app_stemeXeReleaseFactory(module,
                appPreferencesHelperProvider);
    }

    /**
     * Static form callable without a factory object; the same null check applies.
     */
    public static PreferencesHelper providePreferencesHelper$app_stemeXeRelease(
            ApplicationModule instance, AppPreferencesHelper appPreferencesHelper) {
        return Preconditions.checkNotNull(instance.providePreferencesHelper$app_stemeXeRelease(appPreferencesHelper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
