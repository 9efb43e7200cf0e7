/*
 * Lets the user edit a project-list filter that arrives in the fragment arguments, then hands the
 * edited filter back over the event bus and finishes the host activity. onCreateView inflates the
 * layout, builds a ViewHolder that finds the views and wires every selector, starts two
 * asynchronous Retrofit requests (form option sets and categories), and draws the current filter
 * with UpdateViewAccordingly. Selection sheets and the date-range sheet send their results back
 * through mHandler, which writes ids and titles into the filter's paired lists and redraws. Every
 * listener reads and writes the shared filter field, and onCreateView draws it straight away, so a
 * non-null filter must be in the arguments. The isResetApplied flag is set by the reset actions
 * and cleared by real selections, and it decides whether save and back report the filter as
 * user-applied.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectDateRangeFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSelectionFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.AlertFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.RangeSeekBar;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.CategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadCreateProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.PreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.ProjectPreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListOfSelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectFilterPostDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fragment whose views are plain mirrors of the filter field: listeners change the filter first
 * and then call UpdateViewAccordingly or UpdateTabs, because no view observes the filter on its
 * own.
 */
public class FilterProjectFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; it is what onCreateView returns, and the ViewHolder is
     * built from it.
     */
    View v_globale = null;
    /**
     * Host activity captured in onCreateView. UpdateTabs, SetUpToolbar, the Retrofit builders and
     * the bottom sheets all use it, so it has to be set before any of them runs.
     */
    Activity bContext;

    /**
     * Filter being edited. The reset actions replace the whole object, so listeners read this
     * field at click time instead of keeping their own reference to an older filter.
     */
    ProjectFilterPostDAO filter;
    Calendar calendar;
    int day;
    int month;
    int year;
    /**
     * True after cancel_btn or the toolbar reset, and false again after any selection that stores
     * a non-empty choice or a due-date tag. btnSave uses it to set userFilterApplied, and the back
     * button uses it to decide whether to post at all.
     */
    boolean isResetApplied = false;
    Retrofit retrofit = null;
    /**
     * Preload response holding one result block per form type. It stays null until GetProjectList
     * succeeds, and while it is null the lookup helpers return empty or null, so the owner, group,
     * scope, label, state and status selectors open nothing.
     */
    ProjectPreLoadResultDAO datafilled;
    Call<ProjectListResultDAO> call = null;
    int mHour;
    int mMinute;
    InputMethodManager imm = null;
    /**
     * Category list used by the projectCat selector. It is assigned only when the categories
     * response has a non-empty result, so an empty or failed response leaves it null and that
     * selector stays inert.
     */
    List<CategoriesDAO> categories;
    /**
     * Main-looper handler that every selection sheet and the date sheet post back to. It is
     * assigned in onCreateView after the first draw and before any click can reach it.
     */
    Handler mHandler;
    AlertFragmentDialog alertFragmentDialog = null;
    /**
     * Keeps the view group type across the cancel reset, because GetProjectPost returns a fresh
     * filter that would otherwise lose it.
     */
    String groupApplied = "";

    /**
     * Dismisses the alert if one is showing and clears the field, so a repeated click finds null
     * and does nothing.
     */
    View.OnClickListener alert_ok = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (alertFragmentDialog != null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };

    /**
     * Behaves the same as alert_ok: dismiss, then clear the field so a second call is a no-op.
     */
    View.OnClickListener alert_cancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (alertFragmentDialog != null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };

    /**
     * Shows one formatted date and keeps the raw value in the tag. btnSave later splits the tag on
     * "_", so a value with no "_" makes x[1] throw inside that try, and the filter's due dates
     * stay as they were.
     */
    public void onDueDateSet(String dueDate) {
        holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(dueDate,false));
        holder.dueDate.setTag(dueDate);
    }

    /**
     * Puts the filter in the arguments under its BUNDLE_KEY, where onCreate reads it back. The
     * argument Bundle also carries the filter through fragment re-creation.
     */
    public static FilterProjectFragment newInstance(ProjectFilterPostDAO filter) {
        FilterProjectFragment fragment = new FilterProjectFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectFilterPostDAO.BUNDLE_KEY, filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the filter stays null, and the null-checked cancel and reset actions
        // then do nothing.
        if (getArguments() != null) {
            filter = (ProjectFilterPostDAO) getArguments().getSerializable(ProjectFilterPostDAO.BUNDLE_KEY);
        }
    }

    /**
     * Order matters here: the holder must exist before SetTheme, SetUpToolbar and the listeners
     * touch its views. UpdateViewAccordingly and UpdateTabs then draw the filter once, and the
     * network requests fill in their data later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Catches anything thrown while reading the activity. bContext stays null if there is
        // none, and later calls that use it would then fail.
        try {
            if (getActivity() != null)
                bContext = getActivity();
        } catch (Exception e) {

        }
        v_globale = inflater.inflate(R.layout.fragment_filter_projects, container, false);
        // The ViewHolder constructor calls getActivity() for the input manager, so this needs the
        // fragment to be attached.
        holder = new ViewHolder(v_globale);
        // Today's date and time are read into the day, month, year, hour and minute fields from
        // the shared calendar helper.
        calendar = ProjectsShared.getInstance().getTodayCalendar();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Get Current Time
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);

        // A theme id of zero or less means no theme is set. SetTheme also writes the id back to
        // ProjectConstants.ThemeId.
        if (ProjectConstants.ThemeId > 0) {
            // setting the theme
            SetTheme(ProjectConstants.ThemeId);
        }

        SetUpToolbar();
        // Asks for the option sets of the named form types in one call. The reply lands
        // asynchronously in datafilled, which the selectors and the scope radio buttons depend on.
        GetProjectList(ProjectApplication.getInstance().GetCreatePostDataPost("ProjectScope", "ProjectOwners", "", "", "ProjectStates", "Labels", "ProjectStatus", "Groups", "", "","") );


        // Reset that keeps the tab grouping: it swaps in a fresh default filter, copies the
        // previous view group type into it, marks the reset, and redraws.
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (filter != null) {
                    isResetApplied = true;
                    groupApplied = filter.getViewGroupType();
                    filter = ProjectApplication.getInstance().GetProjectPost();
                    filter.setViewGroupType(groupApplied);
                    UpdateViewAccordingly();
                }
            }
        });

        // Saves and leaves. It folds the due-date tag back into the filter, sets userFilterApplied
        // from isResetApplied, posts the filter, and finishes the activity.
        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag holds "from_to". For example, "A_B" sets dueDateFrom to A and dueDateTo
                // to B. A non-empty tag also counts as a user choice and clears isResetApplied.
                if (holder.dueDate.getText().toString().length() > 0) {
                    String masterSelected = (String) holder.dueDate.getTag();
                    if (masterSelected != null && masterSelected.length() > 0) {
                        isResetApplied = false;
                        try {
                            String[] x = masterSelected.split("_");
                            if (x != null) {
                                filter.getFilterObject().setDueDateFrom(x[0]);
                                filter.getFilterObject().setDueDateTo(x[1]);
                            }
                        } catch (Exception e) {

                        }
                    }
                }

                // set the filter back into tabs
                if (isResetApplied) {
                    // Reached only when a reset happened and no selection or due date came after
                    // it, so the receiver is told this is not a user filter.
                    filter.setUserFilterApplied(false);
                } else {
                    filter.setUserFilterApplied(true);

                }

                // Posts on the default EventBus, where subscribers receive this same filter
                // instance. The activity is finished right after the post.
                EventMessage ev = new EventMessage();
                ev.setFilterApplied(filter);
                EventBus.getDefault().post(ev);
                // Leaving fragment
                getActivity().finish();
            }
        });


        // Writes the progress range into the filter on every change. The holder enables
        // notify-while-dragging, so this runs during a drag as well. For example, 20 and 75 store
        // start 20 and end 75 and show "20% " and "75%".
        holder.progressSeekbar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {

                filter.getFilterObject().getProgressIndex().setIndexStart(minValue);
                filter.getFilterObject().getProgressIndex().setIndexEnd(maxValue);
                holder.progress_values_min.setText(minValue + "% ");
                holder.progress_values_max.setText(maxValue + "%");
            }
        });
        // Same pattern for the satisfaction range, stored in the filter's satisfaction index.
        holder.satifactionSeekbar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {

                filter.getFilterObject().getStatisfactionIndex().setIndexStart(minValue);
                filter.getFilterObject().getStatisfactionIndex().setIndexEnd(maxValue);
                holder.satifaction_values_min.setText(minValue + "% ");
                holder.satifaction_values_max.setText(maxValue + "%");
            }
        });
        // Same pattern for the overall range. Here the min label keeps a trailing space, while
        // UpdateViewAccordingly writes it without one.
        holder.overallSeekbar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {

                filter.getFilterObject().getOverallIndex().setIndexStart(minValue);
                filter.getFilterObject().getOverallIndex().setIndexEnd(maxValue);
                holder.overall_values_min.setText(minValue + "% ");
                holder.overall_values_max.setText(maxValue + "%");
            }
        });


        // First draw of the incoming filter, before any network data arrives.
        UpdateViewAccordingly();
        // A message object may be a date-range String, a single SelectionDAO or a
        // ListOfSelectionDAO. Each kind is tried with its own cast in its own try, so a
        // ClassCastException quietly skips the blocks that don't match and only the matching one
        // acts.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);

                try {
                    // The date sheet sends "start_end" with day-only parts. Each part gets
                    // "T00:00:00Z" appended, so "S_E" shows as two formatted dates and is tagged
                    // "ST00:00:00Z_ET00:00:00Z" for btnSave to split.
                    String dates= (String) inputMessage.obj;
                    if(dates!=null && dates.length()>0) {
                        String[] x =dates.split("_");
                        String strDateStart = x[0]+"T00:00:00Z";
                        String strDateEnd = x[1]+"T00:00:00Z" ;
                        holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(strDateStart,false)+" - "+ProjectsShared.getInstance().getDisplayDateTime(strDateEnd,false));
                        holder.dueDate.setTag(strDateStart+"_"+strDateEnd);
                    }
                } catch (Exception e) {
                }

                try {
                    // Single-choice results: return code 4 is scope from the radio sheet, and 7 is
                    // status.
                    SelectionDAO selected = (SelectionDAO) inputMessage.obj;
                    if (selected != null) {
                        if (selected.getReturncode() == 4) {
                            filter.getFilterObject().setScope(selected.getId());
                            filter.getFilterObject().setScope_title(selected.getName());
                            isResetApplied = false;
                            UpdateViewAccordingly();
                        } else if (selected.getReturncode() == 7) {

                            // Status is replaced by the one chosen item. The "All" entry has id 0,
                            // so choosing it leaves the id list empty but still stores the title
                            // "All", and UpdateViewAccordingly then shows "All" because it tests
                            // the id list.
                            filter.getFilterObject().getProjectStatus().clear();
                            filter.getFilterObject().getProjectStatusTitles().clear();
                            if (selected.getId() > 0) {
                                filter.getFilterObject().getProjectStatus().add(selected.getId());

                            }
                            filter.getFilterObject().getProjectStatusTitles().add(selected.getName());
                            isResetApplied = false;
                            UpdateViewAccordingly();
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    // Multi-choice results: 2 owners, 3 states, 5 labels, 6 groups, 7 categories.
                    // Code 7 does not clash with status, because status arrives as a SelectionDAO
                    // and never reaches this cast.
                    ListOfSelectionDAO listSelected = (ListOfSelectionDAO) inputMessage.obj;
                    if (listSelected != null) {
                        // A non-empty list replaces both the ids and the titles and clears the
                        // reset flag. An empty list clears both lists but leaves isResetApplied
                        // unchanged.
                        if (listSelected.getReturn_code() == 2) {
                            if (listSelected != null && listSelected.getList() != null && listSelected.getList().size() > 0) {
                                filter.getFilterObject().getProjectOwners().clear();
                                filter.getFilterObject().getProjectOwnerTitles().clear();
                                for (SelectionDAO select : listSelected.getList()) {
                                    filter.getFilterObject().getProjectOwners().add(select.getId());
                                    filter.getFilterObject().getProjectOwnerTitles().add(select.getName());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (listSelected != null && listSelected.getList() != null && listSelected.getList().size() == 0) {
                                filter.getFilterObject().getProjectOwners().clear();
                                filter.getFilterObject().getProjectOwnerTitles().clear();
                                UpdateViewAccordingly();
                            }
                        } else if (listSelected.getReturn_code() == 3) {
                            if (listSelected != null && listSelected.getList() != null && listSelected.getList().size() > 0) {
                                filter.getFilterObject().getProjectStates().clear();
                                filter.getFilterObject().getProjectStateTitles().clear();
                                for (SelectionDAO select : listSelected.getList()) {
                                    // For states, ids of 0 or less are skipped while their titles
                                    // are kept, so the title list can be longer than the id list.
                                    if (select.getId() > 0) {
                                        filter.getFilterObject().getProjectStates().add(select.getId());
                                    }
                                    filter.getFilterObject().getProjectStateTitles().add(select.getName());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (listSelected != null && listSelected.getList() != null && listSelected.getList().size() == 0) {
                                filter.getFilterObject().getProjectStates().clear();
                                filter.getFilterObject().getProjectStateTitles().clear();
                                UpdateViewAccordingly();
                            }
                        } else if (listSelected.getReturn_code() == 5) {
                            if (listSelected != null && listSelected.getList() != null && listSelected.getList().size() > 0) {
                                // Labels keep ids and titles in matching order, and the label
                                // summary reads the first title.
                                filter.getFilterObject().getLabels().clear();
                                filter.getFilterObject().getProjectLabelTitles().clear();
                                for (SelectionDAO series : listSelected.getList()) {
                                    filter.getFilterObject().getLabels().add(series.getId());
                                    filter.getFilterObject().getProjectLabelTitles().add(series.getName());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (listSelected != null && listSelected.getList() != null && listSelected.getList().size() == 0) {
                                filter.getFilterObject().getLabels().clear();
                                filter.getFilterObject().getProjectLabelTitles().clear();
                                UpdateViewAccordingly();
                            }
                        } else if (listSelected.getReturn_code() == 6) {
                            if (listSelected != null && listSelected.getList() != null && listSelected.getList().size() > 0) {
                                // Groups store their ids and titles in the same paired way.
                                filter.getFilterObject().getProjectGroupIds().clear();
                                filter.getFilterObject().getProjectGroupTitles().clear();
                                for (SelectionDAO series : listSelected.getList()) {
                                    filter.getFilterObject().getProjectGroupIds().add(series.getId());
                                    filter.getFilterObject().getProjectGroupTitles().add(series.getName());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (listSelected != null && listSelected.getList() != null && listSelected.getList().size() == 0) {
                                filter.getFilterObject().getProjectGroupIds().clear();
                                filter.getFilterObject().getProjectGroupTitles().clear();
                                UpdateViewAccordingly();
                            }
                        } else if (listSelected.getReturn_code() == 7) {

                            if (listSelected != null && listSelected.getList() != null && listSelected.getList().size() > 0) {
                                // Categories come from the projectCat dialog, whose items use the
                                // category type ids.
                                filter.getFilterObject().getCategories().clear();
                                filter.getFilterObject().getCategoriesTitles().clear();
                                for (SelectionDAO series : listSelected.getList()) {
                                    filter.getFilterObject().getCategories().add(series.getId());
                                    filter.getFilterObject().getCategoriesTitles().add(series.getName());
                                }
                                isResetApplied = false;
                                UpdateViewAccordingly();
                            } else if (listSelected != null && listSelected.getList() != null && listSelected.getList().size() == 0) {
                                filter.getFilterObject().getCategories().clear();
                                filter.getFilterObject().getCategoriesTitles().clear();
                                UpdateViewAccordingly();
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        };


        // Fetched asynchronously with no loader. Until it returns, the category selector has no
        // data.
        GetProjectCategoryList();

        // Tab values: current_showing 0 with showAll true means all projects, and 3 with showAll
        // false means unhealthy.
        holder.all_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter.setCurrent_showing(0);
                filter.setShowAll(true);
                UpdateTabs();

            }
        });
        holder.unhealthy_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter.setCurrent_showing(3);
                filter.setShowAll(false);
                UpdateTabs();
            }
        });

        UpdateTabs();
        return v_globale;
    }

    /**
     * Clears both tab styles, writes counts from the filter, and then styles the selected tab. For
     * example, total_all 12 gives "All (12)". A current_showing other than 0 or 3 leaves both tabs
     * unstyled with black text.
     */
    public void UpdateTabs() {


        holder.all_tab.setBackground(null);
        holder.unhealthy_tab.setBackground(null);

        holder.all_tab.setTextColor(bContext.getResources().getColor(R.color.black));
        holder.unhealthy_tab.setTextColor(bContext.getResources().getColor(R.color.black));

        holder.all_tab.setText("All (" + filter.getTotal_all() + ")");
        holder.unhealthy_tab.setText("Unhealthy (" + filter.getTotal_unhealthy() + ")");
        if (filter.getCurrent_showing() == 0) {
            holder.all_tab.setBackground(bContext.getDrawable(R.drawable.a_tab_selected_left));
            holder.unhealthy_tab.setBackground(bContext.getDrawable(R.drawable.a_tab_unselected_right));
            holder.all_tab.setTextColor(bContext.getResources().getColor(R.color.white));
            holder.unhealthy_tab.setTextColor(bContext.getResources().getColor(R.color.black));

        } else if (filter.getCurrent_showing() == 3) {
            holder.all_tab.setBackground(bContext.getDrawable(R.drawable.a_tab_unselected_left));
            holder.unhealthy_tab.setBackground(bContext.getDrawable(R.drawable.a_tab_selected_right));
            holder.all_tab.setTextColor(bContext.getResources().getColor(R.color.black));
            holder.unhealthy_tab.setTextColor(bContext.getResources().getColor(R.color.white));
        }

    }

    /**
     * Pushes every filter value into the views: the three seekbars with their labels, the due
     * date, and the summary texts. Call it after each change to the filter.
     */
    private void UpdateViewAccordingly() {

        holder.progressSeekbar.setSelectedMinValue(filter.getFilterObject().getProgressIndex().getIndexStart());
        holder.progressSeekbar.setSelectedMaxValue(filter.getFilterObject().getProgressIndex().getIndexEnd());
        holder.progress_values_min.setText(filter.getFilterObject().getProgressIndex().getIndexStart() + "% ");
        holder.progress_values_max.setText(filter.getFilterObject().getProgressIndex().getIndexEnd() + "%");

        holder.satifactionSeekbar.setSelectedMinValue(filter.getFilterObject().getStatisfactionIndex().getIndexStart());
        holder.satifactionSeekbar.setSelectedMaxValue(filter.getFilterObject().getStatisfactionIndex().getIndexEnd());
        holder.satifaction_values_min.setText(filter.getFilterObject().getStatisfactionIndex().getIndexStart() + "% ");
        holder.satifaction_values_max.setText(filter.getFilterObject().getStatisfactionIndex().getIndexEnd() + "%");

        holder.overallSeekbar.setSelectedMinValue(filter.getFilterObject().getOverallIndex().getIndexStart());
        holder.overallSeekbar.setSelectedMaxValue(filter.getFilterObject().getOverallIndex().getIndexEnd());
        holder.overall_values_min.setText(filter.getFilterObject().getOverallIndex().getIndexStart() + "%");
        holder.overall_values_max.setText(filter.getFilterObject().getOverallIndex().getIndexEnd() + "%");

        // The due date is shown only when both ends are non-empty. Otherwise the text is blanked
        // and the tag set to null, so save and back skip the due-date step.
        String from = filter.getFilterObject().getDueDateFrom();
        if (from != null && filter.getFilterObject().getDueDateFrom().length() > 0 && filter.getFilterObject().getDueDateTo() != null && filter.getFilterObject().getDueDateTo().length() > 0) {
            holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(filter.getFilterObject().getDueDateFrom(), false)+ " - " +ProjectsShared.getInstance().getDisplayDateTime(filter.getFilterObject().getDueDateTo(), false));
            // The tag here is built from the raw from/to values joined by "_".
            // btnSave and back split this tag and write the parts back into the filter.
            holder.dueDate.setTag(filter.getFilterObject().getDueDateFrom() + "_" + filter.getFilterObject().getDueDateTo());
        } else {
            holder.dueDate.setText("");
            holder.dueDate.setTag(null);
        }

        // The summary is the first title plus " +n" for the rest. For example, titles [A, B, C]
        // give "A +2", a single title gives "A", and an empty list gives "All". The null check is
        // on the owner id list, while the size comes from the title list.
        if (filter.getFilterObject().getProjectOwners() != null && filter.getFilterObject().getProjectOwnerTitles().size() > 0) {
            String ownerText = "";
            if (filter.getFilterObject().getProjectOwnerTitles().size() == 1 || filter.getFilterObject().getProjectOwnerTitles().size() <= 1) {
                ownerText = "";
            } else {
                ownerText = " +" + (filter.getFilterObject().getProjectOwnerTitles().size() - 1);
            }
            ownerText = filter.getFilterObject().getProjectOwnerTitles().get(0) + ownerText;
            holder.projectOwnerName.setText(ownerText);
        } else {
            holder.projectOwnerName.setText("All");
        }

        String type = "";
        // Scope shows its stored title as-is, so a pick from the scope radio buttons, which sets
        // the title to "", leaves this field blank.
        type = filter.getFilterObject().getScope_title();
        holder.scope.setText(type);
        // The group summary also null-checks the owner id list but counts group titles, using the
        // same "first +n" form.
        if (filter.getFilterObject().getProjectOwners() != null && filter.getFilterObject().getProjectGroupTitles().size() > 0) {
            String ownerText = "";
            if (filter.getFilterObject().getProjectGroupTitles().size() == 1 || filter.getFilterObject().getProjectGroupTitles().size() <= 1) {
                ownerText = "";
            } else {
                ownerText = " +" + (filter.getFilterObject().getProjectGroupTitles().size() - 1);
            }
            ownerText = this.filter.getFilterObject().getProjectGroupTitles().get(0) + ownerText;
            holder.Group.setText(ownerText);
        } else {
            holder.Group.setText("All");
        }

        // State summary: "first +n" over the state titles, or "All" when there are none.
        if (filter.getFilterObject().getProjectStates() != null && filter.getFilterObject().getProjectStateTitles().size() > 0) {
            String ownerText = "";
            if (filter.getFilterObject().getProjectStateTitles().size() == 1 || filter.getFilterObject().getProjectStateTitles().size() <= 1) {
                ownerText = "";
            } else {
                ownerText = " +" + (filter.getFilterObject().getProjectStateTitles().size() - 1);
            }
            ownerText = filter.getFilterObject().getProjectStateTitles().get(0) + ownerText;
            holder.state.setText(ownerText);
        } else {
            holder.state.setText("All");
        }

        // Category summary in the same "first +n" form, or "All" when empty.
        if (filter.getFilterObject().getCategoriesTitles() != null && filter.getFilterObject().getCategoriesTitles().size() > 0) {
            String ownerText = "";

            if (filter.getFilterObject().getCategoriesTitles().size() == 1 || filter.getFilterObject().getCategoriesTitles().size() <= 1) {
                ownerText = "";
            } else {
                ownerText = " +" + (filter.getFilterObject().getCategoriesTitles().size() - 1);
            }
            ownerText = filter.getFilterObject().getCategoriesTitles().get(0) + ownerText;
            holder.projectCat.setText(ownerText);
        } else {
            holder.projectCat.setText("All");
        }
        // Status joins all titles with commas instead of using "+n". For example, ["Open", "Late"]
        // gives "Open,Late". It falls back to "All" whenever the status id list is empty.
        if (filter.getFilterObject().getProjectStates() != null && filter.getFilterObject().getProjectStatus().size() > 0) {
            String ownerText = "";
            for (String statusTitle : filter.getFilterObject().getProjectStatusTitles()) {
                if (ownerText.length() == 0) {
                    ownerText = statusTitle;
                } else {
                    ownerText = ownerText + "," + statusTitle;
                }
            }

            holder.status.setText(ownerText);
        } else {
            holder.status.setText("All");
        }


        // The first label title is shortened by toSubStr with limit 10 before the " +n" suffix is
        // added.
        if (filter.getFilterObject().getProjectLabelTitles() != null && filter.getFilterObject().getProjectLabelTitles().size() > 0) {
            String ownerText = "";
            if (filter.getFilterObject().getProjectLabelTitles().size() == 1 || filter.getFilterObject().getProjectLabelTitles().size() <= 1) {
                ownerText = "";
            } else {
                ownerText = " +" + (filter.getFilterObject().getProjectLabelTitles().size() - 1);
            }
            ownerText = ProjectsShared.getInstance().toSubStr(filter.getFilterObject().getProjectLabelTitles().get(0), 10) + ownerText;

            holder.Labels.setText(ownerText);
        } else {
            holder.Labels.setText("All");
        }
    }

    /**
     * Applies the style to the activity theme only while the fragment is attached and has a
     * context, and records the id in the global ProjectConstants.ThemeId.
     */
    public void SetTheme(int ThemeID) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(ThemeID, true);
            ProjectConstants.ThemeId = ThemeID;
        }
    }

    /**
     * Sets the title and wires back and reset. Back behaves like a partial save only when a reset
     * is pending.
     */
    private void SetUpToolbar() {

        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("Project Filters");

        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // on back click finishing activity

                if (isResetApplied) {
                    // After a reset, back keeps any due-date tag the same way btnSave does, then
                    // posts the filter marked not user-applied.
                    if (holder.dueDate.getText().toString().length() > 0) {
                        String masterSelected = (String) holder.dueDate.getTag();
                        if (masterSelected != null && masterSelected.length() > 0) {
                            isResetApplied = false;
                            try {
                                String[] x = masterSelected.split("_");
                                if (x != null) {
                                    filter.getFilterObject().setDueDateFrom(x[0]);
                                    filter.getFilterObject().setDueDateTo(x[1]);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                    filter.setUserFilterApplied(false);
                    EventMessage ev = new EventMessage();
                    ev.setFilterApplied(filter);
                    EventBus.getDefault().post(ev);
                    getActivity().finish();
                } else {
                    // no reset applied, just leave
                    getActivity().finish();
                }
            }
        });


        // The reset button is hidden but still wired. Unlike cancel_btn, it does not carry the
        // view group type into the fresh filter.
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarRight.setImageDrawable(bContext.getDrawable(R.drawable.ic_reset_filter));
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (filter != null) {
                    isResetApplied = true;
                    filter = ProjectApplication.getInstance().GetProjectPost();
                    UpdateViewAccordingly();
                }


            }
        });
    }

    /**
     * Shows the loader and requests the form option sets. The loader is hidden on a response, on a
     * failure, and when building the call throws.
     */
    public void GetProjectList(LoadCreateProjectPostDAO loaddata) {
        StartLoader();
        try {
            // Initialize retrofit
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            //Calling the api
            Call<ProjectPreLoadResultDAO> loadCall = api.GetAllOptionSetsForAForm(loaddata);
            //making asynchronous call
            loadCall.enqueue(new Callback<ProjectPreLoadResultDAO>() {
                @Override
                public void onResponse(Call<ProjectPreLoadResultDAO> call, Response<ProjectPreLoadResultDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        // Stored even when the body is null. Only a successful HTTP response
                        // replaces the previous data.
                        datafilled = response.body();
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        // The scope radios can only be built after datafilled is set, and only
                        // while the fragment is attached.
                        if (isAdded()) GenertateScope();

                    }

                }

                @Override
                public void onFailure(Call<ProjectPreLoadResultDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }

    /**
     * Adds one radio button per scope entry, including the "All" entry with id 0 that
     * RespectiveLoadDataObject inserts, and checks the one equal to the current scope. Each
     * successful preload calls this again and adds to the group.
     */
    private void GenertateScope() {
        List<LoadResultDAO> data = RespectiveLoadDataObject("ProjectScope");
        if (data != null && data.size() > 0) {

            for (LoadResultDAO dao : data) {
                RadioButton rb = new RadioButton(getContext()); // dynamically creating RadioButton and adding to RadioGroup.
                rb.setId(View.generateViewId());
                rb.setText(dao.getName());
                rb.setTag(dao.getId());
                rb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the boxed int id set just above, unboxed by the cast. The
                        // title is blanked, so the scope text field shows nothing after a radio
                        // pick.
                        int value = (int) v.getTag();
                        filter.getFilterObject().setScope(value);
                        filter.getFilterObject().setScope_title("");
                    }
                });
                if (filter.getFilterObject().getScope() == dao.getId()) {
                    rb.setChecked(true);
                } else {
                    rb.setChecked(false);
                }
                holder.radioGroup.addView(rb);
            }
        }
    }


    // Data loading and Error handling ------------------------------//
    public void StartLoader() {
        // Shown by GetProjectList and hidden again on every outcome of that request.
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Returns the names in the first result block whose form type matches. When there is no data
     * or no match it returns an empty list, never null.
     */
    private List<String> RespectiveLoadData(String type) {
        List<String> mFinalData = new ArrayList<>();
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {

            PreLoadResultDAO data = null;
            for (PreLoadResultDAO result : datafilled.getResult()) {
                if (result.getFormType().equals(type)) {
                    data = result;
                    break;
                }
            }
            if (data != null && data.getResult() != null && data.getResult().size() > 0) {
                for (LoadResultDAO data2 : data.getResult()) {
                    mFinalData.add(data2.getName());
                }
            }
        }
        return mFinalData;
    }

    /**
     * Returns the matching block's entries, or null when there is no preload or no block of that
     * type. For scope and status it puts an "All" entry with id 0 first, and the scan for an
     * existing "All" keeps it from being added twice.
     */
    private List<LoadResultDAO> RespectiveLoadDataObject(String type) {
        List<LoadResultDAO> mFinalData = null;
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {

            PreLoadResultDAO data = null;
            for (PreLoadResultDAO result : datafilled.getResult()) {
                if (result.getFormType().equals(type)) {
                    data = result;
                    break;
                }
            }
            if (data == null) {
                return null;
            }
            // scope and status lists get an "All" entry at the top
            if (type.equals("ProjectScope") || type.equals("ProjectStatus")) {
                LoadResultDAO tempData = new LoadResultDAO();
                tempData.setId(0);
                tempData.setName("All");

                boolean containAll = false;
                for (LoadResultDAO allitem : data.getResult()) {
                    if (allitem.getName().equals("All")) {
                        containAll = true;
                        break;
                    }
                }
                if (!containAll) {
                    data.getResult().add(0, tempData);
                }
            }

            return data.getResult();
        }
        return mFinalData;
    }


    /**
     * Looks up an id by name, ignoring case and surrounding spaces, so " Open " matches "open". It
     * returns 0 when nothing matches. The break leaves only the inner loop, so if several blocks
     * share the type, a later match overwrites an earlier one.
     */
    private int RespectiveLoadDataID(String type, String name) {
        int mFinalData = 0;

        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {

            for (PreLoadResultDAO result : datafilled.getResult()) {
                if (result.getFormType().equals(type)) {
                    if (result != null && result.getResult() != null && result.getResult().size() > 0) {

                        for (LoadResultDAO dao : result.getResult()) {
                            if (dao.getName().toLowerCase().trim().equals(name.toLowerCase().trim())) {
                                mFinalData = dao.getId();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return mFinalData;
    }

    /**
     * Reverse of the id lookup: returns the name for an id, or "" when none matches. Several
     * blocks of the same type are handled the same way.
     */
    private String RespectiveLoadDataName(String type, int id) {
        String mFinalData = "";

        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (PreLoadResultDAO result : datafilled.getResult()) {
                if (result.getFormType().equals(type)) {
                    if (result != null && result.getResult() != null && result.getResult().size() > 0) {

                        for (LoadResultDAO dao : result.getResult()) {
                            if (dao.getId() == id) {
                                mFinalData = dao.getName();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return mFinalData;
    }

    /**
     * Finds the layout's views and wires their listeners. Each selector builds its item list from
     * the current filter, so the items that are already chosen open marked as selected.
     */
    class ViewHolder {

        // main view section
        RadioGroup radioGroup;

        LinearLayout status_row;
        LinearLayout owner_row;

        //Seekbar Section
        RangeSeekBar progressSeekbar;
        TextView progress_values_min;
        TextView progress_values_max;

        RangeSeekBar satifactionSeekbar;
        TextView satifaction_values_min;
        TextView satifaction_values_max;

        RangeSeekBar overallSeekbar;
        TextView overall_values_min;
        TextView overall_values_max;

        TextInputEditText dueDate;
        TextInputEditText state;

        TextInputLayout scopeLabel;
        TextInputLayout Labels_Label;
        TextInputLayout Group_Label;
        TextInputLayout projecCatLabel;
        TextInputLayout steteLabel;

        TextInputEditText scope;
        TextInputEditText Labels;
        TextInputEditText Group;

        Button btnSave;
        Button cancel_btn;
        TextView projectOwnerName;
        TextInputEditText projectCat;
        TextView status;

        Button all_tab;
        Button unhealthy_tab;


        NestedScrollView nested_scroll_view;
        LinearLayout progressbar;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;
        ImageButton ibToolbarRight;


        public ViewHolder(View v) {
            radioGroup = v.findViewById(R.id.radioGroup);
            // Stored in the fragment's imm field and used by the scroll listener below.
            imm = (InputMethodManager) getActivity().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            status_row = v.findViewById(R.id.status_row);
            owner_row = v.findViewById(R.id.owner_row);
            progressSeekbar = v.findViewById(R.id.progressSeekbar);
            progress_values_min = v.findViewById(R.id.progress_values_min);
            progress_values_max = v.findViewById(R.id.progress_values_max);
            // Lets the range listeners fire during a drag, not only on release, so the percent
            // labels follow the thumb.
            progressSeekbar.setNotifyWhileDragging(true);

            satifactionSeekbar = v.findViewById(R.id.satifactionSeekbar);
            satifaction_values_min = v.findViewById(R.id.satifaction_values_min);
            satifaction_values_max = v.findViewById(R.id.satifaction_values_max);
            satifactionSeekbar.setNotifyWhileDragging(true);

            overallSeekbar = v.findViewById(R.id.overallSeekbar);
            overall_values_min = v.findViewById(R.id.overall_values_min);
            overall_values_max = v.findViewById(R.id.overall_values_max);
            overallSeekbar.setNotifyWhileDragging(true);

            scopeLabel = v.findViewById(R.id.scopeLabel);
            Labels_Label = v.findViewById(R.id.Labels_Label);
            Group_Label = v.findViewById(R.id.Group_Label);
            projecCatLabel = v.findViewById(R.id.projecCatLabel);
            steteLabel = v.findViewById(R.id.stateLabel);

            btnSave = v.findViewById(R.id.btnSave);
            cancel_btn = (Button) v.findViewById(R.id.cancel_btn);
            nested_scroll_view = v.findViewById(R.id.nested_scroll_view);
            // hide the keyboard while scrolling
            nested_scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (imm != null && getView() != null) {
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    }

                }
            });
            progressbar = v.findViewById(R.id.progressbar);
            toolbar = v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);

            dueDate = (TextInputEditText) v.findViewById(R.id.dueDate);
            // Opens the date-range sheet with mHandler. Its result comes back as the "start_end"
            // String handled there.
            dueDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    ProjectDateRangeFragmentBottomSheet bottomSheet = new ProjectDateRangeFragmentBottomSheet(bContext);
                    bottomSheet.SetHandler(mHandler,false,"Due Date");
                    bottomSheet.show();
                }
            });
            projectOwnerName = v.findViewById(R.id.projectOwnerName);
            // Owners: marks the owner ids already in the filter, then opens a multi-select
            // checkbox sheet with return code 2. Before the preload arrives the data is null and
            // nothing opens.
            owner_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<SelectionDAO> currentSelections = new ArrayList<>();
                    List<LoadResultDAO> data = RespectiveLoadDataObject("ProjectOwners");
                    if (data != null && data.size() > 0) {
                        for (LoadResultDAO dao : data) {
                            SelectionDAO select = new SelectionDAO();
                            select.setId(dao.getId());
                            select.setName(dao.getName());
                            if (filter.getFilterObject().getProjectOwners().contains(dao.getId())) {
                                select.setSelected(true);
                            }
                            currentSelections.add(select);
                        }
                        ListOfSelectionDAO list = new ListOfSelectionDAO();
                        list.setTitle("Owner");
                        list.setReturn_code(2);
                        list.setMultipleSelection(true);
                        list.setList(currentSelections);

                        ProjectSelectionFragmentBottomSheet bottomSheet = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheet.SetHandler(mHandler, list, "checkbox");
                        bottomSheet.show();
                    }
                }
            });
            projectCat = v.findViewById(R.id.projectCat);
            // Categories open a dialog through the child fragment manager rather than a bottom
            // sheet, with return code 7 and items taken from the categories field.
            projectCat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<SelectionDAO> currentSelections = new ArrayList<>();
                    if (categories != null && categories.size() > 0) {
                        for (CategoriesDAO dao : categories) {
                            SelectionDAO select = new SelectionDAO();
                            select.setId(dao.getTypeId());
                            select.setName(dao.getTypeText());
                            if (filter.getFilterObject().getCategories().contains(dao.getTypeId())) {
                                select.setSelected(true);
                            }
                            currentSelections.add(select);
                        }
                        ListOfSelectionDAO list = new ListOfSelectionDAO();
                        list.setTitle("Types");
                        list.setReturn_code(7);
                        list.setMultipleSelection(true);
                        list.setList(currentSelections);

                        ProjectSelectionFragmentDialog fragment = ProjectSelectionFragmentDialog.newInstance(list);
                        fragment.show(getChildFragmentManager(), "");
                        fragment.setCancelable(false);
                        fragment.SetHandler(mHandler);
                    }
                }
            });
            Group = v.findViewById(R.id.Groups);
            // Groups open a multi-select checkbox sheet with return code 6.
            Group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<SelectionDAO> currentSelections = new ArrayList<>();
                    List<LoadResultDAO> data = RespectiveLoadDataObject("Groups");
                    if (data != null && data.size() > 0) {
                        for (LoadResultDAO dao : data) {
                            SelectionDAO select = new SelectionDAO();
                            select.setId(dao.getId());
                            select.setName(dao.getName());
                            if (filter.getFilterObject().getProjectGroupIds().contains(dao.getId())) {
                                select.setSelected(true);
                            }
                            currentSelections.add(select);
                        }
                        ListOfSelectionDAO list = new ListOfSelectionDAO();
                        list.setTitle("Groups");
                        list.setReturn_code(6);
                        list.setMultipleSelection(true);
                        list.setList(currentSelections);

                        ProjectSelectionFragmentBottomSheet bottomSheet = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheet.SetHandler(mHandler, list, "checkbox");
                        bottomSheet.show();
                    }
                }
            });
            scope = v.findViewById(R.id.scope);
            // Scope opens a single-choice radio sheet with return code 4. Only the entry equal to
            // the current scope is marked, and the list includes the inserted "All" entry.
            scope.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<SelectionDAO> currentSelections = new ArrayList<>();
                    List<LoadResultDAO> data = RespectiveLoadDataObject("ProjectScope");
                    if (data != null && data.size() > 0) {
                        for (LoadResultDAO dao : data) {
                            SelectionDAO select = new SelectionDAO();
                            select.setId(dao.getId());
                            select.setName(dao.getName());
                            if (filter.getFilterObject().getScope() == dao.getId()) {
                                select.setSelected(true);
                            } else {
                                select.setSelected(false);
                            }

                            currentSelections.add(select);
                        }
                        ListOfSelectionDAO list = new ListOfSelectionDAO();
                        list.setTitle("Scope");
                        list.setReturn_code(4);
                        list.setMultipleSelection(false);
                        list.setList(currentSelections);

                        ProjectSelectionFragmentBottomSheet bottomSheet = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheet.SetHandler(mHandler, list, "radio");
                        bottomSheet.show();
                    }
                }
            });
            Labels = v.findViewById(R.id.Labels);
            // Label names are cut to 15 characters for the item text, and the sheet uses the "tag"
            // style with return code 5. The title that comes back is this shortened name.
            Labels.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<SelectionDAO> currentSelections = new ArrayList<>();
                    List<LoadResultDAO> data = RespectiveLoadDataObject("Labels");
                    if (data != null && data.size() > 0) {
                        for (LoadResultDAO dao : data) {
                            SelectionDAO select = new SelectionDAO();
                            select.setId(dao.getId());
                            select.setName(ProjectsShared.getInstance().toSubStr(dao.getName(), 15));
                            if (filter.getFilterObject().getLabels().contains(dao.getId())) {
                                select.setSelected(true);
                            }
                            currentSelections.add(select);
                        }
                        ListOfSelectionDAO list = new ListOfSelectionDAO();
                        list.setTitle("Labels");
                        list.setReturn_code(5);
                        list.setMultipleSelection(true);
                        list.setList(currentSelections);

                        ProjectSelectionFragmentBottomSheet bottomSheet = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheet.SetHandler(mHandler, list, "tag");
                        bottomSheet.show();
                    }
                }
            });
            state = v.findViewById(R.id.state);
            // States open a multi-select checkbox sheet with return code 3.
            state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<SelectionDAO> currentSelections = new ArrayList<>();
                    List<LoadResultDAO> data = RespectiveLoadDataObject("ProjectStates");
                    if (data != null && data.size() > 0) {
                        for (LoadResultDAO dao : data) {
                            SelectionDAO select = new SelectionDAO();
                            select.setId(dao.getId());
                            select.setName(dao.getName());
                            if (filter.getFilterObject().getProjectStates().contains(dao.getId())) {
                                select.setSelected(true);
                            }
                            currentSelections.add(select);
                        }
                        ListOfSelectionDAO list = new ListOfSelectionDAO();
                        list.setTitle("States");
                        list.setReturn_code(3);
                        list.setMultipleSelection(true);
                        list.setList(currentSelections);

                        ProjectSelectionFragmentBottomSheet bottomSheet = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheet.SetHandler(mHandler, list, "checkbox");
                        bottomSheet.show();
                    }
                }
            });
            status = v.findViewById(R.id.status);

            // Status opens a single-choice radio sheet with return code 7, with "All" at id 0
            // first.
            status_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<SelectionDAO> currentSelections = new ArrayList<>();
                    List<LoadResultDAO> data = RespectiveLoadDataObject("ProjectStatus");
                    if (data != null && data.size() > 0) {
                        for (LoadResultDAO dao : data) {
                            SelectionDAO select = new SelectionDAO();
                            select.setId(dao.getId());
                            select.setName(dao.getName());
                            if (filter.getFilterObject().getProjectStatus().contains(dao.getId())) {
                                select.setSelected(true);
                            }
                            currentSelections.add(select);
                        }
                        ListOfSelectionDAO list = new ListOfSelectionDAO();

                        list.setTitle("Status");
                        list.setReturn_code(7);
                        list.setMultipleSelection(false);
                        list.setList(currentSelections);

                        ProjectSelectionFragmentBottomSheet bottomSheet = new ProjectSelectionFragmentBottomSheet(bContext);
                        bottomSheet.SetHandler(mHandler, list, "radio");
                        bottomSheet.show();
                    }
                }
            });

            all_tab = v.findViewById(R.id.all_tab);
            unhealthy_tab = v.findViewById(R.id.unhealthy_tab);


        }
    }

    /**
     * Assigned in onCreateView. Every method that touches views relies on it being set.
     */
    ViewHolder holder;


    /**
     * Another entry point for the same results: the request codes 2 to 7 match the handler's
     * return codes, and the data is read from the intent extras under BUNDLE_KEY. Here code 7
     * carries a status list, whereas in the handler a code 7 list means categories.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 2) {
            if (data != null) {
                Bundle args = data.getExtras();
                if (args != null) {

                    ListOfSelectionDAO list = (ListOfSelectionDAO) args.getSerializable(ListOfSelectionDAO.BUNDLE_KEY);
                    if (list != null && list.getList() != null && list.getList().size() > 0) {
                        filter.getFilterObject().getProjectOwners().clear();
                        filter.getFilterObject().getProjectOwnerTitles().clear();
                        for (SelectionDAO select : list.getList()) {


                            filter.getFilterObject().getProjectOwners().add(select.getId());
                            filter.getFilterObject().getProjectOwnerTitles().add(select.getName());

                        }
                        isResetApplied = false;
                        UpdateViewAccordingly();
                    } else if (list != null && list.getList() != null && list.getList().size() == 0) {
                        filter.getFilterObject().getProjectOwners().clear();
                        filter.getFilterObject().getProjectOwnerTitles().clear();
                        UpdateViewAccordingly();
                    }


                }
            }

        } else if (requestCode == 3) {
            if (data != null) {
                Bundle args = data.getExtras();
                if (args != null) {

                    ListOfSelectionDAO list = (ListOfSelectionDAO) args.getSerializable(ListOfSelectionDAO.BUNDLE_KEY);
                    if (list != null && list.getList() != null && list.getList().size() > 0) {


                        filter.getFilterObject().getProjectStates().clear();
                        filter.getFilterObject().getProjectStateTitles().clear();
                        for (SelectionDAO select : list.getList()) {


                            filter.getFilterObject().getProjectStates().add(select.getId());
                            filter.getFilterObject().getProjectStateTitles().add(select.getName());

                        }
                        isResetApplied = false;
                        UpdateViewAccordingly();
                    } else if (list != null && list.getList() != null && list.getList().size() == 0) {

                        filter.getFilterObject().getProjectStates().clear();
                        filter.getFilterObject().getProjectStateTitles().clear();
                        UpdateViewAccordingly();
                    }

                }
            }

        } else if (requestCode == 4) {
            if (data != null) {
                Bundle args = data.getExtras();
                if (args != null) {

                    // A scope result sets the id and title but leaves isResetApplied unchanged,
                    // unlike the handler path.
                    SelectionDAO selected = (SelectionDAO) args.getSerializable(SelectionDAO.BUNDLE_KEY);
                    if (selected != null) {

                        filter.getFilterObject().setScope(selected.getId());
                        filter.getFilterObject().setScope_title(selected.getName());

                        UpdateViewAccordingly();
                    }
                }
            }

        } else if (requestCode == 5) {
            if (data != null) {
                Bundle args = data.getExtras();
                if (args != null) {

                    ListOfSelectionDAO list = (ListOfSelectionDAO) args.getSerializable(ListOfSelectionDAO.BUNDLE_KEY);
                    if (list != null && list.getList() != null && list.getList().size() > 0) {
                        filter.getFilterObject().getLabels().clear();
                        filter.getFilterObject().getProjectLabelTitles().clear();
                        for (SelectionDAO select : list.getList()) {


                            filter.getFilterObject().getLabels().add(select.getId());
                            filter.getFilterObject().getProjectLabelTitles().add(select.getName());

                        }
                        isResetApplied = false;
                        UpdateViewAccordingly();
                    } else if (list != null && list.getList() != null && list.getList().size() == 0) {
                        filter.getFilterObject().getLabels().clear();
                        filter.getFilterObject().getProjectLabelTitles().clear();
                        UpdateViewAccordingly();
                    }
                }
            }

        } else if (requestCode == 6) {
            if (data != null) {
                Bundle args = data.getExtras();
                if (args != null) {

                    ListOfSelectionDAO list = (ListOfSelectionDAO) args.getSerializable(ListOfSelectionDAO.BUNDLE_KEY);
                    if (list != null && list.getList() != null && list.getList().size() > 0) {
                        filter.getFilterObject().getProjectGroupIds().clear();
                        filter.getFilterObject().getProjectGroupTitles().clear();
                        for (SelectionDAO select : list.getList()) {


                            filter.getFilterObject().getProjectGroupIds().add(select.getId());
                            filter.getFilterObject().getProjectGroupTitles().add(select.getName());

                        }
                        isResetApplied = false;
                        UpdateViewAccordingly();
                    } else if (list != null && list.getList() != null && list.getList().size() == 0) {
                        filter.getFilterObject().getProjectGroupIds().clear();
                        filter.getFilterObject().getProjectGroupTitles().clear();
                        UpdateViewAccordingly();
                    }
                }
            }

        } else if (requestCode == 7) {
            if (data != null) {
                Bundle args = data.getExtras();
                if (args != null) {

                    ListOfSelectionDAO list = (ListOfSelectionDAO) args.getSerializable(ListOfSelectionDAO.BUNDLE_KEY);
                    if (list != null && list.getList() != null && list.getList().size() > 0) {
                        filter.getFilterObject().getProjectStatus().clear();
                        filter.getFilterObject().getProjectStatusTitles().clear();
                        for (SelectionDAO select : list.getList()) {


                            // On this path every status id is added as it comes, including 0,
                            // while the handler's status branch skips ids of 0 or less.
                            filter.getFilterObject().getProjectStatus().add(select.getId());
                            filter.getFilterObject().getProjectStatusTitles().add(select.getName());

                        }
                        isResetApplied = false;
                        UpdateViewAccordingly();
                    } else if (list != null && list.getList() != null && list.getList().size() == 0) {
                        filter.getFilterObject().getProjectStatus().clear();
                        filter.getFilterObject().getProjectStatusTitles().clear();
                        UpdateViewAccordingly();
                    }
                }
            }

        }
    }

    /**
     * Fetches the category types with no loader. A failure, a thrown exception or an empty result
     * leaves the previous categories in place.
     */
    public void GetProjectCategoryList() {
        try {
            // Initialize retrofit
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            //Calling the api
            Call<ResponseCategoriesDAO> call = api.GetAllTypes();
            //making asynchronous call
            call.enqueue(new Callback<ResponseCategoriesDAO>() {
                @Override
                public void onResponse(Call<ResponseCategoriesDAO> call, Response<ResponseCategoriesDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        // Only a non-empty result replaces the field, so the category dialog keeps
                        // whatever data it had before.
                        if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            categories = response.body().getResult();
                        }

                    }

                }

                @Override
                public void onFailure(Call<ResponseCategoriesDAO> call, Throwable t) {

                }
            });
        } catch (Exception e) {

        }
    }
}
