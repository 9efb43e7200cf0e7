/*
 * Represents one search result with names, country codes, public records, a profile image URL,
 * idenedi, type and group membership settings, and copies it through a Parcel. writeToParcel and
 * the Parcel constructor walk the same twelve fields in the same order, with a presence byte
 * before each of the three lists and one byte per boolean. A field added on one side must be added
 * at the same position on the other, or every later field is read wrong.
 */
package com.belralor.lormetra.core.ion.responsebeans.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchData implements Parcelable {
    public String firstName;
    public String lastName;
    public ArrayList<String> countryCodes;
    public ArrayList<String> publicRecords;
    public String profileImageUrl;
    public String idenedi;
    public String type;
    public String groupMemberListVisibility;
    public String groupMembershipOption;

    public boolean groupJoinByInviteOnly;
    public ArrayList<String> groupMembershipOptionData;

    /**
     * Parcelled like the data fields, so a selection made in the UI survives a transfer.
     */
    public boolean isChecked = false;

    protected SearchData(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        // Flag 0x01 means writeToParcel found a non-null list; 0x00 restores null, keeping null
        // distinct from an empty list.
        if (in.readByte() == 0x01) {
            countryCodes = new ArrayList<String>();
            in.readList(countryCodes, String.class.getClassLoader());
        } else {
            countryCodes = null;
        }
        if (in.readByte() == 0x01) {
            publicRecords = new ArrayList<String>();
            in.readList(publicRecords, String.class.getClassLoader());
        } else {
            publicRecords = null;
        }
        profileImageUrl = in.readString();
        idenedi = in.readString();
        type = in.readString();
        groupMemberListVisibility = in.readString();
        groupMembershipOption = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 0x01 or 0x00.
        groupJoinByInviteOnly = in.readByte() != 0x00;
        if (in.readByte() == 0x01) {
            groupMembershipOptionData = new ArrayList<String>();
            in.readList(groupMembershipOptionData, String.class.getClassLoader());
        } else {
            groupMembershipOptionData = null;
        }
        isChecked = in.readByte() != 0x00;
    }

    /**
     * Joins first and last name with one space and trims, so an empty last name leaves no trailing
     * space: "Name" and "" give "Name ", trimmed to "Name". A null part appears as the text null
     * through string concatenation.
     */
    public String getFullName() {
        // The local variable shadows the field, so the fields are read through this.
        String firstName = this.firstName + " " + this.lastName;
        return firstName.trim();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        if (countryCodes == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(countryCodes);
        }
        if (publicRecords == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(publicRecords);
        }
        dest.writeString(profileImageUrl);
        dest.writeString(idenedi);
        dest.writeString(type);
        dest.writeString(groupMemberListVisibility);
        dest.writeString(groupMembershipOption);
        dest.writeByte((byte) (groupJoinByInviteOnly ? 0x01 : 0x00));
        if (groupMembershipOptionData == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(groupMembershipOptionData);
        }
        dest.writeByte((byte) (isChecked ? 0x01 : 0x00));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SearchData> CREATOR = new Parcelable.Creator<SearchData>() {
        @Override
        public SearchData createFromParcel(Parcel in) {
            return new SearchData(in);
        }

        @Override
        public SearchData[] newArray(int size) {
            return new SearchData[size];
        }
    };
}
