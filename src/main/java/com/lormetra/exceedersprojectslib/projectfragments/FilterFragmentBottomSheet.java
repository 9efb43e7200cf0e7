/*
 * Provides a bottom sheet that hosts one of three filter fragments, picked by the runtime type of
 * the filter object it is given. The sheet inflates filter_fragment_dailog as its content. The
 * caller then passes a filter to SetHandler, which serialises it into a bundle under that class's
 * BUNDLE_KEY and hands a matching fragment to ProjectsShared with the request_fragment container
 * id. The Activity passed to the constructor is reused as the FragmentActivity for that
 * transaction.
 */
package com.lormetra.exceedersprojectslib.projectfragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.FilterProjectFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.FilterRequirementsFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.FilterSprintFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters.ProjectRequirementFilterPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectSprintFilterPostDAO;

public class FilterFragmentBottomSheet extends BaseBottomSheet {
    ViewHolder holder;
    Activity bContext;

    public FilterFragmentBottomSheet(@NonNull Activity context) {
        // Uses a default Config built from the same context.
        this(context, new Config.Builder(context).build());
    }

    public FilterFragmentBottomSheet(@NonNull Activity context, @NonNull final BaseConfig config) {
        super(context, config);
        // Kept for SetHandler, which needs the host activity to add fragments.
        bContext = context;

    }

    @NonNull
    @Override
    public final View onCreateSheetContentView(@NonNull Context context) {
        // attachToRoot is false, so the sheet is used only for layout parameters. The returned
        // view is attached by BaseBottomSheet.
        View inflate = LayoutInflater.from(context).inflate(R.layout.filter_fragment_dailog, this, false);
        holder = new ViewHolder(inflate);
        return inflate;
    }

    /**
     * The filter types are checked one by one: a requirement filter goes to
     * FilterRequirementsFragment, a sprint filter to FilterSprintFragment, and a project filter to
     * FilterProjectFragment. A null value or any other type matches nothing, so no fragment is
     * added.
     */
    public void SetHandler(Object mFilter) {
        if (mFilter instanceof ProjectRequirementFilterPostDAO) {
            ProjectRequirementFilterPostDAO mRequirementFilter = (ProjectRequirementFilterPostDAO) mFilter;
            Bundle bundle = new Bundle();
            bundle.putSerializable(ProjectRequirementFilterPostDAO.BUNDLE_KEY, mRequirementFilter);
            // The cast throws ClassCastException if the activity given to the constructor is not a
            // FragmentActivity.
            ProjectsShared.getInstance().AddFragmentWithBundle(new FilterRequirementsFragment(), bundle, (FragmentActivity) bContext, R.id.request_fragment);

        }
        // This is a separate if rather than an else-if, so each check runs even after an earlier
        // one matched.
        if (mFilter instanceof ProjectSprintFilterPostDAO) {
            ProjectSprintFilterPostDAO mSprintFilter = (ProjectSprintFilterPostDAO) mFilter;
            Bundle bundle = new Bundle();
            bundle.putSerializable(ProjectSprintFilterPostDAO.BUNDLE_KEY, mSprintFilter);
            ProjectsShared.getInstance().AddFragmentWithBundle(new FilterSprintFragment(), bundle, (FragmentActivity) bContext, R.id.request_fragment);

        }
        if (mFilter instanceof ProjectFilterPostDAO) {
            ProjectFilterPostDAO mProjectFilter = (ProjectFilterPostDAO) mFilter;
            Bundle bundle = new Bundle();
            bundle.putSerializable(ProjectFilterPostDAO.BUNDLE_KEY, mProjectFilter);
            ProjectsShared.getInstance().AddFragmentWithBundle(new FilterProjectFragment(), bundle, (FragmentActivity) bContext, R.id.request_fragment);

        }
    }

    class ViewHolder {

        public ViewHolder(View v) {


        }

    }

}
