/*
 * Fills a project summary header from a ProjectsDAO: dates, owner, code, categories, last signer,
 * requirement counts and two progress bars. A project can arrive through the arguments in
 * onCreate, a call to Required, or an EventBus EventMessage. Each path stores it in mProject and
 * redraws through UpdateViewAccordingly, which shows or hides rows depending on which fields are
 * present. An event carrying a categories response can also replace the category text on its own.
 * The fragment is registered with the default EventBus from onStart until onDestroy.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProjectDetailTopView extends Fragment {
    ViewHolder holder;
    Activity bContext;
    ProjectsDAO mProject;

    public ProjectDetailTopView() {
    }

    /**
     * No arguments are set on the returned fragment, so onCreate leaves mProject null. The header
     * stays unfilled until Required or an event supplies a project.
     */
    public static ProjectDetailTopView newInstance() {
        ProjectDetailTopView fragment = new ProjectDetailTopView();
        Bundle args = new Bundle();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_project_detail_top_view, container, false);
        // ProgressColor reads resources through bContext, so bContext being null here would make a
        // redraw throw.
        try {
            if (this.getActivity() != null) {
                bContext = this.getActivity();
            }
        } catch (Exception e) {
        }
        // The holder is built before the first redraw, because UpdateViewAccordingly writes into
        // it.
        holder = new ViewHolder(view);

        UpdateViewAccordingly();

        return view;
    }

    /**
     * Replaces the project and redraws at once. This uses holder, so it must be called after
     * onCreateView.
     */
    public void Required(ProjectsDAO mProject) {
        this.mProject = mProject;
        UpdateViewAccordingly();
    }

    /**
     * Does nothing while mProject is null. Each optional field controls its own row, and the
     * progress row follows the due date rather than any progress value.
     */
    private void UpdateViewAccordingly() {

        if (mProject != null) {

            // A null or empty due date hides both the due date row and the progress row.
            if (mProject.getDueDate() != null && mProject.getDueDate().length() > 0) {
                holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getDueDate(), false));
                holder.due_date_row.setVisibility(View.VISIBLE);
                holder.progress_row.setVisibility(View.VISIBLE);
            } else {
                holder.due_date_row.setVisibility(View.GONE);
                holder.progress_row.setVisibility(View.GONE);
            }

            // A null start date has no else branch, so the text from any earlier redraw stays on
            // screen.
            if (mProject.getStartDate() != null) {
                holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getStartDate(), false));
            }
            holder.projectOwnerName.setText(mProject.getProjectOwnerName());
            holder.projectCode.setText(mProject.getProjectCode());

            // Only null hides this row, so an empty string is still formatted and shown, unlike
            // the due date check.
            if (mProject.getLastSignedDate() != null) {
                holder.lastSignedDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mProject.getLastSignedDate(), false));
                holder.lastSignDateRow.setVisibility(View.VISIBLE);
            } else {
                holder.lastSignDateRow.setVisibility(View.GONE);

            }

            if (mProject.getTypesAssociated() != null && mProject.getTypesAssociated().size() > 0) {
                // Names are joined with a bare comma. For example, categories A, B and C give
                // "A,B,C".
                String catStr = "";

                for (SelectionDAO category : mProject.getTypesAssociated()) {
                    if (catStr.length() == 0)
                        catStr = category.getName();
                    else
                        catStr += "," + category.getName();
                }

                holder.category.setText(catStr);

                holder.catRow.setVisibility(View.VISIBLE);
            } else {
                holder.catRow.setVisibility(View.GONE);

            }
            if ((mProject.getLastSignedBy() != null && mProject.getLastSignedBy().length() > 0)) {
                holder.lastSignedBy.setText(mProject.getLastSignedBy());
                holder.lastSignByDateRow.setVisibility(View.VISIBLE);
            } else {
                holder.lastSignByDateRow.setVisibility(View.GONE);


            }
            // Shows completed over total. For example, 3 completed of 8 gives "3/8".
            holder.requirementCount.setText(mProject.getRequirementsCompletedCount() + "/" + mProject.getRequirementCount());


            // The action bar shows the target value, while ProgressColor sets the other bar from
            // getLinearProgress.
            holder.linearProgress_bar_action.setProgress(mProject.getLinearProgressTarget());


            ProgressColor(mProject.getLinearProgress(), mProject.getLinearProgressPercentage(), holder.linearProgress, holder.linearProgress_bar);


        }
    }

    /**
     * Picks the bar drawable by band: 0–50, 51–70 and 71–100. For example, 65 selects the 51–70
     * drawable, while values below 0 or above 100 keep the current drawable. The text comes from
     * the double percentage, but the bar position comes from the int progress.
     */
    private void ProgressColor(int linearProgress, double linearProgressPercentage, TextView linearText, SeekBar linearProgress_bar) {
        if (linearProgress >= 0 && linearProgress <= 50)
            linearProgress_bar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_0_50));
        else if (linearProgress >= 51 && linearProgress <= 70)
            linearProgress_bar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_51_70));
        else if (linearProgress >= 71 && linearProgress <= 100)
            linearProgress_bar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_71_100));


        linearText.setText(ProjectsShared.getInstance().getDecimalRound(linearProgressPercentage) + " %");
        linearText.setTextColor(Color.parseColor("#2b3443"));
        linearProgress_bar.setProgress(linearProgress);
    }

    /**
     * EventBus calls this for each posted EventMessage. With the default thread mode, it runs on
     * the posting thread while it touches views. Category text and project replacement are handled
     * independently, so one message can do both.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage mMessage) {
        if (mMessage.getResponsecategories() != null) {
            String catStr = "";

            // Joins each category's type text with commas, in the same way as the project's own
            // categories in UpdateViewAccordingly.
            for (ProjectsAssCategoriesDAO category : mMessage.getResponsecategories().getResult()) {
                if (catStr.length() == 0)
                    catStr = category.getTypeText();
                else
                    catStr += "," + category.getTypeText();
            }

            // When the joined text is empty, the row is hidden instead of showing blank text.
            if (catStr.length() > 0) {
                holder.category.setText(catStr);
                holder.catRow.setVisibility(View.VISIBLE);
                holder.category.setText(catStr);
            } else {
                holder.catRow.setVisibility(View.GONE);
            }
        }


        // When the message carries a project, it replaces the stored mProject and the view is
        // redrawn from it.
        if (mMessage.getmProject() != null) {
            mProject = mMessage.getmProject();
            UpdateViewAccordingly();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because unregistering happens in onDestroy rather than onStop, events still reach the
        // holder while the fragment is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every restart while the earlier registration still holds, and EventBus
        // throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Holds the rows and text views that UpdateViewAccordingly and the event handler write to,
     * looked up by id from the inflated layout.
     */
    class ViewHolder {
        LinearLayout current_sprint_row, detail_view, progressbar, catRow, lastSignByDateRow, lastSignDateRow, due_date_row, progress_row;
        TextView projectCode, lastSignedBy, category, requirementCount, linearProgress, projectOwnerName, lastSignedDate, linear_heading, DescriptionMore, dueDate, startDate;
        SeekBar linearProgress_bar, linearProgress_bar_action;

        public ViewHolder(View view) {
            catRow = view.findViewById(R.id.catRow);

            lastSignByDateRow = view.findViewById(R.id.lastSignByDateRow);
            projectCode = view.findViewById(R.id.projectCode);
            lastSignedBy = view.findViewById(R.id.lastSignedBy);
            category = view.findViewById(R.id.category);
            requirementCount = view.findViewById(R.id.requirementCount);

            projectOwnerName = view.findViewById(R.id.projectOwnerName);
            lastSignedDate = view.findViewById(R.id.lastSignedDate);
            linear_heading = view.findViewById(R.id.linear_heading);


            dueDate = view.findViewById(R.id.dueDate);
            startDate = view.findViewById(R.id.startDate);

            linearProgress = view.findViewById(R.id.linearProgress);


            linearProgress_bar = view.findViewById(R.id.linearProgress_bar);
            linearProgress_bar_action = view.findViewById(R.id.linearProgress_bar_action);


            lastSignDateRow = view.findViewById(R.id.lastSignDateRow);
            due_date_row = view.findViewById(R.id.due_date_row);
            progress_row = view.findViewById(R.id.progress_row);
        }


    }
}
