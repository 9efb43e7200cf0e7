/*
 * Describes one week of commitments in two layers. The first is fields bound by @SerializedName to
 * keys such as WeekNumber, EffortSum and the counters ending in Today, which Gson fills from JSON.
 * The second is plain fields such as isExpanded, isSelected and weekName, which are set through
 * constructors and setters. Dates exist twice, as the raw weekStartDate and weekEndDate strings
 * and as startDate, startDay and startMonth, and nothing here converts one form into the other.
 */
package com.lormetra.indicators.data.models.CommitmentByWeek;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Week implements Serializable {

    private boolean isExpanded;
    private boolean isHeader;
    private int startDay;
    private int startMonth;
    /**
     * Held beside startDay and startMonth; the constructors take all three and do not check that
     * they agree.
     */
    private Date startDate;
    private boolean isSelected;
    private String weekName;
    private int indexDate;

    /**
     * The counters ending in Today are separate fields from the week totals below, such as
     * overdueCount; all of them are boxed and stay null when their key is missing from the JSON.
     */
    @SerializedName("EffortSumToday")
    @Expose
    private Integer EffortSumToday;
    @SerializedName("OpenCount")
    @Expose
    private Integer OpenCount;
    @SerializedName("ClosedCount")
    @Expose
    private Integer ClosedCount;
    @SerializedName("OverdueCountToday")
    @Expose
    private Integer OverdueCountToday;
    @SerializedName("OpenCountToday")
    @Expose
    private Integer OpenCountToday;
    @SerializedName("ClosedCountToday")
    @Expose
    private Integer ClosedCountToday;
    @SerializedName("IndicatorCountToday")
    @Expose
    private Integer IndicatorCountToday;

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
     * Kept as the raw JSON string; this class does no parsing of it.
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
     * Null until Gson finds an Indicators array or setIndicators is called.
     */
    @SerializedName("Indicators")
    @Expose
    private List<Indicator> indicators = null;

    /**
     * Gson uses this constructor when it exists; every field keeps its default of false, 0 or
     * null.
     */
    public Week() {
    }

    /**
     * Sets only the start values; every JSON-backed counter stays null, so callers of getEffortSum
     * or getOpenCount have to handle null.
     */
    public Week(int startDay, int startMonth, Date startDate) {

        this.startDay = startDay;
        this.startMonth = startMonth;
        this.startDate = startDate;
    }

    /**
     * The parameters OpenCount and ClosedCount shadow the fields, so "this." is needed to assign
     * them. The int arguments are boxed, so an effortSum of 90 is stored as Integer 90. The
     * counters ending in Today stay null.
     */
    public Week(int startDay, int startMonth, Date startDate, int effortSum, int OpenCount, int ClosedCount) {

        this.startDay = startDay;
        this.startMonth = startMonth;
        this.startDate = startDate;
        this.effortSum = effortSum;
        this.OpenCount = OpenCount;
        this.ClosedCount = ClosedCount;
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

    public int getIndexDate() {
        return indexDate;
    }

    public void setIndexDate(int indexDate) {
        this.indexDate = indexDate;
    }

    public Integer getEffortSumToday() {
        return EffortSumToday;
    }

    public void setEffortSumToday(Integer effortSumToday) {
        EffortSumToday = effortSumToday;
    }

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
     * Prints the UI-state fields and the week totals but leaves out indexDate, OpenCount,
     * ClosedCount and every counter ending in Today; each Indicator prints through its own
     * toString.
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
