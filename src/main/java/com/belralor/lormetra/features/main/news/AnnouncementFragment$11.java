/*
 * Reacts to a finished network request for an AnnouncementFragment. On failure it shows a
 * membership-required message; on success it refetches the group, rebuilds the UI and registers
 * the device token for group notifications.
 */
package com.belralor.lormetra.features.main.news;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.managers.GroupsManager;

class AnnouncementFragment$11 implements INetworkResponseCompetitionCallBack {
    final AnnouncementFragment announcementFragment;

    AnnouncementFragment$11(AnnouncementFragment announcementFragment) {
        this.announcementFragment = announcementFragment;
    }

    @Override
    public void onCompetition(int requestIdentifier, com.belralor.lormetra.core.ion.Error networkError, BaseNetworkResponseBean responseData) {
        // Every non-null error is treated as missing membership, and the request id and response
        // body are never read.
        if (networkError != null) {
            GroupsManager.getInstance().showMemberShipRequiredMessage(this.announcementFragment.mBaseActivity);
        } else if (networkError == null) {
            this.announcementFragment.getGroupByIdApi();
            this.announcementFragment.setupUI();
            GroupsManager.getInstance().checkAndRegisterDeviceTokenForGroupNotifications(true);
        }
    }
}
