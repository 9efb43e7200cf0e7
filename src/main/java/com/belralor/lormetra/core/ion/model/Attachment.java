/*
 * Describes a downloadable file and maps it to a file in the app's external cache.
 * getFileStreamPath names that file by the id plus an extension from
 * getFileExtensionFromContentType, and isFileExistLocally compares that file's existence and byte
 * length with the stated size. The five data fields are parcelled in a fixed order that the Parcel
 * constructor and writeToParcel must both keep.
 */
package com.belralor.lormetra.core.ion.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.tonyodev.fetch2.Download;

import java.io.File;

public class Attachment implements Parcelable {

    private String Id;
    private String DownloadUrl;
    private String ContentType;
    private String FileName;
    private int FileSize;

    /**
     * Not written to the parcel, so an Attachment rebuilt from a Parcel has this null.
     */
    public Download download;

    /**
     * Returns "" when the content type is empty or no rule yields an extension, so the cache file
     * then has no extension.
     */
    private String getFileExtensionFromContentType() {
        String fileExtension = "";
        if (!CommonObjects.testEmpty(ContentType)) {

            // Only the switch uses the lower-cased type, so "Application/PDF" still gives ".pdf".
            // The fallback below splits the type as stored.
            switch (getContentType().toLowerCase()) {
                case "application/pdf":
                    fileExtension = ".pdf";
                    break;
                case "application/msword":
                    fileExtension = ".doc";
                    break;
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                    fileExtension = ".docx";
                    break;
                case "application/msexcel":
                    fileExtension = ".xls";
                    break;
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                    fileExtension = ".xlsx";
                    break;
                default:
                    // Fall back to the file name's extension, then to the content subtype
                    if (!CommonObjects.testEmpty(FileName)) {
                        // A dot at index 0 is skipped, so ".profile" gives no extension from the
                        // name. "photo.jpeg" with type "image/png" gives ".jpeg", not ".png".
                        if (FileName.lastIndexOf(".") != -1 && FileName.lastIndexOf(".") != 0) {
                            fileExtension = "." + FileName.substring(FileName.lastIndexOf(".") + 1);
                        }
                    }
                    if (CommonObjects.testEmpty(fileExtension)) {
                        String[] extParts = ContentType.split("/");
                        if (extParts.length >= 2 && !extParts[1].equals("*"))
                            fileExtension = "." + extParts[1];
                    }
            }
        }
        return fileExtension;
    }

    public File getFileStreamPath() {
        String fileName = getId();
        // The id fixes the name, so two attachments with the same id and extension share one cache
        // file.
        File file = new File(AndroidApplication.Companion.applicationContext().getExternalCacheDir(), fileName + getFileExtensionFromContentType());
        // The file need not exist yet. A failed permission change is only logged, and the File is
        // still returned.
        if (!file.setWritable(true, false))
            AppLogger.INSTANCE.e("File", "Unable to give write access.");
        if (!file.setReadable(true, false))
            AppLogger.INSTANCE.e("File", "Unable to give read access.");
        return file;
    }

    public boolean isFileExistLocally() {
        // A partial download fails the length check. Each call rebuilds the path and re-applies
        // both permissions.
        return getFileStreamPath().exists() && getFileStreamPath().length() == getFileSize();
    }

    public String getId() {
        return Id;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public String getContentType() {
        return ContentType;
    }

    public String getFileName() {
        return FileName;
    }

    public int getFileSize() {
        return FileSize;
    }

    /**
     * Reads in the same order writeToParcel writes. Reordering either side shifts every field
     * after the change.
     */
    protected Attachment(Parcel in) {
        Id = in.readString();
        DownloadUrl = in.readString();
        ContentType = in.readString();
        FileName = in.readString();
        FileSize = in.readInt();
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(DownloadUrl);
        dest.writeString(ContentType);
        dest.writeString(FileName);
        dest.writeInt(FileSize);
    }
}
