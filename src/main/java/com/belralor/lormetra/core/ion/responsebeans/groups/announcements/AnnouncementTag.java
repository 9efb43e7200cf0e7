/*
 * Holds one announcement tag, filled from the JSON keys given in the SerializedName annotations,
 * and lets it pass between Android components as a Parcelable. Alongside the server fields it
 * keeps an isChecked selection flag that client code sets. A tag is built either with just an id
 * and a name, or rebuilt from a Parcel by reading back every field in the order writeToParcel
 * wrote them.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.announcements;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnnouncementTag implements Parcelable {
    @SerializedName("Name")
    private String name;
    @SerializedName("colorRRGGBB")
    private String colorRRGGBB;
    @SerializedName("LastEditedBy")
    private String lastEditedBy;
    @SerializedName("LastEditedOn")
    private String lastEditedOn;
    @SerializedName("IsDeleted")
    private boolean isDeleted;
    @SerializedName("UserIdenedi")
    private String userIdenedi;
    @SerializedName("InstanceId")
    private String instanceId;
    @SerializedName("EntityType")
    private String entityType;

    /**
     * Selection state with no explicit serialized key; it is still parcelled, right after
     * isDeleted.
     */
    private boolean isChecked;


    /**
     * Sets only the instance id and name; every other field stays null or false until a setter or
     * parsing fills it.
     */
    public AnnouncementTag(String tagID, String tagName) {
        this.instanceId = tagID;
        this.name = tagName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColorRRGGBB() {
        return colorRRGGBB;
    }

    public void setColorRRGGBB(String colorRRGGBB) {
        this.colorRRGGBB = colorRRGGBB;
    }

    public String getLastEditedBy() {
        return lastEditedBy;
    }

    public String getLastEditedOn() {
        return lastEditedOn;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public String getUserIdenedi() {
        return userIdenedi;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getEntityType() {
        return entityType;
    }

    /**
     * Must read in the same order writeToParcel writes, because a Parcel holds values by position
     * and moving one read shifts every later field. Each flag is one byte, and any non-zero value
     * means true.
     */
    protected AnnouncementTag(Parcel in) {
        name = in.readString();
        colorRRGGBB = in.readString();
        lastEditedBy = in.readString();
        lastEditedOn = in.readString();
        isDeleted = in.readByte() != 0;
        isChecked = in.readByte() != 0;
        userIdenedi = in.readString();
        instanceId = in.readString();
        entityType = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(colorRRGGBB);
        dest.writeString(lastEditedBy);
        dest.writeString(lastEditedOn);
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(userIdenedi);
        dest.writeString(instanceId);
        dest.writeString(entityType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild tags; newArray returns an array of
     * nulls for the caller to fill.
     */
    public static final Creator<AnnouncementTag> CREATOR = new Creator<AnnouncementTag>() {
        @Override
        public AnnouncementTag createFromParcel(Parcel in) {
            return new AnnouncementTag(in);
        }

        @Override
        public AnnouncementTag[] newArray(int size) {
            return new AnnouncementTag[size];
        }
    };
}
