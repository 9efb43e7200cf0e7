package com.belralor.lormetra.features.others.busevents;

/**
 * Posted from a push message: a new post or a new comment on the post with announcementId.
 */
public class AnnouncementEvent {

    public enum AnnouncementType {
        NEW_ANNOUNCEMENT, COMMENT_ANNOUNCEMENT
    }

    private final String announcementId;
    private final AnnouncementType announcementType;

    public AnnouncementEvent(String announcementId, AnnouncementType announcementType) {
        this.announcementId = announcementId;
        this.announcementType = announcementType;
    }

    public String getAnnouncementId() {
        return announcementId;
    }

    public AnnouncementType getAnnouncementType() {
        return announcementType;
    }
}
