/*
 * Holds one indicator record as Gson maps it from JSON, with plain getters and setters for most
 * fields. Many fields list alternate JSON keys, so payloads that use either spelling fill the same
 * field. The getters for title, description, unit and parent board name try to read their stored
 * text as a JSON `MultiLingualName` and return its value, falling back to the raw text. The
 * getters for creation, due and completion date, and `getParsedStartDate`, try four timestamp
 * patterns in turn and keep the result in a matching `obtained*` field. No call order is needed,
 * except that an `obtained*` field only changes when its parsing getter runs.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * `Serializable` only covers Java serialization of the object graph, so every non-null list
 * element and nested model it holds must also be serializable for that to succeed. Gson uses
 * neither this interface nor the getters; it reads and writes the fields directly.
 */
public class IndicatorStemexDetails implements Serializable {
    @SerializedName("SharedWithUsers")
    public ArrayList<ShareWithUsersModel> shareWithUsersModels;
    /**
     * Package-private and holding the raw JSON text. That text may be a JSON-encoded multilingual
     * object or plain text. `getUnit` unwraps it, while `setUnit` and same-package code see the
     * raw form.
     */
    @Expose
    @SerializedName("Unit")
    String Unit;
    @SerializedName("Sources")
    private List<SourceSystem> sourceSystemList;
    @SerializedName("SourceSystemId")
    private Integer sourceSystemId;
    @SerializedName("SourceTenantId")
    private Integer sourceTenantId;
    @SerializedName("SourceObjectTypeId")
    private Integer sourceObjectTypeId;
    @SerializedName("SourceObjectId")
    private Integer sourceObjectId;
    @SerializedName("SourceObjectIdLevel2")
    private Integer sourceObjectIdLevel2;
    @SerializedName("SourceObjectIdLevel3")
    private Integer sourceObjectIdLevel3;
    @SerializedName("SourceObjectLabel")
    private String sourceObjectLabel;
    @SerializedName("SourceObjectLabelLevel2")
    private String sourceObjectLabelLevel2;
    @SerializedName("SourceObjectLabelLevel3")
    private String sourceObjectLabelLevel3;
    @SerializedName("ESP_RequestName")
    private String espRequestName;
    @SerializedName("ESP_RequestNumber")
    private String espRequestNumber;
    @Expose
    @SerializedName("ScoreNew")
    private Integer ScoreNew;
    @Expose
    @SerializedName("TotalTargetValue")
    private BigDecimal TotalTargetValue;
    @Expose
    @SerializedName("DueTargetValue")
    private BigDecimal DueTargetValue;
    @Expose
    @SerializedName("IndicatorCount")
    private Integer IndicatorCount;
    private Integer MaxClaims;
    private Integer TotalClaims;
    /**
     * Being a primitive, this reads as false when the key is absent, unlike the `Boolean` fields,
     * which stay null.
     */
    private boolean IsShared;
    /**
     * When reading, either "Title" or "TacticTitle" fills this field; when writing, Gson always
     * uses "Title". If a payload has both keys, the one read last overwrites the other.
     */
    @Expose
    @SerializedName(alternate = "TacticTitle", value = "Title")
    private String Title;
    private String TacticLabelText;
    @SerializedName("IndicatorsLabelArText")
    private String IndicatorsLabelArText;
    @SerializedName("IndicatorsLabelText")
    private String IndicatorsLabelText;
    @Expose
    @SerializedName("MeasuresLabelText")
    private String MeasuresLabelText;
    /**
     * These three recurrence values are plain `Integer`s with no mapping of their own here. They
     * stay null when the payload omits them, so callers must null-check before unboxing.
     */
    private Integer RecurrenceDistribution;
    private Integer RecurrenceInterval;
    private Integer RecurrenceType;
    private String projectId;
    private Integer Weight;
    @Expose
    @SerializedName("AppType")
    private Integer appType;
    @Expose
    @SerializedName("Type")
    private Integer Type;
    /**
     * The explicit null initializer only matters when the object is built through its constructor.
     * Gson replaces it with whatever the payload holds.
     */
    @Expose
    @SerializedName("SharedStats")
    private SharedStats sharedStats = null;
    @Expose
    @SerializedName("ESP_RequestId")
    private Integer espId;
    /**
     * This accepts both "Condition" and "condition" on input, so payloads with either casing fill
     * the same field.
     */
    @Expose
    @SerializedName(alternate = "condition", value = "Condition")
    private Integer Condition;
    @Expose
    @SerializedName("EffortSum")
    private Integer EffortSum;
    /**
     * `IsApproved` and `IsRejected` are primitives and default to false when missing, so a missing
     * flag and an explicit false look the same to callers.
     */
    @Expose
    @SerializedName("IsApproved")
    private boolean IsApproved;
    @Expose
    @SerializedName("IsRejected")
    private boolean IsRejected;
    @Expose
    @SerializedName("Efforts")
    private ArrayList<Effort> efforts;
    @SerializedName("AssigneeStatus")
    private Integer AssigneeStatus;
    @SerializedName("AssignorStatus")
    private Integer AssignorStatus;
    /**
     * A boxed `Boolean`, so `getAccepted` returns null when the key is absent. Unboxing it
     * directly would throw.
     */
    @Expose
    @SerializedName("IsAccepted")
    private Boolean isAccepted;
    @Expose
    @SerializedName(alternate = "definition", value = "Definition")
    private Integer definition;
    /**
     * The id is kept as a `String` even though the other id fields are `Integer`. It accepts "Id"
     * or "TacticId".
     */
    @Expose
    @SerializedName(alternate = "TacticId", value = "Id")
    private String id;
    @Expose
    @SerializedName(alternate = "TacticDescription", value = "Description")
    private String description;
    @Expose
    @SerializedName("Reminder")
    private Integer reminder;
    /**
     * Either "TargetValue" or "Value" fills this. `BigDecimal` keeps the decimal digits exactly as
     * written in the JSON number.
     */
    @Expose
    @SerializedName(alternate = "Value", value = "TargetValue")
    private BigDecimal targetValue;
    @Expose
    @SerializedName("ActualValue")
    private BigDecimal actualValue;
    /**
     * Three keys map here: "Status", "status" and "TacticStatus". On output only "Status" is
     * written.
     */
    @Expose
    @SerializedName(alternate = {"status", "TacticStatus"}, value = "Status")
    private Integer status;
    @Expose
    @SerializedName("CheckPoint")
    private CheckPoint checkPoint;
    /**
     * Typed as `Object`, so Gson picks the runtime type from the JSON itself. A number becomes a
     * `Double`, a string a `String`, and an object a map, so callers must check the type before
     * casting.
     */
    @Expose
    @SerializedName("CheckPoint_CheckPointId")
    private Object checkPointCheckPointId;
    @Expose
    @SerializedName("Tactic_TacticId")
    private Integer tacticTacticId;
    @Expose
    @SerializedName("Tactic")
    private Tactic tactic;
    @Expose
    @SerializedName("CreatedBy_UserId")
    private Integer createdByUserId;
    @Expose
    @SerializedName(alternate = "createdBy", value = "CreatedBy")
    private CreatedBy createdBy;
    @Expose
    @SerializedName("ParentName")
    private Object parentName;
    /**
     * The raw timestamp text. `getCreationDate` parses it on each call instead of Gson converting
     * it, so the stored string is never changed by reading.
     */
    @Expose
    @SerializedName(alternate = "TacticCreationDate", value = "CreationDate")
    private String creationDate;
    @Expose
    @SerializedName("Score")
    private Integer score;
    @Expose
    @SerializedName("ScoreCached")
    private Object scoreCached;
    @Expose
    @SerializedName("CommentCount")
    private Integer commentCount;
    /**
     * This accepts "AllowedActions" or "allowedActions". It stays null rather than empty when the
     * payload has no such key.
     */
    @Expose
    @SerializedName(alternate = "allowedActions", value = "AllowedActions")
    private List<AllowedAction> allowedActions = null;
    @Expose
    @SerializedName("IndicatorIsCascading")
    private Boolean indicatorIsCascading;
    @Expose
    @SerializedName("LabelGroupId")
    private Integer labelGroupId;
    @Expose
    @SerializedName("CascadeTacticParentName")
    private Object cascadeTacticParentName;
    @Expose
    @SerializedName("Owner_UserId")
    private Integer ownerUserId;
    @Expose
    @SerializedName(alternate = "userOwner", value = "UserOwner")
    private UserOwner userOwner;
    @Expose
    @SerializedName("FieldCount")
    private Integer fieldCount;
    @Expose
    @SerializedName("AttachmentCount")
    private Integer attachmentCount;
    @Expose
    @SerializedName("IsSigned")
    private Boolean isSigned;
    @Expose
    @SerializedName("AssignedBy_UserId")
    private Integer assignedByUserId;
    @Expose
    @SerializedName("AssignedBy")
    private AssignedBy assignedBy;
    /**
     * Public raw due-date text. Assigning it directly has the same effect as `setDueDate`; either
     * way the parsed value only changes on the next `getDueDate` call.
     */
    @Expose
    @SerializedName(alternate = "TacticDueDate", value = "DueDate")
    public String dueDate;
    Date obtainedDueDate;
    @Expose
    @SerializedName("RelationCount")
    private Integer relationCount;
    @Expose
    @SerializedName("IsLocked")
    private Boolean isLocked;
    @Expose
    @SerializedName("EffortInHour")
    private Integer effortInHour;
    @Expose
    @SerializedName("EffortInMinute")
    private Integer effortInMinute;
    @Expose
    @SerializedName("IsFollowed")
    private Boolean isFollowed;
    @Expose
    @SerializedName("IsImportant")
    private Boolean isImportant;
    @Expose
    @SerializedName("CompletedDate")
    private String completedDate;
    /**
     * This holds the result of the most recent `getCompletedDate` call, or null if that call
     * failed to parse.
     */
    Date obtainedCompletionDate;
    @Expose
    @SerializedName(alternate = "TacticNotes", value = "Note")
    private String note;
    @Expose
    @SerializedName("ParentBoardId")
    private Integer parentBoardId;
    @Expose
    @SerializedName("ParentBoardName")
    private String parentBoardName;
    /**
     * The raw start-date text. It accepts "StartDate" or "TacticStartDate", and
     * `getParsedStartDate` converts it on demand.
     */
    @Expose
    @SerializedName(alternate = "TacticStartDate", value = "StartDate")
    private String StartDate;
    /**
     * This holds the result of the most recent `getParsedStartDate` call. It is left untouched
     * when that call returns early because `StartDate` is null.
     */
    Date obtainedStartDate;
    @Expose
    @SerializedName(alternate = "tags", value = "Tags")
    private List<Tag> tags;
    /**
     * Attachments, comments and history start as null and stay null when the payload lacks them,
     * so callers must not assume an empty list.
     */
    @Expose
    @SerializedName("Attachments")
    private ArrayList<AttachmentViewModel> attachments = null;
    @Expose
    @SerializedName("Comments")
    private ArrayList<ChatViewModel> comments = null;
    @Expose
    @SerializedName("History")
    private List<History> history = null;
    /**
     * A primitive with no key annotation, so it maps to "IsReassigned" and defaults to false.
     */
    private boolean IsReassigned;

    /**
     * This holds the last result of `getCreationDate`, rebuilt from `creationDate` on every call
     * rather than cached between calls.
     */
    Date obtainedCreationDate;

    @SerializedName("EpmInfo")
    private EpmInfo epmInfo;

    @Expose
    @SerializedName("HasCascadedTactic")
    private Boolean HasCascadedTactic;

    @Expose
    @SerializedName("IsCascaded")
    private Boolean IsCascaded;

    @Expose
    @SerializedName("HasLoggedInUserSign")
    private Boolean HasLoggedInUserSign;

    @Expose
    @SerializedName("SignatureCount")
    private Integer SignatureCount;

    @Expose
    @SerializedName("TagCount")
    private Integer TagCount;


    public List<SourceSystem> getSourceSystemList() {
        return sourceSystemList;
    }

    public Integer getSourceSystemId() {
        return sourceSystemId;
    }

    public Integer getSourceTenantId() {
        return sourceTenantId;
    }

    public Integer getSourceObjectTypeId() {
        return sourceObjectTypeId;
    }

    public Integer getSourceObjectId() {
        return sourceObjectId;
    }

    public Integer getSourceObjectIdLevel2() {
        return sourceObjectIdLevel2;
    }

    public Integer getSourceObjectIdLevel3() {
        return sourceObjectIdLevel3;
    }

    public String getSourceObjectLabel() {
        return sourceObjectLabel;
    }

    public String getSourceObjectLabelLevel2() {
        return sourceObjectLabelLevel2;
    }

    public String getSourceObjectLabelLevel3() {
        return sourceObjectLabelLevel3;
    }

    public SharedStats getSharedStats() {
        return sharedStats;
    }

    public void setSharedStats(SharedStats sharedStats) {
        this.sharedStats = sharedStats;
    }

    public ArrayList<ShareWithUsersModel> getShareWithUsersModels() {
        return shareWithUsersModels;
    }

    public void setShareWithUsersModels(ArrayList<ShareWithUsersModel> shareWithUsersModels) {
        this.shareWithUsersModels = shareWithUsersModels;
    }

    public String getEspRequestName() {
        return espRequestName;
    }

    public void setEspRequestName(String espRequestName) {
        this.espRequestName = espRequestName;
    }

    public String getEspRequestNumber() {
        return espRequestNumber;
    }

    public void setEspRequestNumber(String espRequestNumber) {
        this.espRequestNumber = espRequestNumber;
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

    public boolean isShared() {
        return IsShared;
    }

    public void setShared(boolean shared) {
        IsShared = shared;
    }

    public Integer getEspId() {
        return espId;
    }

    public void setEspId(Integer espId) {
        this.espId = espId;
    }

    public Integer getAppType() {
        return appType;
    }

    public void setAppType(Integer appType) {
        this.appType = appType;
    }

    public Integer getType() {
        return Type;
    }

    /**
     * This stores the text as given, with no unwrapping. Passing a JSON multilingual string here
     * makes `getUnit` return its extracted value later.
     */
    public void setUnit(String unit) {
        Unit = unit;
    }

    public Integer getWeight() {
        return Weight;
    }

    public void setWeight(Integer weight) {
        Weight = weight;
    }

    public Integer getRecurrenceDistribution() {
        return RecurrenceDistribution;
    }

    public void setRecurrenceDistribution(Integer recurrenceDistribution) {
        RecurrenceDistribution = recurrenceDistribution;
    }

    public Integer getRecurrenceInterval() {
        return RecurrenceInterval;
    }

    public void setRecurrenceInterval(Integer recurrenceInterval) {
        RecurrenceInterval = recurrenceInterval;
    }

    public Integer getRecurrenceType() {
        return RecurrenceType;
    }

    public void setRecurrenceType(Integer recurrenceType) {
        RecurrenceType = recurrenceType;
    }

    public Integer getCondition() {
        return Condition;
    }

    /**
     * The same unwrapping rule is used for title, description and parent board name. If the stored
     * text parses as a `MultiLingualName`, the value that object's `getValue` picks is returned.
     * Null input makes `fromJson` return null, which gives the raw field. Plain text that is not a
     * JSON object makes `fromJson` throw, and the catch also returns the raw field. A new `Gson`
     * is built on every call.
     */
    public String getUnit() {
        try {
            MultiLingualName obj = new Gson().fromJson(Unit, MultiLingualName.class);
            if (obj != null) {
                return obj.getValue();
            } else {
                return Unit;
            }
        } catch (Exception e) {
            return Unit;
        }
    }

    public ArrayList<Effort> getEfforts() {
        return efforts;
    }

    public void setEfforts(ArrayList<Effort> efforts) {
        this.efforts = efforts;
    }

    public void setCondition(Integer condition) {
        Condition = condition;
    }

    public Integer getEffortSum() {
        return EffortSum;
    }

    public void setEffortSum(Integer effortSum) {
        EffortSum = effortSum;
    }

    public Boolean getAccepted() {
        return isAccepted;
    }

    public void setAccepted(Boolean accepted) {
        isAccepted = accepted;
    }

    public Integer getAssigneeStatus() {
        return AssigneeStatus;
    }

    public void setAssigneeStatus(Integer assigneeStatus) {
        AssigneeStatus = assigneeStatus;
    }

    public Integer getAssignorStatus() {
        return AssignorStatus;
    }

    /**
     * This takes a primitive `int`, autoboxed into the `Integer` field. Unlike the other setters
     * it cannot be used to store null.
     */
    public void setAssignorStatus(int assignorStatus) {
        AssignorStatus = assignorStatus;
    }

    public Integer getDefinition() {
        return definition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * This unwraps a JSON multilingual description the same way as `getUnit`. For example, a plain
     * sentence stored here makes `fromJson` throw, so the sentence itself is returned unchanged.
     */
    public String getDescription() {
        try {
            MultiLingualName obj = new Gson().fromJson(description, MultiLingualName.class);
            if (obj != null) {
                return obj.getValue();
            } else {
                return description;
            }
        } catch (Exception e) {
            return description;
        }
    }

    public boolean isApproved() {
        return IsApproved;
    }

    public void setApproved(boolean approved) {
        IsApproved = approved;
    }

    /**
     * This stores the raw text; the multilingual unwrapping happens only on read in
     * `getDescription`.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getReminder() {
        return reminder;
    }

    public void setReminder(Integer reminder) {
        this.reminder = reminder;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public CheckPoint getCheckPoint() {
        return checkPoint;
    }

    public void setCheckPoint(CheckPoint checkPoint) {
        this.checkPoint = checkPoint;
    }

    public Object getCheckPointCheckPointId() {
        return checkPointCheckPointId;
    }

    public void setCheckPointCheckPointId(Object checkPointCheckPointId) {
        this.checkPointCheckPointId = checkPointCheckPointId;
    }

    public Integer getTacticTacticId() {
        return tacticTacticId;
    }

    public void setTacticTacticId(Integer tacticTacticId) {
        this.tacticTacticId = tacticTacticId;
    }

    public Tactic getTactic() {
        return tactic;
    }

    public void setTactic(Tactic tactic) {
        this.tactic = tactic;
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

    public Object getParentName() {
        return parentName;
    }

    public void setParentName(Object parentName) {
        this.parentName = parentName;
    }

    /**
     * This returns a `Date` while the setter takes a `String`. Each call clears
     * `obtainedCreationDate` and reparses `creationDate`, trying the patterns in this order: ISO
     * with 'T', 'T' with milliseconds, space-separated, then space-separated with milliseconds.
     */
    public Date getCreationDate() {
        // No time zone is set on these formatters, so the text is read in the JVM's default zone.
        // They are also lenient by default, so an out-of-range field rolls over, for example month
        // 13 becoming January of the next year.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // The result is reset first, so a failed parse never leaves a date from an earlier call in
        // the field.
        obtainedCreationDate = null;

        // try 1 format
        try {
            // A null `creationDate` makes `parse` throw `NullPointerException`. That is caught
            // like a `ParseException`, so a null input leads to all four attempts printing a stack
            // trace and the method returning null.
            obtainedCreationDate = format.parse(creationDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // try 2 format
        if (obtainedCreationDate == null) try {
            // Each later pattern runs only while the result is still null, so the first pattern
            // that succeeds decides the date.
            obtainedCreationDate = format3.parse(creationDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // try 3 format
        if (obtainedCreationDate == null) try {
            obtainedCreationDate = format2.parse(creationDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // try 4 format
        if (obtainedCreationDate == null) try {
            obtainedCreationDate = format4.parse(creationDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when none of the four patterns matched. Callers must handle that, because this
        // method reports failures only through the stack traces.
        return obtainedCreationDate;
    }

    public String getIndicatorsLabelText() {
        return IndicatorsLabelText;
    }

    public void setIndicatorsLabelText(String indicatorsLabelText) {
        IndicatorsLabelText = indicatorsLabelText;
    }

    /**
     * This replaces only the raw text. `obtainedCreationDate` keeps its old value until
     * `getCreationDate` is called again.
     */
    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Object getScoreCached() {
        return scoreCached;
    }

    public void setScoreCached(Object scoreCached) {
        this.scoreCached = scoreCached;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public List<AllowedAction> getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(List<AllowedAction> allowedActions) {
        this.allowedActions = allowedActions;
    }

    public Boolean getIndicatorIsCascading() {
        return indicatorIsCascading;
    }

    public void setIndicatorIsCascading(Boolean indicatorIsCascading) {
        this.indicatorIsCascading = indicatorIsCascading;
    }

    public Integer getLabelGroupId() {
        return labelGroupId;
    }

    public void setLabelGroupId(Integer labelGroupId) {
        this.labelGroupId = labelGroupId;
    }

    public Object getCascadeTacticParentName() {
        return cascadeTacticParentName;
    }

    public void setCascadeTacticParentName(Object cascadeTacticParentName) {
        this.cascadeTacticParentName = cascadeTacticParentName;
    }

    public Integer getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(Integer ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public UserOwner getUserOwner() {
        return userOwner;
    }

    public void setUserOwner(UserOwner userOwner) {
        this.userOwner = userOwner;
    }

    public Integer getFieldCount() {
        return fieldCount;
    }

    public void setFieldCount(Integer fieldCount) {
        this.fieldCount = fieldCount;
    }

    public Integer getAttachmentCount() {
        return attachmentCount;
    }

    public void setAttachmentCount(Integer attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public Boolean getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(Boolean isSigned) {
        this.isSigned = isSigned;
    }

    public Integer getAssignedByUserId() {
        return assignedByUserId;
    }

    public void setAssignedByUserId(Integer assignedByUserId) {
        this.assignedByUserId = assignedByUserId;
    }

    public AssignedBy getAssignedBy() {
        return assignedBy;
    }

    public void setAssignedBy(AssignedBy assignedBy) {
        this.assignedBy = assignedBy;
    }

    /**
     * This uses the same four-pattern fallback as `getCreationDate`, applied to `dueDate`, but it
     * swallows failures silently instead of printing them. A null or unparseable due date simply
     * yields null.
     */
    public Date getDueDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        obtainedDueDate = null;

        // try 1 format
        try {
            // When `dueDate` uses a space instead of 'T', the first two attempts fail on the
            // literal 'T' and the third pattern produces the date.
            obtainedDueDate = format.parse(dueDate);
        } catch (Exception e) {
            // ignore
        }
        // try 2 format
        if (obtainedDueDate == null) try {
            obtainedDueDate = format3.parse(dueDate);
        } catch (Exception e) {
            // ignore
        }

        // try 3 format
        if (obtainedDueDate == null) try {
            obtainedDueDate = format2.parse(dueDate);
        } catch (Exception e) {
            // ignore
        }

        // try 4 format
        if (obtainedDueDate == null) try {
            obtainedDueDate = format4.parse(dueDate);
        } catch (Exception e) {
            // ignore
        }
        // This also leaves the value in `obtainedDueDate`, so same-package code can read the most
        // recent result without parsing again.
        return obtainedDueDate;
    }

    public void setDefinition(Integer definition) {
        this.definition = definition;
    }

    /**
     * This does not touch `obtainedDueDate`. The parsed value goes stale until `getDueDate` runs
     * again.
     */
    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public Integer getRelationCount() {
        return relationCount;
    }

    public void setRelationCount(Integer relationCount) {
        this.relationCount = relationCount;
    }

    public Boolean getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

    public Integer getEffortInHour() {
        return effortInHour;
    }

    public void setEffortInHour(Integer effortInHour) {
        this.effortInHour = effortInHour;
    }

    public Integer getEffortInMinute() {
        return effortInMinute;
    }

    public void setEffortInMinute(Integer effortInMinute) {
        this.effortInMinute = effortInMinute;
    }

    public Boolean getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(Boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public Boolean getIsImportant() {
        return isImportant;
    }

    public void setIsImportant(Boolean isImportant) {
        this.isImportant = isImportant;
    }

    /**
     * This parses `completedDate` with the same ordered patterns and silent failure handling as
     * `getDueDate`. It returns null for a missing completion date, so callers can treat null as
     * not completed or not parseable.
     */
    public Date getCompletedDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        obtainedCompletionDate = null;

        // try 1 format
        try {
            obtainedCompletionDate = format.parse(completedDate);
        } catch (Exception e) {
            // ignore
        }
        // try 2 format
        if (obtainedCompletionDate == null) try {
            obtainedCompletionDate = format3.parse(completedDate);
        } catch (Exception e) {
            // ignore
        }

        // try 3 format
        if (obtainedCompletionDate == null) try {
            obtainedCompletionDate = format2.parse(completedDate);
        } catch (Exception e) {
            // ignore
        }

        // try 4 format
        if (obtainedCompletionDate == null) try {
            // This last attempt covers space-separated text with milliseconds. If it also fails,
            // `obtainedCompletionDate` stays null from the reset above.
            obtainedCompletionDate = format4.parse(completedDate);
        } catch (Exception e) {
            // ignore
        }
        return obtainedCompletionDate;
    }

    public String getTacticLabelText() {
        return TacticLabelText;
    }

    public void setTacticLabelText(String tacticLabelText) {
        TacticLabelText = tacticLabelText;
    }

    /**
     * This stores raw text only. Parsing is deferred to `getCompletedDate`.
     */
    public void setCompletedDate(String completedDate) {
        this.completedDate = completedDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getParentBoardId() {
        return parentBoardId;
    }

    public void setParentBoardId(Integer parentBoardId) {
        this.parentBoardId = parentBoardId;
    }

    /**
     * Parent board names get the same `MultiLingualName` unwrapping, falling back to the raw
     * stored text when the value is null or not a JSON object.
     */
    public String getParentBoardName() {
        try {
            MultiLingualName obj = new Gson().fromJson(parentBoardName, MultiLingualName.class);
            if (obj != null) {
                return obj.getValue();
            } else {
                return parentBoardName;
            }
        } catch (Exception e) {
            return parentBoardName;
        }
    }

    public void setParentBoardName(String parentBoardName) {
        this.parentBoardName = parentBoardName;
    }

    /**
     * Unlike the other date getters, this returns the raw string. `getParsedStartDate` gives the
     * `Date` form.
     */
    public String getStartDate() {
        return StartDate;
    }

    /**
     * This parses `StartDate` with the same four patterns as `getCreationDate`, printing a stack
     * trace for each failed attempt.
     */
    public Date getParsedStartDate() {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // The early return skips the reset below, so for a null start date `obtainedStartDate`
        // keeps whatever an earlier call stored. A non-null but unparseable value does clear it.
        if (StartDate == null) return null;
        obtainedStartDate = null;

        // try 1 format
        try {
            obtainedStartDate = format.parse(StartDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // try 2 format
        if (obtainedStartDate == null) try {
            obtainedStartDate = format3.parse(StartDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // try 3 format
        if (obtainedStartDate == null) try {
            obtainedStartDate = format2.parse(StartDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // try 4 format
        if (obtainedStartDate == null) try {
            obtainedStartDate = format4.parse(StartDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null here means either the text was null or none of the patterns matched; the return
        // value alone does not say which.
        return obtainedStartDate;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public ArrayList<AttachmentViewModel> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<AttachmentViewModel> attachments) {
        this.attachments = attachments;
    }

    public ArrayList<ChatViewModel> getComments() {
        return comments;
    }

    public void setComments(ArrayList<ChatViewModel> comments) {
        this.comments = comments;
    }

    public List<History> getHistory() {
        return history;
    }

    public void setHistory(List<History> history) {
        this.history = history;
    }

    public boolean isRejected() {
        return IsRejected;
    }

    public void setRejected(boolean rejected) {
        IsRejected = rejected;
    }

    public boolean isReassigned() {
        return IsReassigned;
    }

    public void setReassigned(boolean reassigned) {
        IsReassigned = reassigned;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public EpmInfo getEpmInfo() {
        return epmInfo;
    }

    public void setEpmInfo(EpmInfo epmInfo) {
        this.epmInfo = epmInfo;
    }

    /**
     * The title comes from either "Title" or "TacticTitle" and is unwrapped like the unit. The
     * multilingual object's chosen value is returned, or the raw title when parsing yields null or
     * throws.
     */
    public String getTitle() {
        try {
            MultiLingualName obj = new Gson().fromJson(Title, MultiLingualName.class);
            if (obj != null) {
                return obj.getValue();
            } else {
                return Title;
            }
        } catch (Exception e) {
            return Title;
        }
    }

    /**
     * This stores the title exactly as given, so setting a JSON multilingual string here still
     * goes through `getTitle`'s unwrapping on read.
     */
    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Both target totals are `BigDecimal` and are null when the payload omits them. Arithmetic on
     * them needs a null check first.
     */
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
     * `ScoreNew` is a separate field from `score`, with its own "ScoreNew" key. Setting one does
     * not change the other.
     */
    public Integer getScoreNew() {
        return ScoreNew;
    }

    public void setScoreNew(Integer scoreNew) {
        ScoreNew = scoreNew;
    }


}
