/*
 * Collects one call's fields and returns them as result extras; nothing here talks to the server.
 * onCreate sets up a two-entry direction spinner that writes callDirection, a date field that
 * edits callDate through a date picker, and two time fields through setUpTimeField. The add button
 * is enabled only while the title is non-empty. A click packs the values into an Intent, sets
 * RESULT_OK and finishes.
 */
package com.lormetra.indicators.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.lormetra.indicators.R;
import com.lormetra.indicators.adapters.CustomSpinnerAdapter;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.java.CommonObjects;
import com.lormetra.indicators.views.ChipsView;
import com.lormetra.indicators.views.MaterialApplicationSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Form of an Opportunity Pro call: title, note, direction (incoming or outgoing), date and start
 * and end time. Adding returns the call to the caller in the result ("title", "note",
 * "callDirection" 1 incoming / 2 outgoing, "date", "startTime", "endTime") with RESULT_OK.
 */
public class AddActivityTypeCallActivity extends BaseActivity {

    ScrollView parentScrollView;
    MaterialApplicationSpinner channelSpinner;
    TextInputLayout opportunityCustomerTextInputLayout;
    ImageButton ibToolbarBack;
    TextView tvToolbarTitle;
    TextView thisWillBeAddedAutomaticallyTextView;
    EditText callTitleEditText;
    EditText callNoteEditText;
    LinearLayout opportunitySelector;
    LinearLayout opportunityCustomerSelection;
    LinearLayout customerSelector;
    LinearLayout opportunityCustomerDimmedLinearLayout;
    TextView forOpportunityCustomerSelector;
    ImageView opportunityCustomerValueArrowImageView;
    LinearLayout opportunityCustomerValueLinearLayout;
    EditText opportunityCustomerEditText;
    TextView opportunityTextView;
    TextView customerTextView;
    EditText purposeEditText;
    EditText callToEditText;
    EditText callFromEditText;
    TextInputLayout callToTextInputLayout;
    FrameLayout callToFrameLayout;
    TextInputLayout callFromTextInputLayout;
    EditText dateEditText;
    EditText startTimeEditText;
    EditText endTimeEditText;
    TextInputLayout startTimeInputTextLayout;
    TextInputLayout endTimeInputTextLayout;
    ChipsView participantsChipsView;
    FrameLayout innerFrameLayout;
    RecyclerView participantsRecyclerView;
    TextView upperTextView;
    TextView middleTextView;
    LinearLayout participantsLinearLayout;
    LinearLayout topLinearLayout;
    Button addActivityButtonGreyed;
    Button addActivityButtonGreened;
    FrameLayout opportunityCustomerSelectorFrameLayout;

    /**
     * Starts at today; the pickers change only year, month and day, so the time of day stays at
     * creation time.
     */
    private final Calendar callDate = Calendar.getInstance();
    private int callDirection = 1;

    @Override
    public int layoutId() {
        return R.layout.activity_add_activity_type_call;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        tvToolbarTitle.setText(R.string.add_call);

        ArrayList<String> channels = new ArrayList<>(Arrays.asList("Incoming", "Outgoing"));
        channelSpinner.setAdapter(new CustomSpinnerAdapter(this, R.layout.row_custom_spinner, channels, null));
        channelSpinner.setOnItemSelectedListener(new MaterialApplicationSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialApplicationSpinner parent, View view, int position, long id) {
                // Position 0 gives 1, incoming, and position 1 gives 2, outgoing.
                callDirection = position + 1;
            }

            @Override
            public void onNothingSelected(MaterialApplicationSpinner parent) {
                // When nothing is selected, the direction falls back to incoming.
                callDirection = 1;
            }
        });
        // The spinner starts on "Incoming", matching callDirection's initial value of 1.
        channelSpinner.setSelection(0);

        // Not focusable, so a tap opens the picker instead of the keyboard.
        dateEditText.setFocusable(false);
        dateEditText.setText(FormatsUtil.getInstance().getTextViewFormatDate().format(callDate.getTime()));
        // The picker opens at callDate, so it shows the last chosen day.
        dateEditText.setOnClickListener(v -> new DatePickerDialog(this, (view, year, month, day) -> {
            callDate.set(year, month, day);
            dateEditText.setText(FormatsUtil.getInstance().getTextViewFormatDate().format(callDate.getTime()));
        }, callDate.get(Calendar.YEAR), callDate.get(Calendar.MONTH), callDate.get(Calendar.DAY_OF_MONTH)).show());
        setUpTimeField(startTimeEditText);
        setUpTimeField(endTimeEditText);

        // Only the greyed button is used: its enabled state is the sole thing toggled, and the
        // green one stays hidden.
        addActivityButtonGreened.setVisibility(View.GONE);
        addActivityButtonGreyed.setEnabled(false);
        callTitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The title watcher is the only thing that changes the button state; other fields
                // can stay empty.
                addActivityButtonGreyed.setEnabled(!CommonObjects.testEmpty(s.toString()));
            }
        });
        addActivityButtonGreyed.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("title", CommonObjects.getEditTextValue(callTitleEditText));
            data.putExtra("note", CommonObjects.getEditTextValue(callNoteEditText));
            data.putExtra("callDirection", callDirection);
            // The date is sent in the API format, not the display format shown in the field.
            data.putExtra("date", FormatsUtil.getInstance().getApiFormatDate().format(callDate.getTime()));
            // Untouched time fields return whatever getEditTextValue gives for empty text.
            data.putExtra("startTime", CommonObjects.getEditTextValue(startTimeEditText));
            data.putExtra("endTime", CommonObjects.getEditTextValue(endTimeEditText));
            setResult(RESULT_OK, data);
            finish();
        });
    }

    private void setUpTimeField(EditText field) {
        field.setFocusable(false);
        field.setOnClickListener(v -> {
            // The dialog opens at the current time each time, not at the field's value. false
            // selects the 12-hour dial, but the text is stored as 24-hour "%02d:%02d", so 3:05 PM
            // becomes "15:05". Locale.ENGLISH keeps the digits in ASCII.
            Calendar now = Calendar.getInstance();
            new TimePickerDialog(this, (view, hour, minute) ->
                    field.setText(String.format(Locale.ENGLISH, "%02d:%02d", hour, minute)),
                    now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
        });
    }
}
