/*
 * Carries the identity of a user (an id, two pairs of first and last names and a profile picture
 * URL) and lets it move between Android components as a Parcel as well as through Java
 * serialization. writeToParcel and the Parcel constructor must handle the six fields in the same
 * order and with the same types, because a Parcel holds no field names.
 */
package com.lormetra.indicators.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CreatedBy implements Serializable, Parcelable{

    private int UserId;

    private String UserFirstName;

    private String UserLastName;

    private String FirstName;

    private String LastName;

    private String UserProfilePictureUrl;


    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getUserProfilePictureUrl() {
        return UserProfilePictureUrl;
    }

    public String getUserFirstName() {
        return UserFirstName;
    }

    public String getUserLastName() {
        return UserLastName;
    }

    /**
     * Apart from UserId, which also has a setter, this class assigns the fields only here.
     * Parcel.readString gives back null where writeString was given null.
     */
    protected CreatedBy(Parcel in) {
        UserId = in.readInt();
        UserFirstName = in.readString();
        UserLastName = in.readString();
        FirstName = in.readString();
        LastName = in.readString();
        UserProfilePictureUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<CreatedBy> CREATOR = new Creator<CreatedBy>() {
        @Override
        public CreatedBy createFromParcel(Parcel in) {
            return new CreatedBy(in);
        }

        @Override
        public CreatedBy[] newArray(int size) {
            return new CreatedBy[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero says the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Same order as the Parcel constructor reads the fields
        dest.writeInt(this.UserId);
        dest.writeString(this.UserFirstName);
        dest.writeString(this.UserLastName);
        dest.writeString(this.FirstName);
        dest.writeString(this.LastName);
        dest.writeString(this.UserProfilePictureUrl);

    }
}
