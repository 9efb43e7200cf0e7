/*
 * Describes a topic with nested category and owner records, which Gson parses from JSON and which
 * can travel between Android components as a Parcelable. writeToParcel and the parcel constructor
 * must agree field by field: seven strings, then a presence byte and an optional tag list, then
 * the two nested objects through writeValue and readValue, then four booleans as bytes. The name,
 * description and tag getters replace empty values with "" or a new empty list and keep them.
 * TopicOwner builds a short initials string from the owner's name.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TechnadoptTopicModel implements Parcelable {

    @SerializedName("TopicId")
    private String topicId;

    @SerializedName("TopicName")
    private String topicName;

    @SerializedName("RenderType")
    private String topicRenderType;

    /**
     * Mapped from the lower-case JSON key websiteURL, unlike the capitalised keys of the other
     * fields.
     */
    @SerializedName("websiteURL")
    private String websiteUrl;

    @SerializedName("TopicDescription")
    private String topicDescription;

    @SerializedName("ImageUrl")
    private String imageUrl;

    @SerializedName("DefaultVideoURL")
    private String defaultVideoURL;

    @SerializedName("TopicTags")
    private ArrayList<TechnadoptTopicTagModel> topicTags;

    @SerializedName("IsActive")
    private boolean isActive;

    @SerializedName("Locked")
    private boolean locked;

    @SerializedName("CanEdit")
    private boolean canEdit;

    @SerializedName("TopicCategory")
    private TopicCategory topicCategory;

    @SerializedName("TopicOwner")
    private TopicOwner topicOwner;

    @SerializedName("OpenForOwnership")
    private boolean openForOwnership;

    /**
     * Gives Gson a no-argument constructor to build from, and lets callers start from an empty
     * topic.
     */
    public TechnadoptTopicModel() {
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        // A name that CommonObjects.testEmpty reports as empty is overwritten with "" in the
        // field, not just in the returned value.
        if (CommonObjects.testEmpty(topicName)) topicName = "";
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicRenderType() {
        return topicRenderType;
    }

    public void setTopicRenderType(String topicRenderType) {
        this.topicRenderType = topicRenderType;
    }

    public String getTopicDescription() {
        if (CommonObjects.testEmpty(topicDescription)) topicDescription = "";
        return topicDescription;
    }

    public void setTopicDescription(String topicDescription) {
        this.topicDescription = topicDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<TechnadoptTopicTagModel> getTopicTags() {
        // The new empty list is kept in the field, so tags added to the returned list belong to
        // this topic and are parcelled with it.
        if (topicTags == null) topicTags = new ArrayList<>();
        return topicTags;
    }

    public void setTopicTags(ArrayList<TechnadoptTopicTagModel> topicTags) {
        this.topicTags = topicTags;
    }

    public TopicCategory getTopicCategory() {
        return topicCategory;
    }

    public TopicOwner getTopicOwner() {
        return topicOwner;
    }

    public boolean isOpenForOwnership() {
        return openForOwnership;
    }

    public void setOpenForOwnership(boolean openForOwnership) {
        this.openForOwnership = openForOwnership;
    }

    public String getDefaultVideoURL() {
        return defaultVideoURL;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setCanEdit(boolean canEdit){
        this.canEdit = canEdit;
    }

    public boolean isCanEdit(){
        return canEdit;
    }

    public TechnadoptTopicModel(Parcel in) {
        topicId = in.readString();
        topicName = in.readString();
        topicRenderType = in.readString();
        topicDescription = in.readString();
        imageUrl = in.readString();
        defaultVideoURL = in.readString();
        // websiteUrl is read last among the strings because writeToParcel writes it last, even
        // though the class declares it near the top. The order in the parcel, not the order in the
        // class, is what counts.
        websiteUrl = in.readString();

        // 0x01 means a tag list follows. Otherwise the list stays null, so a null list and an
        // empty list stay distinct after the round trip.
        if (in.readByte() == 0x01) {
            topicTags = new ArrayList<TechnadoptTopicTagModel>();
            in.readList(topicTags, TechnadoptTopicTagModel.class.getClassLoader());
        } else {
            topicTags = null;
        }

        // readValue rebuilds each nested object from the type marker and class name that
        // writeValue stored, and returns null if null was written, so a topic without a category
        // or owner survives the trip.
        topicCategory = (TopicCategory) in.readValue(TopicCategory.class.getClassLoader());
        topicOwner = (TopicOwner) in.readValue(TopicOwner.class.getClassLoader());
        // The four flag bytes come in the order openForOwnership, isActive, locked, canEdit, the
        // same order writeToParcel uses; any non-zero byte is read as true.
        openForOwnership = in.readByte() != 0x00;
        isActive = in.readByte() != 0x00;
        locked = in.readByte() != 0x00;
        canEdit = in.readByte() != 0x00;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicId);
        dest.writeString(topicName);
        dest.writeString(topicRenderType);
        dest.writeString(topicDescription);
        dest.writeString(imageUrl);
        dest.writeString(defaultVideoURL);
        dest.writeString(websiteUrl);
        // A null list writes just the 0x00 flag with no list data, matching the constructor, which
        // reads a list only after 0x01.
        if (topicTags == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(topicTags);
        }
        dest.writeValue(topicCategory);
        dest.writeValue(topicOwner);
        dest.writeByte((byte) (openForOwnership ? 0x01 : 0x00));
        dest.writeByte((byte) (isActive ? 0x01 : 0x00));
        dest.writeByte((byte) (locked ? 0x01 : 0x00));
        dest.writeByte((byte) (canEdit ? 0x01 : 0x00));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Category record nested in a topic; it holds the category name and parcels that one string.
     */
    public static class TopicCategory implements Parcelable {

        @SerializedName("TopicCategoryName")
        private String topicCategoryName;

        public String getTopicCategoryName() {
            return topicCategoryName;
        }

        public void setTopicCategoryName(String topicCategoryName) {
            this.topicCategoryName = topicCategoryName;
        }

        protected TopicCategory(Parcel in) {
            topicCategoryName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(topicCategoryName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TopicCategory> CREATOR = new Creator<TopicCategory>() {
            @Override
            public TopicCategory createFromParcel(Parcel in) {
                return new TopicCategory(in);
            }

            @Override
            public TopicCategory[] newArray(int size) {
                return new TopicCategory[size];
            }
        };
    }

    /**
     * Owner contact record nested in a topic, with nine strings that are parcelled in declaration
     * order.
     */
    public static class TopicOwner implements Parcelable {

        @SerializedName("Name")
        private String name;

        @SerializedName("Email")
        private String email;

        @SerializedName("Website")
        private String website;

        @SerializedName("Designation")
        private String designation;

        @SerializedName("ImageUrl")
        private String imageUrl;

        @SerializedName("WhatsApp")
        private String whatsApp;

        @SerializedName("Phone")
        private String phone;

        @SerializedName("Sms")
        private String sms;

        @SerializedName("Idenedi")
        private String idenedi;

        public String getName() {
            return name;
        }

        /**
         * Takes the first letter of the first word and the first letter of the last word of the
         * trimmed name. "Ada Lovelace" gives "AL", and "Mary Ann Smith" gives "MS" because the
         * middle word is skipped. A single word such as "Plato" has no space, so indexOf returns
         * -1, substring throws, and the catch falls back to the first letter, "P". A name that
         * CommonObjects.testEmpty reports as empty yields "".
         */
        public String getNameInitials() {
            String initials = "";
            // The trimmed name is written back to the field, so calling this method also changes
            // what getName returns afterwards. Trimming also keeps leading or trailing spaces from
            // being taken as word breaks.
            if (name != null) name = name.trim();
            if (!CommonObjects.testEmpty(name)) {
                try {
                    String firstName = name.substring(0, name.indexOf(" "));
                    String lastName = name.substring(name.lastIndexOf(" ") + 1, name.length());
                    initials = String.valueOf(firstName.charAt(0));
                    initials += String.valueOf(lastName.charAt(0));
                } catch (Exception e) {
                    e.printStackTrace();
                    initials = String.valueOf(name.charAt(0));
                }

            }
            return initials;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getDesignation() {
            return designation;
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getWhatsApp() {
            return whatsApp;
        }

        public String getPhone() {
            return phone;
        }

        public String getSms() {
            return sms;
        }

        public String getIdenedi() {
            return idenedi;
        }

        /**
         * Reads the nine strings in the same order writeToParcel writes them, so a change to one
         * side needs the same change on the other.
         */
        protected TopicOwner(Parcel in) {
            name = in.readString();
            email = in.readString();
            website = in.readString();
            designation = in.readString();
            imageUrl = in.readString();
            whatsApp = in.readString();
            phone = in.readString();
            sms = in.readString();
            idenedi = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(email);
            dest.writeString(website);
            dest.writeString(designation);
            dest.writeString(imageUrl);
            dest.writeString(whatsApp);
            dest.writeString(phone);
            dest.writeString(sms);
            dest.writeString(idenedi);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TopicOwner> CREATOR = new Creator<TopicOwner>() {
            @Override
            public TopicOwner createFromParcel(Parcel in) {
                return new TopicOwner(in);
            }

            @Override
            public TopicOwner[] newArray(int size) {
                return new TopicOwner[size];
            }
        };
    }

    /**
     * Used by Parcel to rebuild a topic through the parcel constructor and to size arrays of
     * topics.
     */
    public static final Creator<TechnadoptTopicModel> CREATOR = new Creator<TechnadoptTopicModel>() {
        @Override
        public TechnadoptTopicModel createFromParcel(Parcel in) {
            return new TechnadoptTopicModel(in);
        }

        @Override
        public TechnadoptTopicModel[] newArray(int size) {
            return new TechnadoptTopicModel[size];
        }
    };
}
