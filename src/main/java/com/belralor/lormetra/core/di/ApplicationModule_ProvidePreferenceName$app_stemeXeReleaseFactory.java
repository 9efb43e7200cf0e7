/*
 * Dagger factory for the preference file name String: each get() calls
 * ApplicationModule.providePreferenceName$app_stemeXeRelease and throws a NullPointerException if
 * the module returns null. The module is its only state.
 */
package com.belralor.lormetra.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePreferenceName$app_stemeXeReleaseFactory implements Factory<String> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidePreferenceName$app_stemeXeReleaseFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return providePreferenceName$app_stemeXeRelease(module);
    }

    public static ApplicationModule_ProvidePreferenceName$app_stemeXeReleaseFactory create(
            ApplicationModule module) {
        return new ApplicationModule_ProvidePreferenceName$app_stemeXeReleaseFactory(module);
    }

    /**
     * Any other String, including an empty one, passes the check; only null is rejected.
     */
    public static String providePreferenceName$app_stemeXeRelease(ApplicationModule instance) {
        return Preconditions.checkNotNull(instance.providePreferenceName$app_stemeXeRelease(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
