/*
 * Models a group with a name, a nested group list, a count, an id, a subtype and start and end
 * times kept as raw strings, and turns those strings into Date objects on demand. getStartDate and
 * getEndDate each try four timestamp patterns in a fixed order, store the first successful result
 * in a cached field and return it. getObtainedStartDate and getObtainedEndDate only return what
 * the last such call cached, and toString prints those cached values.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Group implements Serializable {
    /**
     * Gson reads either GroupName or Name into this field and writes it as GroupName.
     */
    @SerializedName(alternate = "Name", value = "GroupName")
    @Expose
    private String groupName;
    @SerializedName("GroupList")
    @Expose
    private List<GroupList> groupList = null;
    /**
     * Gson reads either GroupCount or Count here and writes it as GroupCount.
     */
    @SerializedName(alternate = "Count", value = "GroupCount")
    @Expose
    private Integer groupCount;
    /**
     * These four public fields have no annotations, so default Gson maps them by their exact
     * names, such as StartDate.
     */
    public Integer Id;
    public Integer SubType;
    public String StartDate;
    public String EndDate;

    /**
     * Set only by getEndDate and getStartDate; null before the first call or when no pattern
     * matched.
     */
    Date obtainedEndDate;
    Date obtainedStartDate;

    public Group() {

    }

    /**
     * Fills the id, name, raw dates and subtype; groupList and groupCount stay null.
     */
    public Group(Integer Id, String name, String startDate, String endDate, int subytype) {
        this.Id = Id;
        this.groupName = name;
        this.StartDate = startDate;
        this.EndDate = endDate;
        this.SubType = subytype;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        this.Id = id;
    }

    public Integer getSubType() {
        return SubType;
    }

    public void setSubType(Integer subType) {
        this.SubType = subType;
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
     * Formatters are built per call, so concurrent calls share no formatter state. Patterns run in
     * order and the first non-null result wins; parse(String) needs only a leading match, so a
     * value with 'T' and a fraction already succeeds on the first pattern and loses its
     * milliseconds. The space-separated patterns are reached only when the 'T' form fails, and
     * times are read in the device's default time zone.
     */
    public Date getEndDate() {

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        // Reset first so a failed parse can't leave an earlier result in place.
        obtainedEndDate = null;
        // A null EndDate makes every parse throw, each caught here, so the method prints four
        // stack traces and returns null.
        try {
            obtainedEndDate = sdf1.parse(EndDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (obtainedEndDate == null) {
            try {
                obtainedEndDate = sdf2.parse(EndDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (obtainedEndDate == null) {
            try {
                obtainedEndDate = sdf3.parse(EndDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (obtainedEndDate == null) {
            try {
                obtainedEndDate = sdf4.parse(EndDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return obtainedEndDate;
    }

    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }

    /**
     * Same four-pattern fallback as getEndDate, applied to StartDate and cached in
     * obtainedStartDate.
     */
    public Date getStartDate() {

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        obtainedStartDate = null;
        try {
            obtainedStartDate = sdf1.parse(StartDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (obtainedStartDate == null) {
            try {
                obtainedStartDate = sdf2.parse(StartDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (obtainedStartDate == null) {
            try {
                obtainedStartDate = sdf3.parse(StartDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (obtainedStartDate == null) {
            try {
                obtainedStartDate = sdf4.parse(StartDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return obtainedStartDate;
    }

    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    /**
     * Returns the date cached by the last getEndDate call without parsing anything.
     */
    public Date getObtainedEndDate() {
        return obtainedEndDate;
    }

    /**
     * Overwrites the cache; a later getEndDate call replaces it with a fresh parse.
     */
    public void setObtainedEndDate(Date obtainedEndDate) {
        this.obtainedEndDate = obtainedEndDate;
    }

    public Date getObtainedStartDate() {
        return obtainedStartDate;
    }

    public void setObtainedStartDate(Date obtainedStartDate) {
        this.obtainedStartDate = obtainedStartDate;
    }

    @Override
    public String toString() {
        // Prints the cached Date fields rather than parsing, so they read null until getStartDate
        // or getEndDate has run.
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
