/*
 * Holds one key point record, filled from JSON by Gson field mapping or rebuilt from an Android
 * Parcel. Most members are plain accessors, but the three date getters turn the stored date
 * strings into Date objects by trying four timestamp layouts in turn. getStartDate and getDueDate
 * both store their result in the same obtainedDueDate field, so whichever ran last decides what
 * that field holds and what writeToParcel then writes. The Parcel constructor and writeToParcel
 * must read and write fields in exactly the same order and with the same types, because the Parcel
 * carries no field names. Nullable values are encoded as -1 for dates and as byte 2 for Boolean
 * flags.
 */
package pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KeyPoint implements Parcelable, Serializable {
    private String ExpectationDescriptionOther;
    private String ExpectationNameOther;
    private int FieldCount;
    public Boolean IsSigned;
    private int AttachmentCount;
    /**
     * Gson fills this field from the JSON key "RelationCount", not from the Java field name.
     */
    @SerializedName("RelationCount")
    private int relationCount;
    private Integer Id;
    @Expose
    @SerializedName("KeyPointReminder")
    private Integer reminder;
    @SerializedName("CommentCount")
    private int commentCount;
    private int MeasureCount;
    @SerializedName("RatedMeasureCount")
    private int RatedKeyResultCount;
    @SerializedName("Beneficiary_BeneficiaryId")
    private Integer BeneficiaryBeneficiaryId;
    @SerializedName("Team_TeamId")
    private Integer TeamTeamId;
    /**
     * Gson accepts either "LabelGroupId" or "LabelGroupID" from JSON; when it writes JSON it uses
     * "LabelGroupId".
     */
    @SerializedName(alternate = {"LabelGroupID"}, value = "LabelGroupId")
    private int LabelGroupId;
    public Boolean isChecked;
    private String Title;
    private String DueDate;
    private String CutOffDate;
    private String StartDate;
    private int status;
    private Integer SignatureCount;
    private Integer Score;
    @SerializedName("Owner_UserId")
    private int ownerId;
    @SerializedName("CreatedBy_UserId")
    private int createdByUserId;
    private String ParentName;
    private BigDecimal MeasureTargetValue;
    private BigDecimal MeasureActualValue;
    /**
     * Cache written by both getStartDate and getDueDate and sent through the Parcel as epoch
     * milliseconds; it is not read from JSON.
     */
    Date obtainedDueDate;
    Date obtainedDueDateCutOff;
    private int CreatedByUserId;
    private String CreationDate;
    private String keyPointStatusValue;
    private boolean IsLocked;
    private boolean IsCutOffLocked;

    public Integer getReminder() {
        return this.reminder;
    }

    public void setReminder(Integer reminder) {
        this.reminder = reminder;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    /**
     * Uses ExpectationNameOther only when it is neither null nor empty; otherwise it falls back to
     * Title, so an empty string also yields the title.
     */
    public String getExpectationNameOther() {
        String str = this.ExpectationNameOther;
        if (str != null && !str.isEmpty()) {
            return this.ExpectationNameOther;
        }
        return this.Title;
    }

    public void setExpectationNameOther(String expectationNameOther) {
        this.ExpectationNameOther = expectationNameOther;
    }

    public String getExpectationDescriptionOther() {
        return this.ExpectationDescriptionOther;
    }

    public void setExpectationDescriptionOther(String expectationDescriptionOther) {
        this.ExpectationDescriptionOther = expectationDescriptionOther;
    }

    public int getRatedKeyResultCount() {
        return this.RatedKeyResultCount;
    }

    public void setRatedKeyResultCount(int ratedKeyResultCount) {
        this.RatedKeyResultCount = ratedKeyResultCount;
    }

    public boolean IsCutOffLocked() {
        return this.IsCutOffLocked;
    }

    public void setIsCutOffLocked(boolean isCutOffLocked) {
        this.IsCutOffLocked = isCutOffLocked;
    }

    public boolean isLocked() {
        return this.IsLocked;
    }

    public void setLocked(boolean locked) {
        this.IsLocked = locked;
    }

    public int getRelationCount() {
        return this.relationCount;
    }

    public int getAttachmentCount() {
        return this.AttachmentCount;
    }

    public void setAttachmentCount(int attachmentCount) {
        this.AttachmentCount = attachmentCount;
    }

    public int getFieldCount() {
        return this.FieldCount;
    }

    public void setFieldCount(int LabelGroupId) {
        this.FieldCount = LabelGroupId;
    }

    public int getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(int owner) {
        this.ownerId = owner;
    }

    public int getCreatedByUserId() {
        return this.createdByUserId;
    }

    public void setCreatedByUserId(int createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public Boolean getIsSigned() {
        return this.IsSigned;
    }

    public void setIsSigned(Boolean isSigned) {
        this.IsSigned = isSigned;
    }

    public Boolean getIsChecked() {
        return this.isChecked;
    }

    public void setIsChecked(Boolean checked) {
        this.isChecked = checked;
    }

    public Integer getScore() {
        return this.Score;
    }

    public void setScore(Integer score) {
        this.Score = score;
    }

    public Integer getSignatureCount() {
        return this.SignatureCount;
    }

    public void setSignatureCount(Integer signatureCount) {
        this.SignatureCount = signatureCount;
    }

    public Integer getBeneficiaryBeneficiaryId() {
        return this.BeneficiaryBeneficiaryId;
    }

    public Integer getTeamTeamId() {
        return this.TeamTeamId;
    }

    public int getLabelGroupID() {
        return this.LabelGroupId;
    }

    public void setParentName(String parentName) {
        this.ParentName = parentName;
    }

    public BigDecimal getMeasureTargetValue() {
        return this.MeasureTargetValue;
    }

    public BigDecimal getMeasureActualValue() {
        return this.MeasureActualValue;
    }

    public int getMeasureCount() {
        return this.MeasureCount;
    }

    public Integer getId() {
        return this.Id;
    }

    public void setId(Integer ID) {
        this.Id = ID;
    }

    public void setTitle(String name) {
        this.Title = name;
    }

    /**
     * Tries the layouts in order: ISO with 'T', ISO with 'T' and milliseconds, space-separated,
     * then space-separated with milliseconds. SimpleDateFormat.parse throws rather than returns
     * null on failure, so each later attempt runs only while the field is still null. For example,
     * a value with a space instead of 'T' and no milliseconds fails the first two layouts and
     * matches the third. The formats are created fresh on each call, so no SimpleDateFormat is
     * shared between threads.
     */
    public Date getStartDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat format_fract = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat format_rs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format_rs_fract = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // Cleared first so that if every layout fails the method returns null and not a date left
        // over from an earlier call.
        this.obtainedDueDate = null;
        try {
            // StartDate is not checked for null here; every attempt then throws, the broad
            // Exception catch absorbs it, and the method returns null.
            this.obtainedDueDate = format.parse(this.StartDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.obtainedDueDate == null) {
            try {
                this.obtainedDueDate = format_fract.parse(this.StartDate);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (this.obtainedDueDate == null) {
            try {
                this.obtainedDueDate = format_rs.parse(this.StartDate);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        if (this.obtainedDueDate == null) {
            try {
                this.obtainedDueDate = format_rs_fract.parse(this.StartDate);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        return this.obtainedDueDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    /**
     * Same four-layout fallback as getStartDate, but it writes obtainedDueDateCutOff and catches
     * only ParseException.
     */
    public Date getCutOffDueDate() {
        SimpleDateFormat formatCutOff = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formatCutOff_fract = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat formatCutOff_rs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatCutOff_rs_fract = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        this.obtainedDueDateCutOff = null;
        // The field has already been cleared, so a null CutOffDate leaves both the cache and the
        // result null.
        if (this.CutOffDate == null) {
            return null;
        }
        try {
            this.obtainedDueDateCutOff = formatCutOff.parse(this.CutOffDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (this.obtainedDueDateCutOff == null) {
            try {
                this.obtainedDueDateCutOff = formatCutOff_fract.parse(this.CutOffDate);
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
        }
        if (this.obtainedDueDateCutOff == null) {
            try {
                this.obtainedDueDateCutOff = formatCutOff_rs.parse(this.CutOffDate);
            } catch (ParseException e3) {
                e3.printStackTrace();
            }
        }
        if (this.obtainedDueDateCutOff == null) {
            try {
                this.obtainedDueDateCutOff = formatCutOff_rs_fract.parse(this.CutOffDate);
            } catch (ParseException e4) {
                e4.printStackTrace();
            }
        }
        return this.obtainedDueDateCutOff;
    }

    public void setCutOffDueDate(String DueDate) {
        this.CutOffDate = DueDate;
    }

    public String getCutOffDate() {
        return this.CutOffDate;
    }

    public Date getDueDate() {
        // Uses the same four-layout fallback as getStartDate. A null DueDate returns null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat format_fract = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat format_rs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format_rs_fract = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        this.obtainedDueDate = null;
        if (this.DueDate == null) {
            return null;
        }
        try {
            this.obtainedDueDate = format.parse(this.DueDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (this.obtainedDueDate == null) {
            try {
                this.obtainedDueDate = format_fract.parse(this.DueDate);
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
        }
        if (this.obtainedDueDate == null) {
            try {
                this.obtainedDueDate = format_rs.parse(this.DueDate);
            } catch (ParseException e3) {
                e3.printStackTrace();
            }
        }
        if (this.obtainedDueDate == null) {
            try {
                this.obtainedDueDate = format_rs_fract.parse(this.DueDate);
            } catch (ParseException e4) {
                e4.printStackTrace();
            }
        }
        return this.obtainedDueDate;
    }

    public void setDueDate(String DueDate) {
        this.DueDate = DueDate;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads each value in the exact order and with the same type that writeToParcel writes it; any
     * change to one method must be mirrored in the other, or every later field is read from the
     * wrong bytes.
     */
    public KeyPoint(Parcel in) {
        Boolean bool = true;
        this.FieldCount = in.readInt();
        this.AttachmentCount = in.readInt();
        this.ownerId = in.readInt();
        this.createdByUserId = in.readInt();
        // Integer fields are read with readValue, so a null written by writeToParcel comes back
        // as null.
        this.Id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Title = in.readString();
        this.DueDate = in.readString();
        this.CutOffDate = in.readString();
        this.StartDate = in.readString();
        this.status = in.readInt();
        this.relationCount = in.readInt();
        this.reminder = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Score = (Integer) in.readValue(Integer.class.getClassLoader());
        this.SignatureCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.MeasureTargetValue = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.MeasureActualValue = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        // writeToParcel writes -1 for a missing date, so -1 maps back to null and any other value
        // is treated as epoch milliseconds.
        long tmpObtainedDueDate = in.readLong();
        this.obtainedDueDate = tmpObtainedDueDate != -1 ? new Date(tmpObtainedDueDate) : null;
        long tmpObtainedDueDateCutOff = in.readLong();
        this.obtainedDueDateCutOff = tmpObtainedDueDateCutOff != -1 ? new Date(tmpObtainedDueDateCutOff) : null;
        this.MeasureCount = in.readInt();
        this.BeneficiaryBeneficiaryId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.TeamTeamId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ParentName = in.readString();
        this.CreatedByUserId = in.readInt();
        this.CreationDate = in.readString();
        this.keyPointStatusValue = in.readString();
        // Flag bytes use 0 for false, 1 for true and 2 for null, the same encoding writeToParcel
        // uses for the Boolean fields.
        byte tmpIsLocked = in.readByte();
        this.IsLocked = tmpIsLocked == 2 ? null : Boolean.valueOf(tmpIsLocked != 0);
        byte tmpIsChecked = in.readByte();
        this.isChecked = tmpIsChecked == 2 ? null : Boolean.valueOf(tmpIsChecked != 0);
        byte tmpIsSigned = in.readByte();
        this.IsSigned = tmpIsSigned == 2 ? null : Boolean.valueOf(tmpIsSigned != 0);
        byte tmpIsCutOffLocked = in.readByte();
        // bool holds true, so byte 0 gives false, 1 gives true, and 2 takes the null branch.
        this.IsCutOffLocked = tmpIsCutOffLocked != 2 ? tmpIsCutOffLocked == 0 ? false : bool : null;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here defines the Parcel layout that the KeyPoint(Parcel) constructor
        // reads back; keep both in step.
        out.writeInt(this.FieldCount);
        out.writeInt(this.AttachmentCount);
        out.writeInt(this.ownerId);
        out.writeInt(this.createdByUserId);
        out.writeValue(this.Id);
        out.writeString(this.Title);
        out.writeString(this.DueDate);
        out.writeString(this.CutOffDate);
        out.writeString(this.StartDate);
        out.writeInt(this.status);
        out.writeInt(this.relationCount);
        try {
            // writeValue tags each value with its type, so a null Integer or BigDecimal can be
            // told apart from a number when readValue restores it.
            out.writeValue(this.reminder);
            out.writeValue(this.Score);
            out.writeValue(this.SignatureCount);
            out.writeValue(this.MeasureTargetValue);
            out.writeValue(this.MeasureActualValue);
        } catch (NullPointerException e) {
        }
        Date date = this.obtainedDueDate;
        // A null date is written as -1 so the reader can restore it as null.
        out.writeLong(date != null ? date.getTime() : -1L);
        Date date2 = this.obtainedDueDateCutOff;
        out.writeLong(date2 != null ? date2.getTime() : -1L);
        out.writeInt(this.MeasureCount);
        try {
            out.writeValue(this.BeneficiaryBeneficiaryId);
            out.writeValue(this.TeamTeamId);
        } catch (NullPointerException e2) {
        }
        out.writeString(this.ParentName);
        out.writeInt(this.CreatedByUserId);
        out.writeString(this.CreationDate);
        out.writeString(this.keyPointStatusValue);
        // IsLocked is a primitive, so only 0 or 1 is written here, never the null marker 2.
        out.writeByte((byte) (this.IsLocked ? 1 : 0));
        try {
            // A null isChecked or IsSigned is written as 2, which the constructor turns back into
            // null.
            out.writeByte((byte) (this.isChecked == null ? 2 : this.isChecked.booleanValue() ? 1 : 0));
            out.writeByte((byte) (this.IsSigned == null ? 2 : this.IsSigned.booleanValue() ? 1 : 0));
            out.writeByte((byte) (this.IsCutOffLocked ? 1 : 0));
        } catch (NullPointerException e3) {
        }
    }

    /**
     * Android uses this creator to rebuild KeyPoint objects from a Parcel; newArray only allocates
     * an empty array of the requested size.
     */
    public static final Parcelable.Creator<KeyPoint> CREATOR = new Parcelable.Creator<KeyPoint>() {
        @Override
        public KeyPoint createFromParcel(Parcel in) {
            return new KeyPoint(in);
        }

        @Override
        public KeyPoint[] newArray(int size) {
            return new KeyPoint[size];
        }
    };
}
