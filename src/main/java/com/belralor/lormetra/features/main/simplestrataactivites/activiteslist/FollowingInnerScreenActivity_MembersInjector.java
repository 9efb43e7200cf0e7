/*
 * Injects FollowingInnerScreenActivity's dependencies, which here are only the PreferencesHelper
 * its base activity holds. The create factory wraps the provider. Each injectMembers call asks the
 * provider for an instance and hands it to BaseActivity_MembersInjector.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.platform.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowingInnerScreenActivity_MembersInjector implements MembersInjector<FollowingInnerScreenActivity> {
    private final Provider<PreferencesHelper> preferencesHelperProvider;


    public FollowingInnerScreenActivity_MembersInjector(Provider<PreferencesHelper> preferencesHelperProvider) {
        this.preferencesHelperProvider = preferencesHelperProvider;
    }

    public static MembersInjector<FollowingInnerScreenActivity> create(Provider<PreferencesHelper> preferencesHelperProvider) {
        return new FollowingInnerScreenActivity_MembersInjector(preferencesHelperProvider);
    }

    @Override
    public void injectMembers(FollowingInnerScreenActivity instance) {
        // Provider.get runs on every call, so whether activities share one helper depends on the
        // provider's scope.
        BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    }
}
