/*
 * Records one changed column of an item as read from JSON. The columnName and descriptiveTitle
 * fields identify the column, and each side of the change is held twice, as an id and as a display
 * name. Gson maps the lower camel-case keys straight onto fields of the same name. Unlike the
 * other models here, it does not implement Serializable, so Java serialization of an object that
 * holds one fails.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangedItem {

    @SerializedName("columnName")
    @Expose
    private String columnName;
    @SerializedName("descriptiveTitle")
    @Expose
    private String descriptiveTitle;
    /**
     * Boxed, so a missing or null currentValueId stays null rather than becoming 0, and callers
     * that unbox it must check first.
     */
    @SerializedName("currentValueId")
    @Expose
    private Integer currentValueId;
    @SerializedName("currentValueName")
    @Expose
    private String currentValueName;
    /**
     * Mirrors the current pair for the value before the change. The id and the name can each be
     * null on their own, since Gson fills each field from its own key.
     */
    @SerializedName("previousValueId")
    @Expose
    private Integer previousValueId;
    @SerializedName("previousValueName")
    @Expose
    private String previousValueName;

    /**
     * @return The columnName
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * @param columnName The columnName
     */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * @return The currentValueId
     */
    public Integer getCurrentValueId() {
        return currentValueId;
    }

    /**
     * @param currentValueId The currentValueId
     */
    public void setCurrentValueId(Integer currentValueId) {
        this.currentValueId = currentValueId;
    }

    /**
     * @return The currentValueName
     */
    public String getCurrentValueName() {
        return currentValueName;
    }

    /**
     * @param currentValueName The currentValueName
     */
    public void setCurrentValueName(String currentValueName) {
        this.currentValueName = currentValueName;
    }

    /**
     * @return The descriptiveTitle
     */
    public String getDescriptiveTitle() {
        return descriptiveTitle;
    }

    /**
     * @param descriptiveTitle The descriptiveTitle
     */
    public void setDescriptiveTitle(String descriptiveTitle) {
        this.descriptiveTitle = descriptiveTitle;
    }

    /**
     * @return The previousValueId
     */
    public Integer getPreviousValueId() {
        return previousValueId;
    }

    /**
     * @param previousValueId The previousValueId
     */
    public void setPreviousValueId(Integer previousValueId) {
        this.previousValueId = previousValueId;
    }

    /**
     * @return The previousValueName
     */
    public String getPreviousValueName() {
        return previousValueName;
    }

    /**
     * @param previousValueName The previousValueName
     */
    public void setPreviousValueName(String previousValueName) {
        this.previousValueName = previousValueName;
    }
}
