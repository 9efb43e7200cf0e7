/*
 * Holds one search response filled by Gson: the total hit count from "@odata.count", facet data
 * from "@search.facets" and the list of result rows, and carries it between Android components as
 * a Parcel. The Parcel constructor must read in exactly the order writeToParcel writes: facets
 * first, then the count, then a presence byte and the list.
 */
package com.belralor.lormetra.core.ion.responsebeans.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchBean extends BaseNetworkResponseBean implements Parcelable {

    @SerializedName("@odata.count")
    public int dataCount;

    @SerializedName("@search.facets")
    public SearchFacets searchFacets;

    /**
     * Gson fills this from the JSON key named value, since it has no annotation.
     */
    public ArrayList<SearchData> value;

    @Override
    public String toString() {
        // Only the result list is printed; the count and facets are left out.
        return "SearchBean [value=" + value + "]";
    }

    protected SearchBean(Parcel in) {
        // readValue pairs with writeValue, which records the value's type itself, so a null facets
        // object comes back as null.
        searchFacets = (SearchFacets) in.readValue(SearchFacets.class.getClassLoader());
        dataCount = in.readInt();
        // A 0x01 byte means a list follows; 0x00 restores null rather than an empty list, so null
        // and empty stay distinct.
        if (in.readByte() == 0x01) {
            value = new ArrayList<SearchData>();
            in.readList(value, SearchData.class.getClassLoader());
        } else {
            value = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(searchFacets);
        dest.writeInt(dataCount);
        if (value == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SearchBean> CREATOR = new Parcelable.Creator<SearchBean>() {
        @Override
        public SearchBean createFromParcel(Parcel in) {
            return new SearchBean(in);
        }

        @Override
        public SearchBean[] newArray(int size) {
            return new SearchBean[size];
        }
    };
}
