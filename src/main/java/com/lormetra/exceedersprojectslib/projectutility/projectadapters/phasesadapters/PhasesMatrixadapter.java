/*
 * Shows a list of matrix rows as RecyclerView cards and reports what the user does with them
 * through a Handler. onBindViewHolder fills each card with a title (highlighted when a search
 * string is set) and a description that can be shortened or expanded. It parses four JSON name
 * lists, Responsible, Accountable, Consulted and Informed, into initials chips, and wires clicks
 * for details, the popup menu and selection. The selection helpers at the end of the class change
 * flags on the shared MatrixDAO list, post the selected count to the Handler and rebind every row.
 * The flags isSelectionAvailable and isSelected on each item decide what a card shows, so they
 * must be changed before RefreshList is called.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.AllPhaseMatrixFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MatrixDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MatrixTagsDAO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PhasesMatrixadapter extends RecyclerView.Adapter<PhasesMatrixadapter.ViewHolder> {

    private static String LOG_TAG = "PhasesQAdapter";
    /**
     * Backing list for every row; the adapter keeps the caller's reference rather than a copy, so
     * AddAll and the selection flags also change the caller's list, and every listener looks its
     * item up here by index.
     */
    private List<MatrixDAO> mQuestions;
    /**
     * The Activity this adapter was built with.
     */
    private Activity context;

    /**
     * Must not be null, since onBindViewHolder calls length() on it; an empty string shows plain
     * titles, and anything longer is passed with the title to getSearchedTextHighlight.
     */
    String searched_text;
    InputMethodManager imm = null;
    /**
     * Checked against the "edit_doc" access key on every bind to decide whether the three-dot menu
     * is visible.
     */
    ProjectsDAO mProject;
    /**
     * Receives two kinds of msg.obj: a MatrixDAO whose userAction is "details", "edit" or "move",
     * or an Integer count of selected rows; msg.what stays 0 in both, so the receiver must tell
     * them apart by the object's type. When it is null, those messages are not sent.
     */
    Handler mHandler;
    AllPhaseMatrixFragment fragment;


    /**
     * Working buffers for the comma-joined names of the role being bound; each is reset before a
     * row's names are gathered, and the click listeners read a final copy instead of the field.
     */
    String res_list ="";
    String account_list ="";
    String consult_list ="";
    String inform_list ="";

    /**
     * The context must be non-null because getSystemService is called on it here; the project and
     * handler are stored and read later by binding and click code, not checked now.
     */
    public PhasesMatrixadapter(List<MatrixDAO> mQuestions, Activity context, String searched_text, ProjectsDAO project, Handler mHandler, AllPhaseMatrixFragment fragment, String create) {
        this.mQuestions = mQuestions;
        this.context = context;
        this.searched_text = searched_text;
        this.imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        this.mProject = project;
        this.mHandler = mHandler;
        this.fragment = fragment;
    }

    @Override
    public PhasesMatrixadapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's own layout params apply.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_projects_card_phase_matrix, viewGroup, false);
        return new PhasesMatrixadapter.ViewHolder(v);
    }

    /* it is called before showing the card to user
     * bind the view of card according to the details and color*/
    @Override
    public void onBindViewHolder( PhasesMatrixadapter.ViewHolder holder, final int position) {
        // Writes the bound index into the item on each bind, so the stored value follows the
        // latest bind rather than the item's first position.
        mQuestions.get(position).setPosition(position);


        if (searched_text.length() > 0) {
            holder.Name.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, mQuestions.get(position).getTitle()));
        } else {
            holder.Name.setText(mQuestions.get(position).getTitle());
        }



        // Null or empty descriptions take the else branch; non-empty ones are split at 100
        // characters, so a 250-character text starts out shortened through toSubStr and a
        // 60-character text is set in full with no click handling added.
        if (mQuestions.get(position).getDescription() != null && mQuestions.get(position).getDescription().length() > 0) {

            if(mQuestions.get(position).getDescription().length() > 100)
            {
                holder.Description.setText( ProjectsShared.getInstance().toSubStr(mQuestions.get(position).getDescription(), 100));
                holder.Description.setTag("col");
                holder.Description.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag carries the expand state between clicks: "col" means shortened
                        // and "exp" means full, so with a 250-character description the first
                        // click shows all 250 characters and the second returns to the shortened
                        // form; any other tag value leaves the text unchanged.
                        String tag =  (String) holder.Description.getTag();
                        if(tag != null)
                        {
                            if(tag.equals("col"))
                            {
                                holder.Description.setTag("exp");
                                holder.Description.setText(mQuestions.get(position).getDescription());
                            }else if(tag.equals("exp"))
                            {
                                holder.Description.setTag("col");
                                holder.Description.setText( ProjectsShared.getInstance().toSubStr(mQuestions.get(position).getDescription(), 100));
                            }
                        }
                    }
                });

            }else {
                holder.Description.setText(mQuestions.get(position).getDescription());

            }

            holder.Description.setVisibility(View.GONE);
        } else {
            holder.Description.setVisibility(View.GONE);
        }

        holder.resposible_inits.removeAllViews();
        holder.resposible_inits.setOnClickListener(null);
        if (mQuestions.get(position).getResponsible() != null && mQuestions.get(position).getResponsible().length() > 0) {
            try {
                // The TypeToken subclass keeps the generic type List<MatrixTagsDAO>, which a plain
                // class literal would lose; a JSON null yields a null list and an empty array an
                // empty list, and both skip the block, while malformed JSON throws and is caught
                // below with no chips drawn.
                Gson gson = new Gson();
                Type listType = new TypeToken<List<MatrixTagsDAO>>() {
                }.getType();
                List<MatrixTagsDAO> tag = gson.fromJson(mQuestions.get(position).getResponsible(), listType);
                if (tag != null && tag.size() > 0) {
                    // Existing chips and the click listener are cleared before the field is
                    // checked, so a row with an empty, null or bad JSON field shows none.
                    holder.resposible_inits.removeAllViews();
                    res_list = "";
                    // Counts entries so that only the first one gets an initials chip and the
                    // margin choice below can tell the first from the rest.
                    int counter = 0;
                    for (MatrixTagsDAO mTag : tag) {

                        if(res_list.length()==0){
                            res_list = mTag.getName();
                        }else{
                            // res_list is cleared before this row's names are gathered, and the
                            // click listener keeps its own copy, so the Responsible dialog shows
                            // only this row's names. The same holds for account_list,
                            // consult_list and inform_list.
                            res_list = res_list + ", " +mTag.getName();
                        }

                        // A zero left margin for the first chip, and -15 px for later ones so
                        // chips overlap; only the counter-0 chip is added in this loop, so in
                        // practice the first chip sits flush.
                        LinearLayout.LayoutParams layoutParamz;
                        if (counter == 0) {
                            layoutParamz = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParamz.setMargins(0, 0, 0, 0);
                        } else {
                            layoutParamz = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParamz.setMargins(-15, 0, 0, 0);
                        }

                        // Only the first name becomes a chip; with three entries the loop still
                        // walks all three to build res_list, but draws one initials chip, and the
                        // block after the loop adds "+2".
                        if (counter < 1) {
                            View myView = LayoutInflater.from(context).inflate(R.layout.row_matrix_inits, null);
                            TextView tv_init = myView.findViewById(R.id.name_init);
                            LinearLayout bg_init = myView.findViewById(R.id.bg_init);

                            String init_letters = ProjectsShared.getInstance().Initials(mTag.getName());
                            tv_init.setText(init_letters);

                            // The colour string comes from the name, so the same name gets the
                            // same tint as far as GetRandomInitialColor is deterministic; SRC_IN
                            // tints the chip's background shape. If parseColor rejects the string,
                            // the exception ends the loop, so the "+N" chip and the click listener
                            // are not set for this row.
                            String initial_color = ProjectsShared.getInstance().GetRandomInitialColor(mTag.getName());
                            bg_init.getBackground().setColorFilter(Color.parseColor(initial_color), PorterDuff.Mode.SRC_IN);

                            holder.resposible_inits.addView(myView, layoutParamz);
                        }
                        counter++;

                    }

                    // The overflow chip shows how many names have no chip of their own: four
                    // entries give "+3", and a single entry adds nothing.
                    if(tag.size()>1){
                        int hidenInitCount = tag.size()-1;

                        LinearLayout.LayoutParams layoutParamz = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParamz.setMargins(-15, 0, 0, 0);

                        View myView = LayoutInflater.from(context).inflate(R.layout.row_matrix_inits_white, null);
                        TextView tv_init = myView.findViewById(R.id.name_init);
                        tv_init.setText("+"+hidenInitCount);

                        holder.resposible_inits.addView(myView, layoutParamz);
                    }

                    final String rowResList = res_list;
                    holder.resposible_inits.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog shows the names gathered when this row was bound.
                            ProjectsShared.getInstance().DialogForAllInOne("Responsible",
                                    rowResList, "Ok", "", false, "", context);

                        }
                    });


                }
            }catch (Exception e){

            }
        }

        holder.accountable_inits.removeAllViews();
        holder.accountable_inits.setOnClickListener(null);
        // Same parsing and chip layout as Responsible, except the initials chip gets no colour
        // filter and keeps its layout background.
        if (mQuestions.get(position).getAccountable() != null && mQuestions.get(position).getAccountable().length() > 0) {
            try {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<MatrixTagsDAO>>() {
                }.getType();
                List<MatrixTagsDAO> tag = gson.fromJson(mQuestions.get(position).getAccountable(), listType);
                if (tag != null && tag.size() > 0) {
                    holder.accountable_inits.removeAllViews();
                    account_list = "";
                    int counter = 0;
                    for (MatrixTagsDAO mTag : tag) {

                        if(account_list.length()==0){
                            account_list = mTag.getName();
                        }else{
                            account_list = account_list + ", " +mTag.getName();
                        }


                        LinearLayout.LayoutParams layoutParamz;
                        if (counter == 0) {
                            layoutParamz = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParamz.setMargins(0, 0, 0, 0);
                        } else {
                            layoutParamz = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParamz.setMargins(-15, 0, 0, 0);
                        }

                        // As for Responsible, only the first name gets a chip, and the rest are
                        // counted into the "+N" chip below.
                        if (counter < 1) {
                            View myView = LayoutInflater.from(context).inflate(R.layout.row_matrix_inits, null);
                            TextView tv_init = myView.findViewById(R.id.name_init);

                            String init_letters = ProjectsShared.getInstance().Initials(mTag.getName());
                            tv_init.setText(init_letters);

                            holder.accountable_inits.addView(myView, layoutParamz);
                        }
                        counter++;

                    }

                    if(tag.size()>1){
                        int hidenInitCount = tag.size()-1;

                        LinearLayout.LayoutParams layoutParamz = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParamz.setMargins(-15, 0, 0, 0);

                        View myView = LayoutInflater.from(context).inflate(R.layout.row_matrix_inits_white, null);
                        TextView tv_init = myView.findViewById(R.id.name_init);
                        tv_init.setText("+"+hidenInitCount);

                        holder.accountable_inits.addView(myView, layoutParamz);
                    }

                    // A final copy is needed because account_list is rebuilt by the next bind,
                    // while this listener must show this row's names.
                    final String rowAccountList = account_list;
                    holder.accountable_inits.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ProjectsShared.getInstance().DialogForAllInOne("Accountable",
                                    rowAccountList, "Ok", "", false, "", context);

                        }
                    });



                }
            }catch (Exception e){

            }
        }

        holder.consulted_inits.removeAllViews();
        holder.consulted_inits.setOnClickListener(null);
        // Same steps as Accountable, building consult_list and the "Consulted" dialog.
        if (mQuestions.get(position).getConsulted() != null && mQuestions.get(position).getConsulted().length() > 0) {
            try {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<MatrixTagsDAO>>() {
                }.getType();
                List<MatrixTagsDAO> tag = gson.fromJson(mQuestions.get(position).getConsulted(), listType);
                if (tag != null && tag.size() > 0) {
                    holder.consulted_inits.removeAllViews();
                    consult_list = "";
                    int counter = 0;
                    for (MatrixTagsDAO mTag : tag) {

                        if(consult_list.length()==0){
                            consult_list = mTag.getName();
                        }else{
                            consult_list = consult_list + ", " +mTag.getName();
                        }

                        LinearLayout.LayoutParams layoutParamz;
                        if (counter == 0) {
                            layoutParamz = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParamz.setMargins(0, 0, 0, 0);
                        } else {
                            layoutParamz = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParamz.setMargins(-15, 0, 0, 0);
                        }

                        if (counter < 1) {
                            View myView = LayoutInflater.from(context).inflate(R.layout.row_matrix_inits, null);
                            TextView tv_init = myView.findViewById(R.id.name_init);

                            String init_letters = ProjectsShared.getInstance().Initials(mTag.getName());
                            tv_init.setText(init_letters);
                            holder.consulted_inits.addView(myView, layoutParamz);
                        }
                        counter++;
                    }

                    if(tag.size()>1){
                        int hidenInitCount = tag.size()-1;

                        LinearLayout.LayoutParams layoutParamz = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParamz.setMargins(-15, 0, 0, 0);

                        View myView = LayoutInflater.from(context).inflate(R.layout.row_matrix_inits_white, null);
                        TextView tv_init = myView.findViewById(R.id.name_init);
                        tv_init.setText("+"+hidenInitCount);

                        holder.consulted_inits.addView(myView, layoutParamz);
                    }

                    // Copied so later binds rewriting consult_list don't change what this row's
                    // dialog shows.
                    final String rowConsultList = consult_list;
                    holder.consulted_inits.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ProjectsShared.getInstance().DialogForAllInOne("Consulted",
                                    rowConsultList, "Ok", "", false, "", context);

                        }
                    });

                }
            }catch (Exception e){

            }
        }

        holder.informed_inits.removeAllViews();
        holder.informed_inits.setOnClickListener(null);
        // Same steps as Accountable, building inform_list and the "Informed" dialog.
        if (mQuestions.get(position).getInformed() != null && mQuestions.get(position).getInformed().length() > 0) {
            try {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<MatrixTagsDAO>>() {
                }.getType();
                List<MatrixTagsDAO> tag = gson.fromJson(mQuestions.get(position).getInformed(), listType);
                if (tag != null && tag.size() > 0) {
                    holder.informed_inits.removeAllViews();
                    inform_list = "";
                    int counter = 0;
                    for (MatrixTagsDAO mTag : tag) {

                        if(inform_list.length()==0){
                            inform_list = mTag.getName();
                        }else{
                            inform_list = inform_list + ", " +mTag.getName();
                        }

                        LinearLayout.LayoutParams layoutParamz;
                        if (counter == 0) {
                            layoutParamz = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParamz.setMargins(0, 0, 0, 0);
                        } else {
                            layoutParamz = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParamz.setMargins(-15, 0, 0, 0);
                        }

                        if (counter < 1) {
                            View myView = LayoutInflater.from(context).inflate(R.layout.row_matrix_inits, null);
                            TextView tv_init = myView.findViewById(R.id.name_init);

                            String init_letters = ProjectsShared.getInstance().Initials(mTag.getName());
                            tv_init.setText(init_letters);
                            holder.informed_inits.addView(myView, layoutParamz);
                        }
                        counter++;
                    }

                    if(tag.size()>1){
                        int hidenInitCount = tag.size()-1;

                        LinearLayout.LayoutParams layoutParamz = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParamz.setMargins(-15, 0, 0, 0);

                        View myView = LayoutInflater.from(context).inflate(R.layout.row_matrix_inits_white, null);
                        TextView tv_init = myView.findViewById(R.id.name_init);
                        tv_init.setText("+"+hidenInitCount);

                        holder.informed_inits.addView(myView, layoutParamz);
                    }

                    // Copied so later binds rewriting inform_list don't change what this row's
                    // dialog shows.
                    final String rowInformList = inform_list;
                    holder.informed_inits.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ProjectsShared.getInstance().DialogForAllInOne("Informed",
                                    rowInformList, "Ok", "", false, "", context);

                        }
                    });

                }
            }catch (Exception e){

            }
        }

        // The listener captures the bind-time position and looks the item up again on click, so
        // ShowMenu receives whatever item is at that index when tapped.
        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowMenu(view, mQuestions.get(position));
            }
        });




        // Sets the menu for the non-selection case; the selection block below sets it again, and
        // that later setting is the one that holds.
        if( ProjectsShared.getInstance().UserHasProjectAccess(mProject, "edit_doc")){
            holder.menu_3_dots.setVisibility(View.VISIBLE);
        }else{
            holder.menu_3_dots.setVisibility(View.GONE);
        }

        // While a row is selected, tapping the card does nothing, so only unselected rows open
        // details.
        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mQuestions.get(position).isSelected()) {
                    return;
                }
                // The action string is set on the item before it is posted, because the receiver
                // reads it from msg.obj to tell a details tap from edit or move.
                mQuestions.get(position).setUserAction("details");
                if (mHandler != null) {
                    Message msg = new Message();
                    msg.obj = mQuestions.get(position);
                    mHandler.sendMessage(msg);

                }
            }
        });

        try {
            // The listener is set on every bind, so the current one always toggles the item at
            // this holder's bind-time position.
            holder.image_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Flips the item's flag: selected goes to false and unselected to true.
                    if (mQuestions.get(position).isSelected()) {
                        mQuestions.get(position).setSelected(false);
                    } else {
                        mQuestions.get(position).setSelected(true);
                    }

                    if (mHandler != null) {
                        Message msg = new Message();
                        // Counts across the whole list, not just visible rows, and posts it boxed
                        // as an Integer.
                        msg.obj = GetAllSelectedCount();
                        mHandler.sendMessage(msg);
                    }

                    // Rebinds every row so the checkbox state and the selected background below
                    // match the new flags.
                    RefreshList();
                }
            });


            // In selection mode the checkbox replaces both the menu and the arrow; outside it the
            // checkbox is hidden, the arrow returns, and the menu follows the "edit_doc" access
            // check.
            if (mQuestions.get(position).isSelectionAvailable()) {

                holder.image_checkbox.setVisibility(View.VISIBLE);
                holder.menu_3_dots.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);
            } else {
               
                holder.image_checkbox.setVisibility(View.GONE);
                if( ProjectsShared.getInstance().UserHasProjectAccess(mProject, "edit_doc")){
                    holder.menu_3_dots.setVisibility(View.VISIBLE);
                }else{
                    holder.menu_3_dots.setVisibility(View.GONE);
                }

                holder.arrow.setVisibility(View.VISIBLE);
            }

            // Selected rows get the highlight drawable; others get a null background so a recycled
            // view doesn't keep the highlight of a row it showed before.
            if (mQuestions.get(position).isSelected()) {
                holder.image_checkbox.setChecked(true);
                holder.cvProjectCard.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
            } else {
                holder.image_checkbox.setChecked(false);
                holder.cvProjectCard.setBackgroundDrawable(null);
            }
        }catch (Exception e){

        }
    }

    /* return the count of card*/
    @Override
    public int getItemCount() {
        // Reads the list directly, so a null list throws here.
        return mQuestions.size();
    }

    /*The ID of the item in the list at the specified position.*/
    @Override
    public long getItemId(int position) {
        // Delegates to the default, which returns RecyclerView.NO_ID, so items have no stable ids.
        return super.getItemId(position);
    }

    /* Return the view type of the item at position for the purposes
     * of view recycling.*/
    @Override
    public int getItemViewType(int position) {
        // The default returns 0 for every position, so all rows share one view type and one
        // layout.
        return super.getItemViewType(position);
    }

    /**
     * Rebinds every visible row instead of only the changed items; the selection helpers and
     * AddAll rely on this to redraw flags and new rows.
     */
    public void RefreshList() {
        notifyDataSetChanged();
    }

    public List<MatrixDAO> getAllItemList() {
        return mQuestions;
    }

    /**
     * Appends to the held list, which is also the caller's list, then rebinds; when the held list
     * is null the call does nothing, and a null argument makes addAll throw.
     */
    public void AddAll(List<MatrixDAO> mQuestions) {
        if (this.mQuestions != null) {
            this.mQuestions.addAll(mQuestions);
            RefreshList();
        }
    }

    /**
     * Returns null only when the held list is null; an index outside 0 to size-1 makes List.get
     * throw IndexOutOfBoundsException.
     */
    public MatrixDAO GetCardFromPosition(int position) {
        if (this.mQuestions != null) {
            return mQuestions.get(position);
        } else {
            return null;
        }
    }

    /**
     * Gives the same result as getItemCount, and also throws when the list is null.
     */
    public int getItemsCount() {
        return mQuestions.size();
    }


    /**
     * Looks each child view up once, when the row is inflated, so binding can set them without
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Name, Description;
        LinearLayout cvProjectCard;
        ImageView menu_3_dots;
        ImageView arrow;
        CheckBox image_checkbox;
        LinearLayout resposible_inits;
        LinearLayout accountable_inits;
        LinearLayout consulted_inits;
        LinearLayout informed_inits;


        public ViewHolder(View v) {
            super(v);
            Name = v.findViewById(R.id.Name);
            Description = v.findViewById(R.id.Description);
            cvProjectCard = v.findViewById(R.id.cvProjectCard);
            menu_3_dots = v.findViewById(R.id.menu_3_dots);
            arrow = v.findViewById(R.id.arrow);
            image_checkbox = v.findViewById(R.id.image_checkbox);
            resposible_inits = v.findViewById(R.id.resposible_inits);
            accountable_inits = v.findViewById(R.id.accountable_inits);
            consulted_inits = v.findViewById(R.id.consulted_inits);
            informed_inits = v.findViewById(R.id.informed_inits);

        }
    }



    /**
     * Each menu action first writes the action string into the item, then either opens the delete
     * confirmation or posts the item to the handler.
     */
    private void ShowMenu(final View view, MatrixDAO mSelected) {

        PopupMenu popup = new PopupMenu(context, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_delete) {
                    mSelected.setUserAction("delete");
                    // The item and the handler go to the bottom sheet along with its texts and the
                    // "questions" key; what is sent after the user confirms is decided inside that
                    // sheet.
                    ConfirmDeleteFragmentBottomSheet mDelete = new ConfirmDeleteFragmentBottomSheet(context);
                    mDelete.SetHandler(mHandler, "Delete", "Are you sure you want to delete this? This action cannot be undone.", "questions", "Delete", "Cancel", mSelected);
                    mDelete.show();
                } else if (itemId == R.id.action_move) {
                    mSelected.setUserAction("move");

                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelected;
                        mHandler.sendMessage(msg);
                    }

                } else if (itemId == R.id.action_edit) {
                    mSelected.setUserAction("edit");

                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelected;
                        mHandler.sendMessage(msg);
                    }

                }
                // Returns false for every item, including ones it has handled.
                return false;
            }
        });

       
        // Items must be inflated before they can be looked up and hidden below.
        popup.inflate(R.menu.phase_matrix_menu);

       
        // The null check allows the menu resource to lack action_move; when it is present it is
        // hidden, so the popup offers the remaining actions.
        if (popup.getMenu().findItem(R.id.action_move) != null) {
            popup.getMenu().findItem(R.id.action_move).setVisible(false);
        }


        popup.show();

    }

    /**
     * Builds a new list each call, in the order of the backing list; it is empty when nothing is
     * selected or the list is null or empty.
     */
    public List<MatrixDAO> GetAllSelected() {
        List<MatrixDAO> NewSelectedList = new ArrayList<MatrixDAO>();

        if (mQuestions != null && mQuestions.size() > 0) {
            for (MatrixDAO mList : mQuestions) {
                if (mList.isSelected()) {
                    NewSelectedList.add(mList);
                }
            }
        }
        return NewSelectedList;
    }

    /**
     * Sets the same flag on every item, then posts the new count, which equals the list size when
     * selecting and 0 when clearing, and rebinds. The message and refresh happen even when the
     * list is empty.
     */
    public void SetSelectition(boolean isSelected) {
        if (mQuestions != null && mQuestions.size() > 0) {
            for (MatrixDAO mList : mQuestions) {
                mList.setSelected(isSelected);
            }
        }

        if (mHandler != null) {
            Message msg = new Message();
            msg.obj = GetAllSelectedCount();
            mHandler.sendMessage(msg);
        }

        RefreshList();

    }

    /**
     * Uses the same filter as GetAllSelected but returns only the size; with five items of which
     * two are selected it returns 2, and with a null list it returns 0.
     */
    public int GetAllSelectedCount() {
        List<MatrixDAO> NewSelectedList = new ArrayList<MatrixDAO>();

        if (mQuestions != null && mQuestions.size() > 0) {
            for (MatrixDAO mList : mQuestions) {
                if (mList.isSelected()) {
                    NewSelectedList.add(mList);
                }
            }
        }
        return NewSelectedList.size();
    }

    /**
     * Turning the mode off also clears every selection, so no row stays highlighted outside
     * selection mode; unlike SetSelectition it posts no count, and it rebinds only when the list
     * has items.
     */
    public void SelectionAvailable(boolean b) {
        if (mQuestions != null && mQuestions.size() > 0) {
            for (MatrixDAO mList : mQuestions) {
                mList.setSelectionAvailable(b);
                if (!b) mList.setSelected(false);
            }

            RefreshList();
        }
    }


}
