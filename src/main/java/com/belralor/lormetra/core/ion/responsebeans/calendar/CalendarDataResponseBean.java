package com.belralor.lormetra.core.ion.responsebeans.calendar;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A person's calendar for one day (Graph schedule shape): availabilityView has one character per
 * time slot ('0' free, other digits busy) and workingHours gives the working days and hours.
 */
public class CalendarDataResponseBean extends BaseNetworkResponseBean {

    @SerializedName("availabilityView")
    private String availaiblityView;

    @SerializedName("workingHours")
    private WorkingHours workingHours;

    public String getAvailaiblityView() {
        return availaiblityView;
    }

    public WorkingHours getWorkingHours() {
        return workingHours;
    }

    /**
     * Working days by English name in lower case ("monday"...), and the day's start and end
     * times ("08:00:00.0000000") in timeZone.
     */
    public static class WorkingHours {

        @SerializedName("daysOfWeek")
        private ArrayList<String> daysOfWeek;

        @SerializedName("startTime")
        private String startTime;

        @SerializedName("endTime")
        private String endTime;

        @SerializedName("timeZone")
        private TimeZone timeZone;

        public ArrayList<String> getDaysOfWeek() {
            return daysOfWeek;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public TimeZone getTimeZone() {
            return timeZone;
        }
    }

    public static class TimeZone {

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
