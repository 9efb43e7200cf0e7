/*
 * Collects event helpers behind one shared instance that is created on first use. A bottom sheet
 * reports whichever of its buttons is tapped to a caller callback as a BottomSheetButtonType. An
 * event can be handed to the device calendar app. Offsets from the current UTC time are given as
 * Date or ISO 8601 text. Calendar meetings and webinar events are converted into
 * TechnadoptMaterialWebinarModel, after extractUrls pulls join links out of a meeting body. Each
 * of the two API methods sends a request through NetworkManager, puts a successful result into the
 * caller's MutableLiveData and then reports to an optional completion callback.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.requests.events.GetEventByIdNetworkRequest;
import com.belralor.lormetra.core.ion.requests.events.GetEventsByDateTimeNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.events.EventDataModel;
import com.belralor.lormetra.core.ion.responsebeans.events.EventsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarModel;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.Attendee;
import com.belralor.lormetra.features.main.simplestrataactivites.Value;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EventsManager {
    private final String TAG = getClass().getName();
    /**
     * Created by getInstance on first call; the method is synchronized so two threads calling it
     * first still end up sharing one object.
     */
    private static EventsManager INSTANCE;
    private final Context context;
    private final CommonActions commonActions;
    private final AppPreferencesHelper preferencesHelper;

    /**
     * Public, so code can also build separate instances besides the shared one; each uses the
     * application context rather than an activity.
     */
    public EventsManager() {
        context = AndroidApplication.Companion.applicationContext();
        commonActions = new CommonActions(context);
        preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    public static synchronized EventsManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EventsManager();
        }
        return INSTANCE;
    }

    public interface EventsBottomSheetButtonsCallBack {
        void onClick(BottomSheetButtonType clickType);
    }

    /**
     * One value per button id that showOptionsBottomSheet looks for in the supplied layout.
     */
    public enum BottomSheetButtonType {
        ADD_MEETING_TO_CALENDAR, CANCEL_MEETING, NEGATIVE_ACTION, SINGLE_ACTION, SHARE, EDIT, REMOVE, CANCEL
    }


    /**
     * The layout decides which buttons exist: each of the eight known ids is wired only if the
     * layout contains it. A tap reports its type to the callback first and then dismisses the
     * sheet, so the callback runs while the sheet is still attached.
     */
    public void showOptionsBottomSheet(View bottomSheetLayout, BaseActivity baseActivity,
                                       EventsBottomSheetButtonsCallBack bottomSheetButtonsCallBack) {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(baseActivity);
        mBottomSheetDialog.setContentView(bottomSheetLayout);
        // Clears the background of the Material sheet container so only the supplied layout's own
        // background shows; requireNonNull fails fast if the dialog has no window.
        Objects.requireNonNull(mBottomSheetDialog.getWindow())
                .findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
        mBottomSheetDialog.show();

        // Absent buttons are skipped without error, so one method serves layouts with any subset
        // of these ids.
        if (bottomSheetLayout.findViewById(R.id.btnAddMeetingToCalendar) != null) {
            bottomSheetLayout.findViewById(R.id.btnAddMeetingToCalendar).setOnClickListener(view -> {
                bottomSheetButtonsCallBack.onClick(BottomSheetButtonType.ADD_MEETING_TO_CALENDAR);
                mBottomSheetDialog.dismiss();
            });
        }
        if (bottomSheetLayout.findViewById(R.id.btnCancelMeeting) != null) {
            bottomSheetLayout.findViewById(R.id.btnCancelMeeting).setOnClickListener(view -> {
                bottomSheetButtonsCallBack.onClick(BottomSheetButtonType.CANCEL_MEETING);
                mBottomSheetDialog.dismiss();
            });
        }
        if (bottomSheetLayout.findViewById(R.id.btnShare) != null) {
            bottomSheetLayout.findViewById(R.id.btnShare).setOnClickListener(view -> {
                bottomSheetButtonsCallBack.onClick(BottomSheetButtonType.SHARE);
                mBottomSheetDialog.dismiss();
            });
        }
        if (bottomSheetLayout.findViewById(R.id.btnEdit) != null) {
            bottomSheetLayout.findViewById(R.id.btnEdit).setOnClickListener(view -> {
                bottomSheetButtonsCallBack.onClick(BottomSheetButtonType.EDIT);
                mBottomSheetDialog.dismiss();
            });
        }
        if (bottomSheetLayout.findViewById(R.id.btnRemove) != null) {
            bottomSheetLayout.findViewById(R.id.btnRemove).setOnClickListener(view -> {
                bottomSheetButtonsCallBack.onClick(BottomSheetButtonType.REMOVE);
                mBottomSheetDialog.dismiss();
            });
        }
        if (bottomSheetLayout.findViewById(R.id.btnNegativeAction) != null) {
            bottomSheetLayout.findViewById(R.id.btnNegativeAction).setOnClickListener(view -> {
                bottomSheetButtonsCallBack.onClick(BottomSheetButtonType.NEGATIVE_ACTION);
                mBottomSheetDialog.dismiss();
            });
        }
        if (bottomSheetLayout.findViewById(R.id.btnSingleAction) != null) {
            bottomSheetLayout.findViewById(R.id.btnSingleAction).setOnClickListener(view -> {
                bottomSheetButtonsCallBack.onClick(BottomSheetButtonType.SINGLE_ACTION);
                mBottomSheetDialog.dismiss();
            });
        }
        if (bottomSheetLayout.findViewById(R.id.btnCancel) != null) {
            bottomSheetLayout.findViewById(R.id.btnCancel).setOnClickListener(view -> {
                bottomSheetButtonsCallBack.onClick(BottomSheetButtonType.CANCEL);
                mBottomSheetDialog.dismiss();
            });
        }
    }

    /*
     * For add raw event to local calendar
     * */
    public void addEventToLocalCalendar(BaseActivity baseActivity, long startTime, long endTime,
                                        String title, String description) {
        // Opens the calendar app's insert screen prefilled with the event rather than writing to
        // the calendar itself, so the user confirms the entry there. Start and end are epoch
        // milliseconds, as the CalendarContract extras expect.
        try {
            Intent calendarIntent = new Intent(Intent.ACTION_INSERT);
            calendarIntent.setType("vnd.android.cursor.item/event");
            calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                    startTime);
            calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
                    endTime);
            calendarIntent.putExtra(CalendarContract.Events.TITLE, title);
            calendarIntent.putExtra(CalendarContract.Events.DESCRIPTION, description);
            baseActivity.startActivity(calendarIntent);
        } catch (Exception e) {
            // Any failure, for example no installed app handling an insert for this event type,
            // ends in a toast instead of a crash.
            ToastUtils.showToast(FacebookSdk.getApplicationContext(), "Unable to all meeting in Calendar.");
        }
    }

    /**
     * Steps back five days from the current UTC moment and formats it as ISO 8601 via
     * DateTimeUtils. Calendar.add rolls month and year, so March 3 becomes February 26, or
     * February 27 in a leap year.
     */
    public String getFiveDaysBeforeCurrentTime() {
        Date nowDate = DateTimeUtils.nowUTC();
        Calendar c = Calendar.getInstance();
        c.setTime(nowDate);
        c.add(Calendar.DATE, -5);
        return DateTimeUtils.javaDateToIso8601(c.getTime());
    }

    /**
     * Same stepping as getFiveDaysBeforeCurrentTime but four days back, returned as a Date instead
     * of text.
     */
    public Date getFourDaysBeforeDateCurrentTime() {
        Date nowDate = DateTimeUtils.nowUTC();
        Calendar c = Calendar.getInstance();
        c.setTime(nowDate);
        c.add(Calendar.DATE, -4);
        return c.getTime();
    }

    /**
     * Date counterpart of getFiveDaysBeforeCurrentTime, with the same five-day offset.
     */
    public Date getFiveDaysBeforeDateCurrentTime() {
        Date nowDate = DateTimeUtils.nowUTC();
        Calendar c = Calendar.getInstance();
        c.setTime(nowDate);
        c.add(Calendar.DATE, -5);
        return c.getTime();
    }

    public ArrayList<TechnadoptMaterialWebinarModel> getSortedDataByDate(ArrayList<TechnadoptMaterialWebinarModel> unSortedDataList) {
        if (unSortedDataList != null) {
            // Sorts in place and returns the same list, ordered by start time ascending, with
            // missing dates sorted last. A null list is returned unchanged.
            Collections.sort(unSortedDataList, (model, model1) -> {
                // Both start strings are parsed again on every comparison, so each model's date is
                // computed several times over one sort. For example, start times [none, Jan 2, Jan
                // 1] come out as [Jan 1, Jan 2, none].
                Date o1 = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(model.getStartTimeUTC()));
                Date o2 = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(model1.getStartTimeUTC()));

                if ((o1 != null) && (o2 != null)) {
                    return o1.compareTo(o2);
                } else if (o1 == null && o2 == null) {
                    return 0;
                } else if (o1 == null) {
                    // Only o1 is missing here, so returning 1 places it after o2.
                    return 1;
                } else {
                    return -1;
                }
            });
        }
        return unSortedDataList;
    }

    /* @d1= Start date
     * @d2= End date
     * @return minutes
     * */
    private int findDifference(String d1, String d2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS");
        try {
            Date d1Date = sdf.parse(d1);
            Date d2Date = sdf.parse(d2);
            // in milliseconds
            long diff = d2Date.getTime() - d1Date.getTime();
            return (int) (diff / (60 * 1000) % 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns, in order of appearance, every case-insensitive pattern match that begins with one
     * of four fixed lowercase https prefixes. The prefix test itself is case-sensitive, so an
     * uppercase scheme matches the pattern but is dropped. A null input throws from
     * pattern.matcher.
     */
    public static List<String> extractUrls(String input) {
        List<String> result = new ArrayList<String>();
        Pattern pattern = Pattern.compile(
                "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)",
                Pattern.CASE_INSENSITIVE);

        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            if (input.substring(matcher.start(0), matcher.end(0)).startsWith("https://us02web") ||
                    input.substring(matcher.start(0), matcher.end(0)).startsWith("https://zoom") ||
                    input.substring(matcher.start(0), matcher.end(0)).startsWith("https://teams") ||
                    input.substring(matcher.start(0), matcher.end(0)).startsWith("https://hangouts")) {
                // The pattern's character class spans the range from '+' to '=', which includes
                // '<'. A link directly followed by markup such as "<br>" therefore matches through
                // "<br", and cutting at the first '<' leaves only the link.
                if (input.substring(matcher.start(0), matcher.end(0)).contains("<")) {
                    result.add(input.substring(matcher.start(0), matcher.end(0))
                            .substring(0, input.substring(matcher.start(0), matcher.end(0)).indexOf("<")));
                } else {
                    result.add(input.substring(matcher.start(0), matcher.end(0)));
                }
            }
        }
        return result;
    }

    /*--------------- Local Calendar Meeting Object to TechnadoptMaterialWebinarModel -----------*/
    public TechnadoptMaterialWebinarModel getModelObjectFromCalendarObject(Value dataModel) {
        String url = null;
        // If the body has no qualifying link, get(0) throws on the empty list; a null body or
        // content also throws. Either failure is swallowed and url stays null, so the location
        // fallback below can take over.
        try {
            List<String> urls = extractUrls(dataModel.getBody().getContent());
            url = urls.get(0);
        } catch (Exception e) {
        }
        // This path takes the location name when no meeting URL was found in the body and a
        // location is set.
        if (url == null && dataModel.getLocation() != null) {
            url = dataModel.getLocation().getDisplayName();
        } else if (url != null && dataModel.getLocation() != null
                && dataModel.getLocation().getDisplayName() != null
                && !dataModel.getLocation().getDisplayName().isEmpty()) {
            // When both a link and a non-empty location name exist, the name replaces the link
            // only if it is longer. A 30-character link and a 12-character room name keep the
            // link.
            if ((dataModel.getLocation().getDisplayName().length() > url.length())
                    || (url.length() < dataModel.getLocation().getDisplayName().length())) {
                url = dataModel.getLocation().getDisplayName();
            }

        }
        // The organizer with its email address, the start and the end must all be non-null here,
        // or this throws. A url still null at this point becomes an empty string.
        TechnadoptMaterialWebinarModel model = new TechnadoptMaterialWebinarModel(
                dataModel.getId(), dataModel.getSubject(), dataModel.getBodyPreview(),
                dataModel.getOrganizer().getEmailAddress().getName(),
                IdenediEnums.KEY_EVENT_TYPE_CALENDAR_MEETING, dataModel.getStart().getDateTime(),
                dataModel.getEnd().getDateTime(), url == null ? "" : url);
        model.setConvertedEvent(dataModel.getConverted());
        model.setDismissed(dataModel.isDismissed());
        // Every attendee yields one entry even without an email address, leaving email and name
        // unset; blank address or name values are skipped one by one. An absent or empty attendee
        // list becomes an empty list, never null.
        if (dataModel.getAttendees() != null && dataModel.getAttendees().size() != 0) {
            ArrayList<EventDataModel.Attendees> attendees = new ArrayList<>();
            for (Attendee attendee : dataModel.getAttendees()) {
                EventDataModel.Attendees attende = new EventDataModel.Attendees();
                if (attendee.getEmailAddress() != null) {
                    if (attendee.getEmailAddress().getAddress() != null && !attendee.getEmailAddress().getAddress().isEmpty())
                        attende.setEmail(attendee.getEmailAddress().getAddress());
                    if (attendee.getEmailAddress().getName() != null && !attendee.getEmailAddress().getName().isEmpty())
                        attende.setName(attendee.getEmailAddress().getName());
                }
                attendees.add(attende);
            }
            model.setAttendeesArrayList(attendees);
        } else {
            model.setAttendeesArrayList(new ArrayList<>());
        }
        return model;
    }

    /*--------- Technadopt Webinar EventDataModel Object to TechnadoptMaterialWebinarModel Model ---------*/
    public TechnadoptMaterialWebinarModel getTechnadoptWebinarObjectFromEventObject(EventDataModel dataModel) {
        // The end time is derived as start plus duration: a start of 09:30 with durationMins "90"
        // gives 11:00. Integer.parseInt throws on a null or non-numeric duration, and nothing here
        // catches it.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateTimeUtils.iso8601ToJavaDate(dataModel.getStartDateTime()));
        calendar.add(Calendar.MINUTE, Integer.parseInt(dataModel.getDurationMins()));
        String endDateTimeString = DateTimeUtils.javaDateToIso8601(calendar.getTime());

        // Webinar events carry no organizer name, so an empty string fills that constructor slot.
        TechnadoptMaterialWebinarModel webinarModel = new TechnadoptMaterialWebinarModel(
                dataModel.getEventId(), dataModel.getSubject(), dataModel.getAgenda(), "",
                IdenediEnums.KEY_EVENT_TYPE_MEETING,
                dataModel.getStartDateTime(), endDateTimeString, dataModel.getOnlineMeetingUrl());
        // The attendee list is passed exactly as returned, without the null-to-empty handling used
        // for calendar meetings.
        webinarModel.setAttendeesArrayList(dataModel.getAttendees());
        return webinarModel;
    }

    /**
     * Requests events from fromDate, continuing after lastInstanceId as set on the request. A
     * transport error becomes a dialog-type error carrying the server-failure text and leaves the
     * LiveData untouched. On success the result is cast and set on the LiveData, and a failed cast
     * becomes a toast-type error. The optional callback runs last in every case and receives the
     * raw result.
     */
    public void getEventsByDateTimeApi(String fromDate, String lastInstanceId,
                                       MutableLiveData<EventsResponseBean> eventsResponseBeanMutableLiveData,
                                       final INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetEventsByDateTimeNetworkRequest getEventsRequest = new GetEventsByDateTimeNetworkRequest(236, fromDate);
        getEventsRequest.setLastInstanceId(lastInstanceId);
        NetworkManager.getInstance().execute(getEventsRequest, (method, error, result) -> {
            com.belralor.lormetra.core.ion.Error error1 = null;
            if (error != null) {
                error1 = new com.belralor.lormetra.core.ion.Error();
                error1.setErrorType(ErrorType.DIALOG);
                error1.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    // A null result casts without error and sets the LiveData to null;
                    // LiveData.setValue must be called on the main thread.
                    EventsResponseBean responseBean = (EventsResponseBean) result;
                    eventsResponseBeanMutableLiveData.setValue(responseBean);
                } catch (Exception e) {
                    error1 = new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(method, error1, result);
            }
        });
    }

    /**
     * Same flow as getEventsByDateTimeApi, for a single event looked up by id and set as an
     * EventDataModel.
     */
    public void getEventByIdApi(String eventId,
                                MutableLiveData<EventDataModel> eventDataModelMutableLiveData,
                                final INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetEventByIdNetworkRequest getEventByIdRequest = new GetEventByIdNetworkRequest(237, eventId);
        NetworkManager.getInstance().execute(getEventByIdRequest, (method, error, result) -> {
            com.belralor.lormetra.core.ion.Error error1 = null;
            if (error != null) {
                error1 = new com.belralor.lormetra.core.ion.Error();
                error1.setErrorType(ErrorType.DIALOG);
                error1.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    EventDataModel responseBean = (EventDataModel) result;
                    eventDataModelMutableLiveData.setValue(responseBean);
                } catch (Exception e) {
                    error1 = new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(method, error1, result);
            }
        });
    }

}
