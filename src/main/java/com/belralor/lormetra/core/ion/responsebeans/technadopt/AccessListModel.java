/*
 * Holds one access-list entry, an id and a name, which Gson fills from the AccessListId and Name
 * keys and which Android can pass between components as a Parcelable. The parcel constructor reads
 * the two strings in the same order that writeToParcel writes them, and CREATOR hands each parcel
 * to that constructor.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AccessListModel implements Parcelable {

    @SerializedName("AccessListId")
    private String accessListId;
    @SerializedName("Name")
    private String name;

    public AccessListModel(String accessListId, String name) {
        this.accessListId = accessListId;
        this.name = name;
    }

    public String getAccessListId() {
        return accessListId;
    }

    public void setAccessListId(String accessListId) {
        this.accessListId = accessListId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the id and then the name. This order must match writeToParcel, or the two values come
     * back swapped.
     */
    protected AccessListModel(Parcel in) {
        accessListId = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessListId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccessListModel> CREATOR = new Creator<AccessListModel>() {
        @Override
        public AccessListModel createFromParcel(Parcel in) {
            return new AccessListModel(in);
        }

        @Override
        public AccessListModel[] newArray(int size) {
            return new AccessListModel[size];
        }
    };

}
