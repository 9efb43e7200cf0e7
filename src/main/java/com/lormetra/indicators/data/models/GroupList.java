/*
 * Holds one row of an indicator list, either filled by Gson from server JSON through the
 * no-argument constructor or built in code as a group header through the eight-argument
 * constructor, then flagged further by setters such as setMeasureRow and setForUserContainer.
 * Title, description and unit may hold a multilingual JSON object, which is decoded with a fresh
 * Gson on each read and falls back to the raw text when decoding fails. Dates stay as the server
 * strings and are parsed on every call by trying four patterns in turn. All date getters except
 * getObtainedActivityStartDate also store their result in an obtained* field, which
 * getProScheduleEndDate and toString read, so those show a date only after the matching getter has
 * run.
 */
package com.lormetra.indicators.data.models;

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

public class GroupList implements Serializable {

    /**
     * Assignor codes run from 0 to 3 and assignee codes from 0 to 2, so equal numbers mean
     * different things: 0 is DECLINED for the assignor but PENDING for the assignee. A value must
     * be compared with the set that belongs to its own field.
     */
    public static final int ASSIGNOR_STATUS_DECLINED = 0;
    public static final int ASSIGNOR_STATUS_APPROVED = 1;
    public static final int ASSIGNOR_STATUS_REJECTED = 2;
    public static final int ASSIGNOR_STATUS_REASSIGNED = 3;
    public static final int ASSIGNEE_STATUS_PENDING = 0;
    public static final int ASSIGNEE_STATUS_ACCEPTED = 1;
    public static final int ASSIGNEE_STATUS_DECLINED = 2;


    public boolean isForUserContainer;
    @SerializedName("ESP_RequestId")
    private Integer espRequestId;
    @SerializedName("ESP_RequestName")
    private String espRequestName;
    @SerializedName("ESP_RequestNumber")
    private String espRequestNumber;
    @SerializedName("EpmInfo")
    private EpmInfo epmInfo;
    private Integer MaxClaims;
    private Integer TotalClaims;
    @SerializedName("durationMinutes")
    @Expose
    private String durationMinutes;
    private Integer SubType;
    /**
     * Cache written by getCutOffDueDate and printed by toString. It holds the result of the last
     * call, and is null before any call or after a parse that failed.
     */
    private Date obtainedDueDateCutOff;
    private String CutOffDate;
    private String OppProStatus;

    private String OppProActivityType;
    @SerializedName("OppProScheduleStartDate")
    private String oppProScheduleStartDate;
    /**
     * Accepts either OppProScheduleEndDate or EndDate on read and is written as
     * OppProScheduleEndDate. If both keys are present, Gson keeps whichever one it reads last.
     */
    @SerializedName(alternate = "EndDate", value = "OppProScheduleEndDate")
    private String serverEndDate;

    @SerializedName("AppType")
    @Expose
    private int appType;
    /**
     * Raw unit text, possibly a multilingual JSON object. getUnit decodes and shortens it, and
     * copies it from keyResult when it is null.
     */
    @Expose
    @SerializedName("Unit")
    private String Unit;
    @Expose
    @SerializedName("EffortSum")
    private Integer EffortSum;
    private Integer EffortInHour;
    private Integer EffortInMinute;
    private boolean isExpanded;
    /**
     * Bound to the JSON key StartDate and separate from oppProScheduleStartDate. The header
     * constructor puts its start-date argument into that other field, not this one.
     */
    @SerializedName("StartDate")
    private String ActivityStartDate;
    private boolean IsShared;
    /**
     * Rows read from JSON keep false here because Gson goes through the no-argument constructor.
     * Only the eight-argument constructor sets it, since there is no setter.
     */
    private boolean isGroupHeader = false;


    @Expose
    @SerializedName("Id")
    private Integer id;

    @Expose
    @SerializedName(alternate = "Title", value = "TacticTitle")
    private String title;
    @Expose
    @SerializedName("Description")
    private String description;
    @Expose
    @SerializedName(alternate = "Value", value = "TargetValue")
    private BigDecimal targetValue;

    @Expose
    @SerializedName("ActualValue")
    private BigDecimal actualValue;
    @Expose
    @SerializedName("CreatedBy_UserId")
    private Integer createdByUserId;
    @Expose
    @SerializedName("Owner_UserId")
    private Integer ownerUserId;
    @Expose
    @SerializedName("CreatedBy")
    private CreatedBy createdBy;
    @Expose
    @SerializedName("Score")
    private Integer score;
    /**
     * Public raw text. getDueDate parses it on each call, and getServerDueDate returns it
     * unchanged.
     */
    @Expose
    @SerializedName("DueDate")
    public String dueDate;
    @Expose
    @SerializedName("ParentBoardId")
    private Integer parentBoardId;
    @Expose
    @SerializedName("ParentBoardName")
    private String parentBoardName;
    /**
     * Accepts GroupCount, Count or MeasureCount on read and writes GroupCount. It is null when
     * none of those keys is present, whereas the header constructor always stores a boxed int.
     */
    @Expose
    @SerializedName(alternate = {"Count", "MeasureCount"}, value = "GroupCount")
    private Integer groupCount;
    @Expose
    @SerializedName(alternate = "Name", value = "GroupName")
    private String groupName;
    @Expose
    @SerializedName(alternate = "status", value = "Status")
    private Integer status;

    @Expose
    @SerializedName(alternate = "userOwner", value = "UserOwner")
    private UserOwner userOwner;

    @SerializedName("Tags")
    private List<ActivityTag> tagList;
    @SerializedName("Sources")
    private List<SourceSystem> sourcesList;


    @SerializedName("ScoreNew")
    @Expose
    private Integer ScoreNew;

    /**
     * Public field with no accessor, unlike isLocked, which is a separate flag bound to its own
     * key.
     */
    @SerializedName("IsCutOffLocked")
    public boolean isCutOffLocked;

    // Read as a field, like isCutOffLocked, by the list adapter and MeasuresDetailActivity.
    @SerializedName("IsSigned")
    public boolean isSigned;


    /**
     * Builds a group header row without JSON. The ActivityStartDate argument is stored in
     * oppProScheduleStartDate, so getObtainedOppProScheduleStartDate parses it and
     * getActivityStartDate returns null. The int groupCount is boxed into the Integer field.
     */
    public GroupList(String groupName, int groupCount, boolean isGroupHeader, boolean isExpanded, Integer Id, String ActivityStartDate, String serverEndDate, Integer subType) {

        this.groupName = groupName;
        this.groupCount = groupCount;
        this.isGroupHeader = isGroupHeader;
        this.isExpanded = isExpanded;
        this.id = Id;
        this.oppProScheduleStartDate = ActivityStartDate;
        this.serverEndDate = serverEndDate;
        SubType = subType;
    }

    /**
     * Gson calls this for parsed rows, so the field initializers take effect: allowedActions
     * starts empty and isGroupHeader starts false.
     */
    public GroupList() {

    }

    /**
     * Returns the display unit, capped at 15 characters, or null when no unit can be found. As a
     * side effect it may store the key result's unit in Unit.
     */
    public String getUnit() {
        String result = "";
        try {
            // When keyResult is also null, this call throws, the catch below returns Unit (still
            // null), and null comes back. A unit that is fetched successfully is stored, so later
            // calls and toString see it.
            if (Unit == null) {
                Unit = getKeyResult().getUnit();
            }
            result = Unit;
            // A plain word such as kg is not a JSON object, so Gson throws and the catch keeps the
            // raw text.
            MultiLingualName multiLingualName = new Gson().fromJson(Unit, MultiLingualName.class);
            if (multiLingualName != null) {
                // The decoded value is used only when the en entry is present. Otherwise result
                // stays the raw JSON text of the unit.
                if (multiLingualName.getEn() != null) {
                    result = multiLingualName.getValue();
                }
            }
        } catch (Exception e) {
            result = Unit;
        }
        // For example, "kilograms per hour" (18 characters) becomes "kilograms per h" (15). Text
        // of 15 characters or fewer, and null, pass through unchanged.
        if (result != null && result.length() > 15) {
            result = result.substring(0, 15);
        }
        return result;
    }

    public KeyResult getKeyResult() {
        return keyResult;
    }

    public void setKeyResult(KeyResult keyResult) {
        this.keyResult = keyResult;
    }

    /**
     * Public, and also reachable through getKeyResult and setKeyResult. getUnit reads it only when
     * Unit is null.
     */
    public KeyResult keyResult;

    public KeyPoint getKeyPoint() {
        return keyPoint;
    }

    public void setKeyPoint(KeyPoint keyPoint) {
        this.keyPoint = keyPoint;
    }

    /**
     * Package-private, so classes in this package can set it directly as well as through
     * setKeyPoint.
     */
    KeyPoint keyPoint;

    public boolean isMeasureRow() {
        return isMeasureRow;
    }

    public void setMeasureRow(boolean measureRow) {
        isMeasureRow = measureRow;
    }

    private boolean isMeasureRow;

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

    /**
     * Starts as null and is overwritten by Gson whenever SharedStats appears in the JSON.
     */
    @Expose
    @SerializedName("SharedStats")
    private SharedStats sharedStats = null;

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

    public String getNote() {
        return note;
    }

    @SerializedName("Note")
    private String note;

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

    public Integer getSubType() {
        return SubType;
    }

    public void setSubType(Integer subType) {
        SubType = subType;
    }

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

    public void setOppProScheduleStartDate(String oppProScheduleStartDate) {
        this.oppProScheduleStartDate = oppProScheduleStartDate;
    }

    public void setServerEndDate(String serverEndDate) {
        this.serverEndDate = serverEndDate;
    }

    public List<AllowedAction> getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(List<AllowedAction> allowedActions) {
        this.allowedActions = allowedActions;
    }

    public int getAppType() {
        return appType;
    }

    /**
     * Returns the value cached by the last getObtainedOppProScheduleEndDate call, without parsing.
     * It is null until that method has run and does not follow later changes to serverEndDate.
     */
    public Date getProScheduleEndDate() {
        return obtainedOppProScheduleEndDate;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public Integer getEffortSum() {
        return EffortSum;
    }

    public void setEffortSum(Integer effortSum) {
        EffortSum = effortSum;
    }

    public int getType() {
        return type;
    }

    /**
     * Primitive, so it stays 0 when Type is missing from the JSON. appType behaves the same way.
     */
    @Expose
    @SerializedName("Type")
    private int type;

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public String getActivityStartDate() {
        return ActivityStartDate;
    }

    public void setActivityStartDate(String activityStartDate) {
        ActivityStartDate = activityStartDate;
    }

    public String getCutOffDate() {
        return CutOffDate;
    }

    public void setCutOffDate(String cutOffDate) {
        CutOffDate = cutOffDate;
    }

    /**
     * Parses CutOffDate into a Date in the device's default time zone and caches it in
     * obtainedDueDateCutOff. Returns null when the text is null or matches none of the patterns.
     */
    public Date getCutOffDueDate() {

        // This early return is needed because SimpleDateFormat.parse throws NullPointerException
        // on null, and the handlers below catch only ParseException.
        if (CutOffDate == null)
            return null;

        // parse reads only the prefix that matches a pattern, so text of the form
        // yyyy-MM-ddTHH:mm:ss.SSS already matches this first pattern and loses its milliseconds.
        // The second pattern runs only after the first has failed.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

        SimpleDateFormat formatter5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatter7 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        Date obtainedDate = null;
        // Clears the cache first, so a failed parse leaves null instead of the date from the
        // previous call.
        obtainedDueDateCutOff = obtainedDate;

        try {
            obtainedDueDateCutOff = formatter1.parse(CutOffDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Each later pattern runs only while no earlier one has matched. When none matches, four
        // stack traces are printed and null is returned.
        if (obtainedDueDateCutOff == null) {
            try {
                obtainedDueDateCutOff = formatter3.parse(CutOffDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (obtainedDueDateCutOff == null) {
            try {
                obtainedDueDateCutOff = formatter5.parse(CutOffDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDateCutOff == null) {
            try {
                obtainedDueDateCutOff = formatter7.parse(CutOffDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return obtainedDueDateCutOff;
    }

    public boolean isShared() {
        return IsShared;
    }

    public void setShared(boolean isShared) {
        IsShared = isShared;
    }

    public String getServerEndDate() {
        return serverEndDate;
    }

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
        this.EffortInMinute = effortInMinutes;
    }

    public boolean isGroupHeader() {
        return isGroupHeader;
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
     * Decodes title as a multilingual JSON object and returns MultiLingualName.getValue. Plain
     * text fails to parse, and a null title makes fromJson return null; in both cases the raw
     * title is returned.
     */
    public String getTitle() {
        try {
            String multiLingualStringTitle = this.title;
            MultiLingualName multiLingualName = new Gson().fromJson(multiLingualStringTitle, MultiLingualName.class);
            if (multiLingualName != null) {
                return multiLingualName.getValue();
            } else {
                return this.title;
            }
        } catch (Exception ignored) {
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
     * Same decoding as getTitle, but it returns getEn. A description that decodes without an en
     * entry therefore comes back null, and the raw text is returned only when parsing fails or the
     * description is null.
     */
    public String getDescription() {
        try {
            String multiLingualStringTitle = this.description;
            MultiLingualName multiLingualName = new Gson().fromJson(multiLingualStringTitle, MultiLingualName.class);
            if (multiLingualName != null) {
                return multiLingualName.getEn();
            } else {
                return this.description;
            }
        } catch (Exception ignored) {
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

    private Date obtainedOppProScheduleEndDate;
    private Date obtainedOppProScheduleStartDate;

    /**
     * Same four-pattern parse as getCutOffDueDate, applied to serverEndDate, but with no null
     * check. A null value throws NullPointerException inside each try, catch (Exception) swallows
     * it, and null is returned without any output.
     */
    public Date getObtainedOppProScheduleEndDate() {

        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

        SimpleDateFormat formatter5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatter7 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        Date obtainedDate = null;
        // Resetting the cache here makes getProScheduleEndDate report null after an unparseable
        // value instead of an older date.
        obtainedOppProScheduleEndDate = obtainedDate;

        try {
            obtainedOppProScheduleEndDate = formatter1.parse(serverEndDate);
        } catch (Exception ignored) {
        }
        if (obtainedOppProScheduleEndDate == null) {
            try {
                obtainedOppProScheduleEndDate = formatter3.parse(serverEndDate);
            } catch (Exception ignored) {
            }
        }

        if (obtainedOppProScheduleEndDate == null) {
            try {
                obtainedOppProScheduleEndDate = formatter5.parse(serverEndDate);
            } catch (Exception ignored) {
            }
        }
        if (obtainedOppProScheduleEndDate == null) {
            try {
                obtainedOppProScheduleEndDate = formatter7.parse(serverEndDate);
            } catch (Exception ignored) {
            }
        }
        return obtainedOppProScheduleEndDate;
    }

    /**
     * Parses oppProScheduleStartDate, filled from OppProScheduleStartDate or by the header
     * constructor, and caches it in obtainedOppProScheduleStartDate. Within this class, only
     * toString reads that cache.
     */
    public Date getObtainedOppProScheduleStartDate() {

        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

        SimpleDateFormat formatter5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatter7 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        Date obtainedDate = null;
        obtainedOppProScheduleStartDate = obtainedDate;

        try {
            obtainedOppProScheduleStartDate = formatter1.parse(oppProScheduleStartDate);
        } catch (Exception ignored) {
        }
        if (obtainedOppProScheduleStartDate == null) {
            try {
                obtainedOppProScheduleStartDate = formatter3.parse(oppProScheduleStartDate);
            } catch (Exception ignored) {
            }
        }

        if (obtainedOppProScheduleStartDate == null) {
            try {
                obtainedOppProScheduleStartDate = formatter5.parse(oppProScheduleStartDate);
            } catch (Exception ignored) {
            }
        }
        if (obtainedOppProScheduleStartDate == null) {
            try {
                obtainedOppProScheduleStartDate = formatter7.parse(oppProScheduleStartDate);
            } catch (Exception ignored) {
            }
        }
        return obtainedOppProScheduleStartDate;
    }

    /**
     * Parses ActivityStartDate with the same patterns but keeps the result in a local variable, so
     * nothing is cached and toString is unaffected.
     */
    public Date getObtainedActivityStartDate() {

        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

        SimpleDateFormat formatter5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatter7 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        Date obtainedDate = null;

        try {
            obtainedDate = formatter1.parse(ActivityStartDate);
        } catch (Exception ignored) {
        }
        if (obtainedDate == null) {
            try {
                obtainedDate = formatter3.parse(ActivityStartDate);
            } catch (Exception ignored) {
            }
        }

        if (obtainedDate == null) {
            try {
                obtainedDate = formatter5.parse(ActivityStartDate);
            } catch (Exception ignored) {
            }
        }
        if (obtainedDate == null) {
            try {
                obtainedDate = formatter7.parse(ActivityStartDate);
            } catch (Exception ignored) {
            }
        }
        return obtainedDate;
    }

    private Date obtainedDueDate;

    /**
     * Parses dueDate on every call and caches the result in obtainedDueDate for toString. Returns
     * null when dueDate is null or matches no pattern.
     */
    public Date getDueDate() {

        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

        SimpleDateFormat formatter5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatter7 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        Date obtainedDate = null;
        obtainedDueDate = obtainedDate;

        try {
            obtainedDueDate = formatter1.parse(dueDate);
        } catch (Exception ignored) {
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = formatter3.parse(dueDate);
            } catch (Exception ignored) {
            }
        }

        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = formatter5.parse(dueDate);
            } catch (Exception ignored) {
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = formatter7.parse(dueDate);
            } catch (Exception ignored) {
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
     * Starts as an empty list, so getAllowedActions returns non-null unless the list is replaced
     * with null by setAllowedActions or by the JSON.
     */
    private List<AllowedAction> allowedActions = new ArrayList<>();

    public boolean isRejected() {
        return IsRejected;
    }

    public void setRejected(boolean rejected) {
        IsRejected = rejected;
    }

    @SerializedName("IsApproved")
    private boolean IsApproved;
    @SerializedName("IsAccepted")
    private boolean IsAccepted;
    /**
     * Unlike IsApproved and IsAccepted, this field and IsReassigned carry no annotation. Under the
     * default naming policy they bind to keys spelled exactly like the fields.
     */
    private boolean IsRejected;
    @SerializedName("AssignorStatus")
    private Integer AssignorStatus;
    @SerializedName("AssigneeStatus")
    private Integer AssigneeStatus;


    public boolean isApproved() {
        return IsApproved;
    }

    public void setApproved(boolean approved) {
        IsApproved = approved;
    }

    public boolean isAccepted() {
        return IsAccepted;
    }

    public void setAccepted(boolean accepted) {
        IsAccepted = accepted;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    /**
     * Bound to the lowercase key isLocked, unlike the capitalised keys of the other flags.
     */
    @SerializedName("isLocked")
    private boolean isLocked;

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

    @Expose
    @SerializedName("DueTargetValue")
    private BigDecimal DueTargetValue;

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

    @Expose
    @SerializedName("TotalTargetValue")
    private BigDecimal TotalTargetValue;

    public AssignedBy getAssignedBy() {
        return AssignedBy;
    }

    public void setAssignedBy(AssignedBy assignedBy) {
        AssignedBy = assignedBy;
    }

    /**
     * Reads AssignedBy or assignedBy. The assigning user's id arrives separately, in
     * assignedByUserId.
     */
    @Expose
    @SerializedName(alternate = "assignedBy", value = "AssignedBy")
    private AssignedBy AssignedBy;

    public Integer getAssignedByUserId() {
        return assignedByUserId;
    }

    public void setAssignedByUserId(Integer assignedByUserId) {
        this.assignedByUserId = assignedByUserId;
    }

    @Expose
    @SerializedName("AssignedBy_UserId")
    private Integer assignedByUserId;

    public Integer getDefinition() {
        return definition;
    }

    public void setDefinition(Integer definition) {
        this.definition = definition;
    }

    @Expose
    @SerializedName("Definition")
    private Integer definition;

    /**
     * Returns the list Gson built from Sources, and getTagList does the same for Tags. Neither
     * list has a setter or an initializer, so each is null when its key is absent.
     */
    public List<SourceSystem> getSourcesList() {
        return sourcesList;
    }

    public List<ActivityTag> getTagList() {
        return tagList;
    }

    /**
     * Prints the obtained* caches as they were left by the last date-getter calls instead of
     * reparsing, and labels ActivityStartDate as serverStartDate. It leaves out tags, sources,
     * note, type, AssignorStatus, ScoreNew and several value fields.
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

}
