/*
 * Holds one row of a grouped list, either a group header built by the eight-argument constructor
 * or an item row that Gson fills from server JSON, matching each key named in @SerializedName and
 * any listed alternates. Dates are stored as the raw server strings. Each date getter parses its
 * string on demand, trying four patterns in a fixed order, and caches the result in a matching
 * Date field that toString later prints. The title, description and unit getters first try to read
 * their stored text as a JSON MultiLingualName and fall back to the raw text when that fails.
 * Header rows use the name, count and expanded flags, while item rows use the value, status and
 * assignment fields.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.belralor.lormetra.features.main.simplestrataactivites.AssignedBy;
import com.belralor.lormetra.features.main.simplestrataactivites.KeyResult;
import com.belralor.lormetra.features.main.simplestrataactivites.MultiLingualName;
import com.belralor.lormetra.features.main.simplestrataactivites.SharedStats;
import com.belralor.lormetra.features.main.simplestrataactivites.UserOwner;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pojo.KeyPoint;

public class GroupList implements Serializable {
    /**
     * Assignee status codes 0 to 2. The assignor codes below reuse 0 and 2 with other meanings, so
     * compare AssigneeStatus only with this set and AssignorStatus only with the other.
     */
    public static final int ASSIGNEE_STATUS_PENDING = 0;
    public static final int ASSIGNEE_STATUS_ACCEPTED = 1;
    public static final int ASSIGNEE_STATUS_DECLINED = 2;
    public static final int ASSIGNOR_STATUS_DECLINED = 0;
    public static final int ASSIGNOR_STATUS_APPROVED = 1;
    public static final int ASSIGNOR_STATUS_REJECTED = 2;
    public static final int ASSIGNOR_STATUS_REASSIGNED = 3;

    public Integer getDefinition() {
        return definition;
    }

    public void setDefinition(Integer definition) {
        this.definition = definition;
    }

    /**
     * Read from the "Definition" key. It stays null when the key is absent.
     */
    @Expose
    @SerializedName("Definition")
    private Integer definition;


    /**
     * Cache written by getCutOffDueDate. It is reset to null at the start of every call, so it
     * only reflects the last parse.
     */
    private Date obtainedDueDateCutOff;
    private String CutOffDate;

    /**
     * Public and set by callers, not by Gson mapping. getUnit reads its unit when this row's own
     * Unit is null.
     */
    public KeyResult keyResult;
    KeyPoint keyPoint;
    private boolean isMeasureRow;

    public KeyResult getKeyResult() {
        return keyResult;
    }

    public void setKeyResult(KeyResult keyResult) {
        this.keyResult = keyResult;
    }

    public KeyPoint getKeyPoint() {
        return keyPoint;
    }

    public void setKeyPoint(KeyPoint keyPoint) {
        this.keyPoint = keyPoint;
    }

    public boolean isMeasureRow() {
        return isMeasureRow;
    }

    public void setMeasureRow(boolean measureRow) {
        isMeasureRow = measureRow;
    }

    /**
     * Gson uses this no-argument constructor when it is present, so field initializers such as the
     * empty allowedActions list and the false isGroupHeader apply to parsed rows even when their
     * keys are missing.
     */
    public GroupList() {
    }

    /**
     * An absent "SharedStats" key leaves this null, so callers must null-check it.
     */
    @Expose
    @SerializedName(value = "SharedStats")
    private SharedStats sharedStats = null;

    /**
     * The alternate lets a lowercase "userOwner" key fill the same field. If both spellings appear
     * in one object, the one Gson reads last wins.
     */
    @Expose
    @SerializedName(value = "UserOwner", alternate = "userOwner")
    private UserOwner userOwner;

    /**
     * Public per-row flag with no JSON key. It is set by callers through setForUserContainer or
     * directly.
     */
    public boolean isForUserContainer;

    /**
     * The field has the same name as its type, so inside this class the bare name AssignedBy in
     * the getter and setter resolves to the field, not the class.
     */
    @Expose
    @SerializedName(value = "AssignedBy", alternate = "assignedBy")
    private AssignedBy AssignedBy;

    @Expose
    @SerializedName(value = "AssignedBy_UserId")
    private Integer assignedByUserId;


    /**
     * Builds a header or placeholder row without JSON. The ActivityStartDate argument is stored in
     * oppProScheduleStartDate, not in the ActivityStartDate field. So
     * getObtainedOppProScheduleStartDate and getserverStarStringDate see it, while
     * getActivityStartDate and getObtainedActivityStartDate still read null.
     */
    public GroupList(String groupName, int groupCount, boolean isGroupHeader, boolean isExpanded, Integer Id, String ActivityStartDate, String serverEndDate, Integer subType) {
        this.groupName = groupName;
        this.groupCount = groupCount;
        this.isGroupHeader = isGroupHeader;
        this.isExpanded = isExpanded;
        this.id = Id;
        this.oppProScheduleStartDate = ActivityStartDate;
        this.serverEndDate = serverEndDate;
        this.SubType = subType;
    }

    public boolean isForUserContainer() {
        return isForUserContainer;
    }

    public UserOwner getUserOwner() {
        return userOwner;
    }

    public void setForUserContainer(boolean forUserContainer) {
        isForUserContainer = forUserContainer;
    }

    public SharedStats getSharedStats() {
        return sharedStats;
    }

    public void setSharedStats(SharedStats sharedStats) {
        this.sharedStats = sharedStats;
    }

    public Integer getEspRequestId() {
        return espRequestId;
    }

    public void setEspRequestId(Integer espRequestId) {
        this.espRequestId = espRequestId;
    }

    public String getEspRequestName() {
        return espRequestName;
    }

    public void setEspRequestName(String espRequestName) {
        this.espRequestName = espRequestName;
    }

    @SerializedName(value = "ESP_RequestId")
    private Integer espRequestId;

    @SerializedName(value = "ESP_RequestName")
    private String espRequestName;

    @SerializedName(value = "ESP_RequestNumber")
    private String espRequestNumber;
    @SerializedName("EpmInfo")
    private EpmInfo epmInfo;
    public String getNote() {
        return note;
    }

    public String getEspRequestNumber() {
        return espRequestNumber;
    }

    public void setEspRequestNumber(String espRequestNumber) {
        this.espRequestNumber = espRequestNumber;
    }

    public EpmInfo getEpmInfo() {
        return epmInfo;
    }

    public void setEpmInfo(EpmInfo epmInfo) {
        this.epmInfo = epmInfo;
    }

    /**
     * Primitive, so a missing "isLocked" key reads as false rather than null.
     */
    @SerializedName(value = "isLocked")
    private boolean isLocked;
    /**
     * The claim counts have no JSON keys here and are set through their setters. Both may be null.
     */
    private Integer MaxClaims;
    private Integer TotalClaims;

    public Integer getMaxClaims() {
        return MaxClaims;
    }

    public void setMaxClaims(Integer maxClaims) {
        MaxClaims = maxClaims;
    }

    public Integer getTotalClaims() {
        return TotalClaims;
    }

    public void setTotalClaims(Integer totalClaims) {
        TotalClaims = totalClaims;
    }


    public String getDurationMinutes() {
        return durationMinutes;
    }

    public void setDurationMinutes(String durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    /**
     * Kept as text, so callers parse any numeric use themselves.
     */
    @Expose
    @SerializedName(value = "durationMinutes")
    private String durationMinutes;

    public Integer getSubType() {
        return SubType;
    }

    public void setSubType(Integer subType) {
        SubType = subType;
    }

    /**
     * Set through the constructor or setSubType; there is no JSON key here.
     */
    private Integer SubType;




    public String getOppProStatus() {
        return OppProStatus;
    }

    public void setOppProStatus(String oppProStatus) {
        OppProStatus = oppProStatus;
    }

    public String getOppProActivityType() {
        return OppProActivityType;
    }

    public void setOppProActivityType(String oppProActivityType) {
        OppProActivityType = oppProActivityType;
    }

    private String OppProStatus;
    private String OppProActivityType;


    public void setOppProScheduleStartDate(String oppProScheduleStartDate) {
        this.oppProScheduleStartDate = oppProScheduleStartDate;
    }

    public void setServerEndDate(String serverEndDate) {
        this.serverEndDate = serverEndDate;
    }

    /**
     * Raw start string. getObtainedOppProScheduleStartDate parses it and getserverStarStringDate
     * returns it unchanged.
     */
    @SerializedName(value = "OppProScheduleStartDate")
    private String oppProScheduleStartDate;

    public List<com.belralor.lormetra.features.main.simplestrataactivites.AllowedAction> getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(List<com.belralor.lormetra.features.main.simplestrataactivites.AllowedAction> allowedActions) {
        this.allowedActions = allowedActions;
    }

    /**
     * Nullable codes. Compare them with the ASSIGNOR_ and ASSIGNEE_ constants only after a null
     * check, since an absent key leaves them null and unboxing would throw.
     */
    @SerializedName(value = "AssignorStatus")
    private Integer AssignorStatus;

    @SerializedName(value = "AssigneeStatus")
    private Integer AssigneeStatus;

    /**
     * Starts as an empty list, so when the no-argument constructor ran and the key is absent,
     * callers can iterate it without a null check.
     */
    private List<com.belralor.lormetra.features.main.simplestrataactivites.AllowedAction> allowedActions = new ArrayList<>();

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * Returns only the cached end date. It is null until getObtainedOppProScheduleEndDate has run,
     * and it reflects serverEndDate as it was at that call.
     */
    public Date getProScheduleEndDate() {
        return obtainedOppProScheduleEndDate;
    }

    public String getserverStarStringDate() {
        return oppProScheduleStartDate;
    }

    public int getAppType() {
        return appType;
    }

    /**
     * Returns the raw "StartDate" string. Its parsed form comes from getObtainedActivityStartDate.
     */
    public String getActivityStartDate() {
        return ActivityStartDate;
    }

    /**
     * Primitive int, so a missing "AppType" key yields 0.
     */
    @Expose
    @SerializedName(value = "AppType")
    private int appType;

    @Expose
    @SerializedName(value = "EffortSum")
    private Integer EffortSum;

    /**
     * BigDecimal keeps the exact decimal digits sent by the server, so a value like 0.1 is not
     * rounded as a double would be.
     */
    @Expose
    @SerializedName(value = "TotalTargetValue")
    private BigDecimal TotalTargetValue;
    @Expose
    @SerializedName(value = "DueTargetValue")
    private BigDecimal DueTargetValue;

    /**
     * Mapped from "StartDate". It is separate from oppProScheduleStartDate, which has its own key.
     */
    @SerializedName(value = "StartDate")
    private String ActivityStartDate;

    /**
     * May hold plain text or a JSON MultiLingualName object as a string. getUnit handles both and
     * may fill this from keyResult.
     */
    @Expose
    @SerializedName(value = "Unit")
    private String Unit;

    /**
     * Effort split into hours and minutes. Neither has a JSON key, so both stay null unless set by
     * callers.
     */
    private Integer EffortInHour;
    private Integer EffortInMinute;

    /**
     * UI state with no JSON key. Header rows get it from the constructor.
     */
    private boolean isExpanded;
    private boolean IsShared;
    /**
     * Gson accepts either "GroupName" or "Name" for this field.
     */
    @Expose
    @SerializedName(alternate = "Name", value = "GroupName")
    private String groupName;
    private boolean isGroupHeader = false;
    /**
     * Three key spellings feed one count. A header built by the constructor always has a non-null
     * value here because the int argument is boxed.
     */
    @Expose
    @SerializedName(alternate = {"Count", "MeasureCount"}, value = "GroupCount")
    private Integer groupCount;

    @Expose
    @SerializedName(value = "ScoreNew")
    private Integer ScoreNew;

    @Expose
    @SerializedName(value = "Id")
    private Integer id;
    /**
     * May contain a JSON MultiLingualName string rather than plain text. getTitle decodes it on
     * each call.
     */
    @Expose
    @SerializedName(alternate = "Title", value = "TacticTitle")
    private String title;
    @Expose
    @SerializedName(value = "Description")
    private String description;
    /**
     * Filled from "TargetValue" or "Value".
     */
    @Expose
    @SerializedName(alternate = "Value", value = "TargetValue")
    private BigDecimal targetValue;
    @Expose
    @SerializedName(value = "ActualValue")
    private BigDecimal actualValue;
    @Expose
    @SerializedName(value = "CreatedBy_UserId")
    private Integer createdByUserId;
    @Expose
    @SerializedName(value = "Owner_UserId")
    private Integer ownerUserId;
    @Expose
    @SerializedName(value = "CreatedBy")
    private CreatedBy createdBy;
    @Expose
    @SerializedName(value = "Score")
    private Integer score;
    /**
     * Public raw due-date string. getDueDate parses it and getServerDueDate returns it unchanged.
     */
    @Expose
    @SerializedName(value = "DueDate")
    public String dueDate;
    @Expose
    @SerializedName(value = "ParentBoardId")
    private Integer parentBoardId;
    @Expose
    @SerializedName(value = "ParentBoardName")
    private String parentBoardName;
    /**
     * The lowercase "status" alternate fills the same Integer. A missing key leaves it null.
     */
    @Expose
    @SerializedName(alternate = "status", value = "Status")
    private Integer status;

    public String getCutOffDate() {
        return CutOffDate;
    }

    public void setCutOffDate(String cutOffDate) {
        CutOffDate = cutOffDate;
    }

    /**
     * Unlike the other date getters, this one catches only ParseException, so the null check below
     * is required: SimpleDateFormat.parse(null) throws a NullPointerException that would escape.
     */
    public Date getCutOffDueDate() {

        if(CutOffDate == null)
            return null;



        // Tries each supported server format in turn until one parses
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // A fresh formatter is created on each call, so no SimpleDateFormat instance is shared
        // between calls or threads. The formatters are lenient by default, so out-of-range fields
        // roll over; for example, month 13 becomes January of the following year. Times are read
        // in the device's default time zone.
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        // Clears the cache before parsing so that a failed parse returns null instead of the date
        // left by an earlier call.
        obtainedDueDateCutOff = null;

        try {
            // parse reads only a leading match, so extra text after the seconds does not by itself
            // make this step fail. A value with a space instead of 'T' fails here and at the next
            // step, then parses at the third pattern.
            obtainedDueDateCutOff = dateFormat.parse(CutOffDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (obtainedDueDateCutOff == null) {
            try {
                obtainedDueDateCutOff = dateFormat1.parse(CutOffDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDateCutOff == null) {
            try {
                obtainedDueDateCutOff = dateFormat2.parse(CutOffDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDateCutOff == null) {
            try {
                obtainedDueDateCutOff = dateFormat3.parse(CutOffDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Returns null when all four patterns fail. Each failure has already printed a stack
        // trace.
        return obtainedDueDateCutOff;
    }

    public boolean isShared() {
        return IsShared;
    }

    public void setShared(boolean isShared) {
        this.IsShared = isShared;
    }

    public String getServerEndDate() {
        return serverEndDate;
    }

    @SerializedName(alternate = "EndDate", value = "OppProScheduleEndDate")
    private String serverEndDate;

    /**
     * Caches for the parsed due, end, start and activity-start dates. Each is overwritten by its
     * getter and is null until that getter runs.
     */
    private Date obtainedDueDate;
    // Get Data Converted
    private Date obtainedOppProScheduleEndDate;
    private Date obtainedOppProScheduleStartDate;
    private Date obtainedActivityStartDate;
    @SerializedName(value = "Note")
    private String note;

    public void setUnit(String unit) {
        Unit = unit;
    }

    public Integer getEffortInHour() {
        return EffortInHour;
    }

    public void setEffortInHour(Integer effortInHour) {
        EffortInHour = effortInHour;
    }

    public Integer getEffortInMinutes() {
        return EffortInMinute;
    }

    public void setEffortInMinutes(Integer effortInMinutes) {
        EffortInMinute = effortInMinutes;
    }

    public Integer getEffortSum() {
        return EffortSum;
    }

    public void setEffortSum(Integer effortSum) {
        EffortSum = effortSum;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public boolean isGroupHeader() {
        return isGroupHeader;
    }

    public void setGroupHeader(boolean groupHeader) {
        isGroupHeader = groupHeader;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(Integer groupCount) {
        this.groupCount = groupCount;
    }

    public Integer getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(Integer ownerUserId) {
        this.ownerUserId = ownerUserId;
    }


    /**
     * If Unit is null, this copies keyResult's unit into Unit, so later calls skip that lookup.
     * When keyResult is null, the resulting exception is caught and the result is the still-null
     * Unit. Text that is not a JSON object makes Gson throw, so the raw text is returned. An
     * object without an "en" entry also returns the raw JSON text. Only a parsed object with "en"
     * goes through getValue.
     */
    public String getUnit() {

        String tacticUnit = null;

        try {
            if (this.Unit == null) {
                this.Unit = getKeyResult().getUnit();
            }

            String json = this.Unit;
            MultiLingualName multiLingualName = new Gson().fromJson(json, MultiLingualName.class);
            if (multiLingualName == null || multiLingualName.getEn() == null) {
                tacticUnit = json;
            } else {
                tacticUnit = multiLingualName.getValue();

            }
        } catch (Exception e) {
            tacticUnit = this.Unit;
        }

        // Caps the result at 15 UTF-16 chars. For example, a 20-char unit string keeps only its
        // first 15, so callers never see a longer unit.
        if (tacticUnit != null) {
            if (tacticUnit.length() > 15) {
                tacticUnit = tacticUnit.substring(0, 15);
            }
        }
        return tacticUnit;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Decodes the title on every call without caching. A null title gives Gson null input, which
     * returns null, so the method returns the null title. Plain text makes Gson throw and is
     * returned as is.
     */
    public String getTitle() {


        try {
            String json = this.title;
            MultiLingualName multiLingualName = new Gson().fromJson(json, MultiLingualName.class);
            return multiLingualName != null ? multiLingualName.getValue() : this.title;
        } catch (Exception e) {
            return this.title;
        }
    }

    public Integer getScoreNew() {
        return ScoreNew;
    }

    public void setScoreNew(Integer scoreNew) {
        ScoreNew = scoreNew;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unlike getTitle, this returns the object's English entry through getEn, so a JSON
     * description without that entry yields null rather than the raw text.
     */
    public String getDescription() {


        try {
            String json = this.description;
            MultiLingualName multiLingualName = new Gson().fromJson(json, MultiLingualName.class);
            return  multiLingualName != null ? multiLingualName.getEn() : this.description;

        } catch (Exception e) {

            return this.description;
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(BigDecimal targetValue) {
        this.targetValue = targetValue;
    }

    public BigDecimal getActualValue() {
        return actualValue;
    }

    public void setActualValue(BigDecimal actualValue) {
        this.actualValue = actualValue;
    }

    public Integer getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(Integer createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public CreatedBy getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(CreatedBy createdBy) {
        this.createdBy = createdBy;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    /**
     * Same four-pattern fallback as getCutOffDueDate but catching all exceptions. A null
     * serverEndDate therefore returns null quietly, and failures print nothing. The result is also
     * kept for getProScheduleEndDate.
     */
    public Date getObtainedOppProScheduleEndDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        obtainedOppProScheduleEndDate = null;

        try {
            obtainedOppProScheduleEndDate = dateFormat.parse(serverEndDate);
        } catch (Exception e) {
        }
        if (obtainedOppProScheduleEndDate == null) {
            try {
                obtainedOppProScheduleEndDate = dateFormat1.parse(serverEndDate);
            } catch (Exception e) {
            }
        }
        if (obtainedOppProScheduleEndDate == null) {
            try {
                obtainedOppProScheduleEndDate = dateFormat2.parse(serverEndDate);
            } catch (Exception e) {
            }
        }
        if (obtainedOppProScheduleEndDate == null) {
            try {
                obtainedOppProScheduleEndDate = dateFormat3.parse(serverEndDate);
            } catch (Exception e) {
            }
        }

        return obtainedOppProScheduleEndDate;
    }

    /**
     * Parses the raw start string, which the header constructor also fills. It falls back through
     * the same four patterns and returns null on null or unparseable input.
     */
    public Date getObtainedOppProScheduleStartDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        obtainedOppProScheduleStartDate = null;

        try {
            obtainedOppProScheduleStartDate = dateFormat.parse(oppProScheduleStartDate);
        } catch (Exception e) {
        }
        if (obtainedOppProScheduleStartDate == null) {
            try {
                obtainedOppProScheduleStartDate = dateFormat1.parse(oppProScheduleStartDate);
            } catch (Exception e) {
            }
        }
        if (obtainedOppProScheduleStartDate == null) {
            try {
                obtainedOppProScheduleStartDate = dateFormat2.parse(oppProScheduleStartDate);
            } catch (Exception e) {
            }
        }
        if (obtainedOppProScheduleStartDate == null) {
            try {
                obtainedOppProScheduleStartDate = dateFormat3.parse(oppProScheduleStartDate);
            } catch (Exception e) {
            }
        }

        return obtainedOppProScheduleStartDate;
    }

    /**
     * Parses the "StartDate" value. The header constructor never sets that value, so for header
     * rows this returns null unless setters or JSON supplied it.
     */
    public Date getObtainedActivityStartDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        obtainedActivityStartDate = null;

        try {
            obtainedActivityStartDate = dateFormat.parse(ActivityStartDate);
        } catch (Exception e) {
        }
        if (obtainedActivityStartDate == null) {
            try {
                obtainedActivityStartDate = dateFormat1.parse(ActivityStartDate);
            } catch (Exception e) {
            }
        }
        if (obtainedActivityStartDate == null) {
            try {
                obtainedActivityStartDate = dateFormat2.parse(ActivityStartDate);
            } catch (Exception e) {
            }
        }
        if (obtainedActivityStartDate == null) {
            try {
                obtainedActivityStartDate = dateFormat3.parse(ActivityStartDate);
            } catch (Exception e) {
            }
        }

        return obtainedActivityStartDate;
    }

    /**
     * Parses the raw due date with the same fallback order. It caches the result in
     * obtainedDueDate and returns null when dueDate is null or matches none of the patterns.
     */
    public Date getDueDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        obtainedDueDate = null;

        try {
            obtainedDueDate = dateFormat.parse(dueDate);
        } catch (Exception e) {
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = dateFormat1.parse(dueDate);
            } catch (Exception e) {
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = dateFormat2.parse(dueDate);
            } catch (Exception e) {
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = dateFormat3.parse(dueDate);
            } catch (Exception e) {
            }
        }

        return obtainedDueDate;
    }


    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getServerDueDate() {
        return this.dueDate;
    }

    public Integer getParentBoardId() {
        return parentBoardId;
    }

    public void setParentBoardId(Integer parentBoardId) {
        this.parentBoardId = parentBoardId;
    }

    public String getParentBoardName() {
        return parentBoardName;
    }

    public void setParentBoardName(String parentBoardName) {
        this.parentBoardName = parentBoardName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Primitive flags, so missing keys read as false. IsReassigned, declared below, has no JSON
     * key and only changes through its setter.
     */
    @SerializedName(value = "IsRejected")
    private boolean IsRejected;

    @SerializedName(value = "IsApproved")
    private boolean IsApproved;

    @SerializedName(value = "IsAccepted")
    private boolean IsAccepted;

    public boolean isRejected() {
        return IsRejected;
    }

    public void setRejected(boolean rejected) {
        IsRejected = rejected;
    }

    public boolean isApproved() {
        return IsApproved;
    }

    public void setApproved(boolean isApproved) {
        IsApproved = isApproved;
    }

    public boolean isAccepted() {
        return IsAccepted;
    }

    public void setAccepted(boolean isAccepted) {
        IsAccepted = isAccepted;
    }


    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public Integer getAssignorStatus() {
        return AssignorStatus;
    }

    public void setAssignorStatus(Integer assignorStatus) {
        AssignorStatus = assignorStatus;
    }

    public Integer getAssigneeStatus() {
        return AssigneeStatus;
    }

    public void setAssigneeStatus(Integer assigneeStatus) {
        AssigneeStatus = assigneeStatus;
    }

    private boolean IsReassigned;

    public boolean isReassigned() {
        return IsReassigned;
    }

    public void setReassigned(boolean reassigned) {
        IsReassigned = reassigned;
    }

    public void setUserOwner(UserOwner userOwner) {
        this.userOwner = userOwner;
    }

    public BigDecimal getDueTargetValue() {
        return DueTargetValue;
    }

    public void setDueTargetValue(BigDecimal dueTargetValue) {
        DueTargetValue = dueTargetValue;
    }

    public BigDecimal getTotalTargetValue() {
        return TotalTargetValue;
    }

    public void setTotalTargetValue(BigDecimal totalTargetValue) {
        TotalTargetValue = totalTargetValue;
    }


    /**
     * Prints the cached Date fields exactly as the last getter calls left them, and null if never
     * parsed, since toString itself runs no parsing. Nested objects appear through their own
     * toString.
     */
    @Override
    public String toString() {
        return "GroupList{" +
                "obtainedDueDateCutOff=" + obtainedDueDateCutOff +
                ", CutOffDate='" + CutOffDate + '\'' +
                ", keyResult=" + keyResult +
                ", keyPoint=" + keyPoint +
                ", isMeasureRow=" + isMeasureRow +
                ", sharedStats=" + sharedStats +
                ", userOwner=" + userOwner +
                ", isForUserContainer=" + isForUserContainer +
                ", espRequestId=" + espRequestId +
                ", espRequestName='" + espRequestName + '\'' +
                ", espRequestNumber='" + espRequestNumber + '\'' +
                ", epmInfo=" + epmInfo +
                ", MaxClaims=" + MaxClaims +
                ", TotalClaims=" + TotalClaims +
                ", durationMinutes='" + durationMinutes + '\'' +
                ", SubType=" + SubType +
                ", OppProStatus='" + OppProStatus + '\'' +
                ", OppProActivityType='" + OppProActivityType + '\'' +
                ", oppProScheduleStartDate='" + oppProScheduleStartDate + '\'' +
                ", serverStartDate='" + ActivityStartDate + '\'' +
                ", serverEndDate='" + serverEndDate + '\'' +
                ", allowedActions=" + allowedActions +
                ", appType=" + appType +
                ", Unit='" + Unit + '\'' +
                ", EffortSum=" + EffortSum +
                ", EffortInHour=" + EffortInHour +
                ", EffortInMinute=" + EffortInMinute +
                ", isExpanded=" + isExpanded +
                ", IsShared=" + IsShared +
                ", groupName='" + groupName + '\'' +
                ", isGroupHeader=" + isGroupHeader +
                ", groupCount=" + groupCount +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", targetValue=" + targetValue +
                ", actualValue=" + actualValue +
                ", createdByUserId=" + createdByUserId +
                ", ownerUserId=" + ownerUserId +
                ", createdBy=" + createdBy +
                ", score=" + score +
                ", dueDate='" + dueDate + '\'' +
                ", parentBoardId=" + parentBoardId +
                ", parentBoardName='" + parentBoardName + '\'' +
                ", status=" + status +
                ", obtainedDueDate=" + obtainedDueDate +
                ", obtainedOppProScheduleEndDate=" + obtainedOppProScheduleEndDate +
                ", obtainedOppProScheduleStartDate=" + obtainedOppProScheduleStartDate +
                ", IsRejected=" + IsRejected +
                ", IsApproved=" + IsApproved +
                ", IsAccepted=" + IsAccepted +
                ", AssigneeStatus=" + AssigneeStatus +
                ", IsReassigned=" + IsReassigned +
                '}';
    }

    public AssignedBy getAssignedBy() {
        return AssignedBy;
    }

    public void setAssignedBy(AssignedBy assignedBy) {
        AssignedBy = assignedBy;
    }

    /**
     * Numeric id from "AssignedBy_UserId". It is kept alongside the AssignedBy object, and each of
     * the two may be null independently.
     */
    public Integer getAssignedByUserId() {
        return assignedByUserId;
    }

    public void setAssignedByUserId(Integer assignedByUserId) {
        this.assignedByUserId = assignedByUserId;
    }
}
