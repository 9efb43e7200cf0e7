/*
 * Holds an action's name and an optional numeric id. Gson can read it from JSON under several key
 * spellings, and it can cross Android component boundaries as a Parcelable.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class AllowedAction implements Serializable, Parcelable {
    /**
     * Reads in the same order writeToParcel writes: the name, then a marker byte, then the int
     * only when the marker is nonzero, so a null id stays null.
     */
    protected AllowedAction(Parcel in) {
        ActionName = in.readString();
        if (in.readByte() == 0) {
            ActionID = null;
        } else {
            ActionID = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ActionName);
        // A marker byte of 0 stands for a null id; the int follows only after a marker of 1.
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

    public void setActionName(String actionName) {
        ActionName = actionName;
    }

    public void setActionID(Integer actionID) {
        ActionID = actionID;
    }

    public String getActionName() {
        return ActionName;
    }

    public Integer getActionID() {
        return ActionID;
    }

    /**
     * Gson reads "ActionName" or "Name" into this field and always writes it back as "ActionName".
     */
    @SerializedName(value = "ActionName", alternate = "Name")
    private String ActionName;

    /**
     * Accepts "ActionId", "ActionID" or "Id" when reading; it is written back as "ActionId".
     */
    @SerializedName(value = "ActionId", alternate = {"ActionID", "Id"})
    private Integer ActionID;

    public AllowedAction() {
    }
}
