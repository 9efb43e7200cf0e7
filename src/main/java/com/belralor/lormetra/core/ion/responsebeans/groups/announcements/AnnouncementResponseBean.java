package com.belralor.lormetra.core.ion.responsebeans.groups.announcements;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class AnnouncementResponseBean extends BaseNetworkResponseBean {

    private ArrayList<AnnouncementData> announcementDataArrayList;

    public AnnouncementResponseBean(ArrayList<AnnouncementData> announcementDataArrayList) {

        this.announcementDataArrayList = announcementDataArrayList;
    }

    public ArrayList<AnnouncementData> getAnnouncementDataArrayList() {
        // A null list is replaced by an empty one that is kept in the field, so every later call
        // returns that same list and callers can iterate without checking.
        if (announcementDataArrayList == null) {
            announcementDataArrayList = new ArrayList<AnnouncementData>();
        }
        return announcementDataArrayList;
    }
}
