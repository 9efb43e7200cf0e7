/*
 * Shows one communication-plan entry handed over in the launching intent and lets the user edit or
 * delete it. onCreate reads the project, phase, section and communication models from the extras
 * and looks up the views through ViewHolder. It then attaches two tag adapters that share a
 * main-thread Handler and calls UpdateViewAccordingly, which fills in the title, purpose, party
 * lists, schedule line, channel label and tap actions. The toolbar menu either starts
 * AddCommunicationPlanActivity for editing or opens a delete confirmation sheet; the sheet reports
 * back on the Handler, which triggers DocumentAction. Deletes and edits travel as
 * PhaseEventMessage over EventBus, and the activity refreshes itself when an "updated" message
 * arrives.
 */
package com.lormetra.exceedersprojectslib.projectactivities.phases;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.MatrixTagsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.IdNameDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MatrixTagsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhaseCommunicationDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesMatrixDetailResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectsUserAccessResponseListDAO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CommunicationDetailsActivity extends AppCompatActivity {

    /**
     * Built in onCreate after the layout is inflated; every view access in this activity goes
     * through it.
     */
    ViewHolder holder;

    /**
     * Assigned inside the ViewHolder constructor, so it is null until holder exists. The adapters,
     * the popup menu, the delete sheet and the API client all read it after that point.
     */
    Activity bContext;

    InputMethodManager imm = null;

    Retrofit retrofit = null;

    Call<ProjectsUserAccessResponseListDAO> call_users = null;

    Call<PhasesMatrixDetailResponseDAO> call_add_update = null;

    ProjectsUserAccessResponseListDAO datafilled;

    /**
     * The entry being displayed. onOpenProjectFilterApplied overwrites its fields in place before
     * re-rendering, and ShowMenu hands this same object to the edit screen and the delete sheet.
     */
    PhaseCommunicationDAO mCommunication;
    PhasesDAO mPhase;
    PhasesSectionsDAO mSection;
    ProjectsDAO mProject;

    /**
     * Runs on the main looper and is shared by both tag adapters and the delete confirmation
     * sheet. Only a message whose obj is a PhaseCommunicationDAO with user action "delete" has any
     * effect.
     */
    Handler mHandler;

    private RecyclerView.LayoutManager ResponsibleLayout;
    private RecyclerView.LayoutManager AccountableLayout;
    private RecyclerView.LayoutManager ConstultedLayout;
    private RecyclerView.LayoutManager InformedLayout;
    private MatrixTagsAdapter ResponsibleAdapter;
    private MatrixTagsAdapter AccountableAdapter;
    /**
     * These lists accumulate the parsed party entries and are passed whole to the adapters. They
     * are cleared only in the EventBus refresh, so each re-render has to be preceded by that
     * clearing or the same parties are appended again.
     */
    List<MatrixTagsDAO> responsibles = new ArrayList<>();
    List<MatrixTagsDAO> accountables = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window flags and the theme style are applied before super.onCreate and setContentView,
        // so the inflated views pick up the theme attributes.
        changeStatusBarColor(true);
        // A ThemeId of zero or less keeps the theme declared for the activity.
        if(ProjectConstants.ThemeId > 0)
            SetTheme(ProjectConstants.ThemeId);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.communication_details);

        // Must follow setContentView, because the ViewHolder constructor looks up views in the
        // inflated layout. It also sets bContext, which the adapters below depend on.
        holder = new ViewHolder(this);

        // Without extras all four models stay null, and UpdateViewAccordingly then only sets the
        // toolbar title.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mProject = (ProjectsDAO) bundle.getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) bundle.getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection = (PhasesSectionsDAO) bundle.getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
            mCommunication = (PhaseCommunicationDAO) bundle.getSerializable(PhaseCommunicationDAO.BUNDLE_KEY);
        }

        // ViewHolder hides the toolbar, scroll view and shadow while it binds views; they are
        // shown again here once the extras have been read.
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.nested_scroll_view.setVisibility(View.VISIBLE);
        holder.top_shadow_layout.setVisibility(View.VISIBLE);

        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message input_msg) {
                super.handleMessage(input_msg);
                try
                {
                    // The cast happens inside the try block. A message carrying some other object
                    // type, or an entry with a null user action, throws, and the empty catch
                    // swallows the exception, so such messages are ignored.
                    PhaseCommunicationDAO msg = (PhaseCommunicationDAO) input_msg.obj;
                    if(msg != null)
                        if(msg.getUserAction().equals("delete"))
                            DocumentAction(msg, msg.getUserAction());
                }
                catch (Exception ex)
                {

                }
            }
        };

        // The adapters are attached before UpdateViewAccordingly runs, so its AddAll calls fill
        // lists that are already on screen.
        ResponsibleAdapter = new MatrixTagsAdapter(bContext, mProject, mHandler, "");
        holder.responsible_list.setAdapter(ResponsibleAdapter);
        ResponsibleAdapter.notifyDataSetChanged();

        AccountableAdapter = new MatrixTagsAdapter(bContext, mProject, mHandler, "");
        holder.accountable_list.setAdapter(AccountableAdapter);
        AccountableAdapter.notifyDataSetChanged();

        UpdateViewAccordingly();

        // INVISIBLE, unlike GONE, keeps the button's space in the toolbar, so the layout does not
        // shift when the user lacks "phase_menu" access.
        if(ProjectsShared.getInstance().UserHasProjectAccess(mProject, "phase_menu"))
            holder.ibToolbarRight.setVisibility(View.VISIBLE);
        else
            holder.ibToolbarRight.setVisibility(View.INVISIBLE);

        holder.ibToolbarRight.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_nav_more_white));

        // mCommunication is read when the button is clicked, not when the listener is created.
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowMenu(view,mCommunication);
            }
        });
    }

    /**
     * Fills every detail view from mCommunication. It is called once from onCreate and again after
     * an EventBus update has copied new values into that object.
     */
    public void UpdateViewAccordingly()
    {
        if(mCommunication != null) {
            holder.Name.setText(mCommunication.getTitle());

            if (mCommunication.getPurpose() != null && mCommunication.getPurpose().length() > 0) {
                // A purpose longer than 150 characters starts shortened, and taps toggle it. For
                // example, a 200-character purpose first shows toSubStr(purpose, 150) with tag
                // "col"; one tap shows all 200 characters and sets tag "exp"; a second tap
                // shortens it again.
                if (mCommunication.getPurpose().length() > 150) {
                    holder.Description.setText(ProjectsShared.getInstance().toSubStr(mCommunication.getPurpose(), 150));
                    holder.Description.setTag("col");
                    holder.Description.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The collapsed or expanded state lives in the view's tag rather than
                            // in a field, so each tap reads it fresh.
                            final String getTag = (String) holder.Description.getTag();
                            if (getTag != null) {
                                if (getTag.equals("col")) {
                                    holder.Description.setTag("exp");
                                    holder.Description.setText(mCommunication.getPurpose());
                                } else if (getTag.equals("exp")) {
                                    holder.Description.setTag("col");
                                    holder.Description.setText(ProjectsShared.getInstance().toSubStr(mCommunication.getPurpose(), 150));
                                }
                            }
                        }
                    });
                } else {
                    holder.Description.setText(mCommunication.getPurpose());
                }

                holder.DescriptionRow.setVisibility(View.VISIBLE);
            } else {
                holder.DescriptionRow.setVisibility(View.GONE);
            }

            // Party1 holds a JSON array of MatrixTagsDAO. An empty array hides the heading.
            // Malformed JSON is caught and ignored, which leaves the heading as ViewHolder set it,
            // hidden on the first bind.
            if (mCommunication.getParty1() != null && mCommunication.getParty1().length() > 0) {
                try
                {
                    List<MatrixTagsDAO> fromjson = new Gson().fromJson(mCommunication.getParty1(), new TypeToken<List<MatrixTagsDAO>>() {}.getType());
                        if (fromjson != null && fromjson.size() > 0) {
                            responsibles.addAll(fromjson);
                            // The whole accumulated list is passed, not just the newly parsed
                            // entries.
                            if (ResponsibleAdapter != null)
                                ResponsibleAdapter.AddAll(responsibles);
                            holder.responsible_heading.setVisibility(View.VISIBLE);
                        } else
                            holder.responsible_heading.setVisibility(View.GONE);
                }
                catch (Exception ex)
                {

                }

            }
            // Party2 is handled the same way, feeding the accountables list and its heading.
            if (mCommunication.getParty2() != null && mCommunication.getParty2().length() > 0) {
                try
                {
                    List<MatrixTagsDAO> fromjson = new Gson().fromJson(mCommunication.getParty2(), new TypeToken<List<MatrixTagsDAO>>() {
                    }.getType());

                        if (fromjson != null && fromjson.size() > 0) {
                            accountables.addAll(fromjson);
                            if (AccountableAdapter != null)
                                AccountableAdapter.AddAll(accountables);
                            holder.accountable_heading.setVisibility(View.VISIBLE);
                        } else
                            holder.accountable_heading.setVisibility(View.GONE);
                }
                catch (Exception ex)
                {

                }
            }

            // getRepeatMode() is dereferenced here without a null check, and this block is not
            // inside a try. Only "Weekly" entries list their chosen days.
            if (mCommunication.getRepeatMode().equals("Weekly")) {
                String selectedDays = "";

                String daysjson = null;
                if (mCommunication != null)
                    daysjson = mCommunication.getDays();

                // GetDays turns the stored days string into IdNameDAO items, each with a checked
                // flag.
                List<IdNameDAO> days = ProjectApplication.getInstance().GetDays(daysjson);

                if (days != null && days.size() > 0) {
                    // Checked names are joined with ", ". For example, three checked items named
                    // A, B and C give "A, B, C".
                    for (IdNameDAO item : days) {
                        if (item.isUserChecked())
                            if (selectedDays.equals(""))
                                selectedDays = item.getName();
                            else
                                selectedDays = selectedDays + ", " + item.getName();
                    }
                }

                // When no day is checked, days_row keeps its previous visibility, which is hidden
                // on the first bind.
                if (selectedDays.length() > 0) {
                    holder.days_row.setVisibility(View.VISIBLE);
                    holder.days.setText(selectedDays);
                }
            } else
                holder.days_row.setVisibility(View.GONE);

            // The schedule line joins three parts: "<mode> | ", then "<entry name> | " for Weekly,
            // Monthly or Yearly, then the time range. For example, mode "Monthly" with frequency
            // "2" gives "Monthly | <name of month entry 2> | <start> - <until>". Without a
            // frequency, both prefixes stay empty and only the time range is shown.
            String ChannelText = "";
            String NumbersText = "";
            if (mCommunication.getFrequency() != null && mCommunication.getFrequency().length() > 0) {
                ChannelText = mCommunication.getRepeatMode() + " | ";
                // A non-numeric frequency or a failed lookup clears only NumbersText; the mode
                // prefix is still shown.
                try {
                    if (!mCommunication.getRepeatMode().equals("Daily")) {
                        if (mCommunication.getRepeatMode().equals("Weekly"))
                            NumbersText = ProjectApplication.getInstance().GetWeekByIdOrName(Integer.parseInt(mCommunication.getFrequency()), null).getName() + " | ";
                        else if (mCommunication.getRepeatMode().equals("Monthly"))
                            NumbersText = ProjectApplication.getInstance().GetMonthByIdOrName(Integer.parseInt(mCommunication.getFrequency()), null).getName() + " | ";
                        else if (mCommunication.getRepeatMode().equals("Yearly"))
                            NumbersText = ProjectApplication.getInstance().GetYearByIdOrName(Integer.parseInt(mCommunication.getFrequency()), null).getName() + " | ";
                    }

                } catch (Exception ex) {
                    NumbersText = "";
                }
            }

            // If the start date fails to format it becomes empty, so an entry that also has an
            // until date shows text starting with " - ".
            String startTime = "";
            if (mCommunication.getStartDate() != null && mCommunication.getStartDate().length() > 0)
                try {
                    startTime = ProjectsShared.getInstance().getDisplayTime(mCommunication.getStartDate());
                } catch (Exception ex) {
                    startTime = "";
                }
            // A failure to format the until date leaves the start text unchanged.
            if (mCommunication.getUntilDate() != null && mCommunication.getUntilDate().length() > 0)
                try {
                    startTime = startTime + " - " + ProjectsShared.getInstance().getDisplayTime(mCommunication.getUntilDate());
                } catch (Exception ex) {

                }
            else
                startTime = startTime + "";

            holder.channel_datetime.setText(ChannelText + NumbersText + startTime);

            // Wrapping the link in u tags makes Html.fromHtml render it underlined. Because the
            // text is parsed as HTML, any markup characters inside the link are interpreted too.
            String underlinetext = "<u>" + mCommunication.getLink() + "</u>";
            holder.location_value.setText(Html.fromHtml(underlinetext));

            // Channels other than "2" and "4" show the buttons row. Both the button and the link
            // text open the link as a web URL. The channel string is parsed as an integer to look
            // up its display name.
            if (!mCommunication.getChannel().equals("2") && !mCommunication.getChannel().equals("4")) {
                holder.buttons_row.setVisibility(View.VISIBLE);
                holder.method_type.setText(ProjectApplication.getInstance().GetChannelByIdOrName(Integer.parseInt(mCommunication.getChannel()), "").getName() + " | ");
                holder.ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProjectsShared.getInstance().openWebURL(mCommunication.getLink(), bContext);
                    }
                });
                holder.location_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProjectsShared.getInstance().openWebURL(mCommunication.getLink(), bContext);
                    }
                });
            } else {
                    // Channels "2" and "4" hide the buttons row. For channel "4" with ExtraInfo1
                    // set, the chosen sub-type name is appended, giving text like "<channel name>
                    // | <sub-type name> | ".
                    holder.method_type.setText(ProjectApplication.getInstance().GetChannelByIdOrName(Integer.parseInt(mCommunication.getChannel()), "").getName() + " | ");
                    if(mCommunication.getChannel().equals("4") && mCommunication.getExtraInfo1() != null && mCommunication.getExtraInfo1().length() > 0)
                    {
                        IdNameDAO selected_other = null;
                        try {
                            // ExtraInfo1 holds one IdNameDAO as a JSON object. A parse failure
                            // leaves selected_other null, and the label stays without the
                            // sub-type.
                            selected_other = new Gson().fromJson(mCommunication.getExtraInfo1(), IdNameDAO.class);
                        }
                        catch (Exception e)
                        {

                        }

                        if (selected_other != null) {
                            holder.method_type.setText(holder.method_type.getText().toString() + selected_other.getName() +  " | ");
                        }
                    }
                    holder.buttons_row.setVisibility(View.GONE);
                    // For channel "4", tapping the link starts a contact action chosen from the
                    // sub-type or from the link text; for channel "2", it opens the map.
                    holder.location_value.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The channel is read again at tap time, so a value copied in by a
                            // later update is the one that counts.
                            if (mCommunication.getChannel().equals("4")) {
                                if(mCommunication.getExtraInfo1() != null && mCommunication.getExtraInfo1().length() > 0)
                                {
                                    try
                                    {
                                        IdNameDAO selected_other = null;

                                            selected_other = new Gson().fromJson(mCommunication.getExtraInfo1(), IdNameDAO.class);

                                        if (selected_other != null) {
                                            // The sub-type name is compared in lower case against
                                            // "email", "sms", "whatsapp" and "call"; any other
                                            // name opens the link as a web URL. A null name throws
                                            // inside the try, and the tap then does nothing.
                                            if (selected_other.getName().toLowerCase().equals("email")) {
                                                // The link is the only recipient. new String[1]
                                                // passes a one-element array that holds null.
                                                ProjectsShared.getInstance().sendEmailWithGmail("", new String[]{mCommunication.getLink()}, new String[1], "", bContext);
                                            }
                                            else if (selected_other.getName().toLowerCase().equals("sms")) {
                                                ProjectsShared.getInstance().sendSms(mCommunication.getLink(), bContext);
                                            }
                                            else if (selected_other.getName().toLowerCase().equals("whatsapp")) {
                                                // WhatsApp is sent to the number extracted from the
                                                // link, with an empty message.
                                                String Number = ProjectsShared.getInstance().getNumberFromString(mCommunication.getLink());
                                                ProjectsShared.getInstance().sendWhatsApp(Number, "", bContext);
                                            }
                                            else if (selected_other.getName().toLowerCase().equals("call")) {
                                                ProjectsShared.getInstance().sendCall(mCommunication.getLink(), bContext);
                                            } else{
                                                ProjectsShared.getInstance().openWebURL(mCommunication.getLink(), bContext);
                                            }
                                        }
                                    }
                                    catch (Exception ex)
                                    {

                                    }
                                }
                                else {
                                    // Without a sub-type, the action is guessed from the link
                                    // text, tested in this order: "@" means email, "sms" means
                                    // SMS, "whatsapp" means WhatsApp, a phone number means a call,
                                    // and anything else is a web URL. A link containing both "@"
                                    // and "whatsapp" is therefore treated as email.
                                    if (mCommunication.getLink().contains("@")) {
                                        ProjectsShared.getInstance().sendEmailWithGmail("", new String[]{mCommunication.getLink()}, new String[1], "", bContext);
                                    } // check if sms
                                    else if (mCommunication.getLink().toLowerCase().contains("sms")) {
                                        ProjectsShared.getInstance().sendSms(mCommunication.getLink(), bContext);
                                    } // check if whatsapp
                                    else if (mCommunication.getLink().toLowerCase().contains("whatsapp")) {
                                        String Number = ProjectsShared.getInstance().getNumberFromString(mCommunication.getLink());
                                        // In this fallback path the WhatsApp message text is also
                                        // extracted from the link, unlike the sub-type path, which
                                        // sends an empty message.
                                        String message = ProjectsShared.getInstance().getMessageFromString(mCommunication.getLink());
                                        ProjectsShared.getInstance().sendWhatsApp(Number, message, bContext);
                                    } // check if it a phone number
                                    else if (ProjectsShared.getInstance().isPhoneNumber(mCommunication.getLink())) {
                                        ProjectsShared.getInstance().sendCall(mCommunication.getLink(), bContext);
                                    } else {
                                        ProjectsShared.getInstance().openWebURL(mCommunication.getLink(), bContext);
                                    }
                                }
                            } else {
                                ProjectsShared.getInstance().OpenLocationMap(mCommunication.getLink(), bContext);
                            }
                        }
                    });
            }

            // Channels "1" and "3" show the monitor icon, "2" the location icon and "4" the chat
            // icon. Any other value leaves the three icons as they were.
            if(mCommunication.getChannel().equals("1")){
                holder.monitor_icon.setVisibility(View.VISIBLE);
                holder.chat_icon.setVisibility(View.GONE);
                holder.location_icon.setVisibility(View.GONE);
            }
            else if(mCommunication.getChannel().equals("2")){
                holder.monitor_icon.setVisibility(View.GONE);
                holder.chat_icon.setVisibility(View.GONE);
                holder.location_icon.setVisibility(View.VISIBLE);
            }
            else if(mCommunication.getChannel().equals("3")){
                holder.monitor_icon.setVisibility(View.VISIBLE);
                holder.chat_icon.setVisibility(View.GONE);
                holder.location_icon.setVisibility(View.GONE);
            }
            else if(mCommunication.getChannel().equals("4")){
                holder.monitor_icon.setVisibility(View.GONE);
                holder.chat_icon.setVisibility(View.VISIBLE);
                holder.location_icon.setVisibility(View.GONE);
            }

            holder.tvToolbarTitle.setText("Details");
        }
        else {
            holder.tvToolbarTitle.setText("Details");
        }
    }

    /**
     * Passing true to applyStyle overrides attributes already set on the current theme.
     */
    public void SetTheme(int theme_id) {
        getTheme().applyStyle(theme_id, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * On API 21 and later the window draws a transparent status bar. When the argument is true,
     * the content is also laid out beneath that bar; below API 21 nothing changes.
     */
    protected void changeStatusBarColor(boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (lightStatusBar)
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * DocumentAction calls this before the request and calls stop_laoder on each exit path:
     * response, failure and exception.
     */
    private void start_loader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    private void stop_laoder() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Looks up every view, sets each one's starting visibility and creates the RecyclerView layout
     * managers, which are stored in fields of the activity.
     */
    private class ViewHolder {
        TextView days;
        LinearLayout days_row;
        TextView channel_datetime;
        TextView location_value;
        TextView method_type;
        ImageView monitor_icon;
        ImageView location_icon;
        ImageView chat_icon;

        View top_shadow_layout;
        NestedScrollView nested_scroll_view;
        TextView Name;
        TextView Description;
        LinearLayout buttons_row;
        Button ok_btn;
        LinearLayout progressbar;
        LinearLayout DescriptionRow;

        Toolbar toolbar;
        ImageButton ibToolbarRight;
        ImageButton ibToolbarBack;
        TextView tvToolbarTitle;

        TextView responsible_heading;
        RecyclerView responsible_list;

        TextView accountable_heading;
        RecyclerView accountable_list;

        ViewHolder(Activity context) {
            // Sets the activity's bContext field, which the lookups below and later code all use.
            bContext = context;

            days = bContext.findViewById(R.id.days);
            days_row = bContext.findViewById(R.id.days_row);
            // Starts hidden and is shown only for "Weekly" entries that have at least one checked
            // day.
            days_row.setVisibility(View.GONE);
            channel_datetime = bContext.findViewById(R.id.channel_datetime);
            location_value = bContext.findViewById(R.id.location_value);
            method_type = bContext.findViewById(R.id.method_type);
            monitor_icon = bContext.findViewById(R.id.monitor_icon);
            location_icon = bContext.findViewById(R.id.location_icon);
            chat_icon = bContext.findViewById(R.id.chat_icon);

            top_shadow_layout = bContext.findViewById(R.id.top_shadow_layout);
            // The shadow, scroll view and toolbar start hidden; onCreate makes them visible after
            // reading the extras.
            top_shadow_layout.setVisibility(View.GONE);

            nested_scroll_view = bContext.findViewById(R.id.nested_scroll_view);
            nested_scroll_view.setVisibility(View.GONE);
            Name = bContext.findViewById(R.id.Name);
            Description = bContext.findViewById(R.id.Description);
            buttons_row = bContext.findViewById(R.id.buttons_row);
            ok_btn = bContext.findViewById(R.id.ok_btn);
            progressbar = bContext.findViewById(R.id.progressbar);
            DescriptionRow = bContext.findViewById(R.id.DescriptionRow);

            toolbar = bContext.findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
            ibToolbarRight = bContext.findViewById(R.id.ibToolbarRight);
            ibToolbarBack = bContext.findViewById(R.id.ibToolbarBack);
            ibToolbarBack.setVisibility(View.VISIBLE);
            // The back button finishes without setting a result.
            ibToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            tvToolbarTitle = bContext.findViewById(R.id.tvToolbarTitle);

            // Each RecyclerView needs its own LayoutManager instance, since a manager can be
            // attached to only one RecyclerView at a time.
            ResponsibleLayout = new LinearLayoutManager(bContext);
            AccountableLayout = new LinearLayoutManager(bContext);
            ConstultedLayout = new LinearLayoutManager(bContext);
            InformedLayout = new LinearLayoutManager(bContext);

            responsible_heading = bContext.findViewById(R.id.responsible_heading);
            responsible_heading.setVisibility(View.GONE);

            responsible_list = bContext.findViewById(R.id.responsible_list);
            responsible_list.setLayoutManager(ResponsibleLayout);
            // A fixed size lets the list skip a fresh measure of itself when its items change.
            responsible_list.setHasFixedSize(true);
            responsible_list.setItemAnimator(new DefaultItemAnimator());

            accountable_heading = bContext.findViewById(R.id.accountable_heading);
            accountable_heading.setVisibility(View.GONE);

            accountable_list = bContext.findViewById(R.id.accountable_list);
            accountable_list.setLayoutManager(AccountableLayout);
            accountable_list.setHasFixedSize(true);
            accountable_list.setItemAnimator(new DefaultItemAnimator());

        }
    }

    /**
     * The result of the edit screen is not inspected here; the view is refreshed by
     * onOpenProjectFilterApplied when an "updated" message arrives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the toolbar's popup menu for the given entry. mSelected is the same object as
     * mCommunication, so setting its user action also changes the displayed entry.
     */
    private void ShowMenu(View v, final PhaseCommunicationDAO mSelected)
    {
        PopupMenu popup = new PopupMenu(bContext, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                int itemId = item.getItemId();
                if (itemId == R.id.action_delete)
                {
                    // The action is set to "delete" before the entry is handed to the sheet,
                    // because the Handler acts only on entries carrying that action when the sheet
                    // posts them back.
                    mSelected.setUserAction("delete");
                    ConfirmDeleteFragmentBottomSheet modalBottomSheet = new ConfirmDeleteFragmentBottomSheet(bContext);
                    modalBottomSheet.SetHandler(mHandler, "Delete"
                            , "Are you sure you want to delete this? This action cannot be undone.", "questions", "Delete", "Cancel", mSelected);
                    modalBottomSheet.show();
                }
                else if (itemId == R.id.action_edit)
                {
                    mSelected.setUserAction("edit");

                    // Edit passes all four models plus "from_detail" true, with request code 1.
                    Intent i = new Intent(bContext,  AddCommunicationPlanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("from_detail", true);
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    bundle.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                    bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                    bundle.putSerializable(PhaseCommunicationDAO.BUNDLE_KEY, mSelected);
                    i.putExtras(bundle);
                    startActivityForResult(i,1);
                }
                else if (itemId == R.id.action_move)
                {
                    mSelected.setUserAction("move");
                    PhaseEventMessage msg = new PhaseEventMessage();
                    msg.setReloadSections(true);
                    msg.setDelete_communication(mSelected);
                    EventBus.getDefault().post(msg);
                    finish();
                }
                return false;
            }
        });
        popup.inflate(R.menu.phase_matrix_menu);
        // The null check guards against a menu resource that has no move item.
        if (popup.getMenu().findItem(R.id.action_move) != null) {
            popup.getMenu().findItem(R.id.action_move).setVisible(false);
        }
        popup.show();
    }

    /**
     * Only the "delete" action builds a request. For any other action CommCall stays null, so
     * enqueue throws, the catch hides the loader and nothing is sent.
     */
    public void DocumentAction(final PhaseCommunicationDAO post, final String action)
    {
        start_loader();

        Call<ResponseDAO> CommCall = null;
        try {

            ProjectAPI productAPI = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            if(action.equals("delete"))
            {
                // The delete endpoint takes a list of ids; here it holds a single CommPlanId.
                List<Integer> CommunicationsToDelete = new ArrayList<>();
                CommunicationsToDelete.add(post.getCommPlanId());
                CommCall = productAPI.DeleteCommunicationPlan(CommunicationsToDelete);
            }

            // The request runs asynchronously; on Android, Retrofit delivers these callbacks on
            // the main thread, so they can touch views directly.
            CommCall.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    stop_laoder();
                    // On a 2xx response the body is pretty-printed, a reload message carrying the
                    // deleted entry is posted and the screen closes. Other responses pass the
                    // error body to ErrorHandling and keep the screen open.
                    if (response.isSuccessful()) {
                        if (response != null)
                            if (response.body() != null)
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        PhaseEventMessage msg = new PhaseEventMessage();
                        msg.setReloadSections(true);
                        msg.setDelete_communication(post);
                        EventBus.getDefault().post(msg);

                        finish();
                    } else {
                        if (response != null)
                            if (response.errorBody() != null)
                                ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    // A network failure only hides the loader; no message is shown to the user.
                    stop_laoder();
                }
            });
        }
        catch (Exception ex)
        {
            stop_laoder();
        }
    }

    /*** ---------------------- Event Bus and OVERRIDE METHODS ----------------------***/
    @Subscribe
    public void onOpenProjectFilterApplied(PhaseEventMessage newPhases_received_list) {
        // Acts only while isWifiConnected reports true, and only on entries whose action is
        // "updated". The messages this activity posts itself carry "delete" or "move", so it
        // ignores its own posts.
        if(ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if(newPhases_received_list.getDelete_communication() != null)
                if(newPhases_received_list.getDelete_communication().getUserAction().equals("updated")) {

                    // Lists and adapters are emptied before re-rendering, because
                    // UpdateViewAccordingly appends parties instead of replacing them.
                    responsibles.clear();
                    accountables.clear();
                    if (ResponsibleAdapter != null)
                        ResponsibleAdapter.DeleteAll();
                    if (AccountableAdapter != null)
                        AccountableAdapter.DeleteAll();

                    PhaseCommunicationDAO newData = newPhases_received_list.getDelete_communication();
                    // Fields are copied into the existing object rather than replacing it. Fields
                    // not copied here, such as CommPlanId, keep their old values, so a later
                    // delete still uses the original id.
                    mCommunication.setPurpose(newData.getPurpose());
                    mCommunication.setTitle(newData.getTitle());
                    mCommunication.setParty1(newData.getParty1());
                    mCommunication.setParty2(newData.getParty2());
                    mCommunication.setChannel(newData.getChannel());
                    mCommunication.setLink(newData.getLink());
                    mCommunication.setStartDate(newData.getStartDate());
                    mCommunication.setRepeated(newData.isRepeated());
                    mCommunication.setFrequency(newData.getFrequency());
                    mCommunication.setRepeatMode(newData.getRepeatMode());
                    mCommunication.setUntilDate(newData.getUntilDate());
                    mCommunication.setDays(newData.getDays());
                    mCommunication.setExtraInfo1(newData.getExtraInfo1());

                    // Subscribers that receive this same message object after this one will find
                    // no entry in it.
                    newPhases_received_list.setDelete_communication(null);

                    UpdateViewAccordingly();
                }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with registering in onStart, so the activity keeps receiving
        // events while stopped in the background.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the screen returns to the foreground, and EventBus throws if the
        // same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
