/*
 * Binds a list of checklist cards for a project phase into a RecyclerView, each card showing the
 * owner's initials, the title, a completed/total count and an expandable nested list of checklist
 * items. Most user actions are not carried out here. The adapter tags the card's DAO with an
 * action string and posts it as Message.obj to the shared Handler. The owner later calls
 * AnswersList or JustExpandAttachments to fill in items and stop the loader. Nested item adapters
 * are kept in allAdapters so that UpdateChecklist and UpdateCheckListItem can push item changes
 * into whichever card shows that item, while the expand flag, loader flag and position live on
 * each DAO and are read back on every bind.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.AddEditCheckListItemCreateFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.AllPhaseChecklistFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetCheckListItemListPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistItemsDAO;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PhasesChecklistdapter extends RecyclerView.Adapter<PhasesChecklistdapter.ViewHolder> {
    private static String LOG_TAG = "PhasesChecklistdapter";
    /**
     * Held by reference, so AddAll appends to the caller's own list and getAllItemList hands back
     * that same object.
     */
    private List<PhasesChecklistDAO> mChecklists;
    /**
     * Static, so constructing a new adapter replaces the Activity used by every ViewHolder's
     * layout manager, by the keyboard hiding and by ShowMenu.
     */
    private static Activity context;
    /**
     * Passed to the highlight helper for the card title, but titles longer than 50 characters are
     * then overwritten with plain truncated text.
     */
    String searched_text;
    InputMethodManager imm = null;
    ProjectsDAO mProject;
    /**
     * Insertion-ordered set of the nested item adapters attached to holders; bind removes a
     * holder's previous adapter before adding its replacement.
     */
    Set<PhasesChecklistItemsAdapter> allAdapters = null;
    /**
     * Receives each user action as a Message whose obj is the affected DAO; when null, tapping the
     * expand row only toggles and never requests items.
     */
    Handler mHandler;
    AllPhaseChecklistFragment fragment;

    /**
     * Fetches the input method service once so the click handlers can hide the keyboard without
     * looking it up again.
     */
    public PhasesChecklistdapter(List<PhasesChecklistDAO> mChecklists, Activity context, String searched_text, ProjectsDAO Project, Handler mHandler, AllPhaseChecklistFragment fragment, String s) {
        this.mChecklists = mChecklists;
        this.context = context;
        this.searched_text = searched_text;
        imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        mProject = Project;
        this.mHandler = mHandler;
        this.fragment = fragment;

        if (allAdapters != null) {
            allAdapters.clear();
            allAdapters = null;
        }
        // Each adapter instance starts with an empty set of tracked nested adapters.
        allAdapters = new LinkedHashSet<>();
    }

    @Override
    public PhasesChecklistdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_projects_card_checklist, parent, false);
        return new PhasesChecklistdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Stores the current adapter position on the DAO; ResetList, the expand click and
        // UpdateChecklist use this stored value to refresh just this row.
        mChecklists.get(position).setPosition(position);
        try {
            // Owner colour, initials and name come from the shared helper; any failure here, such
            // as a colour string Color.parseColor rejects, is swallowed and leaves the header
            // views as they were from the previous bind.
            holder.name_init_bg.getBackground().setColorFilter(Color.parseColor(ProjectsShared.getInstance().GetRandomInitialColor(mChecklists.get(position).getOwnerName())), PorterDuff.Mode.SRC_IN);
            holder.name_init.setText(ProjectsShared.getInstance().Initials(mChecklists.get(position).getOwnerName()));
            holder.title.setText(mChecklists.get(position).getOwnerName());
        } catch (Exception e) {
        }

        // The highlighted title stays only for titles of 50 characters or fewer; a 51-character
        // title is replaced below by toSubStr(title, 50) without highlighting.
        holder.Name.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, mChecklists.get(position).getTitle()));
        {
            if (mChecklists.get(position).getTitle() != null) {
                if (mChecklists.get(position).getTitle().length() > 50) {
                    holder.Name.setText(ProjectsShared.getInstance().toSubStr(mChecklists.get(position).getTitle(), 50));
                    {
                        // Long titles toggle between collapsed and expanded on tap
                        holder.Name.setTag("col");
                        holder.Name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The tag is the only toggle state and is reset to col on every
                                // bind, so a rebound or recycled row always starts collapsed.
                                String tag = (String) holder.Name.getTag();

                                if (tag != null) {
                                    if (tag.equals("col")) {
                                        holder.Name.setTag("exp");
                                        holder.Name.setText(mChecklists.get(position).getTitle());
                                    } else if (tag.equals("exp")) {
                                        holder.Name.setTag("col");
                                        holder.Name.setText(ProjectsShared.getInstance().toSubStr(mChecklists.get(position).getTitle(), 50));
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // Holders are recycled, so the listener must be cleared here or a short title
                    // would inherit the expand toggle of a long one bound earlier.
                    holder.Name.setOnClickListener(null);
                    holder.Name.setText(mChecklists.get(position).getTitle());
                }
            }
        }

        // The menu acts on the DAO at the position captured when this row was bound.
        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMenu(v, mChecklists.get(position));
            }
        });


        // The three-dot menu appears only with "edit_doc" phase access on this project, and the
        // add-item button only with "add_qa_phase".
        if (ProjectsShared.getInstance().UserHasPhasesAccess(mProject, "edit_doc"))
            holder.menu_3_dots.setVisibility(View.VISIBLE);
        else
            holder.menu_3_dots.setVisibility(View.GONE);

        if (ProjectsShared.getInstance().UserHasPhasesAccess(mProject, "add_qa_phase"))
            holder.attachments.setVisibility(View.VISIBLE);
        else
            holder.attachments.setVisibility(View.GONE);

        holder.attachments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The add-item request tags the DAO "add_item" for the handler; the keyboard is
                // hidden afterwards whether or not a handler is set.
                if (mHandler != null) {
                    Message message = new Message();
                    mChecklists.get(position).setUserAction("add_item");
                    message.obj = mChecklists.get(position);
                    mHandler.sendMessage(message);

                }
                View vv = context.getCurrentFocus();
                if (vv != null) {
                    imm.hideSoftInputFromWindow(vv.getWindowToken(), 0);
                }

            }
        });

        // For 3 completed of 5 this shows "3/5" with a grey icon, and 5/5 turns it green; 0/0 is
        // also green because the two counts are equal.
        holder.count.setText(mChecklists.get(position).getCompletedCount() + "/" + mChecklists.get(position).getCount());
        if (mChecklists.get(position).getCompletedCount() == mChecklists.get(position).getCount()) {
            holder.count_img.setColorFilter(Color.parseColor("#62BC16"), PorterDuff.Mode.SRC_IN);
        } else {
            holder.count_img.setColorFilter(Color.parseColor("#9c9da6"), PorterDuff.Mode.SRC_IN);
        }

        try {
            // The nested adapter is rebuilt whenever the card's item list differs from the one the
            // holder was last built from. A nested adapter is created only when items are loaded.
            List<PhasesChecklistItemsDAO> mItems = mChecklists.get(position).getItemList();
            // The comparison is by reference, so changing the same list object in place does not
            // trigger a rebuild, while a new list set through AnswersList does.
            if (allAdapters != null && holder.boundItems != mItems) {
                // Dropping the old adapter first keeps allAdapters from collecting adapters no
                // longer on screen, which UpdateChecklist would otherwise keep updating.
                allAdapters.remove(holder.projectAdapter);
                holder.projectAdapter = null;
                holder.boundItems = mItems;
                if (mItems != null && mItems.size() > 0) {
                    holder.projectAdapter = new PhasesChecklistItemsAdapter(mItems,
                            context, "", null, mHandler, 0, mProject);
                    allAdapters.add(holder.projectAdapter);
                }

                // A null adapter empties the nested list when the newly bound card has no items.
                holder.attachment_list.setAdapter(holder.projectAdapter);
                if (holder.projectAdapter != null)
                    holder.projectAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            ProjectsShared.getInstance().errorLogWrite("exception<><>", e.getMessage().toString());
        }

        // The first tap on a card with no items both expands it through ResetList and asks the
        // handler to fetch items with the "attachmentslist" tag and the loader shown. AnswersList
        // later attaches the result and hides the loader.
        holder.expand_view_documents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetList(mChecklists.get(position));
                {
                    if (mChecklists.get(position).getItemList() != null && mChecklists.get(position).getItemList().size() > 0) {
                        // items already loaded, nothing to fetch
                    } else {
                        if (mHandler != null) {
                            mChecklists.get(position).setShowLoader(true);
                            mChecklists.get(position).setUserAction("attachmentslist");
                            Message msg = new Message();
                            msg.obj = mChecklists.get(position);
                            mHandler.sendMessage(msg);
                            notifyItemChanged(mChecklists.get(position).getPosition());
                        }

                    }
                }

            }
        });


        // The arrow points at 90 degrees when expanded and 270 when collapsed, overriding the 90
        // set in the ViewHolder constructor.
        if (mChecklists.get(position).isExpaned()) {
            holder.projects_list_view.setVisibility(View.VISIBLE);
            holder.image_group.setRotation(90);
        } else {
            holder.projects_list_view.setVisibility(View.GONE);
            holder.image_group.setRotation(270);
        }

        // The loader flag is set by the expand click and cleared by AnswersList or
        // JustExpandAttachments.
        if (mChecklists.get(position).isShowLoader())
            holder.progressbar.setVisibility(View.VISIBLE);
        else
            holder.progressbar.setVisibility(View.GONE);

    }


    /**
     * Flips the card's expanded flag and refreshes only its row through the position stored at
     * bind, passing the DAO as the payload. Nothing happens when the list is empty, and exceptions
     * are swallowed.
     */
    public void ResetList(PhasesChecklistDAO mChecklist) {
        try {
            if (mChecklists != null && mChecklists.size() > 0) {


                if (mChecklist != null) {
                    if (mChecklist.isExpaned()) {
                        mChecklist.setExpaned(false);
                    } else {
                        mChecklist.setExpaned(true);
                    }
                }
                notifyItemChanged(mChecklist.getPosition(), mChecklist);
            }
        } catch (Exception e) {

        }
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
     * Rebinds every row; the methods below call it after changing DAO flags so each bind reads the
     * new state.
     */
    public void RefreshList() {
        notifyDataSetChanged();
    }


    public List<PhasesChecklistDAO> getAllItemList() {
        return mChecklists;
    }


    /**
     * Appends to the shared list and rebinds all rows, and does nothing when the list is null.
     */
    public void AddAll(List<PhasesChecklistDAO> mData) {
        if (this.mChecklists != null) {
            this.mChecklists.addAll(mData);
            RefreshList();
        }
    }

    /**
     * Opens the item create fragment with the given bundle only when a card with the same clid
     * exists here, at most once because of the break. It does nothing for a null bundle or an
     * empty list.
     */
    public void CreateNewItemForCheckList(Bundle mBundle, PhasesChecklistDAO mItemForList, Fragment fragment, int container) {
        if (mBundle != null && this.mChecklists != null && this.mChecklists.size() > 0) {

            for (PhasesChecklistDAO mDaO : this.mChecklists) {
                if (mDaO.getClid() == mItemForList.getClid()) {
                    AddEditCheckListItemCreateFragment mItemCreate = new AddEditCheckListItemCreateFragment();
                    ProjectsShared.getInstance().AddSubFragmentWithBundle(mItemCreate, mBundle, fragment, container);
                    break;
                }
            }
        }
    }

    /**
     * Expands the matching card and hides its loader without touching its items; the full refresh
     * runs even when no card matches.
     */
    public void JustExpandAttachments(int mClid) {
        if (this.mChecklists != null && this.mChecklists.size() > 0) {

            for (PhasesChecklistDAO mDaO : this.mChecklists) {
                if (mDaO.getClid() == mClid) {
                    mDaO.setExpaned(true);
                    mDaO.setShowLoader(false);
                    break;
                }
            }
        }
        RefreshList();

    }

    /**
     * With a non-empty list, attaches it to the matching card; with null or empty, it only expands
     * and stops the loader, keeping any earlier items. For example, three items for clid 7 leave
     * card 7 expanded with its loader hidden, and the following full refresh sees a new list
     * reference and builds a three-row nested adapter.
     */
    public void AnswersList(List<PhasesChecklistItemsDAO> mList, int mClid) {


        if (this.mChecklists != null && mList != null && mList.size() > 0) {

            for (PhasesChecklistDAO mDaO : this.mChecklists) {
                if (mDaO.getClid() == mClid) {
                    mDaO.setItemList(mList);
                    mDaO.setExpaned(true);
                    mDaO.setShowLoader(false);

                    break;
                }
            }
        } else {
            if (this.mChecklists != null && this.mChecklists.size() > 0) {

                for (PhasesChecklistDAO mDaO : this.mChecklists) {
                    if (mDaO.getClid() == mClid) {
                        mDaO.setExpaned(true);
                        mDaO.setShowLoader(false);
                        break;
                    }
                }
            }

        }
        RefreshList();
    }

    /**
     * Returns null only when the list is null; an out-of-range position throws
     * IndexOutOfBoundsException from List.get.
     */
    public PhasesChecklistDAO GetCardFromPosition(int position) {
        if (this.mChecklists != null) {
            return this.mChecklists.get(position);
        }
        return null;

    }


    /**
     * Same value as getItemCount.
     */
    public int getItemsCount() {
        return mChecklists.size();
    }


    /**
     * Edit is tagged and sent to the handler. Delete is blocked by a dialog while the card still
     * has items; otherwise a confirmation bottom sheet receives the handler and DAO, so the
     * confirmed delete is reported through the same handler.
     */
    private void ShowMenu(View v, PhasesChecklistDAO mSelected) {
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int itemId = item.getItemId();

                if (itemId == R.id.action_edit) {
                    mSelected.setUserAction("edit");
                    if (mHandler != null) {
                        Message message = new Message();
                        message.obj = mSelected;
                        mHandler.sendMessage(message);

                    }
                } else if (itemId == R.id.action_delete) {

                    // The tag is set before the count check, so a blocked delete still leaves the
                    // DAO tagged "delete".
                    mSelected.setUserAction("delete");
                    if (mSelected.getCount() > 0) {
                        String mNeedMessage = "";

                        if (mSelected.getCount() == 1)
                            mNeedMessage = "Can not delete Checklist, it has " + mSelected.getCount() + " items";
                        else if (mSelected.getCount() > 1)
                            mNeedMessage = "Can not delete Checklist, it has " + mSelected.getCount() + " items";
                        ProjectsShared.getInstance().DialogForAllInOne("Checklist", mNeedMessage, "Ok", "", false, "", context);
                    } else {
                        ConfirmDeleteFragmentBottomSheet bottomSheetDialogFragment = new ConfirmDeleteFragmentBottomSheet(context);
                        bottomSheetDialogFragment.SetHandler(mHandler, "Delete", "Are you sure you want to delete this? This action cannot be undone.", "questions", "Delete", "Cancel", mSelected);
                        bottomSheetDialogFragment.show();

                    }

                }

                return false;
            }
        });


        popupMenu.inflate(R.menu.phase_documents_menu);
        popupMenu.show();


    }


    /**
     * Shifts the matching card's completed count by one for the item's new state, for example 2/5
     * becoming 3/5 when the item is now complete. Each call moves the count by exactly one, so
     * repeated calls for the same toggle accumulate. It then refreshes that row through its stored
     * position.
     */
    public void UpdateChecklist(PhasesChecklistDAO mList, PhasesChecklistItemsDAO mItem) {
        if (mChecklists != null && mList != null) {
            PhasesChecklistDAO mCheck=null;
            for (PhasesChecklistDAO mDaO : mChecklists) {
                if (mList.getClid() == mDaO.getClid()) {
                    if (mItem.isComplete())
                        mDaO.setCompletedCount(mDaO.getCompletedCount() + 1);
                    else
                        mDaO.setCompletedCount(mDaO.getCompletedCount() - 1);
                    mCheck = mDaO;

                    break;
                }
            }
            if(mCheck!=null)
                notifyItemChanged(mCheck.getPosition(),mCheck);
            }

        // Runs even when no card matched; the break only leaves the inner loop, so every tracked
        // adapter holding this item id gets UpdateMarkStatus.
        if (allAdapters != null && allAdapters.size() > 0) {
            for (PhasesChecklistItemsAdapter mAdapter : allAdapters) {
                if (mAdapter != null && mAdapter.getAllItems() != null && mAdapter.getAllItems().size() > 0) {
                    for (PhasesChecklistItemsDAO mDaO : mAdapter.getAllItems()) {
                        if (mDaO.getClItemId() == mItem.getClItemId()) {
                            mAdapter.UpdateMarkStatus(mItem);
                            break;
                        }
                    }

                }
            }
        }

    }

    /**
     * Hands the post to each tracked nested adapter that holds an item with the same id; cards
     * whose items were never bound have no tracked adapter and are not updated here.
     */
    public void UpdateCheckListItem(GetCheckListItemListPost mDaO) {
        if (allAdapters != null && allAdapters.size() > 0) {
            for (PhasesChecklistItemsAdapter mAdapter : allAdapters) {
                if (mAdapter != null && mAdapter.getAllItems() != null && mAdapter.getAllItems().size() > 0) {
                    for (PhasesChecklistItemsDAO mItem : mAdapter.getAllItems()) {
                        if (mDaO.getClItemId() == mItem.getClItemId()) {
                            mAdapter.UpdateItem(mDaO);
                            break;
                        }
                    }

                }
            }
        }


    }

    /**
     * Looks up the card's views once. Each holder gets its own LinearLayoutManager for the nested
     * list, built from the static context. projectAdapter and boundItems remember the last nested
     * list attached, so bind can skip rebuilding when the DAO still holds the same list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView.LayoutManager mProjectsLayout;
        RecyclerView attachment_list;
        LinearLayout projects_list_view;
        ProgressBar progressbar;
        ImageView image_group;
        LinearLayout cvProjectCard;
        LinearLayout expand_view_documents;
        LinearLayout name_init_bg;
        TextView name_init;
        TextView title;
        TextView count;
        ImageView count_img;
        FrameLayout add_item_fragment;
        TextView Name;
        ImageView menu_3_dots;
        LinearLayout attachments;
        PhasesChecklistItemsAdapter projectAdapter;
        List<PhasesChecklistItemsDAO> boundItems;


        public ViewHolder(View itemView) {
            super(itemView);
            count_img = itemView.findViewById(R.id.count_img);
            add_item_fragment = itemView.findViewById(R.id.add_item_fragment);

            name_init_bg = itemView.findViewById(R.id.name_init_bg);
            expand_view_documents = itemView.findViewById(R.id.expand_view_documents);
            Name = itemView.findViewById(R.id.Name);
            name_init = itemView.findViewById(R.id.name_init);
            title = itemView.findViewById(R.id.title);

            image_group = itemView.findViewById(R.id.image_group);
            image_group.setRotation(90);
            progressbar = itemView.findViewById(R.id.progressbar);
            projects_list_view = itemView.findViewById(R.id.projects_list_view);
            projects_list_view.setTag("hide");
            attachment_list = itemView.findViewById(R.id.attachment_list);
            mProjectsLayout = new LinearLayoutManager(context);
            attachment_list.setHasFixedSize(true);
            attachment_list.setLayoutManager(mProjectsLayout);
            attachment_list.setItemAnimator(new DefaultItemAnimator());

            count = itemView.findViewById(R.id.count);
            cvProjectCard = itemView.findViewById(R.id.cvProjectCard);
            attachments = itemView.findViewById(R.id.attachments);
            menu_3_dots = itemView.findViewById(R.id.menu_3_dots);


        }
    }
}
