/*
 * Wraps the list of country-code facet entries from a search response and parcels it behind a
 * presence byte, so a null list comes back as null and any non-null list, even an empty one, as a
 * new ArrayList filled by readList.
 */
package com.belralor.lormetra.core.ion.responsebeans.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchFacets implements Parcelable {
    public ArrayList<SearchCountryCodes> countryCodes;

    protected SearchFacets(Parcel in) {
        if (in.readByte() == 0x01) {
            countryCodes = new ArrayList<SearchCountryCodes>();
            // readList needs SearchCountryCodes' class loader to find the CREATOR for each element
            // that writeList wrote.
            in.readList(countryCodes, SearchCountryCodes.class.getClassLoader());
        } else {
            countryCodes = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (countryCodes == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(countryCodes);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchFacets> CREATOR = new Creator<SearchFacets>() {
        @Override
        public SearchFacets createFromParcel(Parcel in) {
            return new SearchFacets(in);
        }

        @Override
        public SearchFacets[] newArray(int size) {
            return new SearchFacets[size];
        }
    };
}
