/*
 * Lets the user pick a day and a meeting length of 15, 30 or 60 minutes, then lists the free time
 * slots for the person named by the intent's identifier and record id. Both a day pick and a
 * duration change go through callGetCalendarDataApi. It turns the day into UTC start and end
 * strings, asks CalanderManager for data, and observes a fresh LiveData whose result fills the
 * slot adapter. The working days from the latest accepted response are kept in personWorkingDays,
 * which the calendar intercept listener reads to block days. Picking a slot enables Next, which
 * passes the identifiers, slot, duration and date to ScheduleMeetingDetailsActivity, and an OK
 * result from that screen closes this one.
 */
package com.belralor.lormetra.features.main.products.details.schedulemeeting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.calendar.CalendarDataResponseBean;
import com.belralor.lormetra.core.managers.CalanderManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class ScheduleMeetingActivity extends BaseActivity {

    /**
     * Day-of-week names from the last accepted response; while it is null the intercept listener
     * blocks no day.
     */
    private ArrayList<String> personWorkingDays;
    private String recordId;
    /**
     * Duration in minutes as a string, "15", "30" or "60". It is sent with each data request and
     * parsed with Integer.parseInt when slots are built, so it must stay numeric.
     */
    private String selectedDuration;

    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(R.id.tvMonth)
    TextView tvMonth;

    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.calendarView)
    CalendarView calendarView;

    @BindView(R.id.btnDuration15)
    TextView btnDuration15;
    @BindView(R.id.btnDuration30)
    TextView btnDuration30;
    @BindView(R.id.btnDuration60)
    TextView btnDuration60;

    @BindView(com.lormetra.stemexe.R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(com.valrelia.R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(com.valrelia.R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(com.lormetra.stemexe.R.id.tvEmptyDesc)
    TextView tvEmptyDesc;

    @BindView(com.lormetra.stemexe.R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(com.lormetra.stemexe.R.id.btnNext)
    Button btnNext;


    private ScheduleMeetingTimeSlotsAdapter adapter;
    /**
     * The LiveData of the most recent request; observers of earlier requests compare themselves
     * against it and drop their results.
     */
    private MutableLiveData<CalendarDataResponseBean> latestCalendarDataLiveData;
    /**
     * Day strings compared with Calendar.toString() in the intercept listener; a day found here is
     * blocked even on a working weekday.
     */
    private ArrayList<String> specificDatesToDisable;
    private String userIdenedi;


    @Override
    public int layoutId() {
        return R.layout.activity_schedule_meeting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        // Both identifiers are read before initObjects so that every later data request and the
        // Next intent can send them.
        userIdenedi = getIntent().getStringExtra(IdenediEnums.KEY_IDENEDI);
        recordId = getIntent().getStringExtra(IdenediEnums.KEY_RECORD_ID);
        initViews();
        initObjects();
    }

    private void initViews() {
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_product_schedule_a_meeting));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> {
            onBackPressed();
        });
        // Next starts disabled and is enabled only when the adapter reports a slot pick.
        toggleAddButtonEnable(false);
    }

    private void initObjects() {
        // Matches the default choice; onSlotSelected returns early on an unchanged value, so
        // tapping 15 first neither restyles nor reloads.
        selectedDuration = "15";
        specificDatesToDisable = new ArrayList<>();

        setupCalendarView();
        setupAdapter();

    }

    private void setupCalendarView() {
        // The month-name array is indexed from zero while the calendar library's months run 1 to
        // 12, so month 3 reads index 2.
        tvMonth.setText(getResources().getStringArray(R.array.schedule_meeting_month_string_array)[(calendarView.getCurMonth()) - 1]);
        calendarView.setOnMonthChangeListener((year1, month1) -> {
            String monthText = getResources().getStringArray(R.array.schedule_meeting_month_string_array)[month1 - 1];
            // The year is appended only when the shown month lies in a year other than the current
            // one, so months of the current year show the bare name.
            if (calendarView.getCurYear() != year1) {
                monthText = monthText + " " + year1;
            }
            tvMonth.setText(monthText);
        });

        int year = calendarView.getCurYear();
        int month1 = calendarView.getCurMonth();
        int day = calendarView.getCurDay();
        // The selectable range runs from today to the first of January of twice the current year
        // number.
        calendarView.setRange(year, month1, day, (year * 2), 1, 1);
        calendarView.setSelectStartCalendar(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        // Posted to the view's message queue so the scroll runs after the current setup has
        // finished.
        calendarView.post(() -> calendarView.scrollToCurrent());
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Every selection, clicked or not, reloads the slots for that day with the current
                // duration.
                callGetCalendarDataApi(calendar);
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });

        // Blocks the person's non-working days and any specifically disabled dates
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                // Until a response has supplied working days, no day is blocked.
                if (personWorkingDays == null) {
                    return false;
                }
                // CalanderManager gives the day numbers in this calendar's month that are not
                // working days. A day is blocked if its number is in that list or its string form
                // is in specificDatesToDisable.
                ArrayList<Integer> disabledWeekDays = CalanderManager.getInstance().getWeekendDaysToShowDisableOfCurrentMonth(personWorkingDays, calendar);
                return disabledWeekDays.contains(calendar.getDay()) || specificDatesToDisable.contains(calendar.toString());
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

            }
        });

    }

    private void setupAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ScheduleMeetingTimeSlotsAdapter();
        llEmptyView.setBackgroundColor(ca.getResourceColor(R.color.white));
        recyclerView.setAdapter(adapter);
        // Any slot pick enables Next; loading a new list disables it again.
        adapter.setAdapterListener((position, object) -> {
            toggleAddButtonEnable(true);
        });
        adapter.setRefreshList(null);
        // Reacts to full-data change notifications. The empty view is hidden first and shown with
        // the no-results message only when the adapter has zero items.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                llEmptyView.setVisibility(View.GONE);
                if (adapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.GONE);
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_results_found));
                    llEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void toggleAddButtonEnable(boolean isEnable) {
        // Always resets to a disabled grey button first, then switches to enabled green with full
        // alpha only when isEnable is true.
        btnNext.setEnabled(false);
        btnNext.setBackgroundResource(R.drawable.button_primary_gray_background);
        if (isEnable) {
            btnNext.setEnabled(true);
            btnNext.setAlpha(1f);
            btnNext.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }

    }

    @OnClick({R.id.btnDuration15, R.id.btnDuration30, R.id.btnDuration60, R.id.btnCancel, com.lormetra.stemexe.R.id.btnNext})
    protected void onClickListener(View v) {
        // The three duration buttons share one branch that maps the view id to its minutes string.
        // slotSelected falls back to the current duration for any other id.
        switch (v.getId()) {
            case R.id.btnCancel:
                onBackPressedSupport();
                break;
            case R.id.btnDuration15:
            case R.id.btnDuration30:
            case R.id.btnDuration60:
                String slotSelected = selectedDuration;
                switch (v.getId()) {
                    case R.id.btnDuration15:
                        slotSelected = "15";
                        break;
                    case R.id.btnDuration30:
                        slotSelected = "30";
                        break;
                    case R.id.btnDuration60:
                        slotSelected = "60";
                        break;
                }
                onSlotSelected(slotSelected);
                break;
            case com.lormetra.stemexe.R.id.btnNext:
                Intent intent = new Intent(this, ScheduleMeetingDetailsActivity.class);
                intent.putExtra(IdenediEnums.KEY_IDENEDI, userIdenedi);
                intent.putExtra(IdenediEnums.KEY_RECORD_ID, recordId);
                intent.putExtra(IdenediEnums.KEY_EXTRA_MEMBER_NAME,getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_MEMBER_NAME));
                intent.putExtra(IdenediEnums.KEY_EXTRA_PRODUCT_NAME,getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_PRODUCT_NAME));
                // The adapter's chosen slot; Next can only be clicked after the adapter listener
                // has fired for a pick.
                intent.putExtra(IdenediEnums.KEY_EXTRA_SELECTED_SLOT, adapter.getSelectedSlot());
                intent.putExtra(IdenediEnums.KEY_EXTRA_SELECTED_DURATION, selectedDuration);
                // The library's month is 1-based and GregorianCalendar's is 0-based, hence the
                // minus one: library month 5 becomes Java month 4, which is May.
                Date selectedMeetingDate = new GregorianCalendar(
                        calendarView.getSelectedCalendar().getYear(),
                        calendarView.getSelectedCalendar().getMonth() - 1,
                        calendarView.getSelectedCalendar().getDay()).getTime();
                intent.putExtra(IdenediEnums.KEY_EXTRA_SELECTED_MEETING_DATE, selectedMeetingDate);
                // The result comes back through onActivityResult under the same request code.
                startActivityForResult(intent, IdenediEnums.REQ_SCHEDULE_A_MEETING_ACTIVITY);
                break;
        }
    }

    private void onSlotSelected(String slotSelected) {
        // Re-selecting the current duration skips both the restyling and the new request.
        if (selectedDuration.equals(slotSelected)) {
            return;
        }
        selectedDuration = slotSelected;
        Drawable drawableSolidGreenLeftRounded = ca.getResourceDrawable(R.drawable.draw_rect_solid_green_left_rounded);
        Drawable drawableSolidGreenRightRounded = ca.getResourceDrawable(R.drawable.draw_rect_solid_green_right_rounded);

        int colorBlack = ca.getResourceColor(R.color.black);
        int colorWhite = ca.getResourceColor(R.color.white);
        int colorTransparent = ca.getResourceColor(R.color.white);
        int colorPrimaryDark = ca.getResourceColorByAttr(R.attr.colorPrimaryDark);

        // The chosen button gets white text on a green fill. The outer buttons use left- or
        // right-rounded drawables and the middle one uses the colorPrimaryDark attribute colour.
        // The other two get black text on the white colour.
        switch (selectedDuration) {
            case "15":
                btnDuration15.setBackground(drawableSolidGreenLeftRounded);
                btnDuration15.setTextColor(colorWhite);

                btnDuration30.setBackgroundColor(colorTransparent);
                btnDuration30.setTextColor(colorBlack);

                btnDuration60.setBackgroundColor(colorTransparent);
                btnDuration60.setTextColor(colorBlack);
                break;
            case "30":
                btnDuration30.setBackgroundColor(colorPrimaryDark);
                btnDuration30.setTextColor(colorWhite);

                btnDuration15.setBackgroundColor(colorTransparent);
                btnDuration15.setTextColor(colorBlack);

                btnDuration60.setBackgroundColor(colorTransparent);
                btnDuration60.setTextColor(colorBlack);
                break;
            case "60":
                btnDuration60.setBackground(drawableSolidGreenRightRounded);
                btnDuration60.setTextColor(colorWhite);

                btnDuration30.setBackgroundColor(colorTransparent);
                btnDuration30.setTextColor(colorBlack);

                btnDuration15.setBackgroundColor(colorTransparent);
                btnDuration15.setTextColor(colorBlack);
                break;
        }

        // Slot lengths depend on the duration, so the selected day's data is fetched again.
        callGetCalendarDataApi(calendarView.getSelectedCalendar());
    }

    private void callGetCalendarDataApi(Calendar calendarData) {
        // Library month is 1-based, so one is subtracted for GregorianCalendar. The day's start
        // and end from DateTimeUtils are then converted to UTC and formatted as ISO-8601 strings
        // ending in Z.
        Date selectedDateDate = new GregorianCalendar(
                calendarData.getYear(),
                calendarData.getMonth() - 1,
                calendarData.getDay()).getTime();
        Date startTime = DateTimeUtils.getStart(selectedDateDate);
        Date endTime = DateTimeUtils.getEnd(selectedDateDate);
        String startTimeStr = DateTimeUtils.javaDateToIso8601WithZ(DateTimeUtils.localDateToUTC(startTime));
        String endTimeStr = DateTimeUtils.javaDateToIso8601WithZ(DateTimeUtils.localDateToUTC(endTime));
        showProgress();
        // A new LiveData for each request. Storing it in latestCalendarDataLiveData marks it as
        // current, so results delivered to older ones are ignored.
        MutableLiveData<CalendarDataResponseBean> calendarDataResponseBeanActivityLiveData = new MediatorLiveData<>();
        latestCalendarDataLiveData = calendarDataResponseBeanActivityLiveData;
        CalanderManager.getInstance().getCalendarDataByUserRecordIdApi(userIdenedi, recordId,
                startTimeStr, endTimeStr, selectedDuration, calendarDataResponseBeanActivityLiveData, (requestCode, errorString, obj) -> {
                    hideProgress();
                    if (errorString != null) {
                        showError(errorString);
                    }
                });

        // Observed with this activity as lifecycle owner, so delivery follows the activity's
        // lifecycle.
        calendarDataResponseBeanActivityLiveData.observe(this, calendarDataResponseBean -> {
            // Only the response to the most recent request is applied.
            if (calendarDataResponseBeanActivityLiveData != latestCalendarDataLiveData) {
                return;
            }
            // A response without days of week is ignored entirely, leaving the list, the Next
            // button and personWorkingDays as they were.
            if (calendarDataResponseBean != null && calendarDataResponseBean.getWorkingHours() != null && calendarDataResponseBean.getWorkingHours().getDaysOfWeek() != null) {
                personWorkingDays = calendarDataResponseBean.getWorkingHours().getDaysOfWeek();

                calendarLayout.shrink();
                ArrayList<Integer> daysToDisable = CalanderManager.getInstance().getWeekendDaysToShowDisableOfCurrentMonth(personWorkingDays, calendarData);
                if (daysToDisable.contains(calendarData.getDay())) {
                    // Selected day is not a working day, move the selection to the next working day
                    int closestDay = CalanderManager.getInstance().getNextWorkingDay(daysToDisable, calendarData.getDay());
                    calendarView.getSelectedCalendar().setDay(closestDay);
                    calendarView.scrollToSelectCalendar();
                    return;
                }

                // An empty availability view clears the slot list.
                if (!CommonObjects.testEmpty(calendarDataResponseBean.getAvailaiblityView())) {
                    // Each character of the availability string becomes one list entry, so a
                    // string of length four gives four one-character strings. getTimeSet combines
                    // these with the working hours, time zone and duration.
                    ArrayList<String> availabilityViewCharList = new ArrayList<>();
                    char[] availabilityViewChars = calendarDataResponseBean.getAvailaiblityView().toCharArray();
                    for (char character: availabilityViewChars) {
                        availabilityViewCharList.add(String.valueOf(character));
                    }
                    ArrayList<String> items = null;
                    try {
                        String calendarTimeZoneId = CalanderManager.getInstance().getTimeZoneIdByTimeZoneName(calendarDataResponseBean.getWorkingHours().getTimeZone().getName());
                        items = CalanderManager.getInstance().getTimeSet(calendarData.isCurrentDay(),calendarTimeZoneId, calendarDataResponseBean.getWorkingHours().getStartTime(), calendarDataResponseBean.getWorkingHours().getEndTime(), Integer.parseInt(selectedDuration), availabilityViewCharList);
                    } catch (ParseException e) {
                        // On a parse failure items stays null, so the adapter is given null and
                        // the list is cleared.
                        e.printStackTrace();
                    }
                    adapter.setRefreshList(items);
                    // Next is disabled after each new list until the adapter reports a fresh pick.
                    toggleAddButtonEnable(false);
                } else {
                    adapter.setRefreshList(null);
                    toggleAddButtonEnable(false);
                }
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for this request code closes this screen; any other result returns
        // here with the current selections kept.
        if ((resultCode == RESULT_OK) && (requestCode == IdenediEnums.REQ_SCHEDULE_A_MEETING_ACTIVITY)) {
            finish();
        }
    }
}
