/*
 * Holds one selectable row for the connect-apps screen: a selected flag, a second flag stored as
 * isSelectedDisabled, an add-on type string compared against IdenediEnums constants, and a display
 * name and description. It moves between components as a Parcelable, with the protected Parcel
 * constructor and writeToParcel mirroring each other field by field.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.helper.utils.CommonObjects;

public class ConnectAppSelectionData implements Parcelable {

    private boolean isSelected;
    private boolean isSelectedDisabled;
    private String type;
    private String name;
    private String desc;


    public ConnectAppSelectionData() {
    }

    public ConnectAppSelectionData(boolean isSelected, boolean isSelectedDisabled, String type, String name, String desc) {
        this.isSelected = isSelected;
        this.isSelectedDisabled = isSelectedDisabled;
        this.type = type;
        this.name = name;
        this.desc = desc;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelectedDisabled() {
        return isSelectedDisabled;
    }

    public void setSelectedDisabled(boolean selectedDisabled) {
        isSelectedDisabled = selectedDisabled;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * When CommonObjects.testEmpty reports the name empty, the field itself is overwritten with an
     * empty string, so this getter changes stored state and a later writeToParcel writes the
     * replaced value.
     */
    public String getName() {
        if (CommonObjects.testEmpty(name)) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: two booleans, then type,
     * name and desc. Changing the order or count on one side but not the other misaligns every
     * later field.
     */
    protected ConnectAppSelectionData(Parcel in) {
        isSelected = in.readBoolean();
        isSelectedDisabled = in.readBoolean();
        type = in.readString();
        name = in.readString();
        desc = in.readString();
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<ConnectAppSelectionData> CREATOR = new Creator<ConnectAppSelectionData>() {
        @Override
        public ConnectAppSelectionData createFromParcel(Parcel in) {
            return new ConnectAppSelectionData(in);
        }

        @Override
        public ConnectAppSelectionData[] newArray(int size) {
            return new ConnectAppSelectionData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(isSelected);
        dest.writeBoolean(isSelectedDisabled);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(desc);
    }
}
