/*
 * Adds important and followed flags, read from the keys IsImportant and IsFollowed, to the
 * GroupList item type. Both are primitive booleans, so an absent key reads as false; the
 * Serializable mark lets lists of these items travel inside ResponseResultSuccess when it is
 * serialized.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Item of the Ungrouped/NewAssigned/NewReported lists
 */
public class UnGrouped extends GroupList implements Serializable {
    /**
     * IsImportant - whether the item is marked as important
     */
    @Expose
    @SerializedName("IsImportant")
    private boolean IsImportant;

    @Expose
    @SerializedName("IsFollowed")
    private boolean IsFollowed;

    public UnGrouped() {

    }

    protected UnGrouped(Parcel in) {

    }

    public boolean isImportant() {
        return IsImportant;
    }

    public void setImportant(boolean important) {
        IsImportant = important;
    }

    public boolean isFollowed() {
        return IsFollowed;
    }

    public void setFollowed(boolean followed) {
        IsFollowed = followed;
    }

    /**
     * Prints IsImportant together with keyResult, keyPoint, isForUserContainer and dueDate, which
     * are inherited from GroupList.
     */
    @Override
    public String toString() {
        return "UnGrouped{" +
                "IsImportant=" + IsImportant +
                ", keyResult=" + keyResult +
                ", keyPoint=" + keyPoint +
                ", isForUserContainer=" + isForUserContainer +
                ", dueDate='" + dueDate + '\'' +
                '}';
    }

}
