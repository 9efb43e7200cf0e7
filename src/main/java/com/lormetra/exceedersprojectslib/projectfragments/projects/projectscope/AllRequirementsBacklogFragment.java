/*
 * Shows a project's backlog deliverables in a list, lets the user search it, multi-select items
 * and hand the selection to a sprint/actions bottom sheet. onCreateView builds the ViewHolder,
 * wires the click listeners and a main-thread Handler, then calls GetProjectRequirmentsList, whose
 * Retrofit callback feeds initAdapter. Search text, the clear button and a "reload" message each
 * drop the current adapter and re-run the request, so initAdapter builds a fresh adapter instead
 * of appending. The unfiltered result is kept in acutals so an empty search can rebuild the list
 * without a new request. Selection state lives in view tags ("notselection"/"selection" on
 * ibTypeFilter, "not_checked"/"checked" on select_checkbox) and is mirrored into the adapter.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectscope;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSprintSlectionAndActionsFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements.ProjectsRequirementBackLogAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.BackLogPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectBackLogListResultDAO;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllRequirementsBacklogFragment extends Fragment {

    /**
     * Host activity, set in onCreateView before the ViewHolder is built because the ViewHolder's
     * layout manager and every drawable lookup read it.
     */
    Activity bContext;
    ProjectsDAO mProject;
    View v_globale = null;
    ViewHolder holder;

    /**
     * Result of the last unfiltered (empty keyword) request; restored by the search watcher when
     * the text becomes empty.
     */
    List<MyDeliverablesDAO> acutals;
    /**
     * Null whenever a fresh list is wanted: initAdapter appends to a non-null adapter but creates
     * a new one when this is null.
     */
    private ProjectsRequirementBackLogAdapter reqAdapter;
    /**
     * Latest backlog request, kept so the search watcher can cancel it before starting another
     * one.
     */
    Call<ProjectBackLogListResultDAO> call = null;
    private RecyclerView.LayoutManager mRequirementLayout;

    /**
     * The bundle starts empty; a caller must add the project under ProjectsDAO.BUNDLE_KEY before
     * creation, since every request reads its id.
     */
    public static AllRequirementsBacklogFragment newInstance() {
        AllRequirementsBacklogFragment fragment = new AllRequirementsBacklogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when no project was put in the arguments.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception e) {
        }
        // The ViewHolder needs the inflated view, bContext and getActivity(), so it is built only
        // after both are available.
        v_globale = inflater.inflate(R.layout.fragment_all_projects_backlog, container, false);
        holder = new ViewHolder(v_globale);

        // A positive ThemeId means a theme was stored earlier by SetTheme; zero or less leaves the
        // activity theme unchanged.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        // Without Wi-Fi no request is made, so the list and no-record card keep their layout
        // defaults.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetProjectRequirmentsList(false, "");
        }

        // Passed to the adapter and the bottom sheet as their channel back into this fragment; it
        // must exist before initAdapter creates an adapter.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);

                // obj is tried as each payload type in turn; a non-matching cast throws and its
                // empty catch lets the next block try, so only the block matching the payload's
                // type acts.
                try {
                    MyDeliverablesDAO dao = (MyDeliverablesDAO) inputMessage.obj;

                } catch (Exception exc) {

                }

                try {
                    String tag = (String) inputMessage.obj;
                    if (tag != null) {
                        if (tag.equals("reload")) {
                            if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                // Dropping the adapter makes initAdapter build a new one from the
                                // reloaded data instead of appending to the old rows.
                                if (reqAdapter != null) {
                                    reqAdapter = null;
                                }
                                GetProjectRequirmentsList(false, "");
                            }
                        }
                    }

                } catch (Exception ec) {

                }

                try {
                    // Unboxing cast, so this block only runs for an Integer payload, taken as the
                    // number of selected rows.
                    int count = (int) inputMessage.obj;
                    if (reqAdapter != null) {
                        // For example 10 of 10 rows shows "All Selected" with a ticked box, while
                        // 3 of 10 shows "3 Selected" and resets the tag so the next tap selects
                        // all.
                        if (count == reqAdapter.getItemCount()) {
                            holder.selected_items.setText("All Selected");
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                        } else {
                            holder.selected_items.setText(count + " Selected");
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                        }
                    }
                } catch (Exception ec) {

                }


            }
        };


        // ibTypeFilter toggles selection mode; its tag records the current mode and its tint shows
        // it.
        holder.ibTypeFilter.setBackground(bContext.getResources().getDrawable(R.drawable.ic_iconactionselect_));
        holder.ibTypeFilter.setTag("notselection");
        holder.ibTypeFilter.getBackground().setColorFilter(Color.parseColor("#ebedf0"), PorterDuff.Mode.SRC_IN);
        holder.ibTypeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Entering selection mode shows the action bar and hides the search view;
                // INVISIBLE keeps the search row's space in the layout.
                String stage = (String) holder.ibTypeFilter.getTag();
                if (stage.equals("notselection")) {

                    holder.ibTypeFilter.setTag("selection");
                    holder.multiply_selection_action.setVisibility(View.VISIBLE);
                    holder.ibTypeFilter.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
                    holder.search_view.setVisibility(View.INVISIBLE);


                    if (reqAdapter != null) {
                        reqAdapter.SelectionAvailable(true);
                    }


                } else if (stage.equals("selection")) {
                    // Leaving selection mode restores the idle tint and search view and clears the
                    // adapter's selection before turning selection off.
                    ClearSelection();

                    if (reqAdapter != null) {
                        reqAdapter.SelectionAvailable(false);
                    }

                }
            }
        });

        holder.ibFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reqAdapter != null) {
                    // The sheet only opens with at least one selected item; otherwise the user
                    // gets a prompt instead.
                    List<MyDeliverablesDAO> daos = reqAdapter.GetAllSelected();
                    if (daos != null && daos.size() > 0) {
                        ProjectSprintSlectionAndActionsFragmentBottomSheet fragmentBottomSheet = new ProjectSprintSlectionAndActionsFragmentBottomSheet(bContext);
                        fragmentBottomSheet.SetHandler(mHandler, daos, mProject, null);
                        fragmentBottomSheet.show();
                    } else {
                        ProjectsShared.getInstance().messageBox("Please select deliverables to commit!", bContext);
                    }
                }
            }
        });


        holder.select_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Tapping flips the tag and icon, then tells the adapter to select or deselect
                    // every row accordingly.
                    String tag = (String) holder.select_checkbox.getTag();
                    if (tag != null) {
                        if (tag.equals("not_checked")) {
                            holder.select_checkbox.setTag("checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_selected));

                            if (reqAdapter != null) {
                                reqAdapter.SetSelectition(true);
                            }

                        } else if (tag.equals("checked")) {
                            holder.select_checkbox.setTag("not_checked");
                            holder.select_checkbox.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));

                            if (reqAdapter != null) {
                                reqAdapter.SetSelectition(false);
                            }
                        }
                    }
                } catch (Exception exe) {

                }
            }
        });


        return v_globale;
    }

    Handler mHandler;


    /**
     * Undoes the selection-mode UI set by the ibTypeFilter click and deselects all rows; the
     * caller disables selection on the adapter separately.
     */
    private void ClearSelection() {
        holder.ibTypeFilter.setTag("notselection");
        holder.ibTypeFilter.getBackground().setColorFilter(Color.parseColor("#ebedf0"), PorterDuff.Mode.SRC_IN);
        holder.multiply_selection_action.setVisibility(View.GONE);
        holder.search_view.setVisibility(View.VISIBLE);
        if (reqAdapter != null) {
            reqAdapter.SetSelectition(false);
        }
    }

    /**
     * Applied only while attached; the id is stored in the shared ProjectConstants.ThemeId so
     * later onCreateView calls apply it again.
     */
    public void SetTheme(int themeId) {
        if (bContext != null && isAdded()) {
            this.getActivity().getTheme().applyStyle(themeId, true);
            ProjectConstants.ThemeId = themeId;
        }
    }


    /**
     * The list and the no-record card are mutually exclusive; each of these two helpers shows one
     * and hides the other.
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
     * An empty kWord is the unfiltered load: it shows the loader and its result replaces acutals,
     * while keyword searches run without the loader and leave acutals untouched.
     */
    public void GetProjectRequirmentsList(boolean pagination, String kWord) {

        if (kWord.length() == 0) {
            StartLoader();
        }

        try {
            ProjectAPI documentAPIcontact = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

            BackLogPostDAO contactDAO = new BackLogPostDAO();
            contactDAO.setProjectId(mProject.getProjectId());
            // Always asks for the first page of up to 100 items, filtered server-side by kWord.
            contactDAO.setPageNum(0);
            contactDAO.setPageSize(100);
            contactDAO.setSearch(kWord);
            call = documentAPIcontact.GetBacklogDeliverables(contactDAO);

            call.enqueue(new Callback<ProjectBackLogListResultDAO>() {
                @Override
                public void onResponse(Call<ProjectBackLogListResultDAO> call, Response<ProjectBackLogListResultDAO> response) {
                    // The loader is hidden before any branch so it never stays up after a
                    // response.
                    StopLoader();
                    if (response.isSuccessful()) {
                        // A successful response with an empty or missing result list shows the
                        // no-record card rather than an empty list.
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {

                            if (response != null) {
                                if (response.body() != null) {
                                    ProjectsShared.getInstance().ShowPrettyJson(response.body());
                                }
                            }

                            if (kWord.length() == 0) {
                                acutals = response.body().getResult();
                            }

                            initAdapter(response.body().getResult(), kWord);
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
                    // A cancelled call comes from the search watcher replacing it, so the view is
                    // left for the newer request to update.
                    if (call.isCanceled()) {
                        return;
                    }
                    UnSuccessContact();
                }

            });
        } catch (Exception exc) {
            StopLoader();
            UnSuccessContact();
        }
    }


    /**
     * With an existing adapter the rows are appended; otherwise a non-empty list creates the
     * adapter with the search key and re-arms the search watcher, and an empty list shows the
     * no-record card.
     */
    private void initAdapter(List<MyDeliverablesDAO> requirements, String key) {

        if (reqAdapter != null) {
            reqAdapter.AddAll(requirements);
            SuccessContact();
        } else if (requirements.size() > 0) {
            reqAdapter = new ProjectsRequirementBackLogAdapter(requirements, bContext, key, mProject, mHandler, true, null);
            holder.project_list.setAdapter(reqAdapter);
            reqAdapter.notifyDataSetChanged();
            SuccessContact();

            // Search is wired here, after the first adapter exists, and again on each rebuild.
            SetUpSearch();

            SuccessContact();
        } else {
            UnSuccessContact();
        }
    }

    private void SetupTotals() {

    }

    /**
     * The progress bar and the results box are shown alternately; StopLoader reverses this.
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
     * Keyboard service, assigned in the ViewHolder constructor and used by the clear button and
     * the scroll listener.
     */
    InputMethodManager imm = null;
    /**
     * Kept so SetUpSearch can remove the previous watcher; otherwise each rebuild would add
     * another and one keystroke would fire several requests.
     */
    private TextWatcher searchWatcher;

    private void SetUpSearch() {
        if (searchWatcher != null) {
            holder.etSearch.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String key = s.toString();

                // Each non-empty change cancels the pending request and starts a fresh search; for
                // example typing "ab" cancels the "a" request before sending "ab".
                if (key != null && key.length() > 0) {
                    if (call != null) {
                        call.cancel();
                    }

                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }

                    GetProjectRequirmentsList(false, key);
                    holder.ibClear.setVisibility(View.VISIBLE);

                } else {

                    holder.ibClear.setVisibility(View.GONE);

                    // Empty text rebuilds the list from the saved unfiltered result without
                    // contacting the server.
                    if (call != null) {
                        call.cancel();
                    }

                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }

                    initAdapter(acutals, "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.etSearch.addTextChangedListener(searchWatcher);


    }


    /**
     * Looks up and configures every view once per onCreateView and carries the clear button and
     * list scroll listeners.
     */
    class ViewHolder {
        TextView selected_items;
        Button ok_btn;
        ImageView select_checkbox;
        ImageView ivFilterActiveIndicator;
        ImageButton ibFilter, ibTypeFilter, ibClear;
        ProgressBar search_loader;
        LinearLayout multiply_selection_action, search_view;

        RecyclerView project_list;
        CardView no_record;

        LinearLayout results_box;

        LinearLayout progressbar;
        EditText etSearch;

        public ViewHolder(View convertView) {

            select_checkbox = convertView.findViewById(R.id.select_checkbox);
            // Starting tag for the select-all toggle; the click listener and the count message
            // only recognise "not_checked" and "checked".
            select_checkbox.setTag("not_checked");
            selected_items = convertView.findViewById(R.id.selected_items);
            ok_btn = convertView.findViewById(R.id.ok_btn);


            search_loader = convertView.findViewById(R.id.search_loader);
            search_loader.setVisibility(View.GONE);

            ivFilterActiveIndicator = convertView.findViewById(R.id.ivFilterActiveIndicator);
            ibFilter = convertView.findViewById(R.id.ibFilter);
            ibTypeFilter = convertView.findViewById(R.id.ibTypeFilter);
            ibClear = convertView.findViewById(R.id.ibClear);
            // Setting the text to empty triggers the search watcher's empty branch, which restores
            // the unfiltered list, then the keyboard is hidden.
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }

                    etSearch.setText("");

                    if (v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });

            progressbar = convertView.findViewById(R.id.progressbar);

            etSearch = convertView.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            results_box = convertView.findViewById(R.id.results_box);
            search_view = convertView.findViewById(R.id.search_view);
            multiply_selection_action = convertView.findViewById(R.id.multiply_selection_action);

            no_record = convertView.findViewById(R.id.no_record);
            project_list = convertView.findViewById(R.id.project_list);

            mRequirementLayout = new LinearLayoutManager(bContext);
            // The list keeps a single vertical LinearLayoutManager for its lifetime.
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mRequirementLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });
        }
    }
}
