/*
 * Holds a user's id, two pairs of first and last names and a profile picture URL, with getters for
 * reading and a setter only for the id. It can travel by Java serialization or by Parcel; the
 * Parcel constructor reads the six fields in exactly the order writeToParcel writes them.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CreatedBy  implements Serializable, Parcelable {

    /**
     * These fields have no Gson annotations, so default Gson maps each to a JSON key equal to its
     * capitalized name, such as UserId.
     */
    private int UserId;
    private String UserFirstName;
    private String UserLastName;
    /**
     * FirstName and LastName are separate from UserFirstName and UserLastName, each pair returned
     * by its own getters.
     */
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
     * Reads the six values in write order; the int id can't be null, but any of the strings may
     * come back null.
     */
    protected CreatedBy(Parcel in) {
        UserId = in.readInt();
        UserFirstName = in.readString();
        UserLastName = in.readString();
        FirstName = in.readString();
        LastName = in.readString();
        UserProfilePictureUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads
        dest.writeInt(UserId);
        dest.writeString(UserFirstName);
        dest.writeString(UserLastName);
        dest.writeString(FirstName);
        dest.writeString(LastName);
        dest.writeString(UserProfilePictureUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
}
