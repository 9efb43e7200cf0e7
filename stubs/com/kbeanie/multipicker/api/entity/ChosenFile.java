// Stand-in for MultiPicker (com.kbeanie.multipicker), whose served versions lack the androidx Fragment constructors and the members this app adds: only the members this app calls.
package com.kbeanie.multipicker.api.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * A picked file: its local copy (originalPath), where it came from (queryUri), name, type and size.
 * An "online" file is one already uploaded, known by its fileUrl.
 */
public class ChosenFile implements Parcelable {
    private String originalPath;
    private String queryUri;
    private String mimeType;
    private String displayName;
    private long size;
    private boolean onlineFile;
    private String fileUrl;

    public ChosenFile() { }

    protected ChosenFile(Parcel in) {
        originalPath = in.readString();
        queryUri = in.readString();
        mimeType = in.readString();
        displayName = in.readString();
        size = in.readLong();
        onlineFile = in.readByte() != 0;
        fileUrl = in.readString();
    }

    public String getOriginalPath() { return originalPath; }
    public void setOriginalPath(String originalPath) { this.originalPath = originalPath; }
    public String getQueryUri() { return queryUri; }
    public void setQueryUri(String queryUri) { this.queryUri = queryUri; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public boolean isOnlineFile() { return onlineFile; }
    public void setOnlineFile(boolean onlineFile) { this.onlineFile = onlineFile; }
    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }

    public String getDisplayNameWithOutExtension() {
        if (displayName == null) return null;
        int dot = displayName.lastIndexOf('.');
        return dot > 0 ? displayName.substring(0, dot) : displayName;
    }

    /** The extension without the dot, e.g. "pdf": from the name, else from the MIME type. */
    public String getSpecificFileTypeExtensionWithoutDot() {
        int dot = displayName == null ? -1 : displayName.lastIndexOf('.');
        if (dot >= 0 && dot < displayName.length() - 1) return displayName.substring(dot + 1);
        String fromType = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return fromType != null ? fromType : "";
    }

    /** The size in units of 1000 (si) or 1024, e.g. "1.5 MB" or "1.4 MiB". */
    public String getHumanReadableSize(boolean si) {
        int unit = si ? 1000 : 1024;
        if (size < unit) return size + " B";
        int exp = (int) (Math.log(size) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.ENGLISH, "%.1f %sB", size / Math.pow(unit, exp), prefix);
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalPath);
        dest.writeString(queryUri);
        dest.writeString(mimeType);
        dest.writeString(displayName);
        dest.writeLong(size);
        dest.writeByte((byte) (onlineFile ? 1 : 0));
        dest.writeString(fileUrl);
    }

    public static final Creator<ChosenFile> CREATOR = new Creator<ChosenFile>() {
        @Override public ChosenFile createFromParcel(Parcel in) { return new ChosenFile(in); }
        @Override public ChosenFile[] newArray(int size) { return new ChosenFile[size]; }
    };
}
