/*
 * Shows checklist items as RecyclerView rows. Each row has a title that can expand, a completion
 * checkbox, owner and due-date badges, an action menu and a hidden inline card for editing title,
 * owner and due date. The adapter saves nothing itself: row actions become Messages posted to the
 * host Handler given at construction. Each Message's obj is either the item tagged with a
 * userAction string, an owner-picker request, or a filled GetCheckListItemListPost. The host can
 * then call UpdateMarkStatus, UpdateItem, AddAll, AddNew, DeleteItem or UpdateChecklistItem, which
 * change the shared item list in place or fill a row's card. Pickers reply to a per-row Handler in
 * each ViewHolder, which writes the choice into that row's edit card.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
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

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectDateRangeFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetCheckListItemListPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistItemsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.SelectionOwnerFromAdapterDAO;

import java.util.List;

/**
 * Ids and view types fall back to the RecyclerView defaults, so every row is inflated from the one
 * layout.
 */
public class PhasesChecklistItemsInLineAdapter extends RecyclerView.Adapter<PhasesChecklistItemsInLineAdapter.ViewHolder> {

    private static final String LOG_TAG = "ProjectUserAcsessAdapter";
    /**
     * Activity used for resources, the input method service, the popup menu and the date bottom
     * sheet.
     */
    private Activity context;
    /**
     * The same list object the caller passed in; the Add, Update and Delete methods change it in
     * place, so the caller's list changes with it.
     */
    private List<PhasesChecklistItemsDAO> mAnswer;
    String searched_text;
    /**
     * Looked up once in the constructor and used to hide the keyboard before a picker opens or the
     * edit card is submitted.
     */
    InputMethodManager imm =null;
    AttachmentAllPostInputDAO entity;
    boolean isPlatform=false;
    /**
     * Host handler that receives every row action; the Messages set no what code, so the receiver
     * must tell them apart by the type of obj and, for items, by their userAction.
     */
    Handler mHandler;
    int pageSize=1;
    /**
     * Project whose permissions decide whether the action menu shows and whether the checkbox
     * reacts to taps.
     */
    ProjectsDAO mProject;

    public PhasesChecklistItemsInLineAdapter(List<PhasesChecklistItemsDAO> mAnswer, Activity pContext, String searched_text, AttachmentAllPostInputDAO entity,Handler pHandler,int pPageSize,ProjectsDAO pProject) {
        this.mAnswer = mAnswer;
        this.context = pContext;
        this.searched_text = searched_text;
        imm = (InputMethodManager) pContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.entity=entity;
        mHandler=pHandler;
        pageSize=pPageSize;
        this.mProject=pProject;
    }

    @Override
    public PhasesChecklistItemsInLineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Inflated with attachToRoot false because RecyclerView adds the row view itself.
       View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_items_inline, parent, false);
        return new PhasesChecklistItemsInLineAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PhasesChecklistItemsInLineAdapter.ViewHolder holder, int position) {
        // A reused row drops the toggle and the tag that an earlier long title set on it.
        holder.name.setTag(null);
        holder.name.setOnClickListener(null);
        // It also drops the inline edit card, with its title, owner and date, that an earlier
        // item opened on it.
        holder.add_description.setVisibility(View.GONE);
        holder.description_input.setText("");
        holder.clear_assign.setVisibility(View.GONE);
        holder.assign_value.setText("Assign");
        holder.assign_value.setTextColor(context.getResources().getColor(R.color.colorCoolGray));
        holder.assign_value.setTag(null);
        holder.assign_div.setBackground(null);
        holder.clear_date.setVisibility(View.GONE);
        holder.due_date.setText("Due Date");
        holder.due_date.setTextColor(context.getResources().getColor(R.color.colorCoolGray));
        holder.due_date.setTag(null);
        holder.date_div.setBackground(null);
        // Titles over 100 characters start shortened and toggle on tap, with the tag recording the
        // state: "col" for shortened and "exp" for full. For a 150-character title, the first tap
        // shows all 150 characters and sets "exp", and the next tap shortens it again and sets
        // "col". A null title shows empty text and gets no toggle.
        if(mAnswer.get(position).getTitle()!=null) {
            if (mAnswer.get(position).getTitle().length() > 100) {
                holder.name.setText(ProjectsShared.getInstance().toSubStr(mAnswer.get(position).getTitle(),100));
                holder.name.setTag("col");
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the tag at click time rather than a captured flag, so each tap
                        // flips whatever state the row is in now.
                        String toggle = (String) holder.name.getTag();
                        if (toggle != null) {
                            if (toggle.equals("col")) {
                                holder.name.setTag("exp");
                                holder.name.setText(mAnswer.get(position).getTitle());
                            }else if (toggle.equals("exp")) {
                                holder.name.setTag("col");
                                holder.name.setText(ProjectsShared.getInstance().toSubStr(mAnswer.get(position).getTitle(),100));
                            }
                        }
                    }
                });
            } else {
                holder.name.setText(mAnswer.get(position).getTitle());
            }
        } else {
            holder.name.setText("");
        }

        // The menu shows only with the project's "edit_doc" permission; INVISIBLE rather than GONE
        // keeps its space, so the row layout does not shift.
        if(ProjectsShared.getInstance().UserHasProjectAccess(mProject,"edit_doc")) {
            holder.menu_3_dots.setVisibility(View.VISIBLE);
        } else {
            holder.menu_3_dots.setVisibility(View.INVISIBLE);
        }

        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowMenu(view, mAnswer.get(position),holder);
            }
        });

        // show_loader lives on the item, not the view, so a row rebound while a mark request is
        // pending still shows the spinner instead of the checkbox.
        if(mAnswer.get(position).isShow_loader()){
            holder.checkbox.setVisibility(View.GONE);
            holder.progress_bar.setVisibility(View.VISIBLE);
        }else{
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.progress_bar.setVisibility(View.GONE);
        }
        // The checkbox image follows isComplete and changes only when the item's flag changes and
        // the row is rebound, for example through UpdateMarkStatus.
        if(mAnswer.get(position).isComplete()){
            holder.checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.a_ic_checkbox_selected));
        }else{
            holder.checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.a_ic_checkbox_unselected));
        }
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the phase permission "add_qa_phase" the tap is ignored and the checkbox
                // stays as it is.
                if (!ProjectsShared.getInstance().UserHasPhasesAccess(mProject,"add_qa_phase")) {
                    return;
                }
                // The view is switched at once and the item flag is set, so the spinner survives
                // rebinding until UpdateMarkStatus clears it.
                holder.progress_bar.setVisibility(View.VISIBLE);
                holder.checkbox.setVisibility(View.GONE);
                mAnswer.get(position).setShow_loader(true);

                Message msg = new Message();
                // The host receives the item itself with userAction "mark_unmark"; this code never
                // changes isComplete, leaving that to the reply.
                mAnswer.get(position).setUserAction("mark_unmark");
                msg.obj = mAnswer.get(position);
                mHandler.sendMessage(msg);

            }
        });

        // Badge for the saved owner, cut by toSubStrTag to 15, shown only for a non-empty name; it
        // is separate from the edit card's assign field.
        if(mAnswer.get(position).getOwner()!=null && mAnswer.get(position).getOwner().length()>0){
            holder.assign_show_value.setText(ProjectsShared.getInstance().toSubStrTag(mAnswer.get(position).getOwner(),15));
            holder.assign_show_div.setVisibility(View.VISIBLE);
        }else{
            holder.assign_show_div.setVisibility(View.GONE);
        }

        // Badge for the saved due date, formatted by getDisplayDateTime; hidden when the date is
        // null or empty.
        if(mAnswer.get(position).getDueDate()!=null && mAnswer.get(position).getDueDate().length()>0){
            holder.due_show_date.setText(ProjectsShared.getInstance().getDisplayDateTime(mAnswer.get(position).getDueDate(),false));
            holder.date_show_div.setVisibility(View.VISIBLE);
        }else{
            holder.date_show_div.setVisibility(View.GONE);
        }

        // Clearing the owner resets only the edit card's field; the item and its badge keep their
        // values until the card is submitted.
        holder.clear_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.clear_assign.setVisibility(View.GONE);
                holder.assign_value.setText("Assign");
                holder.assign_value.setTextColor(context.getResources().getColor(R.color.colorCoolGray));
                holder.assign_value.setTag(null);
                holder.assign_div.setBackground(null);
            }
        });

        // Clearing the date resets only the card's due_date field and tag; the saved date badge is
        // untouched.
        holder.clear_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.clear_date.setVisibility(View.GONE);
                holder.due_date.setText("Due Date");
                holder.due_date.setTextColor(context.getResources().getColor(R.color.colorCoolGray));
                holder.due_date.setTag(null);
                holder.date_div.setBackground(null);
            }
        });

        // Cancel discards everything typed or picked in the card and hides it; nothing is sent to
        // the host.
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.description_input.setText("");

                holder.clear_assign.setVisibility(View.GONE);
                holder.assign_value.setText("Assign");
                holder.assign_value.setTextColor(context.getResources().getColor(R.color.colorCoolGray));
                holder.assign_value.setTag(null);
                holder.assign_div.setBackground(null);

                holder.clear_date.setVisibility(View.GONE);
                holder.due_date.setText("Due Date");
                holder.due_date.setTextColor(context.getResources().getColor(R.color.colorCoolGray));
                holder.due_date.setTag(null);
                holder.date_div.setBackground(null);

                holder.add_description.setVisibility(View.GONE);
            }
        });

        // Opens the date bottom sheet wired to this row's handler, not the host's, so the chosen
        // date lands in this row's due_date field.
        holder.date_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view!=null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                String selected_dt="";
                ProjectDateRangeFragmentBottomSheet pdrfbs = new ProjectDateRangeFragmentBottomSheet(context);
                // The label "Due Date" is the text the row handler compares after the underscore;
                // a reply with any other label is received but ignored.
                pdrfbs.SetHandler(holder.mHandlerRow,true,"Due Date");
                try {
                    // The due_date tag holds the chosen date string, so reopening the sheet starts
                    // from the current pick; a null or empty tag opens it without a preset.
                    selected_dt = (String) holder.due_date.getTag();
                    if(selected_dt!=null && selected_dt.length()>0){
                        pdrfbs.SetDates(null,selected_dt);
                    }
                }catch (Exception e){}
                pdrfbs.show();
            }
        });

        // Owner picking goes through the host. The request carries the current selection, if any,
        // and this row's handler, so a SelectionDAO posted to that handler fills the assign field.
        holder.assign_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view!=null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                SelectionOwnerFromAdapterDAO somdao = new SelectionOwnerFromAdapterDAO();
                // Null when nothing has been picked yet, because the resets and clears set the tag
                // to null.
                somdao.setSelection((SelectionDAO)holder.assign_value.getTag());
                somdao.setHandler(holder.mHandlerRow);
                if(mHandler !=null) {
                    Message msg = new Message();
                    msg.obj = somdao;
                    mHandler.sendMessage(msg);
                }
            }
        });

        // Submits the edit card. An empty title shows an error on the input layout and stops.
        // Otherwise the values are packed into a GetCheckListItemListPost, the card is reset and
        // hidden, and the post is sent to the host.
        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view!=null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if(holder.description_input.getText().toString().length()==0){
                    holder.projectDescError.setErrorEnabled(true);
                    holder.projectDescError.setErrorIconDrawable(null);
                    holder.projectDescError.setError("Please Provide Item title");
                    return;
                }else {
                    holder.projectDescError.setErrorEnabled(false);
                }

                GetCheckListItemListPost postDAO = new GetCheckListItemListPost();
                postDAO.setClid(mAnswer.get(position).getClid());
                // clname gets the item's current title while title gets the newly typed one, so
                // the post carries both.
                postDAO.setClname(mAnswer.get(position).getTitle());
                postDAO.setClItemId(mAnswer.get(position).getClItemId());
                postDAO.setTitle(holder.description_input.getText().toString());
                SelectionDAO tempSelection = null;
                tempSelection = (SelectionDAO) holder.assign_value.getTag();

                // When no owner is picked, the post gets owner id 0 and an empty name.
                if(tempSelection!=null){
                    postDAO.setOwnerId(tempSelection.getId());
                    postDAO.setOwnerName(tempSelection.getName());
                }else{
                    postDAO.setOwnerId(0);
                    postDAO.setOwnerName("");
                }

                String selected_dt=null;
                // The tag holds the value built by the row handler (ending in "T00:00:00Z") or by
                // UpdateChecklistItem, or null when no date is set.
                selected_dt = (String) holder.due_date.getTag();
                if(selected_dt!=null){
                    postDAO.setDueDate(selected_dt);
                }else{
                    postDAO.setDueDate(null);
                }

                postDAO.setExtraInfo1("");
                postDAO.setExtraInfo2("");

                // The card is reset before the send; the values already live in postDAO, so
                // clearing the fields does not affect what is posted.
                holder.description_input.setText("");

                holder.clear_assign.setVisibility(View.GONE);
                holder.assign_value.setText("Assign");
                holder.assign_value.setTextColor(context.getResources().getColor(R.color.colorCoolGray));
                holder.assign_value.setTag(null);
                holder.assign_div.setBackground(null);

                holder.clear_date.setVisibility(View.GONE);
                holder.due_date.setText("Due Date");
                holder.due_date.setTextColor(context.getResources().getColor(R.color.colorCoolGray));
                holder.due_date.setTag(null);
                holder.date_div.setBackground(null);

                holder.add_description.setVisibility(View.GONE);

                // With no host handler, the edit is dropped after the card has already closed.
                if(mHandler !=null) {
                    Message msg = new Message();
                    msg.obj = postDAO;
                    mHandler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * Each menu choice tags the item with a userAction ("delete", "edit", "correct" or
     * "uncorrect") and sends the item itself to the host; which choices appear depends on
     * R.menu.phase_checklist_item_menu.
     */
    private void ShowMenu(View pView, PhasesChecklistItemsDAO pAnswerDAO,PhasesChecklistItemsInLineAdapter.ViewHolder pHolder ) {
        PopupMenu popupMenu = new PopupMenu(context, pView);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int action = item.getItemId();
                if (action == R.id.action_delete) {
                    if(mHandler !=null) {
                        Message msg = new Message();
                        pAnswerDAO.setUserAction("delete");
                        msg.obj = pAnswerDAO;
                        mHandler.sendMessage(msg);
                    }
                } else if (action == R.id.action_edit) {
                    if(mHandler !=null) {
                        Message msg = new Message();
                        pAnswerDAO.setUserAction("edit");
                        msg.obj = pAnswerDAO;
                        mHandler.sendMessage(msg);
                    }
                } else if (action == R.id.action_as_correct) {
                    Message msg = new Message();
                    pAnswerDAO.setUserAction("correct");
                    msg.obj = pAnswerDAO;
                    mHandler.sendMessage(msg);
                } else if (action == R.id.action_as_uncorrect) {
                    Message msg2 = new Message();
                    pAnswerDAO.setUserAction("uncorrect");
                    msg2.obj = pAnswerDAO;
                    mHandler.sendMessage(msg2);
                }

                return false;
            }
        });
        popupMenu.inflate(R.menu.phase_checklist_item_menu);
        popupMenu.show();
    }

    @Override
    public int getItemCount() {
        return mAnswer.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Redraws every row. All mutators use it rather than item-level notifications, so any change
     * rebinds every visible row.
     */
    private void RefreshList(){
        this.notifyDataSetChanged();
    }

    public List<PhasesChecklistItemsDAO> getAllItems(){
        return mAnswer;
    }
    /**
     * Appends a page of items to the end of the shared list; does nothing when the list is null.
     */
    public void AddAll(List<PhasesChecklistItemsDAO> list){
        if(mAnswer!=null) {
            mAnswer.addAll(list);
            RefreshList();
        }
    }

    /**
     * Appends a single item to the end and redraws.
     */
    public void AddNew(PhasesChecklistItemsDAO pPhasesChecklistItemsDAO){
        if(mAnswer!=null) {
            mAnswer.add(pPhasesChecklistItemsDAO);
            RefreshList();
        }
    }

    /**
     * Finds the first item whose clItemId matches, copies its completion flag and hides its
     * spinner, so the checkbox reappears with the new state. With no match, the list and the
     * spinner stay unchanged.
     */
    public void UpdateMarkStatus(PhasesChecklistItemsDAO pPhasesChecklistItemsDAO){
        if(mAnswer!=null) {
            for (PhasesChecklistItemsDAO list : mAnswer){
                if(list.getClItemId()==pPhasesChecklistItemsDAO.getClItemId()){
                    list.setComplete(pPhasesChecklistItemsDAO.isComplete());
                    list.setShow_loader(false);
                    RefreshList();
                    break;
                }
            }
        }
    }

    /**
     * Applies a saved edit to the first item with the same clItemId, taking due date, owner name,
     * owner id and title from the post, then redraws so the title and badges show the new values.
     */
    public void UpdateItem(GetCheckListItemListPost pPhasesChecklistItemsDAO){
        if(mAnswer!=null) {
            for (PhasesChecklistItemsDAO list : mAnswer){
                if(list.getClItemId()==pPhasesChecklistItemsDAO.getClItemId()){

                    list.setDueDate(pPhasesChecklistItemsDAO.getDueDate());
                    list.setOwner(pPhasesChecklistItemsDAO.getOwnerName());
                    list.setOwnerId(pPhasesChecklistItemsDAO.getOwnerId());
                    list.setTitle(pPhasesChecklistItemsDAO.getTitle());
                    RefreshList();
                    break;
                }
            }
        }
    }
    /**
     * Removes by index, so pPosition must be a current index into the shared list.
     */
    public void DeleteItem(int pPosition){
        if(mAnswer!=null && mAnswer.size()>0) {
            mAnswer.remove(pPosition);
            RefreshList();
        }
    }
    /**
     * Opens a row's edit card pre-filled from an item: the title goes into the input, and owner
     * and due date fill their fields only when non-empty, the same way the pickers would. A null
     * item leaves the card closed.
     */
    public void UpdateChecklistItem(PhasesChecklistItemsDAO pPhasesChecklistItemsDAO,PhasesChecklistItemsInLineAdapter.ViewHolder pHolder){
        if(pPhasesChecklistItemsDAO!=null) {
            pHolder.description_input.setText(pPhasesChecklistItemsDAO.getTitle());
            if(pPhasesChecklistItemsDAO.getOwner()!=null && pPhasesChecklistItemsDAO.getOwner().length()>0){
                SelectionDAO tempUser = new SelectionDAO();
                tempUser.setId(pPhasesChecklistItemsDAO.getOwnerId());
                tempUser.setName(pPhasesChecklistItemsDAO.getOwner());
                pHolder.assign_value.setText(ProjectsShared.getInstance().toSubStrTag(tempUser.getName(),15));
                // The tag is a SelectionDAO built from the item, so ok_btn and the owner picker
                // read it exactly as if it had been picked.
                pHolder.assign_value.setTag(tempUser);
                pHolder.clear_assign.setVisibility(View.VISIBLE);
                pHolder.assign_value.setTextColor(context.getResources().getColor(R.color.black));
                pHolder.assign_div.setBackground(context.getResources().getDrawable(R.drawable.a_draw_bg_comments));
            }
            if(pPhasesChecklistItemsDAO.getDueDate()!=null && pPhasesChecklistItemsDAO.getDueDate().length()>0){
                pHolder.due_date.setText(ProjectsShared.getInstance().getDisplayDateTime(pPhasesChecklistItemsDAO.getDueDate(),false));
                // Stores the raw date string in the tag, as the picker path does, so ok_btn sends
                // it unchanged.
                pHolder.due_date.setTag(pPhasesChecklistItemsDAO.getDueDate());
                pHolder.clear_date.setVisibility(View.VISIBLE);
                pHolder.due_date.setTextColor(context.getResources().getColor(R.color.black));
                pHolder.date_div.setBackground(context.getResources().getDrawable(R.drawable.a_draw_bg_comments));
            }
            pHolder.add_description.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Holds a row's views plus its own handler; the fields are package-visible, so the adapter's
     * listeners and UpdateChecklistItem set them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ProgressBar progress_bar;
        CardView add_description;
        LinearLayout assign_div, date_div;
        EditText description_input;
        com.google.android.material.textfield.TextInputLayout projectDescError;
        ImageButton clear_assign, clear_date;
        /**
         * Per-row handler on the main looper, passed to the date sheet directly and to the owner
         * picker through the host.
         */
        Handler mHandlerRow;
        TextView assign_value, due_date;
        TextView name;
        ImageView checkbox;
        LinearLayout checked_row;

        TextView assign_show_value, due_show_date;
        /**
         * Read-only badges for the saved owner and due date, separate from the editable fields in
         * the card.
         */
        LinearLayout assign_show_div, date_show_div;

        Button ok_btn,cancel_btn;
        ImageView menu_3_dots;

        public ViewHolder(View root) {
            super(root);
            progress_bar = root.findViewById(R.id.progress_bar);
            add_description = root.findViewById(R.id.add_description);
            assign_div = root.findViewById(R.id.assign_div);
            date_div = root.findViewById(R.id.date_div);

            description_input = root.findViewById(R.id.description_input);
            projectDescError = (com.google.android.material.textfield.TextInputLayout)root.findViewById(R.id.projectDescError);

            clear_assign = root.findViewById(R.id.clear_assign);
            clear_date = root.findViewById(R.id.clear_date);

            // Receives either an owner selection or a "date_label" string from the pickers
            mHandlerRow=new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // msg.obj is first tried as a SelectionDAO. A String there throws
                    // ClassCastException, which is swallowed, and the second attempt handles it; a
                    // SelectionDAO likewise fails the String cast harmlessly. A null obj passes
                    // both casts and both null checks skip it.
                    try {
                        SelectionDAO selection = (SelectionDAO) msg.obj;
                        if (selection != null) {
                            assign_value.setText(ProjectsShared.getInstance().toSubStrTag(selection.getName(),15));
                            assign_value.setTextColor(context.getResources().getColor(R.color.black));
                            assign_value.setTag(selection);
                            clear_assign.setVisibility(View.VISIBLE);
                            assign_div.setBackground(context.getResources().getDrawable(R.drawable.a_draw_bg_comments));
                        }
                    } catch (Exception e) {  }
                    try {
                        String value = (String) msg.obj;
                        if (value != null && value.length() > 0) {
                            String temp[] = value.split("_");
                            // Only the part before the first underscore is the date, and midnight
                            // UTC is appended. For "D_Due Date" the split gives "D" and "Due
                            // Date", so due_date shows getDisplayDateTime of "DT00:00:00Z" and
                            // keeps that string as its tag. A value without an underscore has no
                            // temp[1]; the exception is caught and the field stays as it was.
                            String tempVal = temp[0] + "T00:00:00Z";

                            // Only the "Due Date" label updates this row, which is the label
                            // date_div passes to the sheet.
                            if (temp[1] != null && temp[1].equals("Due Date")) {
                                due_date.setText(ProjectsShared.getInstance().getDisplayDateTime(tempVal,false));
                                due_date.setTag(tempVal);
                                clear_date.setVisibility(View.VISIBLE);
                                due_date.setTextColor(context.getResources().getColor(R.color.black));
                                date_div.setBackground(context.getResources().getDrawable(R.drawable.a_draw_bg_comments));
                            }

                        }
                    } catch (Exception e) { }
                }
            };

            ok_btn = root.findViewById(R.id.ok_btn);
            cancel_btn = root.findViewById(R.id.cancel_btn);

            assign_value = root.findViewById(R.id.assign_value);
            due_date = root.findViewById(R.id.due_date);
            name = root.findViewById(R.id.name);
            menu_3_dots = root.findViewById(R.id.menu_3_dots);
            checkbox = root.findViewById(R.id.checkbox);
            checked_row = root.findViewById(R.id.checked_row);

            assign_show_value = root.findViewById(R.id.assign_show_value);
            due_show_date = root.findViewById(R.id.due_show_date);
            assign_show_div = root.findViewById(R.id.assign_show_div);
            date_show_div = root.findViewById(R.id.date_show_div);

        }
    }

}
