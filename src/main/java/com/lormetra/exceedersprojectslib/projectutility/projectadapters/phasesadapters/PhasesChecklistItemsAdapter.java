/*
 * A RecyclerView adapter that draws the checklist items of a project phase and passes user actions
 * to a Handler instead of changing the data itself. Each row shows a title cut to 100 characters
 * that can be tapped to expand, a checkbox image that follows the item's completion flag, and an
 * owner and due date when they are present. A popup menu opens from the three-dot icon, which is
 * visible only to users with edit_doc access. Each tap writes an action string into the item and
 * sends that item as Message.obj, and the receiver later feeds results back through
 * UpdateMarkStatus or UpdateItem. The list passed to the constructor is held and changed in place
 * by AddAll, AddNew and DeleteItem, and each change redraws every row.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetCheckListItemListPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistItemsDAO;

import java.util.List;

public class PhasesChecklistItemsAdapter extends RecyclerView.Adapter<PhasesChecklistItemsAdapter.ViewHolder> {
    //Variables
    private static String LOG_TAG = "ProjectUserAcsessAdapter";
    /**
     * The caller's list is kept without a copy, so the add and delete methods change it and
     * getAllItems returns that same object.
     */
    private List<PhasesChecklistItemsDAO> mAnswer;
    private Activity context;
    String searched_text;
    InputMethodManager imm=null;
    boolean isPlatform=false;
    AttachmentAllPostInputDAO entity;
    /**
     * Gets every row action as a Message whose obj is the item and whose what is left at its
     * default; the action is read from the item's user action field.
     */
    Handler mHandler;
    int pageSize=1;
    /**
     * Used only for the access checks that decide menu visibility and whether checkbox taps are
     * sent.
     */
    ProjectsDAO mProject;
    //Constructor
    public PhasesChecklistItemsAdapter(List<PhasesChecklistItemsDAO> answer, Activity context, String searching_txt, AttachmentAllPostInputDAO entity,Handler mHandler,int pageSize,ProjectsDAO mProject) {
        this.mAnswer = answer;
        this.context = context;
        this.searched_text=searching_txt;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.entity=entity;
        this.mHandler=mHandler;
        this.pageSize=pageSize;
        this.mProject=mProject;
    }

    /**
     * On Create Holder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_items, parent, false);
        return new ViewHolder(v);
    }

    /**
     * onBindViewHolder (Replacement of get view)
     */
    @Override
    public void onBindViewHolder(PhasesChecklistItemsAdapter.ViewHolder holder, final int position) {
        //To Set Text on TextView
        if(mAnswer.get(position).getTitle()!=null){
            // A long title starts collapsed, and the view's tag holds the state. For a
            // 150-character title the row shows toSubStr(title,100) with tag "col", the first tap
            // sets "exp" and the full text, and a second tap goes back to "col".
            if(mAnswer.get(position).getTitle().length()>100){
                holder.name.setText(ProjectsShared.getInstance().toSubStr(mAnswer.get(position).getTitle(),100));
                holder.name.setTag("col");
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String tag=(String) holder.name.getTag();
                        if(tag!=null){
                            if(tag.equals("col")){
                                holder.name.setTag("exp");
                                holder.name.setText(mAnswer.get(position).getTitle());
                            }else if(tag.equals("exp")){
                                holder.name.setTag("col");
                                holder.name.setText(ProjectsShared.getInstance().toSubStr(mAnswer.get(position).getTitle(),100));
                            }
                        }
                    }
                });
            }else{
                // Clearing the listener removes the expand toggle left by a long title that was
                // bound earlier to this recycled holder.
                holder.name.setText(mAnswer.get(position).getTitle());
                holder.name.setOnClickListener(null);
            }
        }

        // INVISIBLE rather than GONE keeps the icon's space, so rows without access stay aligned
        // with rows that have the menu.
        if(ProjectsShared.getInstance().UserHasProjectAccess(mProject,"edit_doc")) {
            holder.menu_3_dots.setVisibility(View.VISIBLE);
        }else{
            holder.menu_3_dots.setVisibility(View.INVISIBLE);
        }
        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up by the position captured at bind time, not when the click
                // happens.
                ShowMenu(view,mAnswer.get(position));
            }
        });
        //Set Check list item status runtime
        if(mAnswer.get(position).isComplete()){
            holder.checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.a_ic_checkbox_selected));
        }else{
            holder.checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.a_ic_checkbox_unselected));
        }
        holder.checked_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without add_qa_phase access the tap does nothing at all.
                if(ProjectsShared.getInstance().UserHasPhasesAccess(mProject,"add_qa_phase")){
                    Message message=new Message();
                    // The action string is written onto the shared list item itself, and the
                    // receiver reads it back from message.obj.
                    mAnswer.get(position).setUserAction("mark_unmark");
                    message.obj=mAnswer.get(position);
                    mHandler.sendMessage(message);
                }
            }
        });
        //Assigned to and due_date values
        if(mAnswer.get(position).getOwner()!=null&&mAnswer.get(position).getOwner().length()>0){
            holder.assign_value.setText(ProjectsShared.getInstance().toSubStrTag(mAnswer.get(position).getOwner(),15));
            holder.assign_div.setVisibility(View.VISIBLE);
        }else{
            holder.assign_div.setVisibility(View.GONE);
        }
        // Like the owner, the due date block is dropped entirely when the string is null or empty.
        if(mAnswer.get(position).getDueDate()!=null&&mAnswer.get(position).getDueDate().length()>0){
            holder.due_date.setText(ProjectsShared.getInstance().getDisplayDateTime(mAnswer.get(position).getDueDate(),false));
            holder.date_div.setVisibility(View.VISIBLE);
        }else{
            holder.date_div.setVisibility(View.GONE);
        }

    }
    /**
     * Builds a popup from phase_checklist_item_menu in which four item ids map to the actions
     * edit, delete, correct and uncorrect, all sent on the same handler path as checkbox taps.
     */
    private void ShowMenu(View view,final PhasesChecklistItemsDAO answerDAO) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_edit) {
                    if(mHandler!=null){
                        Message message=new Message();
                        answerDAO.setUserAction("edit");
                        message.obj=answerDAO;
                        mHandler.sendMessage(message);
                    }
                } else if (itemId == R.id.action_delete) {
                    if(mHandler!=null){
                        Message message=new Message();
                        answerDAO.setUserAction("delete");
                        message.obj=answerDAO;
                        mHandler.sendMessage(message);
                    }
                } else if (itemId == R.id.action_as_correct) {
                    Message message1=new Message();
                    answerDAO.setUserAction("correct");
                    message1.obj=answerDAO;
                    mHandler.sendMessage(message1);
                } else if (itemId == R.id.action_as_uncorrect) {
                    Message message2=new Message();
                    answerDAO.setUserAction("uncorrect");
                    message2.obj=answerDAO;
                    mHandler.sendMessage(message2);
                }
                // Returns false for every item, including the four it acts on.
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        // The listener is set before inflation and display. Any order works as long as both come
        // before show().
        inflater.inflate(R.menu.phase_checklist_item_menu, popup.getMenu());

        popup.show();
    }
    @Override
    public int getItemCount() {
        return mAnswer.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder { //holds the views of one checklist row
        TextView name;
        ImageView menu_3_dots;
        ImageView checkbox;
        LinearLayout checked_row;
        TextView assign_value;
        TextView due_date;
        LinearLayout assign_div;
        LinearLayout date_div;
        public ViewHolder(View view) {
            super(view);
            // The views are found once per holder, so binding does no lookups.
            name = view.findViewById(R.id.name);
            menu_3_dots=view.findViewById(R.id.menu_3_dots);
            checkbox=view.findViewById(R.id.checkbox);
            checked_row=view.findViewById(R.id.checked_row);
            assign_value=view.findViewById(R.id.assign_value);
            due_date=view.findViewById(R.id.due_date);
            assign_div=view.findViewById(R.id.assign_div);
            date_div=view.findViewById(R.id.date_div);
        }
    }

    @Override
    public long getItemId(int position) {
        // No stable ids are given, so RecyclerView cannot match rows across a full data change.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one view type, so onCreateViewHolder ignores viewType.
        return super.getItemViewType(position);
    }
    private void RefreshList(){
        // A full-set change redraws every bound row and skips item animations. Each mutator below
        // calls this after changing mAnswer.
        notifyDataSetChanged();
    }
    public void AddAll(List<PhasesChecklistItemsDAO> events_list){
        // With a null list the call does nothing, and the new items are dropped.
        if(mAnswer!=null) {
            mAnswer.addAll(events_list);
            RefreshList();
        }
    }
    public void AddNew(PhasesChecklistItemsDAO events){
        if(mAnswer!=null){
            mAnswer.add(events);
            RefreshList();
        }

    }
    public void DeleteItem(int pos){
        // The size check covers only an empty list. pos must still be within 0..size-1, or
        // List.remove throws.
        if(mAnswer!=null&&mAnswer.size()>0){
            mAnswer.remove(pos);
            RefreshList();
        }
    }
    public List<PhasesChecklistItemsDAO> getAllItems() {
        return mAnswer;
    }

    /**
     * Finds the first item whose clItemId matches, copies its completion flag, clears its loader
     * and redraws, then stops. If nothing matches, the list stays as it was.
     */
    public void UpdateMarkStatus(PhasesChecklistItemsDAO checkListItemObj) {
        if(mAnswer!=null){
            for(PhasesChecklistItemsDAO answerDAO: mAnswer){
                if(answerDAO.getClItemId()==checkListItemObj.getClItemId()){
                    answerDAO.setComplete(checkListItemObj.isComplete());
                    answerDAO.setShow_loader(false);
                    RefreshList();
                    break;
                }
            }
        }
    }

    /**
     * Copies due date, owner name (into owner), owner id and title from the posted item into the
     * first item with the same clItemId. Completion is left untouched.
     */
    public void UpdateItem(GetCheckListItemListPost myitem) {
        if(mAnswer!=null){
            for(PhasesChecklistItemsDAO answerDAO: mAnswer){
                if(answerDAO.getClItemId()==myitem.getClItemId()){
                    answerDAO.setDueDate(myitem.getDueDate());
                    answerDAO.setOwner(myitem.getOwnerName());
                    answerDAO.setOwnerId(myitem.getOwnerId());
                    answerDAO.setTitle(myitem.getTitle());
                    RefreshList();
                    break;
                }
            }
        }
    }
}
