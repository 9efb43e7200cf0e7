/*
 * Represents one content tag: an id, a name and a colour code from Gson, plus a local isChecked
 * flag. The parcel form holds only the three strings, written and read in the same order.
 * isChecked is not written, so a tag rebuilt from a parcel starts unchecked.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TechnadoptMaterialTagModel implements Parcelable {
    @SerializedName("ContentTagId")
    private String contentTagId;

    @SerializedName("TagName")
    private String tagName;

    @SerializedName("ColorCode")
    private String colorCode;

    /**
     * Has no SerializedName; it defaults to false and changes through setChecked.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getContentTagId() {
        return contentTagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getColorCode() {
        return colorCode;
    }

    /**
     * Returns the same instance as the static CREATOR field.
     */
    public static Creator<TechnadoptMaterialTagModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * The field order here must match writeToParcel exactly.
     */
    protected TechnadoptMaterialTagModel(Parcel in) {
        contentTagId = in.readString();
        tagName = in.readString();
        colorCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentTagId);
        dest.writeString(tagName);
        dest.writeString(colorCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TechnadoptMaterialTagModel> CREATOR = new Creator<TechnadoptMaterialTagModel>() {
        @Override
        public TechnadoptMaterialTagModel createFromParcel(Parcel in) {
            return new TechnadoptMaterialTagModel(in);
        }

        @Override
        public TechnadoptMaterialTagModel[] newArray(int size) {
            return new TechnadoptMaterialTagModel[size];
        }
    };
}
