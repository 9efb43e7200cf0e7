/*
 * Shows a searchable, scrollable list of SelectionDAO options taken from a ListOfSelectionDAO in
 * the fragment arguments, and returns the chosen items to the host activity as its result.
 * onCreate reads the arguments, onCreateView builds the ViewHolder, the toolbar and the first
 * adapter. Every later change of list (search, clear, empty text) goes through initAdapter, which
 * replaces mAdapter with a new ProjectsSelectionAdapter and switches between results_box and
 * no_record. The search TextWatcher is attached once and filters the full option list after a 200
 * ms delay. In multiple-selection mode the toolbar's done button packs the adapter's selected
 * items into an Intent and finishes the activity.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.ProjectsSelectionAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListOfSelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * ProjectSelectionFragment - For Selecting of Any Type of Selections
 * Pass `ListOfSelectionDAO` with your` List of SelectionDAO `(List of Options)
 * `selections.setTitle(*title*);` set the title of the Selection Page
 * `selections.setReturn_code(code)` set the result code passed to `setResult` on closing (the selected items are returned to onActivityResult)
 * `selections.setMultipleSelection(true)` set to `true` for enable multiple Selection
 *
 */

public class ProjectSelectionFragment extends Fragment {
    /**
     * Host activity, captured in onCreateView; used for drawables and as the context of the
     * adapter and the layout manager.
     */
    Activity bContext;

    private RecyclerView.LayoutManager mProjectsLayout;
    private ProjectsSelectionAdapter mAdapter;
    ViewHolder holder;
    View v_globale = null;

    //Fragment arguments
    ListOfSelectionDAO selections;

    /**
     * Set as a side effect of the ViewHolder constructor, then used by the scroll and clear
     * listeners to hide the soft keyboard.
     */
    InputMethodManager imm = null;

    /**
     * Puts nothing under ListOfSelectionDAO.BUNDLE_KEY, so the caller has to add the
     * ListOfSelectionDAO to getArguments() before onCreate runs; otherwise getSerializable returns
     * null, selections stays null and no adapter is built.
     */
    public static ProjectSelectionFragment newInstance() {
        ProjectSelectionFragment fragment = new ProjectSelectionFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Read once here; every later rebuild and search starts from this same object, so the
            // full option list survives filtering.
            selections = (ListOfSelectionDAO) getArguments().getSerializable(ListOfSelectionDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bContext must be set before the ViewHolder and SetUpToolbar run, because both use it.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception E) {
        }

        final View v = inflater.inflate(R.layout.fragment_projects_selection, container, false);
        v_globale = v;
        holder = new ViewHolder(v);

        //Set Theme from ProjectConstants.ThemeId
        if (ProjectConstants.ThemeId > 0) {
            // A positive ThemeId from an earlier SetTheme call is reapplied to the activity theme
            // for each new view; zero or a negative value skips theming.
            SetTheme(ProjectConstants.ThemeId);
        }

        //Swipe Refresh Layout
        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh only stops the spinner and redraws the current adapter; it does not
                // rebuild the adapter or reset a filtered list.
                holder.swipeRefreshLayout.setRefreshing(false);

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        //Setup Toolbar
        SetUpToolbar();

        //Set-up Adapter
        if (selections != null && selections.getList() != null) {
            // With no arguments or no list the views stay as inflated and the search watcher is
            // never attached, since SetUpSearch is only reached through initAdapter.
            initAdapter(selections.getList(), "");
        }

        return v;
    }

    private void SetUpToolbar() {
        //Setup Toolbar
        holder.toolbar.setVisibility(View.VISIBLE);

        //Set Title if it is Available
        if (selections != null && selections.getTitle() != null) {
            holder.tvToolbarTitle.setText(selections.getTitle());
        }

        //Setup Toolbar Left Action
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the activity without calling setResult, so the caller receives the
                // activity's default result and no selected items.
                getActivity().finish();
            }
        });

        //Setup Toolbar Right Action
        if (selections != null) {
            // If selections is null, the right button keeps whatever visibility the layout gives
            // it.
            if (selections.isMultipleSelection()) {
                holder.ibToolbarRight.setVisibility(View.VISIBLE);
            } else {
                holder.ibToolbarRight.setVisibility(View.INVISIBLE);
            }
        }

        holder.ibToolbarRight.setImageDrawable(bContext.getDrawable(R.drawable.ic_done_nav));
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing when no adapter was built, which happens when the option
                // list was empty.
                if (mAdapter != null) {
                    List<SelectionDAO> List = mAdapter.getAllSelectedItemList();

                    ListOfSelectionDAO selectionDAO = new ListOfSelectionDAO();
                    selectionDAO.setList(List);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ListOfSelectionDAO.BUNDLE_KEY, selectionDAO);

                    Intent i = new Intent();
                    i.putExtras(bundle);

                    // The stored return code is passed as the result code of setResult, not as a
                    // request code; the selected items travel in the Intent extras under
                    // BUNDLE_KEY.
                    getActivity().setResult(selections.getReturn_code(), i);
                    getActivity().finish();
                }
            }
        });
    }

     /**
      * applyStyle with force true overwrites attributes already set in the activity theme. The id
      * is stored in the static ProjectConstants.ThemeId, so later instances reapply it. When
      * bContext is null or the fragment is not added, nothing happens and ThemeId stays unchanged.
      */
     public void SetTheme(int Theme_Color) {
        if ((bContext != null) && (isAdded())) {
            getActivity().getTheme().applyStyle(Theme_Color, true);
            ProjectConstants.ThemeId = Theme_Color;
        }
    }

    /**
     * Looks up the views of fragment_projects_selection and wires their listeners. As side effects
     * it sets the outer imm and mProjectsLayout, so it must be built after bContext is set and
     * while an activity is attached.
     */
    class ViewHolder {
        //For Tool Bar
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;
        ImageButton ibToolbarRight;

        LinearLayout progressbar;
        EditText etSearch;
        SwipeRefreshLayout swipeRefreshLayout;
        LinearLayout results_box;
        LinearLayout no_record;
        RecyclerView project_list;
        ImageButton ibClear;

        // true once the search TextWatcher is attached to etSearch
        boolean searchSetUp;

        public ViewHolder(View v) {
            //for Tool Bar
            toolbar = (Toolbar) v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);

            progressbar = v.findViewById(R.id.progressbar);
            etSearch = v.findViewById(R.id.etSearch);
            swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            results_box = v.findViewById(R.id.results_box);
            no_record = v.findViewById(R.id.no_record);
            project_list = v.findViewById(R.id.project_list);
            mProjectsLayout = new LinearLayoutManager(bContext);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            // Any change of scroll state hides the soft keyboard, using the window token of the
            // fragment's root view.
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    }
                }
            });

            ibClear = v.findViewById(R.id.ibClear);
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing rebuilds the full list before emptying etSearch. Once the search
                    // watcher is attached, setText("") also fires its empty-text branch, which
                    // rebuilds the full list a second time.
                    if (mAdapter != null) {
                        mAdapter = null;
                    }
                    initAdapter(selections.getList(), "");
                    etSearch.setText("");
                    if (v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
        }
    }

    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }

    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    /**
     * list must be non-null. searchch, the selection mode and the return code are handed to the
     * adapter, and the last two constructor arguments are null in this fragment. An empty list
     * disables etSearch and shows no_record, leaving mAdapter as it was.
     */
    private void initAdapter(List<SelectionDAO> list, String searchch) {
        if (list.size() > 0) {
            mAdapter = new ProjectsSelectionAdapter(list, bContext, searchch, selections.isMultipleSelection(), selections.getReturn_code(), null, null);
            holder.project_list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            SuccessContact();

            holder.etSearch.setEnabled(true);
            holder.etSearch.setFocusable(true);

            // SetUpSearch returns at once after its first run, so rebuilding the adapter from
            // inside the watcher does not stack extra watchers.
            SetUpSearch();
            SuccessContact();

        } else {

            holder.etSearch.setEnabled(false);
            holder.etSearch.setFocusable(false);
            UnSuccessContact();
        }
    }

    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    /**
     * Only the progress bar is hidden. results_box, which StartLoader set to GONE, comes back only
     * when initAdapter or a successful search calls SuccessContact.
     */
    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * The searchSetUp flag on the holder makes this a one-time setup for each view.
     */
    private void SetUpSearch() {
        if (holder.searchSetUp) {
            return;
        }
        holder.searchSetUp = true;

        holder.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String searchch = s.toString();
                final List<SelectionDAO> temp_list = new ArrayList<>();

                if (searchch != null && searchch.length() > 0) {

                    final Handler handler = new Handler();
                    // Each keystroke posts its own 200 ms filter task; earlier ones are not
                    // cancelled but do nothing once the search text has changed.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!searchch.equals(holder.etSearch.getText().toString())) {
                                return;
                            }

                            // Filtering always starts from the full selections list, not from the
                            // list currently shown, and uses a case-insensitive substring match on
                            // getName. For names Alpha, Beta and alphabet, typing "AL" keeps Alpha
                            // and alphabet.
                            if (selections != null && selections.getList() != null && selections.getList().size() > 0) {
                                for (SelectionDAO selectionDAO : selections.getList()) {
                                    if (selectionDAO.getName().toLowerCase().contains(searchch.toLowerCase())) {
                                        temp_list.add(selectionDAO);
                                    }
                                }
                            }


                            // With no match the previous adapter stays attached but is hidden
                            // behind no_record.
                            if (temp_list.size() > 0) {
                                initAdapter(temp_list, searchch);
                                SuccessContact();
                            } else {
                                UnSuccessContact();
                            }

                        }
                    }, 200);

                    // The clear button appears at once, before the delayed filter runs.
                    holder.ibClear.setVisibility(View.VISIBLE);
                } else {
                    // Empty text, after a delete or a clear, skips the delay and restores the full
                    // list right away.
                    holder.ibClear.setVisibility(View.GONE);
                    if (mAdapter != null) {
                        mAdapter = null;
                    }
                    initAdapter(selections.getList(), "");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
