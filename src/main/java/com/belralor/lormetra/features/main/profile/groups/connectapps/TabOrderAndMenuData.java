/*
 * Holds one tab or menu entry's settings: int fields named as yes/no values, a key, a display
 * name, an order, a viewOn string, a list of string maps and sub-tab names. It passes between
 * Android components as a Parcelable. The getters for name, subTabs and icon fill in a default on
 * first read and store it, so reading can change the object. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR calls that constructor.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.helper.utils.CommonObjects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabOrderAndMenuData implements Parcelable {
    private int iseditable;
    private int isvisible;
    private String key;
    /**
     * A field left unset defaults to "0". It is written to the parcel, so it survives
     * unparceling.
     */
    private String isLandingPageTab = "0";
    private String name;
    private int order;
    private String viewOn;
    /**
     * May be null; null stays null across parceling thanks to the marker byte written before it.
     */
    private List<HashMap<String, String>> visibleBy;

    private int tabtype;

    private int icon;

    private int isSubTab;

    /**
     * Lazily creates an empty list, so it never returns null, and once created the list is written
     * to parcels as present rather than null.
     */
    public ArrayList<String> getSubTabs() {
        if (subTabs == null)
            subTabs = new ArrayList<>();
        return subTabs;
    }

    private int isSelected;
    private int isHideRow;
    private int isExpanded;
    private int addRow;
    private ArrayList<String> subTabs;

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getIsExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(int isExpanded) {
        this.isExpanded = isExpanded;
    }


    public void setSubTabs(ArrayList<String> subTabs) {
        this.subTabs = subTabs;
    }

    public int getAddRow() {
        return addRow;
    }

    public void setAddRow(int addRow) {
        this.addRow = addRow;
    }

    public String getIsLandingPageTab() {
        return isLandingPageTab;
    }

    public void setIsLandingPageTab(String isLandingPageTab) {
        this.isLandingPageTab = isLandingPageTab;
    }


    public int getIsHideRow() {
        return isHideRow;
    }

    public void setIsHideRow(int isHideRow) {
        this.isHideRow = isHideRow;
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
        // When CommonObjects.testEmpty accepts the name, it is replaced by an empty string and
        // stored back.
        if (CommonObjects.testEmpty(name)) {
            name = "";
        }
        return name;
    }

    public int getIsSubTab() {
        return isSubTab;
    }

    public void setIsSubTab(int isSubTab) {
        this.isSubTab = isSubTab;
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

    /**
     * 0 is read as unset, turned into 1 and stored. So getIcon never returns 0, though the field
     * written to a parcel stays 0 until this getter runs.
     */
    public int getIcon() {
        if (icon == 0)
            icon = 1;
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getTabtype() {
        return tabtype;
    }

    public void setTabtype(int tabtype) {
        this.tabtype = tabtype;
    }

    /**
     * Leaves tabtype, icon, the other int fields, visibleBy and subTabs at Java defaults (0 or
     * null). Passing null for isLandingPageTab replaces the "0" default.
     */
    public TabOrderAndMenuData(int iseditable, int isvisible, String key, String isLandingPageTab, String name, int order, String viewOn) {
        this.iseditable = iseditable;
        this.isvisible = isvisible;
        this.key = key;
        this.isLandingPageTab = isLandingPageTab;
        this.name = name;
        this.order = order;
        this.viewOn = viewOn;
    }

    /**
     * Keeps isLandingPageTab at "0" and every other field at Java defaults.
     */
    public TabOrderAndMenuData() {
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor must read in exactly the
     * same sequence. Adding a field means changing both places at the same position.
     * isLandingPageTab is written right after viewOn.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {


        dest.writeInt(this.iseditable);
        dest.writeInt(this.isvisible);
        dest.writeInt(this.tabtype);
        dest.writeInt(this.isExpanded);
        dest.writeInt(this.isSelected);
        dest.writeInt(this.isSubTab);
        dest.writeInt(this.isHideRow);
        dest.writeInt(this.addRow);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeInt(this.order);
        dest.writeString(this.viewOn);
        dest.writeString(this.isLandingPageTab);
        // A marker byte, 0 or 1, comes before each list so null can be told apart from an empty
        // list on read.
        if (this.visibleBy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.visibleBy);
        }
        if (this.subTabs == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.subTabs);
        }
        // Written last and raw, so an unset 0 survives parceling and getIcon maps it to 1
        // afterwards.
        dest.writeInt(this.icon);
    }

    protected TabOrderAndMenuData(Parcel in) {
        this.iseditable = in.readInt();
        this.isvisible = in.readInt();
        this.tabtype = in.readInt();
        this.isExpanded = in.readInt();
        this.isSelected = in.readInt();
        this.isSubTab = in.readInt();
        this.isHideRow = in.readInt();
        this.addRow = in.readInt();
        this.key = in.readString();
        this.name = in.readString();
        this.order = in.readInt();
        this.viewOn = in.readString();
        this.isLandingPageTab = in.readString();
        // The marker byte must be read at the same point it was written; readList fills the new
        // list in place.
        if (in.readByte() == 1) {
            this.visibleBy = new ArrayList<HashMap<String, String>>();
            in.readList(this.visibleBy, String.class.getClassLoader());
        } else {
            this.visibleBy = null;
        }
        if (in.readByte() == 1) {
            this.subTabs = new ArrayList<String>();
            in.readList(this.subTabs, String.class.getClassLoader());
        } else {
            this.subTabs = null;
        }
        this.icon = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray builds typed
     * arrays of this class.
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

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the parcel.
        return 0;
    }
}
