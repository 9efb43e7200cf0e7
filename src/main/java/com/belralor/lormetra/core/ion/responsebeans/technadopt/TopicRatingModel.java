/*
 * Holds one topic rating read from JSON and parcels part of it for hand-off between Android
 * components. writeToParcel and the protected Parcel constructor move eight fields in one order:
 * six strings (topicId, ratingId, userId, comment, createDate, updateDate), then the rating as a
 * double, then hidden as one byte. Fields that writeToParcel does not write, including any from
 * BaseNetworkResponseBean, are left at their Java defaults after a round trip.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicRatingModel extends BaseNetworkResponseBean implements Parcelable {

    /**
     * Filled from the JSON key CategoryId.
     */
    @SerializedName("CategoryId")
    private String topicId;
    @SerializedName("RatingId")
    private String ratingId;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("Comment")
    private String comment;
    /**
     * A primitive double, so a missing Rating reads as 0.0.
     */
    @SerializedName("Rating")
    private double rating;
    @SerializedName("Hidden")
    private boolean hidden;
    @SerializedName("CreateDate")
    private String createDate;
    @SerializedName("UpdateDate")
    private String updateDate;
    @SerializedName("SupportingImages")
    private ArrayList<String> supportingImages;
    @SerializedName("SupportingDocuments")
    private ArrayList<String> supportingDocuments;
    @SerializedName("ProductOwner")
    private TechnadoptTopicModel.TopicOwner productOwner;
    @SerializedName("ProductOwnerIdenedi")
    private String productOwnerIdenedi;
    /**
     * Not parcelled (nor are the four fields above), so the expanded state resets to false after a
     * Parcel round trip.
     */
    private boolean isTextExpanded;

    public ArrayList<String> getSupportingImages() {
        return supportingImages;
    }

    public ArrayList<String> getSupportingDocuments() {
        return supportingDocuments;
    }

    public TechnadoptTopicModel.TopicOwner getProductOwner() {
        return productOwner;
    }

    public String getProductOwnerIdenedi() {
        return productOwnerIdenedi;
    }

    public boolean isTextExpanded() {
        return isTextExpanded;
    }

    public void setTextExpanded(boolean textExpanded) {
        isTextExpanded = textExpanded;
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * When CommonObjects.testEmpty accepts the stored id, the getter writes an empty string into
     * the field before returning it. The change sticks for later reads and for writeToParcel.
     */
    public String getRatingId() {
        if (CommonObjects.testEmpty(ratingId))
            ratingId = "";
        return ratingId;
    }

    public void setRatingId(String ratingId) {
        this.ratingId = ratingId;
    }

    /**
     * Applies the same replace-and-store rule as getRatingId, here to userId.
     */
    public String getUserId() {
        if (CommonObjects.testEmpty(userId))
            userId = "";
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public double getRating() {
        return rating;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
    public static final Parcelable.Creator<TopicRatingModel> CREATOR = new Parcelable.Creator<TopicRatingModel>() {
        @Override
        public TopicRatingModel createFromParcel(Parcel in) {
            return new TopicRatingModel(in);
        }

        @Override
        public TopicRatingModel[] newArray(int size) {
            return new TopicRatingModel[size];
        }
    };

    /**
     * Must read in the same order that writeToParcel writes. hidden is true for any nonzero byte,
     * though writeToParcel only ever writes 1 or 0.
     */
    protected TopicRatingModel(Parcel in) {
        topicId = in.readString();
        ratingId = in.readString();
        userId = in.readString();
        comment = in.readString();
        createDate = in.readString();
        updateDate = in.readString();
        rating = in.readDouble();
        hidden = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicId);
        dest.writeString(ratingId);
        dest.writeString(userId);
        dest.writeString(comment);
        dest.writeString(createDate);
        dest.writeString(updateDate);
        dest.writeDouble(rating);
        dest.writeByte((byte) (hidden ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
