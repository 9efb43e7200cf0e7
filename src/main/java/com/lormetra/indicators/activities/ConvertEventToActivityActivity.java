/*
 * Turns an event, passed in the launching Intent as a serialized OppProDetailsResultModel under
 * "eventDetails", into a new indicator activity. onCreate starts an asynchronous board lookup,
 * wires the views, then pre-fills the title, note, due date, start and end times and duration from
 * the event. The date and time pickers write the shared fields startDate, endDate,
 * dueDateToBeSent, hour and minutes, and three flags decide which of the paired enabled or
 * disabled create buttons is visible. The board and job are chosen in
 * ActivityItemSelectionActivity and come back through onActivityResult. "Create" posts one
 * multipart form; "create and close" posts the same form, then posts an actual-value update for
 * the returned id, and both finish with RESULT_OK.
 */
package com.lormetra.indicators.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.AddActivityUserUnitBoardModel;
import com.lormetra.indicators.data.models.DynamicFormSectionFieldDAO;
import com.lormetra.indicators.data.models.GetAllTacticsModel;
import com.lormetra.indicators.data.models.MeasureUpdateActualValueModel;
import com.lormetra.indicators.data.models.OppProDetailsResultModel;
import com.lormetra.indicators.data.models.engagementpro.EngProLookUpList;
import com.lormetra.indicators.data.models.requests.EngProLookUpListRequestModel;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.models.responses.EngProLookUpListResponseModel;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.CalendarUtil;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.utils.java.CommonObjects;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each create action has an enabled and a disabled button. The handlers below show one button of a
 * pair and hide the other instead of toggling setEnabled. Only the enabled buttons get click
 * listeners.
 */
@SuppressWarnings("ALL")
public class ConvertEventToActivityActivity extends BaseActivity {

	@BindView(R.id.ibToolbarBack) ImageButton ibToolbarBack;
	@BindView(R.id.tvToolbarTitle) TextView tvToolbarTitle;
	@BindView(R.id.createDisabledButton) Button createDisabledButton;
	@BindView(R.id.createEnabledButton) Button createEnabledButton;
	@BindView(R.id.createAndCloseEnabledButton) Button createAndCloseEnabledButton;
	@BindView(R.id.createAndCloseDisabledButton) Button createAndCloseDisabledButton;
	@BindView(R.id.callTitleEditText) EditText callTitleEditText;
	@BindView(R.id.callNoteEditText) EditText callNoteEditText;
	@BindView(R.id.parentScrollView) ScrollView parentScrollView;
	@BindView(R.id.topLinearLayout) LinearLayout topLinearLayout;
	@BindView(R.id.dateEditText) EditText dateEditText;
	@BindView(R.id.endTimeEditText) EditText endTimeEditText;
	@BindView(R.id.startTimeEditText) EditText startTimeEditText;
	@BindView(R.id.startTimeInputTextLayout) TextInputLayout startTimeInputTextLayout;
	@BindView(R.id.endTimeInputTextLayout) TextInputLayout endTimeInputTextLayout;
	@BindView(R.id.projectEditText) EditText projectEditText;
	@BindView(R.id.jobEditText) EditText jobEditText;
	@BindView(R.id.projectTextInputLayout) TextInputLayout projectTextInputLayout;
	@BindView(R.id.jobTextInputLayout) TextInputLayout jobTextInputLayout;
	/**
	 * Static, so one value is shared by every instance of this screen. It is compared with 1 to
	 * pick the PM label when the start time is drawn in red.
	 */
	public static Integer amPm = -1;
	/**
	 * Duration sent with the activity. It is static like amPm. setUpEdit sets it from the event's
	 * minutes, and the time picker overwrites it with end minus start. A null value means no hour
	 * or minutes body is built.
	 */
	public static Integer hour;
	public static Integer minutes;
	Calendar startTime;
	/**
	 * -1 means "not picked yet". Otherwise the fields hold the 0–23 hour and 0–59 minute from the
	 * picker or the event, and the picker uses them as its starting value.
	 */
	private int startHour = -1, endHour = -1;
	private int startMinutes = -1, endMinutes = -1;
	private int persistentCallFromId;
	/**
	 * Due date string sent to the server. It is "yyyy-MM-dd" plus a midnight time part when it
	 * comes from the date picker, or the API format of the event's end date when it comes from
	 * setUpEdit.
	 */
	String dueDateToBeSent = null;
	SpannableString dueDateText;
	Intent argsReceived;
	private String persistentCallFromName;
	private final boolean isForEdit = true;
	private final boolean isNoteSelected = true;
	private final int appType = -1;
	private final int startTimeModeAm = 0;
	private String startDate;
	private String endDate;
	private final int endTimeModeAm = 0;
	private final int groupType = 0;
	private final boolean isFirstTimeAdded = false;
	Date dueDate = null;
	private final String currentOppProForValue = "Opportunity";
	/**
	 * False while the end time is earlier than the start time. While it is false, the time picker
	 * keeps both create buttons disabled.
	 */
	private boolean isStartDateBeforeDueDate = true;
	/**
	 * Together these gate the buttons. "Create" needs a title, and "create and close" needs a
	 * title, a due date and valid hours.
	 */
	private boolean isTitleSelected = true, isDueDateSelected = true, isHourSelected;
	private final boolean isFirstTimeAddedChannel = true;
	private boolean isBoardSelected;
	Calendar dueDatesCalendar;
	private IndicatorPreference preferencesHelper;
	OppProDetailsResultModel oppProDetailsResultModel;
	private boolean isScrolledAlready;
	RequestBody actualValueRequestBody;
	RequestBody targetValueRequestBody;
	RequestBody completedDateRequestBody;
	RequestBody descriptionRequestBody;
	RequestBody dueDateRequestBody;
	RequestBody requestNumberRequestBody;
	RequestBody unitRequestBody;
	RequestBody noteRequestBody;
	RequestBody ownerRequestBody;
	RequestBody weightRequestBody;
	RequestBody conditionRequestBody;
	RequestBody idRequestBody;
	RequestBody tacticRequestBody;
	RequestBody parentBoardRequestBody;
	RequestBody isImportantRequestBody;
	RequestBody isFollowedRequestBody;
	RequestBody requestNameRequestBody;
	RequestBody startDateRequestBody;
	RequestBody RecurrenceDistributionRequestBody;
	RequestBody RecurrenceEndsAfterTimesRequestBody;
	/**
	 * Starts as the logged-in user id. setUpEdit replaces it with the event owner, and the board
	 * picker uses it as the lookup object id.
	 */
	Integer userId = -1;
	RequestBody startTimeRequestBody;
	RequestBody endTimeRequestBody;
	RequestBody recurrenceIntervalRequestBody;
	RequestBody hourRequestBody;
	RequestBody commentTextRequestBody;
	RequestBody minutesRequestBody;
	RequestBody recurrenceTypeRequestBody;
	RequestBody recurrenceDaysRequestBody;
	RequestBody RecurrenceEndsOnDateRequestBody;
	RequestBody assignReasonRequestBody;
	Calendar endTimeCalendar;
	boolean isCreationForEngPro;
	/**
	 * -1 means no board, job or tactic is selected. The source map and the form bodies send an
	 * empty value or no part in that case.
	 */
	Integer boardId = -1;
	Integer tacticId = -1;
	String boardName = null;
	String tacticName = null;
	private boolean isConvertClose = false;
	private String currentCondition = "More Than";
	private String tacticLabel = null;
	/**
	 * Set in the single-board path of doWeHaveBoards, where the board field is locked.
	 */
	boolean isSingleBoardForUser = false;
	private String epmProjectId;

	@Override
	public int layoutId() {
		return R.layout.convert_event_to_activity;
	}

	@Override
	public void onBackPressed() {
		isScrolledAlready = false;
		super.onBackPressed();
	}

	/**
	 * Order matters here. initViews attaches the title watcher before setUpEdit sets the title
	 * text, so pre-filling the title also runs the watcher and updates the buttons. doWeHaveBoards
	 * only starts a request, and its callback runs after onCreate returns.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferencesHelper = IndicatorPreference.Companion.getInstance();
		changeStatusBarColor(true);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		ibToolbarBack.setVisibility(View.VISIBLE);
		Drawable arrowBackDrawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp);
		ibToolbarBack.setImageDrawable(arrowBackDrawable);
		ibToolbarBack.setOnClickListener(view -> onBackPressed());
		argsReceived = getIntent();
		isConvertClose = argsReceived.getBooleanExtra("isConvertClose", false);
		dueDatesCalendar = Calendar.getInstance();
		// doWeHaveBoards uses this login id. setUpEdit later replaces userId with the event owner
		// for the board picker.
		userId = preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID");
		doWeHaveBoards(userId);
		initViews();
		setUpEdit();

	}

	/**
	 * Opens a 12-hour keyboard time picker that starts at the previously chosen time, or at 12:00
	 * when none is set. On confirm it stores the time, recomputes the duration, redraws both time
	 * fields and re-evaluates the buttons.
	 */
	public void showTimePicker(final boolean isStartTime) {
		MaterialTimePicker picker = new MaterialTimePicker.Builder()
				.setTimeFormat(TimeFormat.CLOCK_12H)
				.setHour(isStartTime ? startHour != -1 ? startHour : 12 : endHour != -1 ? endHour : 12)
				.setMinute(isStartTime ? startMinutes != -1 ? startMinutes : 0 : endMinutes != -1 ? endMinutes : 0)
				.setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
				.build();

		// Cancelling resets an hour only when its field has no Editable. The minutes and the
		// stored dates are left unchanged.
		picker.addOnNegativeButtonClickListener(view -> {
			if (startTimeEditText.getText() == null) {
				startHour = -1;
			}
			if (endTimeEditText.getText() == null) {
				endHour = -1;
			}
		});
		picker.addOnPositiveButtonClickListener(view -> {
			System.out.println("Minute Value" + picker.getMinute());
			System.out.println("Hour Value" + picker.getHour());
			if (isStartTime) {
				// startTime refers to the same Calendar object as dueDatesCalendar. Resetting it
				// to midnight and adding the picked time therefore moves the due-date calendar's
				// time of day as well. For example, picking 14:30 gives the due day at 14:30 in
				// startDate.
				startTime = dueDatesCalendar;
				startTime.set(Calendar.HOUR_OF_DAY, 0);
				startTime.set(Calendar.MINUTE, 0);
				startTime.add(Calendar.MINUTE, picker.getMinute());
				startTime.add(Calendar.HOUR_OF_DAY, picker.getHour());
				startDate = FormatsUtil.getInstance().getApiFormatDate().format(startTime.getTime());
				startHour = picker.getHour();
				startMinutes = picker.getMinute();

				// If no end time exists yet, hour and minutes just hold the start time. With an
				// end time, they become the signed difference. For example, start 9:45 and end
				// 11:15 give hour 2 and minutes -30, which the borrow step below turns into 1 and
				// 30.
				if (endHour != -1) {
					hour = endHour - startHour;
				} else {
					hour = startHour;
				}

				if (endMinutes != -1) {
					minutes = endMinutes - startMinutes;
				} else {
					minutes = startMinutes;
				}
			} else {
				// Same aliasing as for the start time: endTimeCalendar is the dueDatesCalendar
				// object itself.
				endTimeCalendar = dueDatesCalendar;
				endTimeCalendar.set(Calendar.HOUR_OF_DAY, 0);
				endTimeCalendar.set(Calendar.MINUTE, 0);
				endTimeCalendar.add(Calendar.MINUTE, picker.getMinute());
				endTimeCalendar.add(Calendar.HOUR_OF_DAY, picker.getHour());
				endDate = FormatsUtil.getInstance().getApiFormatDate().format(endTimeCalendar.getTime());
				endHour = picker.getHour();
				endMinutes = picker.getMinute();
				hour = (endHour - startHour);
				minutes = (endMinutes - startMinutes);
			}
			// The order counts as invalid when the hour difference is negative, or when both hours
			// are equal and the end minutes are smaller. For example, start 10:40 and end 10:15 is
			// invalid, while start 10:15 and end 11:05 is valid because the minutes are borrowed
			// later.
			if (hour < 0 || ((startHour == endHour) && endMinutes < startMinutes)) {
				// End time is before start time: mark the start time in red
				if (startHour != -1) {
					if (isStartTime) {
						// Converts to 12-hour text: hours after noon lose 12, and 0 or 12 is shown
						// as 12. Minutes under 10 get a leading zero, so 13:05 with amPm 1 becomes
						// "1:05" followed by the PM string.
						String time = String.format("%d:%s %s",
								amPm == 1 ? (picker.getHour() - 12) != 0 ? (picker.getHour() - 12) : 12 : (picker.getHour() != 0 ? picker.getHour() : 12),
								picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "",
								amPm == 1 ? getResources().getString(R.string.mdtp_pm) : getResources().getString(R.string.mdtp_am));
						SpannableString spannableText = new SpannableString(time);
						spannableText.setSpan(new ForegroundColorSpan((-65536)),
								0,
								spannableText.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						startTimeEditText.setText(spannableText);
					} else {
						// When the end time was picked, the start text already on screen is
						// recolored instead of being rebuilt.
						String time = startTimeEditText.getText().toString();
						SpannableString spannableText = new SpannableString(time);

						spannableText.setSpan(new ForegroundColorSpan((-65536)),
								0,
								spannableText.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						startTimeEditText.setText(spannableText);
					}
					isStartDateBeforeDueDate = false;
				}


				// Even when the order is invalid, the end field still shows the picked time in
				// plain text. Only the start field is marked.
				if (!isStartTime) {
					if (picker.getHour() < 12) {
						String time = String.format("%d:%s %s",
								(picker.getHour() != 0 ? picker.getHour() : 12),
								picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "",
								getResources().getString(R.string.mdtp_am));
						endTimeEditText.setText(time);

					} else {
						String time = String.format("%d:%s %s",
								(picker.getHour() - 12) != 0 ? (picker.getHour() - 12) : 12,
								picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "",
								getResources().getString(R.string.mdtp_pm));
						endTimeEditText.setText(time);
					}

				} else if (isStartDateBeforeDueDate) {
					String time = startTimeEditText.getText().toString();
					SpannableString spannableText = new SpannableString(time);
					spannableText.setSpan(new ForegroundColorSpan((-16777216)),
							0,
							spannableText.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					startTimeEditText.setText(spannableText);
				}
			} else {
				// A valid order clears the invalid flag. The picked time is written as 12-hour
				// text, so 0:07 shows as "12:07 AM" and 12:30 as "12:30 PM".
				isStartDateBeforeDueDate = true;
				if (picker.getHour() < 12) {
					String time = String.format("%d:%s %s",
							(picker.getHour() != 0 ? picker.getHour() : 12),
							picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "",
							getResources().getString(R.string.mdtp_am));
					if (isStartTime) {
						startTimeEditText.setText(time);
					} else {
						endTimeEditText.setText(time);
					}
				} else {
					String time = String.format("%d:%s %s",
							(picker.getHour() - 12) != 0 ? (picker.getHour() - 12) : 12,
							picker.getMinute() < 10 ? "0" + picker.getMinute() : picker.getMinute() + "",
							getResources().getString(R.string.mdtp_pm));
					if (isStartTime) {
						startTimeEditText.setText(time);
					} else {
						endTimeEditText.setText(time);
					}

				}
				// Replaces the start text with a new full-length color span, so a red marking from
				// an earlier invalid choice is overwritten once the order is valid.
				if (startHour != -1) {
					String time = startTimeEditText.getText().toString();
					SpannableString spannableText = new SpannableString(time);

					spannableText.setSpan(new ForegroundColorSpan((-16777216)),
							0,
							spannableText.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					startTimeEditText.setText(spannableText);
				}
			}
			// Borrows an hour for negative minutes, so hour 2 with minutes -30 becomes 1 hour and
			// 30 minutes.
			if (minutes < 0) {
				hour = hour - 1;
				minutes = minutes + 60;
			}
			// Hours count as selected only when the order is valid and both time fields have text.
			// Otherwise all four buttons fall back to disabled.
			if (isStartDateBeforeDueDate && startTimeEditText.getText().length() != 0 && endTimeEditText.getText().length() != 0) {
				isHourSelected = true;
				if (isTitleSelected && isDueDateSelected) {
					createAndCloseDisabledButton.setVisibility(View.GONE);
					createAndCloseEnabledButton.setVisibility(View.VISIBLE);
				} else {
					createAndCloseDisabledButton.setVisibility(View.VISIBLE);
					createAndCloseEnabledButton.setVisibility(View.GONE);
				}
				if (isTitleSelected) {
					createDisabledButton.setVisibility(View.GONE);
					createEnabledButton.setVisibility(View.VISIBLE);
				}
			} else {
				System.out.println("Hello");
				isHourSelected = false;
				createDisabledButton.setVisibility(View.VISIBLE);
				createEnabledButton.setVisibility(View.GONE);
				createAndCloseDisabledButton.setVisibility(View.VISIBLE);
				createAndCloseEnabledButton.setVisibility(View.GONE);
			}

		});

		picker.show(getSupportFragmentManager(), "fragment_tag");
	}

	/**
	 * Shows a platform date dialog opened at the current due date. The chosen day becomes
	 * dueDateToBeSent, dueDate and dueDatesCalendar.
	 */
	private void showDatePickerLormetra() {

		DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year_p, int month_p, int day_p) {
				String newDateToSend;
				// DatePicker months are zero-based, hence the +1. The time part is built from
				// AddZero(0) values and ".000".
				newDateToSend = year_p + "-" + CommonObjects.AddZero(month_p + 1) + "-" + CommonObjects.AddZero(day_p);
				newDateToSend = newDateToSend + " " + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ".000";

				isDueDateSelected = true;
				if (isTitleSelected && isHourSelected) {
					createAndCloseDisabledButton.setVisibility(View.GONE);
					createAndCloseEnabledButton.setVisibility(View.VISIBLE);
				} else {
					createAndCloseDisabledButton.setVisibility(View.VISIBLE);
					createAndCloseEnabledButton.setVisibility(View.GONE);
				}
				if (isTitleSelected) {
					createDisabledButton.setVisibility(View.GONE);
					createEnabledButton.setVisibility(View.VISIBLE);
				} else {
					createDisabledButton.setVisibility(View.VISIBLE);
					createEnabledButton.setVisibility(View.GONE);
				}
				dueDateToBeSent = newDateToSend;
				try {
					// Parsing with the API format keeps dueDate and the calendar consistent with
					// the string that is sent. Existing start and end times are moved onto the new
					// day through formatOnDueDate. On a ParseException the previous dueDate stays
					// in place.
					dueDate = FormatsUtil.getInstance().getApiFormatDate().parse(dueDateToBeSent);
					dueDatesCalendar.setTime(dueDate);
					if (startHour != -1) startDate = formatOnDueDate(startHour, startMinutes);
					if (endHour != -1) endDate = formatOnDueDate(endHour, endMinutes);

				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Comparing "yyyyMMdd" strings ignores the time of day, so any time on the current
				// day shows the "today" label.
				SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
				if (fmt.format(Calendar.getInstance().getTime()).equals(fmt.format(dueDatesCalendar.getTime()))) {
					dateEditText.setText(R.string.today);
				} else {
					SpannableString spannableText = new SpannableString(String.format("%s", FormatsUtil.getInstance().getDetailsFormat(ConvertEventToActivityActivity.this).format(dueDate)));
					dateEditText.setText(spannableText);
				}
			}
		}, dueDatesCalendar.get(Calendar.YEAR), dueDatesCalendar.get(Calendar.MONTH), dueDatesCalendar.get(Calendar.DAY_OF_MONTH));
		dpd.show();
	}

	/**
	 * Builds the form bodies first, so the request reflects the fields as they are now. With
	 * isCreateAndClose, the start, end, completed-date, comment, hour and minute slots get
	 * unitRequestBody instead, and those values are sent afterwards through updatedActualValue.
	 */
	private void createIndicatorStemex(final boolean isCreateAndClose) {
		IndicatorKTXKt.showProgress(this);
		setUpCreationFormData();
		String createURL = String.format("%s%s", "https://web.service.example/WebApi/", "api/IndicatorStemeXe/Create");

		Call<BaseResponse> ProModelCall = RestClient.Companion.getDefaultClient().createStemexeIndicator(createURL,
				preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*",
				new HashMap<>(), descriptionRequestBody, dueDateRequestBody, false, false,
				unitRequestBody, noteRequestBody, parentBoardRequestBody, tacticRequestBody,
				ownerRequestBody, weightRequestBody, conditionRequestBody, actualValueRequestBody,
				targetValueRequestBody, isCreateAndClose ? unitRequestBody : startTimeRequestBody,
				isCreateAndClose ? unitRequestBody : endTimeRequestBody,
				isCreateAndClose ? unitRequestBody : completedDateRequestBody,
				isCreateAndClose ? unitRequestBody : commentTextRequestBody,
				isCreateAndClose ? unitRequestBody : hourRequestBody,
				isCreateAndClose ? unitRequestBody : minutesRequestBody,
				unitRequestBody, unitRequestBody, new HashMap<>(),
				unitRequestBody, unitRequestBody, unitRequestBody,
				unitRequestBody, unitRequestBody, unitRequestBody,
				unitRequestBody, unitRequestBody, 1, oppProDetailsResultModel.getActivityType(),
				false, null, new HashMap<>(), startDateRequestBody, getSourceMap(),
				new HashMap<>(), 0);
		// Only a successful HTTP response with responseCode 2000 and a non-null result counts as
		// created. Other codes show the result text, or responseMessage when the result is null. A
		// transport failure only hides the progress indicator.
		APIHelper.enqueueWithRetry(ProModelCall, new Callback<BaseResponse>() {
			@Override
			public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
				if (response.isSuccessful()) {
					IndicatorKTXKt.hideProgress();
					if (isCreateAndClose) {
						BaseResponse baseResponse = response.body();
						if (baseResponse != null && baseResponse.getResponseCode() == 2000 && baseResponse.getResponseResult() != null) {
							try {
								// The created id is read from the result with Gson. If it cannot
								// be read as an Integer, the raw result text is shown in a toast
								// instead of posting the update.
								Integer id = new Gson().fromJson(baseResponse.getResponseResult().toString(), Integer.class);
								if (id != null) {
									// Marks the new activity complete. The actual value is 100, to
									// match the target set in setUpCreationFormData, and the call
									// carries the picked times, the duration, the due date and
									// status 2.
									updatedActualValue(new MeasureUpdateActualValueModel(startDate, endDate,
											id, new BigDecimal(100), hour, minutes, dueDateToBeSent,
											2, null
									));
								}
							} catch (Exception ignore) {
								Toast.makeText(ConvertEventToActivityActivity.this, baseResponse.getResponseResult().toString(), Toast.LENGTH_LONG).show();
							}
						} else if (baseResponse != null && baseResponse.getResponseCode() != 2000) {

							Toast.makeText(ConvertEventToActivityActivity.this, baseResponse.getResponseResult() != null ? baseResponse.getResponseResult().toString() : baseResponse.responseMessage, Toast.LENGTH_LONG).show();
						}
					} else {

						BaseResponse baseResponse = response.body();
						if (baseResponse != null && baseResponse.getResponseCode() == 2000 && baseResponse.getResponseResult() != null) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							// The caller gets the event's activity type under "webinar".
							bundle.putString("webinar", oppProDetailsResultModel.getActivityType());
							intent.putExtras(bundle);
							IndicatorKTXKt.hideProgress();
							setResult(RESULT_OK, intent);
							finish();
						} else if (baseResponse != null && baseResponse.getResponseCode() != 2000) {
							Toast.makeText(ConvertEventToActivityActivity.this, baseResponse.getResponseResult() != null ? baseResponse.getResponseResult().toString() : baseResponse.responseMessage, Toast.LENGTH_LONG).show();
						}

					}
				} else {
					IndicatorKTXKt.hideProgress();
				}
			}

			@Override
			public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
				IndicatorKTXKt.hideProgress();
			}
		});
	}

	/**
	 * Builds the form fields of a single "Sources[0]" entry. An unset board or tactic id is sent
	 * as an empty string, and the level-3 fields are always empty.
	 */
	private HashMap<String, String> getSourceMap() {
		HashMap<String, String> dataMap = new HashMap<>();
		dataMap.put("Sources[0].SourceSystemId", String.valueOf(0));
		dataMap.put("Sources[0].SourceTenantId", IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ORGANIZATION_ID"));
		dataMap.put("Sources[0].SourceObjectTypeId", "1");
		dataMap.put("Sources[0].SourceObjectId", boardId != -1 ? String.valueOf(boardId) : "");
		dataMap.put("Sources[0].SourceObjectIdLevel2", tacticId != -1 ? String.valueOf(tacticId) : "");
		dataMap.put("Sources[0].SourceObjectIdLevel3", "");
		String typeLabel = "";
		if (boardName != null) {
			// Once a board is chosen, onActivityResult sets the project hint to the board string,
			// and that hint becomes the type label. requireNonNull throws if the hint is missing.
			typeLabel = Objects.requireNonNull(projectTextInputLayout.getHint()).toString();
		}
		dataMap.put("Sources[0].SourceObjectTypeLabel",
				typeLabel);
		dataMap.put("Sources[0].SourceObjectLabel", boardName != null ? boardName : "");
		dataMap.put("Sources[0].SourceObjectTypeLabelLevel2", tacticLabel != null ? tacticLabel : "");
		dataMap.put("Sources[0].SourceObjectLabelLevel2", tacticName != null ? tacticName : "");
		dataMap.put("Sources[0].SourceObjectTypeLabelLevel3", "");
		dataMap.put("Sources[0].SourceObjectLabelLevel3", "");
		return dataMap;
	}

	/**
	 * Converts the screen state into text/plain parts for createIndicatorStemex. Optional parts
	 * are reset to null first, so a value cleared since an earlier attempt is left out rather than
	 * resent.
	 */
	private void setUpCreationFormData() {
		descriptionRequestBody = RequestBody.create(MediaType.parse("text/plain"), callTitleEditText.getText().toString());
		// The due and completed dates share one value. When no due date is set, both keep whatever
		// they held before.
		if (dueDateToBeSent != null) {
			dueDateRequestBody = RequestBody.create(MediaType.parse("text/plain"), dueDateToBeSent);
			completedDateRequestBody = RequestBody.create(MediaType.parse("text/plain"), dueDateToBeSent);
		}
		// The target is fixed at 100, which is the actual value the create-and-close path later
		// posts.
		targetValueRequestBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(new BigDecimal(100)));
		noteRequestBody = null;
		if (!callNoteEditText.getText().toString().isEmpty()) {
			noteRequestBody = RequestBody.create(MediaType.parse("text/plain"), callNoteEditText.getText().toString());
		}
		startTimeRequestBody = null;
		if (startDate != null) {
			startTimeRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + startDate);
		}

		endTimeRequestBody = null;
		if (endDate != null) {
			endTimeRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + endDate);
		}
		hourRequestBody = null;
		if (hour != null) {
			hourRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + hour);
		}
		minutesRequestBody = null;
		if (minutes != null) {
			minutesRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + minutes);
		}

		parentBoardRequestBody = null;
		if (boardId != -1) {
			parentBoardRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + boardId);
		}
		requestNameRequestBody = null;
		requestNumberRequestBody = null;
		tacticRequestBody = null;
		if (tacticId != -1) {
			tacticRequestBody = RequestBody.create(MediaType.parse("text/plain"), "" + tacticId);
		}
	}

	/**
	 * Pre-fills the form from the event. It assumes the "eventDetails" extra is present, because
	 * the owner id is read from it straight away.
	 */
	private void setUpEdit() {
		isHourSelected = true;

		oppProDetailsResultModel = (OppProDetailsResultModel) argsReceived.getSerializableExtra("eventDetails");
		// The board callbacks run only after onCreate returns, so tacticId still holds its initial
		// -1 here and the job field starts hidden.
		if (tacticId != -1) {
			jobTextInputLayout.setVisibility(View.VISIBLE);
		} else {
			jobTextInputLayout.setVisibility(View.GONE);
		}
		userId = oppProDetailsResultModel.getOwnerId();
		try {
			// Splits the event duration into hours and minutes, so "95" gives 1 hour and 35
			// minutes. A missing or non-numeric value gives 0 and 0.
			hour = Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) / 60;
			minutes = Integer.parseInt(oppProDetailsResultModel.getDurationMinutes()) % 60;
		} catch (Exception e) {
			hour = 0;
			minutes = 0;
		}
		// Without an end date, time stays at the current moment. The end field then shows the
		// current time while endHour stays -1.
		Calendar time = Calendar.getInstance();
		if (oppProDetailsResultModel.obtainedOppProScheduleEndDate != null) {
			time.setTime(oppProDetailsResultModel.obtainedOppProScheduleEndDate);
			endDate = FormatsUtil.getInstance().getApiFormatDate().format(oppProDetailsResultModel.obtainedOppProScheduleEndDate);
			endHour = time.getTime().getHours();
			endMinutes = time.getTime().getMinutes();
		}
		// "hh:mm aa" pads the hour, so the pre-filled text reads "09:05 AM", while times chosen in
		// the picker read "9:05 AM".
		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", getResources().getConfiguration().locale);
		endTimeEditText.setText(timeFormat.format(time.getTime()));
		if (oppProDetailsResultModel.obtainedOppProScheduleStartDate != null) {
			startTimeEditText.setText(new SimpleDateFormat("hh:mm aa", getResources().getConfiguration().locale).format(oppProDetailsResultModel.obtainedOppProScheduleStartDate));
			startHour = oppProDetailsResultModel.obtainedOppProScheduleStartDate.getHours();
			startDate = FormatsUtil.getInstance().getApiFormatDate().format(oppProDetailsResultModel.obtainedOppProScheduleStartDate);
			startMinutes = oppProDetailsResultModel.obtainedOppProScheduleStartDate.getMinutes();
		}
		this.callTitleEditText.setText(oppProDetailsResultModel.getSubject());
		callTitleEditText.setSelection(callTitleEditText.getText().length());
		isTitleSelected = true;
		if (oppProDetailsResultModel.getDescription() != null) {
			if (!oppProDetailsResultModel.getDescription().isEmpty()) {
				callNoteEditText.setText(oppProDetailsResultModel.getDescription());
			}
		}

		isDueDateSelected = true;
		// The event's end date becomes the due date. Without one, dueDatesCalendar keeps its
		// creation time, so the field shows "today" and dueDateToBeSent stays null.
		if (oppProDetailsResultModel.obtainedOppProScheduleEndDate != null) {
			dueDate = oppProDetailsResultModel.obtainedOppProScheduleEndDate;
			dueDatesCalendar = CalendarUtil.getInstance().getDueDateDefaultDate();
			dueDatesCalendar.setTime(dueDate);
		}
		try {
			SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
			if (fmt.format(Calendar.getInstance().getTime()).equals(fmt.format(dueDatesCalendar.getTime()))) {
				dateEditText.setText(R.string.today);
			} else {

				SpannableString spannableText = new SpannableString(String.format("%s", FormatsUtil.getInstance().getDetailsFormat(ConvertEventToActivityActivity.this).format(dueDate)));
				dateEditText.setText(spannableText);
			}
			// Only fills dueDateToBeSent when the date picker has not set it already. Any
			// exception in this block is swallowed.
			if (dueDateToBeSent == null && oppProDetailsResultModel.obtainedOppProScheduleEndDate != null) {
				dueDateToBeSent = FormatsUtil.getInstance().getApiFormatDate().format(oppProDetailsResultModel.obtainedOppProScheduleEndDate);
				endDate = FormatsUtil.getInstance().getApiFormatDate().format(oppProDetailsResultModel.obtainedOppProScheduleEndDate);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sets the title, the field hints and all listeners. The scroll is posted so it runs after
	 * layout, when projectTextInputLayout.getTop() holds its final value.
	 */
	private void initViews() {
		tvToolbarTitle.setText(R.string.convert_event_to_activity);
		parentScrollView.post(new Runnable() {
			@Override
			public void run() {
				parentScrollView.smoothScrollTo(0, projectTextInputLayout.getTop());
			}
		});


		parentScrollView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIUtil.hideKeyboard(ConvertEventToActivityActivity.this);
			}
		});
		topLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIUtil.hideKeyboard(ConvertEventToActivityActivity.this);
			}
		});
		// The convert-and-close flow uses the "required" wording for the time hints.
		if (isConvertClose) {
			startTimeInputTextLayout.setHint(getString(R.string.req_start_time));
			endTimeInputTextLayout.setHint(getString(R.string.req_end_time));
		} else {
			startTimeInputTextLayout.setHint(getString(R.string.start_time));
			endTimeInputTextLayout.setHint(getString(R.string.end_time));
		}
		callTitleEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// A title made only of whitespace counts as empty and disables both buttons.
				if (s.toString().trim().length() > 0) {
					isTitleSelected = true;
					if (isDueDateSelected && isHourSelected) {
						createAndCloseDisabledButton.setVisibility(View.GONE);
						createAndCloseEnabledButton.setVisibility(View.VISIBLE);
					} else {
						createAndCloseDisabledButton.setVisibility(View.VISIBLE);
						createAndCloseEnabledButton.setVisibility(View.GONE);
					}
					if (isDueDateSelected) {
						createDisabledButton.setVisibility(View.GONE);
						createEnabledButton.setVisibility(View.VISIBLE);
					} else {
						createDisabledButton.setVisibility(View.VISIBLE);
						createEnabledButton.setVisibility(View.GONE);
					}
				} else {
					isTitleSelected = false;
					createAndCloseDisabledButton.setVisibility(View.VISIBLE);
					createDisabledButton.setVisibility(View.VISIBLE);
					createAndCloseEnabledButton.setVisibility(View.GONE);
					createEnabledButton.setVisibility(View.GONE);
				}
			}
		});

		callNoteEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing a note enables both buttons whenever a title exists, without checking the
				// date or hour flags.
				if (s.toString().trim().length() > 0) {
					if (isTitleSelected) {
						createAndCloseDisabledButton.setVisibility(View.GONE);
						createDisabledButton.setVisibility(View.GONE);
						createAndCloseEnabledButton.setVisibility(View.VISIBLE);
						createEnabledButton.setVisibility(View.VISIBLE);
					}

				}
			}
		});
		startTimeEditText.setOnClickListener(view -> showTimePicker(true));
		endTimeEditText.setOnClickListener(view -> showTimePicker(false));
		// Resets the date text color before opening the picker.
		dateEditText.setOnClickListener(v -> {
			dateEditText.setTextColor(getResources().getColor(R.color.C303030));
			showDatePickerLormetra();
		});
		createEnabledButton.setOnClickListener(v -> {
			createIndicatorStemex(false);
		});
		createAndCloseEnabledButton.setOnClickListener(v -> {
			createIndicatorStemex(true);
		});
		setupProjectListener();
	}

	/**
	 * Posts the indicator's actual value and effort. On responseCode 2000 with a result, it shows
	 * the server message and returns RESULT_OK with the activity type under "webinar". Other codes
	 * show the result or the message, and a failure only hides the progress indicator.
	 */
	private void updatedActualValue(MeasureUpdateActualValueModel model) {
		IndicatorKTXKt.showProgress(this);
		Call<BaseResponse> ProModelCall = RestClient.Companion.getDefaultClient().updateActualValueStemexIndicator(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
				"*",
				model.getIndicatorId(), model.getActualValue(), model.getDueDate(), model.getEffortInHour(),
				model.getEffortInMinutes(), model.getCommentText(), model.getStatus(), model.getStartTime(), model.getEndTime()
		);
		APIHelper.enqueueWithRetry(ProModelCall, new Callback<BaseResponse>() {
			@Override
			public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
				if (response.isSuccessful()) {
					IndicatorKTXKt.hideProgress();

					BaseResponse baseResponse = response.body();
					if (baseResponse != null && baseResponse.getResponseCode() == 2000 && baseResponse.getResponseResult() != null) {
						Toast.makeText(ConvertEventToActivityActivity.this, baseResponse.responseMessage, Toast.LENGTH_LONG).show();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("webinar", oppProDetailsResultModel.getActivityType());
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
						finish();
					} else if (baseResponse != null && baseResponse.getResponseCode() != 2000) {
						Toast.makeText(ConvertEventToActivityActivity.this, baseResponse.getResponseResult() != null ? baseResponse.getResponseResult().toString() : baseResponse.responseMessage, Toast.LENGTH_LONG).show();
					}

				} else {
					IndicatorKTXKt.hideProgress();
				}
			}

			@Override
			public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
				IndicatorKTXKt.hideProgress();
			}
		});
	}

	/**
	 * Opens ActivityItemSelectionActivity for the board (type 2, request 1201) or the job (type 3,
	 * request 1202). Calling this again only replaces the listeners. The single-board path of
	 * doWeHaveBoards removes the project listener afterwards to lock the field.
	 */
	private void setupProjectListener() {
		projectTextInputLayout.setBoxBackgroundColor(Color.WHITE);

		projectEditText.setOnClickListener(view -> {
			DynamicFormSectionFieldDAO dao = new DynamicFormSectionFieldDAO();
			dao.setLabel(getString(R.string.boards));
			dao.setValue("" + boardId);
			dao.setType(2);
			// The login id is set first and replaced by userId whenever userId is non-null.
			dao.setObjectId(preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"));
			if (userId != null) {
				dao.setObjectId(userId);
			}

			Bundle bundle = new Bundle();
			bundle.putSerializable("lookupObject", dao);
			bundle.putBoolean("isCreationForEngPro", false);
			bundle.putBoolean("isCreationForEPM", false);
			bundle.putBoolean("isCreationForRequests", false);
			bundle.putBoolean("isSingleBoardForUser", false);
			Intent intent = new Intent(ConvertEventToActivityActivity.this, ActivityItemSelectionActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1201);
		});

		jobEditText.setOnClickListener(view -> {
			DynamicFormSectionFieldDAO dao = new DynamicFormSectionFieldDAO();
			dao.setLabel(getString(R.string.resources));
			dao.setValue("" + tacticId);
			// The job lookup is scoped to the current board through its lookup id.
			dao.setLookUpId(boardId);
			dao.setType(3);
			Bundle bundle = new Bundle();
			bundle.putSerializable("lookupObject", dao);
			bundle.putBoolean("isCreationForEngPro", isCreationForEngPro);
			Intent intent = new Intent(ConvertEventToActivityActivity.this, ActivityItemSelectionActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1202);
		});
	}

	/**
	 * Results without data, or with a code other than RESULT_OK, change nothing. 1201 carries a
	 * board and 1202 carries a job.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) return;
		if (resultCode == RESULT_OK) {
			if (requestCode == 1201) {
				boardId = data.getIntExtra("boardId", -1);
				boardName = data.getStringExtra("boardName");
				// A new board always clears the job, because the job list depends on the board.
				tacticId = -1;
				tacticName = null;
				if (boardId != -1) {
					projectEditText.setText(boardName);
					isBoardSelected = true;
					projectTextInputLayout.setHint(getString(R.string.board));
					jobEditText.setText("");
					jobTextInputLayout.setVisibility(View.VISIBLE);
					// Posted so the scroll runs after the job field becomes visible and the layout
					// is updated.
					parentScrollView.post(new Runnable() {
						@Override
						public void run() {
							parentScrollView.smoothScrollTo(0, projectTextInputLayout.getBottom());
						}
					});
					// Asks the server for the board's jobs, which decides whether the job field
					// stays visible.
					doWeHaveJobs(boardId);
				} else {
					projectEditText.setText("");
					isBoardSelected = false;
					jobTextInputLayout.setVisibility(View.GONE);
				}
			} else if (requestCode == 1202) {
				// An id of -1 means no job was chosen, and the job text and condition are reset.
				tacticId = data.getIntExtra("tacticId", -1);
				tacticName = data.getStringExtra("tacticName");

				if (tacticId != -1) {
					jobEditText.setText(tacticName);
				} else {
					updateTacticPropertiesWithNoTactic();
				}
			}
		}

	}

	/**
	 * Requests the lookup lists for a team. When a "TacticList" category has at least one entry,
	 * it shows the job field with the resource hint. A missing result clears the tactic and hides
	 * the job field.
	 */
	private void doWeHaveJobsEngPro(int teamId) {
		IndicatorKTXKt.showProgress(this);
		EngProLookUpListRequestModel engProLookUpListRequestModel = new EngProLookUpListRequestModel();
		engProLookUpListRequestModel.setClientCode(getResources().getString(R.string.eng_pro_dev_type));
		engProLookUpListRequestModel.setModule("EngagementPro");
		engProLookUpListRequestModel.setTeamId(teamId);
		Call<EngProLookUpListResponseModel> ProModelCall = RestClient.Companion.getDefaultClient().getEngProTacticAndUtilizationList("https://lookup.service.example/api/Stemexe/GetTacticAndUtilizationListByTeam", engProLookUpListRequestModel);
		APIHelper.enqueueWithRetry(ProModelCall, new Callback<EngProLookUpListResponseModel>() {
			@Override
			public void onResponse(Call<EngProLookUpListResponseModel> BaseResponseCall, Response<EngProLookUpListResponseModel> response) {
				if (response.isSuccessful()) {
					IndicatorKTXKt.hideProgress();
					EngProLookUpListResponseModel baseResponse = response.body();
					if (baseResponse != null && baseResponse.getResult() != null && baseResponse.getResult().getLookupLists() != null) {
						for (EngProLookUpList list : baseResponse.getResult().getLookupLists()) {
							if (list.getCategory().equals("TacticList")) {
								if (list.getListing() != null) {
									if (list.getListing().size() > 0) {
										jobTextInputLayout.setVisibility(View.VISIBLE);
										jobTextInputLayout.setHint(getString(R.string.resource));
									}
								}
							}
						}
					} else {
						updateTacticPropertiesWithNoTactic();

						jobTextInputLayout.setVisibility(View.GONE);
					}

				} else {
					IndicatorKTXKt.hideProgress();
				}
			}

			@Override
			public void onFailure(Call<EngProLookUpListResponseModel> BaseResponseCall, Throwable t) {
				IndicatorKTXKt.hideProgress();
			}
		});
	}

	/**
	 * Resets the tactic state and the condition to "More Than", the default that getConditionValue
	 * also returns. tacticName keeps its value.
	 */
	private void updateTacticPropertiesWithNoTactic() {
		tacticId = -1;
		jobEditText.setText("");
		currentCondition = "More Than";
	}

	/**
	 * Works on a clone so dueDatesCalendar is left unchanged. For example, a due day at 00:00 with
	 * 14 and 30 gives that day at 14:30 in the API format. Seconds and milliseconds are kept from
	 * the calendar.
	 */
	private String formatOnDueDate(int hourOfDay, int minute) {
		Calendar calendar = (Calendar) dueDatesCalendar.clone();
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		return FormatsUtil.getInstance().getApiFormatDate().format(calendar.getTime());
	}

	/**
	 * Fetches the user's boards. With exactly one board, it preselects and locks that board. With
	 * several, it keeps the picker. With none, it hides the board and job fields. A reply code
	 * other than 2000 resets the board but keeps the field visible.
	 */
	private void doWeHaveBoards(int userId) {
		IndicatorKTXKt.showProgress(this);
		Call<BaseResponse> ProModelCall = RestClient.Companion.getDefaultClient().searchForMySpace(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
				"",
				userId
		);
		APIHelper.enqueueWithRetry(ProModelCall, new Callback<BaseResponse>() {
			@Override
			public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
				if (response.isSuccessful()) {
					IndicatorKTXKt.hideProgress();

					if (response.body() != null) {
						if (response.body().responseCode == 2000 && response.body().responseResult != null) {
							Type type = new TypeToken<ArrayList<AddActivityUserUnitBoardModel>>() {
							}.getType();
							final ArrayList<AddActivityUserUnitBoardModel> list = new Gson().fromJson(response.body().responseResult.toString(), type);
							if (list != null && list.size() > 0) {
								if (list.size() == 1) {
									// A single board is preselected and locked
									isBoardSelected = true;
									// Waits 200 ms before filling and locking the field. It
									// removes the click listener and dims the box, then looks up
									// that board's jobs.
									new Handler().postDelayed(() -> {
										isSingleBoardForUser = true;
										boardId = list.get(0).getId();
										projectEditText.setText(list.get(0).getName());
										projectEditText.requestLayout();
										projectEditText.setOnClickListener(null);

										projectTextInputLayout.setBoxBackgroundColor(ContextCompat.getColor(ConvertEventToActivityActivity.this, R.color.dimmed_field_color));
										doWeHaveJobs(boardId);
									}, 200);
								} else {
									setupProjectListener();
								}
							} else {
								boardId = -1;
								projectTextInputLayout.setHint(getString(R.string.board));
								projectEditText.setText("");
								updateTacticPropertiesWithNoTactic();
								projectTextInputLayout.setVisibility(View.GONE);
								jobTextInputLayout.setVisibility(View.GONE);
							}
						} else {
							boardId = -1;
							projectTextInputLayout.setHint(getString(R.string.board));
							projectEditText.setText("");
							updateTacticPropertiesWithNoTactic();
							jobTextInputLayout.setVisibility(View.GONE);
						}
					}

				} else {
					IndicatorKTXKt.hideProgress();
				}
			}

			@Override
			public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
				IndicatorKTXKt.hideProgress();
			}
		});
	}

	/**
	 * Loads the tactics for a board with the fixed paging arguments shown. This call shows no
	 * progress indicator, and a failure is ignored.
	 */
	private void doWeHaveJobs(int teamId) {
		Call<BaseResponse> ProModelCall = RestClient.Companion.getDefaultClient().getTacticsByParent(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
				"*",
				teamId,
				1,
				2000,
				""
		);
		APIHelper.enqueueWithRetry(ProModelCall, new Callback<BaseResponse>() {
			@Override
			public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
				if (response.isSuccessful()) {

					if (response.body() != null) {
						if (response.body().responseCode == 2000 && response.body().responseResult != null) {
							GetAllTacticsModel model = new Gson().fromJson(response.body().responseResult.toString(), GetAllTacticsModel.class);
							if (model.getTactics() != null && model.getTactics().size() > 0) {
								// The server's label text is kept for the level-2 type label in
								// getSourceMap and is shown as the job hint.
								tacticLabel = model.getTacticLabelText();
								jobTextInputLayout.setHint(model.getTacticLabelText());
								jobTextInputLayout.setVisibility(View.VISIBLE);
							} else {
								updateTacticPropertiesWithNoTactic();

								jobTextInputLayout.setVisibility(View.GONE);
							}
						}
					}

				}
			}

			@Override
			public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {

			}
		});
	}

	/**
	 * Maps 1, 2 and 3 to the condition names. Any other value, including 0, returns "More Than".
	 */
	public String getConditionValue(int condition) {
		if (condition == 1) {
			return "Less Than";
		} else if (condition == 2) {
			return "More Than";
		} else if (condition == 3) {
			return "Equal To";
		}
		return "More Than";
	}


}
