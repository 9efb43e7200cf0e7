/*
 * Describes one document (id, type, size, name, extension, download and share links, creation
 * date) as mapped by Gson, and maps it to a file in the app's external cache directory.
 * getFileStreamPath builds that file from the name and extension and widens its permissions.
 * isFileExistLocally uses it to check whether the document is already on disk. Parcelling carries
 * only the seven strings from name to shareUrl, so id, contentType, size and download are null or
 * zero in a copy rebuilt from a parcel.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.google.gson.annotations.SerializedName;
import com.tonyodev.fetch2.Download;

import java.io.File;

public class TechnadoptMaterialDocumentsModel implements Parcelable {

    @SerializedName("Id")
    private String id;

    @SerializedName("ContentType")
    private String contentType;

    @SerializedName("Size")
    private double size;

    @SerializedName("Name")
    private String name;

    @SerializedName("FileSize")
    private String fileSize;

    @SerializedName("FileExtension")
    private String fileExtension;

    @SerializedName("DownloadUrl")
    private String downloadUrl;

    @SerializedName("CreatedOn")
    private String createdOn;

    @SerializedName("Description")
    private String description;

    @SerializedName("ShareUrl")
    private String shareUrl;

    public String getId() {
        return id;
    }

    public String getContentType() {
        return contentType;
    }

    public double getSize() {
        return size;
    }

    /**
     * Joins the name and extension with a dot, then keeps only the last path segment through
     * File.getName. For example, name "docs/report" with extension "pdf" becomes report.pdf under
     * the external cache directory. Permission failures are only logged, and the File is returned
     * either way.
     */
    public File getFileStreamPath() {
        String fileName = getName();
        String localName = new File(fileName + "." + fileExtension).getName();
        File file = new File(AndroidApplication.Companion.applicationContext().getExternalCacheDir(), localName);

        // Passing false as ownerOnly requests the permission for all users, not only the owner.
        if (!file.setWritable(true, false))
            AppLogger.INSTANCE.e("File", "Unable to give write access.");
        if (!file.setReadable(true, false))
            AppLogger.INSTANCE.e("File", "Unable to give read access.");

        return file;
    }

    /**
     * Rebuilds the path on each call, so every check also repeats the permission calls and their
     * logging.
     */
    public boolean isFileExistLocally() {
        return getFileStreamPath().exists();
    }

    public String getName() {
        if (CommonObjects.testEmpty(this.name)) {
            name = "";
        }
        return name;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedOn() {
        return createdOn;
    }



    /**
     * Stores and returns an empty string in place of any value that CommonObjects.testEmpty flags,
     * as getName does.
     */
    public String getShareUrl() {
        if (CommonObjects.testEmpty(this.shareUrl)) {
            shareUrl = "";
        }
        return shareUrl;
    }

    /**
     * A Fetch2 Download object kept on the model; writeToParcel does not include it.
     */
    public Download download;

    /**
     * Reads the fields in writeToParcel's order; a new field must go at the same position in both
     * methods.
     */
    protected TechnadoptMaterialDocumentsModel(Parcel in) {
        name = in.readString();
        fileSize = in.readString();
        fileExtension = in.readString();
        downloadUrl = in.readString();
        createdOn = in.readString();
        description = in.readString();
        shareUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(fileSize);
        dest.writeString(fileExtension);
        dest.writeString(downloadUrl);
        dest.writeString(createdOn);
        dest.writeString(description);
        dest.writeString(shareUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TechnadoptMaterialDocumentsModel> CREATOR = new Creator<TechnadoptMaterialDocumentsModel>() {
        @Override
        public TechnadoptMaterialDocumentsModel createFromParcel(Parcel in) {
            return new TechnadoptMaterialDocumentsModel(in);
        }

        @Override
        public TechnadoptMaterialDocumentsModel[] newArray(int size) {
            return new TechnadoptMaterialDocumentsModel[size];
        }
    };
}
