/*
 * Carries a reply made of counts, user profile fields, shared and per-person groups, and several
 * lists of UnGrouped items, all mapped from capitalized JSON keys through Gson. One list field
 * accepts several alternative key names, so this class can parse different list replies. It is
 * Serializable, so writing it with Java serialization also walks every non-null nested object, and
 * each of those must be Serializable too.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.belralor.lormetra.features.main.simplestrataactivites.GroupByperson;
import com.belralor.lormetra.features.main.simplestrataactivites.SharedGroup;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseResultSuccess implements Serializable {
    @Expose
    @SerializedName("SharedGroup")
    private SharedGroup sharedGroup = null;
    @Expose
    @SerializedName("GroupByPeople")
    private List<GroupByperson> groupByPeople = null;
    /**
     * Primitive ints, so a missing key leaves 0 and a zero count cannot be told apart from an
     * absent one.
     */
    @Expose
    @SerializedName("AssignedCount")
    private int assignedCount;
    @Expose
    @SerializedName("ClosedCount")
    private int closedCount;
    @Expose
    @SerializedName("OverdueCount")
    private int overdueCount;
    /**
     * The key UserProfilePictureUrl lands in the field userPicutre, and the accessor names follow
     * the field, not the key.
     */
    @Expose
    @SerializedName("UserProfilePictureUrl")
    private String userPicutre;

    @Expose
    @SerializedName("UserFirstName")
    private String userFirstName;
    @Expose
    @SerializedName("UserLastName")
    private String userLastName;
    @Expose
    @SerializedName("UserPosition")
    private String UserPosition;

    /**
     * NewReported, NewAssigned and Ungrouped all hold UnGrouped items typed as ArrayList rather
     * than List, so their setters need an ArrayList.
     */
    @Expose
    @SerializedName("NewReported")
    private ArrayList<UnGrouped> newReported = null;

    @Expose
    @SerializedName("WeekDays")
    private WeekDays weekDays;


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

    public String getUserPicutre() {
        return userPicutre;
    }

    public void setUserPicutre(String userPicutre) {
        this.userPicutre = userPicutre;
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

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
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

    public Integer TotalCount;

    @Expose
    @SerializedName("NewAssigned")
    private ArrayList<UnGrouped> newAssigned = null;
    @Expose
    @SerializedName("Groups")
    private List<Group> groups = null;
    /**
     * Ungrouped or indicators List
     */
    @Expose
    @SerializedName(value = "Ungrouped", alternate = {"indicators","Activities","KeyResults","Tactics","KeyPoints","measures"})
    private ArrayList<UnGrouped> ungrouped = null;

    @Expose
    @SerializedName("MeasuresLabelText")
    private String MeasuresLabelText;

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

    /**
     * Returns whichever list Gson filled from Ungrouped or from an alternate key (indicators,
     * Activities, KeyResults, Tactics, KeyPoints, measures). If a reply carries more than one of
     * these, the one appearing last in the JSON wins, and output is always written under
     * Ungrouped.
     */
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
