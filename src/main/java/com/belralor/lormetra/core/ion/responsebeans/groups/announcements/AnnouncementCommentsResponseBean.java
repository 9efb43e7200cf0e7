/*
 * Carries the CommentsData list of a network response, and the constructor parameter, though named
 * for announcements, fills the comments list.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.announcements;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class AnnouncementCommentsResponseBean extends BaseNetworkResponseBean {

    private ArrayList<CommentsData> commentsDataArrayList;

    public AnnouncementCommentsResponseBean(ArrayList<CommentsData> announcementDataArrayList) {
        this.commentsDataArrayList = announcementDataArrayList;
    }

    /**
     * Returns the stored list as it is, which is null when null was passed in.
     */
    public ArrayList<CommentsData> getCommentsDataArrayList() {
        return commentsDataArrayList;
    }
}
