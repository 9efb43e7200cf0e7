/*
 * Holds the JSON-mapped metadata of one attached file and exposes it through getters only. It
 * parcels itself by writing eight strings and one flag byte in a fixed order, which its Parcel
 * constructor reads back identically. GetTopicDetailModelResponseBean embeds it with
 * Parcel.writeValue and readValue, which reach this class's writeToParcel and CREATOR.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

public class LibraryAttachmentModel extends BaseNetworkResponseBean implements Parcelable {
    @SerializedName("AttachementID")
    private String attachementId;
    @SerializedName("Name")
    private String name;
    @SerializedName("Location")
    private String location;
    @SerializedName("URL")
    private String downloadUrl;
    @SerializedName("FileSize")
    private String fileSize;
    @SerializedName("FileExtension")
    private String fileExtension;
    @SerializedName("Resolution")
    private String resolution;
    @SerializedName("PreviewName")
    private String previewName;
    @SerializedName("Deleted")
    private boolean deleted;

    public String getAttachementId() {
        return attachementId;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getResolution() {
        return resolution;
    }

    public String getPreviewName() {
        return previewName;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Gives an empty instance with every string null and deleted false. The class has no setters,
     * so among the shown code only the Parcel constructor assigns fields.
     */
    public LibraryAttachmentModel() {
    }

    /**
     * Reads the values in the same order that writeToParcel writes them. Reordering either side
     * would shift values silently, for example putting the name into attachementId.
     */
    protected LibraryAttachmentModel(Parcel in) {
        attachementId = in.readString();
        name = in.readString();
        location = in.readString();
        downloadUrl = in.readString();
        fileSize = in.readString();
        fileExtension = in.readString();
        resolution = in.readString();
        previewName = in.readString();
        // A nonzero byte reads as true, and writeToParcel only writes 1 or 0.
        deleted = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attachementId);
        dest.writeString(name);
        dest.writeString(location);
        dest.writeString(downloadUrl);
        dest.writeString(fileSize);
        dest.writeString(fileExtension);
        dest.writeString(resolution);
        dest.writeString(previewName);
        dest.writeByte((byte) (deleted ? 1 : 0));
    }

    /**
     * Android uses this public static CREATOR field to rebuild instances and arrays, and
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<LibraryAttachmentModel> CREATOR = new Parcelable.Creator<LibraryAttachmentModel>() {

        @Override
        public LibraryAttachmentModel createFromParcel(Parcel in) {
            return new LibraryAttachmentModel(in);
        }

        @Override
        public LibraryAttachmentModel[] newArray(int size) {
            return new LibraryAttachmentModel[size];
        }
    };
}
