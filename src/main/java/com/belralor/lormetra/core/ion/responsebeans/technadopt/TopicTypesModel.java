/*
 * Describes one topic type, which can come from JSON by the keys below, from the four-argument
 * constructor, or from a Parcel. writeToParcel writes the two strings first. It then writes
 * IsDefault and showAsSegment as one byte each, 1 for true and 0 for false, and the Parcel
 * constructor reads them back in that same order.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

public class TopicTypesModel extends BaseNetworkResponseBean implements  Parcelable {

    @SerializedName("TopicTypeId")
    private String topicTypeId;
    @SerializedName("TopicTypeName")
    private String TopicTypeName;
    @SerializedName("IsDefault")
    private boolean IsDefault;
    @SerializedName("ShowAsSegment")
    private boolean showAsSegment;


    public String getTopicTypeId() {
        return topicTypeId;
    }

    public void setTopicTypeId(String topicTypeId) {
        this.topicTypeId = topicTypeId;
    }

    public String getTopicTypeName() {
        return TopicTypeName;
    }

    public void setTopicTypeName(String topicTypeName) {
        TopicTypeName = topicTypeName;
    }

    public boolean isDefault() {
        return IsDefault;
    }

    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public boolean isShowAsSegment() {
        return showAsSegment;
    }

    public void setShowAsSegment(boolean showAsSegment) {
        this.showAsSegment = showAsSegment;
    }

    /**
     * This is the only public constructor and takes all four values; the class declares no
     * no-argument constructor.
     */
    public TopicTypesModel(String topicTypeId, String topicTypeName, boolean isDefault, boolean showAsSegment) {
        this.topicTypeId = topicTypeId;
        TopicTypeName = topicTypeName;
        IsDefault = isDefault;
        this.showAsSegment = showAsSegment;
    }


    public static final Parcelable.Creator<TopicTypesModel> CREATOR = new Parcelable.Creator<TopicTypesModel>() {
        @Override
        public TopicTypesModel createFromParcel(Parcel in) {
            return new TopicTypesModel(in);
        }

        @Override
        public TopicTypesModel[] newArray(int size) {
            return new TopicTypesModel[size];
        }
    };

    /**
     * Any nonzero byte reads as true. The four reads must match the order in writeToParcel, or
     * values would be read into the wrong fields.
     */
    protected TopicTypesModel(Parcel in) {
        topicTypeId = in.readString();
        TopicTypeName = in.readString();
        IsDefault = in.readByte() != 0;
        showAsSegment = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicTypeId);
        dest.writeString(TopicTypeName);
        dest.writeByte((byte) (IsDefault ? 1 : 0));
        dest.writeByte((byte) (showAsSegment ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
