/*
 * Extends GroupList with two flags that Gson maps from the IsImportant and IsFollowed keys;
 * @Expose keeps them in play when Gson is built to handle only exposed fields.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnGrouped extends GroupList implements Serializable {

    @Expose
    @SerializedName("IsImportant")
    private boolean IsImportant;

    @Expose
    @SerializedName("IsFollowed")
    private boolean IsFollowed;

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

    @Override
    public String toString() {
        // Combines IsImportant with fields inherited from GroupList; IsFollowed is not printed.
        return "UnGrouped{" +
                "IsImportant=" + IsImportant +
                ", keyResult=" + keyResult +
                ", keyPoint=" + keyPoint +
                ", isForUserContainer=" + isForUserContainer +
                ", dueDate='" + dueDate + '\'' +
                '}';
    }
}
