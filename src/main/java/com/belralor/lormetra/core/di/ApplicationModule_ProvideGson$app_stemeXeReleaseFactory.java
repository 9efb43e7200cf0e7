/*
 * Dagger factory for Gson: each get() calls ApplicationModule.provideGson$app_stemeXeRelease and
 * throws a NullPointerException if it returns null. It has no dependencies, so the module is its
 * only state.
 */
package com.belralor.lormetra.core.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGson$app_stemeXeReleaseFactory implements Factory<Gson> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideGson$app_stemeXeReleaseFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideGson$app_stemeXeRelease(module);
    }

    public static ApplicationModule_ProvideGson$app_stemeXeReleaseFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideGson$app_stemeXeReleaseFactory(module);
    }

    /**
     * Whether a new Gson comes back on each call depends on the module method, not on this
     * factory.
     */
    public static Gson provideGson$app_stemeXeRelease(ApplicationModule instance) {
        return Preconditions.checkNotNull(instance.provideGson$app_stemeXeRelease(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
