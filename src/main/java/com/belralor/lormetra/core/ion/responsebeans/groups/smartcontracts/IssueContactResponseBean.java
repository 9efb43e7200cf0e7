/*
 * Carries the result of issuing a contract, namely the contract itself and its share key, filled
 * by Gson from the JSON keys Contract and ShareKey. It can also travel as a Parcel, written and
 * read as the contract value followed by the share key.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

public class IssueContactResponseBean extends BaseNetworkResponseBean implements Parcelable {
    @SerializedName("Contract")
    private Contract contract;
    @SerializedName("ShareKey")
    private String shareKey;

    public Contract getContract() {
        return contract;
    }

    public String getShareKey() {
        return shareKey;
    }

    protected IssueContactResponseBean(Parcel in) {
        // readValue rebuilds whatever writeValue stored, and the result is cast back to Contract,
        // so Contract must be a type Parcel.writeValue accepts.
        contract = (Contract) in.readValue(Contract.class.getClassLoader());
        shareKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(contract);
        dest.writeString(shareKey);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<IssueContactResponseBean> CREATOR = new Parcelable.Creator<IssueContactResponseBean>() {
        @Override
        public IssueContactResponseBean createFromParcel(Parcel in) {
            return new IssueContactResponseBean(in);
        }

        @Override
        public IssueContactResponseBean[] newArray(int size) {
            return new IssueContactResponseBean[size];
        }
    };
}
