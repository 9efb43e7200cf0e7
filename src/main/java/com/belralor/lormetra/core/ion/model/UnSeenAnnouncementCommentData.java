/*
 * Mutable holder that pairs one announcement id with the last notification id and a count of
 * unseen comments. Fields start as "" and 0, and the setters store values without checks.
 */
package com.belralor.lormetra.core.ion.model;

public class UnSeenAnnouncementCommentData {
    private String announcementId = "";
    private int lastNotificationId = 0;
    private int unSeenAnnouncementCommentsCount = 0;

    public String getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    public int getLastNotificationId() {
        return lastNotificationId;
    }

    public void setLastNotificationId(int lastNotificationId) {
        this.lastNotificationId = lastNotificationId;
    }

    public int getUnSeenAnnouncementCommentsCount() {
        return unSeenAnnouncementCommentsCount;
    }

    public void setUnSeenAnnouncementCommentsCount(int unSeenAnnouncementCommentsCount) {
        this.unSeenAnnouncementCommentsCount = unSeenAnnouncementCommentsCount;
    }
}
