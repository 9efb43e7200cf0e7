/*
 * Mutable holder that pairs one group id with the last notification id and a count of unseen
 * announcements. Fields start as "" and 0, and setters store values unchecked.
 */
package com.belralor.lormetra.core.ion.model;

public class UnSeenAnnouncementData {
    private String groupId = "";
    private int lastNotificationId = 0;
    private int unSeenAnnouncementCount = 0;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getLastNotificationId() {
        return lastNotificationId;
    }

    public void setLastNotificationId(int lastNotificationId) {
        this.lastNotificationId = lastNotificationId;
    }

    public int getUnSeenAnnouncementCount() {
        return unSeenAnnouncementCount;
    }

    public void setUnSeenAnnouncementCount(int unSeenAnnouncementCount) {
        this.unSeenAnnouncementCount = unSeenAnnouncementCount;
    }
}
