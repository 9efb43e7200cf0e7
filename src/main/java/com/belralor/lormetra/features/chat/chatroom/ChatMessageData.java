/*
 * Models one chat message that Gson fills from JSON using the SerializedName keys, and that can be
 * passed between Android components as a Parcelable. When a message carries a file, its content
 * holds JSON that is parsed on demand into an Attachment. The Attachment maps itself to a file in
 * the external cache directory, named from its id plus an extension derived from the content type
 * or the file name. It also reports whether that file is present by comparing its length with
 * FileSize. QuotedMessage holds the fields of a quoted message and parses its attachment by the
 * same rule.
 */
package com.belralor.lormetra.features.chat.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tonyodev.fetch2.Download;

import java.io.File;

public class ChatMessageData extends BaseNetworkResponseBean implements Parcelable {

    /**
     * Has no SerializedName, so Gson would match it only by the field name; it is parceled with
     * the rest of the message.
     */
    public Download download;


    @SerializedName("PostedOn")
    private String postedOn;

    @SerializedName("MessageId")
    private String messageId;

    @SerializedName("PostedBy")
    private String postedBy;

    @SerializedName("ContentType")
    private String contentType;

    /**
     * Mapped from the JSON key exactly as spelled in the annotation, so the server's key must use
     * that same spelling.
     */
    @SerializedName("QoutedMessage")
    private QuotedMessage quotedMessage;

    @SerializedName("Content")
    private String content;

    @SerializedName("IsDeleted")
    private boolean isDeleted;

    @SerializedName("UserIdenedi")
    private String userIdenedi;

    @SerializedName("EntityType")
    private String entityType;

    /**
     * Not mapped from JSON by any annotation; only getFileAttachment fills it, and the parcel
     * carries whatever value that call last left.
     */
    private Attachment fileAttachment;

    /**
     * For messages built on the device: messageId, userIdenedi and quotedMessage stay null, and
     * entityType gets a fixed value.
     */
    public ChatMessageData(String content, String contentType, String postedBy, String postedOn) {
        this.content = content;
        this.contentType = contentType;
        this.postedBy = postedBy;
        this.postedOn = postedOn;
        this.entityType = "Message>";
    }

    public Attachment getFileAttachment() {
        // Reset on every call so an old attachment does not survive a change of content type; the
        // content is parsed again each time.
        fileAttachment = null;
        // Requires a non-null contentType, since equals is called on it. For example, content
        // {"Id":"a1","FileName":"r.pdf"} gives an Attachment with Id a1, because Gson matches
        // Attachment's capitalised field names directly.
        if (contentType.equals("application/x.conv.file+json") && !CommonObjects.testEmpty(content)){
            fileAttachment = new Gson().fromJson(content, Attachment.class);
        }
        return fileAttachment;
    }

    public String getPostedOn() {
        return postedOn;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public QuotedMessage getQuotedMessage() {
        return quotedMessage;
    }

    public void setQuotedMessage(QuotedMessage quotedMessage) {
        this.quotedMessage = quotedMessage;
    }

    public String getContent() {
        // Whatever testEmpty treats as empty is replaced by "" and stored, so later reads and
        // parceling also see "".
        if (CommonObjects.testEmpty(content)){
            content = "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public String getUserIdenedi() {
        return userIdenedi;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public static class QuotedMessage implements Parcelable {

        @SerializedName("MessageId")
        private String messageId;

        @SerializedName("PostedBy")
        private String postedBy;

        @SerializedName("ContentType")
        private String contentType;

        @SerializedName("Content")
        private String content;

        public Attachment getFileAttachment() {
            // Same rule as the outer message's getFileAttachment, but the result is not stored, so
            // each call returns a fresh object or null.
            return contentType.equals("application/x.conv.file+json") && !CommonObjects.testEmpty(content) ?
                    new Gson().fromJson(content, Attachment.class) : null;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getPostedBy() {
            return postedBy;
        }

        public String getContentType() {
            return contentType;
        }

        public String getContent() {
            if (CommonObjects.testEmpty(content)){
                content = "";
            }
            return content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel constructor below must read the fields in this same order.
            dest.writeString(this.messageId);
            dest.writeString(this.postedBy);
            dest.writeString(this.contentType);
            dest.writeString(this.content);
        }

        protected QuotedMessage(Parcel in) {
            this.messageId = in.readString();
            this.postedBy = in.readString();
            this.contentType = in.readString();
            this.content = in.readString();
        }

        public static final Creator<QuotedMessage> CREATOR = new Creator<QuotedMessage>() {
            @Override
            public QuotedMessage createFromParcel(Parcel source) {
                return new QuotedMessage(source);
            }

            @Override
            public QuotedMessage[] newArray(int size) {
                return new QuotedMessage[size];
            }
        };
    }

    public static class Attachment implements Parcelable {

        /**
         * These fields have no annotations, so Gson fills them only from JSON keys spelled exactly
         * Id, DownloadUrl, ContentType, FileName and FileSize.
         */
        private String Id;
        private String DownloadUrl;
        private String ContentType;
        private String FileName;
        private int FileSize;

        /**
         * Works out the file extension from the content type, falling back to the file name.
         *
         * @return extension of the file, including the leading dot, or an empty string
         */
        public String getFileExtensionFromContentType() {
            String fileExtension = "";
            if (!CommonObjects.testEmpty(ContentType)) {
                // Known document types win over the file name. For example, "APPLICATION/PDF"
                // becomes ".pdf" even if FileName ends in ".txt".
                switch (getContentType().toLowerCase()) {
                    case "application/msexcel":
                        fileExtension = ".xls";
                        break;
                    case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                        fileExtension = ".xlsx";
                        break;
                    case "application/pdf":
                        fileExtension = ".pdf";
                        break;
                    case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                        fileExtension = ".docx";
                        break;
                    case "application/msword":
                        fileExtension = ".doc";
                        break;
                    default:
                        // A dot at index 0 is skipped, so a name such as ".env" gives no extension
                        // here. With "image/png" and "photo.jpeg" the result is ".jpeg".
                        if (!CommonObjects.testEmpty(FileName) && FileName.lastIndexOf(".") != -1 &&
                                FileName.lastIndexOf(".") != 0) {
                            fileExtension = "." + FileName.substring(FileName.lastIndexOf(".") + 1);
                        }
                        if (CommonObjects.testEmpty(fileExtension)) {
                            String[] items = ContentType.split("/");
                            if (items.length >= 2) {
                                if (!items[1].equals("*")) {
                                    fileExtension = "." + items[1];
                                }
                            }
                        }
                        break;
                }
            }
            return fileExtension;
        }

        public File getFileStreamPath() {
            File file;
            String fileId = getId();
            //File is kept in the external cache dir, named by file id plus extension.
            File cacheFilesDir = AndroidApplication.Companion.applicationContext().getExternalCacheDir();
            // Example: Id "42" with ContentType "application/pdf" maps to file "42.pdf" in the
            // external cache directory. Only the path is built here; no file is created.
            file = new File(cacheFilesDir, toCacheFileName(fileId + getFileExtensionFromContentType()));

            // On a file that does not exist yet, these permission calls return false, so the error
            // is logged until the file has been written.
            if (!file.setWritable(true, false)) {
                AppLogger.INSTANCE.e("File", "Unable to give write access.");
            }
            if (!file.setReadable(true, false)) {
                AppLogger.INSTANCE.e("File", "Unable to give read access.");
            }
            return file;
        }

        private static String toCacheFileName(String name) {
            // Slashes become underscores so the name stays one entry in the cache directory. For
            // example, "a/b.pdf" becomes "a_b.pdf", and a bare "." or ".." becomes "_" or "__".
            String fileName = name.replace('/', '_').replace('\\', '_');
            if (fileName.equals(".") || fileName.equals("..")) {
                fileName = fileName.replace('.', '_');
            }
            return fileName;
        }

        public boolean isFileExistLocally() {
            // A file whose length differs from FileSize, such as a partly finished download,
            // counts as absent. Each getFileStreamPath call rebuilds the path and sets the
            // permissions again.
            if (getFileStreamPath().exists() && getFileStreamPath().length() == getFileSize()) {
                return true;
            }
            return false;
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
            String fileName = FileName;
            if (CommonObjects.testEmpty(fileName)){
                // With no FileName the base part is "", so the fallback is just the derived
                // extension. For example, ContentType "application/pdf" gives ".pdf".
                fileName = getFileNameWithExtension();
            }
            return CommonObjects.testEmpty(fileName) ? "" : fileName;
        }

        public int getFileSize() {
            return FileSize;
        }

        public String getFileNameWithExtension(){
            return getFileNameWithOutExtension() + getFileExtensionFromContentType();
        }

        public String getFileNameWithOutExtension(){
            if (CommonObjects.testEmpty(FileName)) {
                return "";
            }
            // Only the last dot counts, so "report.v2.pdf" gives "report.v2" and ".env" gives "".
            int dotIndex = FileName.lastIndexOf(".");
            return dotIndex == -1 ? FileName : FileName.substring(0, dotIndex);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads these fields back in this exact order, with FileSize as
            // an int last.
            dest.writeString(this.Id);
            dest.writeString(this.DownloadUrl);
            dest.writeString(this.ContentType);
            dest.writeString(this.FileName);
            dest.writeInt(this.FileSize);
        }

        protected Attachment(Parcel in) {
            this.Id = in.readString();
            this.DownloadUrl = in.readString();
            this.ContentType = in.readString();
            this.FileName = in.readString();
            this.FileSize = in.readInt();
        }

        public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
            @Override
            public Attachment createFromParcel(Parcel source) {
                return new Attachment(source);
            }

            @Override
            public Attachment[] newArray(int size) {
                return new Attachment[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match exactly. Nested objects go through
        // writeValue, which also records their type so readValue can rebuild them with the given
        // class loader.
        dest.writeString(this.postedOn);
        dest.writeString(this.messageId);
        dest.writeString(this.postedBy);
        dest.writeString(this.contentType);
        dest.writeValue(this.quotedMessage);
        dest.writeString(this.content);
        // Parcel has no boolean write here, so the flag is sent as byte 1 or 0 and read back as
        // nonzero meaning true.
        dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.userIdenedi);
        dest.writeString(this.entityType);
        dest.writeValue(this.fileAttachment);
        dest.writeValue(this.download);
    }

    protected ChatMessageData(Parcel in) {
        this.postedOn = in.readString();
        this.messageId = in.readString();
        this.postedBy = in.readString();
        this.contentType = in.readString();
        this.quotedMessage = (QuotedMessage) in.readValue(QuotedMessage.class.getClassLoader());
        this.content = in.readString();
        this.isDeleted = in.readByte() != 0;
        this.userIdenedi = in.readString();
        this.entityType = in.readString();
        this.fileAttachment = (Attachment) in.readValue(Attachment.class.getClassLoader());
        this.download = (Download) in.readValue(Download.class.getClassLoader());
    }

    public static final Creator<ChatMessageData> CREATOR = new Creator<ChatMessageData>() {
        @Override
        public ChatMessageData createFromParcel(Parcel source) {
            return new ChatMessageData(source);
        }

        @Override
        public ChatMessageData[] newArray(int size) {
            return new ChatMessageData[size];
        }
    };
}
