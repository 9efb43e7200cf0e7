/*
 * Describes one week both as parsed from the server and as shown in a list or picker. Gson fills
 * the @SerializedName fields from their JSON keys: week number, start and end date strings, effort
 * and counts for the week and for today, and the Indicator list. The unannotated fields
 * (expansion, header and selection flags, start day, month and date, week name, index) are set
 * only through the constructors and setters. The two groups are independent, and nothing here
 * computes one from the other.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.CommitmentByWeek;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Week implements Serializable {

    /**
     * Boxed Integers, so a key missing from the JSON leaves them null rather than 0.
     */
    @SerializedName("WeekNumber")
    @Expose
    private Integer weekNumber;
    @SerializedName("IndicatorCount")
    @Expose
    private Integer indicatorCount;
    @SerializedName("OverdueCount")
    @Expose
    private Integer overdueCount;
    /**
     * Kept as the raw strings from the JSON; nothing in this class parses them, and startDate is
     * set separately.
     */
    @SerializedName("WeekStartDate")
    @Expose
    private String weekStartDate;
    @SerializedName("WeekEndDate")
    @Expose
    private String weekEndDate;
    @SerializedName("EffortSum")
    @Expose
    private Integer effortSum;

    /**
     * The *Today counters come from their own keys and are independent of the week-wide counters;
     * nothing here derives one set from the other.
     */
    @SerializedName("IndicatorCountToday")
    @Expose
    private Integer IndicatorCountToday;
    @SerializedName("OpenCountToday")
    @Expose
    private Integer OpenCountToday;
    @SerializedName("ClosedCountToday")
    @Expose
    private Integer ClosedCountToday;
    @SerializedName("OverdueCountToday")
    @Expose
    private Integer OverdueCountToday;
    /**
     * Gson uses this no-arg constructor when it is present, so every field starts at its default
     * before the JSON values are written in.
     */
    public Week() {

    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    private boolean isExpanded;
    private boolean isHeader;

    public int getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    private int startDay;
    private int startMonth;
    private Date startDate;
    private boolean isSelected;
    private String weekName;

    /**
     * Sets only the display start values; every JSON-backed field stays null.
     */
    public Week(int startDay, int startMonth, Date startDate) {
        this.startDay = startDay;
        this.startMonth = startMonth;
        this.startDate = startDate;
    }

    /**
     * Stays null, not empty, when the "Indicators" key is missing.
     */
    @SerializedName("Indicators")
    @Expose
    private List<Indicator> indicators = null;

    @SerializedName("OpenCount")
    @Expose
    private Integer OpenCount;

    @SerializedName("ClosedCount")
    @Expose
    private Integer ClosedCount;

    /**
     * The int arguments are autoboxed, so effortSum, OpenCount and ClosedCount are never null on
     * this path, while the other counts and the indicator list stay null.
     */
    public Week(int startDay, int startMonth, Date startDate, int effortSum, int openCount, int closedCount) {
        this.startDay = startDay;
        this.startMonth = startMonth;
        this.startDate = startDate;
        this.effortSum = effortSum;
        this.OpenCount = openCount;
        this.ClosedCount = closedCount;
    }


    public int getIndexDate() {
        return indexDate;
    }

    public void setIndexDate(int indexDate) {
        this.indexDate = indexDate;
    }

    /**
     * Defaults to 0 and is set only through setIndexDate.
     */
    private int indexDate;

    public Integer getEffortSumToday() {
        return EffortSumToday;
    }

    public void setEffortSumToday(Integer effortSumToday) {
        EffortSumToday = effortSumToday;
    }

    @SerializedName("EffortSumToday")
    @Expose
    private Integer EffortSumToday;

    public Integer getOpenCount() {
        return OpenCount;
    }

    public void setOpenCount(Integer openCount) {
        OpenCount = openCount;
    }

    public Integer getClosedCount() {
        return ClosedCount;
    }

    public void setClosedCount(Integer closedCount) {
        ClosedCount = closedCount;
    }

    public Integer getWeekNumber() {
        return weekNumber;
    }

    public void setWeekNumber(Integer weekNumber) {
        this.weekNumber = weekNumber;
    }

    public Integer getIndicatorCount() {
        return indicatorCount;
    }

    public void setIndicatorCount(Integer indicatorCount) {
        this.indicatorCount = indicatorCount;
    }

    public Integer getOverdueCount() {
        return overdueCount;
    }

    public void setOverdueCount(Integer overdueCount) {
        this.overdueCount = overdueCount;
    }

    public String getWeekStartDate() {
        return weekStartDate;
    }

    public void setWeekStartDate(String weekStartDate) {
        this.weekStartDate = weekStartDate;
    }

    public String getWeekEndDate() {
        return weekEndDate;
    }

    public void setWeekEndDate(String weekEndDate) {
        this.weekEndDate = weekEndDate;
    }

    public Integer getEffortSum() {
        return effortSum;
    }

    public void setEffortSum(Integer effortSum) {
        this.effortSum = effortSum;
    }

    public List<Indicator> getIndicators() {
        return indicators;
    }

    public void setIndicators(List<Indicator> indicators) {
        this.indicators = indicators;
    }

    public Integer getOverdueCountToday() {
        return OverdueCountToday;
    }

    public void setOverdueCountToday(Integer overdueCountToday) {
        OverdueCountToday = overdueCountToday;
    }

    public Integer getOpenCountToday() {
        return OpenCountToday;
    }

    public void setOpenCountToday(Integer openCountToday) {
        OpenCountToday = openCountToday;
    }

    public Integer getClosedCountToday() {
        return ClosedCountToday;
    }

    public void setClosedCountToday(Integer closedCountToday) {
        ClosedCountToday = closedCountToday;
    }

    public Integer getIndicatorCountToday() {
        return IndicatorCountToday;
    }

    public void setIndicatorCountToday(Integer indicatorCountToday) {
        IndicatorCountToday = indicatorCountToday;
    }

    /**
     * Null counts print as "null", and the two date strings are wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "Week{" +
                "isExpanded=" + isExpanded +
                ", isHeader=" + isHeader +
                ", startDay=" + startDay +
                ", startMonth=" + startMonth +
                ", startDate=" + startDate +
                ", isSelected=" + isSelected +
                ", weekName='" + weekName + '\'' +
                ", weekNumber=" + weekNumber +
                ", indicatorCount=" + indicatorCount +
                ", overdueCount=" + overdueCount +
                ", weekStartDate='" + weekStartDate + '\'' +
                ", weekEndDate='" + weekEndDate + '\'' +
                ", effortSum=" + effortSum +
                ", indicators=" + indicators +
                '}';
    }
}
