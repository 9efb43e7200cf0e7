/*
 * Dagger factory that builds an AuthRepository by fetching the Network data source from its
 * Provider on each get() and passing it to ApplicationModule.provideAuthRepository. A null result
 * is rejected by Preconditions.checkNotNull, which throws a NullPointerException carrying the
 * message shown.
 */
package com.belralor.lormetra.core.di;

import com.belralor.lormetra.features.auth.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAuthRepositoryFactory implements Factory<AuthRepository> {
    private final ApplicationModule module;

    private final Provider<AuthRepository.Network> dataSourceProvider;

    public ApplicationModule_ProvideAuthRepositoryFactory(ApplicationModule module,
                                                          Provider<AuthRepository.Network> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public AuthRepository get() {
        // A data source is requested from the provider on every call, and this factory keeps no
        // result, so repeated get() calls return whatever the module produces each time.
        return provideAuthRepository(module, dataSourceProvider.get());
    }

    public static ApplicationModule_ProvideAuthRepositoryFactory create(ApplicationModule module,
                                                                        Provider<AuthRepository.Network> dataSourceProvider) {
        return new ApplicationModule_ProvideAuthRepositoryFactory(module, dataSourceProvider);
    }

    /**
     * Static entry usable without a factory object; the same null check applies.
     */
    public static AuthRepository provideAuthRepository(ApplicationModule instance,
                                                       AuthRepository.Network dataSource) {
        return Preconditions.checkNotNull(instance.provideAuthRepository(dataSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
