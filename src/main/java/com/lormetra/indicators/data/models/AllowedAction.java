/*
 * Describes one permitted action, a name and a nullable numeric id, which Gson can read under
 * several key spellings and Android can pass between components as a Parcelable. The reading
 * constructor takes fields in the same order that writeToParcel writes them.
 */
package com.lormetra.indicators.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllowedAction implements Serializable, Parcelable {

    @SerializedName(value = "ActionName",alternate = "Name")
    private String ActionName;
    @SerializedName(value = "ActionId",alternate = {"ActionID","Id"})
    private Integer ActionID;

    public AllowedAction() {
    }

    public void setActionName(String ActionName) {
        this.ActionName = ActionName;
    }

    public void setActionID(Integer ActionID) {
        this.ActionID = ActionID;
    }

    public String getActionName() {
        return ActionName;
    }

    public Integer getActionID() {
        return ActionID;
    }


    protected AllowedAction(Parcel in) {
        ActionName = in.readString();
        // A zero flag byte means the id was null and no int follows; any other value means an int
        // follows.
        if (in.readByte() == 0) {
            ActionID = null;
        } else {
            ActionID = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the reading constructor: name, then the presence byte, then
        // the int only when the id is non-null.
        dest.writeString(ActionName);
        if (ActionID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(ActionID);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AllowedAction> CREATOR = new Creator<AllowedAction>() {
        @Override
        public AllowedAction createFromParcel(Parcel in) {
            return new AllowedAction(in);
        }

        @Override
        public AllowedAction[] newArray(int size) {
            return new AllowedAction[size];
        }
    };

}
