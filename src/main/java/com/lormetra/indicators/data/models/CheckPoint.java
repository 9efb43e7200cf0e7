/*
 * A checkpoint record that Gson reads from JSON and Android passes between components as a
 * Parcelable: title, dates, score, status, owner, counts, indicator values and allowed actions.
 * Title and ParentName are kept as raw text that may hold a JSON multilingual name, and their
 * getters unwrap it on each read. Date strings are likewise parsed anew on every getter call. The
 * Parcel constructor and writeToParcel form one fixed sequence of fields that must stay in step.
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

public class CheckPoint implements Serializable, Parcelable {

    /**
     * Required by Parcelable: the framework calls createFromParcel to rebuild an instance from the
     * sequence that writeToParcel produced.
     */
    public static final Creator<CheckPoint> CREATOR = new Creator<CheckPoint>() {
        @Override
        public CheckPoint createFromParcel(Parcel in) {
            return new CheckPoint(in);
        }

        @Override
        public CheckPoint[] newArray(int size) {
            return new CheckPoint[size];
        }
    };

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }

    /**
     * Falls back to the raw Title text, not the unwrapped title, when no other-language name is
     * set; calling getTitle first can fill that name from a multilingual title.
     */
    public String getExpectationNameOther() {
        return (ExpectationNameOther == null || ExpectationNameOther.isEmpty()) ? Title : ExpectationNameOther;
    }

    public void setExpectationNameOther(String expectationNameOther) {
        ExpectationNameOther = expectationNameOther;
    }

    public boolean isLocked() {
        return IsLocked;
    }

    public void setLocked(boolean locked) {
        IsLocked = locked;
    }

    public int getRatedIndicatorCount() {
        return ratedIndicatorCount;
    }

    public int getRelationCount() {
        return relationCount;
    }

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

    public int getFieldCount() {
        return FieldCount;
    }

    public void setFieldCount(int fieldCount) {
        FieldCount = fieldCount;
    }

    /**
     * Nullable, and the parcel keeps null apart from false through the tri-state byte written in
     * writeToParcel.
     */
    public Boolean getIsSigned() {
        return IsSigned;
    }

    public void setIsSigned(Boolean isSigned) {
        IsSigned = isSigned;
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

    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Fields without a SerializedName annotation are read from the JSON key equal to their field
     * name, such as "Title" or "DueDate".
     */
    private int Id;
    private String Title;
    private String DueDate;
    private String StartDate;
    private String ParentName;
    private Integer Score;
    @SerializedName("Team_TeamId")
    private Integer TeamTeamId;
    @SerializedName("Beneficiary_BeneficiaryId")
    private Integer BeneficiaryBeneficiaryId;
    private int status;
    private int AttachmentCount;
    /**
     * Gson accepts either spelling of the key when reading and writes "LabelGroupId".
     */
    @SerializedName(alternate = "LabelGroupID", value = "LabelGroupId")
    private int LabelGroupID;
    private int FieldCount;
    /**
     * Final fields like this one have no setter; they get values only from the Parcel constructor
     * or from Gson's reflection when it builds the object from JSON.
     */
    @SerializedName("RelationCount")
    private final int relationCount;
    public Boolean IsSigned;
    @SerializedName("RatedIndicatorCount")
    private final int ratedIndicatorCount;
    @SerializedName("CommentCount")
    private int commentCount;
    private final int IndicatorCount;
    private final BigDecimal IndicatorTargetValue;
    private final BigDecimal IndicatorActualValue;
    public Boolean isChecked;
    private final String CreationDate;
    @SerializedName("userOwner")
    private User user;
    @SerializedName("Owner_UserId")
    private int ownerId;
    @SerializedName("CreatedBy_UserId")
    private int createdByUserId;
    /**
     * Read by Gson from the key "createdBy" by its field name, and parceled with writeValue after
     * the action list.
     */
    private final CreatedBy createdBy;
    /**
     * Holds the date last parsed by either getDueDate or getStartDate, since both write here;
     * writeToParcel sends whichever value is current, as milliseconds.
     */
    Date obtainedDueDate;
    private List<AllowedAction> allowedActions = new ArrayList<>();

    private String ExpectationNameOther;
    private ArrayList<Tag> tags;
    private boolean IsLocked;

    public CreatedBy getCreatedBy() {
        return createdBy;
    }

    /**
     * Returns the unwrapped value when ParentName holds JSON that Gson can read as a
     * MultiLingualName. Plain text that is not a JSON object makes Gson throw, and the catch
     * returns the text unchanged. A null ParentName makes Gson return null, so null comes back.
     */
    public String getParentName() {
        try {
            MultiLingualName nameMulti = new Gson().fromJson(ParentName, MultiLingualName.class);
            if (nameMulti != null) {
                return nameMulti.getValue();
            } else {
                return ParentName;
            }
        } catch (Exception e) {
            return ParentName;
        }
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        this.Id = id;
    }

    /**
     * Works like getParentName, but on success it also stores the getAr value into
     * ExpectationNameOther, overwriting any value set before.
     */
    public String getTitle() {
        try {

            MultiLingualName nameMulti = new Gson().fromJson(Title, MultiLingualName.class);
            if (nameMulti != null) {
                ExpectationNameOther = nameMulti.getAr();
                return nameMulti.getValue();
            } else {
                return Title;
            }
        } catch (Exception e) {
            return Title;
        }
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    /**
     * Tries the same four layouts in the same order as ChatViewModel's creation date, but in the
     * device's default time zone, since none is set here. A null or unparseable DueDate makes
     * every try throw, each one caught, so the result is null.
     */
    public Date getDueDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        obtainedDueDate = null;
        try {
            obtainedDueDate = dateFormat.parse(DueDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = dateFormat2.parse(DueDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = dateFormat3.parse(DueDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = dateFormat4.parse(DueDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return obtainedDueDate;
    }

    public void setDueDate(String dueDate) {
        this.DueDate = dueDate;
    }

    /**
     * Same four-layout parse as getDueDate applied to StartDate, also storing its result in
     * obtainedDueDate.
     */
    public Date getStartDate() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        obtainedDueDate = null;
        try {
            obtainedDueDate = dateFormat.parse(StartDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = dateFormat2.parse(StartDate);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = dateFormat3.parse(StartDate);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = dateFormat4.parse(StartDate);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return obtainedDueDate;
    }

    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<AllowedAction> getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(List<AllowedAction> allowedActions) {
        this.allowedActions = allowedActions;
    }

    public void setParentName(String parentName) {
        this.ParentName = parentName;
    }

    /**
     * May be null when the JSON omits the score, while setScore only takes a primitive.
     */
    public Integer getScore() {
        return Score;
    }

    public void setScore(int score) {


        this.Score = score;
    }

    public int getIndicatorCount() {
        return IndicatorCount;
    }


    public Integer getBeneficiaryBeneficiaryId() {
        return BeneficiaryBeneficiaryId;
    }

    public void setBeneficiaryBeneficiaryId(Integer beneficiaryBeneficiaryId) {
        this.BeneficiaryBeneficiaryId = beneficiaryBeneficiaryId;
    }

    public Integer getTeamTeamId() {
        return TeamTeamId;
    }

    public void setTeamTeamId(Integer teamTeamId) {
        this.TeamTeamId = teamTeamId;
    }

    public BigDecimal getIndicatorTargetValue() {
        return IndicatorTargetValue;
    }

    public BigDecimal getIndicatorActualValue() {
        return IndicatorActualValue;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Reads fields in a fixed order, and a Parcel has no field names, so this order must match
     * writeToParcel, and any change must keep both methods in step.
     */
    protected CheckPoint(Parcel in) {
        // A failure to read the user leaves it null instead of aborting the rebuild of the object.
        try {
            user = (User) in.readValue(User.class.getClassLoader());
        } catch (Exception e) {
            user = null;
        }
        ownerId = in.readInt();
        createdByUserId = in.readInt();

        FieldCount = in.readInt();
        AttachmentCount = in.readInt();
        byte IsSignedVal = in.readByte();
        // Tri-state byte: 0x02 gives null, 0x00 gives false and any other value gives true,
        // matching the encoding in writeToParcel.
        IsSigned = IsSignedVal == 0x02 ? null : IsSignedVal != 0x00;
        relationCount = in.readInt();
        ratedIndicatorCount = in.readInt();
        byte isCheckedVal = in.readByte();
        isChecked = isCheckedVal == 0x02 ? null : isCheckedVal != 0x00;
        Id = in.readInt();

        // readValue handles the null that writeValue may have written for Score.
        Score = (Integer) in.readValue(Integer.class.getClassLoader());
        Title = in.readString();
        DueDate = in.readString();
        StartDate = in.readString();
        status = in.readInt();
        ParentName = in.readString();
        long tmpObtainedDueDate = in.readLong();
        // The -1 sentinel from writeToParcel restores a null date.
        obtainedDueDate = tmpObtainedDueDate != -1 ? new Date(tmpObtainedDueDate) : null;
        IndicatorCount = in.readInt();
        BeneficiaryBeneficiaryId = (Integer) in.readValue(Integer.class.getClassLoader());
        IndicatorTargetValue = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        IndicatorActualValue = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        TeamTeamId = (Integer) in.readValue(Integer.class.getClassLoader());
        CreationDate = in.readString();
        // Presence byte: 0x01 means a list follows and is read into a fresh ArrayList; anything
        // else leaves the list null with nothing more to read.
        if (in.readByte() == 0x01) {
            allowedActions = new ArrayList<>();
            in.readList(allowedActions, AllowedAction.class.getClassLoader());
        } else {
            allowedActions = null;
        }
        createdBy = (CreatedBy) in.readValue(CreatedBy.class.getClassLoader());
        byte tmpIsLocked = in.readByte();
        IsLocked = tmpIsLocked == 2 ? null : tmpIsLocked != 0;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // writeValue tags each value with its type, which lets the constructor read it back with
        // readValue, including null.
        dest.writeValue(user);
        dest.writeInt(ownerId);
        dest.writeInt(createdByUserId);
        dest.writeInt(FieldCount);
        dest.writeInt(AttachmentCount);
        // Tri-state bytes as the reader expects: 0x02 for null, 0x01 for true, 0x00 for false.
        dest.writeByte((byte) (IsSigned == null ? 0x02 : IsSigned ? 0x01 : 0x00));
        dest.writeInt(relationCount);
        dest.writeInt(ratedIndicatorCount);
        dest.writeByte((byte) (isChecked == null ? 0x02 : isChecked ? 0x01 : 0x00));
        dest.writeInt(Id);
        // Score and the two ids may be null, so they are written as values.
        dest.writeValue(Score);
        // writeString keeps null, so Title, the two date texts and ParentName travel raw and are
        // parsed again by the getters after unparceling.
        dest.writeString(Title);
        dest.writeString(DueDate);
        dest.writeString(StartDate);
        dest.writeInt(status);
        dest.writeString(ParentName);
        // A null date is written as -1 milliseconds.
        dest.writeLong(obtainedDueDate != null ? obtainedDueDate.getTime() : -1L);
        dest.writeInt(IndicatorCount);
        dest.writeValue(BeneficiaryBeneficiaryId);
        dest.writeValue(IndicatorTargetValue);
        dest.writeValue(IndicatorActualValue);
        dest.writeValue(TeamTeamId);
        dest.writeString(CreationDate);
        // A 0x01 presence byte precedes the list; 0x00 marks a null list.
        dest.writeByte((byte) (allowedActions != null ? 0x01 : 0x00));
        if (allowedActions != null) {
            dest.writeList(allowedActions);
        }
        dest.writeValue(createdBy);
        // IsLocked is a primitive, so only 0x01 or 0x00 is written here.
        dest.writeByte((byte) (IsLocked ? 0x01 : 0x00));
    }
}
