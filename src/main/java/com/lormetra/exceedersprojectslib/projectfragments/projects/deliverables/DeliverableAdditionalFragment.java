/*
 * Shows audit details for one deliverable: when it was created, and by whom it was created and
 * last modified. The project and deliverable come from the argument bundle in onCreate.
 * onCreateView inflates the layout, binds the widgets in the inner ViewHolder, applies the shared
 * theme, then fills the fields. The creator and modifier rows are made visible only when their
 * names are non-empty; otherwise they keep the layout's default visibility.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.deliverables;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;

public class DeliverableAdditionalFragment extends Fragment {
    Activity bContext;

    ViewHolder holder;
    View v_globale = null;
    InputMethodManager imm = null;


    /**
     * Both are null when the argument bundle lacks their keys, as with the empty bundle from
     * newInstance.
     */
    ProjectsDAO mProject;
    MyDeliverablesDAO mDeliverable;


    public DeliverableAdditionalFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment with an empty arguments bundle.
     *
     * @return A new instance of fragment DeliverableAdditionalFragment.
     */

    public static DeliverableAdditionalFragment newInstance() {
        // A caller must add a MyDeliverablesDAO under its BUNDLE_KEY before creation, or nothing
        // is filled in.
        DeliverableAdditionalFragment fragment = new DeliverableAdditionalFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mDeliverable = (MyDeliverablesDAO) getArguments().getSerializable(MyDeliverablesDAO.BUNDLE_KEY);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // bContext must be set before SetTheme, whose guard returns early while it is null.
        try {
            if (getActivity() != null)
                bContext = getActivity();

        } catch (Exception ex) {
        }

        // Inflate the layout for this fragment
        v_globale = inflater.inflate(R.layout.fragment_deliverables_additionals, container, false);
        holder = new ViewHolder(v_globale);

        if (ProjectConstants.ThemeId > 0)
            SetTheme(ProjectConstants.ThemeId);

        // Runs after the holder exists, since it writes straight into the holder's views.
        UpdateViewAccordingly();

        return v_globale;
    }

    /**
     * Forces the style onto the host activity's theme and stores the id in the static
     * ProjectConstants.ThemeId for later fragments.
     */
    public void SetTheme(int ThemeId) {

        if (bContext == null || !isAdded()) return; // break out if the host activity has been destroyed
        getActivity().getTheme().applyStyle(ThemeId, true);
        ProjectConstants.ThemeId = ThemeId;
    }

    private void UpdateViewAccordingly() {

        if (mDeliverable != null) {
            // The creation date is set whenever a deliverable exists, formatted by the shared
            // ProjectsShared instance.
            holder.created_on.setText(ProjectsShared.getInstance().getDisplayDateTime(mDeliverable.getCreatedOnDate(), false));

            // A null or empty creator leaves its row at its layout default.
            if (mDeliverable.getCreatedBy() != null && mDeliverable.getCreatedBy().length() > 0) {
                holder.created_by_row.setVisibility(View.VISIBLE);
                holder.created_by.setText(mDeliverable.getCreatedBy() + "");
            }

            // The modifier row follows the same rule: it is shown only for a non-empty name.
            if (mDeliverable.getModifiedBy() != null && mDeliverable.getModifiedBy().length() > 0) {

                holder.modified_by.setText(mDeliverable.getModifiedBy() + "");
                holder.modified_by_row.setVisibility(View.VISIBLE);

            }
        }
    }

    class ViewHolder {
        LinearLayout modified_by_row;
        LinearLayout last_modified_row;
        LinearLayout created_by_row;

        TextView modified_by;
        TextView last_modified;
        TextView created_by;
        TextView created_on;


        public ViewHolder(View v) {
            // Calls getActivity(), so the holder must only be built while the fragment is
            // attached.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            modified_by_row = v.findViewById(R.id.modified_by_row);
            last_modified_row = v.findViewById(R.id.last_modified_row);
            created_by_row = v.findViewById(R.id.created_by_row);

            modified_by = v.findViewById(R.id.modified_by);
            last_modified = v.findViewById(R.id.last_modified);

            created_by = v.findViewById(R.id.created_by);
            created_on = v.findViewById(R.id.created_on);
        }
    }

}
