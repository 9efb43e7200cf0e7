/*
 * Holds a member's display name, image URL, country code, instance id and two account flags, and
 * rebuilds them from a Parcel in the order writeToParcel writes them. The name getters swap null
 * or empty values for "" and store that, so getFullName and getNameInitials always get two
 * non-null parts.
 */
package com.belralor.lormetra.core.ion.responsebeans.members;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.helper.utils.CommonObjects;

public class Profile implements Parcelable {
    public String FirstName;
    public String LastName;
    public String ProfileImageUrl;
    public String CountryISOCode;
    public String InstanceId;

    public boolean IsEnterpriseUser;
    public boolean IsChildAccount;

    public String getInstanceId() {
        return InstanceId;
    }

    public void setInstanceId(String instanceId) {
        InstanceId = instanceId;
    }

    public String getFullName() {
        // Because both parts are normalized, this never contains "null"; a first name with a null
        // last name gives the first name followed by one trailing space.
        return getFirstName() + " " + getLastName();
    }

    public String getNameInitials() {
        return CommonObjects.getNameInitials(getFullName());
    }

    public String getFirstName(){
        // Reading the name changes the object: a null or empty value is stored as "", so a later
        // writeToParcel writes "" instead of null.
        if (CommonObjects.testEmpty(this.FirstName)) {
            this.FirstName = "";
        }

        return this.FirstName;
    }

    public void setFirstName(String firstName) { this.FirstName = firstName; }

    public String getLastName() {
        if (CommonObjects.testEmpty(this.LastName)) {
            this.LastName = "";
        }

        return this.LastName;
    }

    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    public Profile(){}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order Profile(Parcel) reads them, ending with the two booleans as
     * one byte each; any nonzero byte reads back as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.FirstName);
        dest.writeString(this.LastName);
        dest.writeString(this.ProfileImageUrl);
        dest.writeString(this.CountryISOCode);
        dest.writeString(this.InstanceId);
        dest.writeByte((byte) (this.IsEnterpriseUser ? 0x01 : 0x00));
        dest.writeByte((byte) (this.IsChildAccount ? 0x01 : 0x00));
    }

    protected Profile(Parcel in) {
        this.FirstName = in.readString();
        this.LastName = in.readString();
        this.ProfileImageUrl = in.readString();
        this.CountryISOCode = in.readString();
        this.InstanceId = in.readString();
        this.IsEnterpriseUser = in.readByte() != 0x00;
        this.IsChildAccount = in.readByte() != 0x00;
    }
}
