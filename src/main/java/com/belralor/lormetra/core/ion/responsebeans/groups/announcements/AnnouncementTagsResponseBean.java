/*
 * Carries the list of announcement tags for a response on top of the shared network response base,
 * keeping the list passed to the constructor and returning that same list, not a copy.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.announcements;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class AnnouncementTagsResponseBean extends BaseNetworkResponseBean {


    private ArrayList<AnnouncementTag> announcementTags;

    public AnnouncementTagsResponseBean(ArrayList<AnnouncementTag> announcementTags) {
        this.announcementTags = announcementTags;
    }

    public ArrayList<AnnouncementTag> getAnnouncementTagsArrayList() {
        return announcementTags;
    }
}
