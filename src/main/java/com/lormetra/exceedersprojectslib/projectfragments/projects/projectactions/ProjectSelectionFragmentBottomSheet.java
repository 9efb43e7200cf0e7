/*
 * Shows a bottom sheet listing the items of a ListOfSelectionDAO, lets the user filter them by
 * name, and reports the choice through an Android Handler. onCreateSheetContentView inflates the
 * layout and builds the ViewHolder, and SetHandler reads that holder, so the content view must
 * exist before SetHandler is called. SetHandler sets the title, shows OK and Cancel only for
 * multiple selection, picks a layout manager from the list format and fills the list. Every search
 * edit rebuilds the adapter from the full `selections` list, either filtered or whole, and in
 * multiple-selection mode OK sends the adapter's selected items, with the original return code, as
 * a Message.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.ProjectsSelectionBottomSheetAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListOfSelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

public class ProjectSelectionFragmentBottomSheet extends BaseBottomSheet {
     /**
      * View references bound in onCreateSheetContentView; null until that runs, and every method
      * that touches the UI reads it.
      */
     ViewHolder holder;
    Activity bContext;
    /**
     * Current adapter; each initAdapter or initAdapterIcon call replaces it, and the OK button
     * reads the selected items from whichever one is current.
     */
    private ProjectsSelectionBottomSheetAdapter mAdapter;
    /**
     * Full, unfiltered data set; each search filters from this list rather than from the adapter's
     * current contents.
     */
    ListOfSelectionDAO selections;
    Handler mHandler;
    /**
     * Stored so initAdapter, which takes no format argument, builds search results with the same
     * row style as the first fill.
     */
    String mListFormat;
    /**
     * Guards SetUpSearch so the TextWatcher is added only on the first successful fill.
     */
    private boolean mSearchSetUp;

    /**
     * Builds the sheet with the library's default Config for this activity.
     */
    public ProjectSelectionFragmentBottomSheet(final Activity setContext) {
        this(setContext,
                new Config.Builder(setContext)
                        .build());
    }
    public ProjectSelectionFragmentBottomSheet(final Activity setContext,final BaseConfig config) {
        super(setContext, config);
        bContext = setContext;
    }

    /**
     * Takes the handler that receives the result, the data to show and one of "radio", "checkbox",
     * "toggle" or "tag"; when data is null the title and buttons keep their layout state.
     */
    public void SetHandler(Handler handler, ListOfSelectionDAO data, String list_format) {
        mHandler = handler;
        selections = data;
        mListFormat = list_format;
        if(selections != null){
            holder.title.setText(selections.getTitle());
            if(selections.isMultipleSelection()){
                holder.cancel_btn.setVisibility(View.VISIBLE);
                holder.ok_btn.setVisibility(View.VISIBLE);
            }else{
                holder.cancel_btn.setVisibility(View.GONE);
                holder.ok_btn.setVisibility(View.GONE);
            }
        }

        // The three list-style formats share a vertical LinearLayoutManager; a string matching
        // none of the four leaves the RecyclerView's layout manager unchanged.
        if(list_format.equals("radio") ||list_format.equals("checkbox") ||list_format.equals("toggle")) {
            LinearLayoutManager llm = new LinearLayoutManager(bContext);
            holder.project_list.setHasFixedSize(true);
            holder.project_list.setLayoutManager(llm);
        }else if(list_format.equals("tag")) {
            // Tags are laid out left to right and wrap onto new rows, starting at the left edge.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            holder.project_list.setHasFixedSize(true);
            holder.project_list.setLayoutManager(layoutManager);
        }

        // Starts unfiltered with an empty filter text; list_format is kept so later rebuilds
        // from search go through initAdapter with it.
        initAdapterIcon(selections.getList(),"",list_format);
    }


    @Override
    public final View onCreateSheetContentView(Context context) {
        // Inflated against this sheet for layout parameters but not attached here; the returned
        // view is handed to the base class.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_projects_all_in_one_selection, this, false/* attach */);
        holder = new ViewHolder(view);

        return view;
    }
    /**
     * Rebuilds the list for search results and resets, using mListFormat; data must be non-null
     * because its size is read directly, and the filter text is passed on to the adapter.
     */
    private void initAdapter(List<SelectionDAO> data, String filter_text) {
        if(data.size() > 0){
            mAdapter = new ProjectsSelectionBottomSheetAdapter(data,bContext,filter_text,selections.isMultipleSelection(),selections.getReturn_code(),this,mHandler,mListFormat);
            holder.project_list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            holder.etSearch.setEnabled(true);
            holder.etSearch.setFocusable(true);
            // SetUpSearch adds the TextWatcher to the search box only once, so rebuilding the
            // adapter does not add more watchers.
            SetUpSearch();
            SuccessContact();
        }else{
            holder.etSearch.setEnabled(false);
            holder.etSearch.setFocusable(false);
            // INVISIBLE rather than GONE, so the OK button keeps its space in the layout while
            // there is nothing to confirm.
            holder.ok_btn.setVisibility(View.INVISIBLE);
            UnSuccessContact();
        }
    }
    /**
     * Same as initAdapter but takes list_format as a parameter and also accepts a null list,
     * which is treated like an empty one.
     */
    private void initAdapterIcon(List<SelectionDAO> data, String filter_text,String list_format) {
        if(data != null && data.size() > 0){
                mAdapter = new ProjectsSelectionBottomSheetAdapter(data,bContext,filter_text,selections.isMultipleSelection(),selections.getReturn_code(),this,mHandler,list_format);
                holder.project_list.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                SuccessContact();
            holder.etSearch.setEnabled(true);
            holder.etSearch.setFocusable(true);
            SetUpSearch();
            SuccessContact();
        }else{
            holder.etSearch.setEnabled(false);
            holder.etSearch.setFocusable(false);
            holder.ok_btn.setVisibility(View.INVISIBLE);
            UnSuccessContact();
        }
    }

    /**
     * Shows the results box and hides the "no record" view; UnSuccessContact does the reverse, so
     * exactly one of the two is visible afterwards.
     */
    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }
    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    /**
     * Hides the results while loading; StopLoader only hides the progress bar, so results_box
     * stays hidden until SuccessContact runs again.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }
    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }
    /**
     * Filtering goes through the watcher: non-empty text filters after a delay, and empty text
     * restores the full list at once.
     */
    private void SetUpSearch() {
        if (mSearchSetUp) {
            return;
        }
        mSearchSetUp = true;
        holder.etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                final String cs = s.toString();
                // A fresh list per keystroke, captured by the delayed runnable below.
                final List<SelectionDAO> temp_list = new ArrayList<SelectionDAO>();

                if(cs != null && cs.length() > 0){
                    // Filter after a short delay
                    Handler handler = new Handler();
                    // Each non-empty edit posts its own runnable; the match is a case-insensitive
                    // substring test on the name, so typing "de" keeps both "Design" and "Code".
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(selections != null && selections.getList() != null && selections.getList().size() > 0){
                                for(SelectionDAO items:selections.getList()){
                                    if(items.getName().toLowerCase().contains(cs.toLowerCase())){
                                        temp_list.add(items);
                                    }
                                }
                            }
                            // With no match only the "no record" view is shown, and the previous
                            // adapter stays attached to the hidden list.
                            if(temp_list.size() > 0){
                                initAdapter(temp_list,cs);
                                SuccessContact();
                            }else{
                                UnSuccessContact();
                            }

                        }
                    }, 200);

                    // The clear button appears as soon as there is text, without waiting for the
                    // delayed filter.
                    holder.ibClear.setVisibility(View.VISIBLE);
                }else{
                    holder.ibClear.setVisibility(View.GONE);
                    if(mAdapter != null){
                        mAdapter = null;
                    }
                    // Empty text rebuilds the full list immediately, with an empty filter text.
                    initAdapter(selections.getList(),"");
                }

            }
        });
    }

    /**
     * Binds the sheet's views and wires the clear, cancel and OK buttons to the outer sheet's
     * state.
     */
    class ViewHolder{
        LinearLayout progressbar;
        EditText etSearch;
        LinearLayout results_box;
        LinearLayout no_record;
        RecyclerView project_list;
        ImageButton ibClear;
        TextView title;
        TextView ok_btn;
        TextView cancel_btn;

        public ViewHolder(View v) {
            progressbar = v.findViewById(R.id.progressbar);
            etSearch =  v.findViewById(R.id.etSearch);
            results_box =  v.findViewById(R.id.results_box);
            no_record = v.findViewById(R.id.no_record);
            project_list =  v.findViewById(R.id.project_list);
            project_list.setItemAnimator(new DefaultItemAnimator());
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            ibClear =  v.findViewById(R.id.ibClear);
            // Rebuilds the full list first, then empties the search box; emptying it runs the
            // watcher's empty-text branch, which rebuilds the full list again and hides this
            // button.
            ibClear.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                        if (mAdapter != null) {
                            mAdapter = null;
                        }
                        initAdapter(selections.getList(),"");
                    etSearch.setText("");
                }

            });
            title = v.findViewById(R.id.title);
            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                   dismiss();
                }

            });

            // OK is only made visible in multiple-selection mode; it wraps the selected items in a
            // new ListOfSelectionDAO carrying the original return code, and the sheet is dismissed
            // even when no handler or adapter is set.
            ok_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(mHandler != null && mAdapter != null){
                        List<SelectionDAO> data = mAdapter.getAllSelectedItemList();
                        ListOfSelectionDAO org = new ListOfSelectionDAO();
                        org.setList(data);
                        org.setReturn_code(selections.getReturn_code());
                        Message msg = new Message();
                        msg.obj = org;
                        mHandler.sendMessage(msg);
                    }
                    dismiss();
                }

            });

        }
    }
}
