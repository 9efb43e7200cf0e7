/*
 * Dagger members injector for ProductDetailDialogFragment. It takes its value from the provider
 * each time injectMembers is called and writes it into the fragment's preferencesHelper field. The
 * fragment calls inject in onCreate, so the field is filled before the view is built.
 */
package com.belralor.lormetra.features.main.products.details;

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailDialogFragment_MembersInjector implements MembersInjector<ProductDetailDialogFragment> {
    private final Provider<PreferencesHelper> preferencesHelperProvider;

    public ProductDetailDialogFragment_MembersInjector(Provider<PreferencesHelper> preferencesHelperProvider) {
        this.preferencesHelperProvider = preferencesHelperProvider;
    }

    public static MembersInjector<ProductDetailDialogFragment> create(Provider<PreferencesHelper> preferencesHelperProvider) {
        return new ProductDetailDialogFragment_MembersInjector(preferencesHelperProvider);
    }

    @Override
    public void injectMembers(ProductDetailDialogFragment instance) {
        injectPreferencesHelper(instance, preferencesHelperProvider.get());
    }

    public static void injectPreferencesHelper(ProductDetailDialogFragment instance,
                                               PreferencesHelper preferencesHelper
    ) {
        // A direct field write, so preferencesHelper must stay non-private and this class must
        // stay in the fragment's package.
        instance.preferencesHelper = preferencesHelper;
    }
}
