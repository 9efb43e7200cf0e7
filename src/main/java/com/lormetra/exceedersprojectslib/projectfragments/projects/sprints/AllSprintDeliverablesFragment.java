/*
 * Shows the deliverables of one sprint: it fetches them by sprint id through ProjectAPI, fills a
 * RecyclerView, shows per-status totals with a coloured progress bar, and switches between a
 * loader, the list and a "no record" card. Project and sprint arrive as serializable arguments in
 * onCreate. onCreateView inflates the layout, binds views through the inner ViewHolder, starts the
 * first load and creates a main-thread Handler. That Handler is handed to the list adapter and to
 * the bottom sheet; a deliverable message with action "delete" opens the sheet, and the string
 * "reload" drops the adapter and fetches the list again.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AllInOneActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSprintSlectionAndActionsFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements.ProjectsRequirementDeliverablesAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectBackLogListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.RequirementDetailCounts;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllSprintDeliverablesFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; the ViewHolder looks up every child view from it.
     */
    View v_globale = null;
    /**
     * Set in the ViewHolder constructor and used by the clear button and the scroll listener to
     * hide the soft keyboard.
     */
    InputMethodManager imm = null;
    private RecyclerView.LayoutManager mRequirementLayout;
    /**
     * Stays null until the first non-empty result arrives; initAdapter appends to it while it is
     * set and builds a new one when it is null, so code that nulls it forces a fresh adapter on
     * the next load.
     */
    private ProjectsRequirementDeliverablesAdapter reqAdapter;
    ProjectsDAO mProject;
    ProjectsSprintDAO mSprint;
    ViewHolder holder;
    /**
     * Host activity, captured in onCreateView and used for the Retrofit client, the Wi-Fi check,
     * resources, the adapter and the "View all" navigation.
     */
    Activity bContext;
    /**
     * Receives messages posted with either a MyDeliverablesDAO or a String as msg.obj.
     */
    Handler mHandler;
    /**
     * The arguments bundle is empty, so onCreate reads null for project and sprint unless entries
     * are added to it before onCreate runs; with a null sprint the fragment never loads data.
     */
    public static AllSprintDeliverablesFragment newInstance() {
        AllSprintDeliverablesFragment fragment = new AllSprintDeliverablesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Keys are the BUNDLE_KEY constants of each DAO class, the same keys the "View all"
            // click uses when it passes both on to AllInOneActivity.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mSprint = (ProjectsSprintDAO) getArguments().getSerializable(ProjectsSprintDAO.BUNDLE_KEY);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            if (getActivity() != null) {
                // bContext stays null if the fragment has no activity yet, and the Wi-Fi check and
                // the Retrofit client below are then given null.
                bContext = getActivity();
            }
        } catch (Exception ss) {
        }
        v_globale = inflater.inflate(R.layout.fragment_all_sprint_deliverables, container, false);
        holder = new ViewHolder(v_globale);
        // Re-applies the theme stored in the static ProjectConstants.ThemeId; zero or below means
        // no theme has been chosen and the activity theme is left as is.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // GetProjectSprintList dereferences mSprint, so the null check must stay; without Wi-Fi
        // nothing is requested and the loader and list keep their inflated visibility.
        if (mSprint != null && ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetProjectSprintList();
        }
        // Created after the request is enqueued; the request is asynchronous, so its callback,
        // which passes mHandler into the adapter, runs only after onCreateView has returned and
        // the field is set.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // Each message is tried as a deliverable first and then as a string; the cast
                    // that does not match throws ClassCastException, which the empty catch
                    // swallows, so one message type never blocks the other. A null msg.obj passes
                    // both casts and does nothing.
                    MyDeliverablesDAO aa = (MyDeliverablesDAO) msg.obj;
                    if (aa != null) {
                        if (aa.getUserActions().equals("delete")) {
                            ProjectSprintSlectionAndActionsFragmentBottomSheet sheet = new
                                    ProjectSprintSlectionAndActionsFragmentBottomSheet(bContext);
                            List<MyDeliverablesDAO> mSelectedDeliverables = new ArrayList<>();
                            mSelectedDeliverables.add(aa);
                            // The sheet gets a one-element list with the chosen deliverable, plus
                            // this handler and the current sprint.
                            sheet.SetHandler(mHandler, mSelectedDeliverables, null, mSprint);
                            sheet.show();
                        }
                    }
                } catch (Exception sd) {
                }
                try {
                    String bb = (String) msg.obj;
                    if (bb != null) {
                        if (bb.equals("reload")) {
                            if (mSprint != null && ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                // Nulling the adapter makes initAdapter build a new adapter from
                                // the reloaded list instead of appending to the old one.
                                if (reqAdapter != null) {
                                    reqAdapter = null;
                                }
                                GetProjectSprintList();
                            }
                        }
                    }
                } catch (Exception sd) {
                }
            }
        };

        return v_globale;
    }

    /**
     * Shows the loader, then calls GetAllDeliverablesInaSprint for the current sprint id; every
     * path through the callback and the catch hides the loader again and picks either the list or
     * the "no record" card.
     */
    public void GetProjectSprintList() {
        StartLoader();
        try {
            ProjectAPI apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ProjectBackLogListResultDAO> call = apiService.GetAllDeliverablesInaSprint(mSprint.getSprintId());
            call.enqueue(new Callback<ProjectBackLogListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectBackLogListResultDAO> call, Response<ProjectBackLogListResultDAO> response) {
                    StopLoader();

                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            // Logs the body as formatted JSON through the shared helper.
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body() != null && response.body().getResult() != null) {
                            if (response.body().getResult() != null) {
                                // The label shows the server's record count, not the list size;
                                // for a count of 12 it reads "View all (12)".
                                holder.attachment_count.setText("View all (" + response.body().getRecordCount() + ")");

                                holder.attachment_count.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //Go to Activity
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isWidget", false);
                                        bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                                        bundle.putSerializable(ProjectsSprintDAO.BUNDLE_KEY, mSprint);
                                        Intent i = new Intent(bContext, AllInOneActivity.class);
                                        i.putExtras(bundle);
                                        // Uses the activity's startActivityForResult with request
                                        // code 10, so the result goes to the host activity, not to
                                        // this fragment.
                                        bContext.startActivityForResult(i, 10);

                                    }
                                });

                                SetupTotals(response.body().getOtherObject());
                                // An empty result list skips the adapter, so an adapter that
                                // already exists keeps its old rows and the check below shows the
                                // "no record" card instead.
                                if (response.body().getResult().size() > 0)
                                    initAdapter(response.body().getResult());

                                if (response.body() == null || response.body().getResult() == null || response.body().getResult() == null || response.body().getResult().size() <= 0) {
                                    UnSuccessContact();
                                } else {
                                    SuccessContact();
                                }
                            } else {
                                UnSuccessContact();
                            }
                        } else {
                            UnSuccessContact();
                        }
                    } else {
                        UnSuccessContact();
                    }
                }

                @Override
                public void onFailure(Call<ProjectBackLogListResultDAO> call, Throwable t) {
                    StopLoader();
                    UnSuccessContact();
                }
            });
        } catch (Exception ss) {
            // Catches synchronous failures while building the client or the call, for example a
            // null sprint.
            StopLoader();
            UnSuccessContact();
        }
    }

    /**
     * Writes the server's planned, new, done and missed counts into the summary views, then feeds
     * the progress indicator to the action bar and, through ProgressColor, to the labelled bar; a
     * null counts object leaves every view unchanged.
     */
    private void SetupTotals(RequirementDetailCounts mRequirementDetailCounts) {
        if (mRequirementDetailCounts != null) {
            holder.planned_total.setText("" + mRequirementDetailCounts.getPlannedTotalCount());
            holder.open_total.setText("" + mRequirementDetailCounts.getNewTotalCount());
            holder.done_total.setText("" + mRequirementDetailCounts.getDoneTotalCount());
            holder.missed_total.setText("" + mRequirementDetailCounts.getMissedTotalCount());
            holder.planned_count.setText("" + mRequirementDetailCounts.getMissedTotalCount());
            holder.planned_count.setText("" + mRequirementDetailCounts.getPlannedTotalCount());
            holder.costRatioValue_bar_action.setProgress(mRequirementDetailCounts.getProgressIndicator());
            ProgressColor(mRequirementDetailCounts.getProgressIndicator(), holder.costRatioValue, holder.costRatioValue_bar);
        }
    }

    /**
     * Picks the bar drawable by band: 0–50, 51–70 and 71–100. For 65 the 51_70 drawable is used,
     * the label reads "65 %" and the bar is set to 65. A value below 0 or above 100 keeps the
     * current drawable but still updates the label and the progress.
     */
    private void ProgressColor(int mPercentage, TextView mPlannded, SeekBar mBAr) {
        if ((mPercentage >= 0) && (mPercentage <= 50)) {
            mBAr.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_0_50));
        } else if ((mPercentage >= 51) && (mPercentage <= 70)) {
            mBAr.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_51_70));
        } else if ((mPercentage >= 71) && (mPercentage <= 100)) {
            mBAr.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_71_100));
        }
        mPlannded.setText(mPercentage + " %");
        mPlannded.setTextColor(Color.parseColor("#2b3443"));
        mBAr.setProgress(mPercentage);
    }

    /**
     * Applies the style only while the fragment is attached and the context is known, and stores
     * the id in the static ProjectConstants.ThemeId, which onCreateView reads for later instances.
     */
    public void SetTheme(int ThemeId) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(ThemeId, true);
            ProjectConstants.ThemeId = ThemeId;
        }
    }

    /**
     * Shows the list and hides the "no record" card; UnSuccessContact does the opposite, and the
     * two are always called as a pair of opposites after a load.
     */
    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.project_list.setVisibility(View.VISIBLE);

    }

    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);

    }

    /**
     * Inner, non-static class, so its listeners read and write the fragment's reqAdapter and imm
     * fields directly.
     */
    class ViewHolder {

        TextView open_planned, open_actual, open_total, done_planned, done_actual, done_total, missed_planned, missed_actual, missed_total, planned_total, planned_count, attachment_count;
        LinearLayout progressbar, search_bar, results_box;
        CardView no_record, scope_card;
        RecyclerView project_list;
        EditText etSearch;
        ProgressBar search_loader;
        ImageView ivFilterActiveIndicator;
        ImageButton show_all, ibFilter, ibClear;
        FloatingActionButton addRequirement;
        SeekBar costRatioValue_bar_action, costRatioValue_bar;
        TextView costRatioValue;

        public ViewHolder(View mview) {
            costRatioValue_bar_action = mview.findViewById(R.id.costRatioValue_bar_action);
            costRatioValue = mview.findViewById(R.id.costRatioValue);
            costRatioValue_bar = mview.findViewById(R.id.costRatioValue_bar);

            search_bar = mview.findViewById(R.id.search_bar);
            open_planned = mview.findViewById(R.id.open_planned);
            open_actual = mview.findViewById(R.id.open_actual);
            attachment_count = mview.findViewById(R.id.attachment_count);
            open_total = mview.findViewById(R.id.open_total);
            planned_total = mview.findViewById(R.id.planned_total);
            planned_count = mview.findViewById(R.id.planned_count);
            done_planned = mview.findViewById(R.id.done_planned);
            done_actual = mview.findViewById(R.id.done_actual);
            done_total = mview.findViewById(R.id.done_total);
            missed_planned = mview.findViewById(R.id.missed_planned);
            missed_actual = mview.findViewById(R.id.missed_actual);
            missed_total = mview.findViewById(R.id.missed_total);
            addRequirement = mview.findViewById(R.id.addRequirement);
            //FILTERING
            search_loader = (ProgressBar) mview.findViewById(R.id.search_loader);
            // The search loader starts hidden and nothing in this class shows it again.
            search_loader.setVisibility(View.GONE);
            ivFilterActiveIndicator = mview.findViewById(R.id.ivFilterActiveIndicator);
            ibFilter = mview.findViewById(R.id.ibFilter);
            show_all = mview.findViewById(R.id.show_all);
            ibClear = mview.findViewById(R.id.ibClear);
            // Clearing drops the adapter reference, empties the search field and hides the
            // keyboard; the RecyclerView keeps whatever adapter it already has.
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }
                    etSearch.setText("");
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });

            //Load
            progressbar = (LinearLayout) mview.findViewById(R.id.progressbar);
            etSearch = mview.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);
            // Needs the fragment attached, because getActivity() is dereferenced here; the
            // ViewHolder is therefore only built from onCreateView.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            results_box = mview.findViewById(R.id.results_box);
            no_record = mview.findViewById(R.id.no_record);
            scope_card = mview.findViewById(R.id.scope_card);
            project_list = mview.findViewById(R.id.project_list);
            // Also assigns the fragment's mRequirementLayout field; the layout manager gives the
            // list a vertical layout.
            mRequirementLayout = new LinearLayoutManager(bContext);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Any change of scroll state hides the soft keyboard, using the fragment's
                    // root view as the window token source.
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });
        }
    }


    /**
     * With an adapter present, the new rows are appended through AddAll. Otherwise a non-empty
     * list creates the adapter with the project, sprint and mHandler, attaches it to the
     * RecyclerView and wires up the search field. An empty list shows the "no record" card.
     */
    private void initAdapter(List<MyDeliverablesDAO> mRequirementList) {
        if (reqAdapter != null) {
            reqAdapter.AddAll(mRequirementList);
            SuccessContact();
            reqAdapter.getItemCount();
        } else {
            if (mRequirementList.size() > 0) {
                reqAdapter = new ProjectsRequirementDeliverablesAdapter(mRequirementList, bContext, "", mProject, mHandler, false, mSprint);
                holder.project_list.setAdapter(reqAdapter);
                reqAdapter.notifyDataSetChanged();
                SuccessContact();
                // The text watcher is only attached when a new adapter is built, that is, on the
                // first non-empty load and after each reload or clear that nulled the adapter.
                SetUpSearch();
                SuccessContact();
            } else {
                UnSuccessContact();
            }
        }
    }

    /**
     * Hides the whole results box while a request is running; StopLoader restores it.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }

    /**
     * Only toggles the clear button and the adapter reference; typed text is not passed to the
     * adapter.
     */
    private void SetUpSearch() {
        holder.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Non-empty text shows the clear button; for example, typing "a" makes ibClear
                // visible.
                String searchString = cs.toString();
                if (searchString != null && searchString.length() > 0) {
                    holder.ibClear.setVisibility(View.VISIBLE);
                } else {
                    // Empty text hides the clear button and nulls the adapter, so the next load
                    // builds a new one.
                    holder.ibClear.setVisibility(View.GONE);
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

}
