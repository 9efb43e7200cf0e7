/*
 * Wraps a list of UserRecord contacts in a response bean that can also travel through an Android
 * Parcel. writeToParcel writes a presence byte and then the list, and the Parcel constructor reads
 * them back in that order. A null list therefore stays null and an empty list stays empty.
 */
package com.belralor.lormetra.core.ion.responsebeans.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class UserContactsBean extends BaseNetworkResponseBean implements Parcelable {

    public ArrayList<UserRecord> userContacts;

    public ArrayList<UserRecord> getContacts() {
        return userContacts;
    }

    public UserContactsBean(ArrayList<UserRecord> userContactBeanArryList) {
        this.userContacts = userContactBeanArryList;
    }

    protected UserContactsBean(Parcel in) {
        if (in.readByte() == 1) {
            userContacts = new ArrayList<UserRecord>();
            // readList fills the new list, loading UserRecord through its class loader.
            in.readList(userContacts, UserRecord.class.getClassLoader());
        } else {
            userContacts = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (userContacts == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(userContacts);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, and it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<UserContactsBean> CREATOR = new Parcelable.Creator<UserContactsBean>() {
        @Override
        public UserContactsBean createFromParcel(Parcel in) {
            return new UserContactsBean(in);
        }

        @Override
        public UserContactsBean[] newArray(int size) {
            return new UserContactsBean[size];
        }
    };
}
