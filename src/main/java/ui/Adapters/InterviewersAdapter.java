/*
 * Shows recruiters in a RecyclerView, each with a checkbox, and keeps the selection in each
 * Recruiter's own checked flag. setList and setCheckedInterviewers mark the recruiters whose id is
 * in checkedInterviewers and sort the checked ones first. A row tap, or a user press on the
 * checkbox, goes through applyCheck. applyCheck toggles one flag in multi-select mode, or clears
 * all flags and sets one in single-select mode, then reports getSelectedInterviewers to
 * selectionListener and rebinds. selectionListener must be set before any tap, and in
 * single-select mode so must allDataSource.
 */
package ui.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import app.App;

import com.higher.vacancies.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import interfaces.SelectionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import models.Recruiter;

import ui.CustomViews.CustomTextview;

import utils.Util;

public class InterviewersAdapter extends RecyclerView.Adapter<InterviewersAdapter.ViewHolder> {

    private static final String TAG = "InterviewersAdapter";
    private int selectedPosition = -1;
    private List<Recruiter> list;
    /**
     * Matched to list entries by id only, so these may be different objects from the ones shown.
     */
    private ArrayList<Recruiter> checkedInterviewers;
    private Context context;
    public SelectionListener selectionListener;
    public String searchedText;
    /**
     * When false, setList keeps the caller's order; setCheckedInterviewers sorts either way.
     */
    public boolean enableSort = true;
    /**
     * In single-select mode, resetSelectedInterviewers clears flags across this list instead of
     * list, so recruiters not in the current list lose their check too.
     */
    public ArrayList<Recruiter> allDataSource;
    private OnItemClickListener onItemClickListener;
    private int prevSelectedPosition = -1;
    /**
     * Read in the ViewHolder constructor, so it must be set before rows are created or existing
     * holders keep the default checkbox drawable.
     */
    public boolean isSingleSelect;
    public int singleSelectedPosition;
    /**
     * Rounded corners with radius 10 and margin 5 pixels, shared by every image load.
     */
    final Transformation transformation = new RoundedCornersTransformation(10, 5);


    /**
     * Marks each recruiter as checked if checkedInterviewers holds the same id. With sorting on,
     * checked items move first. The list is sorted in place and notify runs after this.list is
     * reassigned, whether or not sorting is on.
     */
    public void setList(List<Recruiter> list) {
        StreamSupport.stream(list).forEach(c -> c.setChecked(getInterviewerById(c.getId())));
        if (enableSort) {
            Collections.sort(list, InterviewersAdapter::compareForSetList);
        }
        this.list = list;
        notifyDataSetChanged();
    }

    // Checked recruiters first; InterviewersSetListComparator calls this too.
    static int compareForSetList(Recruiter u, Recruiter t) {
        // Arguments are swapped so that true sorts first: if u is checked and t is not,
        // compare(false, true) gives -1 and u goes first. Collections.sort is stable, so order
        // within each group is kept.
        return Boolean.compare(t.isChecked(), u.isChecked());
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Scans linearly on each call, so marking n recruiters against m checked ones takes up to n×m
     * comparisons; returns false while checkedInterviewers is null.
     */
    private boolean getInterviewerById(int id) {
        if (checkedInterviewers != null) {
            return StreamSupport.stream(checkedInterviewers).anyMatch(r -> r.getId() == id);
        }
        return false;
    }

    /**
     * list must already be set; it is re-marked and reordered in place.
     */
    public void setCheckedInterviewers(ArrayList<Recruiter> checkedInterviewers) {
        this.checkedInterviewers = checkedInterviewers;
        StreamSupport.stream(list).forEach(c -> c.setChecked(getInterviewerById(c.getId())));
        Collections.sort(list, InterviewersAdapter::compareForSetCheckedInterviewers);
        notifyDataSetChanged();
    }

    static int compareForSetCheckedInterviewers(Recruiter u, Recruiter t) {
        return Boolean.compare(t.isChecked(), u.isChecked());
    }

    /**
     * Returns a new list in the current display order, holding only flagged recruiters.
     */
    public ArrayList<Recruiter> getSelectedInterviewers() {
        return StreamSupport.stream(list).filter(r -> r.isChecked()).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Only clears flags and does not notify the adapter, so the caller must rebind, as applyCheck
     * does.
     */
    public void resetSelectedInterviewers() {

        List<Recruiter> checkedList = StreamSupport.stream(isSingleSelect ? allDataSource : list).filter(r -> r.isChecked()).collect(Collectors.toCollection(ArrayList::new));
        if (checkedList != null) {
            StreamSupport.stream(checkedList).forEach(c -> c.setChecked(false));
        }

    }

    /**
     * Example in single-select mode: with row 2 checked, a tap on row 4 clears row 2, checks row
     * 4, and the listener gets [row 4]. A tap on the row that is already checked leaves it
     * checked.
     */
    private void applyCheck(int adapterPosition) {
        if (!isSingleSelect) {
            if (list.get(adapterPosition).isChecked())
                list.get(adapterPosition).setChecked(false);
            else list.get(adapterPosition).setChecked(true);
        } else {
            resetSelectedInterviewers();
            list.get(adapterPosition).setChecked(true);
        }

        // Fires on every tap, unchecks included, with the full current selection.
        selectionListener.onItemsSelected(getSelectedInterviewers());
        notifyDataSetChanged();
    }


    /**
     * Unlike setList, nothing is marked or sorted; existing checked flags are shown as they are.
     */
    public void setInterviewerList(ArrayList<Recruiter> interviewerList) {
        this.list = interviewerList;
        notifyDataSetChanged();
    }

    /**
     * itemlist must not be null, since getItemCount reads its size.
     */
    public InterviewersAdapter(Context context, List<Recruiter> itemlist, OnItemClickListener onItemClickListener) {
        this.list = itemlist;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interviewer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Recruiter interviewer = list.get(position);

        holder.interviewerName.setText(interviewer.getFullName());
        holder.position.setText(interviewer.getRole());
        // Bound from the model every time so a recycled row never keeps an old check state; the
        // checkbox listener ignores this programmatic change because the button is not pressed.
        holder.select.setChecked(interviewer.isChecked());
        // With no image URL the default avatar is shown, so a recycled row does not keep an
        // earlier avatar.
        if (!TextUtils.isEmpty(interviewer.getImage())) {
            Picasso.get()
                    .load(interviewer.getImage())
                    .transform(transformation)
                    .error(R.drawable.higher_ic_avatar)
                    .resize(Util.pxFromDp(50), Util.pxFromDp(50))
                    .into(holder.userImage);
        } else {
            Picasso.get().cancelRequest(holder.userImage);
            holder.userImage.setImageResource(R.drawable.higher_ic_avatar);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomTextview interviewerName;
        CustomTextview position;
        AppCompatCheckBox select;
        ImageView userImage;
        View teamLeadView;

        public ViewHolder(View itemView) {
            super(itemView);

            interviewerName = itemView.findViewById(R.id.tv_interviewer_name);
            position = (CustomTextview) itemView.findViewById(R.id.tv_position);
            select = itemView.findViewById(R.id.ch_select_interviewer);
            userImage = itemView.findViewById(R.id.iv_user_image);
            teamLeadView = itemView.findViewById(R.id.view_vertical_view);

            if (isSingleSelect) {
                select.setButtonDrawable(R.drawable.single_selection_checkbox);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not captured when the holder is built,
                    // because a holder is reused for different rows.
                    applyCheck(getAdapterPosition());
                }
            });

            select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only react to user taps, not to programmatic setChecked calls
                    if (!buttonView.isPressed()) {
                        return;
                    }

                    applyCheck(getAdapterPosition());
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
