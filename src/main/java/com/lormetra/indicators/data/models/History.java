/*
 * Describes one change-history entry read from JSON by Gson: which entity and field changed, the
 * user and action, when it happened, and the old and new values. The change date stays a string,
 * and getHistoryChangeDate parses it on each call through four timestamp patterns. The old and new
 * values arrive as plain Object because their JSON type varies. Their getters try to decode each
 * value's string form as a MultiLingualName and fall back to the raw value, so callers get either
 * the decoded value or the stored object.
 */
package com.lormetra.indicators.data.models;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class History  implements Serializable {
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
    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds: a String, a Double for a
     * number, or a map for an object.
     */
    @SerializedName("OriginalValue")
    @Expose
    private Object historyOrignalValue;
    @SerializedName("NewValue")
    @Expose
    private Object historyNewValue;
    @SerializedName("FieldName")
    @Expose
    private String historyFieldName;
    @SerializedName("User")
    @Expose
    private User user;

    public Integer getHistoryId() {
        return historyId;
    }

    public void setHistoryId(Integer historyId) {
        this.historyId = historyId;
    }

    public Integer getHistoryEntityId() {
        return historyEntityId;
    }

    public void setHistoryEntityId(Integer historyEntityId) {
        this.historyEntityId = historyEntityId;
    }

    public Integer getHistoryEntityType() {
        return historyEntityType;
    }

    public void setHistoryEntityType(Integer historyEntityType) {
        this.historyEntityType = historyEntityType;
    }

    public Integer getHistoryUserId() {
        return historyUserId;
    }

    public void setHistoryUserId(Integer historyUserId) {
        this.historyUserId = historyUserId;
    }

    public Integer getHistoryAction() {
        return historyAction;
    }

    public void setHistoryAction(Integer historyAction) {
        this.historyAction = historyAction;
    }

    /**
     * Raw text as received, for callers that need it unparsed.
     */
    public String getHistoryChangeDateString() {
        return historyChangeDate;
    }

    /**
     * Result of the latest getHistoryChangeDate call; null before that call or when all patterns
     * fail.
     */
    private Date obtainedDueDate;
    /**
     * Runs the 'T'-separated patterns first, then the space-separated ones, and the first Date
     * wins. Only ParseException is caught, so any other exception from parse reaches the caller,
     * and each failed attempt prints a stack trace.
     */
    public Date getHistoryChangeDate(){

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format1 =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);


        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format2 =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);


        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format3 =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        obtainedDueDate = null;
        try {
            // A value with milliseconds matches this pattern as a prefix, so its fraction is
            // dropped.
            obtainedDueDate = format.parse(historyChangeDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate= format1.parse(historyChangeDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate= format2.parse(historyChangeDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (obtainedDueDate == null) {
            try {
                obtainedDueDate=  format3.parse(historyChangeDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return obtainedDueDate;
    }

    public void setHistoryChangeDate(String historyChangeDate) {
        this.historyChangeDate = historyChangeDate;
    }

    public Integer getHistoryField() {
        return historyField;
    }

    public void setHistoryField(Integer historyField) {
        this.historyField = historyField;
    }

    /**
     * Turns the stored value into a string and parses that as a MultiLingualName. A JSON number
     * such as 5 is held as the Double 5.0, and its text "5.0" is not a JSON object, so Gson throws
     * and the raw Double is returned. A null value makes toString throw, and the catch returns
     * null.
     */
    public Object getHistoryOrignalValue() {

        try {
            Gson gson = new Gson();
            String detailLabelJson = historyOrignalValue.toString();
            MultiLingualName multiLingualName1 =
                    gson.fromJson(detailLabelJson, MultiLingualName.class);
            if(multiLingualName1 != null) {
                return multiLingualName1.getValue();
            } else {
                return historyOrignalValue;
            }
        }
        catch (Exception ex){
            return historyOrignalValue;
        }
    }

    /**
     * Same decoding as getHistoryOrignalValue, applied to the new value.
     */
    public Object getHistoryNewValue() {
        try {
            Gson gson = new Gson();
            String detailLabelJson = historyNewValue.toString();
            MultiLingualName multiLingualName1 =
                    gson.fromJson(detailLabelJson, MultiLingualName.class);
            if(multiLingualName1 != null) {
                return multiLingualName1.getValue();
            } else {
                return historyNewValue;
            }
        }
        catch (Exception ex){
            return historyNewValue;
        }
    }

    public User getUser() {
        return user;
    }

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
