/*
 * Describes one content channel of a topic, with fields mapped from JSON keys through
 * @SerializedName and the object passed between Android components as a Parcel. The channel code
 * is stored as the raw string and becomes a ChannelType only when getChannelType is called, so a
 * parcel round trip keeps the exact code received. writeToParcel and the Parcel constructor must
 * keep the same field order, including the presence byte before the tag list.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialTagModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TechnadoptTopicChannelModel implements Parcelable {
    @SerializedName("CategoryChannelId")
    private String categoryChannelId;
    @SerializedName("CategoryId")
    private String categoryId;
    @SerializedName("ChannelHandle")
    private String channelHandle;
    @SerializedName("ChannelType")
    private String channelType;
    @SerializedName("Name")
    private String name;
    @SerializedName("OneDriveEmail")
    private String oneDriveEmail;
    @SerializedName("ForAllAccessLists")
    private boolean forAllAccessLists;
    @SerializedName("ContentChannelTags")
    private ArrayList<TechnadoptMaterialTagModel> contentChannelTags;

    public String getCategoryChannelId() {
        return categoryChannelId;
    }

    public void setCategoryChannelId(String categoryChannelId) {
        this.categoryChannelId = categoryChannelId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Maps the raw code to an enum value: "VM" gives VIMEO, "YTP" and "YTC" both give YOUTUBE, and
     * "OD" gives ONE_DRIVE. Any other string, including a different case such as "vm", matches no
     * case and returns the initial null, so callers must handle null for unrecognized codes too.
     */
    public ChannelType getChannelType() {
        ChannelType type = null;
        // A null channelType, for example when the JSON had no "ChannelType", returns null
        // before the switch.
        if (channelType == null) {
            return null;
        }
        switch (channelType) {
            case "VM":
                type = ChannelType.VIMEO;
                break;
            case "YTP":
            case "YTC":
                type = ChannelType.YOUTUBE;
                break;
            case "OD":
                type = ChannelType.ONE_DRIVE;
                break;
        }
        return type;
    }

    public String getChannelHandle() {
        return channelHandle;
    }

    public void setChannelHandle(String channelHandle) {
        this.channelHandle = channelHandle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOneDriveEmail() {
        return oneDriveEmail;
    }

    public void setOneDriveEmail(String oneDriveEmail) {
        this.oneDriveEmail = oneDriveEmail;
    }

    public boolean isForAllAccessLists() {
        return forAllAccessLists;
    }

    public void setForAllAccessLists(boolean forAllAccessLists) {
        this.forAllAccessLists = forAllAccessLists;
    }

    public ArrayList<TechnadoptMaterialTagModel> getContentChannelTags() {
        return contentChannelTags;
    }

    public void setContentChannelTags(ArrayList<TechnadoptMaterialTagModel> contentChannelTags) {
        this.contentChannelTags = contentChannelTags;
    }

    /**
     * Each constant carries a code in type, but the mapping back is not one-to-one. A channel
     * stored as "YTC" yields YOUTUBE, whose type is "YTP", so writing type back would change the
     * code.
     */
    public enum ChannelType {
        VIMEO("VM"),
        YOUTUBE("YTP"),
        ONE_DRIVE("OD");

        public String type;

        ChannelType(String type) {
            this.type = type;
        }
    }

    /**
     * Reads the values in the order that writeToParcel writes them, and this is the class's only
     * constructor. channelType is parcelled as the raw string rather than the enum, so a "YTC"
     * code survives the round trip unchanged.
     */
    protected TechnadoptTopicChannelModel(Parcel in) {
        categoryChannelId = in.readString();
        categoryId = in.readString();
        channelHandle = in.readString();
        channelType = in.readString();
        name = in.readString();
        oneDriveEmail = in.readString();
        // A nonzero byte reads as true, and the writer only emits 0x01 or 0x00.
        forAllAccessLists = in.readByte() != 0;
        // 0x01 means a list follows and 0x00 means the field was null. An empty list therefore
        // comes back as an empty list, and a null one comes back as null.
        if (in.readByte() == 0x01) {
            contentChannelTags = new ArrayList<TechnadoptMaterialTagModel>();
            in.readList(contentChannelTags, TechnadoptMaterialTagModel.class.getClassLoader());
        } else {
            contentChannelTags = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryChannelId);
        dest.writeString(categoryId);
        dest.writeString(channelHandle);
        dest.writeString(channelType);
        dest.writeString(name);
        dest.writeString(oneDriveEmail);
        dest.writeByte((byte) (forAllAccessLists ? 0x01 : 0x00));
        if (contentChannelTags == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contentChannelTags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances and arrays from a
     * Parcel. createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<TechnadoptTopicChannelModel> CREATOR = new Parcelable.Creator<TechnadoptTopicChannelModel>() {
        @Override
        public TechnadoptTopicChannelModel createFromParcel(Parcel in) {
            return new TechnadoptTopicChannelModel(in);
        }

        @Override
        public TechnadoptTopicChannelModel[] newArray(int size) {
            return new TechnadoptTopicChannelModel[size];
        }
    };
}
