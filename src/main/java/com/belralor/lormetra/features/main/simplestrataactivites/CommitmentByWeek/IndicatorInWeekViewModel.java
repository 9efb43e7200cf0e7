/*
 * Holds one indicator row for a week and passes it between Android components as a Parcelable.
 * Description and ParentName may hold plain text or a JSON MultiLingualName; their getters unwrap
 * the JSON with Gson and fall back to the raw string. The due date is kept as the server's string
 * and parsed again on each getDueDate call. writeToParcel and the Parcel constructor must list the
 * same fields in the same order, with a presence byte before each nullable Integer.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.CommitmentByWeek;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.features.main.simplestrataactivites.AllowedAction;
import com.belralor.lormetra.features.main.simplestrataactivites.MultiLingualName;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class IndicatorInWeekViewModel implements Parcelable {
    public int Id;
    public String Description;
    public String ParentName;
    public Integer EffortInHour;
    public Integer EffortInMinute;
    public Integer Score;
    public Integer Status;
    public ArrayList<AllowedAction> AllowedActions;
    public BigDecimal TargetValue;
    public BigDecimal ActualValue;
    /**
     * A primitive int behind Integer accessors, so the getter never returns null and
     * setEntityType(null) throws NullPointerException on unboxing.
     */
    private int entityType;
    private String DueDate;
    /**
     * Overwritten by every getDueDate call, so it only holds the result of the last parse.
     */
    Date obtainedDueDate;

    public Integer getEntityType() {
        return entityType;
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }

    // Tries each supported server date format in turn; null if none matches.
    public Date getDueDate() {
        // Locale.US fixes the digits and separators the patterns expect, but the time zone is the
        // device default, so one string can map to different instants on devices set to different
        // zones.
        SimpleDateFormat requiredFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat requiredFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat requiredFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat requiredFormat4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        obtainedDueDate = null;
        try {
            // parse(String) accepts a matching prefix and ignores the rest, so a value with a 'T'
            // and milliseconds already succeeds here and loses its milliseconds. The later formats
            // run only when this one throws; a value with a space instead of 'T' fails here and at
            // format two, then matches format three. A null DueDate makes every parse throw, and
            // the method returns null.
            obtainedDueDate = requiredFormat.parse(DueDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = requiredFormat2.parse(DueDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = requiredFormat3.parse(DueDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = requiredFormat4.parse(DueDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obtainedDueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    /**
     * Android uses this to rebuild instances through the Parcel constructor and to size arrays.
     */
    public static final Creator<IndicatorInWeekViewModel> CREATOR = new Creator<IndicatorInWeekViewModel>() {
        @Override
        public IndicatorInWeekViewModel createFromParcel(Parcel in) {
            return new IndicatorInWeekViewModel(in);
        }

        @Override
        public IndicatorInWeekViewModel[] newArray(int size) {
            return new IndicatorInWeekViewModel[size];
        }
    };

    public IndicatorInWeekViewModel() {
    }

    /**
     * Reads in the order writeToParcel writes: Id, entityType, the two strings, then for each
     * nullable Integer a byte, with 0 meaning null and anything else meaning an int follows, then
     * the typed list. TargetValue, ActualValue and DueDate are not read, so they stay null on the
     * rebuilt copy.
     */
    protected IndicatorInWeekViewModel(Parcel in) {
        Id = in.readInt();
        entityType = in.readInt();
        Description = in.readString();
        ParentName = in.readString();
        if (in.readByte() == 0) {
            EffortInHour = null;
        } else {
            EffortInHour = in.readInt();
        }
        if (in.readByte() == 0) {
            EffortInMinute = null;
        } else {
            EffortInMinute = in.readInt();
        }
        if (in.readByte() == 0) {
            Score = null;
        } else {
            Score = in.readInt();
        }
        // Status uses the same null marker as the fields above.
        if (in.readByte() == 0) {
            Status = null;
        } else {
            Status = in.readInt();
        }
        AllowedActions = in.createTypedArrayList(AllowedAction.CREATOR);
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Treats Description as JSON for MultiLingualName. Gson returns null for null or empty input,
     * and that returns the raw string. Plain text that is not a JSON object makes Gson throw, and
     * the catch also returns the raw string. Only a parsed object yields getValue(). A new Gson is
     * built on each call.
     */
    public String getDescription() {
        try {
            String data = Description;
            Gson gson = new Gson();
            MultiLingualName multiLingualName = gson.fromJson(data, MultiLingualName.class);
            if (multiLingualName != null) {
                return multiLingualName.getValue();
            }
            return Description;
        } catch (Exception ex) {
            return Description;
        }

    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Same unwrapping as getDescription, applied to ParentName.
     */
    public String getParentName() {
        try {
            String data = ParentName;
            Gson gson = new Gson();
            MultiLingualName multiLingualName = gson.fromJson(data, MultiLingualName.class);
            if (multiLingualName != null) {
                return multiLingualName.getValue();
            }
            return ParentName;
        } catch (Exception ex) {
            return ParentName;
        }

    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public Integer getEffortInHour() {
        return EffortInHour;
    }

    public void setEffortInHour(Integer effortInHour) {
        EffortInHour = effortInHour;
    }

    public Integer getEffortInMinute() {
        return EffortInMinute;
    }

    public void setEffortInMinute(Integer effortInMinute) {
        EffortInMinute = effortInMinute;
    }


    public BigDecimal getTargetValue() {
        return TargetValue;
    }

    public void setTargetValue(BigDecimal targetValue) {
        TargetValue = targetValue;
    }

    public BigDecimal getActualValue() {
        return ActualValue;
    }

    public void setActualValue(BigDecimal actualValue) {
        ActualValue = actualValue;
    }

    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer score) {
        Score = score;
    }

    /**
     * Returns the Integer Status, which may be null, not a boolean.
     */
    public Integer isStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public ArrayList<AllowedAction> getAllowedActions() {
        return AllowedActions;
    }

    public void setAllowedActions(ArrayList<AllowedAction> allowedActions) {
        AllowedActions = allowedActions;
    }

    /**
     * Each nullable Integer goes out as a 0 byte when null, or as a 1 byte followed by its int.
     * The reader only tests for 0, so any change in order or fields here must be mirrored in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeInt(entityType);
        dest.writeString(Description);
        dest.writeString(ParentName);
        if (EffortInHour == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(EffortInHour);
        }
        if (EffortInMinute == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(EffortInMinute);
        }
        if (Score == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(Score);
        }
        if (Status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(Status);
        }
        // A null list is written so that createTypedArrayList gives null back, and an empty list
        // comes back empty.
        dest.writeTypedList(AllowedActions);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
