/*
 * Shows the details of one event, webinar or meeting passed in as an intent extra, and offers
 * per-type actions on it. Startup asks the server for attendee profiles, merges names and images
 * into the event's attendee list, and only then fills the screen. Calendar meetings also ask a
 * second server whether the event was already turned into an activity. The toolbar's right button
 * opens meeting options, calendar-meeting options (convert or dismiss) or a social share sheet.
 * Sharing builds a query URL, turns it into a Firebase short link and hands it to Facebook,
 * LinkedIn, Twitter or the system share sheet. The shared event object is changed in place by
 * these callbacks.
 */
package com.belralor.lormetra.features.main.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormetra.indicators.activities.ConvertEventToActivityActivity;
import com.lormetra.indicators.data.models.OppProDetailsResultModel;
import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.events.EventDataModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData;
import com.belralor.lormetra.core.ion.responsebeans.linkedin.ShareResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarModel;
import com.belralor.lormetra.core.managers.EventsManager;
import com.belralor.lormetra.core.managers.FireBaseManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.apis.ApiURLs;
import com.belralor.lormetra.features.apis.StemAPIs;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.news.SocialShareMessageComposerDialogFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.belralor.lormetra.features.others.ConfirmationDialogFragment;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInHelper;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInResponse;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInUser;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterHelper;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterResponse;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterUser;
import com.belralor.lormetra.features.singlecontroller.StemCompRoot;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kr.pe.burt.android.lib.androidoperationqueue.AndroidOperation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventsDetailsActivity extends BaseActivity {

    /**
     * Container for the calendar-meeting-only block; it is shown only when the event type is the
     * calendar meeting type.
     */
    @BindView(R.id.calendar_meeting_linear_layout_compat)
    LinearLayoutCompat calendarMeetingLinearLayoutCompat;
    @BindView(R.id.event_date_text_view)
    TextView eventDateTextView;
    @BindView(R.id.event_owner_text_view)
    TextView eventOwnerTextView;
    private static final String TAG = "EventsDetailsActivity";
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.tvTag)
    TextView tvTag;
    @BindView(com.lormetra.stemexe.R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvTimeLeft)
    TextView tvTimeLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvUrlLink)
    TextView tvUrlLink;
    @BindView(R.id.tvSummery)
    TextView tvSummery;
    @BindView(R.id.btnApply)
    Button btnApply;
    @BindView(R.id.tvAttendees)
    TextView tvAttendees;
    @BindView(R.id.llAttendees)
    LinearLayout llAttendees;
    @BindView(R.id.rvAttendees)
    RecyclerView rvAttendees;
    @BindView(R.id.tvSeeAll)
    TextView tvSeeAll;
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set in initViews and used as the context for the error alerts raised from network callbacks.
     */
    Context context;
    /**
     * Built in initViews with the base URL and access token; getEventAttendies and postShareCard
     * depend on it, so initViews must run before initObjects.
     */
    StemAPIs apiService;

    //Facebook SDK Integration
    private ShareDialog mFacebookShareDialog;
    /**
     * Created together with mFacebookShareDialog in initObjects; onActivityResult forwards every
     * result to it without a null check, so initObjects must have run first.
     */
    private CallbackManager mFacebookCallbackManager;
    /**
     * Created only when a LinkedIn share starts; onActivityResult forwards results to it so the
     * sign-in flow can finish.
     */
    private LinkedInHelper mLinkedInHelper;
    /**
     * Created only when a Twitter share starts; kept in a field so onActivityResult can route the
     * sign-in result back to it.
     */
    private TwitterHelper mTwitterInHelper;

    /**
     * The event shown on this screen, read from the launch intent; the network callbacks change it
     * in place, for example its converted flag and attendee names.
     */
    TechnadoptMaterialWebinarModel webinarObject;
    /**
     * When true, both back paths return RESULT_OK with the webinar id so the caller can refresh
     * its list.
     */
    private boolean isEventConverted = false;
    public final int MICROSOFT_TYPE = 1;
    public final int OUTLOOK_TYPE = 2;
    public final int GOOGLE_TYPE = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //to change the statusbar color
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        // Must be read before initViews, which reads the event type and dates from it straight
        // away.
        webinarObject = getIntent().getParcelableExtra(IdenediEnums.KEY_EVENTS_WEBINAR_OBJECT);
        // initViews comes first because it creates apiService, which the attendee request in
        // initObjects uses.
        initViews();
        initObjects();
    }

    private void initViews() {

        context = EventsDetailsActivity.this;
        String eventsTitle = getString(R.string.events_screen_title);
        // The StemAPIs service is created per screen with the non-alternate base URL and the
        // access token.
        apiService = new StemCompRoot().getService(this, ApiURLs.Companion.getBaseUrl(false), ApiURLs.Companion.getIdenediAccessToken());
        // The screen title uses the remote-config menu name when one is set and falls back to the
        // string resource otherwise.
        if (RemoteConfigManager.getInstance().getAppMenuTitles() != null
                && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getEventsMenuName())) {
            eventsTitle = RemoteConfigManager.getInstance().getAppMenuTitles().getEventsMenuName();
        }
        // The chosen title is mapped to its Arabic display name and then put into the formatted
        // toolbar title.
        String eventsTitleArabic = MainTabsManager.getInstance().getMenuDisplayNameByArabic(eventsTitle);
        tvToolbarTitle.setText(String.format(ca.getResourceString(R.string.title_events_details_screen), eventsTitleArabic));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarRight.setVisibility(View.VISIBLE);
        // The share icon is the default; the next check swaps it for a "more" icon for both
        // meeting types, because their right button opens an options sheet instead of sharing.
        ibToolbarRight.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_share_outlined_white));
        if (webinarObject.getWebinarType().equals(IdenediEnums.KEY_EVENT_TYPE_MEETING)
                || webinarObject.getWebinarType().equals(IdenediEnums.KEY_EVENT_TYPE_CALENDAR_MEETING)) {
            ibToolbarRight.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_nav_more_gray));
        }
        // Only calendar meetings check their converted state on the server; the reply may hide the
        // right button.
        if (webinarObject.getWebinarType().equals(IdenediEnums.KEY_EVENT_TYPE_CALENDAR_MEETING)) {
            fetchConvertedEventsInfoFromServer(String.format("%s%s", getResources().getString(R.string.url_base_simplestrata),
                    "api/IndicatorStemeXe/IsEventConvertedToActivity"));
            calendarMeetingLinearLayoutCompat.setVisibility(View.VISIBLE);
            eventOwnerTextView.setVisibility(View.VISIBLE);
            eventDateTextView.setVisibility(View.VISIBLE);
            // For calendar meetings the date sits in its own view, so renderEventsInfo puts only
            // the time range in tvTime for this type.
            eventDateTextView.setText(getEventStartDateFormatted());
            eventOwnerTextView.setText(webinarObject.getTimeZoneId());
            // The link row is hidden when the registration URL is null or empty, so no empty link
            // is shown.
            if(webinarObject.getRegistrationUrl() == null || webinarObject.getRegistrationUrl().isEmpty())
                tvUrlLink.setVisibility(View.GONE);
            tvType.setVisibility(View.GONE);
        }else{
            calendarMeetingLinearLayoutCompat.setVisibility(View.GONE);
            tvType.setVisibility(View.VISIBLE);
        }
        // Same result logic as onBackPressedSupport: the webinar id is returned with RESULT_OK
        // only when the event was converted.
        ibToolbarBack.setOnClickListener(v -> {
            if(isEventConverted) {
                Intent returnIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("webinar", webinarObject.getWebinarId());
                returnIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }else
                finish();
        });
        // For calendar meetings the button does nothing once the event is converted; the server
        // check hides it in that case anyway.
        ibToolbarRight.setOnClickListener(v -> {
            if (webinarObject.getWebinarType().equals(IdenediEnums.KEY_EVENT_TYPE_MEETING))
                showMeetingOptionsActionSheet();
            else if(webinarObject.getWebinarType().equals(IdenediEnums.KEY_EVENT_TYPE_CALENDAR_MEETING)){
                if(!webinarObject.isConvertedEvent())
                    showCalendarMeetingOptionsActionSheet();
            }else {
                showSocialShareActionSheet(webinarObject);
            }
        });
    }

    /**
     * Asks whether this event was already converted into an activity and shows or hides the
     * toolbar's right button to match.
     */
    private void fetchConvertedEventsInfoFromServer(String endpoint) {
        showProgress();
        // The request is enqueued with retry from a new background thread, so the view changes in
        // the callback are sent back to the UI thread.
        Thread thread = new Thread(() -> APIHelper.enqueueWithRetry(RestClient.getClient()
                .isEventConvertedToActivity(endpoint, "Bearer "+ SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                        1,webinarObject.getWebinarId()), new Callback<BaseResponse>() {
            @Override
            public void onResponse(final Call<BaseResponse> call, final retrofit2.Response<BaseResponse> response) {
                hideProgress();
                // Non-success responses change nothing and the button keeps its current
                // visibility.
                if (response.isSuccessful()) {
                        AndroidOperation.runOnUiThread(()->{
                        if (response != null && response.body() != null  && response.body().getResponseResult() != null)

                            try {
                                // The result object's text form is parsed by Gson as a Boolean;
                                // true marks the event converted and hides the right button, false
                                // shows it again.
                                if(new Gson().fromJson(response.body().getResponseResult().toString(), Boolean.class)) {
                                    webinarObject.setConvertedEvent(true);
                                    ibToolbarRight.setVisibility(View.GONE);
                                }else {
                                    webinarObject.setConvertedEvent(false);
                                    ibToolbarRight.setVisibility(View.VISIBLE);
                                }
                            }catch (Exception ignored){}

                    });
                }
            }

            @Override
            public void onFailure(final Call<BaseResponse> call, final Throwable t) {
                hideProgress();
            }
        }));
        thread.start();
    }

    /**
     * Starts the attendee request, which later draws the screen, and creates the Facebook callback
     * manager and share dialog once.
     */
    private void initObjects() {
        getEventAttendies();
        // Both Facebook objects are created together, so checking both for null keeps a second
        // call from replacing them.
        if (mFacebookCallbackManager == null && mFacebookShareDialog == null) {
            mFacebookCallbackManager = CallbackManager.Factory.create();
            mFacebookShareDialog = new ShareDialog(this);
        }
    }

    /**
     * Fills the views from webinarObject. It runs from the attendee callback, so attendee names
     * and images merged there are already in place.
     */
    private void renderEventsInfo() {
        tvTitle.setText(webinarObject.getTitle());
        if (webinarObject.getWebinarType().equals(IdenediEnums.KEY_EVENT_TYPE_CALENDAR_MEETING)) {
            tvTime.setText(getEventStartEndTimeFormatted());
        } else {
            // For other types tvTime holds "date, time range"; postShareCard and the share
            // messages later copy this text.
            tvTime.setText(String.format("%s, %s", getEventStartDateFormatted(), getEventStartEndTimeFormatted()));
        }
        tvUrlLink.setText(webinarObject.getRegistrationUrl());
        // The description is HTML and is turned into styled text in legacy mode.
        tvSummery.setText(HtmlCompat.fromHtml(webinarObject.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        llAttendees.setVisibility(View.GONE);
        // For plain meetings the apply button and link start disabled and hidden; the following
        // branch enables them only when a registration URL is present.
        if (webinarObject.getWebinarType().equals(IdenediEnums.KEY_EVENT_TYPE_MEETING)) {
            btnApply.setBackgroundResource(R.drawable.button_primary_gray_background);
            btnApply.setEnabled(false);
            tvUrlLink.setVisibility(View.GONE);
            if (!CommonObjects.testEmpty(webinarObject.getRegistrationUrl())) {
                btnApply.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
                btnApply.setEnabled(true);
                tvUrlLink.setVisibility(View.VISIBLE);
            } else {
                btnApply.setBackgroundResource(R.drawable.button_primary_gray_background);
                btnApply.setEnabled(false);
                tvUrlLink.setVisibility(View.GONE);
            }
            tvType.setText(ca.getResourceString(R.string.label_meeting));
            tvType.setTextColor(ca.getResourceColor(R.color.colorTagMeetingText));
            tvType.setBackground(ca.getResourceDrawable(R.drawable.tag_meeting_background));
        }
        // The attendee section appears only for the two meeting types and only when the attendee
        // list has at least one entry.
        if ((webinarObject.getWebinarType().equals(IdenediEnums.KEY_EVENT_TYPE_MEETING)
                || webinarObject.getWebinarType().equals(IdenediEnums.KEY_EVENT_TYPE_CALENDAR_MEETING))
                && webinarObject.getAttendeesArrayList() != null && webinarObject.getAttendeesArrayList().size() > 0) {
            llAttendees.setVisibility(View.VISIBLE);
            // The label shows the attendee count, for example 3 entries gives the template filled
            // with 3.
            tvAttendees.setText(String.format(ca.getResourceString(R.string.label_events_attendees_count), webinarObject.getAttendeesArrayList().size()));
            MeetingAttendeesAdapter adapter = new MeetingAttendeesAdapter();
            adapter.setPreferenceHelper(preferencesHelper);
            // A share tap on a row sends a share card to that attendee; the position lets the row
            // be redrawn once the card is sent.
            adapter.setAdapterListener(new MeetingAttendeesAdapter.AdapterListener() {
                @Override
                public void onShareClick(EventDataModel.Attendees attendees, int position) {
                    postShareCard(attendees, position, adapter);
                }

                @Override
                public void onRowClicked(int pos, String timeSlot) {

                }
            });
            rvAttendees.setLayoutManager(new LinearLayoutManager(this));
            rvAttendees.setAdapter(adapter);
            // Rows are loaded from the same list getEventAttendies filled with profile data.
            adapter.setRefreshList(webinarObject.getAttendeesArrayList());
        }
    }

    /**
     * Collects every attendee email, asks the server for their profiles and copies each profile's
     * image and full name onto the matching attendee before drawing the screen.
     */
    private void getEventAttendies() {
        // The progress indicator stays up until the response or failure callback hides it.
        ca.showProgress(this);
        ArrayList<String> attendeesList;
        attendeesList = new ArrayList<>();
        // The list must not be null here; one email is taken per attendee, in list order.
        for (int i = 0; i < webinarObject.getAttendeesArrayList().size(); i++) {
            attendeesList.add(webinarObject.getAttendeesArrayList().get(i).getEmail());
        }
        apiService.getAttendies(false, attendeesList).enqueue(new Callback<EventAttendiesDAO>() {
            @Override
            public void onResponse(Call<EventAttendiesDAO> call, Response<EventAttendiesDAO> response) {
                if (response != null && response.body() != null) {
                    // Each response entry holds records and one profile; only records typed
                    // "email" (any case) are matched against attendees.
                    for (int i = 0; i < response.body().size(); i++) {
                        List<Record> records = response.body().get(i).getRecords();
                        Profile profile = response.body().get(i).getProfile();
                        for (int j = 0; j < records.size(); j++) {
                            if (records.get(j).getType().equalsIgnoreCase("email")) {
                                for (int k = 0; k < webinarObject.getAttendeesArrayList().size(); k++) {
                                    // Emails are compared without regard to case; the break means
                                    // each email record fills only the first matching attendee.
                                    if (webinarObject.getAttendeesArrayList().get(k).getEmail().equalsIgnoreCase(records.get(j).getValue())) {
                                        webinarObject.getAttendeesArrayList().get(k).setProfileImage(profile.getProfileImageUrl());
                                        // The name is first and last name joined by one space, for
                                        // example "Sam" and "Lee" give "Sam Lee".
                                        webinarObject.getAttendeesArrayList().get(k).setName(profile.getFirstName() + " " + profile.getLastName());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    renderEventsInfo();
                } else {
                    // When the body is null, the screen is rendered without profiles and an
                    // error is shown.
                    renderEventsInfo();
                    // The alert uses the context field set in initViews.
                    ca.showAlertMessage(ca.getResourceString(R.string.error), ca.getResourceString(R.string.error_message_failure_server), context);
                }
                ca.hideProgress();
            }

            @Override
            public void onFailure(Call<EventAttendiesDAO> call, Throwable t) {
                // On a network failure no render runs, so the fields renderEventsInfo would fill
                // keep their layout values.
                ca.hideProgress();
                ca.showAlertMessage(ca.getResourceString(R.string.error), ca.getResourceString(R.string.error_message_failure_server), context);
            }
        });
    }

    /**
     * Sends a share card for this event to one attendee and then marks that email as shared so the
     * row can show it.
     */
    private void postShareCard(EventDataModel.Attendees attendees, int position, MeetingAttendeesAdapter adapter) {
        ca.showProgress(this);
        // The card instance id is the app's group object's Idenedi value; one id and one email
        // make up the request lists.
        String cardInstanceId = GroupsManager.getInstance().getLormetraGroupObject().Idenedi;
        ArrayList<String> attendeesIdList = new ArrayList<>();
        ArrayList<String> attendeesEmailList = new ArrayList<>();
        attendeesIdList.add(cardInstanceId);
        attendeesEmailList.add(attendees.getEmail());
        EventShareDAO eventShareDAO = new EventShareDAO();
        eventShareDAO.setCardInstanceIds(attendeesIdList);
        eventShareDAO.setEmailAddresses(attendeesEmailList);
        Event event = new Event();
        // The start date reads "<day>, <date>", e.g. "Monday, 12 May 2026", for every event type.
        String[] eventDate = getEventStartDateFormatted().split(",");
        event.setDay(eventDate[0].trim());
        event.setDate(eventDate[1].trim());
        // Title and time are read back from the views, so this must run after renderEventsInfo has
        // filled them; the adapter only exists after that, which holds this order.
        event.setTitle(tvTitle.getText().toString());
        event.setTime(tvTime.getText().toString());
        eventShareDAO.setEvent(event);
        apiService.postShareCard(eventShareDAO).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                preferencesHelper.saveShareCardEmail(attendees.getEmail(), true);
                adapter.notifyItemChanged(position);
                ca.hideProgress();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ca.hideProgress();
                ca.showAlertMessage(ca.getResourceString(R.string.error), ca.getResourceString(R.string.error_message_failure_server), context);
            }
        });
    }

    /**
     * Parses the ISO-8601 UTC start and end, shifts both to local time, formats each with format
     * 13, lowercases them and joins them as "start - end".
     */
    private String getEventStartEndTimeFormatted() {
        Date startDate = DateTimeUtils.iso8601ToJavaDate(webinarObject.getStartTimeUTC());
        Date endDate = DateTimeUtils.iso8601ToJavaDate(webinarObject.getEndTimeUTC());
        startDate = DateTimeUtils.UTCDateToLocal(startDate);
        endDate = DateTimeUtils.UTCDateToLocal(endDate);
        String startTime = CommonObjects.formatDate(13, startDate).toLowerCase();
        String endTime = CommonObjects.formatDate(13, endDate).toLowerCase();
        return String.format("%s - %s", startTime, endTime);
    }

    /**
     * Parses the ISO-8601 UTC start, shifts it to local time and formats it with format 11; the
     * date view, tvTime and postShareCard use this text.
     */
    private String getEventStartDateFormatted() {
        Date startDate = DateTimeUtils.iso8601ToJavaDate(webinarObject.getStartTimeUTC());
        startDate = DateTimeUtils.UTCDateToLocal(startDate);
        return CommonObjects.formatDate(
                11,
                startDate);
    }

    /**
     * One handler serves apply, cancel, the link text and the attendee expand/collapse row,
     * picking the case by view id.
     */
    @OnClick({R.id.btnApply, R.id.btnCancel, R.id.tvUrlLink, R.id.llExpandCollapseAttendees})
    protected void onClickListener(final View v) {
        switch (v.getId()) {

            case R.id.btnCancel:
                onBackPressed();
                break;

            // Apply and the link text share one path: both open the registration URL, with an
            // extra step for future meetings.
            case R.id.btnApply:
            case R.id.tvUrlLink:
                if (webinarObject.getWebinarType().equals(IdenediEnums.KEY_EVENT_TYPE_MEETING)) {
                    Date startDate = DateTimeUtils.iso8601ToJavaDate(webinarObject.getStartTimeUTC());
                    startDate = DateTimeUtils.UTCDateToLocal(startDate);
                    Date currentDate = new Date();
                    // Only a plain meeting whose local start is still after the current time gets
                    // the confirmation dialog; past meetings and other types go straight to the
                    // link.
                    if (startDate != null && startDate.after(currentDate)) {
                        ConfirmationDialogFragment confirmationDialogFragment =
                                ConfirmationDialogFragment.newInstance(EventsDetailsActivity.this,
                                        String.format(ca.getResourceString(R.string.label_the_meeting_is_scheduled_for),
                                                CommonObjects.formatDate(
                                                        12,
                                                        startDate)),
                                        getEventStartEndTimeFormatted(),
                                        ca.getResourceString(R.string.dialog_btn_events_positive_attend_meeting),
                                        ca.getResourceString(R.string.dialog_btn_negative_cancel));
                        ArrayList<Drawable> drawableList = new ArrayList<>();
                        drawableList.add(ca.getResourceDrawable(R.drawable.ic_event_time_green));
                        confirmationDialogFragment.setContentDrawables(drawableList);
                        confirmationDialogFragment.setConfirmationDialogButtonsListener(new ConfirmationDialogFragment.ConfirmationDialogButtonsListener() {
                            // Attending opens the registration URL; cancelling does nothing and
                            // just closes the dialog.
                            @Override
                            public void onPositiveClicked() {
                                startActivity(IntentUtils.openLink(webinarObject.getRegistrationUrl()));
                            }

                            @Override
                            public void onNegativeClicked() {

                            }
                        });
                        confirmationDialogFragment.show(getSupportFragmentManager(), "");
                        // This break leaves the switch, so the direct link opening below is
                        // skipped while the dialog is shown.
                        break;
                    }
                }
                // Any exception from building or starting the link intent is swallowed, so a bad
                // or missing URL leaves the screen as it is.
                try {
                    startActivity(IntentUtils.openLink(webinarObject.getRegistrationUrl()));
                } catch (Exception e) {
                }
                break;

            case R.id.llExpandCollapseAttendees:
                // The row's tag holds the state: "expanded" collapses the list and shows the down
                // arrow, any other tag expands it and shows the up arrow.
                if(v.getTag().equals("expanded")) {
                    rvAttendees.setVisibility(View.GONE);
                    tvSeeAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            R.drawable.ic_icon_arrow_down, 0);
                    v.setTag("collapsed");
                }
                else {
                    rvAttendees.setVisibility(View.VISIBLE);
                    tvSeeAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            R.drawable.ic_icon_arrow_up, 0);
                    v.setTag("expanded");
                }
                break;
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_events_details;
    }

    @Override
    public void onBackPressedSupport() {
        if(isEventConverted) {
            Intent returnIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("webinar", webinarObject.getWebinarId());
            returnIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }else
            finish();
        super.onBackPressedSupport();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass on the activity result to the helper for handling
        mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        // The LinkedIn and Twitter helpers exist only after their share flows started, hence the
        // null checks.
        if (mLinkedInHelper != null) {
            mLinkedInHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (mTwitterInHelper != null) {
            mTwitterInHelper.onActivityResult(requestCode, resultCode, data);
        }
        // 1232 is the request code used by openConvertEventToActivity; a successful return marks
        // the event converted and hides the right button.
        if (resultCode == Activity.RESULT_OK && requestCode == 1232) {
            webinarObject.setConvertedEvent(true);
            ibToolbarRight.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the meeting options sheet for calendar meetings: the share slot becomes "Convert
     * Event to Activity" and the add-to-calendar slot becomes "Dismiss".
     */
    private void showCalendarMeetingOptionsActionSheet() {
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_event_meeting_options, null);
        // Convert is hidden once the event is converted, and dismiss is hidden once the event is
        // already dismissed.
        if(webinarObject.isConvertedEvent()) {
            sheetView.findViewById(R.id.btnShare).setVisibility(View.GONE);
        }else {
            sheetView.findViewById(R.id.btnShare).setVisibility(View.VISIBLE);
        }
        if(webinarObject.getDismissed()) {
            sheetView.findViewById(R.id.btnAddMeetingToCalendar).setVisibility(View.GONE);
        }else {
            sheetView.findViewById(R.id.btnAddMeetingToCalendar).setVisibility(View.VISIBLE);
        }
        ((AppCompatButton) sheetView.findViewById(R.id.btnAddMeetingToCalendar)).setText("Dismiss");
        ((AppCompatButton) sheetView.findViewById(R.id.btnShare)).setText("Convert Event to Activity");
        // The callback still reports the original slot types, so SHARE means convert and
        // ADD_MEETING_TO_CALENDAR means dismiss here.
        EventsManager.getInstance().showOptionsBottomSheet(sheetView,this,
                type -> {
                    switch (type) {
                        case SHARE:
                            openConvertEventToActivity();
                            break;
                        case ADD_MEETING_TO_CALENDAR:
                            dismissActicity(webinarObject);
                            break;
                        default:
                            break;
                    }
                });
    }

    /**
     * Asks the server to dismiss this calendar event; on success the screen closes and returns the
     * webinar id with RESULT_OK.
     */
    private void dismissActicity(TechnadoptMaterialWebinarModel webinarObject) {
        showProgress();
        String dismissEvent = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata),
                "api/IndicatorStemeXe/DismissCalendarEvent");
        APIHelper.enqueueWithRetry(RestClient.getClient()
                .dismissCalendarEvent(dismissEvent, "Bearer "+ SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                        "*", 1, webinarObject.getWebinarId()), new Callback<BaseResponse>() {
            @Override
            public void onResponse(final Call<BaseResponse> call, final retrofit2.Response<BaseResponse> response) {
                if (response.isSuccessful() && response != null) {
                    hideProgress();
                    BaseResponse baseResponse = response.body();
                    // Only a response code of 2000 counts as success; other codes only show the
                    // server's message.
                    if(baseResponse.getResponseCode() == 2000){
                        Intent returnIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("webinar", webinarObject.getWebinarId());
                        returnIntent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                        // The toast uses the application context, so it can still show after
                        // finish.
                        Toast.makeText(AndroidApplication.Companion.applicationContext(),baseResponse.responseMessage, Toast.LENGTH_SHORT).show();
                    }else {
                        try {
                            Toast.makeText(AndroidApplication.Companion.applicationContext(),baseResponse.responseMessage, Toast.LENGTH_SHORT).show();
                        }catch (Exception ignored){
                            Log.d(TAG, "onFailure:response.body().responseResult "+ignored.getMessage());
                            }
                    }
                }else {
                    hideProgress();
                }
            }
            @Override
            public void onFailure(final Call<BaseResponse> call, final Throwable t) {
                // On a network failure only the progress is hidden; the screen stays open.
                Log.d(TAG, "onFailure: "+t.getMessage());
                hideProgress();
            }
        });
    }

    /**
     * Opens the convert screen with an activity model built from this event and expects its result
     * under request code 1232.
     */
    private void openConvertEventToActivity()
    {
        Intent convertEventToActivity = new Intent(this, ConvertEventToActivityActivity.class);
        OppProDetailsResultModel objRow = new OppProDetailsResultModel();
        objRow.setSubject(webinarObject.getTitle());
        objRow.setDescription(webinarObject.getDescription());
        objRow.setScheduleStart(webinarObject.getStartTimeUTC());
        objRow.setScheduleEnd(webinarObject.getEndTimeUTC());
        // The model gets both the raw UTC strings and the local-time Date values for start and
        // end.
        objRow.setObtainedOppProScheduleEndDate(DateTimeUtils.UTCDateToLocal(
                DateTimeUtils.iso8601ToJavaDate(webinarObject.getEndTimeUTC())));
        objRow.setObtainedOppProScheduleStartDate(DateTimeUtils.UTCDateToLocal(
                DateTimeUtils.iso8601ToJavaDate(webinarObject.getStartTimeUTC())));
        // The activity type field carries the webinar id, and the completed flag copies the
        // event's converted state.
        objRow.setActivityType(webinarObject.getWebinarId());
        objRow.setSubject(webinarObject.getTitle());
        objRow.setIsCompleted(webinarObject.isConvertedEvent());
        // Duration is local end minus local start in milliseconds; for example 10:00 to 11:30 is
        // 5,400,000 ms, which gives "90" minutes, and toMinutes drops any part of a minute.
        long diff = DateTimeUtils.UTCDateToLocal(
                DateTimeUtils.iso8601ToJavaDate(webinarObject.getEndTimeUTC())).getTime()-DateTimeUtils.UTCDateToLocal(
                DateTimeUtils.iso8601ToJavaDate(webinarObject.getStartTimeUTC())).getTime();
        objRow.setDurationMinutes(TimeUnit.MILLISECONDS.toMinutes(diff)+"");
        // isConvertClose is sent as false along with the model under "eventDetails".
        convertEventToActivity.putExtra("isConvertClose", false);
        convertEventToActivity.putExtra("eventDetails", objRow);
        startActivityForResult(convertEventToActivity, 1232);
    }

    /**
     * Options sheet for plain meetings: share opens the social share sheet and add-to-calendar
     * writes the meeting into the device calendar.
     */
    private void showMeetingOptionsActionSheet() {
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_event_meeting_options, null);
        EventsManager.getInstance().showOptionsBottomSheet(sheetView,
                this,
                type -> {
                    switch (type) {
                        case SHARE:
                            showSocialShareActionSheet(webinarObject);
                            break;
                        case ADD_MEETING_TO_CALENDAR:
                            Date startDate = DateTimeUtils.iso8601ToJavaDate(webinarObject.getStartTimeUTC());
                            Date endDate = DateTimeUtils.iso8601ToJavaDate(webinarObject.getEndTimeUTC());
                            startDate = DateTimeUtils.UTCDateToLocal(startDate);
                            endDate = DateTimeUtils.UTCDateToLocal(endDate);
                            // The calendar entry is added only when both local start and end dates
                            // are non-null, and it uses their millisecond times.
                            if (startDate != null && endDate != null) {
                                EventsManager.getInstance().addEventToLocalCalendar(this, startDate.getTime(), endDate.getTime(), webinarObject.getTitle(), webinarObject.getDescription());
                            }
                            break;
                        default:
                            break;
                    }
                });
    }

    /**
     * Shows the Facebook, LinkedIn, Twitter and "more" share choices; each one builds a short link
     * for its medium and closes the sheet.
     */
    private void showSocialShareActionSheet(TechnadoptMaterialWebinarModel webinarObject) {

        // Guest users get the login prompt instead of the sheet.
        if (UserConfig.getInstance().isGuestLogIn()) {
            onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
            return;
        }

        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_social_share, null);
        mBottomSheetDialog.setContentView(sheetView);
        // The sheet container's background is set to transparent so the inflated layout's own
        // background shows.
        Objects.requireNonNull(mBottomSheetDialog.getWindow()).findViewById(com.belralor.lormetra.R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);

        sheetView.findViewById(R.id.btnFb).setOnClickListener(v -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.FACEBOOK, webinarObject);
            mBottomSheetDialog.dismiss();
        });

        sheetView.findViewById(R.id.btnLinkedIn).setOnClickListener(v -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.LINKED_IN, webinarObject);
            mBottomSheetDialog.dismiss();
        });

        sheetView.findViewById(R.id.btnTwitter).setOnClickListener(v -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.TWITTER, webinarObject);
            mBottomSheetDialog.dismiss();
        });

        sheetView.findViewById(R.id.btnMore).setOnClickListener(v -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.OTHER, webinarObject);
            mBottomSheetDialog.dismiss();
        });

        sheetView.findViewById(R.id.btnCancel).setOnClickListener(v -> mBottomSheetDialog.dismiss());

        mBottomSheetDialog.show();
    }

    /**
     * Builds the share URL with its tracking query, asks Firebase for a short link for the given
     * medium and routes the short link to that medium's share flow.
     */
    private void createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium medium, TechnadoptMaterialWebinarModel webinarObject) {
        // The default base is the share-product resource host with https; a non-empty registration
        // URL replaces it.
        String webinarUrl = "https://" + ca.getResourceString(R.string.dynamic_link_share_product);
        if (!CommonObjects.testEmpty(webinarObject.getRegistrationUrl()))
            webinarUrl = webinarObject.getRegistrationUrl();

        // Outside the main app flavor, and for the listed flavors, the base becomes the flavor's
        // web-app URL for this webinar, replacing any registration URL.
        if (!AndroidApplication.Companion.isStemeXeAppFlavor()
                || AndroidApplication.Companion.isStemeXeEBuildFlavor()
                || AndroidApplication.Companion.isStemeXeAlberwazFlavor()
                || AndroidApplication.Companion.isStemeXeASWAQFlavor()) {
            webinarUrl = ProductsManager.getInstance().getFlavorWebAppFormattedUrlForWebinars(webinarObject.getWebinarId());
        }

        String titleEncoded = "";
        try {
            // If encoding fails the title part stays empty; URLEncoder turns spaces into '+', so
            // "Team Sync" becomes "Team+Sync".
            titleEncoded = URLEncoder.encode(webinarObject.getTitle(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The type parameter tells plain meetings apart from every other event type.
        String utmsource = webinarObject.getWebinarType().equals(IdenediEnums.KEY_EVENT_TYPE_MEETING) ? "idndevnt" : "techevnt";

        String utmcampaign = webinarObject.getRegistrationUrl();

        // An empty registration URL is sent as an encoded space, which URLEncoder writes as "+".
        if (CommonObjects.testEmpty(utmcampaign)) {
            utmcampaign = " ";
            try {
                utmcampaign = URLEncoder.encode(" ", "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                utmcampaign = URLEncoder.encode(utmcampaign, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The title and the registration URL are URL-encoded; the identity and the id are
        // appended as they are. A base URL that already has a query is extended with '&'.
        webinarUrl = webinarUrl + (webinarUrl.contains("?") ? "&" : "?") + "webinartitle="
                + titleEncoded + "&type="
                + utmsource + "&referuseridenedi="
                + UserConfig.getInstance().getIdentity() + "&link="
                + utmcampaign + "&id="
                + webinarObject.getWebinarId();

        showProgress();

        // Social preview tags use the event title and description and a fixed image URL from
        // resources.
        DynamicLink.SocialMetaTagParameters parametersForSocialMediaTags = new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(webinarObject.getTitle())
                .setDescription(webinarObject.getDescription())
                .setImageUrl(Uri.parse(ca.getResourceString(R.string.product_detail_share_event_meta_image_url)))
                .build();

        FireBaseManager.getInstance().generateDynamicShortLinkBySource(webinarUrl, parametersForSocialMediaTags, FireBaseManager.DynamicLinkSource.EVENT, medium, new FireBaseManager.DynamicLinkGenerationListener() {
            @Override
            public void onShortLinkSuccess(String shortLink) {
                // Progress is hidden in both callbacks, so the indicator from above always goes
                // away.
                hideProgress();
                // Mediums map to share indices: Facebook 0, LinkedIn 1, Twitter 2; any other value
                // goes to -1, which onSocialShareClicked handles with no case.
                switch (medium) {
                    case FACEBOOK:
                        onSocialShareClicked(0, shortLink, webinarObject);
                        break;
                    case LINKED_IN:
                        onSocialShareClicked(1, shortLink, webinarObject);
                        break;
                    case TWITTER:
                        onSocialShareClicked(2, shortLink, webinarObject);
                        break;
                    case OTHER:
                        // The message is the quoted title and tvTime text on two lines, put into
                        // the resource template with the short link.
                        String titleFormat = "\"" + webinarObject.getTitle() + "\"";
                        String eventTime = tvTime.getText().toString();
                        String shareBody = titleFormat + "\n" + eventTime;
                        String message = String.format(ca.getResourceString(R.string.product_detail_share_event_others), shareBody, shortLink);
                        startActivity(IntentUtils.shareText(webinarObject.getTitle(), message));
                        // The system share sheet gives no result back, so the link is logged for
                        // analytics right after it opens.
                        addUserDataToFireBaseByMedium(shortLink, medium, webinarObject);
                        onSocialShareClicked(-1, shortLink, webinarObject);
                        break;
                    default:
                        onSocialShareClicked(-1, shortLink, webinarObject);
                        break;
                }
            }

            @Override
            public void onFailed() {
                hideProgress();
                ToastUtils.showToast(getApplicationContext(), "Error occurred while creating Invite URL. ");
            }
        });

    }


    /**
     * Logs one shared link to Firestore with its medium, the event source and the webinar id.
     */
    private void addUserDataToFireBaseByMedium(String shortLink, FireBaseManager.DynamicLinkMedium medium, TechnadoptMaterialWebinarModel webinarObject) {
        Map<String, Object> analyticObject = new HashMap<>();
        analyticObject.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK, shortLink);
        analyticObject.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM, medium.medium);
        analyticObject.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE, FireBaseManager.DynamicLinkSource.EVENT.source);
        analyticObject.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID, webinarObject.getWebinarId());
        FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(analyticObject);
    }


    /**
     * Runs the share flow for one medium; the message built first is used only as the Facebook
     * quote.
     */
    private void onSocialShareClicked(int shareIndex, String shareLink, TechnadoptMaterialWebinarModel webinarObject) {
        String titleFormat = "\"" + webinarObject.getTitle() + "\"";
        String eventTime = tvTime.getText().toString();
        String shareBody = titleFormat + "\n" + eventTime;
        String message = String.format(ca.getResourceString(R.string.product_detail_share_event_social_media), shareBody);
        switch (shareIndex) {
            case 0:
                ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(shareLink))
                        .setQuote(message)
                        .build();

                // The callback is registered on the same dialog for each Facebook share, and the
                // link is logged to analytics only on success.
                mFacebookShareDialog.registerCallback(
                        mFacebookCallbackManager,
                        new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                AppLogger.INSTANCE.d("FB Sharing Success", result.toString());
                                ToastUtils.showToast(getApplicationContext(), getString(R.string.facebook_share_success));
                                addUserDataToFireBaseByMedium(shareLink, FireBaseManager.DynamicLinkMedium.FACEBOOK, webinarObject);
                            }

                            @Override
                            public void onCancel() {
                                ToastUtils.showToast(getApplicationContext(), getString(R.string.facebook_share_cancel));
                            }

                            @Override
                            public void onError(FacebookException error) {
                                AppLogger.INSTANCE.d("FB Sharing Error", error.toString());
                                ToastUtils.showToast(getApplicationContext(), getString(R.string.facebook_share_unable));
                            }
                        });

                mFacebookShareDialog.show(shareLinkContent);
                break;
            case 1:
                // The LinkedIn composer gets the event, the medium and the short link before it is
                // shown.
                SocialShareMessageComposerDialogFragment linkedInSheet = SocialShareMessageComposerDialogFragment.newInstance(this);
                linkedInSheet.setWebinarObject(webinarObject);
                linkedInSheet.setSocialMediaType(AnnouncementData.SocialMediaType.LinkedIn);
                linkedInSheet.setShareLink(shareLink);
                // A new helper per share, kept in the field so onActivityResult can forward the
                // sign-in result.
                mLinkedInHelper = new LinkedInHelper(this, new LinkedInResponse() {
                    @Override
                    public void onLinkedInSignInSuccess(String userId) {
                    }

                    @Override
                    public void onLinkedInSignInFail() {
                        hideProgress();
                        Toast.makeText(getApplicationContext(), "LinkedIn sign in failed.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLinkedInProfileReceived(LinkedInUser user) {
                        // After sign-in the profile callback hides progress and opens the
                        // composer.
                        hideProgress();
                        linkedInSheet.show(getSupportFragmentManager(), "");
                    }

                    @Override
                    public void onLinkedInShareResponse(ShareResponseBean shareResponseBean) {
                    }

                    @Override
                    public void onLinkedInShareFailed(String error) {
                    }
                });
                // With an active session the composer opens at once; otherwise any old session is
                // logged out and a new sign-in starts.
                if (mLinkedInHelper.isSessionActive()) {
                    linkedInSheet.show(getSupportFragmentManager(), "");
                } else {
                    showProgress();
                    mLinkedInHelper.logout();
                    mLinkedInHelper.performSignIn();
                }
                break;
            case 2:
                // The Twitter composer is set up like the LinkedIn one, with the Twitter medium.
                SocialShareMessageComposerDialogFragment socialShareMessageTwitterComposer = SocialShareMessageComposerDialogFragment.newInstance(this);
                socialShareMessageTwitterComposer.setWebinarObject(webinarObject);
                socialShareMessageTwitterComposer.setSocialMediaType(AnnouncementData.SocialMediaType.Twitter);
                socialShareMessageTwitterComposer.setShareLink(shareLink);
                mTwitterInHelper = new TwitterHelper(this, new TwitterResponse() {
                    @Override
                    public void onTwitterError() {
                        Toast.makeText(getApplicationContext(), "Twitter sign in failed.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTwitterSignIn(String userId, String userName) {
                        hideProgress();
                        Toast.makeText(getApplicationContext(), "Twitter  sign in successful", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTwitterProfileReceived(TwitterUser user) {
                        // The composer opens once the profile arrives after sign-in.
                        socialShareMessageTwitterComposer.show(getSupportFragmentManager(), "");
                    }
                });
                // An active session opens the composer directly; otherwise the helper logs out and
                // signs in again, and the profile callback opens it.
                if (mTwitterInHelper.isSessionActive()) {

                    socialShareMessageTwitterComposer.show(getSupportFragmentManager(), "");

                } else {
                    mTwitterInHelper.logout();
                    mTwitterInHelper.performSignIn();
                }
                break;
        }
    }
}
