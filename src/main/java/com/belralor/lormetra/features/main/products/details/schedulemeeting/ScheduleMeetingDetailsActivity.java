/*
 * Shows a contact form that works in one of two modes: sending a message about a product as a
 * lead, or confirming a meeting whose date, slot and member arrive with the launching intent.
 * onCreate reads all the extras first, because the presence of the lead-line extra picks the mode
 * that initViews and initObjects then use to set titles, hints and prefilled fields. Every text
 * change and checkbox tap re-runs validation to enable or grey out the submit button. Submitting
 * validates phone and email, then posts a lead or a calendar event. In meeting mode it opens a
 * success screen whose OK result is passed back to the caller.
 */
package com.belralor.lormetra.features.main.products.details.schedulemeeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.requests.leadline.AddLeadPostData;
import com.belralor.lormetra.core.ion.responsebeans.leadline.LeadLineProductVerifyData;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.managers.CalanderManager;
import com.belralor.lormetra.core.managers.LeadLineManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.others.SuccessMessageActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScheduleMeetingDetailsActivity extends BaseActivity {
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.llCheckSendAnAppoinment)
    LinearLayout llCheckSendAnAppoinment;
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.tvPerson)
    TextView tvPerson;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.btnSchedule)
    Button btnSchedule;
    @BindView(R.id.etName)
    TextInputEditText etName;
    @BindView(R.id.etEmail)
    TextInputEditText etEmail;
    @BindView(com.lormetra.stemexe.R.id.etMobileNumber)
    TextInputEditText etMobileNumber;
    @BindView(R.id.etAgenda)
    TextInputEditText etAgenda;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.iplAgenda)
    TextInputLayout iplAgenda;
    @BindView(R.id.cbAppoinment)
    CheckBox cbAppoinment;
    @BindView(R.id.iplEmail)
    TextInputLayout iplEmail;
    @BindView(R.id.iplName)
    TextInputLayout iplName;
    @BindView(R.id.llMeetingInfoView)
    LinearLayout llMeetingInfoView;
    @BindView(R.id.iplMobileNumber)
    TextInputLayout iplMobileNumber;
    /**
     * Midnight-based day of the meeting; the slot's start time is added to it in
     * callPostCalendarEventApi, and it is also formatted for tvDate and tvTime.
     */
    private Date selectedDate;
    /**
     * Slot label whose text before the dash is read as the start time in "hh:mm a" form; it is
     * also shown as-is in tvTime.
     */
    private String slot;
    private String duration;
    private ScheduleMeetingTimeSlotsAdapter adapter;
    private String userIdenedi;
    private String recordId;
    private String memberName;
    private String productName;
    /**
     * True only when the intent carried lead-line verify data; every branch between the
     * send-message and schedule-meeting behaviour reads this flag.
     */
    private boolean isCameForLeadLineSendMessage;
    private LeadLineProductVerifyData leadLineProductVerifyData;
    private TechnadoptTopicModel productObject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        // This extra alone decides the mode, so it must be read before initViews and initObjects,
        // which both branch on the flag.
        leadLineProductVerifyData = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_LEAD_LINE_PRODUCT_VERIFY_DATA);
        if (leadLineProductVerifyData != null) {
            isCameForLeadLineSendMessage = true;
        }
        productObject = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_OBJECT);
        userIdenedi = getIntent().getStringExtra(IdenediEnums.KEY_IDENEDI);

        recordId = getIntent().getStringExtra(IdenediEnums.KEY_RECORD_ID);
        memberName = getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_MEMBER_NAME);
        productName = getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_PRODUCT_NAME);

        slot = getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_SELECTED_SLOT);
        duration = getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_SELECTED_DURATION);
        // Read as a Serializable Date; in meeting mode it is formatted directly, so that mode
        // needs this extra to be present.
        selectedDate = (Date) getIntent().getSerializableExtra(IdenediEnums.KEY_EXTRA_SELECTED_MEETING_DATE);
        initViews();
        initObjects();

    }

    /**
     * method to init views
     */
    private void initViews() {

        setupKeyboardHideListener(llParent);
        if (isCameForLeadLineSendMessage) {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_product_send_a_message));
        } else {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_product_schedule_a_meeting));
        }
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
        // While the agenda field has focus, the parent is told not to intercept touches, so drags
        // scroll the field's own text instead of the surrounding layout. Returning false still
        // lets the EditText handle the event normally.
        etAgenda.setOnTouchListener((view, motionEvent) -> {
            if (etAgenda.hasFocus()) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_SCROLL:
                        // A scroll action hands interception back to the parent, so that scrolling
                        // can move the outer layout again.
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            return false;
        });
    }

    private void initObjects() {

        // In send-message mode the meeting summary is hidden and the button starts disabled until
        // onTextChanged finds the required fields filled. Email and agenda are relabelled because
        // both become mandatory here.
        if (isCameForLeadLineSendMessage) {
            llMeetingInfoView.setVisibility(View.GONE);
            btnSchedule.setEnabled(false);
            etName.setEnabled(true);
            // Removes any drawable around the name field; in this mode the name is editable rather
            // than just prefilled.
            etName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            iplEmail.setHint(ca.getResourceString(R.string.hint_products_your_email_mandatory));
            iplAgenda.setHint(ca.getResourceString(R.string.hint_products_message));
            // Guest users get empty fields to fill in; signed-in users start with their profile
            // name, email and phone.
            if (UserConfig.getInstance().isGuestLogIn() == false) {
                etName.setText(UserConfig.getInstance().getFullName());
                etEmail.setText(UserConfig.getInstance().getAuthorizationEmail());
                etMobileNumber.setText(UserConfig.getInstance().getAuthorizationPhoneNumber());
            }
            btnSchedule.setText(ca.getResourceString(R.string.btn_product_send));
        } else {
            String dateFormatIndexWithOutTime = CommonObjects.formatDate(15, selectedDate);
            tvDate.setText(dateFormatIndexWithOutTime);
            // The "GMT" text is stripped from the formatted time, so it reads as a bare offset
            // inside the "UTC" label built on the next line.
            String time = CommonObjects.formatDate(16, selectedDate).replace("GMT", "");
            tvTime.setText(String.format("%s (%s UTC)", slot, time));
            tvPerson.setText(memberName);
            // In meeting mode the profile values are prefilled with no guest check, unlike the
            // send-message branch.
            etName.setText(UserConfig.getInstance().getFullName());
            etEmail.setText(UserConfig.getInstance().getAuthorizationEmail());
            etMobileNumber.setText(UserConfig.getInstance().getAuthorizationPhoneNumber());
        }
    }


    @Override
    public int layoutId() {
        return R.layout.activity_schedule_meeting_details;
    }

    /**
     * One handler serves all four inputs: it recomputes whether the button may be enabled and
     * clears any phone, name or email error once the user edits a field.
     */
    @OnTextChanged({R.id.etName, R.id.etEmail, R.id.etMobileNumber, R.id.etAgenda})
    void onTextChanged(CharSequence text) {
        toggleViewsEnable(isNetworkConnected);
        iplName.setErrorEnabled(false);
        iplMobileNumber.setErrorEnabled(false);
        iplEmail.setErrorEnabled(false);
    }

    /**
     * Name and phone are always required. In send-message mode email and agenda are also required,
     * so an empty email only passes here in meeting mode.
     */
    private boolean performFormValidation() {
        String name = CommonObjects.getEditTextValue(etName);
        String number = CommonObjects.getEditTextValue(etMobileNumber);
        String email = CommonObjects.getEditTextValue(etEmail);
        String agenda = CommonObjects.getEditTextValue(etAgenda);
        // A field counts as present only if testEmpty rejects it, so testEmpty's rule for what
        // counts as empty decides when the button becomes active.
        boolean isValid = !CommonObjects.testEmpty(name) && !CommonObjects.testEmpty(number);
        if (isCameForLeadLineSendMessage) {
            isValid =
                    !CommonObjects.testEmpty(name) && !CommonObjects.testEmpty(number)
                            && !CommonObjects.testEmpty(email) && !CommonObjects.testEmpty(agenda);
        }
        return isValid;
    }

    /**
     * The button is first disabled and greyed, then re-enabled with the green style only when
     * isEnable is true and the form is valid. So a lost connection or an emptied field always
     * leaves it disabled.
     */
    private void toggleViewsEnable(final boolean isEnable) {
        btnSchedule.setEnabled(false);
        btnSchedule.setBackgroundResource(R.drawable.button_primary_gray_background);
        if (isEnable && performFormValidation()) {
            btnSchedule.setEnabled(true);
            btnSchedule.setAlpha(1.0f);
            btnSchedule.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }
    }

    @OnClick({R.id.btnSchedule, R.id.btnCancel, R.id.llCheckSendAnAppoinment})
    protected void onClickListener(View v) {
        int id = v.getId();
        switch (id) {
            // Checks run in order: phone format first, then email format. The first failure shows
            // its error and stops the submit, so no request is sent.
            case R.id.btnSchedule:
                if (!CommonObjects.isValidPhoneNumber(CommonObjects.getEditTextValue(etMobileNumber))) {
                    iplMobileNumber.setErrorEnabled(true);
                    iplMobileNumber.setError(ca.getResourceString(R.string.invalidnumber));
                    return;
                }
                String emailText = CommonObjects.getEditTextValue(etEmail);
                // An empty email skips the format check here; in send-message mode it cannot be
                // empty, because the button stays disabled until email is filled.
                if (!CommonObjects.testEmpty(emailText) && !CommonObjects.isEmailValid(emailText)) {
                    iplEmail.setErrorEnabled(true);
                    iplEmail.setError(ca.getResourceString(R.string.validation_error_contacts_invalid_email));
                    return;
                }
                if (isCameForLeadLineSendMessage) {
                    callAddLeadApi();
                } else {
                    callPostCalendarEventApi();
                }
                break;
            case R.id.btnCancel:
                onBackPressedSupport();
                break;
            case R.id.llCheckSendAnAppoinment:
                // Tapping the surrounding row flips the checkbox, so the whole row acts as its
                // touch target. The email error is cleared and button state is recomputed.
                cbAppoinment.setChecked(!cbAppoinment.isChecked());
                iplEmail.setErrorEnabled(false);
                toggleViewsEnable(isNetworkConnected);
                break;
        }

    }

    /**
     * Builds the lead request from the verify data, the product object and the form. The agenda
     * text fills both comment and description. Meeting, business-card and audio sections are sent
     * as new empty objects.
     */
    private void callAddLeadApi() {
        showProgress();
        AddLeadPostData postData = new AddLeadPostData();
        postData.setProductOwnerId(leadLineProductVerifyData.getProductOwnerId());
        postData.setProductOwnerName(leadLineProductVerifyData.getProductOwnerName());
        AddLeadPostData.LeadBasicInfo leadBasicInfo = new AddLeadPostData.LeadBasicInfo();
        leadBasicInfo.setProductId(leadLineProductVerifyData.getProductId());
        leadBasicInfo.setProductName(productObject.getTopicName());
        // The action id and name both come from the getContactMeAfterGitex action of the verify
        // data.
        leadBasicInfo.setActionId(leadLineProductVerifyData.getActions().getContactMeAfterGitex().getActionId());
        leadBasicInfo.setActionName(leadLineProductVerifyData.getActions().getContactMeAfterGitex().getActionCategoryCode());
        leadBasicInfo.setFullName(CommonObjects.getEditTextValue(etName));
        leadBasicInfo.setEmail(CommonObjects.getEditTextValue(etEmail));
        leadBasicInfo.setPhoneNumber(CommonObjects.getEditTextValue(etMobileNumber));
        leadBasicInfo.setComment(CommonObjects.getEditTextValue(etAgenda));
        leadBasicInfo.setDescription(CommonObjects.getEditTextValue(etAgenda));
        postData.setLeadBasicInfo(leadBasicInfo);
        postData.setMeetingDetails(new AddLeadPostData.LeadBasicInfo.MeetingDetails());
        postData.setBusinessCardInfo(new AddLeadPostData.BusinessCardInfo());
        postData.setAudioFileInfo(new AddLeadPostData.AudioFileInfo());
        LeadLineManager.getInstance().addLead(postData, (code, error, response) -> {
            // Progress is hidden before either branch, so the spinner clears on success and on
            // error alike.
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                ToastUtils.showToast(getApplicationContext(), "Message Sent Successfully.");
                // On success this screen just closes after a toast, with no result set, unlike the
                // meeting flow.
                finish();
            }
        });
    }

    private void callPostCalendarEventApi() {
        // Takes the text before the dash, minus one character for the space. For example "10:30 AM
        // - 11:00 AM" has its dash at index 9, so substring(0, 8) gives "10:30 AM".
        String getSlotStartTime = slot.substring(0, slot.indexOf("-") - 1);
        DateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
        Date referenceTime;
        Date meetingDate;
        try {
            referenceTime = format.parse(getSlotStartTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(selectedDate);
            // The parsed time sits on the epoch day, so only its hour, minute and second fields
            // are added to selectedDate. For example "10:30 AM" adds 10 hours and 30 minutes,
            // giving 10:30 on the chosen day when selectedDate is at midnight.
            calendar.add(Calendar.HOUR, referenceTime.getHours());
            calendar.add(Calendar.MINUTE, referenceTime.getMinutes());
            calendar.add(Calendar.SECOND, referenceTime.getSeconds());
            meetingDate = calendar.getTime();
        } catch (ParseException pe) {
            pe.printStackTrace();
            com.belralor.lormetra.core.ion.Error resError =
                    new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, pe.getMessage());
            showError(resError);
            return;
        }
        // The local meeting time is converted to UTC and serialised as an ISO 8601 string before
        // it is posted.
        String time = DateTimeUtils.javaDateToIso8601(DateTimeUtils.localDateToUTC(meetingDate));
        showProgress();
        // The group identifier comes from the remote group settings; the user and record ids come
        // from the launching intent.
        CalanderManager.getInstance().postCalendarEventApi(RemoteConfigManager
                        .getInstance().getGroupSettings().getIdenedi(), userIdenedi, recordId, time, duration, CommonObjects.getEditTextValue(etMobileNumber),
                productName, CommonObjects.getEditTextValue(etAgenda), CommonObjects.getEditTextValue(etEmail),
                (code, error, response) -> {
                    hideProgress();
                    if (error != null) {
                        showError(error);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), SuccessMessageActivity.class);
                        intent.putExtra(IdenediEnums.KEY_EXTRA_IS_FOR_SUCCESS_SCHEDULE_MEETING, true);
                        // The success screen receives the already formatted date, time and person
                        // texts from the views, not the raw Date or slot values.
                        intent.putExtra(IdenediEnums.KEY_EXTRA_SELECTED_MEETING_DATE, tvDate.getText().toString());
                        intent.putExtra(IdenediEnums.KEY_EXTRA_SELECTED_SLOT, tvTime.getText().toString());
                        intent.putExtra(IdenediEnums.KEY_EXTRA_MEMBER_NAME, tvPerson.getText().toString());
                        // Started for a result so that onActivityResult can relay an OK back to
                        // this screen's caller.
                        startActivityForResult(intent, IdenediEnums.REQ_SUCCESS_MESSAGE_ACTIVITY);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the success screen reports OK, the same result is passed back to the caller and this
        // screen closes.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
