/*
 * Carries one indicator row for a week view and passes it between Android components as a
 * Parcelable. Gson unwraps the JSON-encoded text fields on every read. getDueDate parses the
 * due-date string into a Date on every call. The Parcel constructor has to read fields in exactly
 * the order that writeToParcel writes them.
 */
package com.lormetra.indicators.data.models.CommitmentByWeek;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormetra.indicators.data.models.AllowedAction;
import com.lormetra.indicators.data.models.MultiLingualName;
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
    public BigDecimal TargetValue;
    public BigDecimal ActualValue;
    public Integer Score;
    public Integer Status;
    public ArrayList<AllowedAction> AllowedActions;
    /**
     * Stored as an int while its accessors use Integer, so setEntityType(null) throws
     * NullPointerException on unboxing.
     */
    private int entityType;
    /**
     * Raw due-date text from setDueDate; obtainedDueDate only holds the latest result of
     * getDueDate and is recomputed on every call.
     */
    private String DueDate;
    Date obtainedDueDate;

    public Integer getEntityType() {
        return entityType;
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }

    public Date getDueDate() {


        // New formatters are built on each call, so calls share no SimpleDateFormat instance;
        // parsing uses the device's default time zone together with Locale.US.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat df4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);


        // Patterns are tried in order and the first non-null result wins. parse need not consume
        // the whole string, so text that starts with a match for an earlier pattern is taken by
        // that pattern. A null DueDate makes every attempt throw, each failure prints a stack
        // trace, and the method returns null.
        obtainedDueDate = null;
        try {
            obtainedDueDate = df.parse(DueDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = df2.parse(DueDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = df3.parse(DueDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = df4.parse(DueDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return obtainedDueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public IndicatorInWeekViewModel() {
    }

    /**
     * Reads in the same order that writeToParcel writes; each nullable Integer is preceded by a
     * byte, where 0 means null. TargetValue, ActualValue and DueDate are not in the parcel, so
     * they come back null here.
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

    public String getDescription() {
        // Description may hold a JSON object; if Gson parses it into a MultiLingualName, that
        // object's getValue result is returned. A null Description, or text that is not such JSON,
        // falls back to the raw string, because fromJson then returns null or throws.
        try {
            String toChange = Description;
            MultiLingualName obj = new Gson().fromJson(toChange, MultiLingualName.class);
            if (obj != null) {
                return obj.getValue();
            }

            return Description;
        } catch (Exception e) {
            return Description;
        }

    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getParentName() {
        // Same unwrapping as getDescription, applied to ParentName.
        try {
            String toChange = ParentName;
            MultiLingualName obj = new Gson().fromJson(toChange, MultiLingualName.class);
            if (obj != null) {
                return obj.getValue();
            }

            return ParentName;
        } catch (Exception e) {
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
     * Returns the nullable Integer status code as stored.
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
     * Required by Parcelable; Android calls createFromParcel to rebuild an instance through the
     * protected Parcel constructor.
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each nullable Integer is written as a flag byte, either 1 followed by the int or 0 alone.
     * For example, an EffortInHour of 3 writes 1 then 3, and a null Score writes only 0. Any
     * change to this order needs the same change in the Parcel constructor.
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
        // Written last; writeTypedList needs AllowedAction to be Parcelable, and the constructor
        // reads the list back with AllowedAction.CREATOR.
        dest.writeTypedList(AllowedActions);
    }
}
