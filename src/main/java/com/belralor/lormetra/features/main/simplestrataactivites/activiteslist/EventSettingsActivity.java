/*
 * Shows the events settings screen, which lists the external calendar connected for the current
 * group and lets the user add one. onCreate wires the back button and the add row, sets the title,
 * then calls AddNewCalendar. AddNewCalendar reads the saved email-to-calendar map and, when the
 * group's Idenedi is one of its keys, shows a single Microsoft entry through initializeAdapter.
 * Adding goes through ConnectCalendarActivity with request code 1230. A RESULT_OK from it sets
 * isCalendarUpdated and rebuilds the list, so leaving the screen returns RESULT_OK to the caller.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.AttachmentViewModel;
import com.belralor.lormetra.features.main.simplestrataactivites.externalcalendar.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

public class EventSettingsActivity extends BaseActivity {
    /**
     * Static, so every instance shares it and it outlives this activity; this class only ever sets
     * it to true.
     */
    public static boolean isCalendarUpdated=false;

    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;


    @BindView(R.id.add_new_calendar  )
    LinearLayout addNewCalendarLinearLayout;

    @BindView(R.id.connected_calendars_text_view  )
    TextView connectedCalendarsTextView;
    @BindView(R.id.connected_calendars_recycler_view  )
    RecyclerView connectedCalendarsRecyclerView;


    AllConnectedCalendarsAdapter adapter;

    ArrayList<AttachmentViewModel> models = new ArrayList<>();
    private Intent argsReceived;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The toolbar back button and onBackPressedSupport both report RESULT_OK only when a
        // calendar was connected during this flag's lifetime, so the caller can tell whether to
        // refresh.
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCalendarUpdated) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });

        addNewCalendarLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent connectCalenderIntent = new Intent(EventSettingsActivity.this, ConnectCalendarActivity.class);
                // onActivityResult matches 1230 to recognise the result of this launch.
                startActivityForResult(connectCalenderIntent, 1230);
            }
        });

        argsReceived = getIntent();
        String actualTitle = getString(R.string.events_screen_title);
        String eventsMenuTitle;
        // A remote-config menu name wins when the titles object exists and the name is not empty;
        // otherwise the local events title string is used.
        if (RemoteConfigManager.getInstance().getAppMenuTitles() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getEventsMenuName())) {
            eventsMenuTitle = RemoteConfigManager.getInstance().getAppMenuTitles().getEventsMenuName();
        } else {
            eventsMenuTitle = actualTitle;
        }
        // The chosen name fills the placeholder in the events-details title format.
        tvToolbarTitle.setText(String.format(ca.getResourceString(R.string.title_events_details_screen), eventsMenuTitle));
        AddNewCalendar();
    }

    private void AddNewCalendar() {
         // Starts a fresh list on each call, so a rebuild after connecting replaces the entry
         // rather than appending a second one.
         models = new ArrayList<>();

        Set<String> allEmails = SharedPrefsUtil.getPersistentEmailSavedCalendars().keySet();
        String calenderName= null ;
        boolean isGroupCreated = false ;
        // Set keys are unique, so at most one can equal the group's Idenedi. Its value becomes the
        // calendar name, and requireNonNull throws if that stored value is null.
        for (String mEmail : allEmails) {

            if (mEmail.equals(GroupsManager.getInstance().getLormetraGroupObject().Idenedi)){
                isGroupCreated =true;
                calenderName =   Objects.requireNonNull(SharedPrefsUtil.getPersistentEmailSavedCalendars().get(mEmail));
            }
        }

        // With no match, the adapter is left untouched and the list views keep the visibility the
        // layout or an earlier call gave them.
        if (isGroupCreated){
            AttachmentViewModel attachmentViewModel = new AttachmentViewModel();
            attachmentViewModel.setName(calenderName);
            attachmentViewModel.setType("Microsoft");
            models.add(attachmentViewModel);

            this.initializeAdapter(models);


    }
}

    private void initializeAdapter(ArrayList<AttachmentViewModel> attachmentViewModels) {
        // Builds a new adapter and layout manager on every call, then makes both the list and its
        // heading visible.
        adapter = new AllConnectedCalendarsAdapter(attachmentViewModels);

        connectedCalendarsRecyclerView.setVisibility(View.VISIBLE);
        connectedCalendarsTextView.setVisibility(View.VISIBLE);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        ((LinearLayoutManager) mLayoutManager).setMeasurementCacheEnabled(false);
        connectedCalendarsRecyclerView.setLayoutManager(mLayoutManager);
        connectedCalendarsRecyclerView.setNestedScrollingEnabled(false);
        connectedCalendarsRecyclerView.setAdapter(adapter);

    }


    @Override
    public int layoutId() {
        return R.layout.activity_event_settings;
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        if (isCalendarUpdated) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored, leaving the flag and the list
        // unchanged.
        if (requestCode == 1230 && resultCode == RESULT_OK) {
            isCalendarUpdated = true;
            AddNewCalendar();
        }
    }
}
