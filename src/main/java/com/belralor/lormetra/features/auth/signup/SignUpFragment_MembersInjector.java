/*
 * Fills the injected fields of a SignUpFragment from two Dagger providers. injectMembers takes a
 * value from each provider on every call. It sets the view model factory through the base
 * fragment's injector and then sets the navigator through injectNavigator.
 */
package com.belralor.lormetra.features.auth.signup;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.navigation.Navigator;
import com.belralor.lormetra.core.platform.BaseBackFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<Navigator> navigatorProvider;

    public SignUpFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<Navigator> navigatorProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.navigatorProvider = navigatorProvider;
    }

    public static MembersInjector<SignUpFragment> create(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<Navigator> navigatorProvider) {
        return new SignUpFragment_MembersInjector(viewModelFactoryProvider, navigatorProvider);
    }

    @Override
    public void injectMembers(SignUpFragment instance) {
        BaseBackFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectNavigator(instance, navigatorProvider.get());
    }

    /**
     * Writes the field directly, so navigator must stay non-private. The static form also lets the
     * field be set without a provider.
     */
    public static void injectNavigator(SignUpFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }
}
