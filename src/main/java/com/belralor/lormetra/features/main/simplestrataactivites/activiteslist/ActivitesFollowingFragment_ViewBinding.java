/*
 * Binds the list, search, filter, empty-state and loading views of an ActivitesFollowingFragment
 * to its fields with Butter Knife, and nulls the same fields in unbind. The constructor looks up
 * each view by id in the given source view and casts it to the requested class. It throws an
 * IllegalStateException if a view is missing or of another class. The ids come from three
 * different R classes, so the layout must combine views from all of them. unbind clears its target
 * first, so it can run only once.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class ActivitesFollowingFragment_ViewBinding implements Unbinder {
    private ActivitesFollowingFragment target;

    public ActivitesFollowingFragment_ViewBinding(ActivitesFollowingFragment target, View source) {
        this.target = target;

        // recyclerView uses the app's own R, as do progressBar, addActivityButton and pbLoadMore
        // below.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_following, "field 'recyclerView'", RecyclerView.class);
        // These ids come from the R classes of other modules: com.lormetra.stemexe, and
        // com.valrelia for tvEmptyMsg. The inflated layout must contain views with those
        // module ids.
        target.emptyView = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.llEmptyView, "field 'emptyView'", LinearLayout.class);
        target.emptyDesc = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'emptyDesc'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.etSearch, "field 'etSearch'", AppCompatEditText.class);
        target.filterFrameLayout = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.flFilterView, "field 'filterFrameLayout'", FrameLayout.class);
        target.ibFilter = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibFilter, "field 'ibFilter'", AppCompatImageButton.class);
        target.ivFilterActiveIndicator = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ivFilterActiveIndicator, "field 'ivFilterActiveIndicator'", ImageView.class);
        // ibClear is requested as a plain ImageButton, while ibFilter above is requested as an
        // AppCompatImageButton. Each view must match its requested class.
        target.ibClear = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibClear, "field 'ibClear'", ImageButton.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);

        target.addActivityButton = Utils.findRequiredViewAsType(source, R.id.add_activity_following_button, "field 'addActivityButton'", Button.class);
        // pbLoadMore is a ProgressBar separate from progressBar, with its own id.
        target.pbLoadMore = Utils.findRequiredViewAsType(source, R.id.pbLoadMore, "field 'pbLoadMore'", ProgressBar.class);

    }

    @Override
    public void unbind() {
        ActivitesFollowingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Each field set in the constructor has a null assignment here, so the fragment stops
        // referencing these views after unbind.
        target.recyclerView = null;
        target.emptyView = null;
        target.emptyDesc = null;
        target.etSearch = null;
        target.filterFrameLayout = null;
        target.ibFilter = null;
        target.ivFilterActiveIndicator = null;
        target.ibClear = null;
        target.progressBar= null;
        target.addActivityButton = null;
        target.pbLoadMore = null;
    }
}
