/*
 * Models one change record read by Gson: which entity and field changed, who changed it, when, and
 * the values before and after. Most accessors return the stored fields as they are. Two kinds do
 * work on each call. The change-date getter parses the stored text by trying four patterns in
 * order. The value getters run Gson again to pull out a localized name when the value has that
 * shape, and fall back to the raw value otherwise.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class History implements Serializable {

    @SerializedName("HistoryId")
    @Expose
    private Integer historyId;
    @SerializedName("HistoryEntityId")
    @Expose
    private Integer historyEntityId;
    @SerializedName("HistoryEntityType")
    @Expose
    private Integer historyEntityType;
    @SerializedName("HistoryUserId")
    @Expose
    private Integer historyUserId;
    @SerializedName("Action")
    @Expose
    private Integer historyAction;
    @SerializedName("ChangeDate")
    @Expose
    private String historyChangeDate;
    @SerializedName("FieldType")
    @Expose
    private Integer historyField;
    @SerializedName("FieldName")
    @Expose
    private String historyFieldName;
    /**
     * Typed Object because the JSON may carry either a plain value or an object. Reads go through
     * getHistoryOrignalValue, which tries to unwrap a multilingual name.
     */
    @SerializedName("OriginalValue")
    @Expose
    private Object historyOrignalValue;
    @SerializedName("NewValue")
    @Expose
    private Object historyNewValue;
    @SerializedName("User")
    @Expose
    private User user;
    /**
     * getHistoryChangeDate overwrites this on every call with its latest parse result, and no
     * other code shown here sets it.
     */
    private Date obtainedDueDate;


    /**
     * @return The historyId
     */
    public Integer getHistoryId() {
        return historyId;
    }

    /**
     * @param historyId The historyId
     */
    public void setHistoryId(Integer historyId) {
        this.historyId = historyId;
    }

    /**
     * @return The historyEntityId
     */
    public Integer getHistoryEntityId() {
        return historyEntityId;
    }

    /**
     * @param historyEntityId The historyEntityId
     */
    public void setHistoryEntityId(Integer historyEntityId) {
        this.historyEntityId = historyEntityId;
    }

    /**
     * @return The historyEntityType
     */
    public Integer getHistoryEntityType() {
        return historyEntityType;
    }

    /**
     * @param historyEntityType The historyEntityType
     */
    public void setHistoryEntityType(Integer historyEntityType) {
        this.historyEntityType = historyEntityType;
    }

    /**
     * @return The historyUserId
     */
    public Integer getHistoryUserId() {
        return historyUserId;
    }

    /**
     * @param historyUserId The historyUserId
     */
    public void setHistoryUserId(Integer historyUserId) {
        this.historyUserId = historyUserId;
    }

    /**
     * @return The historyAction
     */
    public Integer getHistoryAction() {
        return historyAction;
    }

    /**
     * @param historyAction The historyAction
     */
    public void setHistoryAction(Integer historyAction) {
        this.historyAction = historyAction;
    }

    /**
     * @return The raw change date as received from the server
     */
    public String getHistoryChangeDateString() {
        return historyChangeDate;
    }

    /**
     * @return The change date, parsed by trying each known server format in turn, or null if none matches
     */
    public Date getHistoryChangeDate() {

        // New formatters are made on each call, so no SimpleDateFormat instance, which is not
        // synchronized, is shared. None of them sets a time zone, so the text is read in the
        // default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // Reset first, so that a date parsed on an earlier call cannot skip the tries below.
        obtainedDueDate = null;
        try {
            // parse reads from the start of the text and stops at the end of the pattern. For
            // example, 2021-03-04T05:06:07.890 already matches here and its .890 is not kept. A
            // failed try only prints the stack trace and leaves the result null for the next
            // pattern.
            obtainedDueDate = sdf.parse(historyChangeDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = sdf2.parse(historyChangeDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                // The space-separated patterns accept text such as 2021-03-04 05:06:07, which the
                // T patterns reject.
                obtainedDueDate = sdf3.parse(historyChangeDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = sdf4.parse(historyChangeDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return obtainedDueDate;
    }

    /**
     * @param historyChangeDate The historyChangeDate
     */
    public void setHistoryChangeDate(String historyChangeDate) {
        this.historyChangeDate = historyChangeDate;
    }

    /**
     * @return The historyField
     */
    public Integer getHistoryField() {
        return historyField;
    }

    /**
     * @param historyField The historyField
     */
    public void setHistoryField(Integer historyField) {
        this.historyField = historyField;
    }

    /**
     * @return The localized original value if it is a multilingual name, otherwise the raw value
     */
    public Object getHistoryOrignalValue() {
        try {
            Gson gson = new Gson();
            // A String is taken as JSON text as it is. Anything else, such as the map Gson builds
            // for a JSON object, is turned back into JSON first.
            String historyOrignalValueString = historyOrignalValue instanceof String
                    ? (String) historyOrignalValue : gson.toJson(historyOrignalValue);
            // Any JSON object yields a non-null MultiLingualName even when its keys differ, so the
            // getValue result of that object is returned. JSON null yields null here, so a null
            // stored value comes back as null.
            MultiLingualName multiLingualName = gson.fromJson(historyOrignalValueString, MultiLingualName.class);
            if (multiLingualName != null) {
                return multiLingualName.getValue();
            } else {
                return historyOrignalValue;
            }
        }
        catch (Exception ex){
            // A number or other non-object JSON makes fromJson throw, and this catch returns the
            // raw value. For example, a stored 5 is held as the Double 5.0, becomes the text 5.0
            // and lands here.
            return historyOrignalValue;
        }
    }
    /**
     * @return The localized new value if it is a multilingual name, otherwise the raw value
     */
    public Object getHistoryNewValue() {
        // Same unwrapping as getHistoryOrignalValue, applied to the new value.
        try {
            Gson gson = new Gson();
            String historyNewValueString = historyNewValue instanceof String
                    ? (String) historyNewValue : gson.toJson(historyNewValue);
            MultiLingualName multiLingualName = gson.fromJson(historyNewValueString, MultiLingualName.class);
            if (multiLingualName != null) {
                return multiLingualName.getValue();
            } else {
                return historyNewValue;
            }
        }
        catch (Exception ex){
            return historyNewValue;
        }
    }

    /**
     * @return The user
     */

    public User getUser() {
        return user;
    }

    /**
     * @param user The user
     */

    public void setUser(User user) {
        this.user = user;
    }

    public String getHistoryFieldName() {
        return historyFieldName;
    }

    public void setHistoryFieldName(String historyFieldName) {
        this.historyFieldName = historyFieldName;
    }


}
