package com.lormetra.exceedersprojectslib.projectactivities.phases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.DateAndTimeSelectionFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.IdNameMultipleSelectionAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.MatrixTagsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AddItemToPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.IdNameDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MatrixTagsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhaseCommunicationDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesCommunicationPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesMatrixDetailResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectAccessUserDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectsUserAccessResponseListDAO;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AddCommunicationPlanActivity extends AppCompatActivity {

    Activity bContext;
    ViewHolder holder;
    InputMethodManager imm = null;
    boolean from_detail = false;
    private MatrixTagsAdapter ResponsibleAdapter;
    private FlexboxLayoutManager ResponsibleLayout;
    List<MatrixTagsDAO> responsibles = new ArrayList<>();
    private MatrixTagsAdapter AccountableAdapter;
    private FlexboxLayoutManager AccountableLayout;
    List<MatrixTagsDAO> accountables = new ArrayList<>();
    ProjectsDAO mProject;
    PhasesDAO mPhase;
    PhasesSectionsDAO mSection;
    PhaseCommunicationDAO mCommunication;
    Retrofit retrofit = null;
    Call<ProjectsUserAccessResponseListDAO> call_users = null;
    Call<PhasesMatrixDetailResponseDAO> call_add_update = null;


    int year;
    int month;
    int day;
    int mHour;
    int mMinute;
    Calendar calendar;
    Handler mHandler;
    boolean isSingleSelectoin = true;
    String startDateLable = "Start Date";
    String endDateLable = "Until Date";
    String repeatMode = "Daily";

    private RecyclerView.LayoutManager mDaysLayout;
    private IdNameMultipleSelectionAdapter idnameAdapter;

    public void onStartDateSet(String startDate) {
        holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(startDate, true));
        holder.startDate.setTag(startDate);
    }

    public void onDueDateSet(String endDate) {
        holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(endDate, true));
        holder.dueDate.setTag(endDate);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_new_communication_plan);


        holder = new ViewHolder(this);


        calendar = ProjectsShared.getInstance().getTodayCalendar();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mProject = (ProjectsDAO) extras.getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) extras.getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection = (PhasesSectionsDAO) extras.getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
            mCommunication = (PhaseCommunicationDAO) extras.getSerializable(PhaseCommunicationDAO.BUNDLE_KEY);
            from_detail = extras.getBoolean("from_detail");
        }


        holder.toolbar.setVisibility(View.VISIBLE);
        holder.nested_scroll_view.setVisibility(View.VISIBLE);
        holder.nested_scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        holder.top_shadow_layout.setVisibility(View.VISIBLE);
        holder.buttons_row.setVisibility(View.VISIBLE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Receives "<date>_<label>" strings from the date picker and removed tags from the tag adapters
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);

                try {
                    if (isSingleSelectoin) {
                        String purposedDate = (String) inputMessage.obj;
                        if (purposedDate != null && purposedDate.length() > 0) {
                            String[] splitArr = purposedDate.split("_");
                            String date = splitArr[0];
                            if (splitArr[1] != null && splitArr[1].equals(startDateLable)) {
                                onStartDateSet(date);
                            } else if (splitArr[1] != null && splitArr[1].equals(endDateLable)) {
                                onDueDateSet(date);
                            }
                        }
                    }
                } catch (Exception e) {
                }

                try {
                    MatrixTagsDAO matrixTagsDAO = (MatrixTagsDAO) inputMessage.obj;
                    if (matrixTagsDAO != null && matrixTagsDAO.getType() != null) {
                        if (matrixTagsDAO.getType().equals("responsible")) {
                            RemoveResponse(matrixTagsDAO);
                        } else if (matrixTagsDAO.getType().equals("accountable")) {
                            RemoveAccountable(matrixTagsDAO);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };

        ResponsibleAdapter = new MatrixTagsAdapter(bContext, mProject, mHandler, "responsible");
        holder.responsible_list.setAdapter(ResponsibleAdapter);
        ResponsibleAdapter.notifyDataSetChanged();

        holder.responsible.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (holder.responsible.getText().toString().length() > 0) {
                    AddResponsible(holder.responsible.getText().toString());
                }
            }
        });

        AccountableAdapter = new MatrixTagsAdapter(bContext, mProject, mHandler, "accountable");
        holder.accountable_list.setAdapter(AccountableAdapter);
        AccountableAdapter.notifyDataSetChanged();

        holder.accountable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (holder.accountable.getText().toString().length() > 0) {
                    AddAccountable(holder.accountable.getText().toString());
                }
            }
        });

        GetProjectAccessUsers("");

        UpdateViewAccordingly();


        ArrayAdapter<String> channell = new ArrayAdapter<String>
                (bContext, android.R.layout.simple_dropdown_item_1line, ProjectApplication.getInstance().GetChannels());
        holder.ChannelName.setAdapter(channell);

        ArrayAdapter<String> methodd = new ArrayAdapter<String>
                (bContext, android.R.layout.simple_dropdown_item_1line, ProjectApplication.getInstance().GetMethods());
        holder.MethodName.setAdapter(methodd);

    }

    public void UpdateViewAccordingly() {
        if (mCommunication != null) {
            holder.Name.setText(mCommunication.getTitle());
            holder.description_input.setText(mCommunication.getPurpose());
            if (mCommunication.getPurpose() != null && mCommunication.getPurpose().length() > 0) {
                try {
                    Gson gson = new Gson();
                    TypeToken<List<MatrixTagsDAO>> token = new TypeToken<List<MatrixTagsDAO>>() {
                    };
                    List<MatrixTagsDAO> tagList = gson.fromJson(mCommunication.getPurpose(), token.getType());
                    if (tagList != null && tagList.size() > 0) {
                        responsibles.addAll(tagList);
                        if (ResponsibleAdapter != null) {
                            ResponsibleAdapter.AddAll(responsibles);
                        }
                        holder.responsible_heading.setVisibility(View.VISIBLE);
                    } else {
                        holder.responsible_heading.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
            if (mCommunication.getParty1() != null && mCommunication.getParty1().length() > 0) {
                try {
                    Gson gson = new Gson();
                    TypeToken<List<MatrixTagsDAO>> token = new TypeToken<List<MatrixTagsDAO>>() {
                    };
                    List<MatrixTagsDAO> tagList = gson.fromJson(mCommunication.getParty1(), token.getType());
                    if (tagList != null && tagList.size() > 0) {
                        responsibles.addAll(tagList);
                        if (AccountableAdapter != null) {
                            ResponsibleAdapter.AddAll(responsibles);
                        }
                        holder.responsible_heading.setVisibility(View.VISIBLE);
                    } else {
                        holder.responsible_heading.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
            if (mCommunication.getParty2() != null && mCommunication.getParty2().length() > 0) {
                try {
                    Gson gson = new Gson();
                    TypeToken<List<MatrixTagsDAO>> token = new TypeToken<List<MatrixTagsDAO>>() {
                    };
                    List<MatrixTagsDAO> tagList = gson.fromJson(mCommunication.getParty2(), token.getType());
                    if (tagList != null && tagList.size() > 0) {
                        accountables.addAll(tagList);
                        if (AccountableAdapter != null) {
                            AccountableAdapter.AddAll(accountables);
                        }
                        holder.accountable_heading.setVisibility(View.VISIBLE);
                    } else {
                        holder.accountable_heading.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }

            try {
                IdNameDAO channel = ProjectApplication.getInstance().GetChannelByIdOrName(Integer.parseInt(mCommunication.getChannel()), null);
                holder.ChannelName.setText(channel.getName());
            } catch (Exception e) {
            }

            holder.linkName.setText(mCommunication.getLink());
            holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mCommunication.getStartDate(), true));
            holder.startDate.setTag(mCommunication.getStartDate());


            repeatMode = mCommunication.getRepeatMode();
            if (!mCommunication.isRepeated()) {
                holder.isStagesEnabled.setTag(false);
                holder.isStagesEnabled.setBackgroundDrawable(null);
                holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
            } else {
                holder.isStagesEnabled.setTag(true);
                holder.isStagesEnabled.setBackgroundDrawable(null);
                holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                UpdateTabs();
            }

            if (repeatMode.equals("Daily")) {
                holder.RepeatLabel.setVisibility(View.GONE);
                holder.days_row.setVisibility(View.GONE);
                holder.dueDateLabel.setVisibility(View.VISIBLE);
                holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mCommunication.getUntilDate(), true));
                holder.dueDate.setTag(mCommunication.getUntilDate());
            } else if (repeatMode.equals("Weekly")) {
                IdNameDAO week = ProjectApplication.getInstance().GetWeekByIdOrName(Integer.parseInt(mCommunication.getFrequency()), null);
                holder.RepeatName.setText(week.getName());
                holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mCommunication.getUntilDate(), true));
                holder.dueDate.setTag(mCommunication.getUntilDate());
                holder.RepeatLabel.setVisibility(View.VISIBLE);
                holder.dueDateLabel.setVisibility(View.VISIBLE);
                holder.days_row.setVisibility(View.VISIBLE);
            } else if (repeatMode.equals("Monthly")) {
                IdNameDAO month = ProjectApplication.getInstance().GetMonthByIdOrName(Integer.parseInt(mCommunication.getFrequency()), null);
                holder.RepeatName.setText(month.getName());
                holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mCommunication.getUntilDate(), true));
                holder.dueDate.setTag(mCommunication.getUntilDate());
                holder.RepeatLabel.setVisibility(View.VISIBLE);
                holder.dueDateLabel.setVisibility(View.VISIBLE);
                holder.days_row.setVisibility(View.GONE);
            } else if (repeatMode.equals("Yearly")) {
                IdNameDAO year = ProjectApplication.getInstance().GetYearByIdOrName(Integer.parseInt(mCommunication.getFrequency()), null);
                holder.RepeatName.setText(year.getName());
                holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mCommunication.getUntilDate(), true));
                holder.dueDate.setTag(mCommunication.getUntilDate());
                holder.RepeatLabel.setVisibility(View.VISIBLE);
                holder.dueDateLabel.setVisibility(View.VISIBLE);
                holder.days_row.setVisibility(View.GONE);
            }

            UpdateRepeatlyAccordingly(true);

            holder.tvToolbarTitle.setText("Update Plan");
            holder.ok_btn.setText("Update");
        } else {
            holder.tvToolbarTitle.setText("Create New Plan");
            holder.ok_btn.setText("Create");
        }
    }

    public void SetTheme(int themeId) {
        this.getTheme().applyStyle(themeId, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected void changeStatusBarColor(boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (light) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void start_loader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    private void stop_laoder() {
        holder.progressbar.setVisibility(View.GONE);
    }


    public void AddUpdateCommunication(PhasesCommunicationPOST addCommunicationDBO) {
        start_loader();
        try {
            ProjectAPI request = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            if (mCommunication != null) {
                call_add_update = request.EditCommunicationPlan(addCommunicationDBO);
            } else {
                call_add_update = request.AddCommunicationPlan(addCommunicationDBO);
            }
            call_add_update.enqueue(new retrofit2.Callback<PhasesMatrixDetailResponseDAO>() {
                @Override
                public void onResponse(@NonNull Call<PhasesMatrixDetailResponseDAO> call, @NonNull Response<PhasesMatrixDetailResponseDAO> response) {
                    stop_laoder();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body() != null && response.body().getResult() != null) {
                            if (mCommunication != null && from_detail) {
                                mCommunication.setPurpose(addCommunicationDBO.getPurpose());
                                mCommunication.setTitle(addCommunicationDBO.getTitle());
                                mCommunication.setParty1(addCommunicationDBO.getParty1());
                                mCommunication.setParty2(addCommunicationDBO.getParty2());
                            }

                            List<Integer> associatedId = new ArrayList<>();
                            associatedId.add(response.body().getResult());

                            AddItemToPhaseSectionPost addItemToSection = new AddItemToPhaseSectionPost();
                            addItemToSection.setProjectPhaseId(mPhase.getProjectPhaseId());
                            addItemToSection.setPhaseSectionId(mSection.getPhaseSectionId());
                            addItemToSection.setPhaseSectionTitle(mSection.getPhaseSectionTitle());
                            addItemToSection.setModule(mSection.getPhaseSectionTitle());
                            addItemToSection.setAssociatedEntityId(associatedId);
                            addItemToSection.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                            addItemToSection.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                            addItemToSection.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
                            AddCommunicationPlanActivity.this.AddItemToProjectPhaseSectionItem(addItemToSection);

                        } else {
                            if (mCommunication != null) {
                                PhaseEventMessage eventMessage = new PhaseEventMessage();
                                eventMessage.setReloadPhases(true);
                                eventMessage.setReloadSections(true);
                                eventMessage.setReloadCommunication(true);
                                if (from_detail) {
                                    mCommunication.setPurpose(addCommunicationDBO.getPurpose());
                                    mCommunication.setTitle(addCommunicationDBO.getTitle());
                                    mCommunication.setParty1(addCommunicationDBO.getParty1());
                                    mCommunication.setParty2(addCommunicationDBO.getParty2());
                                    mCommunication.setChannel(addCommunicationDBO.getChannel());
                                    mCommunication.setLink(addCommunicationDBO.getLink());
                                    mCommunication.setStartDate(addCommunicationDBO.getStartDate());
                                    mCommunication.setRepeated(addCommunicationDBO.isRepeated());
                                    mCommunication.setFrequency(addCommunicationDBO.getFrequency());
                                    mCommunication.setRepeatMode(addCommunicationDBO.getRepeatMode());
                                    mCommunication.setUntilDate(addCommunicationDBO.getUntilDate());
                                    mCommunication.setDays(addCommunicationDBO.getDays());
                                    mCommunication.setExtraInfo1(addCommunicationDBO.getExtraInfo1());
                                    mCommunication.setUserAction("updated");
                                    eventMessage.setDelete_communication(mCommunication);
                                }
                                EventBus.getDefault().post(eventMessage);
                            } else {
                                ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
                            }
                            finish();
                        }
                    } else if (response != null && response.errorBody() != null) {
                        ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        finish();
                    } else {
                        ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
                        finish();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PhasesMatrixDetailResponseDAO> call, @NonNull Throwable t) {
                    stop_laoder();
                    ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
                    finish();
                }
            });
        } catch (Exception e) {
            stop_laoder();
            ProjectsShared.getInstance().messageBox("Upload failed!", bContext);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void AddItemToProjectPhaseSectionItem(AddItemToPhaseSectionPost addItemToSection) {
        start_loader();
        try {
            ProjectAPI request = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            request.AddItemToProjectPhaseSectionItem(addItemToSection).enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseDAO> call, @NonNull Response<ResponseDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                    PhaseEventMessage eventMessage = new PhaseEventMessage();
                                    eventMessage.setReloadPhases(true);
                                    eventMessage.setReloadCommunication(true);
                                    if (mCommunication != null && from_detail) {
                                        mCommunication.setUserAction("updated");
                                        eventMessage.setDelete_communication(mCommunication);
                                    }
                                    eventMessage.setReloadSections(true);
                                    EventBus.getDefault().post(eventMessage);
                                    finish();
                                }
                            }
                        }, 500);
                    } else {
                        stop_laoder();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseDAO> call, @NonNull Throwable t) {
                    stop_laoder();
                }
            });
        } catch (Exception e) {
            stop_laoder();
        }
    }


    private void AddResponsible(String name) {
        boolean isExist = false;
        if (responsibles.size() > 0) {
            for (MatrixTagsDAO matrixTagsDAO : responsibles) {
                if (matrixTagsDAO.getName().equals(name)) {
                    isExist = true;
                    break;
                }
            }
        }
        if (!isExist) {
            holder.responsible.setText("");
            MatrixTagsDAO respectiveTagSelected = RespectiveTagByName(name);
            if (respectiveTagSelected != null) {
                responsibles.add(respectiveTagSelected);
            }
            if (ResponsibleAdapter != null) {
                ResponsibleAdapter.AddNew(respectiveTagSelected);
            }
            if (responsibles.size() > 0) {
                holder.responsible_heading.setVisibility(View.VISIBLE);
            } else {
                holder.responsible_heading.setVisibility(View.GONE);
            }
        } else {
            ProjectsShared.getInstance().messageBox(name + " already added", bContext);
            holder.responsible.setText("");
        }
    }

    private void AddAccountable(String name) {
        boolean isExist = false;
        if (accountables.size() > 0) {
            for (MatrixTagsDAO matrixTagsDAO : accountables) {
                if (matrixTagsDAO.getName().equals(name)) {
                    isExist = true;
                    break;
                }
            }
        }
        if (!isExist) {
            holder.accountable.setText("");
            MatrixTagsDAO respectiveTagSelected = RespectiveTagByName(name);
            if (respectiveTagSelected != null) {
                accountables.add(respectiveTagSelected);
            }
            if (AccountableAdapter != null) {
                AccountableAdapter.AddNew(respectiveTagSelected);
            }
            if (accountables.size() > 0) {
                holder.accountable_heading.setVisibility(View.VISIBLE);
            } else {
                holder.accountable_heading.setVisibility(View.GONE);
            }
        } else {
            ProjectsShared.getInstance().messageBox(name + " already added", bContext);
            holder.accountable.setText("");
        }
    }

    private void RemoveResponse(MatrixTagsDAO MatrixTagsDAO) {

        if (responsibles != null && responsibles.size() > 0) {
            MatrixTagsDAO deleteDAOPointer = null;
            for (MatrixTagsDAO item : responsibles) {
                if (item.getId() == MatrixTagsDAO.getId()) {
                    deleteDAOPointer = item;
                    break;
                }
            }
            if (deleteDAOPointer != null) {
                responsibles.remove(deleteDAOPointer);
            }
        }
        if (responsibles.size() > 0) {
            holder.responsible_heading.setVisibility(View.VISIBLE);
        } else {
            holder.responsible_heading.setVisibility(View.GONE);
        }
        if (ResponsibleAdapter != null) {
            ResponsibleAdapter.DeleteItem(MatrixTagsDAO);
        }
    }

    private void RemoveAccountable(MatrixTagsDAO MatrixTagsDAO) {

        if (accountables != null && accountables.size() > 0) {
            MatrixTagsDAO deleteDAOPointer = null;
            for (MatrixTagsDAO item : accountables) {
                if (item.getId() == MatrixTagsDAO.getId()) {
                    deleteDAOPointer = item;
                    break;
                }
            }
            if (deleteDAOPointer != null) {
                accountables.remove(deleteDAOPointer);
            }
        }
        if (accountables.size() > 0) {
            holder.accountable_heading.setVisibility(View.VISIBLE);
        } else {
            holder.accountable_heading.setVisibility(View.GONE);
        }
        if (AccountableAdapter != null) {
            AccountableAdapter.DeleteItem(MatrixTagsDAO);
        }
    }

    ProjectsUserAccessResponseListDAO datafilled;

    public void GetProjectAccessUsers(String searchKey) {
        start_loader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI request = retrofit.create(ProjectAPI.class);
            AttachmentsPostDAO objPostDao = new AttachmentsPostDAO();
            objPostDao.setEntityId(mProject.getProjectId());
            objPostDao.setProjectId(mProject.getProjectId());
            objPostDao.setModule("project");
            objPostDao.setPageNo(0);
            objPostDao.setPageSize(100);
            objPostDao.setVisibilityMode(1);
            objPostDao.setSearch(searchKey);

            call_users = request.GetUsersSharedWithProject(objPostDao);
            call_users.enqueue(new retrofit2.Callback<ProjectsUserAccessResponseListDAO>() {
                @Override
                public void onResponse(@NonNull Call<ProjectsUserAccessResponseListDAO> call, @NonNull Response<ProjectsUserAccessResponseListDAO> response) {
                    stop_laoder();
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getResult() != null) {
                            datafilled = response.body();
                            final ArrayAdapter ownsers = new ArrayAdapter<String>
                                    (bContext, android.R.layout.simple_dropdown_item_1line, GetChannel());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.responsible.setAdapter(ownsers);
                                    holder.accountable.setAdapter(ownsers);
                                }
                            }, 2000);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ProjectsUserAccessResponseListDAO> call, @NonNull Throwable t) {
                    stop_laoder();
                }
            });
        } catch (Exception e) {
            stop_laoder();
        }
    }

    private List<String> GetChannel() {
        ArrayList<String> list = new ArrayList<>();
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (ProjectAccessUserDAO pauDAO : datafilled.getResult()) {
                list.add(pauDAO.getUserFirstName() + " " + pauDAO.getUserLastName());
            }
        }
        return list;
    }

    private List<String> RespectiveLoadData() {
        ArrayList<String> list = new ArrayList<>();
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (ProjectAccessUserDAO pauDAO : datafilled.getResult()) {
                list.add(pauDAO.getUserFirstName() + " " + pauDAO.getUserLastName());
            }
        }
        return list;
    }


    private MatrixTagsDAO RespectiveTagByName(String tagName) {
        MatrixTagsDAO item = null;
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (ProjectAccessUserDAO pauDAO : datafilled.getResult()) {
                if (pauDAO != null) {
                    String ugName = pauDAO.getUserFirstName() + " " + pauDAO.getUserLastName();
                    if (ugName.equals(tagName)) {
                        item = new MatrixTagsDAO();
                        item.setId(pauDAO.getUserId());
                        item.setName(ugName);
                        break;
                    }
                }
            }
        }
        return item;
    }


    public void UpdateTabs() {
        holder.daily.setBackground(null);
        holder.weekly.setBackground(null);
        holder.monthly.setBackground(null);
        holder.yearly.setBackground(null);
        holder.daily.setTextColor(bContext.getResources().getColor(R.color.black));
        holder.weekly.setTextColor(bContext.getResources().getColor(R.color.black));
        holder.monthly.setTextColor(bContext.getResources().getColor(R.color.black));
        holder.yearly.setTextColor(bContext.getResources().getColor(R.color.black));
        holder.daily.setBackground(bContext.getDrawable(R.drawable.a_tab_unselected_left));
        holder.weekly.setBackground(bContext.getDrawable(R.drawable.a_tab_unselected_center));
        holder.monthly.setBackground(bContext.getDrawable(R.drawable.a_tab_unselected_center));
        holder.yearly.setBackground(bContext.getDrawable(R.drawable.a_tab_unselected_right));

        if (repeatMode.equals("Daily")) {
            holder.daily.setBackground(bContext.getDrawable(R.drawable.a_tab_selected_left));
            holder.daily.setTextColor(bContext.getResources().getColor(R.color.white));
        } else if (repeatMode.equals("Weekly")) {
            holder.weekly.setBackground(bContext.getDrawable(R.drawable.a_tab_selected_center));
            holder.weekly.setTextColor(bContext.getResources().getColor(R.color.white));
        } else if (repeatMode.equals("Monthly")) {
            holder.monthly.setBackground(bContext.getDrawable(R.drawable.a_tab_selected_center));
            holder.monthly.setTextColor(bContext.getResources().getColor(R.color.white));
        } else if (repeatMode.equals("Yearly")) {
            holder.yearly.setBackground(bContext.getDrawable(R.drawable.a_tab_selected_right));
            holder.yearly.setTextColor(bContext.getResources().getColor(R.color.white));
        }
    }


    private void UpdateRepeatlyAccordingly(boolean isMode) {
        boolean isRepeated = (boolean) (holder.isStagesEnabled.getTag());
        if (isRepeated) {
            holder.frequency_row.setVisibility(View.VISIBLE);
            holder.tab_selection_row.setVisibility(View.VISIBLE);
        } else {
            holder.frequency_row.setVisibility(View.GONE);
            holder.tab_selection_row.setVisibility(View.GONE);
        }
        if (repeatMode.equals("Daily")) {
            if (!isMode) {
                holder.RepeatName.setText("");
                holder.dueDate.setText("");
            }
            holder.RepeatLabel.setVisibility(View.GONE);
            holder.days_row.setVisibility(View.GONE);
            holder.dueDateLabel.setVisibility(View.VISIBLE);
        } else if (repeatMode.equals("Weekly")) {
            if (!isMode) {
                holder.RepeatName.setText("");
                holder.dueDate.setText("");
            }
            final ArrayAdapter weekly = new ArrayAdapter<String>
                    (bContext, android.R.layout.simple_dropdown_item_1line, ProjectApplication.getInstance().GetWeekly());
            holder.RepeatName.setAdapter(weekly);

            if (idnameAdapter != null) {
                idnameAdapter = null;
            }
            String daysValue = null;
            if (mCommunication != null) {
                daysValue = mCommunication.getDays();
            }
            idnameAdapter = new IdNameMultipleSelectionAdapter(ProjectApplication.getInstance().GetDays(daysValue), bContext);
            holder.days_list.setAdapter(idnameAdapter);
            idnameAdapter.notifyDataSetChanged();

            holder.RepeatLabel.setVisibility(View.VISIBLE);
            holder.dueDateLabel.setVisibility(View.VISIBLE);
            holder.days_row.setVisibility(View.VISIBLE);
        } else if (repeatMode.equals("Monthly")) {
            if (!isMode) {
                holder.RepeatName.setText("");
                holder.dueDate.setText("");
            }
            final ArrayAdapter month = new ArrayAdapter<String>
                    (bContext, android.R.layout.simple_dropdown_item_1line, ProjectApplication.getInstance().GetMonths());
            holder.RepeatName.setAdapter(month);
            holder.RepeatLabel.setVisibility(View.VISIBLE);
            holder.dueDateLabel.setVisibility(View.VISIBLE);
            holder.days_row.setVisibility(View.GONE);
        } else if (repeatMode.equals("Yearly")) {
            if (!isMode) {
                holder.RepeatName.setText("");
                holder.dueDate.setText("");
            }
            final ArrayAdapter year = new ArrayAdapter<String>
                    (bContext, android.R.layout.simple_dropdown_item_1line, ProjectApplication.getInstance().GetYears());
            holder.RepeatName.setAdapter(year);
            holder.RepeatLabel.setVisibility(View.VISIBLE);
            holder.dueDateLabel.setVisibility(View.VISIBLE);
            holder.days_row.setVisibility(View.GONE);
        }
    }


    private class ViewHolder {


        LinearLayout frequency_row;
        LinearLayout days_row;
        LinearLayout tab_selection_row;
        RecyclerView days_list;
        Button daily;
        Button weekly;
        Button monthly;
        Button yearly;
        ImageView isStagesEnabled;
        LinearLayout isStagesEnabledRow;
        TextInputLayout startDateLabel;
        TextInputLayout dueDateLabel;
        TextInputEditText startDate;
        TextInputEditText dueDate;
        TextInputLayout linkLabel;
        TextInputEditText linkName;
        TextInputLayout RepeatLabel;
        InstantAutoComplete RepeatName;


        ImageView type_img;
        View top_shadow_layout;
        NestedScrollView nested_scroll_view;
        TextInputEditText Name;
        TextInputEditText description_input;
        TextInputLayout projectNameLabel;

        InstantAutoComplete ChannelName;
        InstantAutoComplete MethodName;
        TextInputLayout ChannelLabel;
        TextInputLayout MethodLabel;
        LinearLayout progressbar;
        LinearLayout buttons_row;
        Toolbar toolbar;
        ImageButton ibToolbarBack;
        TextView tvToolbarTitle;
        Button ok_btn;
        Button cancel_btn;

        TextView responsible_heading;
        TextInputLayout responsibleLabel;
        InstantAutoComplete responsible;
        RecyclerView responsible_list;
        TextView accountable_heading;
        TextInputLayout accountableLabel;
        InstantAutoComplete accountable;
        RecyclerView accountable_list;

        ViewHolder(Activity context) {
            bContext = context;
            frequency_row = findViewById(R.id.frequency_row);
            days_row = findViewById(R.id.days_row);
            tab_selection_row = findViewById(R.id.tab_selection_row);
            days_list = findViewById(R.id.days_list);
            mDaysLayout = new GridLayoutManager(bContext, 2);
            days_list.setHasFixedSize(true);
            days_list.setLayoutManager(mDaysLayout);
            days_list.setItemAnimator(new DefaultItemAnimator());
            daily = findViewById(R.id.daily);
            weekly = findViewById(R.id.weekly);
            monthly = findViewById(R.id.monthly);
            yearly = findViewById(R.id.yearly);
            daily.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    repeatMode = "Daily";
                    UpdateTabs();
                    UpdateRepeatlyAccordingly(false);
                }
            });
            weekly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    repeatMode = "Weekly";
                    UpdateTabs();
                    UpdateRepeatlyAccordingly(false);
                }
            });
            monthly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    repeatMode = "Monthly";
                    UpdateTabs();
                    UpdateRepeatlyAccordingly(false);
                }
            });
            yearly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    repeatMode = "Yearly";
                    UpdateTabs();
                    UpdateRepeatlyAccordingly(false);
                }
            });
            isStagesEnabled = findViewById(R.id.isStagesEnabled);
            isStagesEnabled.setTag(false);
            isStagesEnabledRow = findViewById(R.id.isStagesEnabledRow);
            isStagesEnabledRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ((boolean) isStagesEnabled.getTag()) {
                        holder.isStagesEnabled.setTag(false);
                        holder.isStagesEnabled.setBackgroundDrawable(null);
                        holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    } else {
                        holder.isStagesEnabled.setTag(true);
                        holder.isStagesEnabled.setBackgroundDrawable(null);
                        holder.isStagesEnabled.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_toggle_on));
                    }
                    UpdateTabs();
                    UpdateRepeatlyAccordingly(false);
                }
            });
            startDateLabel = findViewById(R.id.startDateLabel);
            dueDateLabel = findViewById(R.id.dueDateLabel);
            startDate = findViewById(R.id.startDate);
            startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    DateAndTimeSelectionFragmentBottomSheet dateAndTimeSelectionFragmentBottomSheet = new DateAndTimeSelectionFragmentBottomSheet(bContext);
                    dateAndTimeSelectionFragmentBottomSheet.SetHandler(mHandler, isSingleSelectoin, startDateLable);
                    try {
                        String selStartDate = (String) holder.startDate.getTag();
                        String selEndDate = (String) holder.dueDate.getTag();
                        if (isSingleSelectoin) {
                            if (selStartDate != null && selStartDate.length() > 0) {
                                dateAndTimeSelectionFragmentBottomSheet.SetDates(selStartDate, null);
                            }
                        } else {
                            if (selStartDate != null && selStartDate.length() > 0 && selEndDate != null && selEndDate.length() > 0) {
                                dateAndTimeSelectionFragmentBottomSheet.SetDates(selStartDate, selEndDate);
                            }
                        }
                    } catch (Exception e) {
                    }
                    dateAndTimeSelectionFragmentBottomSheet.show();
                }
            });
            dueDate = findViewById(R.id.dueDate);
            dueDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    DateAndTimeSelectionFragmentBottomSheet dateAndTimeSelectionFragmentBottomSheet = new DateAndTimeSelectionFragmentBottomSheet(bContext);
                    dateAndTimeSelectionFragmentBottomSheet.SetHandler(mHandler, isSingleSelectoin, endDateLable);
                    try {
                        String selStartDate = (String) holder.startDate.getTag();
                        String selEndDate = (String) holder.dueDate.getTag();
                        if (isSingleSelectoin) {
                            if (selEndDate != null && selEndDate.length() > 0) {
                                dateAndTimeSelectionFragmentBottomSheet.SetDates(null, selEndDate);
                            }
                        } else {
                            if (selStartDate != null && selStartDate.length() > 0 && selEndDate != null && selEndDate.length() > 0) {
                                dateAndTimeSelectionFragmentBottomSheet.SetDates(selStartDate, selEndDate);
                            }
                        }
                    } catch (Exception e) {
                    }
                    dateAndTimeSelectionFragmentBottomSheet.show();
                }
            });
            linkLabel = findViewById(R.id.linkLabel);
            linkName = findViewById(R.id.linkName);
            RepeatLabel = findViewById(R.id.RepeatLabel);
            RepeatName = findViewById(R.id.RepeatName);
            RepeatName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RepeatName.showDropDown();
                }
            });
            type_img = findViewById(R.id.type_img);
            top_shadow_layout = findViewById(R.id.top_shadow_layout);
            top_shadow_layout.setVisibility(View.GONE);
            nested_scroll_view = findViewById(R.id.nested_scroll_view);
            nested_scroll_view.setVisibility(View.GONE);
            Name = findViewById(R.id.Name);
            description_input = findViewById(R.id.description_input);
            projectNameLabel = findViewById(R.id.projectNameLabel);
            ChannelName = findViewById(R.id.ChannelName);
            ChannelName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    ChannelName.showDropDown();
                }
            });
            MethodName = findViewById(R.id.MethodName);
            MethodName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    MethodName.showDropDown();
                }
            });
            MethodName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        holder.linkLabel.setHint("Email Address");
                        holder.linkName.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    } else if (position == 1) {
                        holder.linkLabel.setHint("Number");
                        holder.linkName.setInputType(InputType.TYPE_CLASS_PHONE);
                    } else if (position == 2) {
                        holder.linkLabel.setHint("Number");
                        holder.linkName.setInputType(InputType.TYPE_CLASS_PHONE);
                    } else if (position == 3) {
                        holder.linkLabel.setHint("Number");
                        holder.linkName.setInputType(InputType.TYPE_CLASS_PHONE);
                    } else {
                        holder.linkLabel.setHint("Link");
                        holder.linkName.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                }
            });

            ChannelName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        holder.linkLabel.setHint("Link");
                        holder.linkName.setInputType(InputType.TYPE_CLASS_TEXT);
                        holder.MethodLabel.setVisibility(View.GONE);
                    } else if (position == 1) {
                        holder.linkLabel.setHint("Location");
                        holder.linkName.setInputType(InputType.TYPE_CLASS_TEXT);
                        holder.MethodLabel.setVisibility(View.GONE);
                    } else if (position == 2) {
                        holder.linkLabel.setHint("Link");
                        holder.linkName.setInputType(InputType.TYPE_CLASS_TEXT);
                        holder.MethodLabel.setVisibility(View.GONE);
                    } else if (position == 3) {
                        holder.linkLabel.setHint("Link");
                        holder.linkName.setInputType(InputType.TYPE_CLASS_TEXT);
                        holder.MethodLabel.setVisibility(View.VISIBLE);
                    } else {
                        holder.linkName.setInputType(InputType.TYPE_CLASS_TEXT);
                        holder.linkLabel.setHint("Link");
                    }
                }
            });

            ChannelLabel = findViewById(R.id.ChannelLabel);
            MethodLabel = findViewById(R.id.MethodLabel);
            progressbar = findViewById(R.id.progressbar);
            buttons_row = findViewById(R.id.buttons_row);
            buttons_row.setVisibility(View.GONE);
            toolbar = findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
            ibToolbarBack = findViewById(R.id.ibToolbarBack);
            ibToolbarBack.setVisibility(View.VISIBLE);
            ibToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
            ok_btn = findViewById(R.id.ok_btn);
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    PhasesCommunicationPOST phasesCommunicationPOST = new PhasesCommunicationPOST();
                    if (Name.getText().toString().length() == 0) {
                        projectNameLabel.setErrorEnabled(true);
                        projectNameLabel.setErrorIconDrawable(null);
                        projectNameLabel.setError("Please Provide Title");
                        return;
                    } else {
                        projectNameLabel.setErrorEnabled(false);
                    }
                    phasesCommunicationPOST.setTitle(Name.getText().toString());

                    if (description_input.getText().toString().length() > 0) {
                        phasesCommunicationPOST.setPurpose(description_input.getText().toString());
                    } else {
                        phasesCommunicationPOST.setPurpose("");
                    }

                    if (responsibles.size() == 0) {
                        responsibleLabel.setErrorEnabled(true);
                        responsibleLabel.setErrorIconDrawable(null);
                        responsibleLabel.setError("Please Provide Party 1");
                        return;
                    } else {
                        responsibleLabel.setErrorEnabled(false);
                        try {
                            Gson gsonInstance = new GsonBuilder().setPrettyPrinting().create();
                            String jsonLikeString = gsonInstance.toJson(responsibles);
                            phasesCommunicationPOST.setParty1(ProjectsShared.getInstance().removeHtml(jsonLikeString));
                        } catch (Exception e) {
                        }
                    }

                    if (accountables.size() == 0) {
                        accountableLabel.setErrorEnabled(true);
                        accountableLabel.setErrorIconDrawable(null);
                        accountableLabel.setError("Please Provide Party 2");
                        return;
                    } else {
                        accountableLabel.setErrorEnabled(false);
                        try {
                            Gson gsonInstance = new GsonBuilder().setPrettyPrinting().create();
                            String jsonLikeString = gsonInstance.toJson(accountables);
                            phasesCommunicationPOST.setParty2(ProjectsShared.getInstance().removeHtml(jsonLikeString));
                        } catch (Exception e) {
                        }
                    }


                    if (ChannelName.getText().toString().length() == 0) {
                        ChannelLabel.setErrorEnabled(true);
                        ChannelLabel.setErrorIconDrawable(null);
                        ChannelLabel.setError("Please Provide Channel");
                        return;
                    } else {
                        ChannelLabel.setErrorEnabled(false);
                        IdNameDAO currentChannel = ProjectApplication.getInstance().GetChannelByIdOrName(0, ChannelName.getText().toString());
                        phasesCommunicationPOST.setChannel("" + currentChannel.getId());
                    }


                    if (ChannelName.getText().toString().length() > 0 && ChannelName.getText().toString().equals("Correspondence")) {
                        if (holder.MethodName.getText().toString().length() == 0) {
                            MethodLabel.setErrorEnabled(true);
                            MethodLabel.setErrorIconDrawable(null);
                            MethodLabel.setError("Please Provide Method");
                            return;
                        } else {
                            MethodLabel.setErrorEnabled(false);
                        }
                    }


                    if (linkName.getText().toString().length() == 0) {
                        linkLabel.setErrorEnabled(true);
                        linkLabel.setErrorIconDrawable(null);
                        linkLabel.setError("Please Provide " + holder.linkLabel.getHint().toString());
                        return;
                    } else {
                        linkLabel.setErrorEnabled(false);
                    }


                    if (ChannelName.getText().toString().equals("Correspondence")) {
                        if (holder.MethodName.getText().toString().toLowerCase().equals("email")) {
                            if (!ProjectsShared.getInstance().isValidEmailAddress(holder.linkName.getText().toString())) {
                                linkLabel.setErrorEnabled(true);
                                linkLabel.setErrorIconDrawable(null);
                                linkLabel.setError("Please Provide valid email address");
                                return;
                            }
                        } else {
                            String numberText = ProjectsShared.getInstance().getNumberFromString(holder.linkName.getText().toString());
                            if (numberText.length() == 0) {
                                linkLabel.setErrorEnabled(true);
                                linkLabel.setErrorIconDrawable(null);
                                linkLabel.setError("Please Provide valid number");
                                return;
                            }
                        }
                    } else if (ChannelName.getText().toString().equals("Online Meeting") || ChannelName.getText().toString().equals("Application")) {
                        if (!ProjectsShared.getInstance().isValidUrl(holder.linkName.getText().toString())) {
                            linkLabel.setErrorEnabled(true);
                            linkLabel.setErrorIconDrawable(null);
                            linkLabel.setError("Please Provide valid url");
                            return;
                        }
                    }

                    if (ChannelName.getText().toString().equals("Correspondence")) {
                        IdNameDAO currentMethod = ProjectApplication.getInstance().GetMethodByIdOrName(0, holder.MethodName.getText().toString());
                        if (currentMethod != null) {
                            phasesCommunicationPOST.setExtraInfo1(currentMethod.toJson());
                        }
                    }

                    phasesCommunicationPOST.setLink(holder.linkName.getText().toString());

                    if (holder.startDate.getText().toString().length() == 0) {
                        startDateLabel.setErrorEnabled(true);
                        startDateLabel.setError("Please Provide Start Date");
                        return;
                    } else {
                        startDateLabel.setErrorEnabled(false);
                        phasesCommunicationPOST.setStartDate((String) holder.startDate.getTag());
                    }


                    boolean isRepeated = (boolean) (holder.isStagesEnabled.getTag());

                    phasesCommunicationPOST.setRepeated(isRepeated);

                    if (isRepeated) {

                        phasesCommunicationPOST.setRepeatMode(repeatMode);

                        if (phasesCommunicationPOST.getRepeatMode().equals("Daily")) {

                            if (holder.dueDate.getText().toString().length() == 0) {
                                dueDateLabel.setErrorEnabled(true);
                                dueDateLabel.setError("Please Provide Until Date");
                                return;
                            } else {
                                dueDateLabel.setErrorEnabled(false);
                            }

                            if (holder.dueDate.getText().toString().length() > 0) {
                                String selStartDate = (String) holder.startDate.getTag();
                                String selEndDate = (String) holder.dueDate.getTag();
                                boolean isCorrectDates = ProjectsShared.getInstance().ValidStartAndEndDate(selStartDate, selEndDate);
                                if (!isCorrectDates) {
                                    dueDateLabel.setErrorEnabled(true);
                                    dueDateLabel.setError("Until Date Should Be After Than Start Date");
                                    return;
                                } else {
                                    dueDateLabel.setErrorEnabled(false);
                                    phasesCommunicationPOST.setUntilDate((String) holder.dueDate.getTag());
                                }
                            }

                            phasesCommunicationPOST.setFrequency("1");
                            phasesCommunicationPOST.setDays("");

                        } else if (phasesCommunicationPOST.getRepeatMode().equals("Weekly")) {

                            if (holder.RepeatName.getText().toString().length() == 0) {
                                RepeatLabel.setErrorEnabled(true);
                                RepeatLabel.setErrorIconDrawable(null);
                                RepeatLabel.setError("Please Provide Repeat Every");
                                return;
                            } else {
                                RepeatLabel.setErrorEnabled(false);
                                IdNameDAO currentWeek = ProjectApplication.getInstance().GetWeekByIdOrName(0, holder.RepeatName.getText().toString());
                                phasesCommunicationPOST.setFrequency("" + currentWeek.getId());
                            }


                            if (holder.dueDate.getText().toString().length() == 0) {
                                dueDateLabel.setErrorEnabled(true);
                                dueDateLabel.setError("Please Provide Until Date");
                                return;
                            } else {
                                dueDateLabel.setErrorEnabled(false);
                            }

                            if (holder.dueDate.getText().toString().length() > 0) {
                                String selStartDate = (String) holder.startDate.getTag();
                                String selEndDate = (String) holder.dueDate.getTag();
                                boolean isCorrectDates = ProjectsShared.getInstance().ValidStartAndEndDate(selStartDate, selEndDate);
                                if (!isCorrectDates) {
                                    dueDateLabel.setErrorEnabled(true);
                                    dueDateLabel.setError("Until Date Should Be After Than Start Date");
                                    return;
                                } else {
                                    dueDateLabel.setErrorEnabled(false);
                                    phasesCommunicationPOST.setUntilDate((String) holder.dueDate.getTag());
                                }
                            }

                            if (idnameAdapter == null) {
                                ProjectsShared.getInstance().messageBox("Please provide days", bContext);
                                return;
                            } else {
                                if (idnameAdapter.getAllICheckedtemList().size() == 0) {
                                    ProjectsShared.getInstance().messageBox("Please provide days", bContext);
                                    return;
                                } else {
                                    if (idnameAdapter.getAllICheckedtemList().size() > 0) {
                                        String daysChecked = "";
                                        for (IdNameDAO dao : idnameAdapter.getAllICheckedtemList()) {
                                            if (dao != null) {
                                                if (daysChecked.length() == 0) {
                                                    daysChecked = "" + dao.getId();
                                                } else {
                                                    daysChecked = daysChecked + "," + dao.getId();
                                                }
                                            }
                                        }
                                        phasesCommunicationPOST.setDays(daysChecked);
                                    }
                                }
                            }

                        } else if (phasesCommunicationPOST.getRepeatMode().equals("Monthly")) {

                            if (holder.RepeatName.getText().toString().length() == 0) {
                                RepeatLabel.setErrorEnabled(true);
                                RepeatLabel.setErrorIconDrawable(null);
                                RepeatLabel.setError("Please Provide Repeat Every");
                                return;
                            } else {
                                RepeatLabel.setErrorEnabled(false);
                                IdNameDAO currentMonth = ProjectApplication.getInstance().GetMonthByIdOrName(0, holder.RepeatName.getText().toString());
                                phasesCommunicationPOST.setFrequency("" + currentMonth.getId());
                            }


                            if (holder.dueDate.getText().toString().length() == 0) {
                                dueDateLabel.setErrorEnabled(true);
                                dueDateLabel.setError("Please Provide Until Date");
                                return;
                            } else {
                                dueDateLabel.setErrorEnabled(false);
                            }

                            if (holder.dueDate.getText().toString().length() > 0) {
                                String selStartDate = (String) holder.startDate.getTag();
                                String selEndDate = (String) holder.dueDate.getTag();
                                boolean isCorrectDates = ProjectsShared.getInstance().ValidStartAndEndDate(selStartDate, selEndDate);
                                if (!isCorrectDates) {
                                    dueDateLabel.setErrorEnabled(true);
                                    dueDateLabel.setError("Until Date Should Be After Than Start Date");
                                    return;
                                } else {
                                    dueDateLabel.setErrorEnabled(false);
                                    phasesCommunicationPOST.setUntilDate((String) holder.dueDate.getTag());
                                }
                            }
                            phasesCommunicationPOST.setDays("");
                        } else if (phasesCommunicationPOST.getRepeatMode().equals("Yearly")) {


                            if (holder.RepeatName.getText().toString().length() == 0) {
                                RepeatLabel.setErrorEnabled(true);
                                RepeatLabel.setErrorIconDrawable(null);
                                RepeatLabel.setError("Please Provide Repeat Every");
                                return;
                            } else {
                                RepeatLabel.setErrorEnabled(false);
                                IdNameDAO currentYear = ProjectApplication.getInstance().GetYearByIdOrName(0, holder.RepeatName.getText().toString());
                                phasesCommunicationPOST.setFrequency("" + currentYear.getId());
                            }

                            if (holder.dueDate.getText().toString().length() == 0) {
                                dueDateLabel.setErrorEnabled(true);
                                dueDateLabel.setError("Please Provide Until Date");
                                return;
                            } else {
                                dueDateLabel.setErrorEnabled(false);
                            }

                            if (holder.dueDate.getText().toString().length() > 0) {
                                String selStartDate = (String) holder.startDate.getTag();
                                String selEndDate = (String) holder.dueDate.getTag();
                                boolean isCorrectDates = ProjectsShared.getInstance().ValidStartAndEndDate(selStartDate, selEndDate);
                                if (!isCorrectDates) {
                                    dueDateLabel.setErrorEnabled(true);
                                    dueDateLabel.setError("Until Date Should Be After Than Start Date");
                                    return;
                                } else {
                                    dueDateLabel.setErrorEnabled(false);
                                    phasesCommunicationPOST.setUntilDate((String) holder.dueDate.getTag());
                                }
                            }
                            phasesCommunicationPOST.setDays("");
                        }
                    } else {
                        phasesCommunicationPOST.setRepeatMode("");
                        phasesCommunicationPOST.setUntilDate("");
                        phasesCommunicationPOST.setFrequency("");
                        phasesCommunicationPOST.setDays("");
                    }

                    phasesCommunicationPOST.setTime("");
                    phasesCommunicationPOST.setExtraInfo2("");
                    phasesCommunicationPOST.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                    phasesCommunicationPOST.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                    phasesCommunicationPOST.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
                    if (mCommunication != null) {
                        phasesCommunicationPOST.setCommPlanId(mCommunication.getCommPlanId());
                    }

                    AddUpdateCommunication(phasesCommunicationPOST);

                    ProjectsShared.getInstance().errorLogWrite("****", phasesCommunicationPOST.toJson());

                }
            });
            cancel_btn = findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            ResponsibleLayout = new FlexboxLayoutManager(bContext);
            ResponsibleLayout.setFlexDirection(FlexDirection.ROW);
            ResponsibleLayout.setJustifyContent(JustifyContent.FLEX_START);
            AccountableLayout = new FlexboxLayoutManager(bContext);
            AccountableLayout.setFlexDirection(FlexDirection.ROW);
            AccountableLayout.setJustifyContent(JustifyContent.FLEX_START);
            responsible_heading = findViewById(R.id.responsible_heading);
            responsible_heading.setVisibility(View.GONE);
            responsibleLabel = findViewById(R.id.responsibleLabel);
            responsible = findViewById(R.id.responsible);
            responsible_list = findViewById(R.id.responsible_list);
            responsible_list.setLayoutManager(ResponsibleLayout);
            responsible_list.setHasFixedSize(true);
            responsible_list.setItemAnimator(new DefaultItemAnimator());
            accountable_heading = findViewById(R.id.accountable_heading);
            accountable_heading.setVisibility(View.GONE);
            accountableLabel = findViewById(R.id.accountableLabel);
            accountable = findViewById(R.id.accountable);
            accountable_list = findViewById(R.id.accountable_list);
            accountable_list.setLayoutManager(AccountableLayout);
            accountable_list.setHasFixedSize(true);
            accountable_list.setItemAnimator(new DefaultItemAnimator());

        }
    }
}
