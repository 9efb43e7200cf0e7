/*
 * Holds one video entry (title, link, default thumbnail, creation date, description and share
 * link), which Gson fills from JSON and Android passes between components as a Parcelable. All six
 * fields are strings with getters only, so their values change only through Gson or the parcel
 * constructor. writeToParcel writes the six strings in declaration order, and the parcel
 * constructor reads them back in that same order. CREATOR routes each parcel to that constructor.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TechnadoptMaterialVideosModel implements Parcelable {

    @SerializedName("VideoTitle")
    private String videoTitle;
    @SerializedName("VideoURL")
    private String videoURL;
    @SerializedName("DefaultThumbnail")
    private String defaultThumbnail;
    @SerializedName("CreatedOn")
    private String createdOn;

    @SerializedName("Description")
    private String description;

    @SerializedName("ShareUrl")
    private String shareUrl;

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public String getDefaultThumbnail() {
        return defaultThumbnail;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the raw value, with no empty-string substitution.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * A new field must be read here at the same position that writeToParcel writes it, or every
     * later string shifts into the wrong field.
     */
    protected TechnadoptMaterialVideosModel(Parcel in) {
        videoTitle = in.readString();
        videoURL = in.readString();
        defaultThumbnail = in.readString();
        createdOn = in.readString();
        description = in.readString();
        shareUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoTitle);
        dest.writeString(videoURL);
        dest.writeString(defaultThumbnail);
        dest.writeString(createdOn);
        dest.writeString(description);
        dest.writeString(shareUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TechnadoptMaterialVideosModel> CREATOR = new Creator<TechnadoptMaterialVideosModel>() {
        @Override
        public TechnadoptMaterialVideosModel createFromParcel(Parcel in) {
            return new TechnadoptMaterialVideosModel(in);
        }

        @Override
        public TechnadoptMaterialVideosModel[] newArray(int size) {
            return new TechnadoptMaterialVideosModel[size];
        }
    };
}
