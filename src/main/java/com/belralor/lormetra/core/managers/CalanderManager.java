/*
 * Turns a working-hours range and per-slot availability flags into "start - end" labels for
 * bookable slots in 12-hour format. It also lists the days of a month that fall on non-working
 * weekdays, finds the next working day, and maps a time zone name to its id through a bundled JSON
 * asset. Two methods send calendar network requests through NetworkManager. They turn transport
 * failures into Error objects with a localized server-failure message and pass results to an
 * optional completion callback. A lazily created singleton holds the application context and a
 * CommonActions used for those strings.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AssetFileStringReader;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.Error;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCallBack;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.requests.calendar.GetCalendarByUserRecordIdNetworkRequest;
import com.belralor.lormetra.core.ion.requests.calendar.PostCalendarEventNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.calendar.CalendarDataResponseBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import j$.util.DesugarTimeZone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalanderManager {

    private final String TAG = getClass().getName();
    /**
     * Created on first getInstance() call; the public constructor still allows other instances.
     */
    private static CalanderManager INSTANCE;
    private CommonActions commonActions;
    private AppPreferencesHelper preferencesHelper;
    private Context context = AndroidApplication.Companion.applicationContext();

    public static synchronized CalanderManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CalanderManager();
        }
        return INSTANCE;
    }

    public CalanderManager() {
        this.commonActions = new CommonActions(context);
        this.preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    /**
     * Produces exactly 25 labels starting at today's midnight, each covering one interval. For
     * example, interval 30 gives "12:00 AM - 12:30 AM", then "12:30 AM - 01:00 AM", up to 12:30
     * PM. Label i lines up with entry i of the schedule list in getTimeSetNew.
     */
    private ArrayList<String> get24HourTimeSetByInterval(int interval) {
        ArrayList<String> timeSet = new ArrayList<String>();

        // The date part of cal does not matter, because only the hours and minutes are formatted.
        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        for (int i = 0; i < 25; i++) {
            String startTimeText = displayFormat.format(cal.getTime());
            cal.add(Calendar.MINUTE, interval);
            String endTimeText = displayFormat.format(cal.getTime());
            timeSet.add(i, startTimeText + " - " + endTimeText);
        }
        return timeSet;
    }

    /**
     * Labels are built from the start hour onward, and only those that match a free slot from
     * userSchedule are kept. userSchedule may hold at most 25 entries, because each index is
     * looked up in the 25 fixed labels.
     */
    public ArrayList<String> getTimeSetNew(boolean shouldCompareTime, String starthour, String endHour, int interval, ArrayList<String> userSchedule) throws ParseException {

        ArrayList<String> timeSet = new ArrayList<String>();

        // Both hours are parsed with a 12-hour pattern that has no AM/PM marker.
        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm", Locale.US);
        SimpleDateFormat displayFormatFinal = new SimpleDateFormat("hh:mm a", Locale.US);
        Date startHour_ = displayFormat.parse(starthour);
        Date endHour_ = displayFormat.parse(endHour);

        ArrayList<String> scheduleDuration = get24HourTimeSetByInterval(interval);
        //Schedule Set
        ArrayList<String> scheduleSet = new ArrayList<>();
        for (int i = 0; i < userSchedule.size(); i++) {
            // A "0" flag marks a slot as free; its midnight-based label is kept for matching
            // below.
            if (userSchedule.get(i).equals("0")) {
                scheduleSet.add(scheduleDuration.get(i));
            }
        }

        //Set Time From User Schedule
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        // Only the parsed hour is used, so a start of "09:30" gives a limit of 09:00 today.
        cal.set(Calendar.HOUR_OF_DAY, startHour_.getHours());
        Date startTimeLimit = cal.getTime();
        cal.set(Calendar.HOUR_OF_DAY, endHour_.getHours());
        Date endTimeLimit = cal.getTime();

        Calendar calCurrent = Calendar.getInstance();
        int minuteOfHour = calCurrent.get(Calendar.MINUTE) % 60;  // 0-59
        //Round the current time down to the hour if less than 8 minutes past it, otherwise up to the next hour.
        calCurrent.add(Calendar.MINUTE, minuteOfHour < 8 ? -minuteOfHour : 60 - minuteOfHour);
        // At minute 5 the add is -5, giving 10:00; at minute 20 it is +40, giving 11:00.
        Date currentHour = calCurrent.getTime();


        Date startTime = startTimeLimit;
        // From here calCurrent is the moving start of each candidate slot.
        calCurrent.setTime(startTime);
        //On the current day, start from the current hour if the schedule starts earlier.
        if (shouldCompareTime && startTimeLimit.getHours() < currentHour.getHours()) {
            if (startTime == startTimeLimit) {
                startTime = currentHour;
                calCurrent.setTime(startTime);
            }
        }
        ArrayList<Integer> duration = new ArrayList<>();
        // Runs at most scheduleSet.size() - 1 times and stops early once a slot would end after
        // endTimeLimit. If no slot is free the bound is -1 and no labels are made. For example, a
        // 09:00 start with interval 30 first gives "09:00 AM - 09:30 AM".
        for(int i = 0; i < scheduleSet.size()-1; i++) {
            String startTimeText = displayFormatFinal.format(calCurrent.getTime());
            calCurrent.add(Calendar.MINUTE, interval);
            if (calCurrent.getTime().after(endTimeLimit)) {
                break;
            }
            String slotText = startTimeText + " - " + displayFormatFinal.format(calCurrent.getTime());
            // scheduleSet holds the free slot labels, so any slot not among them is collected
            // in duration.
            if (!scheduleSet.contains(slotText)) {
                duration.add(i);
            }
            // The label is stored at index i, so the indexes in duration point at the same labels
            // in timeSet.
            timeSet.add(i, slotText);
        }
        //remove schedule slot from duration
        ArrayList<String> finalArray = new ArrayList<>();
        // Keeps, in order, only the labels whose index was not recorded, i.e. the labels that
        // match a free slot.
        for (int i = 0; i < timeSet.size(); i++) {
            if (!duration.contains(i)) {
                finalArray.add(timeSet.get(i));
            }
        }
        return finalArray;
    }

    /**
     * slots holds one flag per interval from midnight, so entry i covers minutes i*interval up to
     * i*interval+interval. Only entries flagged "0" inside the working range become labels.
     */
    public ArrayList<String> getTimeSet(boolean shouldCompareTime, String recordZoneId, String starthour, String endHour, int interval, ArrayList<String> slots) throws ParseException {

        ArrayList<String> timeSet = new ArrayList<String>();

        SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm", Locale.US);

        SimpleDateFormat displayFormatFinal = new SimpleDateFormat("hh:mm a", Locale.US);
        if (!CommonObjects.testEmpty(recordZoneId)) {
            // The hours are parsed in the record's zone but read back with getHours() in the
            // device zone, so a zone given here moves the hours by the difference between the two
            // zones.
            displayFormat.setTimeZone(DesugarTimeZone.getTimeZone(recordZoneId));
        }
        Date startHour_ = displayFormat.parse(starthour);
        Date endHour_ = displayFormat.parse(endHour);

        ArrayList<String> localSlot = new ArrayList<>();

        int userStartHour = startHour_.getHours();
        //On the current day, skip the slots that have already started.
        int minute = shouldCompareTime ? Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE) : 0;
        // This is the first slot index to keep. For example, at 10:20 with interval 30 the minute
        // of day is 620, 620 / 30 + 1 = 21, and slot 21 starts at 10:30. If it is at or past
        // slots.size(), the result is empty.
        int currentHour = shouldCompareTime ? minute / interval + 1 : 0;


        // Minutes since midnight, e.g. "09:30" gives 570.
        int startHourInMinute = (startHour_.getHours() * 60) + startHour_.getMinutes();
        int endHourInMinute = (endHour_.getHours() * 60) + endHour_.getMinutes();


        //Set Time From User Schedule
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        for (int i = currentHour; i < slots.size(); i++) {
            localSlot.add(slots.get(i));
            int currentMinuteInHr = (i * interval);
            // When start is before end, the slot must fit wholly inside the range. Otherwise the
            // range wraps midnight, and a slot counts if it lies between start and midnight or
            // ends before end. For example, with 22:00 to 02:00 and interval 60, slot 23 (1380 to
            // 1440) and slot 0 (0 to 60) both qualify. Equal start and end take the wrapping
            // branch.
            if ((startHourInMinute < endHourInMinute ? (currentMinuteInHr >= startHourInMinute && (currentMinuteInHr + interval) <= endHourInMinute) : (currentMinuteInHr >= startHourInMinute && (currentMinuteInHr + interval) <= (24 * 60)) || (currentMinuteInHr + interval) < endHourInMinute)) {

                if (slots.get(i).equals("0")) {
                    int hours = currentMinuteInHr / 60;
                    int minutes = currentMinuteInHr % 60;
                    // Only the time part is formatted, so the date fields passed here do not
                    // matter. For example, i = 19 with interval 30 gives 570 minutes, 09:30, and
                    // the label "09:30 AM - 10:00 AM".
                    cal.set(0, 0, 0, hours, minutes);
                    Date startTime = cal.getTime();
                    String startTimeText = displayFormatFinal.format(startTime);
                    cal.add(Calendar.MINUTE, interval);
                    String endTimeText = displayFormatFinal.format(cal.getTime());
                    timeSet.add(startTimeText + " - " + endTimeText);
                }
            }
        }
        return timeSet;
    }

    /**
     * Days of the selected month that fall on weekdays the user does not work.
     */
    public ArrayList<Integer> getWeekendDaysToShowDisableOfCurrentMonth(ArrayList<String> userWorkingDays, com.haibin.calendarview.Calendar selectedCalendar) {

        ArrayList<Integer> dateIndexes = new ArrayList<Integer>();

        ArrayList<String> workingDays = new ArrayList<>();

        workingDays.add("sunday");
        workingDays.add("monday");
        workingDays.add("tuesday");
        workingDays.add("wednesday");
        workingDays.add("thursday");
        workingDays.add("friday");
        workingDays.add("saturday");
        // Collects Calendar.DAY_OF_WEEK values (Sunday 1 to Saturday 7) for the missing names. For
        // example, a Monday-to-Friday list gives [1, 7].
        ArrayList<Integer> shouldDisable = new ArrayList<>();
        for (int i = 0; i < workingDays.size(); i++) {
            if (!userWorkingDays.contains(workingDays.get(i).toLowerCase())) {
                shouldDisable.add(i + 1);
            }
        }
        int currentYear = selectedCalendar.getYear();
        // The calendar view's month is 1-based, while java.util.Calendar months are 0-based.
        int currentMonth = selectedCalendar.getMonth() - 1;
        Calendar cal = new GregorianCalendar(currentYear, currentMonth, 1);
        // The first day always belongs to the month, so the check comes after it. The walk ends on
        // the first day of the next month.
        do {
            if (shouldDisable.contains(cal.get(Calendar.DAY_OF_WEEK))) {
                dateIndexes.add(cal.get(Calendar.DAY_OF_MONTH));
            }
            cal.add(Calendar.DAY_OF_YEAR, 1);
        } while (cal.get(Calendar.MONTH) == currentMonth);

        return dateIndexes;
    }

    /**
     * Returns the first day after day that is not in disableDays, by recursion. For example, with
     * [6, 7] and day 5 it tries 6 and 7 and returns 8. A null list returns day itself, not the day
     * after.
     */
    public int getNextWorkingDay(ArrayList<Integer> disableDays, int day) {
        if (disableDays == null) {
            return day;
        }
        day = day + 1;
        return disableDays.contains(day) ? getNextWorkingDay(disableDays, day) : day;
    }

    /**
     * The asset holds a JSON object keyed by time zone name. Any failure, such as an unreadable
     * file, bad JSON or a missing name, leaves the result as an empty string.
     */
    public String getTimeZoneIdByTimeZoneName(String timeZoneName) {
        String timeZoneId = "";
        try {
            String jsonFileString = AssetFileStringReader.getInstance().ReadFromfile("timezones.txt");
            JsonObject jsonObject = new Gson().fromJson(jsonFileString, JsonObject.class);
            timeZoneId = jsonObject.getAsJsonObject().get(timeZoneName).getAsString();
        } catch (Exception ex) {

        }
        return timeZoneId;
    }

    /**
     * Get time slots by user record id
     *
     * @param recordId
     * @param startTime
     * @param endTime
     * @param timeSlot
     * @param liveData_
     * @param iNetworkResponseCompetitionCallBack_
     */
    public void getCalendarDataByUserRecordIdApi(String idenedi, String recordId, String startTime, String endTime, String timeSlot, MutableLiveData<CalendarDataResponseBean> liveData_, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack_) {
        final GetCalendarByUserRecordIdNetworkRequest request = new GetCalendarByUserRecordIdNetworkRequest(234, idenedi, recordId, startTime, endTime, timeSlot);

        // On a transport error liveData_ is left untouched and a dialog error is built. Otherwise
        // the response is cast and set on liveData_, and a failed cast or set becomes a toast
        // error carrying the exception message. The completion callback gets the raw response in
        // every case.
        NetworkManager.getInstance().execute(request, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int responseCode, Exception error, BaseNetworkResponseBean response) {
                Error error_ = null;
                if (error != null) {
                    error_ = new Error();
                    error_.setErrorType(ErrorType.DIALOG);
                    error_.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                } else {
                    try {
                        // LiveData.setValue must run on the main thread, otherwise it throws and
                        // the toast error path is taken.
                        liveData_.setValue((CalendarDataResponseBean) response);
                    } catch (Exception e) {
                        error_ = new Error(ErrorType.TOAST, e.getMessage());
                    }
                }

                if (iNetworkResponseCompetitionCallBack_ != null) {
                    iNetworkResponseCompetitionCallBack_.onCompetition(responseCode, error_, response);
                }
            }
        });
    }

    /**
     * Create calendar event for a particular time slot.
     *
     * @param groupId
     * @param idenedi
     * @param recordId
     * @param startDateTime
     * @param duration
     * @param phoneNumber
     * @param subject
     * @param agenda
     * @param emailAddress
     * @param iNetworkResponseCompetitionCallBack
     */
    public void postCalendarEventApi(String groupId, String idenedi, String recordId, String startDateTime, String duration, String phoneNumber, String subject, String agenda, String emailAddress, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        // The request takes phoneNumber before duration, the reverse of this method's parameter
        // order.
        final PostCalendarEventNetworkRequest request = new PostCalendarEventNetworkRequest(235, groupId, idenedi, recordId, startDateTime, phoneNumber, duration, subject, agenda, emailAddress);
        NetworkManager.getInstance().execute(request, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int responseCode, Exception error, BaseNetworkResponseBean response) {
                Error error_ = null;
                // Only transport errors become an Error; the response is passed on without being
                // checked.
                if (error != null) {
                    error_ = new Error();
                    error_.setErrorType(ErrorType.DIALOG);
                    error_.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                }
                if (iNetworkResponseCompetitionCallBack != null) {
                    iNetworkResponseCompetitionCallBack.onCompetition(responseCode, error_, response);
                }
            }
        });
    }

}
