/*
 * Shows phase checklists as expandable cards in a RecyclerView, each card holding a nested list of
 * its items and an inline form for adding a new item. Rows do not load or save data themselves.
 * Expanding a card with no items, adding an item, picking an owner, editing and deleting are sent
 * as Message objects to the Handler given to the constructor, with obj set to a checklist, a
 * SelectionOwnerFromAdapterDAO or a GetCheckListItemListPost. The owning screen then calls
 * AnswersList, JustExpandAttachments, UpdateChecklist or UpdateCheckListItem to store results and
 * redraw. Nested item adapters created during binding are tracked in allAdapters so a change to
 * one item can reach whichever card shows it.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.AddEditCheckListItemCreateFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.AllPhaseChecklistFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectDateRangeFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetCheckListItemListPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistItemsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.SelectionOwnerFromAdapterDAO;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Binds each PhasesChecklistDAO by its list index. The backing list is the List object the caller
 * passed in, so AddAll and the update methods change it in place and then notify.
 */
public class PhasesChecklistInLinedapter extends RecyclerView.Adapter<PhasesChecklistInLinedapter.ViewHolder> {
    private static String LOG_TAG = "PhasesChecklistdapter";
    /**
     * The Activity passed to this adapter. Row handlers, popups and bottom sheets all read it from
     * here.
     */
    private Activity context;
    /**
     * Checklists in display order. Each entry's position field is rewritten during binding so
     * later notifyItemChanged calls can target its row.
     */
    private List<PhasesChecklistDAO> mChecklists;
    /**
     * Search text handed to getSearchedTextHighlight when a title is first bound.
     */
    String searched_text;
    /**
     * Project passed to every UserHasPhasesAccess check in this adapter, with the keys edit_doc
     * and add_qa_phase.
     */
    ProjectsDAO mProject=null;
    /**
     * Parent handler that receives every row action. When it is null, those clicks only reset
     * local views.
     */
    Handler mHandler;
    AllPhaseChecklistFragment fragment;
    /**
     * Fetched once in the constructor. Used to close the soft keyboard before pickers open and
     * when the form is submitted.
     */
    InputMethodManager imm=null;
    boolean isNewUI=false;
    /**
     * Every nested item adapter created for a bound card. A LinkedHashSet keeps one entry per
     * adapter instance and iterates in insertion order. Rebinding a card removes its old adapter
     * before adding a new one.
     */
    Set<PhasesChecklistItemsInLineAdapter> allAdapters=null;
    public PhasesChecklistInLinedapter(List<PhasesChecklistDAO> mChecklists, Activity context, String searched_text, ProjectsDAO mproject, Handler handler, AllPhaseChecklistFragment fragment, String isquality, boolean isNewUI) {
        this.mChecklists = mChecklists;
        this.context = context;
        this.searched_text=searched_text;
        imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mProject=mproject;
        this.mHandler=handler;
        this.fragment=fragment;
        this.isNewUI=isNewUI;
        if(allAdapters!=null){
            allAdapters.clear();
            allAdapters=null;
        }
        // Starts empty for each adapter instance and fills as cards that have items are bound.
        allAdapters=new LinkedHashSet<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use the same inline checklist card layout.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_card_checklist_inline, parent, false);
        return new PhasesChecklistInLinedapter.ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(final PhasesChecklistInLinedapter.ViewHolder holder, final int position) {
        // Stores the bind index on the checklist so ResetList, UpdateChecklist and the header
        // click can redraw just this row by its position.
        final PhasesChecklistDAO data = mChecklists.get(position);
        data.setPosition( position );
        // Owner avatar: a background color chosen from the owner name, then the initials and the
        // full name. Any failure here is swallowed so the rest of the row still binds.
        try{
            holder.name_init_bg.getBackground().setColorFilter(Color.parseColor(ProjectsShared.getInstance().GetRandomInitialColor( mChecklists.get(position).getOwnerName() )), PorterDuff.Mode.SRC_IN);
            holder.name_init.setText(ProjectsShared.getInstance().Initials(mChecklists.get(position).getOwnerName()));
            holder.title.setText(mChecklists.get(position).getOwnerName());
        }catch (Exception e){ }
        holder.Name.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, mChecklists.get(position).getTitle()));
        // Titles over 50 characters start collapsed. The view tag col or exp records which form is
        // shown, so each tap toggles. Example: a 60-character title first shows toSubStr(title,
        // 50) with tag col, one tap shows all 60 characters with tag exp, and another tap returns
        // to the short form.
        if(mChecklists.get(position).getTitle()!=null){
            if(mChecklists.get(position).getTitle().length()>50){
                holder.Name.setText(ProjectsShared.getInstance().toSubStr(mChecklists.get(position).getTitle(), 50));
                holder.Name.setTag("col");
                // The listener reads the title through the position captured at this bind.
                holder.Name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag =(String) holder.Name.getTag();
                        if(tag!=null){
                            if( tag.equals("col")){
                                holder.Name.setTag("exp");
                                holder.Name.setText(mChecklists.get(position).getTitle());
                            } else if( tag.equals("exp")) {
                                holder.Name.setTag("col");
                                holder.Name.setText(ProjectsShared.getInstance().toSubStr(mChecklists.get(position).getTitle(), 50));

                            }
                        }
                    }
                });

            } else{
                // Short titles drop any toggle listener left on this recycled holder by an earlier
                // bind.
                holder.Name.setOnClickListener(null);
                holder.Name.setClickable(false);
                holder.Name.setText(mChecklists.get(position).getTitle());
            }
        }
        // The menu works on the checklist object itself, so setUserAction marks that object before
        // the handler receives it.
        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMenu(v, mChecklists.get(position));
            }
        });
        // This visibility is overwritten further down by the access and item-list check. That later
        // check decides what the user finally sees.
        if( ProjectsShared.getInstance().UserHasPhasesAccess(mProject ,"edit_doc")){
            holder.menu_3_dots.setVisibility(View.VISIBLE);
        }else{
            holder.menu_3_dots.setVisibility(View.GONE);
        }

        if( ProjectsShared.getInstance().UserHasPhasesAccess(mProject ,"add_qa_phase")){
            holder.attachments.setVisibility(View.GONE);
        }else{
            holder.attachments.setVisibility(View.GONE);
        }

        // Sends the checklist with action add_item to the parent handler, then hides the keyboard
        // if any view in the Activity holds focus.
        holder.attachments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 if(mHandler!=null){
                     Message msg=new Message();
                     mChecklists.get(position).setUserAction("add_item");
                     msg.obj=mChecklists.get(position);
                     mHandler.sendMessage(msg);
                 }
                View view_f = context.getCurrentFocus();
                if(view_f!=null){
                    imm.hideSoftInputFromWindow(view_f.getWindowToken(), 0);
                }
            }
        });

        // Progress text. Example: 3 of 5 items completed gives 3/5 Items.
        holder.count.setText(mChecklists.get(position).getCompletedCount()+"/"+mChecklists.get(position).getCount()+" Items");
        // The green tick shows only when at least one item is complete and every item is complete.
        // With 0/0 the outer test fails, so an empty checklist shows no tick. Example: 5/5 shows
        // it, while 4/5 and 0/0 hide it.
        if(mChecklists.get(position).getCompletedCount()>0){
            if( mChecklists.get(position).getCompletedCount()==mChecklists.get(position).getCount()) {
                holder.count_img.setColorFilter(Color.parseColor("#62BC16"), PorterDuff.Mode.SRC_IN);
                holder.count_img.setVisibility(View.VISIBLE);
            } else{
                holder.count_img.setColorFilter(Color.parseColor("#9c9da6"), PorterDuff.Mode.SRC_IN);
                holder.count_img.setVisibility(View.GONE);
            }
        }else{
            holder.count_img.setColorFilter(Color.parseColor("#9c9da6"), PorterDuff.Mode.SRC_IN);
            holder.count_img.setVisibility(View.GONE);
        }
        try{
            // A holder keeps its child adapter while it still shows this checklist's item list.
            // Otherwise the old one is dropped, and a new child adapter is created only when the
            // checklist already has a non-empty item list.
            if(allAdapters!=null && (holder.projectAdapter==null || holder.projectAdapter.getAllItems()!=mChecklists.get(position).getItemList())){
                allAdapters.remove(holder.projectAdapter);
                holder.projectAdapter=null;
                holder.attachment_list.setAdapter(null);
                if(mChecklists.get(position).getItemList()!=null && mChecklists.get(position).getItemList().size()>0){
                    // The child adapter receives the checklist's own list object, which is what
                    // lets the reference test above match on later binds. It also receives the
                    // shared parent handler and the project.
                    holder.projectAdapter = new PhasesChecklistItemsInLineAdapter(mChecklists.get(position).getItemList(), context, "", null, mHandler, 0, mProject );
                    holder.attachment_list.setAdapter(holder.projectAdapter);
                    holder.projectAdapter.notifyDataSetChanged();
                    allAdapters.add(holder.projectAdapter);
                }


            }
        }catch (Exception e){
            ProjectsShared.getInstance().errorLogWrite("exception<><>", e.getMessage().toString()) ;
        }
        try{
            // Final rule for the three-dot menu: visible only when the user has edit access and
            // the checklist has loaded items.
            if(ProjectsShared.getInstance().UserHasPhasesAccess(mProject ,"edit_doc") && mChecklists.get(position).getItemList()!=null && mChecklists.get(position).getItemList().size()>0){
                holder.menu_3_dots.setVisibility(View.VISIBLE);
            }else{
                holder.menu_3_dots.setVisibility(View.GONE);
            }
        }catch (Exception e){}
        // Tapping the header toggles expansion through ResetList. If no items are loaded yet, it
        // also shows the loader and sends the checklist with action attachmentslist to the parent.
        // AnswersList and JustExpandAttachments are the methods here that clear that loader again.
        holder.expand_view_documents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 ResetList( mChecklists.get(position));
                if(mChecklists.get(position).getItemList()!=null && mChecklists.get(position).getItemList().size()>0) {

                }else{
                    if(mHandler!=null){
                        mChecklists.get(position).setShowLoader( true );
                        mChecklists.get(position).setUserAction("attachmentslist");
                        Message msg=new Message();
                        msg.obj=  mChecklists.get(position);
                        mHandler.sendMessage(msg);
                        // Redraws this row by its stored position so the progress bar appears
                        // right away.
                        notifyItemChanged( mChecklists.get(position).getPosition() );
                    }
                }

            }
        });

        // The arrow follows the expanded flag: 90 degrees when open and 270 when closed.
        if( mChecklists.get(position).isExpaned()){
            holder.projects_list_view.setVisibility(View.VISIBLE);
            holder.image_group.setRotation(90);
        }else{
            holder.projects_list_view.setVisibility(View.GONE);
            holder.image_group.setRotation(270);
        }

        if(  mChecklists.get(position).isShowLoader()){
            holder.progressbar.setVisibility(View.VISIBLE);
        }else {
            holder.progressbar.setVisibility(View.GONE);
        }

        // Clearing the owner resets its label, color, tag and background. ok_btn reads the tag, so
        // a null tag means no owner is sent.
        holder.clear_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 holder.clear_assign.setVisibility( View.GONE );
                 holder.assign_value.setText("Assign");
                 holder.assign_value.setTextColor(context.getResources().getColor(R.color.colorCoolGray) );
                 holder.assign_value.setTag( null );
                 holder.assign_div.setBackground(null);
            }
        });

        // Clearing the date resets the label and background and nulls the tag, so ok_btn sends no
        // due date.
        holder.clear_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 holder.clear_date.setVisibility( View.GONE );
                 holder.due_date.setText("Due Date");
                 holder.due_date.setTextColor(context.getResources().getColor(R.color.colorCoolGray) );
                 holder.due_date.setTag( null );
                 holder.date_div.setBackground(null);
            }
        });

        // Cancel resets the whole inline form, including owner and date, then hides both the form
        // card and the add button.
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.description_input.setText("");
                holder.clear_assign.setVisibility( View.GONE );
                holder.assign_value.setText("Assign");
                holder.assign_value.setTextColor(context.getResources().getColor(R.color.colorCoolGray) );
                holder.assign_value.setTag( null );
                holder.assign_div.setBackground(null);

                holder.clear_date.setVisibility( View.GONE );
                holder.due_date.setText("Due Date");
                holder.due_date.setTextColor(context.getResources().getColor(R.color.colorCoolGray) );
                holder.due_date.setTag( null );
                holder.date_div.setBackground(null);
                holder.attachments.setVisibility(View.GONE);
                holder.add_description.setVisibility(View.GONE);
            }
        });

        // Opens the date sheet wired to this row's own handler with the label Due Date.
        // mHandlerRow applies a reply only when that label comes back in it. An existing date tag
        // is passed to SetDates as the second argument.
        holder.date_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                ProjectDateRangeFragmentBottomSheet dateFragment=new ProjectDateRangeFragmentBottomSheet(context);
                dateFragment.SetHandler(holder.mHandlerRow, true, "Due Date");
                try {
                    String datetag = (String) holder.due_date.getTag();
                    if (datetag != null && datetag.length() > 0) {
                        dateFragment.SetDates(null, datetag);
                    }
                }catch (Exception e){}
                dateFragment.show();
            }
        });

        // Owner choice goes through the parent handler. It receives a SelectionOwnerFromAdapterDAO
        // holding the current selection and this row's handler, and mHandlerRow applies any
        // SelectionDAO later sent to it.
        holder.assign_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                SelectionOwnerFromAdapterDAO selectNew=new SelectionOwnerFromAdapterDAO();
                // In this code the tag is only ever null or a SelectionDAO, so the cast holds.
                selectNew.setSelection((SelectionDAO)holder.assign_value.getTag());
                selectNew.setHandler(holder.mHandlerRow);
                if(mHandler!=null){
                    Message msg=new Message();
                    msg.obj=selectNew;
                    mHandler.sendMessage(msg);
                }
            }
        });

        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 if(view!=null){
                     imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                 }
                 // An empty title shows an error on the input layout and sends nothing.
                 if( holder.description_input.getText().toString().length()==0 ){
                     holder.projectDescError.setErrorEnabled( true );
                     holder.projectDescError.setErrorIconDrawable(null);
                     holder.projectDescError.setError("Please Provide Item title");
                 }else{ //else project_description valid
                     holder.projectDescError.setErrorEnabled( false );
                     //mCheckListItemPost is sent to the parent handler
                     GetCheckListItemListPost mCheckListItemPost=new GetCheckListItemListPost();
                     // A new item always has item id 0. Its clid and checklist name come from this
                     // card's checklist.
                     if( mChecklists.get(position)!=null ) {
                         mCheckListItemPost.setClid( mChecklists.get(position).getClid() );
                         mCheckListItemPost.setClname( mChecklists.get(position).getTitle() );
                     }else{
                         mCheckListItemPost.setClid( 0 );
                     }
                    mCheckListItemPost.setClItemId( 0 );
                    mCheckListItemPost.setTitle( holder.description_input.getText().toString() );
                    // A missing owner becomes id 0 with an empty name, and a missing date stays
                    // null. A date tag set by mHandlerRow is the first part of the picker reply
                    // followed by T00:00:00Z.
                    SelectionDAO dao=(SelectionDAO)holder.assign_value.getTag();
                     if( dao!=null){
                         mCheckListItemPost.setOwnerId( dao.getId() );
                         mCheckListItemPost.setOwnerName( dao.getName() );
                     }else{
                         mCheckListItemPost.setOwnerId( 0 );
                         mCheckListItemPost.setOwnerName("");
                     }
                     String datetag = (String) holder.due_date.getTag();
                     if (datetag != null) {
                         mCheckListItemPost.setDueDate(datetag);
                     }else{
                         mCheckListItemPost.setDueDate( null );
                     }
                    mCheckListItemPost.setExtraInfo1( "" );
                    mCheckListItemPost.setExtraInfo2( "" );

                    // The form is reset before the message is sent, so the card is ready for
                    // another entry whether or not a handler exists.
                    holder.description_input.setText("");
                    holder.clear_assign.setVisibility( View.GONE );
                    holder.assign_value.setText("Assign");
                    holder.assign_value.setTextColor(context.getResources().getColor(R.color.colorCoolGray) );
                    holder.assign_value.setTag( null );
                    holder.assign_div.setBackground(null);

                    holder.clear_date.setVisibility( View.GONE );
                    holder.due_date.setText("Due Date");
                    holder.due_date.setTextColor(context.getResources().getColor(R.color.colorCoolGray) );
                    holder.due_date.setTag( null );
                    holder.date_div.setBackground(null);
                    holder.add_description.setVisibility(View.GONE);
                    holder.attachments.setVisibility(View.GONE);

                     if(mHandler!=null){
                         Message msg=new Message();
                         msg.obj=mCheckListItemPost;
                         mHandler.sendMessage(msg);
                     }
                 }
            }
        });
    }

    /**
     * Flips the expanded flag and redraws that one row, passing the checklist as the payload. It
     * does nothing when the list is empty.
     */
    public void ResetList( PhasesChecklistDAO dao){
        try {
            if( mChecklists!=null &&  mChecklists.size()>0) {
                if(dao!=null){
                    if(dao.isExpaned()){
                        dao.setExpaned(false);
                    }else{
                        dao.setExpaned(true);
                    }
                }
                notifyItemChanged( dao.getPosition(), dao);
            }
        }catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        return mChecklists.size();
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
     * Full redraw used after bulk changes. Rebinding every row also refreshes each checklist's
     * stored position.
     */
    public void RefreshList() {
        notifyDataSetChanged();
    }
    public List<PhasesChecklistDAO> getAllItemList(){
        return mChecklists;
    }

    /**
     * Appends to the same list the constructor received, so the caller's list grows too. It does
     * nothing if that list is null.
     */
    public void AddAll(List<PhasesChecklistDAO> mChecklists_temp) {
        if(mChecklists!=null){
            mChecklists.addAll(mChecklists_temp);
            RefreshList();
        }
    }

    /**
     * Opens the add/edit item fragment with the given bundle only when the bundle is non-null and
     * a loaded checklist has the same clid as clDao. The break ensures at most one fragment is
     * added.
     */
    public void CreateNewItemForCheckList(Bundle bundle, PhasesChecklistDAO clDao, Fragment fragment, int requestCode){
        if( bundle!=null) {
            if(mChecklists!=null && mChecklists.size()>0){
                for( PhasesChecklistDAO dao : mChecklists ){
                    if( dao.getClid()==clDao.getClid() ){
                        AddEditCheckListItemCreateFragment checklistitemcreate = new AddEditCheckListItemCreateFragment();
                        ProjectsShared.getInstance().AddSubFragmentWithBundle(checklistitemcreate, bundle, fragment, requestCode);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Marks the matching checklist as expanded with no loader and leaves its item list as it is.
     * All rows are then redrawn, even if no clid matched.
     */
    public void JustExpandAttachments( int clid){
        if( mChecklists!=null &&  mChecklists.size()>0){
            for( PhasesChecklistDAO dao : mChecklists ){
                if( dao.getClid() == clid ){
                    dao.setExpaned(true);
                    dao.setShowLoader(false);
                    break;
                }
            }
        }
        RefreshList();
    }

    /**
     * Stores fetched items on the checklist with this clid, expands it and clears its loader. With
     * a null or empty list, the checklist is still expanded and unloaded but keeps its previous
     * items. In every case the whole list is redrawn, and a new list reference makes the next bind
     * build a fresh child adapter.
     */
    public void AnswersList( List<PhasesChecklistItemsDAO> items, int clid) {
         if( mChecklists!=null && items!=null && items.size()>0){
             for( PhasesChecklistDAO dao : mChecklists ){
                 if( dao.getClid() == clid ){
                     dao.setItemList(items);
                     dao.setExpaned(true);
                     dao.setShowLoader(false);
                     break;
                 }
             }
         }else{
             if( mChecklists!=null &&  mChecklists.size()>0){
                 for( PhasesChecklistDAO dao : mChecklists ){
                     if( dao.getClid() == clid ){
                         dao.setExpaned(true);
                         dao.setShowLoader(false);
                         break;
                     }
                 }
             }
         }
         RefreshList();
    }

    /**
     * Returns null only when the backing list is null. An out-of-range position throws from
     * List.get.
     */
    public PhasesChecklistDAO GetCardFromPosition(int position){
        PhasesChecklistDAO dao=null;
        if(mChecklists!=null){
            dao=mChecklists.get(position);
        }
        return dao;
    }

    /**
     * Moves the matching checklist's completed count by one: up if upDao is now complete, down
     * otherwise. Only that card is then redrawn. Example: 2/5 plus a newly completed item shows
     * 3/5. After that, every tracked child adapter that holds an item with upDao's item id gets
     * UpdateMarkStatus.
     */
    public void UpdateChecklist(PhasesChecklistDAO mSelected, final PhasesChecklistItemsDAO upDao) {
        if(mChecklists!=null && mSelected!=null){
            PhasesChecklistDAO dao=null;
            for(PhasesChecklistDAO udao: mChecklists){
                if( mSelected.getClid()== udao.getClid()){
                    dao=udao;
                    if(upDao.isComplete()){
                        dao.setCompletedCount(dao.getCompletedCount()+1);
                    }else{
                        dao.setCompletedCount(dao.getCompletedCount()-1);
                    }
                    break;
                }
            }
            if (dao!=null){
                notifyItemChanged( dao.getPosition(), dao);
            }
        }
        if(allAdapters!=null && allAdapters.size()>0 ) {
            for (final PhasesChecklistItemsInLineAdapter adapter : allAdapters) {
                if(adapter!=null && adapter.getAllItems()!=null && adapter.getAllItems().size()>0){
                    for( PhasesChecklistItemsDAO dao : adapter.getAllItems()){
                        if(dao.getClItemId()==upDao.getClItemId()){
                            adapter.UpdateMarkStatus(upDao);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends an edited item to each tracked child adapter whose list contains its item id.
     * Checklist counts are not changed here.
     */
    public void UpdateCheckListItem( final GetCheckListItemListPost dao){
        if(allAdapters!=null && allAdapters.size()>0 ) {
            for (final PhasesChecklistItemsInLineAdapter adapter : allAdapters) {
                if(adapter!=null && adapter.getAllItems()!=null && adapter.getAllItems().size()>0){
                    for( PhasesChecklistItemsDAO udao : adapter.getAllItems()){
                        if(udao.getClItemId()==dao.getClItemId()){
                            adapter.UpdateItem( dao );
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same value as getItemCount, for callers outside RecyclerView.
     */
    public int getItemsCount() {
        return mChecklists.size();
    }
    /**
     * Edit is hidden after the menu is inflated. Delete marks the checklist with action delete and
     * gives it, together with the parent handler, straight to a confirmation sheet instead of
     * sending a message. Edit, when present, sends the checklist with action edit.
     */
    private void ShowMenu(View v, final PhasesChecklistDAO mSelected) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.action_edit) {
                    mSelected.setUserAction("edit");
                    if(mHandler!=null){
                        Message msg=new Message();
                        msg.obj=mSelected;
                        mHandler.sendMessage(msg);
                    }
                } else if (itemId == R.id.action_delete) {
                    mSelected.setUserAction("delete");
                    ConfirmDeleteFragmentBottomSheet deleteFragment = new ConfirmDeleteFragmentBottomSheet(context);
                    deleteFragment.SetHandler(mHandler, "Delete",
                            "Are you sure you want to delete all checklists? This action cannot be undone.",
                            "checklist", "Delete", "Cancel", mSelected);
                    deleteFragment.show();
                }
                return false;
            }
        });
        popup.inflate(R.menu.phase_checklistitems_menu);
        if(popup.getMenu().findItem(R.id.action_edit)!=null){
            (popup.getMenu().findItem(R.id.action_edit)).setVisible(false);
        }
        popup.show();
    }

    /**
     * Holds one card's views, its nested item list and adapter, and mHandlerRow, which receives
     * replies from the owner and date pickers opened on this card. As an inner class it uses the
     * adapter's context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
         TextView Name, name_init, title, count;
         ImageView image_group, count_img, menu_3_dots;
         LinearLayout cvProjectCard, name_init_bg, expand_view_documents, projects_list_view, assign_div, date_div, attachments;
         RecyclerView attachment_list;
         RecyclerView.LayoutManager mProjectsLayout;
         ProgressBar progressbar;
         PhasesChecklistItemsInLineAdapter projectAdapter;
         EditText description_input;
         TextInputLayout projectDescError;
         TextView assign_value, due_date;
         Handler mHandlerRow;
         ImageButton clear_assign, clear_date;
         Button ok_btn, cancel_btn;
         CardView add_description;
        public ViewHolder(View view) {
            super(view);
            add_description=view.findViewById(R.id.add_description);
            assign_div = view.findViewById(R.id.assign_div);
            date_div = view.findViewById(R.id.date_div);
            description_input = view.findViewById(R.id.description_input);
            projectDescError = view.findViewById(R.id.projectDescError);
            clear_assign=view.findViewById(R.id.clear_assign);
            clear_date=view.findViewById(R.id.clear_date);
            // Runs on the main thread. One handler takes both kinds of reply: obj is tried first
            // as a SelectionDAO and then as a String. The cast that does not fit throws and is
            // swallowed, so only the matching block applies.
            mHandlerRow = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    try{
                        SelectionDAO dao=(SelectionDAO)msg.obj;
                        if(dao!=null){
                            // The owner name is shortened to 15 characters by toSubStrTag. The
                            // whole SelectionDAO is kept in the tag for ok_btn and for the next
                            // owner picker.
                            assign_value.setText( ProjectsShared.getInstance().toSubStrTag(dao.getName(), 15) );
                            assign_value.setTextColor(context.getResources().getColor(R.color.black));
                            assign_value.setTag(dao);
                            clear_assign.setVisibility(View.VISIBLE);
                            assign_div.setBackground(context.getResources().getDrawable(R.drawable.a_draw_bg_comments));
                        }
                    }catch (Exception e){}

                    try{
                        String dateStr=(String)msg.obj;
                        if(dateStr!=null && dateStr.length()>0) {
                            // A reply has the form date, underscore, label. Example: a reply of
                            // D_Due Date sets the tag to D followed by T00:00:00Z. A reply with no
                            // underscore throws on sarr[1] and is ignored.
                            String[] sarr=dateStr.split("_");
                            String setdate=sarr[0]+"T00:00:00Z";
                            if( sarr[1]!=null && sarr[1].equals("Due Date") ){
                                due_date.setText( ProjectsShared.getInstance().getDisplayDateTime(setdate, false) );
                                due_date.setTag(setdate);
                                clear_date.setVisibility(View.VISIBLE);
                                due_date.setTextColor(context.getResources().getColor(R.color.black));
                                date_div.setBackground(context.getResources().getDrawable(R.drawable.a_draw_bg_comments));
                            }
                        }
                    }catch (Exception e){ }
                }
            };
            ok_btn = view.findViewById(R.id.ok_btn);
            cancel_btn = view.findViewById(R.id.cancel_btn);
            assign_value = view.findViewById(R.id.assign_value);
            due_date = view.findViewById(R.id.due_date);

               count_img = view.findViewById(R.id.count_img);
            name_init_bg = view.findViewById(R.id.name_init_bg);
            expand_view_documents = view.findViewById(R.id.expand_view_documents);
            Name = view.findViewById(R.id.Name);
            name_init = view.findViewById(R.id.name_init);
            title = view.findViewById(R.id.title);
            image_group = view.findViewById(R.id.image_group);
            // Starting angle only. onBindViewHolder sets the angle again from the expanded flag.
            image_group.setRotation( 90 );
            progressbar = view.findViewById(R.id.progressbar);
            projects_list_view = view.findViewById(R.id.projects_list_view);
            projects_list_view.setTag("hide");
            attachment_list = view.findViewById(R.id.attachment_list);
            // Uses the adapter's Activity as the context for the nested list's layout manager.
            mProjectsLayout = new LinearLayoutManager(context);
            // Tells RecyclerView that changes to the nested list's items do not change the nested
            // list's own size.
            attachment_list.setHasFixedSize(true);
            attachment_list.setLayoutManager(mProjectsLayout);
            attachment_list.setItemAnimator(new DefaultItemAnimator());
            count = view.findViewById(R.id.count);
            cvProjectCard=view.findViewById(R.id.cvProjectCard);
            attachments=view.findViewById(R.id.attachments);
            menu_3_dots=view.findViewById(R.id.menu_3_dots);
        }
    }
}
