/*
 * Shows read-only settings of one activity: reporting cut-off date, distribution mode, recurrence
 * and reminder. It does this by mapping fields of an IndicatorStemexDetails into four bound text
 * views. The details and an apptype integer arrive through the two-argument constructor and
 * survive recreation through the saved-instance bundle. initObjects fills the views after the
 * activity is created and again each time the fragment becomes visible. getDate turns the date
 * string into a Date by trying several patterns in turn.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActivitesSettingsFragment extends BaseMainFragment {
    @BindView(R.id.reporting_cut_off_date_text_view)

    TextView reportingCutOffDateTextView;
    @BindView(R.id.reminder_value_text_view)

    TextView reminderValueTextView;
    @BindView(R.id.recurrence_value_text_view)

    TextView recurrenceValueTextView;
    @BindView(R.id.distribution_value_text_view)

    TextView distributionValueTextView;
    /**
     * Source of every displayed value. It is null until set by the constructor or restored in
     * onCreate, and while it is null initObjects leaves the views untouched.
     */
    IndicatorStemexDetails indicatorStemexDetails;
    /**
     * Taken from the host activity in onActivityCreated. setUserVisibleHint uses it to hide the
     * keyboard.
     */
    CommonActions ca;
    /**
     * Holds getDate's result. It is reset at the start of each call.
     */
    private Date obtainedDueDate;
    /**
     * Only the value 3 makes initObjects show a reporting cut-off date; any other value leaves it
     * as none.
     */
    private int apptype;

    /**
     * The no-arg constructor leaves indicatorStemexDetails null; if the fragment is recreated
     * through it, onCreate restores the details and apptype from the saved state.
     */
    public ActivitesSettingsFragment() {
    }

    public ActivitesSettingsFragment(IndicatorStemexDetails indicatorStemexDetails,
                                     int apptype) {
        this.indicatorStemexDetails = indicatorStemexDetails;
        this.apptype = apptype;

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_activites_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores state only when a bundle exists and the details are still null. This keeps the
        // values passed to the constructor on a live instance and refills them after the
        // no-argument constructor.
        if (savedInstanceState != null && indicatorStemexDetails == null) {
            indicatorStemexDetails = (IndicatorStemexDetails) savedInstanceState.getSerializable("indicatorStemexDetails");
            apptype = savedInstanceState.getInt("apptype", apptype);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate. The read side casts the value back to
        // IndicatorStemexDetails.
        outState.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
        outState.putInt("apptype", apptype);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Exception ignore) {

        }
        // ca is assigned here, before the views are filled, because setUserVisibleHint later calls
        // ca.hideKeyboard.
        ca = mBaseActivity.ca;
        initViews();
        initObjects();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            // Shows the header after 50 ms on this thread's looper. The runnable checks isAdded
            // and getActivity again because the fragment may be detached during the delay. Nothing
            // happens if the activity does not implement ActivityDetailsInterface.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivitesSettingsFragment.this.isAdded()) {
                        if (getActivity() != null) {
                            if (getActivity() instanceof ActivityDetailsInterface) {
                                ((ActivityDetailsInterface) getActivity()).showTopHeader();
                            }
                        }
                    }
                }
            }, 50);

            // Refills the views on every visible switch, but only while the fragment is added to
            // an activity.
            if (isAdded()) {
                initObjects();
                ca.hideKeyboard(getActivity());
            }
        }
    }

    /**
     * Tries five patterns in order, with ISO 'T' or space separators, optional milliseconds, and
     * finally a month-first 12-hour form with an AM/PM marker. The first pattern that parses wins,
     * and null is returned when all five fail. Locale.US keeps the AM/PM marker independent of the
     * device language, and parsing uses the default time zone. Only ParseException is caught, so
     * the caller must pass a non-null string.
     */
    public Date getDate(String obtainedDueDateTime) {
        SimpleDateFormat inputDateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat inputDateFormatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat inputDateFormatter3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat inputDateFormatter4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat inputDateFormatter5 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        // Cleared so a failed call returns null rather than the date from an earlier call.
        obtainedDueDate = null;
        try {
            obtainedDueDate = inputDateFormatter.parse(obtainedDueDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (obtainedDueDate == null){
            try {
                obtainedDueDate = inputDateFormatter2.parse(obtainedDueDateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (obtainedDueDate == null){
            try {
                obtainedDueDate = inputDateFormatter3.parse(obtainedDueDateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null){
            try {
                obtainedDueDate = inputDateFormatter4.parse(obtainedDueDateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null){
            try {
                obtainedDueDate = inputDateFormatter5.parse(obtainedDueDateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return obtainedDueDate;

    }

    private void initObjects() {
        if (indicatorStemexDetails == null) {
            return;
        }
        // Default first. For apptype other than 3, or an unparseable date, the cut-off stays none.
        reportingCutOffDateTextView.setText(R.string.none);

        if (apptype == 3) {
            if (getDate(indicatorStemexDetails.getEpmInfo().getReportingCutOffDate()) != null) {
                SimpleDateFormat simpleDateFormat = FormatsUtil.getInstance().getRecurrenceStartDate();
                // The parsed date is formatted with the shared recurrence-start formatter from
                // FormatsUtil.
                String formattedRecurrenceStartDate = simpleDateFormat.format(getDate(indicatorStemexDetails.getEpmInfo().getReportingCutOffDate()));
                // A cut-off that formats to 01 Jan 0001 is treated as unset and shown as none.
                if (formattedRecurrenceStartDate.equals("01 Jan 0001")) {
                    reportingCutOffDateTextView.setText(R.string.none);
                } else {
                    reportingCutOffDateTextView.setText(formattedRecurrenceStartDate);
                }
            }
        }

        if (indicatorStemexDetails.getRecurrenceDistribution() != null) {
            // The Integer is unboxed here. Values other than 0, 1 and 2 match no case and leave
            // the view's previous text as it was.
            switch (indicatorStemexDetails.getRecurrenceDistribution()) {
                case 0:
                    distributionValueTextView.setText(R.string.even_distribution);
                    break;

                case 1:
                    distributionValueTextView.setText(R.string.fixed_value_distribution);
                    break;
                case 2:
                    distributionValueTextView.setText(R.string.accumulative_distribution);
                    break;
            }
        } else {
            distributionValueTextView.setText(R.string.none);
        }

        // Both type and interval must be non-null. Type 1 means weeks and any other type means
        // months, and an interval above 1 picks the plural string. For example, type 1 with
        // interval 2 gives the every string, then 2, then the weeks string, separated by spaces.
        if (indicatorStemexDetails.getRecurrenceType() != null && indicatorStemexDetails.getRecurrenceInterval() != null) {
            if (indicatorStemexDetails.getRecurrenceType() == 1) {
                recurrenceValueTextView.setText(getString(R.string.every) + " " + indicatorStemexDetails.getRecurrenceInterval() + " " + (indicatorStemexDetails.getRecurrenceInterval() > 1 ? getString(R.string.weeks) : getString(R.string.week)));
            } else {
                recurrenceValueTextView.setText(getString(R.string.every) + " " + indicatorStemexDetails.getRecurrenceInterval() + " " + (indicatorStemexDetails.getRecurrenceInterval() > 1 ? getString(R.string.months) : getString(R.string.month)));
            }
        } else {
            recurrenceValueTextView.setText(R.string.none);
        }

        if (indicatorStemexDetails.getReminder() != null) {
            // Values -1 and 0 both show never, and 1 to 9 show literal English text. Any other
            // value leaves the previous text, while a null reminder shows never.
            switch (indicatorStemexDetails.getReminder()) {
                case -1:
                    reminderValueTextView.setText(R.string.never);
                    break;

                case 0:
                    reminderValueTextView.setText(R.string.never);
                    break;

                case 1:
                    reminderValueTextView.setText("1 day before (9:00 am)");
                    break;
                case 2:
                    reminderValueTextView.setText("2 days before (9:00 am)");
                    break;
                case 3:
                    reminderValueTextView.setText("3 days before (9:00 am)");
                    break;
                case 4:
                    reminderValueTextView.setText("4 days before (9:00 am)");
                    break;
                case 5:
                    reminderValueTextView.setText("5 days before (9:00 am)");
                    break;
                case 6:
                    reminderValueTextView.setText("6 days before (9:00 am)");
                    break;
                case 7:
                    reminderValueTextView.setText("7 days before (9:00 am)");
                    break;
                case 8:
                    reminderValueTextView.setText("8 days before (9:00 am)");
                    break;
                case 9:
                    reminderValueTextView.setText("9 days before (9:00 am)");
                    break;
            }
        } else {
            reminderValueTextView.setText(R.string.never);
        }


    }

    private void initViews() {

    }
}
