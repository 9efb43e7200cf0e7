/*
 * Shows SelectionDAO items as rows with a name and a toggle or radio icon, in either multiple- or
 * single-selection mode. In multiple mode a tap flips the tapped item's flag and redraws, and
 * getAllSelectedItemList later collects the flagged items. In single mode a tap returns the item
 * at once: to a Handler as a message, dismissing the dialog if one was given, or, with no Handler,
 * as the hosting Activity's result, after which that Activity is finished. The adapter keeps the
 * caller's list, so flags set here show in that list.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.ProjectSelectionFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectsSelectionAdapter extends RecyclerView.Adapter<ProjectsSelectionAdapter.ViewHolder> {
    private static String LOG_TAG = "ProjectsSelectionAdapter";
    private List<SelectionDAO> mSelection;
    /**
     * The activity that owns this adapter; setResult and finish act on it.
     */
    private Activity context;
    InputMethodManager imm = null;
    int return_code = 0;
    boolean isMulitpleSelection = false;

    ProjectSelectionFragmentDialog dialog;
    Handler handler;
    String searched_text;

    /**
     * return_code becomes either the code written onto the item sent to the Handler or the result
     * code of setResult; searched_text must be non-null since its length is checked on each bind;
     * dialog may be null.
     */
    public ProjectsSelectionAdapter(List<SelectionDAO> mSelection, Activity context, String searched_text, boolean isMulitpleSelection, int return_code, ProjectSelectionFragmentDialog dialog, Handler handler) {

        this.mSelection = mSelection;
        this.context = context;
        this.isMulitpleSelection = isMulitpleSelection;
        this.searched_text = searched_text;

        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.return_code = return_code;

        this.dialog = dialog;
        this.handler = handler;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_projects_selection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // title
        if (searched_text.length() > 0)
        {
            holder.title.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, mSelection.get(position).getName()));
        }
        else
        {
            holder.title.setText(mSelection.get(position).getName());
        }


        // check status
        if (mSelection.get(position).isSelected())
        {
            // Multiple mode draws toggle-on and toggle-off icons, single mode a ticked or empty
            // radio; each bind sets one of the four, so recycled rows show the current item's
            // state.
            if (isMulitpleSelection)
            {
                holder.checkbox.setBackground(context.getDrawable(R.drawable.ic_toggle_on));
            }
            else
            {
                holder.checkbox.setBackground(context.getDrawable(R.drawable.ic_icons_controls_radio_checked_tick));
            }

        }
        else
        {
            if (isMulitpleSelection)
            {
                holder.checkbox.setBackground(context.getDrawable(R.drawable.ic_icon_control_toggle_off));
            }
            else
            {
                holder.checkbox.setBackground(context.getDrawable(R.drawable.ic_icons_controls_radio_unchecked));
            }

        }

        // The separator line is hidden whenever a Handler was given and shown otherwise.
        if (handler != null)
        {
            holder.row_line.setVisibility(View.GONE);
        }
        else
        {
            holder.row_line.setVisibility(View.VISIBLE);
        }

        // card onclick
        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // check mulitple selection
                if (isMulitpleSelection)
                {
                    // In multiple mode a tap only flips the flag; nothing is sent or returned
                    // until a caller reads getAllSelectedItemList.
                    if (mSelection.get(position).isSelected())
                    {
                        mSelection.get(position).setSelected(false);
                    }
                    else
                    {
                        mSelection.get(position).setSelected(true);
                    }

                    // redraw
                    RefreshList();
                }
                else
                {

                    if (handler != null)
                    {

                        // add to message
                        Message mmsg = new Message();
                        // The return code is written onto the item before it is sent, so the
                        // receiver finds it on obj itself.
                        mSelection.get(position).setReturncode(return_code);
                        mmsg.obj = mSelection.get(position);
                        handler.sendMessage(mmsg);

                        // close dialog
                        if (dialog != null)
                        {
                            // sendMessage only queues the message; it is handled on the Handler's
                            // looper, not inside this call, so dismissing right after it does not
                            // cut delivery short.
                            dialog.dismiss();
                        }

                    }
                    else
                    {


                        // add result to bundle and send results back to previous activity
                        Bundle mBundle = new Bundle();
                        // The cast requires SelectionDAO to be Serializable; the item goes under
                        // SelectionDAO.BUNDLE_KEY, while return_code is passed as the result code
                        // rather than as extra data.
                        mBundle.putSerializable(SelectionDAO.BUNDLE_KEY, (Serializable) mSelection.get(position));
                        Intent returnIntent = new Intent();
                        returnIntent.putExtras(mBundle);
                        context.setResult(return_code, returnIntent);
                        // finish closes the hosting Activity, so an Activity that started it for a
                        // result receives this Intent in its result callback.
                        context.finish();
                    }


                }




            }
        });


    }

    @Override
    public int getItemCount() {

        return mSelection.size();
    }

    @Override
    public long getItemId(int position) {

        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        LinearLayout cvProjectCard;
        TextView title;
        ImageView checkbox;
        View row_line;


        public ViewHolder(View itemView) {

            super(itemView);

            row_line = itemView.findViewById(R.id.row_line);
            cvProjectCard = itemView.findViewById(R.id.cvProjectCard);
            title = itemView.findViewById(R.id.title);
            checkbox = itemView.findViewById(R.id.checkbox);
        }


    }



    private void RefreshList() {
        notifyDataSetChanged();
    }

    public List<SelectionDAO> getAllItemList() {
        return mSelection;
    }

    /**
     * Null when the list is null or empty, otherwise a new list of the selected items in display
     * order; single-mode taps set no flag, so only flags already present on the items appear
     * there.
     */
    public List<SelectionDAO> getAllSelectedItemList() {

        List<SelectionDAO> mSelectedList = null;
        if (mSelection != null && mSelection.size() > 0) {
            mSelectedList = new ArrayList<SelectionDAO>();
            for (SelectionDAO column: mSelection) {

                if (column.isSelected())
                {
                    mSelectedList.add(column);
                }

            }
        }

        return mSelectedList;
    }

    /**
     * Appends to the caller's list held by the adapter and redraws; a null backing list makes the
     * call do nothing.
     */
    public void AddAll(List<SelectionDAO> mList) {

        if (mSelection != null) {
            mSelection.addAll(mList);
            RefreshList();
        }
    }



}
