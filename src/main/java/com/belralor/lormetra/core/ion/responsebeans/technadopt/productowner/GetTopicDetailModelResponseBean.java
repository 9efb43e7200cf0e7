/*
 * Carries one topic's details as a bean whose private fields Gson fills from the JSON keys named
 * in each @SerializedName, and lets the bean travel between Android components as a Parcel. The
 * getters and setters read or replace fields directly, with no checks or copies. writeToParcel and
 * the Parcel constructor work as a pair: the constructor must read every value in exactly the
 * order and type that writeToParcel wrote it, with a one-byte presence marker before each list.
 * Adding, removing or moving a field therefore means changing both methods together.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetTopicDetailModelResponseBean extends BaseNetworkResponseBean implements Parcelable {
    @SerializedName("CategoryID")
    private String categoryID;
    @SerializedName("CoverImageURL")
    private String CoverImageURL;

    public ArrayList<MetadataTopicTagsDAOItemFinal> getMetaTopicTags() {
        return MetaTopicTags;
    }

    public void setMetaTopicTags(ArrayList<MetadataTopicTagsDAOItemFinal> metaTopicTags) {
        MetaTopicTags = metaTopicTags;
    }

    @SerializedName("CategoryName")
    private String categoryName;
    @SerializedName("Description")
    private String description;
    @SerializedName("VideoURL")
    private String videoURL;
    /**
     * A nested attachment object rather than a string; it is parcelled with writeValue and
     * readValue, which also accept null.
     */
    @SerializedName("Image")
    private LibraryAttachmentModel imageData;
    @SerializedName("YoutubeChannelID")
    private String youtubeChannelID;
    @SerializedName("Website")
    private String website;
    @SerializedName("TopicOwnerUserId")
    private String topicOwnerUserId;
    @SerializedName("OwnerIdenedi")
    private String ownerIdenedi;
    @SerializedName("AccessListId")
    private String accessListId;
    @SerializedName("TopicTypeID")
    private String topicTypeId;
    @SerializedName("OwnerDesignation")
    private String OwnerDesignation;
    @SerializedName("MetaDescription")
    private String MetaDescription;
    /**
     * If the JSON has no "Rating" or "OpenForOwnership" key, these primitives keep their defaults
     * of 0.0 and false, so a missing value looks the same as a real zero or false.
     */
    @SerializedName("Rating")
    private double rating;
    @SerializedName("TopicTags")
    private ArrayList<TechnadoptTopicTagModel> topicTags;

    @SerializedName("Languages")
    private ArrayList<String> Languages;

    @SerializedName("MetaTopicTags")
    private ArrayList<MetadataTopicTagsDAOItemFinal> MetaTopicTags;

    @SerializedName("OpenForOwnership")
    private boolean openForOwnership;


    public String getMetaDescription() {
        return MetaDescription;
    }

    public void setMetaDescription(String metaDescription) {
        MetaDescription = metaDescription;
    }

    public String getCoverImageURL() {
        return CoverImageURL;
    }

    public void setCoverImageURL(String coverImageURL) {
        CoverImageURL = coverImageURL;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public LibraryAttachmentModel getImageData() {
        return imageData;
    }

    public void setImageData(LibraryAttachmentModel imageData) {
        this.imageData = imageData;
    }

    public String getYoutubeChannelID() {
        return youtubeChannelID;
    }

    public void setYoutubeChannelID(String youtubeChannelID) {
        this.youtubeChannelID = youtubeChannelID;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getTopicOwnerUserId() {
        return topicOwnerUserId;
    }

    public void setTopicOwnerUserId(String topicOwnerUserId) {
        this.topicOwnerUserId = topicOwnerUserId;
    }

    public String getOwnerIdenedi() {
        return ownerIdenedi;
    }

    public void setOwnerIdenedi(String ownerIdenedi) {
        this.ownerIdenedi = ownerIdenedi;
    }

    public String getAccessListId() {
        return accessListId;
    }

    public void setAccessListId(String accessListId) {
        this.accessListId = accessListId;
    }

    public String getTopicTypeId() {
        return topicTypeId;
    }

    public void setTopicTypeId(String topicTypeId) {
        this.topicTypeId = topicTypeId;
    }

    public String getOwnerDesignation() {
        return OwnerDesignation;
    }

    public void setOwnerDesignation(String ownerDesignation) {
        OwnerDesignation = ownerDesignation;
    }

    public ArrayList<TechnadoptTopicTagModel> gettopicTags() {
        return topicTags;
    }

    public void settopicTags(ArrayList<TechnadoptTopicTagModel> topicTagsTechnadopt) {
        this.topicTags = topicTagsTechnadopt;
    }

    public ArrayList<String> getLanguages() {
        return Languages;
    }

    public void setLanguages(ArrayList<String> languages) {
        Languages = languages;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public boolean isOpenForOwnership() {
        return openForOwnership;
    }

    public void setOpenForOwnership(boolean openForOwnership) {
        this.openForOwnership = openForOwnership;
    }

    /**
     * Gives an empty instance in which every reference field is null and the primitives are 0.0
     * and false.
     */
    public GetTopicDetailModelResponseBean() {
    }

    /**
     * Rebuilds the bean from a Parcel produced by writeToParcel. Parcel values carry no field
     * names, so one misplaced or missing read shifts every later value, for example putting the
     * website into youtubeChannelID.
     */
    protected GetTopicDetailModelResponseBean(Parcel in) {
        categoryID = in.readString();
        CoverImageURL = in.readString();
        categoryName = in.readString();
        description = in.readString();
        videoURL = in.readString();
        // readValue returns null when writeValue was given null, and the cast passes null through
        // unchanged.
        imageData = (LibraryAttachmentModel) in.readValue(LibraryAttachmentModel.class.getClassLoader());
        youtubeChannelID = in.readString();
        website = in.readString();
        topicOwnerUserId = in.readString();
        ownerIdenedi = in.readString();
        accessListId = in.readString();
        topicTypeId = in.readString();
        MetaDescription = in.readString();
        OwnerDesignation = in.readString();
        // A 0x01 marker means a list follows and 0x00 means the field was null. This keeps null
        // apart from empty: an empty topicTags is written as 0x01 plus a zero-length list, and it
        // comes back as a new empty ArrayList rather than null.
        if (in.readByte() == 0x01) {
            topicTags = new ArrayList<>();
            in.readList(topicTags, TechnadoptTopicTagModel.class.getClassLoader());
        } else {
            topicTags = null;
        }
        if (in.readByte() == 0x01) {
            MetaTopicTags = new ArrayList<>();
            in.readList(MetaTopicTags, MetadataTopicTagsDAOItem.class.getClassLoader());
        } else {
            MetaTopicTags = null;
        }
        if (in.readByte() == 0x01) {
            Languages = new ArrayList<>();
            in.readList(Languages, java.lang.String.class.getClassLoader());
        } else {
            Languages = null;
        }
        // The rating and the flag come last because writeToParcel writes them last.
        rating = in.readDouble();
        // Any nonzero byte reads as true, while the writer only emits 0x01 or 0x00.
        openForOwnership = in.readByte() != 0x00;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryID);
        dest.writeString(CoverImageURL);
        dest.writeString(categoryName);
        dest.writeString(description);
        dest.writeString(videoURL);
        // For a Parcelable, writeValue writes a type marker and then the object through its own
        // writeToParcel. A null imageData is written as a null marker instead.
        dest.writeValue(imageData);
        dest.writeString(youtubeChannelID);
        dest.writeString(website);
        dest.writeString(topicOwnerUserId);
        dest.writeString(ownerIdenedi);
        dest.writeString(accessListId);
        dest.writeString(topicTypeId);
        dest.writeString(MetaDescription);
        dest.writeString(OwnerDesignation);
        // Each list is preceded by a presence byte so that the reader knows whether a list follows
        // at all.
        if (topicTags == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(topicTags);
        }
        if (MetaTopicTags == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(MetaTopicTags);
        }
        if (Languages == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(Languages);
        }
        dest.writeDouble(rating);
        dest.writeByte((byte) (openForOwnership ? 0x01 : 0x00));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances and arrays from a
     * Parcel. createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<GetTopicDetailModelResponseBean> CREATOR = new Parcelable.Creator<GetTopicDetailModelResponseBean>() {
        @Override
        public GetTopicDetailModelResponseBean createFromParcel(Parcel in) {
            return new GetTopicDetailModelResponseBean(in);
        }

        @Override
        public GetTopicDetailModelResponseBean[] newArray(int size) {
            return new GetTopicDetailModelResponseBean[size];
        }
    };

}
