/*
 * Holds the payload of a successful server reply as Gson maps it from JSON: user details,
 * assigned, closed and overdue counters, week-day data, and item lists that come grouped, grouped
 * by person, or flat. Gson fills each field through its @SerializedName key, and plain getters and
 * setters read and write them with no logic in between. The class is Serializable so a whole reply
 * can be handed on as one object.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class ResponseResultSuccess implements Serializable {

    /**
     * Filled from either "ParentAllowedActions" or "parentAllowedActions". When a reply holds both
     * keys, Gson keeps the value it reads last.
     */
    @Expose
    @SerializedName(value = "ParentAllowedActions", alternate = "parentAllowedActions")

    private List<AllowedAction> allowedActionList;


    public Integer TotalCount;


    @SerializedName("GroupByPeople")
    @Expose
    private List<GroupByperson> groupByPeople = null;

    @SerializedName("SharedGroup")
    @Expose
    private SharedGroup sharedGroup = null;


    @SerializedName("UserPosition")
    @Expose
    private String UserPosition;


    @SerializedName("MeasuresLabelText")
    @Expose
    private String MeasuresLabelText;


    @SerializedName("UserFirstName")
    @Expose
    private String userFirstName;

    @SerializedName("UserLastName")
    @Expose
    private String userLastName;

    @SerializedName("UserProfilePictureUrl")
    @Expose
    private String userPicutre;

    /**
     * A primitive int, so a missing "OverdueCount" key leaves 0 rather than null. AssignedCount
     * and ClosedCount work the same way.
     */
    @SerializedName("OverdueCount")
    @Expose
    private int overdueCount;

    @SerializedName("AssignedCount")
    @Expose
    private int assignedCount;

    @SerializedName("ClosedCount")
    @Expose
    private int closedCount;

    @SerializedName("WeekDays")
    @Expose
    private WeekDays weekDays;


    /**
     * Stays null, not empty, when the reply has no "NewAssigned" key, so callers must check before
     * iterating. NewReported, Groups and the other list fields behave the same way.
     */
    @SerializedName("NewAssigned")
    @Expose
    private ArrayList<UnGrouped> newAssigned = null;


    @SerializedName("NewReported")
    @Expose
    private ArrayList<UnGrouped> newReported = null;

    @SerializedName("Groups")
    @Expose
    private List<Group> groups = null;

    /**
     * One flat list that takes whichever key the reply uses: "Ungrouped" or any of the six
     * alternates, such as "Tactics" or "measures". If a reply carries two of these keys, the one
     * Gson reads last wins.
     */
    @SerializedName(alternate = {"indicators", "Activities", "KeyResults", "Tactics", "KeyPoints", "measures"}, value = "Ungrouped")
    @Expose
    private ArrayList<UnGrouped> ungrouped = null;

    public List<AllowedAction> getAllowedActionList() {
        return allowedActionList;
    }

    public void setAllowedActionList(List<AllowedAction> allowedActionList) {
        this.allowedActionList = allowedActionList;
    }

    public SharedGroup getSharedGroup() {
        return sharedGroup;
    }

    public void setSharedGroup(SharedGroup sharedGroup) {
        this.sharedGroup = sharedGroup;
    }

    public List<GroupByperson> getGroupByPeople() {
        return groupByPeople;
    }

    public void setGroupByPeople(List<GroupByperson> groupByPeople) {
        this.groupByPeople = groupByPeople;
    }

    public int getAssignedCount() {
        return assignedCount;
    }

    public void setAssignedCount(int assignedCount) {
        this.assignedCount = assignedCount;
    }

    public int getClosedCount() {
        return closedCount;
    }

    public void setClosedCount(int closedCount) {
        this.closedCount = closedCount;
    }

    public int getOverdueCount() {
        return overdueCount;
    }

    public void setOverdueCount(int overdueCount) {
        this.overdueCount = overdueCount;
    }

    /**
     * The only field in this class with a getter and no setter. Other classes cannot change it
     * except through deserialization.
     */
    public String getUserPicutre() {
        return userPicutre;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getUserPosition() {
        return UserPosition;
    }

    public void setUserPosition(String userPosition) {
        UserPosition = userPosition;
    }




    public ArrayList<UnGrouped> getNewReported() {
        return newReported;
    }

    public void setNewReported(ArrayList<UnGrouped> newReported) {
        this.newReported = newReported;
    }

    public WeekDays getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(WeekDays weekDays) {
        this.weekDays = weekDays;
    }

    public Integer getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(Integer totalCount) {
        TotalCount = totalCount;
    }

    public ArrayList<UnGrouped> getNewAssigned() {
        return newAssigned;
    }

    public void setNewAssigned(ArrayList<UnGrouped> newAssigned) {
        this.newAssigned = newAssigned;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public ArrayList<UnGrouped> getUngrouped() {
        return ungrouped;
    }

    public void setUngrouped(ArrayList<UnGrouped> ungrouped) {
        this.ungrouped = ungrouped;
    }

    public String getMeasuresLabelText() {
        return MeasuresLabelText;
    }

    public void setMeasuresLabelText(String measuresLabelText) {
        MeasuresLabelText = measuresLabelText;
    }

}
