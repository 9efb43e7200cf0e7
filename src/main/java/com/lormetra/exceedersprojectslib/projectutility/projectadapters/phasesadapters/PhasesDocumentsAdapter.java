/*
 * Shows a list of phase documents, one card per document, and each card can expand to show the
 * document's attachments in a nested list. Expansion, loader visibility and loaded attachments are
 * stored on each PhasesDocumentsDAO, so every bind redraws a card from its item's state. User
 * actions are not handled here: the item is tagged with an action name ("details",
 * "attachmentslist", "edit", "delete") and sent as the obj of a Message to the shared Handler, or
 * handed to a confirmation sheet. When attachments arrive, the owner calls AttachmentList or
 * JustExpandAttachments, which match items by entity id and redraw the list.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.AllPhaseDocumentsFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.ProjectAttachmentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDocumentsDAO;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PhasesDocumentsAdapter extends RecyclerView.Adapter<PhasesDocumentsAdapter.ViewHolder>  {
    private static String LOG_TAG = "PhasesDocumentsAdapter";
    /**
     * The Activity used by this adapter, including its ViewHolders, popup menus and dialogs.
     */
    private Activity context;
    /**
     * The caller's list itself is kept, not a copy, so AddAll changes the caller's list and
     * getAllItemList returns that same list.
     */
    private List<PhasesDocumentsDAO> mDocuments;
    /**
     * Obtained once in the constructor and used to hide the soft keyboard after the attachments
     * button is tapped.
     */
    InputMethodManager imm = null;
    /**
     * Written into an item as its module just before its attachment list is requested.
     */
    String module = "phasedocuments";
    /**
     * Nested attachment adapters created while binding; a holder's adapter counts as reusable only
     * while it is in this set.
     */
    Set<PhaseDocumentListingAttachmentsAdapter> allAdapters = null;
    /**
     * Text that is highlighted inside each document title.
     */
    String searched_text;
    ProjectsDAO mProject;
    /**
     * Receives every request made from a card; when null, details, load and edit requests are not
     * sent, though the delete confirmation sheet still gets it.
     */
    Handler mHandler;
    AllPhaseDocumentsFragment fragment;

    /**
     * Stores the references, gets the input method service from the activity and starts an empty,
     * insertion-ordered set of nested adapters.
     */
    public PhasesDocumentsAdapter(List<PhasesDocumentsDAO> documents, Activity activity, String searched_text, ProjectsDAO project, Handler mHandler,AllPhaseDocumentsFragment fragment, String userName) {
        mDocuments = documents;
        context = activity;
        this.searched_text = searched_text;
        imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mProject=project;
        this.mHandler = mHandler;
        this.fragment = fragment;
        if(allAdapters!=null){
            allAdapters.clear();
            allAdapters = null;
        }
        allAdapters = new LinkedHashSet<>();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_card_phase_documents, parent, false);
        return new ViewHolder(row);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Records the bound index on the item so ResetList and the load request can redraw this
        // row later through getPosition().
        mDocuments.get(position).setPosition(position);
        holder.Name.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text,mDocuments.get(position).getTitle()));
        // Placeholder label; the count check further down always replaces it.
        holder.count.setText("Documents");
        holder.format.setText(mDocuments.get(position).getFormat());
        if(mDocuments.get(position).getPurpose()!=null){
            // Only a purpose longer than 150 characters is shortened with toSubStr (limit 50) and
            // made tappable; for example, a 200-character purpose starts shortened with tag "col",
            // and a 120-character one is shown in full.
            if(mDocuments.get(position).getPurpose().length()>150){
                holder.purpose.setText(ProjectsShared.getInstance().toSubStr(mDocuments.get(position).getPurpose(),50));
                holder.purpose.setTag("col");
                // Tapping toggles between the shortened ("col") and full ("exp") purpose text
                holder.purpose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null tag leaves the text as it is.
                        String tag = (String) holder.purpose.getTag();
                        if(tag!=null){
                            if(tag.equals("col")){
                                holder.purpose.setTag("exp");
                                holder.purpose.setText(mDocuments.get(position).getPurpose());
                            } else if(tag.equals("exp")){
                                holder.purpose.setTag("col");
                                holder.purpose.setText(ProjectsShared.getInstance().toSubStr(mDocuments.get(position).getPurpose(),50));
                            }
                        }
                    }
                });
            }
            else {
                holder.purpose.setText(mDocuments.get(position).getPurpose());
            }
        }
        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMenu(v,mDocuments.get(position));
            }
        });
        // The menu shows only with "edit_doc" access; INVISIBLE keeps its space in the row so the
        // layout does not shift.
        if(ProjectsShared.getInstance().UserHasProjectAccess(mProject,"edit_doc")){
            holder.menu_3_dots.setVisibility(View.VISIBLE);
        }
        else {
            holder.menu_3_dots.setVisibility(View.INVISIBLE);
        }
        // With no project, or an empty member list, the attachments button keeps whatever
        // visibility it had from the layout or an earlier bind; a member always sees it, and
        // anyone else needs "add_doc_phase" access.
        if(mProject!=null){
            if(mProject.getUsersPartOfProject()!=null && mProject.getUsersPartOfProject().size()>0){
                if(mProject.getUsersPartOfProject().contains(ProjectApplication.getInstance().getProjectUser().getUserId())){
                    holder.attachments.setVisibility(View.VISIBLE);
                }
                else {
                    if(ProjectsShared.getInstance().UserHasPhasesAccess(mProject,"add_doc_phase")){
                        holder.attachments.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.attachments.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }




        holder.attachments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a "details" request for this item; the keyboard is hidden whether or not a
                // handler exists.
                if(mHandler!=null){
                    Message msg = new Message();
                    mDocuments.get(position).setUserAction("details");
                    msg.obj = mDocuments.get(position);
                    mHandler.sendMessage(msg);
                }
                View v = context.getCurrentFocus();
                if(v!=null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        // A positive count shows the expand arrow and, for example, 3 becomes "3 Documents"; zero
        // hides the arrow and the label is just "0".
        if(mDocuments.get(position).getCount()>0){
            holder.image_group.setVisibility(View.VISIBLE);
            holder.count.setText(mDocuments.get(position).getCount()+" Documents");
        }
        else {
            holder.image_group.setVisibility(View.GONE);
            holder.count.setText(""+mDocuments.get(position).getCount());
        }
        try {
            // A nested attachment adapter is created only when the holder's current one is not yet
            // in allAdapters (or was built for other attachments) and the item already has
            // attachments. Once registered, rebinding the same holder for the same attachments
            // keeps that adapter.
            if(allAdapters!=null && (!allAdapters.contains(holder.projectAdapter) || holder.boundAttachments!=mDocuments.get(position).getAttachments()) && mDocuments.get(position).getAttachments()!=null && mDocuments.get(position).getAttachments().size()>0){
                holder.boundAttachments = mDocuments.get(position).getAttachments();
                // The nested adapter gets this item's attachment list, empty search text and the
                // same handler, so actions from attachment rows reach the same owner.
                holder.projectAdapter = new PhaseDocumentListingAttachmentsAdapter(mDocuments.get(position).getAttachments(),context,"",null,mHandler,0);
                holder.attachment_list.setAdapter(holder.projectAdapter);
                holder.projectAdapter.notifyDataSetChanged();
                allAdapters.add(holder.projectAdapter);
            } else if(holder.boundAttachments!=mDocuments.get(position).getAttachments()){
                holder.attachment_list.setAdapter(null);
                holder.projectAdapter = null;
                holder.boundAttachments = null;
            }
        }
        catch (Exception e){
            // Failures while setting up the nested list are only logged, and the rest of the card
            // is still bound.
            ProjectsShared.getInstance().errorLogWrite("exception<><>",e.getMessage().toString());
        }
        // Expansion is toggled first. If attachments are already loaded, that toggle is all that
        // happens; otherwise, with a handler and a positive count, the loader is shown and an
        // "attachmentslist" request is sent. For example, a collapsed card with count 2 and no
        // attachments becomes expanded with a spinner until AttachmentList stores the list and
        // hides the spinner.
        holder.expand_view_documents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetList(mDocuments.get(position));
                if(mDocuments.get(position).getAttachments()!=null && mDocuments.get(position).getAttachments().size()>0){

                } else {
                    if(mHandler!=null && mDocuments.get(position).getCount()>0){
                        mDocuments.get(position).setShowLoader(true);
                        mDocuments.get(position).setUserAction("attachmentslist");
                        // The entity id set here is the value AttachmentList and
                        // JustExpandAttachments compare against when results come back.
                        mDocuments.get(position).setEntity_id(mDocuments.get(position).getPhaseDocumentId());
                        mDocuments.get(position).setModule(module);
                        Message msg = new Message();
                        msg.obj = mDocuments.get(position);
                        mHandler.sendMessage(msg);
                        notifyItemChanged(mDocuments.get(position).getPosition());
                    }
                }
            }
        });
        // Expanded cards show the nested list in place of the purpose, and the arrow is turned to
        // 90 degrees; collapsed cards use 270.
        if(mDocuments.get(position).isExpaned()){
            holder.projects_list_view.setVisibility(View.VISIBLE);
            holder.purpose.setVisibility(View.GONE);
            holder.image_group.setRotation(90);
        } else {
            holder.projects_list_view.setVisibility(View.GONE);
            holder.purpose.setVisibility(View.VISIBLE);
            holder.image_group.setRotation(270);
        }
        if(mDocuments.get(position).isShowLoader()){
            holder.progressbar.setVisibility(View.VISIBLE);
        } else {
            holder.progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the given item's expanded flag and redraws its row from the position stored at bind
     * time; nothing happens for an empty list, and exceptions are dropped.
     */
    public void ResetList(PhasesDocumentsDAO mWorkOrdersDAO){
        try {
            if(mDocuments !=null && mDocuments.size()>0){
                if(mWorkOrdersDAO!=null){
                    if(mWorkOrdersDAO.isExpaned()){
                        mWorkOrdersDAO.setExpaned(false);
                    } else {
                        mWorkOrdersDAO.setExpaned(true);
                    }
                }
                // The item is passed as a payload, but with no payload-aware bind override here
                // the full onBindViewHolder runs for that row.
                notifyItemChanged(mWorkOrdersDAO.getPosition(),mWorkOrdersDAO);
            }
        }
        catch (Exception ignored){

        }
    }

    @Override
    public int getItemCount() {
        return mDocuments.size();
    }

    @Override
    public long getItemId(int position) {
        // The default id (RecyclerView.NO_ID) and a single view type are used for every row.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Caches the card's views. Each holder owns its nested RecyclerView and layout manager, while
     * projectAdapter and boundAttachments record what that nested list currently shows so the bind
     * can decide whether to rebuild it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout icons_div,expand_view_documents;
        TextView Name,purpose,format,count;
        LinearLayout cvProjectCard,projects_list_view,attachments;
        ImageView menu_3_dots,image_group;
        PhaseDocumentListingAttachmentsAdapter projectAdapter;
        List<ProjectAttachmentsDAO> boundAttachments;
        ProgressBar progressbar;
        RecyclerView attachment_list;
        RecyclerView.LayoutManager mProjectsLayout;
        public ViewHolder(@NonNull View view) {
            super(view);
            expand_view_documents = view.findViewById(R.id.expand_view_documents);
            icons_div = view.findViewById(R.id.icons_div);
            Name = view.findViewById(R.id.Name);
            format = view.findViewById(R.id.format);
            purpose = view.findViewById(R.id.purpose);
            image_group = view.findViewById(R.id.image_group);
            // The starting rotation; every bind sets it again from the item's expanded state.
            image_group.setRotation(90);

            progressbar = view.findViewById(R.id.progressbar);
            projects_list_view = view.findViewById(R.id.projects_list_view);
            projects_list_view.setTag("hide");
            attachment_list = view.findViewById(R.id.attachment_list);
            mProjectsLayout = new LinearLayoutManager(context);
            // Lets the nested list skip measuring itself again when only its adapter's contents
            // change.
            attachment_list.setHasFixedSize(true);
            attachment_list.setLayoutManager(mProjectsLayout);
            attachment_list.setItemAnimator(new DefaultItemAnimator());
            count = view.findViewById(R.id.count);

            cvProjectCard = view.findViewById(R.id.cvProjectCard);
            attachments = view.findViewById(R.id.attachments);
            menu_3_dots = view.findViewById(R.id.menu_3_dots);

        }
    }

    /**
     * Rebinds every row; the callbacks below use this rather than item-level notifications.
     */
    public void RefreshList(){
        this.notifyDataSetChanged();
    }

    public List<PhasesDocumentsDAO> getAllItemList() {
        return mDocuments;
    }

    /**
     * Appends to the shared backing list and rebinds all rows; nothing happens when the backing
     * list is null.
     */
    public void AddAll(List<PhasesDocumentsDAO> mDocuments1){
        if(mDocuments!=null){
            mDocuments.addAll(mDocuments1);
            RefreshList();
        }
    }

    /**
     * Expands the first item with a matching entity id and hides its loader without setting any
     * attachments; the whole list is redrawn even when nothing matched.
     */
    public void JustExpandAttachments(int id) {
        if(mDocuments!=null && mDocuments.size()>0){
            for(PhasesDocumentsDAO mWorkOrdersDAO:mDocuments){
                if(mWorkOrdersDAO.getEntity_id()==id){
                    mWorkOrdersDAO.setExpaned(true);
                    mWorkOrdersDAO.setShowLoader(false);
                    break;
                }
            }
        }
        RefreshList();
    }

    /**
     * With a non-empty list, the attachments are stored on the first matching item. With a null or
     * empty list, the item is still expanded and its loader hidden, and any attachments it already
     * had are kept. The list is always redrawn.
     */
    public void AttachmentList(List<ProjectAttachmentsDAO> attachmentsDAOS,int id) {
        if(mDocuments!=null && attachmentsDAOS!=null && attachmentsDAOS.size()>0){
            for(PhasesDocumentsDAO mWorkOrdersDAO:mDocuments){
                if(mWorkOrdersDAO.getEntity_id()==id){
                    mWorkOrdersDAO.setAttachments(attachmentsDAOS);
                    mWorkOrdersDAO.setExpaned(true);
                    mWorkOrdersDAO.setShowLoader(false);
                    break;
                }
            }
        }
        else {
            if(mDocuments!=null && mDocuments.size()>0){
                for(PhasesDocumentsDAO mWorkOrdersDAO:mDocuments){
                    if(mWorkOrdersDAO.getEntity_id()==id){
                        mWorkOrdersDAO.setExpaned(true);
                        mWorkOrdersDAO.setShowLoader(false);
                        break;
                    }
                }
            }
        }
        RefreshList();
    }

    /**
     * pos must be within the list's range; null is returned only when no backing list exists.
     */
    public PhasesDocumentsDAO GetCardFromPosition(int pos) {
        if(mDocuments!=null){
            return mDocuments.get(pos);
        } else {
            return null;
        }
    }

    /**
     * Gives the same value as getItemCount.
     */
    public int getItemsCount() {
        return mDocuments.size();
    }

    /**
     * Builds the card's popup menu. Delete is refused with a message while the item has a positive
     * count, for example "…it has 1 attachment" or "…it has 2 attachments"; otherwise a
     * confirmation sheet receives the handler and the item. Edit sends an "edit" request through
     * the handler.
     */
    private void ShowMenu(View view, PhasesDocumentsDAO mSelected) {
        PopupMenu popupMenu = new PopupMenu(context,view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int i = menuItem.getItemId();
                if(i==R.id.action_delete){
                    // The action is set before either branch, so the item passed to the
                    // confirmation sheet already carries "delete".
                    mSelected.setUserAction("delete");
                    if(mSelected.getCount()>0){
                        String count_text = "";
                        if(mSelected.getCount()==1){
                            count_text = "Can not delete document, it has "+mSelected.getCount()+" attachment";
                        } else if(mSelected.getCount()>1){
                            count_text = "Can not delete document, it has "+mSelected.getCount()+" attachments";
                        }
                        ProjectsShared.getInstance().DialogForAllInOne("Document",count_text,"Ok","",false,"",context);
                    } else {
                        ConfirmDeleteFragmentBottomSheet confirmDeleteFragmentBottomSheet = new ConfirmDeleteFragmentBottomSheet(context);
                        confirmDeleteFragmentBottomSheet.SetHandler(mHandler,"Delete","Are you sure you want to delete this? This action cannot be undone.","documents","Delete","Cancel",mSelected);
                        confirmDeleteFragmentBottomSheet.show();
                    }
                } else if (i==R.id.action_edit){
                    mSelected.setUserAction("edit");
                    if(mHandler!=null){
                        Message msg = new Message();
                        msg.obj = mSelected;
                        mHandler.sendMessage(msg);
                    }
                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
        popupMenu.inflate(R.menu.phase_documents_menu);
        popupMenu.show();
    }
}
