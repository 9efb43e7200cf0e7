/*
 * Shows a list of SelectionDAO items in a bottom sheet in one of four row styles chosen by the
 * icon string ("radio", "checkbox", "tag", "toggle"), and acts on taps. In multi-select mode a tap
 * flips the item's selected flag in place and redraws every row. In single-select mode the tapped
 * item goes back to the caller. If a Handler was given, it is sent as a Message and the dialog is
 * dismissed. Otherwise it is put in the Activity's result and the Activity finishes. The caller's
 * list is stored without copying, so callers read the outcome through getAllItemList or
 * getAllSelectedItemList. In "checkbox" style, de-selecting an item whose count is above zero
 * opens a confirmation sheet instead, and UnSelectionConfirmed later copies a flag back onto the
 * matching item.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSelectionFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectsSelectionBottomSheetAdapter extends RecyclerView.Adapter<ProjectsSelectionBottomSheetAdapter.ViewHolder> {
    /**
     * The list handed to the constructor, kept by reference. Taps change selection flags on its
     * elements directly, and AddAll appends to it.
     */
    private List<SelectionDAO> mSelection;
    /**
     * This field holds the Activity passed to this adapter's constructor, which is the one used
     * for resources, results and finish().
     */
    private Activity context;
    private static String LOG_TAG = "ProjectsSelectionAdapter";
    InputMethodManager imm = null;
    /**
     * True means taps toggle items and keep the list open. False means the first tap returns that
     * single item and closes.
     */
    boolean isMulitpleSelection = false;
    /**
     * Used as the Activity result code, or stamped on the item with setReturncode before it is
     * sent to the handler.
     */
    int return_code = 0;
    /**
     * Must not be null, because onBindViewHolder calls length() on it. An empty string shows names
     * without highlighting.
     */
    String searched_text;
    ProjectSelectionFragmentBottomSheet dialog;
    /**
     * When non-null, single-select results go through this Handler instead of the Activity result.
     * The checkbox confirmation sheet is also given it.
     */
    Handler handler;
    /**
     * Row style, "checkbox" unless the eight-argument constructor sets it. A value other than the
     * four known ones binds only the title text and attaches no click listener.
     */
    String icon="checkbox";


    /**
     * Keeps the default "checkbox" style. The context must be non-null, since getSystemService is
     * called on it.
     */
    public ProjectsSelectionBottomSheetAdapter(List<SelectionDAO> ctopics, Activity context, String searched_text, boolean isMulitpleSelection, int return_code, ProjectSelectionFragmentBottomSheet dialog, Handler handler) {
        this.mSelection = ctopics;
        this.context = context;
        this.isMulitpleSelection = isMulitpleSelection;
        this.searched_text = searched_text;
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.return_code = return_code;
        this.dialog = dialog;
        this.handler = handler;
    }

    /**
     * Same as the seven-argument constructor, plus the row style. The icon must not be null,
     * because equals is called on it when rows are created and bound.
     */
    public ProjectsSelectionBottomSheetAdapter(List<SelectionDAO> ctopics, Activity context, String searched_text, boolean isMulitpleSelection, int return_code, ProjectSelectionFragmentBottomSheet dialog, Handler handler,String icon) {
        this.mSelection = ctopics;
        this.context = context;
        this.isMulitpleSelection = isMulitpleSelection;
        this.searched_text = searched_text;
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.return_code = return_code;
        this.dialog = dialog;
        this.handler = handler;
        this.icon = icon;

    }

    @Override
    public ProjectsSelectionBottomSheetAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        // Only "tag" has its own row layout; every other style shares
        // row_projects_selection_bottom_sheet. The ViewHolder looks up cvProjectCard, title and
        // checkbox in whichever layout is inflated.
        if(icon.equals("tag")) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_projects_selection_bottom_sheet_tags, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_projects_selection_bottom_sheet, parent, false);
        }
        return new ProjectsSelectionBottomSheetAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ProjectsSelectionBottomSheetAdapter.ViewHolder holder, final int position) {

        // With non-empty search text, the name and the search text go to the shared highlight
        // helper, and its result is shown.
        if(searched_text.length() > 0) {
            holder.title.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, mSelection.get(position).getName()));
        } else {
            holder.title.setText(mSelection.get(position).getName());
        }
        // Radio style swaps the checkbox view's background between two drawables according to the
        // item's selected flag.
        if(icon.equals("radio")){
            Resources ourRes = context.getResources();
            Drawable selectedicon = ourRes.getDrawable(R.drawable.a_ic_checkbox_selected);
            Drawable unselectedicon = ourRes.getDrawable(R.drawable.a_ic_checkbox_unselected);
            int selectedcolor  = ourRes.getColor(R.color.black);
            int unselectedcolor  = ourRes.getColor(R.color.grayBlue_colorPrimary);
            holder.checkbox.setVisibility(View.VISIBLE);

            // The background is set in both branches on every bind, because a recycled holder
            // keeps whatever the previous item set.
            if(mSelection.get(position).isSelected()) {
                holder.checkbox.setBackground(selectedicon);
            } else {
                holder.checkbox.setBackground(unselectedicon);
            }

            // The listener is replaced on each bind. It captures the bound position and reads the
            // item at that index when the tap happens.
            holder.cvProjectCard.setOnClickListener(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            // Flipping the flag and then calling RefreshList redraws all rows, so
                            // every icon matches the current flags.
                            if(isMulitpleSelection) {
                                if(mSelection.get(position).isSelected()) {
                                    mSelection.get(position).setSelected(false);
                                } else {
                                    mSelection.get(position).setSelected(true);
                                }
                                RefreshList();
                            } else {
                                // With a handler, the item itself is the message payload, carrying
                                // return_code. The dialog is dismissed only if one was supplied.
                                if(handler != null) {
                                    Message m = new Message();
                                    mSelection.get(position).setReturncode(return_code);
                                    m.obj = mSelection.get(position);
                                    handler.sendMessage(m);
                                    if(dialog != null){
                                        dialog.dismiss();
                                    }
                                } else {
                                    // Without a handler, the item is cast to Serializable and
                                    // stored under SelectionDAO.BUNDLE_KEY. setResult uses
                                    // return_code as the result code, and then the host Activity
                                    // finishes.
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(SelectionDAO.BUNDLE_KEY, (Serializable) mSelection.get(position));
                                    Intent intent = new Intent();
                                    intent.putExtras(bundle);
                                    context.setResult(return_code, intent);
                                    context.finish();
                                }
                            }
                        }
                    }
            );
        } else if(icon.equals("checkbox")){

            Resources ourRes = context.getResources();
            Drawable selectedicon = ourRes.getDrawable(R.drawable.ic_icons_checkbox_checked_disabled);
            Drawable unselectedicon = ourRes.getDrawable(R.drawable.ic_icons_checkbox_unchecked_disabled);
            int selectedcolor  = ourRes.getColor(R.color.black);
            int unselectedcolor  = ourRes.getColor(R.color.grayBlue_colorPrimary);
            holder.checkbox.setVisibility(View.VISIBLE);

            if(mSelection.get(position).isSelected()) {
                holder.checkbox.setBackground(selectedicon);
            } else {
                holder.checkbox.setBackground(unselectedicon);
            }

            holder.cvProjectCard.setOnClickListener(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            if(isMulitpleSelection) {
                                // Selecting is immediate. De-selecting also is, unless the item
                                // has linked data, as the next check shows.
                                if(mSelection.get(position).isSelected()) {
                                    // Items with linked data need confirmation before being de-selected
                                    if(mSelection.get(position).getCount()>0){
                                        // Opens the confirmation sheet with the handler and the
                                        // item, then returns without changing the flag or
                                        // refreshing. This local dialog hides the field of the
                                        // same name inside this block.
                                        ConfirmDeleteFragmentBottomSheet dialog = new ConfirmDeleteFragmentBottomSheet(context);
                                        dialog.SetHandler(handler, "Section", "Are you sure you want to de-associate sections? That will delete all linked data", "section", "Delete", "Cancel", mSelection.get(position));
                                        dialog.show();
                                        return;
                                    } else {
                                        mSelection.get(position).setSelected(false);
                                    }
                                } else {
                                    mSelection.get(position).setSelected(true);
                                }
                                RefreshList();
                            } else {
                                if(handler != null) {
                                    Message m = new Message();
                                    mSelection.get(position).setReturncode(return_code);
                                    m.obj = mSelection.get(position);
                                    handler.sendMessage(m);
                                    if(dialog != null){
                                        dialog.dismiss();
                                    }
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(SelectionDAO.BUNDLE_KEY, (Serializable) mSelection.get(position));
                                    Intent intent = new Intent();
                                    intent.putExtras(bundle);
                                    context.setResult(return_code, intent);
                                    context.finish();
                                }
                            }
                        }
                    }
            );

        } else if(icon.equals("tag")) {
            // Tag style shows selection through the title's background and text colour rather than
            // an icon.
            Resources ourRes = context.getResources();
            Drawable selectedicon = ourRes.getDrawable(R.drawable.draw_bg_project_selected_tags);
            Drawable unselectedicon = ourRes.getDrawable(R.drawable.draw_bg_project_unselected_label);
            int selectedcolor  = ourRes.getColor(R.color.white);
            int unselectedcolor  = ourRes.getColor(R.color.grayBlue_colorPrimary);

            if(mSelection.get(position).isSelected()) {
                holder.title.setBackground(selectedicon);
                holder.title.setTextColor(selectedcolor);
            } else {
                holder.title.setBackground(unselectedicon);
                holder.title.setTextColor(unselectedcolor);
            }
            // GONE removes the checkbox from the layout entirely. The tap target is the title, not
            // cvProjectCard.
            holder.checkbox.setVisibility(View.GONE);
            holder.title.setOnClickListener(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            if(isMulitpleSelection) {
                                if(mSelection.get(position).isSelected()) {
                                    mSelection.get(position).setSelected(false);
                                } else {
                                    mSelection.get(position).setSelected(true);
                                }
                                RefreshList();
                            } else {
                                if(handler != null) {
                                    Message m = new Message();
                                    mSelection.get(position).setReturncode(return_code);
                                    m.obj = mSelection.get(position);
                                    handler.sendMessage(m);
                                    if(dialog != null){
                                        dialog.dismiss();
                                    }
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(SelectionDAO.BUNDLE_KEY, (Serializable) mSelection.get(position));
                                    Intent intent = new Intent();
                                    intent.putExtras(bundle);
                                    context.setResult(return_code, intent);
                                    context.finish();
                                }
                            }
                        }
                    }
            );
        } else if(icon.equals("toggle")) {
            // Toggle style behaves like radio style, but uses on/off toggle drawables on the
            // checkbox view.
            Resources ourRes = context.getResources();
            Drawable selectedicon = ourRes.getDrawable(R.drawable.ic_toggle_on);
            Drawable unselectedicon = ourRes.getDrawable(R.drawable.ic_icon_control_toggle_off);
            int selectedcolor  = ourRes.getColor(R.color.black);
            int unselectedcolor  = ourRes.getColor(R.color.grayBlue_colorPrimary);
            holder.checkbox.setVisibility(View.VISIBLE);

            if(mSelection.get(position).isSelected()) {
                holder.checkbox.setBackground(selectedicon);
            } else {
                holder.checkbox.setBackground(unselectedicon);
            }

            holder.cvProjectCard.setOnClickListener(
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            if(isMulitpleSelection) {
                                if(mSelection.get(position).isSelected()) {
                                    mSelection.get(position).setSelected(false);
                                } else {
                                    mSelection.get(position).setSelected(true);
                                }
                                RefreshList();
                            } else {
                                if(handler != null) {
                                    Message m = new Message();
                                    mSelection.get(position).setReturncode(return_code);
                                    m.obj = mSelection.get(position);
                                    handler.sendMessage(m);
                                    if(dialog != null){
                                        dialog.dismiss();
                                    }
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(SelectionDAO.BUNDLE_KEY, (Serializable) mSelection.get(position));
                                    Intent intent = new Intent();
                                    intent.putExtras(bundle);
                                    context.setResult(return_code, intent);
                                    context.finish();
                                }
                            }
                        }
                    }
            );
        }
    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list, although other methods check for null.
        return mSelection.size();
    }

    @Override
    public long getItemId(int position) {
        // Default id and view type. Every row has the same view type, so onCreateViewHolder picks
        // the layout from icon alone.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Holds the three views a row binds. A lookup returns null if the inflated layout lacks that
     * id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cvProjectCard;
        TextView title;
        ImageView checkbox;

        public ViewHolder(View itemView) {
            super(itemView);

            cvProjectCard   = itemView.findViewById(R.id.cvProjectCard);
            title  = itemView.findViewById(R.id.title);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Redraws every row rather than only the changed one.
     */
    private void RefreshList() {
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect this adapter.
     */
    public List<SelectionDAO> getAllItemList() {
        return mSelection;
    }

    /**
     * Returns null, not an empty list, when the list is null or empty. Otherwise it returns a new
     * list of the selected items in their original order, which may be empty. For example, items
     * A, B, C with only B selected give [B].
     */
    public List<SelectionDAO> getAllSelectedItemList() {
        List<SelectionDAO> mSelected =  null;
        if(mSelection != null && mSelection.size() > 0) {
            mSelected =  new ArrayList<>();
            for(SelectionDAO selectionDAO : mSelection) {
                if(selectionDAO.isSelected()) {
                    mSelected.add(selectionDAO);
                }
            }
        }
        return mSelected;
    }

    /**
     * Appends the items and redraws. If the adapter's list is null, the call does nothing.
     */
    public void AddAll(List<SelectionDAO> list) {
        if(this.mSelection!=null) {
            this.mSelection.addAll(list);
            this.RefreshList();
        }
    }

    /**
     * Finds the first item whose getId() equals the given item's id by ==, and copies the given
     * item's selected flag onto it. It redraws even if no id matches, but returns without
     * redrawing when the list is null or empty.
     */
    public void UnSelectionConfirmed(SelectionDAO sectionDAO) {
        if(mSelection != null && mSelection.size() > 0) {
            for(SelectionDAO selectionDAO : mSelection) {
                if(selectionDAO.getId()==sectionDAO.getId()) {
                   selectionDAO.setSelected(sectionDAO.isSelected());
                   break;
                }
            }

        } else {
            return;
        }
        RefreshList();
    }


}
