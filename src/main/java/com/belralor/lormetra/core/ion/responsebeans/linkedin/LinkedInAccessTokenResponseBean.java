/*
 * Carries an access token and its expiry value, mapped from the JSON keys access_token and
 * expires_in, and can be passed between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel form one two-field format: the token string first, then the int.
 */
package com.belralor.lormetra.core.ion.responsebeans.linkedin;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

public class LinkedInAccessTokenResponseBean extends BaseNetworkResponseBean implements Parcelable {
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("expires_in")
    private int expiresOn;

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpiresOn() {
        return expiresOn;
    }

    protected LinkedInAccessTokenResponseBean(Parcel in) {
        accessToken = in.readString();
        expiresOn = in.readInt();
    }

    public static final Creator<LinkedInAccessTokenResponseBean> CREATOR = new Creator<LinkedInAccessTokenResponseBean>() {
        @Override
        public LinkedInAccessTokenResponseBean createFromParcel(Parcel in) {
            return new LinkedInAccessTokenResponseBean(in);
        }

        @Override
        public LinkedInAccessTokenResponseBean[] newArray(int size) {
            return new LinkedInAccessTokenResponseBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeInt(expiresOn);
    }
}
