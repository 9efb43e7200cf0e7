/*
 * Describes a topic category with an id and a name, which Gson parses from JSON, plus a checked
 * flag set through setChecked. The class can be sent between Android components as a Parcelable.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TechnadoptTopicCategoryModel implements Parcelable {

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * This field has no SerializedName annotation and is not written to the parcel, so after a
     * parcel round trip it is back to false.
     */
    private boolean isChecked;

    public String getTopicCategoryId() {
        return topicCategoryId;
    }

    /**
     * Returns the same instance as the static CREATOR field.
     */
    public static Creator<TechnadoptTopicCategoryModel> getCREATOR() {
        return CREATOR;
    }

    @SerializedName("TopicCategoryId")
    private String topicCategoryId;

    @SerializedName("TopicCategoryName")
    private String topicCategoryName;

    public String getTopicCategoryName() {
        return topicCategoryName;
    }

    /**
     * Reads the two strings in the order writeToParcel writes them: the id first, then the name.
     */
    protected TechnadoptTopicCategoryModel(Parcel in) {
        topicCategoryId = in.readString();
        topicCategoryName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicCategoryId);
        dest.writeString(topicCategoryName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TechnadoptTopicCategoryModel> CREATOR = new Creator<TechnadoptTopicCategoryModel>() {
        @Override
        public TechnadoptTopicCategoryModel createFromParcel(Parcel in) {
            return new TechnadoptTopicCategoryModel(in);
        }

        @Override
        public TechnadoptTopicCategoryModel[] newArray(int size) {
            return new TechnadoptTopicCategoryModel[size];
        }
    };
}
