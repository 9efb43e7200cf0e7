/*
 * Holds one team record read from JSON. @SerializedName ties each field to its JSON key, and
 * @Expose marks it for Gson setups that read and write only exposed fields. Teams nest in both
 * directions: parentTeam points up and subTeams holds children, so one response can carry a whole
 * tree. Rollup links, tags, the leader user, the organization and allowed actions hang off each
 * team as their own objects. The methods only get and set fields, with no checks and no derived
 * values, so keeping the fields consistent is up to the code that fills them.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Team {

    /**
     * Numeric fields are boxed Integer, so a key missing from the JSON leaves null rather than 0.
     * Unboxing such a value into an int throws NullPointerException.
     */
    @SerializedName("TeamId")
    @Expose
    private Integer TeamId;
    @SerializedName("TeamName")
    @Expose
    private String TeamName;
    @SerializedName("TeamPurpose")
    @Expose
    private String TeamPurpose;
    /**
     * The parent id and the nested parentTeam below come from separate keys, and nothing here
     * keeps them in step. Either one can be set while the other is null.
     */
    @SerializedName("TeamParent_TeamId")
    @Expose
    private Integer TeamParent_TeamId;
    /**
     * A Team inside a Team: the parent can carry its own parent. Code that walks getParentTeam()
     * upward has to stop when it reaches null.
     */
    @SerializedName("parentTeam")
    @Expose
    private Team parentTeam;
    @SerializedName("Weight")
    @Expose
    private Integer Weight;
    @SerializedName("rollupType")
    @Expose
    private Integer rollupType;
    @SerializedName("TeamScore")
    @Expose
    private Integer TeamScore;
    @SerializedName("NavigationType")
    @Expose
    private Boolean NavigationType;
    /**
     * The Boolean flags are boxed too, so writing if (team.getTeamDeleted()) throws when the key
     * was absent. Boolean.TRUE.equals(...) treats a missing flag as false.
     */
    @SerializedName("TeamDeleted")
    @Expose
    private Boolean TeamDeleted;
    @SerializedName("TeamEnabled")
    @Expose
    private Boolean TeamEnabled;
    /**
     * The JSON key IsShortcut fills this field, but its accessors are named getShortcut and
     * setShortcut, without the Is.
     */
    @SerializedName("IsShortcut")
    @Expose
    private Boolean IsShortcut;
    @SerializedName("TeamLeader_UserId")
    @Expose
    private Integer TeamLeader_UserId;
    @SerializedName("AttachmentCount")
    @Expose
    private Integer AttachmentCount;
    @SerializedName("teamType")
    @Expose
    private Integer teamType;
    /**
     * The creation date stays the raw string from the JSON. Nothing here parses it, so its format
     * is whatever the sender used.
     */
    @SerializedName("CreationDate")
    @Expose
    private String CreationDate;
    @SerializedName("LabelGroupId")
    @Expose
    private Integer LabelGroupId;
    @SerializedName("ExpectationCount")
    @Expose
    private Integer ExpectationCount;
    @SerializedName("UnReadExpectationCount")
    @Expose
    private Integer UnReadExpectationCount;
    @SerializedName("GOOBCount")
    @Expose
    private Integer GOOBCount;
    @SerializedName("TacticCount")
    @Expose
    private Integer TacticCount;
    @SerializedName("TeamCount")
    @Expose
    private Integer TeamCount;
    @SerializedName("KeyPointCount")
    @Expose
    private Integer KeyPointCount;
    @SerializedName("CheckPointCount")
    @Expose
    private Integer CheckPointCount;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("TeamNotes")
    @Expose
    private String TeamNotes;
    @SerializedName("ParentName")
    @Expose
    private String ParentName;
    @SerializedName("AllowedActions")
    @Expose
    private AllowedAction AllowedActions;
    /**
     * With an explicit null, a response without a subTeams key leaves no list at all, while an
     * empty JSON array gives an empty list. Callers must check for null before iterating.
     */
    @SerializedName("subTeams")
    @Expose
    private ArrayList<Team> subTeams = null;
    @SerializedName("UserProfilePictureUrl")
    @Expose
    private String UserProfilePictureUrl;
    @SerializedName("FieldCount")
    @Expose
    private Integer FieldCount;
    @SerializedName("RelationCount")
    @Expose
    private Integer RelationCount;
    @SerializedName("IndicatorCount")
    @Expose
    private Integer IndicatorCount;
    @SerializedName("RatedIndicatorCount")
    @Expose
    private Integer RatedIndicatorCount;
    @SerializedName("SharedWithUserCount")
    @Expose
    private Integer SharedWithUserCount;
    @SerializedName("KeyResultCount")
    @Expose
    private Integer KeyResultCount;
    @SerializedName("MeasureCount")
    @Expose
    private Integer MeasureCount;
    @SerializedName("CreatedBy_UserId")
    @Expose
    private Integer CreatedBy_UserId;
    @SerializedName("TeamOrganization_OrganizationId")
    @Expose
    private Integer TeamOrganization_OrganizationId;
    @SerializedName("TeamIsPrivate")
    @Expose
    private Boolean TeamIsPrivate;
    /**
     * Rollup rows linked to this team. Each TeamRollup holds a For_TeamId and Child_TeamId pair
     * with its own Weight, separate from this team's Weight field.
     */
    @SerializedName("teamRollups")
    @Expose
    private ArrayList<TeamRollup> teamRollups = null;
    /**
     * BigDecimal keeps a decimal rank exactly as it appears in the JSON. For example, 1.10 stays
     * 1.10 with scale 2 instead of becoming a binary double.
     */
    @SerializedName("Rank")
    @Expose
    private BigDecimal Rank;
    @SerializedName("organization")
    @Expose
    private Organization organization;
    @SerializedName("tags")
    @Expose
    private ArrayList<Tag> tags = null;

    /**
     * Getters hand back the stored reference itself and setters store the argument as given.
     * Nothing is copied in either direction.
     */
    public Integer getTeamId() {
        return TeamId;
    }

    public void setTeamId(Integer teamId) {
        this.TeamId = teamId;
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        this.TeamName = teamName;
    }

    public String getTeamPurpose() {
        return TeamPurpose;
    }

    public void setTeamPurpose(String teamPurpose) {
        this.TeamPurpose = teamPurpose;
    }

    public Integer getTeamParent_TeamId() {
        return TeamParent_TeamId;
    }

    public void setTeamParent_TeamId(Integer teamParentTeamId) {
        this.TeamParent_TeamId = teamParentTeamId;
    }

    public Team getParentTeam() {
        return parentTeam;
    }

    /**
     * Setting a parent does not add this team to that parent's subTeams, and it does not update
     * TeamParent_TeamId. Each link must be set on its own.
     */
    public void setParentTeam(Team parentTeam) {
        this.parentTeam = parentTeam;
    }

    public Integer getWeight() {
        return Weight;
    }

    public void setWeight(Integer weight) {
        this.Weight = weight;
    }

    public Integer getRollupType() {
        return rollupType;
    }

    public void setRollupType(Integer rollupType) {
        this.rollupType = rollupType;
    }

    public Integer getTeamScore() {
        return TeamScore;
    }

    public void setTeamScore(Integer teamScore) {
        this.TeamScore = teamScore;
    }

    public Boolean getNavigationType() {
        return NavigationType;
    }

    public void setNavigationType(Boolean navigationType) {
        this.NavigationType = navigationType;
    }

    public Boolean getTeamDeleted() {
        return TeamDeleted;
    }

    public void setTeamDeleted(Boolean teamDeleted) {
        this.TeamDeleted = teamDeleted;
    }

    public Boolean getTeamEnabled() {
        return TeamEnabled;
    }

    public void setTeamEnabled(Boolean teamEnabled) {
        this.TeamEnabled = teamEnabled;
    }

    /**
     * Returns the IsShortcut field; see that field for the name mismatch.
     */
    public Boolean getShortcut() {
        return IsShortcut;
    }

    public void setShortcut(Boolean shortcut) {
        this.IsShortcut = shortcut;
    }

    public Integer getTeamLeader_UserId() {
        return TeamLeader_UserId;
    }

    public void setTeamLeader_UserId(Integer teamLeaderUserId) {
        this.TeamLeader_UserId = teamLeaderUserId;
    }

    public Integer getAttachmentCount() {
        return AttachmentCount;
    }

    public void setAttachmentCount(Integer attachmentCount) {
        this.AttachmentCount = attachmentCount;
    }

    public Integer getTeamType() {
        return teamType;
    }

    public void setTeamType(Integer teamType) {
        this.teamType = teamType;
    }

    public String getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(String creationDate) {
        this.CreationDate = creationDate;
    }

    public Integer getLabelGroupId() {
        return LabelGroupId;
    }

    public void setLabelGroupId(Integer labelGroupId) {
        this.LabelGroupId = labelGroupId;
    }

    public Integer getExpectationCount() {
        return ExpectationCount;
    }

    public void setExpectationCount(Integer expectationCount) {
        this.ExpectationCount = expectationCount;
    }

    public Integer getUnReadExpectationCount() {
        return UnReadExpectationCount;
    }

    public void setUnReadExpectationCount(Integer unReadExpectationCount) {
        this.UnReadExpectationCount = unReadExpectationCount;
    }

    public Integer getGOOBCount() {
        return GOOBCount;
    }

    public void setGOOBCount(Integer gOOBCount) {
        this.GOOBCount = gOOBCount;
    }

    public Integer getTacticCount() {
        return TacticCount;
    }

    public void setTacticCount(Integer tacticCount) {
        this.TacticCount = tacticCount;
    }

    public Integer getTeamCount() {
        return TeamCount;
    }

    public void setTeamCount(Integer teamCount) {
        this.TeamCount = teamCount;
    }

    public Integer getKeyPointCount() {
        return KeyPointCount;
    }

    public void setKeyPointCount(Integer keyPointCount) {
        this.KeyPointCount = keyPointCount;
    }

    public Integer getCheckPointCount() {
        return CheckPointCount;
    }

    public void setCheckPointCount(Integer checkPointCount) {
        this.CheckPointCount = checkPointCount;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getTeamNotes() {
        return TeamNotes;
    }

    public void setTeamNotes(String teamNotes) {
        this.TeamNotes = teamNotes;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        this.ParentName = parentName;
    }

    public AllowedAction getAllowedActions() {
        return AllowedActions;
    }

    public void setAllowedActions(AllowedAction allowedActions) {
        this.AllowedActions = allowedActions;
    }

    /**
     * Returns the live list or null. Sorting it or adding to it changes this team's children
     * directly.
     */
    public ArrayList<Team> getSubTeams() {
        return subTeams;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up in
     * this team.
     */
    public void setSubTeams(ArrayList<Team> subTeams) {
        this.subTeams = subTeams;
    }

    public String getUserProfilePictureUrl() {
        return UserProfilePictureUrl;
    }

    public void setUserProfilePictureUrl(String userProfilePictureUrl) {
        this.UserProfilePictureUrl = userProfilePictureUrl;
    }

    public Integer getFieldCount() {
        return FieldCount;
    }

    public void setFieldCount(Integer fieldCount) {
        this.FieldCount = fieldCount;
    }

    public Integer getRelationCount() {
        return RelationCount;
    }

    public void setRelationCount(Integer relationCount) {
        this.RelationCount = relationCount;
    }

    public Integer getIndicatorCount() {
        return IndicatorCount;
    }

    public void setIndicatorCount(Integer indicatorCount) {
        this.IndicatorCount = indicatorCount;
    }

    public Integer getRatedIndicatorCount() {
        return RatedIndicatorCount;
    }

    public void setRatedIndicatorCount(Integer ratedIndicatorCount) {
        this.RatedIndicatorCount = ratedIndicatorCount;
    }

    public Integer getSharedWithUserCount() {
        return SharedWithUserCount;
    }

    public void setSharedWithUserCount(Integer sharedWithUserCount) {
        this.SharedWithUserCount = sharedWithUserCount;
    }

    public Integer getKeyResultCount() {
        return KeyResultCount;
    }

    public void setKeyResultCount(Integer keyResultCount) {
        this.KeyResultCount = keyResultCount;
    }

    public Integer getMeasureCount() {
        return MeasureCount;
    }

    public void setMeasureCount(Integer measureCount) {
        this.MeasureCount = measureCount;
    }

    public Integer getCreatedBy_UserId() {
        return CreatedBy_UserId;
    }

    public void setCreatedBy_UserId(Integer createdBy_UserId) {
        this.CreatedBy_UserId = createdBy_UserId;
    }

    public Integer getTeamOrganization_OrganizationId() {
        return TeamOrganization_OrganizationId;
    }

    public void setTeamOrganization_OrganizationId(Integer teamOrganization_OrganizationId) {
        this.TeamOrganization_OrganizationId = teamOrganization_OrganizationId;
    }

    public Boolean getTeamIsPrivate() {
        return TeamIsPrivate;
    }

    public void setTeamIsPrivate(Boolean teamIsPrivate) {
        this.TeamIsPrivate = teamIsPrivate;
    }

    /**
     * May be null when the JSON had no teamRollups key. Check before iterating, as with subTeams.
     */
    public ArrayList<TeamRollup> getTeamRollups() {
        return teamRollups;
    }

    public void setTeamRollups(ArrayList<TeamRollup> teamRollups) {
        this.teamRollups = teamRollups;
    }

    /**
     * Compare ranks with compareTo, not equals. BigDecimal.equals also checks scale, so 1.1 and
     * 1.10 are equal by compareTo but not by equals.
     */
    public BigDecimal getRank() {
        return Rank;
    }

    public void setRank(BigDecimal rank) {
        this.Rank = rank;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    /**
     * Like the other list getters, this returns null when the key was absent, and otherwise the
     * same list object this team holds.
     */
    public ArrayList<Tag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }



}
