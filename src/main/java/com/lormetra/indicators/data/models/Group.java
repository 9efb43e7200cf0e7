/*
 * Describes a group that is either read from JSON by Gson or built by hand: an id, a subtype, a
 * name, a count, a nested GroupList list, and start and end dates kept as strings. getStartDate
 * and getEndDate parse those strings on each call by trying four timestamp patterns in order. They
 * store the result in obtainedStartDate and obtainedEndDate, which the getObtained getters and
 * toString then show. Those stored values change only when the parse getters or their own setters
 * run, so after setStartDate or setEndDate they keep the earlier result until the getter is called
 * again.
 */
package com.lormetra.indicators.data.models;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Group implements Serializable {

    /**
     * Public fields without annotations, so Gson maps them by their own names, such as StartDate
     * and EndDate.
     */
    public Integer Id;
    public Integer SubType;
    public String StartDate;
    public String EndDate;

    /**
     * Gson reads either GroupName or Name into this field; when both appear the last one read
     * wins, and the field is written back out as GroupName.
     */
    @SerializedName(value = "GroupName",alternate = {"Name"})
    @Expose
    private String groupName;
    @SerializedName("GroupList")
    @Expose
    private List<GroupList> groupList = null;

    /**
     * Same rule: GroupCount or Count on input, GroupCount on output.
     */
    @SerializedName(value = "GroupCount",alternate = {"Count"})
    @Expose
    private Integer groupCount;

    public Group() {
    }


    /**
     * subytype is an int boxed into SubType; groupList and groupCount stay null.
     */
    public Group(Integer Id, String name, String startDate, String endDate, int subytype){

        this.Id=Id;
        this.groupName=name;
        this.StartDate=startDate;
        this.EndDate=endDate;
        this.SubType=subytype;

    }
    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public Integer getSubType() {
        return SubType;
    }

    public void setSubType(Integer subType) {
        SubType = subType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<GroupList> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupList> groupList) {
        this.groupList = groupList;
    }

    public Integer getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(Integer groupCount) {
        this.groupCount = groupCount;
    }

    /**
     * Latest result of getEndDate, or the value passed to setObtainedEndDate; null until either
     * runs.
     */
    Date obtainedEndDate;
    /**
     * Tries "yyyy-MM-dd'T'HH:mm:ss", then the same with milliseconds, then the two space-separated
     * forms, and returns the first Date found or null. Every attempt catches Exception, not only
     * ParseException, so any exception from parse is printed, whatever EndDate holds, and the next
     * pattern is tried.
     */
    public Date getEndDate(){

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format1 =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);


        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format2 =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);


        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format3 =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        obtainedEndDate = null;
        try {
            // A value with milliseconds matches this pattern as a prefix, so its fraction is
            // dropped and the later patterns are not tried.
            obtainedEndDate = format.parse(EndDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (obtainedEndDate == null) {
            try {
                obtainedEndDate= format1.parse(EndDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (obtainedEndDate == null) {
            try {
                obtainedEndDate= format2.parse(EndDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (obtainedEndDate == null) {
            try {
                obtainedEndDate=  format3.parse(EndDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obtainedEndDate;
    }

    /**
     * Changes only the string; obtainedEndDate keeps its old value until getEndDate runs again.
     */
    public void setEndDate(String EndDate){
        this.EndDate=EndDate;
    }

    Date obtainedStartDate;
    /**
     * Runs the same chain as getEndDate, applied to StartDate, and stores the result in
     * obtainedStartDate.
     */
    public Date getStartDate(){

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format1 =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);


        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format2 =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);


        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format3 =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        obtainedStartDate = null;
        try {
            obtainedStartDate = format.parse(StartDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (obtainedStartDate == null) {
            try {
                obtainedStartDate= format1.parse(StartDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (obtainedStartDate == null) {
            try {
                obtainedStartDate= format2.parse(StartDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (obtainedStartDate == null) {
            try {
                obtainedStartDate=  format3.parse(StartDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obtainedStartDate;
    }

    public void setStartDate(String StartDate){
        this.StartDate=StartDate;
    }

    /**
     * Returns the stored result without parsing, so it is null if getEndDate has not run.
     */
    public Date getObtainedEndDate() {
        return obtainedEndDate;
    }

    public void setObtainedEndDate(Date obtainedEndDate) {
        this.obtainedEndDate = obtainedEndDate;
    }

    public Date getObtainedStartDate() {
        return obtainedStartDate;
    }

    public void setObtainedStartDate(Date obtainedStartDate) {
        this.obtainedStartDate = obtainedStartDate;
    }

    /**
     * Shows the stored parse results, not fresh ones, so they reflect the latest getter or setter
     * calls.
     */
    @Override
    public String toString() {
        return "Group{" +
                "groupName='" + groupName + '\'' +
                ", groupList=" + groupList +
                ", groupCount=" + groupCount +
                ", obtainedEndDate=" + obtainedEndDate +
                ", obtainedStartDate=" + obtainedStartDate +
                ", Id=" + Id +
                ", SubType=" + SubType +
                ", StartDate='" + StartDate + '\'' +
                ", EndDate='" + EndDate + '\'' +
                '}';
    }
}
