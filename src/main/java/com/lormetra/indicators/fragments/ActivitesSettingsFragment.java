/*
 * Shows an indicator's settings as read-only labels: the reporting cut-off date, distribution,
 * recurrence and reminder. The details object and app type arrive through the two-argument
 * constructor. initObjects turns them into label text when the activity is created and again each
 * time the fragment becomes visible to the user. getDate parses the cut-off string by trying
 * several date patterns in turn. It keeps the last result in a field that later calls overwrite.
 * Becoming visible also asks a host activity that implements ActivityDetailsInterface to show its
 * top header, and hides the soft keyboard.
 */
package com.lormetra.indicators.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseMainFragment;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.interfaces.ActivityDetailsInterface;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorKTXKt;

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




    IndicatorStemexDetails indicatorStemexDetails;


    /**
     * Only the value 3 makes initObjects show a reporting cut-off date. Any other value leaves
     * that label as none.
     */
    private int apptype;
    /**
     * Holds the result of the most recent getDate call. Each call resets it to null first, so an
     * earlier result cannot leak into a failed parse.
     */
    private Date obtainedDueDate;


    @Override
    public int layoutId() {
        return R.layout.fragment_activites_settings;
    }
    /**
     * The no-argument constructor leaves indicatorStemexDetails null. If the fragment is recreated
     * through it, initObjects leaves the labels as they are in the layout.
     */
    public ActivitesSettingsFragment() {
    }

    public ActivitesSettingsFragment(IndicatorStemexDetails indicatorStemexDetails, int appType) {
        this.indicatorStemexDetails = indicatorStemexDetails;
        this.apptype = appType;


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Any exception from the superclass call is dropped, so initViews and initObjects still
        // run.
        try{
            super.onActivityCreated(savedInstanceState);
        }
        catch (Exception e){

        }
        initViews();
        initObjects();


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            // The header is shown 50 ms later, not at once. By then the fragment may be detached,
            // so the runnable checks isAdded and the activity type before calling it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (isAdded() && getActivity() != null && getActivity() instanceof ActivityDetailsInterface) {
                        ((ActivityDetailsInterface) getActivity()).showTopHeader();
                    }
                }
            }, 50);


            // setUserVisibleHint can arrive before the fragment is added, when the bound labels
            // may not exist yet. The isAdded check keeps initObjects from touching them in that
            // case.
            if(isAdded()){
                initObjects();
                IndicatorKTXKt.hideSoftInput(this);
            }
        }
    }

    /**
     * Tries five patterns in a fixed order and returns the first successful parse, or null if all
     * five throw ParseException. SimpleDateFormat.parse(String) does not need to consume the whole
     * text. So the first pattern also accepts a string with trailing milliseconds and simply drops
     * them. A null date makes parse throw NullPointerException, which these catch blocks do not
     * catch, so callers must pass a non-null string.
     */
    public Date getDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat sdfPattern = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat sdf2Pattern = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat sdf3 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);

        obtainedDueDate = null;

        try {
            obtainedDueDate = sdf.parse(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        if(obtainedDueDate==null) {
            try {
                obtainedDueDate = sdfPattern.parse(date);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        if(obtainedDueDate==null) {
            try {
                obtainedDueDate = sdf2.parse(date);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        if(obtainedDueDate==null) {
            try {
                obtainedDueDate = sdf2Pattern.parse(date);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        if(obtainedDueDate==null) {
            try {
                obtainedDueDate = sdf3.parse(date);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        return  obtainedDueDate;
    }


    /**
     * Rebuilds every label from indicatorStemexDetails each time it runs. The cut-off label is
     * reset to none first, so a value from an earlier run does not remain when the new date does
     * not parse or apptype is not 3.
     */
    private void initObjects() {
        if (indicatorStemexDetails == null) {
            return;
        }
        reportingCutOffDateTextView.setText(R.string.none);
        if(apptype==3){
            // getDate runs twice on the same string, once as a null test and once for formatting.
            // Both calls go through the shared obtainedDueDate field.
            if(getDate(indicatorStemexDetails.getEpmInfo().getReportingCutOffDate())!=null){
                String dueDate = FormatsUtil.getInstance().getRecurrenceStartDate().format(getDate(indicatorStemexDetails.getEpmInfo().getReportingCutOffDate()));
                // A cut-off that formats as "01 Jan 0001" is shown as none, not as a date.
                if (dueDate.equals("01 Jan 0001")){
                    reportingCutOffDateTextView.setText(R.string.none);
                }
                else {
                    reportingCutOffDateTextView.setText(dueDate);
                }
            }
        }
        if(indicatorStemexDetails.getRecurrenceDistribution()!=null){
            // Only 0, 1 and 2 have labels. Any other non-null value leaves the distribution text
            // as the layout or the previous run set it.
            switch (indicatorStemexDetails.getRecurrenceDistribution())
            {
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

        }
        else{
            distributionValueTextView.setText(R.string.none);
        }

        // Both type and interval must be non-null. Type 1 counts weeks and any other type counts
        // months. An interval above 1 takes the plural. For example, type 1 with interval 2 gives
        // the every, 2 and weeks strings joined by spaces, while interval 1 uses the singular week
        // string.
        if(indicatorStemexDetails.getRecurrenceType()!=null && indicatorStemexDetails.getRecurrenceInterval()!=null ){
            if(indicatorStemexDetails.getRecurrenceType()==1){
                recurrenceValueTextView.setText(getString(R.string.every) +" "+indicatorStemexDetails.getRecurrenceInterval() + (indicatorStemexDetails.getRecurrenceInterval()>1 ? " " + getString(R.string.weeks) : " " + getString(R.string.week)));
            }
            else{
                recurrenceValueTextView.setText(getString(R.string.every) +" "+indicatorStemexDetails.getRecurrenceInterval() + (indicatorStemexDetails.getRecurrenceInterval()>1 ? " " + getString(R.string.months) : " " + getString(R.string.month)));
            }
        }
        else {
            recurrenceValueTextView.setText(R.string.none);
        }
        if(indicatorStemexDetails.getReminder()!=null){
            // Both -1 and 0 mean never, and 1 to 9 use fixed English text instead of string
            // resources. Any other value leaves the reminder text as it was.
            switch (indicatorStemexDetails.getReminder()){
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
        }
        else {
            reminderValueTextView.setText(R.string.never);
        }

    }



    private void initViews() {


    }

}
