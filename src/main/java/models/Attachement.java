package models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.File;

import utils.FileUtils;

/**
 * A file attached to a comment or a resume. fileId, fileOriginalName and url come from the
 * server; the rest is the row's local state (download, playback) and is not sent.
 */
public class Attachement implements Parcelable {

    @SerializedName("fileId")
    private Integer fileId;

    @SerializedName("fileOriginalName")
    private String fileOriginalName;

    /** Download url from the server, or the local path of a file picked for upload. */
    @SerializedName("url")
    private String url;

    private transient boolean exist;
    private transient boolean downloading;
    private transient boolean equalizing;
    private transient int progress;
    private transient String formatedDuration;

    public Attachement() {
    }

    protected Attachement(Parcel in) {
        fileId = (Integer) in.readValue(Integer.class.getClassLoader());
        fileOriginalName = in.readString();
        url = in.readString();
        formatedDuration = in.readString();
    }

    public static final Creator<Attachement> CREATOR = new Creator<Attachement>() {
        @Override
        public Attachement createFromParcel(Parcel in) {
            return new Attachement(in);
        }

        @Override
        public Attachement[] newArray(int size) {
            return new Attachement[size];
        }
    };

    public Integer getFileId() {
        return fileId;
    }

    public void setFileId(Integer fileId) {
        this.fileId = fileId;
    }

    public String getFileOriginalName() {
        return fileOriginalName;
    }

    public void setFileOriginalName(String fileOriginalName) {
        this.fileOriginalName = fileOriginalName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The extension of the original name, e.g. "pdf"; upper-cased when asked. Empty when there is
     * no name.
     */
    public String getFileExtention(boolean isNeedToUpper) {
        if (fileOriginalName == null || fileOriginalName.isEmpty()) {
            return "";
        }
        return FileUtils.getExtension(fileOriginalName, isNeedToUpper);
    }

    /**
     * The local copy: the picked file itself while it is being uploaded, otherwise the copy kept
     * in the attachments folder under the original name.
     */
    public File getAttachemetAsFile() {
        if (url != null && !url.startsWith("http")) {
            File local = new File(url);
            if (local.exists()) {
                return local;
            }
        }
        return new File(FileUtils.attachementRootPath, fileOriginalName == null ? "" : fileOriginalName);
    }

    /** True once the file is in the attachments folder (downloaded or uploaded from here). */
    public boolean isFileExist() {
        return exist || (fileOriginalName != null && FileUtils.isFileExist(fileOriginalName));
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isEqualizing() {
        return equalizing;
    }

    public void setEqualizing(boolean equalizing) {
        this.equalizing = equalizing;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFormatedDuration() {
        return formatedDuration;
    }

    public void setFormatedDuration(String formatedDuration) {
        this.formatedDuration = formatedDuration;
    }

    /** The original file name; the viewer picks the MIME type from it. */
    @Override
    public String toString() {
        return fileOriginalName != null ? fileOriginalName : (url != null ? url : "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(fileId);
        dest.writeString(fileOriginalName);
        dest.writeString(url);
        dest.writeString(formatedDuration);
    }
}
