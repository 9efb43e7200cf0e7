/*
 * A Parcelable description of one tab: editable and visible flags stored as ints, a key, a display
 * name, an order, a viewOn string, a list of visibility maps and an icon int. The getters for name
 * and icon normalize the value and store it back in the field. The parcel constructor reads the
 * fields in the same order that writeToParcel writes them, with a marker byte in front of the
 * nullable list.
 */
package com.lormetra.indicators.data.extras;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormetra.indicators.utils.java.CommonObjects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabOrderAndMenuData implements Parcelable {
    /**
     * These flags are ints even though their getters are named isIseditable and isIsvisible, so
     * callers compare numbers, not booleans.
     */
    private int iseditable;
    private int isvisible;
    private String key;
    private String name;
    private int order;
    private String viewOn;
    private List<HashMap<String, String>> visibleBy;

    private int icon;

    public TabOrderAndMenuData() {
    }

    /**
     * This constructor leaves visibleBy null and icon 0; getIcon later turns that 0 into 1.
     */
    public TabOrderAndMenuData(int iseditable, int isvisible, String key, String name, int order, String viewOn) {
        this.iseditable = iseditable;
        this.isvisible = isvisible;
        this.key = key;
        this.name = name;
        this.order = order;
        this.viewOn = viewOn;
    }

    public int isIseditable() {
        return iseditable;
    }

    public void setIseditable(int iseditable) {
        this.iseditable = iseditable;
    }

    public int isIsvisible() {
        return isvisible;
    }

    public void setIsvisible(int isvisible) {
        this.isvisible = isvisible;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        // When CommonObjects.testEmpty reports the name as empty, the field itself is overwritten
        // with "" before it is returned.
        if (CommonObjects.testEmpty(name)) name = "";
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getViewOn() {
        return viewOn;
    }

    public void setViewOn(String viewOn) {
        this.viewOn = viewOn;
    }

    public List<HashMap<String, String>> getVisibleBy() {
        return visibleBy;
    }

    public void setVisibleBy(List<HashMap<String, String>> visibleBy) {
        this.visibleBy = visibleBy;
    }

    public int getIcon() {
        // An unset icon defaults to 1
        if (icon == 0) {
            // Because the default is stored back, a later writeToParcel writes 1 rather than 0.
            icon = 1;
        }
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iseditable);
        dest.writeInt(this.isvisible);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeInt(this.order);
        dest.writeString(this.viewOn);
        // A marker byte comes first, 0 for null and 1 for a list that follows; the parcel
        // constructor tests for 0x01 in the same spot.
        if (this.visibleBy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.visibleBy);
        }
        // The icon is written raw, so an icon that getIcon never read still parcels as 0.
        dest.writeInt(this.icon);
    }

    protected TabOrderAndMenuData(Parcel in) {
        this.iseditable = in.readInt();
        this.isvisible = in.readInt();
        this.key = in.readString();
        this.name = in.readString();
        this.order = in.readInt();
        this.viewOn = in.readString();
        // Any marker other than 1 gives null; otherwise the maps are read into a fresh ArrayList.
        if (in.readByte() == 0x01) {
            this.visibleBy = new ArrayList<HashMap<String, String>>();
            in.readList(this.visibleBy, String.class.getClassLoader());
        } else {
            this.visibleBy = null;
        }
        this.icon = in.readInt();
    }

    /**
     * Android calls this to rebuild a TabOrderAndMenuData from a Parcel, as MainTabMenu's
     * readValue does.
     */
    public static final Parcelable.Creator<TabOrderAndMenuData> CREATOR = new Parcelable.Creator<TabOrderAndMenuData>() {
        @Override
        public TabOrderAndMenuData createFromParcel(Parcel source) {
            return new TabOrderAndMenuData(source);
        }

        @Override
        public TabOrderAndMenuData[] newArray(int size) {
            return new TabOrderAndMenuData[size];
        }
    };
}
