/*
 * Holds everything needed to publish or edit an announcement post and carries it between Android
 * components as a Parcelable. The fields are filled through setters, and addNewlyAddedTagsIds
 * merges in more tag ids. writeToParcel and the Parcel constructor must read and write the same
 * fields in the same order. A presence byte before each list keeps null apart from empty, and -1
 * stands for a missing schedule date.
 */
package com.belralor.lormetra.features.main.news.createpost;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.ion.requests.groups.announcements.PostAnnouncementTagsNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData;
import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.util.ArrayList;
import java.util.Date;

public class PostAnnouncementData implements Parcelable {
    private String postMessage;
    private ArrayList<ChosenFile> filesToUpload;
    private ArrayList<PostAnnouncementTagsNetworkRequest.PostTagData> newTagsToBeAdded;
    private boolean isEdit;
    private String  editAttachmentFileUrl;
    private boolean isCommentingBlocked;
    private boolean isPublic;
    private ArrayList<String> selectedTagsIds;
    private AnnouncementData.ExtraData extraData;
    private Date scheduleDateTime;

    public PostAnnouncementData() {
    }

    /**
     * Creates the id list on first use and appends to it. A null argument is ignored, and ids
     * already present are added again.
     */
    public void addNewlyAddedTagsIds(ArrayList<String> newTagsIds){

        if(newTagsIds != null){
            if(selectedTagsIds == null){
                selectedTagsIds = new ArrayList<>();
            }
            selectedTagsIds.addAll(newTagsIds);
        }

    }

    public void setNewTagsToBeAdded(ArrayList<PostAnnouncementTagsNetworkRequest.PostTagData> newTagsToBeAdded) {
        this.newTagsToBeAdded = newTagsToBeAdded;
    }

    public ArrayList<PostAnnouncementTagsNetworkRequest.PostTagData> getNewTagsToBeAdded() {
        return newTagsToBeAdded;
    }

    public String getPostMessage() {
        return postMessage;
    }

    public void setPostMessage(String postMessage) {
        this.postMessage = postMessage;
    }

    public ArrayList<ChosenFile> getFilesToUpload() {
        return filesToUpload;
    }

    public void setFilesToUpload(ArrayList<ChosenFile> filesToUpload) {
        this.filesToUpload = filesToUpload;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getEditAttachmentFileUrl() {
        return editAttachmentFileUrl;
    }

    public void setEditAttachmentFileUrl(String editAttachmentFileUrl) {
        this.editAttachmentFileUrl = editAttachmentFileUrl;
    }

    public boolean isCommentingBlocked() {
        return isCommentingBlocked;
    }

    public void setCommentingBlocked(boolean commentingBlocked) {
        isCommentingBlocked = commentingBlocked;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public ArrayList<String> getSelectedTagsIds() {
        return selectedTagsIds;
    }

    public void setSelectedTagsIds(ArrayList<String> selectedTagsIds) {
        this.selectedTagsIds = selectedTagsIds;
    }

    public AnnouncementData.ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(AnnouncementData.ExtraData extraData) {
        this.extraData = extraData;
    }

    public Date getScheduleDateTime() {
        return scheduleDateTime;
    }

    public void setScheduleDateTime(Date scheduleDateTime) {
        this.scheduleDateTime = scheduleDateTime;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side breaks
     * every value after the change. A 0x01 byte means a list follows and 0x00 means the list was
     * null.
     */
    protected PostAnnouncementData(Parcel in) {
        postMessage = in.readString();
        if (in.readByte() == 0x01) {
            filesToUpload = new ArrayList<ChosenFile>();
            in.readList(filesToUpload, ChosenFile.class.getClassLoader());
        } else {
            filesToUpload = null;
        }
        if (in.readByte() == 0x01) {
            newTagsToBeAdded = new ArrayList<PostAnnouncementTagsNetworkRequest.PostTagData>();
            in.readList(newTagsToBeAdded, PostAnnouncementTagsNetworkRequest.PostTagData.class.getClassLoader());
        } else {
            newTagsToBeAdded = null;
        }
        isEdit = in.readByte() != 0x00;
        editAttachmentFileUrl = in.readString();
        isCommentingBlocked = in.readByte() != 0x00;
        isPublic = in.readByte() != 0x00;
        if (in.readByte() == 0x01) {
            selectedTagsIds = new ArrayList<String>();
            in.readList(selectedTagsIds, String.class.getClassLoader());
        } else {
            selectedTagsIds = null;
        }
        // readValue can return null because writeValue also records null values.
        extraData = (AnnouncementData.ExtraData) in.readValue(AnnouncementData.ExtraData.class.getClassLoader());
        long tmpScheduleDateTime = in.readLong();
        // A stored -1 becomes null, so a Date whose time is exactly -1 ms also comes back as null.
        scheduleDateTime = tmpScheduleDateTime != -1 ? new Date(tmpScheduleDateTime) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postMessage);
        if (filesToUpload == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each element with Parcel.writeValue, so every list element must be
            // of a type that Parcel can write.
            dest.writeList(filesToUpload);
        }
        if (newTagsToBeAdded == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(newTagsToBeAdded);
        }
        dest.writeByte((byte) (isEdit ? 0x01 : 0x00));
        dest.writeString(editAttachmentFileUrl);
        dest.writeByte((byte) (isCommentingBlocked ? 0x01 : 0x00));
        dest.writeByte((byte) (isPublic ? 0x01 : 0x00));
        if (selectedTagsIds == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(selectedTagsIds);
        }
        dest.writeValue(extraData);
        // A null date is stored as -1 so the reader can tell it apart from a real time.
        dest.writeLong(scheduleDateTime != null ? scheduleDateTime.getTime() : -1L);
    }

    /**
     * Android finds this field by name to rebuild instances from a Parcel; it must stay public,
     * static and final.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PostAnnouncementData> CREATOR = new Parcelable.Creator<PostAnnouncementData>() {
        @Override
        public PostAnnouncementData createFromParcel(Parcel in) {
            return new PostAnnouncementData(in);
        }

        @Override
        public PostAnnouncementData[] newArray(int size) {
            return new PostAnnouncementData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
