/*
 * Shows the cost, revenue and audit details of one requirement passed in through the arguments,
 * with a finance section that the user can collapse and expand. onCreate reads the project and the
 * requirement. onCreateView inflates the layout, binds the views in ViewHolder, applies the stored
 * theme and calls UpdateViewAccordingly once to fill the labels. No network call is made, so the
 * text reflects the requirement as it was when the fragment was created. Whether the finance
 * section is open or closed is held only in the tag of its row.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.requirements;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;

public class AllRequirementsAdditionalFragment extends Fragment {

    /**
     * Host activity, set in onCreateView; the finance toggle uses it for the heading colours and
     * for the expand and collapse helpers.
     */
    Activity bContext;
    /**
     * Requirement whose figures and audit fields fill the view; when it is null,
     * UpdateViewAccordingly leaves the layout as inflated.
     */
    ProjectsRequirementsDAO mRequirment;
    ViewHolder holder;

    View v_globale = null;
    ProjectsDAO mProject;

    InputMethodManager imm = null;


    /**
     * The bundle starts empty; the caller must add the ProjectsDAO and the ProjectsRequirementsDAO
     * under their BUNDLE_KEY values before the fragment is created, since onCreate reads both from
     * there.
     */
    public static AllRequirementsAdditionalFragment newInstance() {
        AllRequirementsAdditionalFragment fragment = new AllRequirementsAdditionalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mRequirment = (ProjectsRequirementsDAO) getArguments().getSerializable(ProjectsRequirementsDAO.BUNDLE_KEY);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ignored) {
        }
        v_globale = inflater.inflate(R.layout.fragment_all_projects_additionals, container, false);
        holder = new ViewHolder(v_globale);
        // ThemeId is the static style shared with other fragments; only a positive value is
        // reapplied.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        // Runs after ViewHolder is built, so every label it writes has already been looked up.
        UpdateViewAccordingly();
        return v_globale;
    }

    public void SetTheme(int theme) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(theme, true);
            ProjectConstants.ThemeId = theme;
        }
    }


    /**
     * Binds the views and wires the finance toggle. It is built in onCreateView, while
     * getActivity() returns the host, and its constructor needs that host for the input method
     * service.
     */
    class ViewHolder {
        LinearLayout catRow;
        LinearLayout modified_by_row;
        LinearLayout last_modified_row;
        LinearLayout created_by_row;

        TextView info_heading;
        TextView cost_heading;
        TextView modified_by;
        TextView last_modified;
        TextView created_by;
        TextView created_on;



        ImageButton finace_heading_img;
        LinearLayout finace_heading_row;
        LinearLayout cost_row;

        TextView cost;
        TextView plannedCost;
        TextView actualCost;
        TextView revenue;
        TextView plannedRevenue;
        TextView actualRevenue;

        ImageButton info_heading_img;
        LinearLayout info_heading_row;
        public ViewHolder(View v) {

            // Stores the input method service in the outer field imm; this needs getActivity() to
            // be non-null when the holder is built.
            imm  = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            catRow =  v.findViewById(R.id.catRow);
            modified_by_row = v.findViewById(R.id.modified_by_row);
            last_modified_row = v.findViewById(R.id.last_modified_row);
            created_by_row = v.findViewById(R.id.created_by_row);



            info_heading =  v.findViewById(R.id.info_heading);
            cost_heading = v.findViewById(R.id.cost_heading);
            modified_by = v.findViewById(R.id.modified_by);
            last_modified = v.findViewById(R.id.last_modified);
            created_by = v.findViewById(R.id.created_by);
            created_on = v.findViewById(R.id.created_on);


            finace_heading_img =  v.findViewById(R.id.finace_heading_img);
            finace_heading_row =  v.findViewById(R.id.finace_heading_row);
            cost_row =  v.findViewById(R.id.cost_row);

            // The section starts open, and the tag must be set here because the click handler
            // casts and compares it and would throw on a null tag.
            cost_row.setVisibility(View.VISIBLE);
            cost_row.setTag("shown");

            finace_heading_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the section's only state. "hidden" expands the row, turns the
                    // heading black and rotates the arrow to 180 degrees. "shown" collapses it,
                    // greys the heading and resets the arrow to 0. Any other tag does nothing.
                    String tagData = (String) cost_row.getTag();
                    if (tagData.equals("hidden")) {
                        ProjectsShared.getInstance().expand(cost_row, bContext);
                        cost_row.setTag("shown");
                        cost_heading.setTextColor(bContext.getResources().getColor(R.color.black));
                        finace_heading_img.setRotation(180);
                    } else if (tagData.equals("shown")) {
                        ProjectsShared.getInstance().collapse(cost_row, bContext);
                        cost_heading.setTextColor(bContext.getResources().getColor(R.color.gray));
                        cost_row.setTag("hidden");
                        finace_heading_img.setRotation(0);
                    }

                }
            });


            cost =  v.findViewById(R.id.cost);
            plannedCost =  v.findViewById(R.id.plannedCost);
            actualCost =  v.findViewById(R.id.actualCost);
            revenue =  v.findViewById(R.id.revenue);
            plannedRevenue =  v.findViewById(R.id.plannedRevenue);
            actualRevenue =  v.findViewById(R.id.actualRevenue);

            info_heading_img =  v.findViewById(R.id.info_heading_img);
            info_heading_row =  v.findViewById(R.id.info_heading_row);
        }

    }

    /**
     * Fills the labels only when a requirement was supplied. It never hides rows, so a row stays
     * as the layout declares it unless a value below makes it visible.
     */
    private void UpdateViewAccordingly() {
        if (mRequirment != null) {
            // Each amount is the CURRENCY string joined by concatenation with the value's string
            // form, with no number formatting applied here.
            holder.cost.setText(ProjectConstants.CURRENCY + mRequirment.getBudgetedCost());
            holder.plannedCost.setText(ProjectConstants.CURRENCY + mRequirment.getPlannedCost());
            holder.actualCost.setText(ProjectConstants.CURRENCY + mRequirment.getActualCost());
            holder.revenue.setText(ProjectConstants.CURRENCY + mRequirment.getRevenue());
            holder.plannedRevenue.setText(ProjectConstants.CURRENCY + mRequirment.getPlannedRevenue());
            holder.actualRevenue.setText(ProjectConstants.CURRENCY + mRequirment.getActualRevenue());

            // The last-modified row depends on the modifier name as well: a modification date with
            // a null or empty modifier name stays hidden.
            if (mRequirment.getLastModifiedBy() != null  && mRequirment.getLastModifiedBy().length() > 0 ) {
                holder.modified_by.setText("" + mRequirment.getLastModifiedBy());
                holder.modified_by_row.setVisibility(View.VISIBLE);
                if (mRequirment.getLastModifiedOn() != null && mRequirment.getLastModifiedOn().length() > 0) {
                    holder.last_modified_row.setVisibility(View.VISIBLE);
                    holder.last_modified.setText(ProjectsShared.getInstance().getDisplayDateTime(mRequirment.getLastModifiedOn(), false));
                }
            }
            // A null or empty creator name leaves the created-by row with its layout visibility.
            if (mRequirment.getCreatedByName() != null && mRequirment.getCreatedByName().length() > 0) {
                holder.created_by_row.setVisibility(View.VISIBLE);
                holder.created_by.setText("" + mRequirment.getCreatedByName());
            }
            // The creation date is written whether or not it is present; getDisplayDateTime
            // receives it as it is, with the same false flag used for the modification date.
            holder.created_on.setText(ProjectsShared.getInstance().getDisplayDateTime(mRequirment.getCreatedOnDate(), false));
        }
    }


}
