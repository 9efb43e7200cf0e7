/*
 * Describes one topic file or video entry, which Gson parses from JSON and which can be carried
 * between Android components as a Parcelable. The download URL, video URL and file type getters
 * store an empty string in place of an empty value. The other getters return the raw field. Eight
 * strings go through the parcel, in a fixed order that writeToParcel and the parcel constructor
 * share.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.google.gson.annotations.SerializedName;

public class TechnadoptTopicFileModel implements Parcelable {

    @SerializedName("Name")
    private String name;

    @SerializedName("FileSize")
    private String fileSize;

    @SerializedName("FileExtension")
    private String fileExtension;

    /**
     * Accepts either DownloadURL or DownloadUrl as the JSON key.
     */
    @SerializedName(value = "DownloadURL", alternate = "DownloadUrl")
    private String downloadURL;

    @SerializedName("VideoTitle")
    private String videoTitle;

    @SerializedName("VideoURL")
    private String videoURL;

    @SerializedName("DefaultThumbnail")
    private String defaultThumbnail;

    /**
     * This field has no SerializedName annotation. It is set through setFileType and is written to
     * the parcel like the other fields.
     */
    private String fileType;

    /**
     * Lets instances be built empty and then filled through the setters.
     */
    public TechnadoptTopicFileModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getDownloadURL() {
        // A value that CommonObjects.testEmpty reports as empty is replaced by "" and stored, so
        // the caller and any later parcelling get "".
        if(CommonObjects.testEmpty(downloadURL))downloadURL = "";
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoURL() {
        if(CommonObjects.testEmpty(videoURL))videoURL = "";
        return videoURL;
    }

    public String getDefaultThumbnail() {
        return defaultThumbnail;
    }

    public void setDefaultThumbnail(String defaultThumbnail) {
        this.defaultThumbnail = defaultThumbnail;
    }

    public String getFileType() {
        if(CommonObjects.testEmpty(fileType))fileType = "";
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * The field order here must match writeToParcel exactly. A swap would put, say, the video URL
     * into the title field without raising any error.
     */
    protected TechnadoptTopicFileModel(Parcel in) {
        name = in.readString();
        fileSize = in.readString();
        fileExtension = in.readString();
        downloadURL = in.readString();
        videoTitle = in.readString();
        videoURL = in.readString();
        defaultThumbnail = in.readString();
        fileType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(fileSize);
        dest.writeString(fileExtension);
        dest.writeString(downloadURL);
        dest.writeString(videoTitle);
        dest.writeString(videoURL);
        dest.writeString(defaultThumbnail);
        dest.writeString(fileType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TechnadoptTopicFileModel> CREATOR = new Creator<TechnadoptTopicFileModel>() {
        @Override
        public TechnadoptTopicFileModel createFromParcel(Parcel in) {
            return new TechnadoptTopicFileModel(in);
        }

        @Override
        public TechnadoptTopicFileModel[] newArray(int size) {
            return new TechnadoptTopicFileModel[size];
        }
    };
}
