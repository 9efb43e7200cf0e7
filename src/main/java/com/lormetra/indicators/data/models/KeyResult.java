/*
 * Holds one key result record that Gson reads from JSON and that moves between Android components
 * as a Parcelable. Gson fills the annotated fields from their quoted keys. Some getters reshape
 * the raw values: title and description are unpacked from a multilingual JSON string, start and
 * due dates are parsed from text, and the status code becomes a label. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, because a Parcel holds no
 * field names and each read takes the next value that was written.
 */
package com.lormetra.indicators.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KeyResult implements Serializable, Parcelable {

    @SerializedName("MeasureCount")
    private int MeasureCount;

    @SerializedName("RelationCount")
    private int relationCount;


    /**
     * Reading JSON accepts either spelling of the key, so "LabelGroupId" and "LabelGroupID" both
     * fill this field; Gson writes it out under the first name.
     */
    @SerializedName(value = "LabelGroupId", alternate = {"LabelGroupID"})
    private int LabelGroupID;



    @SerializedName("userOwner")
    private User user;

    @SerializedName("IsSigned")
    private boolean isSigned;

    @SerializedName("Owner_UserId")
    private int ownerId;

    @SerializedName("CreatedBy_UserId")
    private int createdByUserId;

    @SerializedName("GOOB_GOOBId")
    private int GOOBGOOBId;


    @SerializedName("CommentCount")
    private int commentCount;


    public int getRelationCount() {
        return relationCount;
    }

    public boolean isLocked() {
        return IsLocked;
    }

    public void setLocked(boolean locked) {
        IsLocked = locked;
    }

    /**
     * Not annotated; it travels through the Parcel as the very last byte, 1 for true and 0 for
     * false.
     */
    private boolean IsLocked;

    private int AttachmentCount;

    public int getAttachmentCount() {
        return AttachmentCount;
    }

    public void setAttachmentCount(int attachmentCount) {
        AttachmentCount = attachmentCount;
    }

    public int getLabelGroupId() {
        return LabelGroupID;
    }

    public void setLabelGroupId(int labelGroupId) {
        LabelGroupID = labelGroupId;
    }

    private int FieldCount;

    public int getFieldCount() {
        return FieldCount;
    }

    public void setFieldCount(int labelGroupId) {
        FieldCount = labelGroupId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(int createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    /**
     * Starts as an empty list on objects made by the no-arg constructor; the Parcel constructor
     * replaces it with a fresh list or with null, matching what was written.
     */
    private List<AllowedAction> allowedActions = new ArrayList<>();

    public KeyResult() {
    }

    /**
     * Rebuilds the object from a Parcel filled by writeToParcel, reading each value in exactly the
     * order it was written; changing one method without the other shifts every later read onto the
     * wrong bytes. Fields missing from this sequence, such as MeasureCount, LabelGroupID and
     * RollupType, keep their default values on the rebuilt object.
     */
    protected KeyResult(Parcel in) {
        relationCount = in.readInt();
        byte isSignedVal = in.readByte();
        // The signed flag arrives as one byte; writeToParcel writes 1 for true and 0 for false, so
        // comparing with 0 restores the value.
        isSigned = isSignedVal == 0x02 ? null : isSignedVal != 0x00;
        AttachmentCount = in.readInt();
        FieldCount = in.readInt();
        Id = in.readInt();
        Weight = in.readInt();
        Title = in.readString();
        Description = in.readString();
        ParentName = in.readString();
        definition = in.readInt();
        condition = in.readInt();
        ownerId = in.readInt();
        createdByUserId = in.readInt();
        // readValue reads the type tag that writeValue stored, so user, Score, createdBy and the
        // BigDecimal values come back as null when they were null on write.
        user = (User) in.readValue(User.class.getClassLoader());
        Score = (Integer) in.readValue(Integer.class.getClassLoader());
        StartValue = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        ActualValue = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        createdBy = (CreatedBy) in.readValue(CreatedBy.class.getClassLoader());
        definitionValue = in.readString();
        conditionValue = in.readString();
        Value = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        Unit = in.readString();
        StartDate = in.readString();
        DueDate = in.readString();
        // The two cached dates are read due date first, which matches the write order and is the
        // reverse of the StartDate and DueDate strings just above.
        obtainedDueDate = (Date) in.readSerializable();
        obtainedStartDate = (Date) in.readSerializable();
        status = in.readInt();
        statusValue = in.readString();
        GOOBGOOBId = in.readInt();
        CreatedByUserId = in.readInt();
        CreationDate = in.readString();
        // A flag byte of 1 means a list follows; 0 means the list was null when it was written.
        if(in.readByte() == 0x01) {
            allowedActions = new ArrayList<AllowedAction>();
            in.readList(allowedActions, AllowedAction.class.getClassLoader());
        } else {
            allowedActions = null;
        }
        commentCount = in.readInt();

        byte tmpIsLocked = in.readByte();
        // The lock flag is read last, as one byte, in the same way as the signed flag.
        IsLocked = tmpIsLocked == 2 ? null : tmpIsLocked != 0;
    }

    /**
     * Android calls CREATOR to rebuild single KeyResult objects and arrays of them from a Parcel;
     * each object comes from the Parcel constructor.
     */
    public static final Creator<KeyResult> CREATOR = new Creator<KeyResult>() {
        @Override
        public KeyResult createFromParcel(Parcel in) {
            return new KeyResult(in);
        }

        @Override
        public KeyResult[] newArray(int size) {
            return new KeyResult[size];
        }
    };

    public int getMeasureCount() {
        return MeasureCount;
    }

    public void setMeasureCount(int measureCount) {
        MeasureCount = measureCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    private String Title;

    /**
     * Parses Title as a JSON MultiLingualName and returns its getEn() value. When Title is null,
     * Gson returns null, so Title itself is returned. Plain text that is not a JSON object makes
     * the parse throw, and the catch returns Title unchanged. A new Gson instance is created on
     * every call.
     */
    public String getTitle() {
        try
        {
            Gson gson = new Gson();
            MultiLingualName name = gson.fromJson(Title, MultiLingualName.class);

            if(name != null){
                return  name.getEn();
            }
            else {
                return  Title;
            }
        }
        catch (Exception ex)
        {
            return  Title;
        }
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    private String Description;

    /**
     * Unpacks Description the same way getTitle unpacks Title: it returns getEn() from the
     * multilingual JSON, or the raw text when parsing gives null or throws.
     */
    public String getDescription() {
        try
        {
            Gson gson = new Gson();
            MultiLingualName name = gson.fromJson(Description, MultiLingualName.class);

            if(name != null){
                return  name.getEn();
            }
            else {
                return  Description;
            }
        }
        catch (Exception ex)
        {
            return  Description;
        }
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    private int definition;

    private String ParentName;

    private BigDecimal StartValue;

    public BigDecimal getStartValue() {
        return StartValue;
    }

    public void setStartValue(BigDecimal StartValue) {
        this.StartValue = StartValue;
    }

    private BigDecimal ActualValue;

    public BigDecimal getActualValue() {
        return ActualValue;
    }

    public void setActualValue(BigDecimal ActualValue) {
        this.ActualValue = ActualValue;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    private int condition;




    /**
     * A null parent name comes back as an empty string, so callers need no null check.
     */
    public String getParentName() {
        if(ParentName != null)
            return ParentName;
        else
            return "";
    }

    public void setParentName(String parentName) {
        this.ParentName = parentName;
    }

    private Integer Score;
    private int Weight;


    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    String Unit;

    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer score) {
        Score = score;
    }
    public CreatedBy getCreatedBy() {
        return createdBy;
    }
    private CreatedBy createdBy;
    private String definitionValue;
    private String conditionValue;
    private BigDecimal Value;

    public BigDecimal getValue() {
        return Value;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }

    public void setValue(BigDecimal Value) {
        this.Value = Value;
    }

    private String StartDate;

    private String DueDate;
    /**
     * These fields cache the last results of getDueDate and getStartDate. They are set only when
     * those getters run, and writeToParcel sends whatever they hold at that moment.
     */
    Date obtainedDueDate;
    Date obtainedStartDate;
    /**
     * Parses StartDate by trying four patterns in turn, each in the device's default time zone,
     * and keeps the first non-null result. A failed attempt prints its stack trace and moves on;
     * if all four fail the result is null. SimpleDateFormat.parse(String) stops once the pattern
     * is satisfied and ignores any text after it, so a value with a 'T' separator and milliseconds
     * matches the first pattern and loses its milliseconds.
     */
    public Date getStartDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatter4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // Clears the cache first, so a null StartDate or a failed parse never leaves an earlier
        // result behind.
        obtainedStartDate = null;
        if (StartDate == null)
            return null;
        try {
            obtainedStartDate = formatter.parse(StartDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (obtainedStartDate == null) {
            try {
                obtainedStartDate = formatter2.parse(StartDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Reached only when both 'T' patterns have failed, for example when a space separates the
        // date from the time.
        if (obtainedStartDate == null) {
            try {
                obtainedStartDate = formatter3.parse(StartDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedStartDate == null) {
            try {
                obtainedStartDate = formatter4.parse(StartDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        return obtainedStartDate;
    }

    public Integer getRollupType() {
        return RollupType;
    }

    public void setRollupType(Integer rollupType) {
        RollupType = rollupType;
    }

    public Integer RollupType;

    public int getWeight() {
        return Weight;
    }

    public void setWeight(int weight) {
        Weight = weight;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    /**
     * Parses DueDate with the same four patterns, in the same order, as getStartDate and caches
     * the result in obtainedDueDate; a null DueDate or no matching pattern gives null.
     */
    public Date getDueDate() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatter4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        obtainedDueDate = null;
        if (DueDate == null)
            return null;
        try {
            obtainedDueDate = formatter.parse(DueDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = formatter2.parse(DueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = formatter3.parse(DueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = formatter4.parse(DueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return obtainedDueDate;
    }

    public void setDueDate(String DueDate) {
        this.DueDate = DueDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

    public List<AllowedAction> getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(List<AllowedAction> allowedActions) {
        this.allowedActions = allowedActions;
    }

    /**
     * Derives the label from the status code alone: 1 gives "Active" and every other value, 0
     * included, gives "Inactive". The statusValue field is not read here.
     */
    public String getStatusValue() {
        if (status == 1)
            return "Active";
        else
            return "Inactive";
    }

    /**
     * statusValue, CreatedByUserId and CreationDate have no accessors in this class; within it
     * they are only copied to and from the Parcel.
     */
    private String statusValue;
    /**
     * Separate from createdByUserId above, which is filled from the "CreatedBy_UserId" key; both
     * fields are written to the Parcel.
     */
    private int CreatedByUserId;

    private String CreationDate;


    public int getGOOBGOOBId() {
        return GOOBGOOBId;
    }

    public void setGOOBGOOBId(int GOOBGOOBId) {
        this.GOOBGOOBId = GOOBGOOBId;
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor reads them. Booleans go out as
     * single bytes, nullable objects through writeValue, and the two cached dates through
     * writeSerializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(relationCount);
        dest.writeByte((byte) (isSigned ? 0x01 : 0x00));
        dest.writeInt(AttachmentCount);
        dest.writeInt(FieldCount);
        dest.writeInt(Id);
        dest.writeInt(Weight);
        dest.writeString(Title);
        dest.writeString(Description);
        dest.writeString(ParentName);
        dest.writeInt(definition);
        dest.writeInt(condition);
        dest.writeInt(ownerId);
        dest.writeInt(createdByUserId);
        dest.writeValue(user);
        dest.writeValue(Score);
        dest.writeValue(StartValue);
        dest.writeValue(ActualValue);
        dest.writeValue(createdBy);
        dest.writeString(definitionValue);
        dest.writeString(conditionValue);
        dest.writeValue(Value);
        dest.writeString(Unit);
        dest.writeString(StartDate);
        dest.writeString(DueDate);
        dest.writeSerializable(obtainedDueDate);
        dest.writeSerializable(obtainedStartDate);
        dest.writeInt(status);
        dest.writeString(statusValue);
        dest.writeInt(GOOBGOOBId);
        dest.writeInt(CreatedByUserId);
        dest.writeString(CreationDate);
        // The flag byte lets the reader tell a null list from an empty one.
        if (allowedActions == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(allowedActions);
        }
        dest.writeInt(commentCount);
        dest.writeByte((byte) (IsLocked ? 0x01 : 0x00));
    }
}
