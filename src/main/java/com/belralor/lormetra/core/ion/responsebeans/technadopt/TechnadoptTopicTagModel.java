/*
 * Holds one topic tag read from JSON and passes it between Android components as a Parcel.
 * writeToParcel and the Parcel constructor move the four string fields in one fixed order:
 * topicTagId, tagName, colorCode, topicTagsMapperId. isChecked is left out of the Parcel, so it
 * comes back false after a round trip.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TechnadoptTopicTagModel implements Parcelable {

    @SerializedName(value = "TopicTagId")
    private String topicTagId;
    @SerializedName("TagName")
    private String tagName;
    @SerializedName("ColorCode")
    private String colorCode;

    @SerializedName("TopicTagsMapperId")
    private String topicTagsMapperId;

    private boolean isChecked;

    /**
     * No-argument constructor for building a tag by hand or through Gson; every field starts null
     * or false.
     */
    public TechnadoptTopicTagModel(){

    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getTopicTagId() {
        return topicTagId;
    }

    public void setTopicTagId(String topicTagId) {
        this.topicTagId = topicTagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * colorCode has no setter, so it is set only from JSON or from a Parcel.
     */
    public String getColorCode() {
        return colorCode;
    }

    public String getTopicTagsMapperId() {
        return topicTagsMapperId;
    }

    public void setTopicTagsMapperId(String topicTagsMapperId) {
        this.topicTagsMapperId = topicTagsMapperId;
    }

    public static final Creator<TechnadoptTopicTagModel> CREATOR = new Creator<TechnadoptTopicTagModel>() {
        @Override
        public TechnadoptTopicTagModel createFromParcel(Parcel in) {
            return new TechnadoptTopicTagModel(in);
        }

        @Override
        public TechnadoptTopicTagModel[] newArray(int size) {
            return new TechnadoptTopicTagModel[size];
        }
    };

    public static Creator<TechnadoptTopicTagModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads must stay in the order that writeToParcel writes; a new field has to go at the same
     * position in both methods.
     */
    protected TechnadoptTopicTagModel(Parcel in) {
        topicTagId = in.readString();
        tagName = in.readString();
        colorCode = in.readString();
        topicTagsMapperId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicTagId);
        dest.writeString(tagName);
        dest.writeString(colorCode);
        dest.writeString(topicTagsMapperId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
