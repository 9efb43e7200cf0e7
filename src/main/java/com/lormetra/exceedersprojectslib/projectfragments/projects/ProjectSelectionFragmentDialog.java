/*
 * Shows the same searchable option list inside a SuperBottomSheetFragment and hands the chosen
 * items back through an Android Handler instead of an activity result. newInstance stores the
 * ListOfSelectionDAO in the arguments, and onCreate reads it back. onCreateView builds the
 * ViewHolder, sets the title and buttons, then calls initAdapter with the full list. initAdapter,
 * reached again from refresh, clear and search, replaces mAdapter with a new
 * ProjectsSelectionAdapter that also receives this sheet and mHandler, and attaches the search
 * watcher once. OK sends a Message whose obj is a ListOfSelectionDAO to mHandler and dismisses the
 * sheet; cancel only dismisses it.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.ProjectsSelectionAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListOfSelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;

import java.util.ArrayList;
import java.util.List;

public class ProjectSelectionFragmentDialog extends SuperBottomSheetFragment {
    /**
     * Taken from getActivity in onCreate, so it is the activity the sheet is attached to when it
     * is created.
     */
    Activity bContext;

    private RecyclerView.LayoutManager mProjectsLayout;
    private ProjectsSelectionAdapter mAdapter;
    ViewHolder holder;

    //Fragment arguments
    ListOfSelectionDAO selections;

    InputMethodManager imm = null;

    /**
     * Receives the OK result and is passed to every adapter; it stays null until SetHandler is
     * called.
     */
    Handler mHandler;

    /**
     * Unlike the fragment's factory, this one stores the options under BUNDLE_KEY itself, so the
     * sheet can be shown straight from newInstance.
     */
    public static ProjectSelectionFragmentDialog newInstance(ListOfSelectionDAO selections) {
        ProjectSelectionFragmentDialog fragment = new ProjectSelectionFragmentDialog();
        Bundle bundle = new Bundle();

        bundle.putSerializable(ListOfSelectionDAO.BUNDLE_KEY,selections);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bContext = getActivity();
        if (getArguments() != null) {
            selections = (ListOfSelectionDAO) getArguments().getSerializable(ListOfSelectionDAO.BUNDLE_KEY);
        }

    }

    /**
     * Each adapter gets mHandler's value when it is built. Adapters created before this call keep
     * a null handler until a refresh, clear or search rebuilds them.
     */
    public void SetHandler(Handler mHandler){
        this.mHandler = mHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // The view returned by the superclass is discarded; this class inflates and returns its own
       // layout.
       super.onCreateView(inflater,container,savedInstanceState);
        final View v = inflater.inflate(R.layout.fragment_projects_all_selection, container, false);
        holder = new ViewHolder(v);

        //Swipe Refresh Layout
        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops any search filter by rebuilding the adapter from the full list,
                // but the etSearch text is left as it was.
                holder.swipeRefreshLayout.setRefreshing(false);

                if (mAdapter != null) {
                    mAdapter = null;
                }
                initAdapter(selections.getList(), "");
            }
        });



        // The initAdapter call below sits outside this null check, so the arguments must hold a
        // ListOfSelectionDAO; a null list inside it is handled by initAdapter.
        if(selections!=null){
            holder.title.setText(selections.getTitle());
            // initAdapter runs after this and sets ok_btn to VISIBLE for a non-empty list or
            // INVISIBLE for an empty one. The GONE chosen here for single selection therefore
            // holds only for cancel_btn.
            if(selections.isMultipleSelection()){
                holder.cancel_btn.setVisibility(View.VISIBLE);
                holder.ok_btn.setVisibility(View.VISIBLE);
            }else{
                holder.cancel_btn.setVisibility(View.GONE);
                holder.ok_btn.setVisibility(View.GONE);
            }
        }
        //Set-up Adapter
        initAdapter(selections.getList(), "");

        return v;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }



    /**
     * Looks up the views of fragment_projects_all_selection and wires their listeners. As side
     * effects it sets the outer imm and mProjectsLayout, which the scroll and clear listeners and
     * the RecyclerView then use.
     */
    class ViewHolder {
        TextView title;
        TextView ok_btn;
        TextView cancel_btn;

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
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Any change of scroll state hides the soft keyboard, using the window token
                    // of the sheet's root view.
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
                    // watcher is attached, setText("") also runs its empty-text branch, which
                    // rebuilds the full list again.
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

            title = v.findViewById(R.id.title);
            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            // Cancel dismisses without sending any Message, so the handler's owner gets no result.
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Without a handler the sheet just closes. With mAdapter null (an empty list) an empty
            // ListOfSelectionDAO is sent, with no list and no return code set.
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mHandler!=null){
                        if (mAdapter != null) {
                            List<SelectionDAO> List = mAdapter.getAllSelectedItemList();
                            ListOfSelectionDAO selectionDAO = new ListOfSelectionDAO();
                            selectionDAO.setList(List);
                            // The return code is copied into the result, so the receiver can read
                            // it from message.obj along with the selected items.
                            selectionDAO.setReturn_code(selections.getReturn_code());

                            Message message = new Message();
                            message.obj = selectionDAO;
                            mHandler.sendMessage(message);
                        }else{
                            ListOfSelectionDAO selectionDAO = new ListOfSelectionDAO();

                            Message message = new Message();
                            message.obj = selectionDAO;
                            mHandler.sendMessage(message);
                        }
                    }
                    dismiss();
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
     * Unlike the fragment version, a null list is accepted here and shows no_record. ok_btn
     * follows the list: it is visible when there are options and invisible otherwise, so OK cannot
     * be pressed on an empty list.
     */
    private void initAdapter(List<SelectionDAO> list, String searchch) {
        if (list!=null && list.size() > 0) {
            mAdapter = new ProjectsSelectionAdapter(list, bContext, searchch, selections.isMultipleSelection(), selections.getReturn_code(), this, mHandler);
            holder.project_list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            SuccessContact();
            holder.etSearch.setEnabled(true);
            holder.etSearch.setFocusable(true);
            // SetUpSearch is guarded by searchSetUp, so repeated rebuilds from inside the watcher
            // add no further watchers.
            SetUpSearch();
            SuccessContact();
            holder.ok_btn.setVisibility(View.VISIBLE);
        } else {
            holder.etSearch.setEnabled(false);
            holder.etSearch.setFocusable(false);
            UnSuccessContact();
            holder.ok_btn.setVisibility(View.INVISIBLE);
        }
    }

    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    /**
     * Only the progress bar is hidden. results_box, which StartLoader set to GONE, returns only
     * when initAdapter or a successful search calls SuccessContact.
     */
    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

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
                    // Each keystroke posts its own filter 200 ms later, with no check that the
                    // text is still current. The tasks share one delay and run in posting order,
                    // so the filter for the latest text is applied last.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The filter scans the full selections list with a case-insensitive
                            // substring match on getName. For names Alpha, Beta and alphabet, the
                            // text "AL" keeps Alpha and alphabet.
                            if (selections != null && selections.getList() != null && selections.getList().size() > 0) {
                                for (SelectionDAO selectionDAO : selections.getList()) {
                                    if (selectionDAO.getName().toLowerCase().contains(searchch.toLowerCase())) {
                                        temp_list.add(selectionDAO);
                                    }
                                }
                            }
                            // With no match the previous adapter stays attached but hidden behind
                            // no_record, and ok_btn keeps its current visibility.
                            if (temp_list.size() > 0) {
                                initAdapter(temp_list, searchch);
                                SuccessContact();
                            } else {
                                UnSuccessContact();
                            }
                        }
                    }, 200);
                    holder.ibClear.setVisibility(View.VISIBLE);
                } else {
                    // Empty text restores the full list at once, without the delay.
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

    /**
     * This override and the next four return the SuperBottomSheetFragment defaults unchanged.
     */
    @Override
    public int getPeekHeight() {
        return super.getPeekHeight();
    }

    @Override
    public float getDim() {
        return super.getDim();
    }

    @Override
    public int getBackgroundColor() {
        return super.getBackgroundColor();
    }

    @Override
    public int getStatusBarColor() {
        return super.getStatusBarColor();
    }

    @Override
    public boolean isSheetCancelableOnTouchOutside() {
        return super.isSheetCancelableOnTouchOutside();
    }

    @Override
    public int getExpandedHeight() {
        return super.getExpandedHeight();
    }

    /**
     * Fixes the corner radius at 10 instead of the library's default.
     */
    @Override
    public float getCornerRadius() {
        
        return 10;
    }

    /**
     * Returning true replaces the library default, so the sheet is shown fully expanded.
     */
    @Override
    public boolean isSheetAlwaysExpanded() {

        return true;
    }
}
