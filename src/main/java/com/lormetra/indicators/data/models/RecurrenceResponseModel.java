/*
 * Holds one DueDate and TargetValue pair read by Gson. The due date stays as raw text until
 * getDueDate parses it into a Date. That getter tries the same four patterns as the activity model
 * and caches the result in obtainedDueDate.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecurrenceResponseModel {
    @Expose
    @SerializedName("DueDate")
    private String dueDate;
    /**
     * Package-private and rebuilt on every getDueDate call; it holds null after a failed parse.
     */
    Date obtainedDueDate;
    @Expose
    @SerializedName("TargetValue")
    private BigDecimal targetValue;

    public Date getDueDate() {
        // Null is handled up front because only ParseException is caught below, and
        // format.parse(null) would otherwise throw NullPointerException out of the getter.
        if (dueDate == null)
            return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        obtainedDueDate = null;
        try {
            obtainedDueDate = format.parse(dueDate);
        } catch (ParseException e) {
            // Every failed attempt prints a stack trace, so text that matches none of the patterns
            // prints four traces before null is returned.
            e.printStackTrace();
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = format2.parse(dueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = format3.parse(dueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = format4.parse(dueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return obtainedDueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public BigDecimal getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(BigDecimal targetValue) {
        this.targetValue = targetValue;
    }

}
