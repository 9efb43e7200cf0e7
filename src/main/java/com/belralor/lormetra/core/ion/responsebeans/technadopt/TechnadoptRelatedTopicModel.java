/*
 * Describes a related topic that Gson parses from JSON and that can be passed between Android
 * components as a Parcelable. The parcel constructor reads the fields back in exactly the order
 * writeToParcel writes them, so any field added or moved must change in both places. The name,
 * description and tag getters turn an empty or missing value into an empty string or an empty list
 * and store it, while the other getters return what was parsed.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TechnadoptRelatedTopicModel implements Parcelable {

    /**
     * This field and the next have no getter here, but both are still written to and read from the
     * parcel, so they survive being passed along.
     */
    @SerializedName("CategoryLinkID")
    private final String linkedTopicId;

    @SerializedName("LinkedCategoryID")
    private final String linkedCategoryID;

    @SerializedName("CategoryId")
    private final String topicId;

    @SerializedName("CategoryName")
    private String topicName;

    @SerializedName("Description")
    private String topicDescription;

    @SerializedName("ImageURL")
    private String imageUrl;

    @SerializedName("DefaultVideoURL")
    private final String defaultVideoURL;

    @SerializedName("TopicTags")
    private ArrayList<TechnadoptTopicTagModel> topicTags;

    @SerializedName("IsActive")
    private boolean isActive;

    @SerializedName("CanEdit")
    private boolean canEdit;

    @SerializedName("Locked")
    private boolean locked;

    @SerializedName("Rating")
    private double rating;

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        // When CommonObjects.testEmpty reports the name as empty, the field itself is replaced
        // with an empty string, so later reads and parcelling see "" too.
        if (CommonObjects.testEmpty(topicName)) {
            topicName = "";
        }
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicDescription() {
        if (CommonObjects.testEmpty(topicDescription)) {
            topicDescription = "";
        }
        return topicDescription;
    }

    public void setTopicDescription(String topicDescription) {
        this.topicDescription = topicDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<TechnadoptTopicTagModel> getTopicTags() {
        // A null tag list is replaced by a new empty list that is kept in the field, so the caller
        // can add to it.
        if (topicTags == null) {
            topicTags = new ArrayList<>();
        }
        return topicTags;
    }

    public void setTopicTags(ArrayList<TechnadoptTopicTagModel> topicTags) {
        this.topicTags = topicTags;
    }

    public String getDefaultVideoURL() {
        return defaultVideoURL;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    protected TechnadoptRelatedTopicModel(Parcel in) {
        linkedTopicId = in.readString();
        linkedCategoryID = in.readString();
        topicId = in.readString();
        topicName = in.readString();
        topicDescription = in.readString();
        imageUrl = in.readString();
        defaultVideoURL = in.readString();
        // Presence flag: 0x01 means a tag list follows, and any other value leaves the list null,
        // which keeps null distinct from an empty list after the round trip.
        if (in.readByte() == 0x01) {
            topicTags = new ArrayList<TechnadoptTopicTagModel>();
            in.readList(topicTags, TechnadoptTopicTagModel.class.getClassLoader());
        } else {
            topicTags = null;
        }
        // Each boolean travels as one byte, and any non-zero byte is read as true. These reads
        // must stay in the order isActive, canEdit, locked, then rating, to match writeToParcel.
        isActive = in.readByte() != 0x00;
        canEdit = in.readByte() != 0x00;
        locked = in.readByte() != 0x00;
        rating = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(linkedTopicId);
        dest.writeString(linkedCategoryID);
        dest.writeString(topicId);
        dest.writeString(topicName);
        dest.writeString(topicDescription);
        dest.writeString(imageUrl);
        dest.writeString(defaultVideoURL);
        // A null list writes only the 0x00 flag with no list data after it, which is why the
        // constructor skips readList in that case.
        if (topicTags == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(topicTags);
        }
        dest.writeByte((byte) (isActive ? 0x01 : 0x00));
        dest.writeByte((byte) (canEdit ? 0x01 : 0x00));
        dest.writeByte((byte) (locked ? 0x01 : 0x00));
        dest.writeDouble(rating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TechnadoptRelatedTopicModel> CREATOR = new Creator<TechnadoptRelatedTopicModel>() {
        @Override
        public TechnadoptRelatedTopicModel createFromParcel(Parcel in) {
            return new TechnadoptRelatedTopicModel(in);
        }

        @Override
        public TechnadoptRelatedTopicModel[] newArray(int size) {
            return new TechnadoptRelatedTopicModel[size];
        }
    };
}
