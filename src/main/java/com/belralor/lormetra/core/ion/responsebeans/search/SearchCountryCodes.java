/*
 * Carries one country-code facet entry, its count and value as strings, plus the selection state
 * isCheck and position, and copies all four fields through a Parcel in one fixed order.
 */
package com.belralor.lormetra.core.ion.responsebeans.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchCountryCodes implements Parcelable {
    public String count;
    public String value;
    public boolean isCheck;
    /**
     * Starts at -1; the Parcel constructor overwrites it with whatever value was written.
     */
    public int position = -1;

    /**
     * Outside code can't call this, but reflective creation such as Gson's can still use it.
     */
    private SearchCountryCodes() {
    }

    protected SearchCountryCodes(Parcel in) {
        count = in.readString();
        value = in.readString();
        isCheck = in.readByte() != 0;
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);
        dest.writeString(value);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchCountryCodes> CREATOR = new Creator<SearchCountryCodes>() {
        @Override
        public SearchCountryCodes createFromParcel(Parcel in) {
            return new SearchCountryCodes(in);
        }

        @Override
        public SearchCountryCodes[] newArray(int size) {
            return new SearchCountryCodes[size];
        }
    };
}
