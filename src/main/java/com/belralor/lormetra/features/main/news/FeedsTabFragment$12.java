/*
 * Handles the end of a network request for a FeedsTabFragment. An error leads to a
 * membership-required message on the fragment's activity. Success refetches the group, rebuilds
 * the fragment's UI and registers the device token for group notifications.
 */
package com.belralor.lormetra.features.main.news;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.managers.GroupsManager;

class FeedsTabFragment$12 implements INetworkResponseCompetitionCallBack {
    final FeedsTabFragment feedsTabFragment;

    FeedsTabFragment$12(FeedsTabFragment feedsTabFragment) {
        this.feedsTabFragment = feedsTabFragment;
    }

    @Override
    public void onCompetition(int requestIdentifier, com.belralor.lormetra.core.ion.Error networkError, BaseNetworkResponseBean responseData) {
        // Any non-null error counts as missing membership; the request id and response are not
        // read.
        if (networkError != null) {
            GroupsManager.getInstance().showMemberShipRequiredMessage(this.feedsTabFragment.mBaseActivity);
        } else if (networkError == null) {
            this.feedsTabFragment.getGroupByIdApi();
            this.feedsTabFragment.setupUI();
            GroupsManager.getInstance().checkAndRegisterDeviceTokenForGroupNotifications(true);
        }
    }
}
