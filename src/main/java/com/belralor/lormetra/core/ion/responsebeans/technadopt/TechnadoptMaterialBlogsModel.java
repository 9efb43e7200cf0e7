/*
 * Holds one blog entry (its link, title, description, preview image and library link id), which
 * Gson fills and Android passes between components as a Parcelable. The model has getters only, so
 * its values arrive through Gson or through the parcel constructor. That constructor reads the
 * five strings in the order writeToParcel writes them.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TechnadoptMaterialBlogsModel implements Parcelable {

    @SerializedName("Url")
    private String Url;
    @SerializedName("Title")
    private String Title;
    @SerializedName("Description")
    private String description;

    public String getUrl() {
        return Url;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return description;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public String getLibraryLinkId() {
        return libraryLinkId;
    }

    /**
     * These two fields are declared below the getters; where a field sits in the class does not
     * change the parcel order, which writeToParcel alone fixes.
     */
    @SerializedName("PreviewImageUrl")
    private String previewImageUrl;

    @SerializedName("LibraryLinkID")
    private String libraryLinkId;



    /**
     * The order Url, Title, description, previewImageUrl, libraryLinkId must stay identical to the
     * order in writeToParcel.
     */
    protected TechnadoptMaterialBlogsModel(Parcel in) {
        Url = in.readString();
        Title = in.readString();
        description = in.readString();
        previewImageUrl = in.readString();
        libraryLinkId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Url);
        dest.writeString(Title);
        dest.writeString(description);
        dest.writeString(previewImageUrl);
        dest.writeString(libraryLinkId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TechnadoptMaterialBlogsModel> CREATOR = new Creator<TechnadoptMaterialBlogsModel>() {
        @Override
        public TechnadoptMaterialBlogsModel createFromParcel(Parcel in) {
            return new TechnadoptMaterialBlogsModel(in);
        }

        @Override
        public TechnadoptMaterialBlogsModel[] newArray(int size) {
            return new TechnadoptMaterialBlogsModel[size];
        }
    };
}
