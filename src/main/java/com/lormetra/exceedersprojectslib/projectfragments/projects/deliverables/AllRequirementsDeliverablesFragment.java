/*
 * Shows the deliverables of one project requirement: counts per status, a target bar, an
 * actual-progress bar and a scrolling list with a search box. The project and requirement arrive
 * as serializable arguments in onCreate. onCreateView then inflates the layout, binds the widgets
 * through the inner ViewHolder and applies the shared theme. Only when a requirement is present
 * does it fill the totals and build the list adapter. The ViewHolder must be built after bContext
 * is set, because the list's layout manager and the input method manager are taken from the host
 * activity there.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.deliverables;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements.ProjectsRequirementDeliverablesAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

/**
 * holder, bContext and imm stay null until onCreateView runs, so the public StartLoader and
 * StopLoader must only be called once the view exists.
 */
public class AllRequirementsDeliverablesFragment extends Fragment {
    /**
     * Host activity, used for drawables in ProgressColor and as the context of the list's layout
     * manager.
     */
    Activity bContext;

    ViewHolder holder;
    View v_globale = null;
    InputMethodManager imm = null;

    private ProjectsRequirementDeliverablesAdapter reqAdapter;
    private RecyclerView.LayoutManager mRequirementLayout;

    /**
     * Both stay null when the argument bundle lacks their keys, as with the empty bundle from
     * newInstance.
     */
    ProjectsDAO mProject;
    ProjectsRequirementsDAO mRequirment;

    Handler mHandler;


    public AllRequirementsDeliverablesFragment() {
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment with an empty arguments bundle.
     *
     * @return A new instance of fragment AllRequirementsDeliverablesFragment.
     */

    public static AllRequirementsDeliverablesFragment newInstance() {
        // The bundle starts empty; a caller must put entries under ProjectsDAO.BUNDLE_KEY and
        // ProjectsRequirementsDAO.BUNDLE_KEY before the fragment is created, or mRequirment stays
        // null and no totals or list are shown.
        AllRequirementsDeliverablesFragment fragment = new AllRequirementsDeliverablesFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getSerializable returns null for an absent key, so either field can be null even
            // when arguments exist.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mRequirment = (ProjectsRequirementsDAO) getArguments().getSerializable(ProjectsRequirementsDAO.BUNDLE_KEY);
        }
    }

    @SuppressLint("ClickableViewAccessibility")

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // bContext is assigned before the ViewHolder is built, since the ViewHolder passes it to
        // the LinearLayoutManager.
        try {
            if (getActivity() != null)
                bContext = getActivity();

        } catch (Exception ex) {
        }

        // Inflate the layout for this fragment
        v_globale = inflater.inflate(R.layout.fragment_all_projects_deliverables, container, false);
        holder = new ViewHolder(v_globale);

        // ProjectConstants.ThemeId is static and shared across fragments; only a positive id is
        // applied.
        if (ProjectConstants.ThemeId > 0)
            SetTheme(ProjectConstants.ThemeId);

        holder.addRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Without a requirement the totals keep their layout defaults, and neither the list nor
        // the no-record card is toggled.
        if (mRequirment != null) {
            SetupTotals();

            // getDeliverables() must be non-null here, since size() is called on it directly.
            initAdapter(mRequirment.getDeliverables(), mRequirment.getDeliverables().size());
        }

        // Bound to the main looper, so handleMessage runs on the UI thread whatever thread sends
        // the message.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);

                try {
                    MyDeliverablesDAO mURL = (MyDeliverablesDAO) inputMessage.obj;
                } catch (Exception ex) {
                }


            }
        };

        return v_globale;


    }

    private void SetupTotals() {

        // A null counts object leaves every total and both bars unchanged.
        if (mRequirment != null && mRequirment.getDeliverableCounts() != null) {
            holder.open_total.setText(mRequirment.getDeliverableCounts().getNewTotalCount() + "");
            holder.done_total.setText(mRequirment.getDeliverableCounts().getDoneTotalCount() + "");
            holder.missed_total.setText(mRequirment.getDeliverableCounts().getMissedTotalCount() + "");
            holder.planned_count.setText(mRequirment.getDeliverableCounts().getPlannedTotalCount() + "");

            // The action bar shows the target value as is, while costRatioValue_bar shows the
            // actual progress with a colour band chosen by ProgressColor.
            holder.costRatioValue_bar_action.setProgress(mRequirment.getProgressTarget());
            ProgressColor(mRequirment.getProgress(), holder.costRatioValue, holder.costRatioValue_bar);
        }
    }

    private void ProgressColor(int pcnt, TextView label, SeekBar bar) {
        // Bands are 0–50, 51–70 and 71–100; for example 65 selects a_progress_51_70 and the label
        // reads "65 %". A value below 0 or above 100 keeps the bar's current drawable.
        if (pcnt >= 0 && pcnt <= 50)
            bar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_0_50));
        else if (pcnt >= 51 && pcnt <= 70)
            bar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_51_70));
        else if (pcnt >= 71 && pcnt <= 100)
            bar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_71_100));

        // The label text, colour and progress are set for every value, including ones outside all
        // bands.
        label.setText(pcnt + " %");
        label.setTextColor(Color.parseColor("#2b3443"));
        bar.setProgress(pcnt);


    }

    public void SetTheme(int ThemeId) {

        // Skips theming when the fragment is detached, since getActivity() would then return null.
        if (bContext == null || !isAdded()) return; // break out if the host activity has been destroyed
        // Passing true forces the style's attributes over those already in the activity theme; the
        // id is then stored statically for other fragments to reuse.
        getActivity().getTheme().applyStyle(ThemeId, true);
        ProjectConstants.ThemeId = ThemeId;
    }

    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.project_list.setVisibility(View.VISIBLE);
    }

    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.project_list.setVisibility(View.GONE);

    }

    private void initAdapter(List<MyDeliverablesDAO> contracts, int total_contracts) {

        // With an adapter already in place, new items are appended and the list is shown, even
        // when the new list is empty.
        if (reqAdapter != null) {

            reqAdapter.AddAll(contracts);
            SuccessContact();
            total_contracts = reqAdapter.getItemCount();

        } else {

            // The first adapter is created only for a non-empty list, and search is wired up at
            // that point.
            if (contracts.size() > 0) {
                reqAdapter = new ProjectsRequirementDeliverablesAdapter(contracts, bContext, "", mProject, mHandler, false, null);
                holder.project_list.setAdapter(reqAdapter);
                reqAdapter.notifyDataSetChanged();
                SuccessContact();
                SetUpSearch();

                SuccessContact();

            } else {
                // An empty first list shows the no-record card instead of the list.
                UnSuccessContact();
            }

        }

    }

    /**
     * Swaps the results area for the loading bar; StopLoader reverses this.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }

    private void SetUpSearch() {

        holder.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear button is visible only while the search box holds text.
                String newText = s.toString();
                if (newText != null && newText.length() > 0) {
                    holder.ibClear.setVisibility(View.VISIBLE);
                } else {
                    holder.ibClear.setVisibility(View.GONE);
                    // Only the field is dropped; project_list keeps the adapter it was given, and
                    // the next initAdapter call will build a new one.
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Looks up every widget once per inflated view. It must be built after bContext is set,
     * because it reads the host activity for the layout manager and the input method manager.
     */
    class ViewHolder {
        SeekBar costRatioValue_bar_action;
        TextView costRatioValue;
        SeekBar costRatioValue_bar;


        TextView open_planned;
        TextView open_actual;
        TextView open_total;

        TextView planned_count;


        TextView done_planned;
        TextView done_actual;
        TextView done_total;

        TextView missed_planned;
        TextView missed_actual;
        TextView missed_total;


        FloatingActionButton addRequirement;

        ImageView ivFilterActiveIndicator;
        LinearLayout progressbar;
        EditText etSearch;

        LinearLayout results_box;
        ImageButton ibClear;
        ProgressBar search_loader;
        ImageButton ibFilter;

        CardView no_record;
        RecyclerView project_list;
        NestedScrollView project_nested;


        public ViewHolder(View v) {
            costRatioValue_bar_action = v.findViewById(R.id.costRatioValue_bar_action);
            costRatioValue = v.findViewById(R.id.costRatioValue);
            costRatioValue_bar = v.findViewById(R.id.costRatioValue_bar);

            open_planned = v.findViewById(R.id.open_planned);
            open_actual = v.findViewById(R.id.open_actual);
            open_total = v.findViewById(R.id.open_total);

            planned_count = v.findViewById(R.id.planned_count);

            done_planned = v.findViewById(R.id.done_planned);
            done_actual = v.findViewById(R.id.done_actual);
            done_total = v.findViewById(R.id.done_total);

            missed_planned = v.findViewById(R.id.missed_planned);
            missed_actual = v.findViewById(R.id.missed_actual);
            missed_total = v.findViewById(R.id.missed_total);

            addRequirement = v.findViewById(R.id.addRequirement);

            search_loader = v.findViewById(R.id.search_loader);
            // The search spinner starts hidden regardless of its layout setting.
            search_loader.setVisibility(View.GONE);

            ivFilterActiveIndicator = v.findViewById(R.id.ivFilterActiveIndicator);

            project_nested = v.findViewById(R.id.project_nested);
            ibFilter = v.findViewById(R.id.ibFilter);
            ibClear = v.findViewById(R.id.ibClear);
            // Clearing drops the adapter field, empties the search box and hides the keyboard.
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reqAdapter != null) {
                        reqAdapter = null;
                    }
                    // Setting empty text fires the search watcher, when one is registered, which
                    // hides this button again.
                    etSearch.setText("");

                    // imm is assigned further down in this constructor, before any click can
                    // arrive, so it is set when this runs.
                    if (v != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            });

            progressbar = v.findViewById(R.id.progressbar);
            etSearch = v.findViewById(R.id.etSearch);
            etSearch.setEnabled(true);
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            results_box = v.findViewById(R.id.results_box);

            no_record = v.findViewById(R.id.no_record);
            project_list = v.findViewById(R.id.project_list);
            // Stored in the fragment's field so the list's layout manager is reachable outside the
            // holder.
            mRequirementLayout = new LinearLayoutManager(bContext);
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

                    // Any change of scroll state hides the keyboard, using the fragment's root
                    // view for the window token.
                    View currentFocusedView = getView();
                    // hide virtual keyboard.
                    if (currentFocusedView != null) {
                        imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
                    }
                }
            });

        }
    }

}
