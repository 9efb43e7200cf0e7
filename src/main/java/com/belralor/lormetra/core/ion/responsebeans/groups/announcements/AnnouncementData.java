/*
 * Models one announcement as received from the network and passed between Android components as a
 * Parcelable. Gson fills the fields from JSON, with @SerializedName mapping some keys, and the
 * nested SocialMetaData, ExtraData and PostedByDetails classes each parcel themselves and are
 * embedded through Parcel.writeValue. writeToParcel and the Parcel constructor must write and read
 * fields in the same order, with a presence byte before each nullable list. Several getters create
 * and store empty defaults, which changes what is parcelled afterwards.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.announcements;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.model.Attachment;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AnnouncementData extends BaseNetworkResponseBean implements Parcelable {


    /**
     * Under Gson's default naming these unannotated fields bind to JSON keys spelled exactly as
     * the field names, capitals included.
     */
    private String PostedOn;
    private String PostedBy;
    /**
     * Only a getter exists for this field, so it changes only through deserialisation or
     * unparcelling.
     */
    private PostedByDetails PostedBy_Details;
    private String PostedByTitle;
    private String LastEditedOn;
    private String LastEditedBy;
    private String AnnouncementType;
    private ArrayList<String> TagIds;
    private String Message;

    /**
     * Gson maps JSON strings to these constants by name, so "Twitter" becomes Twitter, and
     * isSocialMediaTypeAlreadyShared compares constants by identity, not by the int.
     */
    public enum SocialMediaType {
        Facebook(0),
        Twitter(1),
        LinkedIn(2),
        Instagram(3),
        Other(3),
        Idenedi(4);

        private int value;

        SocialMediaType(int value) {
            this.value = value;
        }
    }


    @SerializedName("ShareMessage")
    private String shareMessage;

    @SerializedName("SocialMetaData")
    private SocialMetaData socialMetaData;

    private boolean LikedByMe;
    private boolean ListenedByMe;
    private boolean IsPublic;

    @SerializedName("CommentingBlocked")
    private boolean commentingBlocked;

    private ArrayList<Attachment> AttachedFiles;

    private int Likes;
    private int NumberOfComments;

    @SerializedName("UserIdenedi")
    private String UserIdenedi;
    private String InstanceId;
    private String EntityType;

    @SerializedName("SubGroupId")
    private String subGroupId;
    private String subGroupName;

    /**
     * Platforms the current user has already shared this announcement to, defaulted lazily by
     * getSharedByMeOn.
     */
    @SerializedName("SharedByMeOn")
    private ArrayList<SocialMediaType> sharedByMeOn;

    @SerializedName("ExtraData")
    private ArrayList<ExtraData> extraData;

    @SerializedName("DraftStatus")
    private String draftStatus;
    /**
     * The key "SchecdualedOn" must match the JSON key spelling exactly, or Gson leaves this field
     * null.
     */
    @SerializedName("SchecdualedOn")
    private String schecdualedOn;

    public String getSchecdualedOn() {
        return schecdualedOn;
    }

    public void setSchecdualedOn(String schecdualedOn) {
        this.schecdualedOn = schecdualedOn;
    }

    public String getDraftStatus() {
        return draftStatus;
    }

    public void setDraftStatus(String draftStatus) {
        this.draftStatus = draftStatus;
    }

    /**
     * No default is created and no setter exists, so this returns null whenever the JSON or parcel
     * carried none.
     */
    public PostedByDetails getPostedByDetails() {
        return PostedBy_Details;
    }

    public String getPostedByTitle() {
        return PostedByTitle;
    }

    public void setPostedByTitle(String postedByTitle) {
        PostedByTitle = postedByTitle;
    }

    public String getLastEditedOn() {
        return LastEditedOn;
    }

    public void setLastEditedOn(String lastEditedOn) {
        LastEditedOn = lastEditedOn;
    }

    public String getLastEditedBy() {
        return LastEditedBy;
    }

    public void setLastEditedBy(String lastEditedBy) {
        LastEditedBy = lastEditedBy;
    }

    public int getLikes() {
        return Likes;
    }

    public void setLikes(int likes) {
        Likes = likes;
    }

    public int getNumberOfComments() {
        return NumberOfComments;
    }

    public void setNumberOfComments(int numberOfComments) {
        NumberOfComments = numberOfComments;
    }

    public boolean isLikedByMe() {
        return LikedByMe;
    }

    public void setLikedByMe(boolean likedByMe) {
        LikedByMe = likedByMe;
    }

    public boolean isListenedByMe() {
        return ListenedByMe;
    }

    public void setListenedByMe(boolean listenedByMe) {
        ListenedByMe = listenedByMe;
    }

    public boolean isPublic() {
        return IsPublic;
    }

    public void setPublic(boolean aPublic) {
        IsPublic = aPublic;
    }

    public boolean isCommentingBlocked() {
        return commentingBlocked;
    }

    public void setCommentingBlocked(boolean commentingBlocked) {
        this.commentingBlocked = commentingBlocked;
    }

    public String getPostedOn() {
        return PostedOn;
    }

    public void setPostedOn(String postedOn) {
        PostedOn = postedOn;
    }

    public String getPostedBy() {
        return PostedBy;
    }

    public void setPostedBy(String postedBy) {
        PostedBy = postedBy;
    }

    public String getAnnouncementType() {
        return AnnouncementType;
    }

    public void setAnnouncementType(String announcementType) {
        AnnouncementType = announcementType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Creates and stores an empty list on first access, so after one call writeToParcel writes
     * presence byte 0x01 and an empty list rather than 0x00.
     */
    public ArrayList<Attachment> getAttachedFiles() {
        if (AttachedFiles == null) {
            AttachedFiles = new ArrayList<Attachment>();
        }
        return AttachedFiles;
    }

    public void setAttachedFiles(ArrayList<Attachment> attachedFiles) {
        AttachedFiles = attachedFiles;
    }

    public String getUserIdenedi() {
        return UserIdenedi;
    }

    public void setUserIdenedi(String userIdenedi) {
        UserIdenedi = userIdenedi;
    }

    public String getInstanceId() {
        return InstanceId;
    }

    public void setInstanceId(String instanceId) {
        InstanceId = instanceId;
    }

    public String getEntityType() {
        return EntityType;
    }

    public void setEntityType(String entityType) {
        EntityType = entityType;
    }

    /**
     * Returns the field as it is, so it may be null, and writeToParcel records that null with a
     * 0x00 byte so the reader restores null.
     */
    public ArrayList<String> getTagIds() {
        return TagIds;
    }

    public void setTagIds(ArrayList<String> tagIds) {
        TagIds = tagIds;
    }

    /**
     * May return null, and that null round-trips through the parcel by way of its presence byte.
     */
    public ArrayList<ExtraData> getExtraData() {
        return extraData;
    }

    public void setExtraData(ArrayList<ExtraData> extraData) {
        this.extraData = extraData;
    }

    public String getSubGroupId() {
        return subGroupId;
    }

    public void setSubGroupId(String subGroupId) {
        this.subGroupId = subGroupId;
    }

    /**
     * The new empty list is kept in the field, so from then on the list is parcelled as present
     * and empty instead of null.
     */
    public ArrayList<SocialMediaType> getSharedByMeOn() {
        if (sharedByMeOn == null) {
            sharedByMeOn = new ArrayList<>();
        }
        return sharedByMeOn;
    }

    public void setSharedByMeOn(ArrayList<SocialMediaType> sharedByMeOn) {
        this.sharedByMeOn = sharedByMeOn;
    }

    public String getSubGroupName() {
        return subGroupName;
    }

    public void setSubGroupName(String subGroupName) {
        this.subGroupName = subGroupName;
    }

    /**
     * Walks the shared list and compares each constant by identity, which is exact for enums, and
     * an empty list returns false. Example: with [Facebook, LinkedIn] stored, LinkedIn gives true
     * and Twitter false. Calling it also leaves sharedByMeOn non-null, because getSharedByMeOn
     * stores an empty default.
     */
    public boolean isSocialMediaTypeAlreadyShared(SocialMediaType socialMediaType) {

        if (getSharedByMeOn() != null && getSharedByMeOn().size() > 0) {
            Iterator<SocialMediaType> iterator = getSharedByMeOn().iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == socialMediaType) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }

    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    /**
     * A missing SocialMetaData is replaced by a new empty one that is kept, so callers can chain
     * getters, and that stored instance is then parcelled instead of null.
     */
    public SocialMetaData getSocialMetaData() {
        if (socialMetaData == null) {
            socialMetaData = new SocialMetaData();
        }
        return socialMetaData;
    }

    public void setSocialMetaData(SocialMetaData socialMetaData) {
        this.socialMetaData = socialMetaData;
    }

    /**
     * Preview data for sharing an announcement, made up of title, description, image URL and a map
     * of share messages, parcelled in that field order.
     */
    public static class SocialMetaData implements Parcelable {
        @SerializedName("Title")
        private String title;

        @SerializedName("Description")
        private String description;

        @SerializedName("ImageUrl")
        private String ImageUrl;

        @SerializedName("ShareMessages")
        private HashMap<String, String> shareMessages;

        public SocialMetaData() {
        }

        /**
         * When CommonObjects.testEmpty flags the stored title, the field itself is overwritten
         * with an empty string before it is returned, so the change persists and is parcelled
         * later.
         */
        public String getTitle() {

            if (CommonObjects.testEmpty(title)) {
                title = "";
            }
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            // Same rule as getTitle: a flagged description is replaced in the field, not only in
            // the returned value.
            if (CommonObjects.testEmpty(description)) {
                description = "";
            }
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        /**
         * Never returns null; keys are SocialMediaType names, values the text to share there.
         */
        public HashMap<String, String> getShareMessages() {
            // The new map is stored in the field, so a following writeToParcel writes an empty map
            // instead of null.
            if (shareMessages == null) {
                shareMessages = new HashMap();
            }
            return shareMessages;
        }

        public void setShareMessages(HashMap<String, String> shareMessages) {
            this.shareMessages = shareMessages;
        }


         /* Parcelable interface implementation */

        public static final Creator<SocialMetaData> CREATOR = new Creator<SocialMetaData>() {
            @Override
            public SocialMetaData createFromParcel(Parcel in) {
                // Android calls this to rebuild an instance from a parcel that writeToParcel
                // filled.
                return new SocialMetaData(in);
            }

            @Override
            public SocialMetaData[] newArray(int size) {
                // Used by Parcel when reading arrays of this type, and every slot starts null.
                return new SocialMetaData[size];
            }
        };

        /**
         * Reads in the exact order writeToParcel writes: title, description, ImageUrl, then the
         * map. Changing one side alone misaligns every later read.
         */
        protected SocialMetaData(Parcel in) {
            title = in.readString();
            description = in.readString();
            ImageUrl = in.readString();
            // readValue rebuilds the map that writeValue stored as a HashMap, and a written null
            // comes back as null.
            shareMessages = (HashMap) in.readValue(HashMap.class
                    .getClassLoader());
        }


        @Override
        public int describeContents() {
            // Zero means the parcelled data holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(ImageUrl);
            dest.writeValue(shareMessages);
        }
    }


    /**
     * A pair of a type label and a data string attached to an announcement, both kept as plain
     * strings.
     */
    public static class ExtraData implements Parcelable {
        @Expose
        @SerializedName("Type")
        private String type;
        @Expose
        @SerializedName("Data")
        private String data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public ExtraData() {
        }

        /* Parcelable interface implementation */

        public static final Creator<ExtraData> CREATOR = new Creator<ExtraData>() {
            @Override
            public ExtraData createFromParcel(Parcel in) {
                return new ExtraData(in);
            }

            @Override
            public ExtraData[] newArray(int size) {
                return new ExtraData[size];
            }
        };

        /**
         * Reading type then data mirrors the order used by writeToParcel.
         */
        protected ExtraData(Parcel in) {
            type = in.readString();
            data = in.readString();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(data);
        }
    }

    /**
     * Author details of an announcement: only getters exist, so values arrive solely through Gson
     * or a parcel.
     */
    public static class PostedByDetails implements Parcelable {

        private String FirstName;
        private String LastName;
        private String ProfileImageUrl;
        private String CountryISOCode;

        /**
         * Joins first and last name with one space, for example "A" and "B" give "A B".
         */
        public String getFullName() {
            return getFirstName() + " " + getLastName();
        }

        public String getFirstName() {
            return FirstName;
        }

        public String getLastName() {
            return LastName;
        }

        public String getProfileImageUrl() {
            return ProfileImageUrl;
        }

        public String getCountryISOCode() {
            return CountryISOCode;
        }
        /* Parcelable interface implementation */

        public static final Creator<PostedByDetails> CREATOR = new Creator<PostedByDetails>() {
            @Override
            public PostedByDetails createFromParcel(Parcel in) {
                return new PostedByDetails(in);
            }

            @Override
            public PostedByDetails[] newArray(int size) {
                return new PostedByDetails[size];
            }
        };

        /**
         * Reads the four strings in the same order writeToParcel writes them.
         */
        protected PostedByDetails(Parcel in) {
            FirstName = in.readString();
            LastName = in.readString();
            ProfileImageUrl = in.readString();
            CountryISOCode = in.readString();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(FirstName);
            dest.writeString(LastName);
            dest.writeString(ProfileImageUrl);
            dest.writeString(CountryISOCode);
        }
    }


    /* Parcelable interface implementation */

    public static final Creator<AnnouncementData> CREATOR = new Creator<AnnouncementData>() {
        @Override
        public AnnouncementData createFromParcel(Parcel in) {
            return new AnnouncementData(in);
        }

        @Override
        public AnnouncementData[] newArray(int size) {
            return new AnnouncementData[size];
        }
    };

    /**
     * Rebuilds an announcement by reading fields in the same order writeToParcel wrote them, and
     * any mismatch shifts every later read and corrupts the object.
     */
    protected AnnouncementData(Parcel in) {
        PostedOn = in.readString();
        PostedBy = in.readString();
        // readValue returns the PostedByDetails that writeValue stored along with its class name,
        // or null when null was written, and the class loader lets Parcel find that class.
        PostedBy_Details = (PostedByDetails) in.readValue(PostedByDetails.class.getClassLoader());
        PostedByTitle = in.readString();
        LastEditedOn = in.readString();
        LastEditedBy = in.readString();
        AnnouncementType = in.readString();
        Message = in.readString();
        shareMessage = in.readString();
        socialMetaData = (SocialMetaData) in.readValue(SocialMetaData.class.getClassLoader());
        // A 0x01 byte means a list follows, while 0x00 means the field was null and nothing else
        // was written for it, so the next read moves straight on to AttachedFiles.
        if (in.readByte() == 0x01) {
            TagIds = new ArrayList<String>();
            in.readList(TagIds, String.class.getClassLoader());
        } else {
            TagIds = null;
        }
        if (in.readByte() == 0x01) {
            AttachedFiles = new ArrayList<Attachment>();
            in.readList(AttachedFiles, Attachment.class.getClassLoader());
        } else {
            AttachedFiles = null;
        }
        Likes = in.readInt();
        NumberOfComments = in.readInt();
        // Each boolean travels as a single byte, and any non-zero byte reads as true.
        LikedByMe = in.readByte() != 0x00;
        ListenedByMe = in.readByte() != 0x00;
        IsPublic = in.readByte() != 0x00;
        commentingBlocked = in.readByte() != 0x00;
        UserIdenedi = in.readString();
        InstanceId = in.readString();
        EntityType = in.readString();
        subGroupId = in.readString();
        subGroupName = in.readString();
        // Enum constants in this list are read back through Parcel's generic value reading and
        // come back as the same constants.
        if (in.readByte() == 0x01) {
            sharedByMeOn = new ArrayList<SocialMediaType>();
            in.readList(sharedByMeOn, SocialMediaType.class.getClassLoader());
        } else {
            sharedByMeOn = null;
        }
        if (in.readByte() == 0x01) {
            extraData = new ArrayList<ExtraData>();
            in.readList(extraData, ExtraData.class.getClassLoader());
        } else {
            extraData = null;
        }
        // These two strings are the last fields, so a new field must be appended at matching
        // positions on both sides.
        draftStatus = in.readString();
        schecdualedOn = in.readString();
    }

    /**
     * Leaves every field at its default and is used when an announcement is built in code rather
     * than read from JSON or a parcel.
     */
    public AnnouncementData() {
    }

    @Override
    public int describeContents() {

        // Zero means the parcelled data holds no file descriptors, and the nested classes return
        // the same.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field in a fixed order that the Parcel constructor reads back. Nullable
        // lists get a leading presence byte so the reader can tell a null list from an empty one.
        dest.writeString(PostedOn);
        dest.writeString(PostedBy);
        // writeValue stores the class name with the object, so both null and non-null details
        // round-trip.
        dest.writeValue(PostedBy_Details);
        dest.writeString(PostedByTitle);
        dest.writeString(LastEditedOn);
        dest.writeString(LastEditedBy);
        dest.writeString(AnnouncementType);
        dest.writeString(Message);
        dest.writeString(shareMessage);
        // Once getSocialMetaData has been called, this writes the stored default instead of null.
        dest.writeValue(socialMetaData);
        // Example: a null TagIds writes only 0x00, while ["a","b"] writes 0x01 and then the list
        // with its size.
        if (TagIds == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(TagIds);
        }
        if (AttachedFiles == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(AttachedFiles);
        }
        dest.writeInt(Likes);
        dest.writeInt(NumberOfComments);
        // Each boolean becomes one byte, 0x01 for true and 0x00 for false, matching the reader's
        // non-zero test.
        dest.writeByte((byte) (LikedByMe ? 0x01 : 0x00));
        dest.writeByte((byte) (ListenedByMe ? 0x01 : 0x00));
        dest.writeByte((byte) (IsPublic ? 0x01 : 0x00));
        dest.writeByte((byte) (commentingBlocked ? 0x01 : 0x00));
        dest.writeString(UserIdenedi);
        dest.writeString(InstanceId);
        dest.writeString(EntityType);
        dest.writeString(subGroupId);
        dest.writeString(subGroupName);
        // This reads the field directly rather than calling getSharedByMeOn, so a list that was
        // never fetched still parcels as null.
        if (sharedByMeOn == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(sharedByMeOn);
        }
        if (extraData == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(extraData);
        }
        dest.writeString(draftStatus);
        dest.writeString(schecdualedOn);
    }
}
