/*
 * Binds ProjectsDAO items to project cards in a RecyclerView and sends card taps either to a
 * detail screen or to single selection. onBindViewHolder fills each recycled ViewHolder from the
 * item at its position: the name (search-highlighted, or truncated with a tap-to-expand toggle),
 * up to four tag chips plus a summary chip, the due date, the state color, requirement counts, the
 * progress bars and the status circles. When type_selection is non-empty, the adapter runs in
 * selection mode: a card tap goes to ResetAllSelection, which leaves only the tapped item flagged,
 * redraws the list and posts the choice to mHandler. The list passed to the constructor is stored
 * without copying, so AddAll, AddCardOnLast, RemoveCard and the selection flags also change the
 * caller's list.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.tagslibrary.EditTag;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectsAdapter extends RecyclerView.Adapter<ProjectsAdapter.ViewHolder> {

    private static String LOG_TAG = "ProjectsAdapter";
    private List<ProjectsDAO> mProjects;
    /**
     * The activity this adapter was constructed with.
     */
    private Activity context;
    /**
     * Search text from the caller. A non-empty value other than the marker "line_sep" renders
     * names with highlighting. An empty value, or "line_sep", keeps the plain or truncated name.
     */
    String searched_text = "";
    InputMethodManager imm = null;
    boolean isOverAdapter = false;
    int isOverDueLabel = 0;
    /**
     * A non-null, non-empty value puts the adapter in selection mode: card taps select instead of
     * opening details, the separators are hidden, and the selected background is drawn.
     */
    String type_selection = null;
    /**
     * Receives a Message whose obj is the project picked in selection mode. It may be null, in
     * which case the flags and the redraw still happen.
     */
    Handler mHandler;
    /**
     * Project shown as already selected, matched by project id during bind. ResetAllSelection sets
     * it to null once the user picks a card.
     */
    ProjectsDAO mSelected;

    public ProjectsAdapter(List<ProjectsDAO> mObject, Activity context, String searched_text, boolean mIsOverAdapter, int isOverDueLabel, String type_selection, Handler mHandler, ProjectsDAO mSelected) {
        super();
        this.mProjects = mObject;
        this.context = context;
        this.isOverAdapter = mIsOverAdapter;
        this.isOverDueLabel = isOverDueLabel;
        this.searched_text = searched_text;
        // The input method service is fetched once here, so the card click can hide the soft
        // keyboard after starting the detail screen.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.type_selection = type_selection;
        this.mHandler = mHandler;
        this.mSelected = mSelected;
    }

    @NonNull
    @Override
    public ProjectsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View contactView = null ;

        // Both branches inflate row_projects_card_request, so every row uses the same layout
        // whatever searched_text holds.
        if (searched_text != null && searched_text.length() > 0 && searched_text.equals("line_sep")) {
            contactView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_card_request, parent, false);
        } else {
            contactView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_card_request, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(contactView);

        return viewHolder;
    }

    /**
     * Caches every child view of a project card once per inflated row, so binding does not repeat
     * findViewById for each position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {

        ImageView hasbug;
        LinearLayout bottom_div, rounder;
        TextView projectName, projectOwnerName, dueDate, tv_status, tvrequirement, data_label, linearProgress;
        CardView cvProjectCard;
        SeekBar linearProgress_bar, linearProgress_bar_action;
        RelativeLayout status_bar;
        LinearLayout due_date_row, progress_row;
        ImageView ic_attention;
        View line_sep;

        EditTag tags;

        TextView planned_status, act_status;

        public ViewHolder(View itemView) {

            super(itemView);

            hasbug = itemView.findViewById(R.id.hasbug);
            bottom_div = itemView.findViewById(R.id.bottom_div);
            rounder = itemView.findViewById(R.id.rounder);
            line_sep = itemView.findViewById(R.id.line_sep);
            ic_attention = itemView.findViewById(R.id.ic_attention);
            progress_row = itemView.findViewById(R.id.progress_row);
            due_date_row = itemView.findViewById(R.id.due_date_row);
            cvProjectCard = itemView.findViewById(R.id.cvProjectCard);
            tv_status = itemView.findViewById(R.id.tv_status);
            tvrequirement = itemView.findViewById(R.id.tvrequirement);
            projectName = itemView.findViewById(R.id.projectName);
            projectOwnerName =  itemView.findViewById(R.id.projectOwnerName);
            dueDate = itemView.findViewById(R.id.dueDate);
            data_label = itemView.findViewById(R.id.data_label);
            status_bar = itemView.findViewById(R.id.status_bar);
            linearProgress = itemView.findViewById(R.id.linearProgress);
            linearProgress_bar = itemView.findViewById(R.id.linearProgress_bar);
            linearProgress_bar_action = itemView.findViewById(R.id.linearProgress_bar_action);
            planned_status = itemView.findViewById(R.id.planned_status);
            act_status = itemView.findViewById(R.id.act_status);
            tags = itemView.findViewById(R.id.tags);
            // The tag view is made non-editable because the cards only display labels.
            tags.setEditable(false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Holders are recycled, so the tag, click listener and clickability left by a previous
        // row's expand toggle are cleared before this row is bound.
        holder.projectName.setTag(null);
        holder.projectName.setOnClickListener(null);
        holder.projectName.setClickable(false);
        // With a real search term, the whole name goes through getSearchedTextHighlight and the
        // 30-character truncation is skipped.
        if (searched_text != null && searched_text.length() > 0 && !searched_text.equals("line_sep")) {
            holder.projectName.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, mProjects.get(position).getProjectName()));
        } else {
            if (mProjects.get(position).getProjectName() != null) {
                // Names over 30 characters start collapsed. toSubStr shortens them, and the tag
                // "col" records the state that the listener below reads. For example, a
                // 42-character name shows its shortened form until it is tapped.
                if (mProjects.get(position).getProjectName().length() > 30) {
                    holder.projectName.setText(ProjectsShared.getInstance().toSubStr(mProjects.get(position).getProjectName(), 30));
                    holder.projectName.setTag("col");
                    // Tapping a long name toggles between collapsed and expanded text
                    holder.projectName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag holds the current state. Each tap swaps "col" and "exp" and
                            // resets the text, so two taps return the shortened name.
                            String is_exp = (String) holder.projectName.getTag();
                            if (is_exp != null) {
                                if (is_exp.equals("col")) {
                                    holder.projectName.setTag("exp");
                                    holder.projectName.setText(mProjects.get(position).getProjectName());
                                } else if (is_exp.equals("exp")) {
                                    holder.projectName.setTag("col");
                                    holder.projectName.setText(ProjectsShared.getInstance().toSubStr(mProjects.get(position).getProjectName(), 30));
                                }
                            }
                        }
                    });
                } else {
                    holder.projectName.setText(mProjects.get(position).getProjectName());
                }
            }
        }

        if (mProjects.get(position).getTags() != null && mProjects.get(position).getTags().size() > 0) {
            // More than four tags are cut to the first four plus a summary chip, so seven tags
            // show four chips and "+ 3 labels". The slice is copied into a new ArrayList, so
            // appending the summary leaves the project's own tag list untouched.
            if (mProjects.get(position).getTags().size() > 4) {
                List<String> tmp = new ArrayList<>(mProjects.get(position).getTags().subList(0, 4));
                int size = 0;
                try {
                    size = mProjects.get(position).getTags().size() - tmp.size();
                } catch (Exception ex) {
                }
                if (size > 0) {
                    tmp.add(new String("+ " + size + " labels"));
                }
                holder.tags.setTagList(tmp);
                holder.tags.setVisibility(View.VISIBLE);
                holder.tags.setFocusableInTouchMode(true);
                holder.tags.GetTextView().setFocusable(false);
                holder.tags.setFocusable(false);
            } else {
                holder.tags.setTagList(mProjects.get(position).getTags());
                holder.tags.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tags.setVisibility(View.GONE);
        }

        // A due date shows both the date row and the progress row. Without one, the date row
        // becomes INVISIBLE and keeps its space, while the progress row is GONE.
        if (mProjects.get(position).getDueDate() != null && mProjects.get(position).getDueDate().length() > 0) {
            holder.data_label.setText("Due date");
            holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProjects.get(position).getDueDate(), false));
            holder.due_date_row.setVisibility(View.VISIBLE);
            holder.progress_row.setVisibility(View.VISIBLE);
            // The current time gets a "Z" suffix before it is compared with the due date. When
            // ValidStartAndEndDate rejects the pair, ic_attention is shown.
            boolean validDate = ProjectsShared.getInstance().ValidStartAndEndDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z", mProjects.get(position).getDueDate());
            if (!validDate) {
                holder.ic_attention.setVisibility(View.VISIBLE);
            } else {
                holder.ic_attention.setVisibility(View.GONE);
            }
        } else {
            holder.due_date_row.setVisibility(View.INVISIBLE);
            holder.progress_row.setVisibility(View.GONE);
        }

        holder.projectOwnerName.setText(mProjects.get(position).getProjectOwnerName());
        holder.tv_status.setText(mProjects.get(position).getProjectStateName());
        String color = "";
        // getStateColor must not be null. A value without "#" gets one prefixed, so "e53935"
        // becomes "#e53935". Color.parseColor throws IllegalArgumentException if the result is not
        // a color string it accepts.
        if (mProjects.get(position).getStateColor().contains("#")) {
            color = mProjects.get(position).getStateColor();
        } else {
            color = "#" + mProjects.get(position).getStateColor();
        }
        holder.tv_status.setTextColor(Color.parseColor(color));
        // The same color tints both the status text and its background drawable. SRC_IN keeps the
        // drawable's shape but replaces its color.
        holder.tv_status.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);

        String label = "";
        if (this.isOverDueLabel == 3) {
            if (mProjects.get(position).getStateColor().contains("#")) {
                label = mProjects.get(position).getStateColor();
            } else {
                label = mProjects.get(position).getStateColor();
            }
        }
        // Shows completed requirements over total requirements, for example "3/8" for 3 done out
        // of 8.
        holder.tvrequirement.setText(mProjects.get(position).getRequirementsCompletedCount() + "/" + mProjects.get(position).getRequirementCount());
        // In selection mode a tap only changes the selection. Otherwise the project is serialized
        // into a Bundle under ProjectsDAO.BUNDLE_KEY, and ProjectDetailActivity is started with
        // request code 1, which the host activity's onActivityResult receives.
        holder.cvProjectCard.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ProjectsAdapter.this.type_selection != null && ProjectsAdapter.this.type_selection.length() > 0) {
                    ProjectsAdapter.this.ResetAllSelection(mProjects.get(position));
                } else {
                    Intent detailIntent = new Intent(context, ProjectDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, (Serializable) mProjects.get(position));
                    detailIntent.putExtras(bundle);
                    context.startActivityForResult(detailIntent, 1);
                    View view = context.getCurrentFocus();
                    //If the keyboard is not hidden then hide the keyboard
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });

        // The action bar takes the target value directly. The main bar and its label are set by
        // ProgressColor from the percentage.
        holder.linearProgress_bar_action.setProgress(mProjects.get(position).getLinearProgressTarget());
        ProgressColor(mProjects.get(position).getLinearProgressPercentage(), holder.linearProgress, holder.linearProgress_bar);

        try {
            if (mProjects.get(position).isHasOpenBugs()) {
                holder.hasbug.setVisibility(View.VISIBLE);
            } else {
                holder.hasbug.setVisibility(View.GONE);
            }
        } catch (Exception ex) {}

        // Planned status codes 0, 1 and 2 select grey, green and red filled circles. Any other
        // value changes nothing here, so the view keeps what the recycled holder last had.
        if (mProjects.get(position).getPlannedStatus() == 0) {
            holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_grey_filled_circle));
            holder.planned_status.setVisibility(View.VISIBLE);
        } else if (mProjects.get(position).getPlannedStatus() == 1) {
            holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_filled_circle));
            holder.planned_status.setVisibility(View.VISIBLE);
        } else if (mProjects.get(position).getPlannedStatus() == 2) {
            holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_red_filled_circle));
            holder.planned_status.setVisibility(View.VISIBLE);
        }

        // Actual status uses 0 for grey filled, 1 for a green outline with dark primary text, 2
        // for green filled and 4 for red filled. The value 3 and any other value change nothing
        // here.
        if (mProjects.get(position).getActualStatus() == 0) {
            holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_grey_filled_circle));
            holder.act_status.setVisibility(View.VISIBLE);
        } else if (mProjects.get(position).getActualStatus() == 1) {
            holder.act_status.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_lineouter_circle));
            holder.act_status.setVisibility(View.VISIBLE);
        } else if (mProjects.get(position).getActualStatus() == 2) {
            holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_filled_circle));
            holder.act_status.setVisibility(View.VISIBLE);
        } else if (mProjects.get(position).getActualStatus() == 4) {
            holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_red_filled_circle));
            holder.act_status.setVisibility(View.VISIBLE);
        }

        // Sep removal for selection //
        if (this.type_selection != null && this.type_selection.length() > 0) {
            holder.line_sep.setVisibility(View.GONE);
            holder.bottom_div.setVisibility(View.GONE);
        } else {
            holder.line_sep.setVisibility(View.VISIBLE);
            holder.bottom_div.setVisibility(View.VISIBLE);
        }

        // Background change for selection //
        if (this.type_selection != null && this.type_selection.length() > 0) {
            try {
                // Selected cards get the highlighted background and all others have it removed, so
                // a recycled row does not keep a previous card's highlight.
                if (mProjects.get(position).isSelectedForSelection()) {
                    holder.rounder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
                } else {
                    holder.rounder.setBackgroundDrawable(null);
                }
            } catch (Exception ex) {}
        }

        // The preselected project is highlighted and flagged on bind until the user selects a
        // project.
        if (mSelected != null && mSelected.getProjectId() == mProjects.get(position).getProjectId()) {
            holder.rounder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
            mProjects.get(position).setSelectedForSelection(true);
        }
    }

    /**
     * Picks the bar drawable from the band 0–50, 51–70 or 71–100. It then writes the rounded value
     * plus " %" in a fixed dark color and sets the bar to the value truncated to int. For example,
     * 65.7 uses the 51–70 drawable and sets the bar to 65.
     */
    private void ProgressColor(double text, TextView textView, SeekBar progressbar) {
        if (text >= 0 && text <= 50) { progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.a_progress_0_50)); }
        else if (text >= 51 && text <= 70) { progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.a_progress_51_70)); }
        else if (text >= 71 && text <= 100) { progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.a_progress_71_100)); }

        String value =  ProjectsShared.getInstance().getDecimalRound(text) + " %";
        textView.setText(value);
        textView.setTextColor(Color.parseColor("#2b3443"));
        progressbar.setProgress((int) text);
    }

    @Override
    public int getItemCount() {
        return mProjects.size();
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
     * Triggers a full rebind of every visible row. Each mutator below calls it after changing the
     * list.
     */
    public void RefreshList() {
        notifyDataSetChanged();
    }

    public List<ProjectsDAO> getAllItemList() {
        return mProjects;
    }

    /**
     * Appends to the shared list. If the adapter holds a null list, the call is ignored and
     * nothing is redrawn.
     */
    public void AddAll(List<ProjectsDAO> list) {
        if (mProjects != null) {
            mProjects.addAll(list);
            RefreshList();
        }
    }

    public void AddCardOnLast(ProjectsDAO card) {
        if (mProjects != null) {
            // Inserts at size minus one, so with items A and B the card lands between them, ahead
            // of the last item. On an empty list the index is -1, and List.add throws
            // IndexOutOfBoundsException.
            mProjects.add(mProjects.size() - 1 , card);
            RefreshList();
        }
    }

    public ProjectsDAO GetCardFromPosition(int position) {
        if (mProjects != null) {
            // Returns null only when the list itself is null. An out-of-range position throws from
            // List.get.
            return mProjects.get(position);
        }
        return null;
    }

    public void RemoveCard(ProjectsDAO card) {
        if (mProjects != null) {
            // List.remove(Object) drops the first element equal to card and does nothing if none
            // matches. The list is redrawn either way.
            mProjects.remove(card);
            RefreshList();
        }
    }

    /**
     * Clears every item's flag first, so at most one item stays selected. A non-null choice also
     * clears mSelected, so bind stops forcing the preselected project, then redraws and posts the
     * choice. A null choice clears all flags without redrawing or notifying.
     */
    public void ResetAllSelection(ProjectsDAO selected) {
        if (mProjects != null && mProjects.size() > 0) {
            for (ProjectsDAO item : mProjects) {
                item.setSelectedForSelection(false);
            }
            if (selected != null) {
                mSelected = null;
                selected.setSelectedForSelection(true);
                RefreshList();
                if (mHandler != null) {
                    // The handler gets a fresh Message that carries only the project in obj, with
                    // no what code or arguments.
                    Message msg = new Message();
                    msg.obj = selected;
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    public void ChangePosition(int fromPosition, int toPosition) {
    }
}
